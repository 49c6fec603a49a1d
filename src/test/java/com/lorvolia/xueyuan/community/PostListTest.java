/*
 * Checks the per-user post list screen. The first test reaches it from the account screen, where
 * the reader's own posts show newest first under a name header. A post deleted from its detail
 * screen then drops out of the list. The second test checks paging. A full first page leaves the
 * adapter idle, and one more load returns nothing and ends the list. A user with no posts ends the
 * list at once. In both cases the adapter holds two rows besides the posts.
 */
package com.lorvolia.xueyuan.community;

import android.content.Intent;
import android.widget.TextView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.account.AccountActivity;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PostListTest extends CommunityTestSupport {

    private static String text(PostListActivity list, int position, int id) {
        return ((TextView) row(list.postListRV, position).findViewById(id)).getText().toString();
    }

    @Test
    public void myPostsOpenFromTheAccountScreenNewestFirstAndDropADeletedPost() throws Exception {
        AccountWrap.Account me = signIn("myPostsWriter");
        publish(me, "my first post", null);
        publish(me, "my second post", null);
        CommunityFragment tab = openCommunityTab();
        MainActivity main = (MainActivity) tab.getActivity();

        tap(main.findViewById(R.id.iv_account));
        AccountActivity account = startedBy(main, AccountActivity.class);
        tap(account.findViewById(R.id.layout_post));
        // The path runs from the main screen to the account screen to this list, and each step is
        // started by the screen before it.
        PostListActivity list = startedBy(account, PostListActivity.class);
        assertEquals(me.nickName + "的帖子", list.titleTV.getText().toString());
        // Row 2 exists once the name row and both posts are laid out; row 0 carries the author's
        // name, and posts follow newest first.
        waitFor(() -> row(list.postListRV, 2) != null);
        assertEquals(me.nickName, text(list, 0, R.id.tv_name));
        assertEquals("my second post", text(list, 1, R.id.tv_content));
        assertEquals("my first post", text(list, 2, R.id.tv_content));
        // Two posts are fewer than a page, so the list ends at once and shows the end-of-list
        // toast.
        assertEquals("没有更多了", toast());

        // a post deleted from its detail leaves the list
        tap(row(list.postListRV, 1));
        PostDetailActivity detail = startedBy(list, PostDetailActivity.class);
        // The detail counts as loaded once its adapter holds more than one item and its first row
        // exists.
        waitFor(() -> detail.postDetailRV.getAdapter().getItemCount() > 1 && row(detail.postDetailRV, 0) != null);
        tap(detail.actionIV);
        // Deleting asks for confirmation in a dialog fragment found by its tag; the test taps its
        // yes button.
        tap(((androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("YesNoDialogFragment")).getDialog().findViewById(R.id.btn_yes));
        waitFor(detail::isFinishing);
        // Robolectric does not pass a finished activity's result back by itself, so the detail's
        // result code and intent are handed to the list by hand.
        Shadows.shadowOf(list).receiveResult(detail.getIntent(),
                Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());
        // The count is the one post left plus the two extra rows, so deleting one of two posts
        // drops it from 4 to 3.
        assertEquals(3, list.postListRV.getAdapter().getItemCount());
        waitFor(() -> row(list.postListRV, 1) != null && "my first post".equals(text(list, 1, R.id.tv_content)));
    }

    @Test
    public void aFullPageAsksForOneMoreAndAnEmptyPageEndsTheList() throws Exception {
        AccountWrap.Account busy = otherUser("twentyPosts");
        // Twenty posts fill a page exactly, so after the first load the list cannot yet tell that
        // nothing more follows. It stays IDLE with 22 items and no toast.
        for (int i = 0; i < 20; i++) publish(busy, "post " + i, null);
        Intent intent = PostListActivity.getParamIntent(app(), busy.id, busy.headIcon, busy.vip,
                busy.nickName, busy.createTime);
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        AutoLoadAdapter adapter = (AutoLoadAdapter) list.postListRV.getAdapter();
        waitFor(() -> adapter.getItemCount() == 22);
        assertEquals(AutoLoadAdapter.State.IDLE, adapter.getState());
        assertNull(toast());

        // Drags at most four times, stopping early once the state is END, and waits out each
        // LOADING state before the next drag.
        for (int i = 0; i < 4 && adapter.getState() != AutoLoadAdapter.State.END; i++) {
            drag(list.postListRV, -3000);
            idleFor(16);
            waitFor(() -> adapter.getState() != AutoLoadAdapter.State.LOADING);
        }
        assertEquals(AutoLoadAdapter.State.END, adapter.getState());
        assertEquals("没有更多了", toast());
        // The extra page came back empty, so the count stays at the 20 posts plus two.
        assertEquals(22, adapter.getItemCount());

        // a user without posts ends at once
        AccountWrap.Account quiet = otherUser("noPosts");
        PostListActivity empty = Robolectric.buildActivity(PostListActivity.class, PostListActivity.getParamIntent(
                app(), quiet.id, quiet.headIcon, quiet.vip, quiet.nickName, quiet.createTime)).setup().get();
        AutoLoadAdapter none = (AutoLoadAdapter) empty.postListRV.getAdapter();
        // With no posts, the first page is already empty, so the list ends without any scrolling
        // and holds only its two extra rows.
        waitFor(() -> none.getState() == AutoLoadAdapter.State.END);
        assertEquals(2, none.getItemCount());
    }
}
