/*
 * Tests for the post detail screen and the comment detail screen it opens: pictures, praise heads,
 * comment and reply paging, replying, deleting and reporting. Each test first builds server state
 * through other users' WebService calls, then opens the detail from the 社区 feed with openFromFeed,
 * which waits until the header row shows the post. pageToTheEnd drags a paged list until its
 * adapter reports END. The report test swaps the application's web service for a recording proxy
 * before any screen is opened, so the screens' view models pick up the proxy.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebService;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.YesNoDialogFragment;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PostDetailTest extends CommunityTestSupport {

    /** Opens a post from its row in the 社区 feed, as a tap does, and waits for its header. */
    private static PostDetailActivity openFromFeed(CommunityFragment tab, String message) {
        // The feed must have loaded before rowWith scrolls through it.
        waitForData(tab.communityRV);
        tap(rowWith(tab.communityRV, message));
        PostDetailActivity detail = startedBy(tab.getActivity(), PostDetailActivity.class);
        // Row 0 of the detail list is the post itself; the wait ends once it shows this message.
        waitFor(() -> row(detail.postDetailRV, 0) != null && message.contentEquals(
                ((TextView) row(detail.postDetailRV, 0).findViewById(R.id.tv_content)).getText()));
        return detail;
    }

    /** Scrolls a paged list by finger until the last page has come. */
    private static void pageToTheEnd(RecyclerView rv) {
        AutoLoadAdapter adapter = (AutoLoadAdapter) rv.getAdapter();
        // At most eight drags; if the adapter is still not at END after them, the assertion below
        // fails.
        for (int i = 0; i < 8 && adapter.getState() != AutoLoadAdapter.State.END; i++) {
            // A drag of -3000 pixels moves the finger up, scrolling the list toward its end, where
            // the next page loads.
            drag(rv, -3000);
            idleFor(16);
            // Waits out the page load started by the drag before checking the state again.
            waitFor(() -> adapter.getState() != AutoLoadAdapter.State.LOADING);
        }
        assertEquals(AutoLoadAdapter.State.END, adapter.getState());
        // Reaching the end shows this toast, so the latest toast must be it.
        assertEquals("没有更多了", toast());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsPicturesHeadsAndPagedCommentsAndTakesAReply() throws Exception {
        AccountWrap.Account author = otherUser("detailAuthor");
        // Two uploaded pictures, two praising users and 21 comments: one more comment than a page
        // of 20 holds.
        Post post = publish(author, "a post with comments", upload(author, 2));
        praise(otherUser("detailFan1"), post.id);
        praise(otherUser("detailFan2"), post.id);
        AccountWrap.Account commenter = otherUser("detailCommenter");
        for (int i = 0; i < 21; i++) comment(commenter, post.id, "comment " + i);
        signIn("detailReader");

        PostDetailActivity detail = openFromFeed(openCommunityTab(), "a post with comments");
        View header = row(detail.postDetailRV, 0);
        // The comment count arrives asynchronously; until it reads 21 the other header fields may
        // not be bound yet.
        waitFor(() -> "21".equals(text(header, R.id.tv_reply)));
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.layout_pics)).getChildCount());
        // One head per praising user, two here.
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.layout_heads)).getChildCount());
        assertEquals("2人觉得很赞", text(header, R.id.tv_praise));
        assertEquals("2", detail.likeTV.getText().toString());
        // The signed-in reader has not praised the post, so the like button is not selected.
        assertFalse(detail.likeTV.isSelected());

        // a picture opens the preview at that picture
        tap(((ViewGroup) row(detail.postDetailRV, 0).findViewById(R.id.layout_pics)).getChildAt(1));
        PhotoPreviewActivity preview = startedBy(detail, PhotoPreviewActivity.class);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());

        // comments come newest first, twenty a page
        DataLoadAdapter<?> adapter = (DataLoadAdapter<?>) detail.postDetailRV.getAdapter();
        // 22 = the post header + the first 20 comments + one more row after them, the same last
        // row the delete test skips.
        waitFor(() -> adapter.getItemCount() == 22);
        // Newest first, so the last comment written is at position 1.
        assertEquals("comment 20", ((Reply) adapter.getDataItemByPosition(1)).message);
        pageToTheEnd(detail.postDetailRV);
        // After the second page: 1 + 21 + 1 = 23, with the oldest comment at position 21.
        assertEquals(23, adapter.getItemCount());
        assertEquals("comment 0", ((Reply) adapter.getDataItemByPosition(21)).message);

        // replying to the post
        tap(detail.findViewById(R.id.tv_reply_hint));
        // The hint opens the input bar.
        assertEquals(View.VISIBLE, detail.replyLayout2.getVisibility());
        detail.replyET.setText("my reply to the post");
        // Gives the main thread time to handle the typed text before submitting.
        idleFor(100);
        tap(detail.submitTV);
        waitFor(() -> "回复成功".equals(toast()));
        // A successful reply closes the input bar back to the hint and clears the text.
        assertEquals(View.VISIBLE, detail.replyLayout1.getVisibility());
        assertEquals(0, detail.replyET.length());
        assertEquals("my reply to the post", ((Reply) adapter.getDataItemByPosition(1)).message);
        assertEquals("22", detail.replyTV.getText().toString());
        // The server's own count must match the one shown.
        assertEquals(22, app().webService.getReply1List(post.id, 1, 20).execute().body().bo.commentNumber);
    }

    @Test
    public void commentDetailPagesItsRepliesAndTakesAReply() throws Exception {
        AccountWrap.Account author = otherUser("replyAuthor");
        // Null pictures publish a post without any.
        Post post = publish(author, "a post with a busy comment", null);
        Reply busy = comment(author, post.id, "a busy comment");
        AccountWrap.Account replier = otherUser("replyReplier");
        for (int i = 0; i < 21; i++) reply(replier, busy.id, "reply " + i);
        signIn("replyReader");

        PostDetailActivity detail = openFromFeed(openCommunityTab(), "a post with a busy comment");
        waitForData(detail.postDetailRV);
        // Row 1 is the busy comment, showing its 21 replies.
        assertEquals("21", text(row(detail.postDetailRV, 1), R.id.tv_reply));
        tap(row(detail.postDetailRV, 1));
        ReplyDetailActivity replies = startedBy(detail, ReplyDetailActivity.class);
        DataLoadAdapter<?> adapter = (DataLoadAdapter<?>) replies.replyDetailRV.getAdapter();
        // Row 0 is the comment itself; its text is bound after the rows exist, so the wait also
        // needs it non-empty.
        waitFor(() -> adapter.getItemCount() == 22 && row(replies.replyDetailRV, 0) != null
                && text(row(replies.replyDetailRV, 0), R.id.tv_content).length() > 0);
        assertEquals("a busy comment", text(row(replies.replyDetailRV, 0), R.id.tv_content));
        assertEquals("reply 20", ((Reply) adapter.getDataItemByPosition(1)).message);
        pageToTheEnd(replies.replyDetailRV);
        // Same arithmetic as the comments: header + 21 replies + the last row = 23.
        assertEquals(23, adapter.getItemCount());

        tap(replies.findViewById(R.id.tv_reply_hint));
        replies.replyET.setText("my reply to the comment");
        idleFor(100);
        tap(replies.submitTV);
        waitFor(() -> "回复成功".equals(toast()));
        assertEquals("my reply to the comment", ((Reply) adapter.getDataItemByPosition(1)).message);
        assertEquals("22", replies.replyTV.getText().toString());
        // childNumber is the server's reply count for the comment.
        assertEquals(22, app().webService.getReplyDetail(busy.id, 1, 20).execute().body().bo.childNumber);
    }

    @Test
    public void theAuthorDeletesAPostAfterConfirmingAndItLeavesTheFeed() throws Exception {
        // signIn returns the account, so the post is published by the signed-in user.
        AccountWrap.Account me = signIn("deleteAuthor");
        Post post = publish(me, "a post to delete", null);
        CommunityFragment tab = openCommunityTab();
        PostDetailActivity detail = openFromFeed(tab, "a post to delete");

        // For the author the action button asks to delete.
        tap(detail.actionIV);
        YesNoDialogFragment ask = (YesNoDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment");
        assertEquals("帖子删除后无法恢复，确定删除吗？", ((TextView) ask.getDialog().findViewById(R.id.tv_content)).getText().toString());
        tap(ask.getDialog().findViewById(R.id.btn_no));
        // Gives the dialog time to close, then the screen must still be open.
        idleFor(100);
        assertFalse(detail.isFinishing());
        tap(detail.actionIV);
        // The test expects the same dialog fragment to show again, so it reuses `ask`.
        tap(ask.getDialog().findViewById(R.id.btn_yes));
        waitFor(detail::isFinishing);
        assertEquals("已删除", toast());
        // Hands the detail's result to the main screen, which then drops the post from its feed.
        Shadows.shadowOf(tab.getActivity()).receiveResult(detail.getIntent(),
                Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());

        CommunityFragment.CommunityAdapter feed = (CommunityFragment.CommunityAdapter) tab.communityRV.getAdapter();
        // Positions 1 to count - 2 skip the header and the last row, covering every post the
        // adapter holds.
        for (int i = 1; i < feed.getItemCount() - 1; i++) assertFalse(post.id.equals(feed.getDataItemByPosition(i).id));
        // The server's feed must not list it either.
        for (Post left : wholeFeed()) assertFalse(post.id.equals(left.id));
    }

    @Test
    public void aReportSendsTheChosenReasonAsItsMessage() throws Exception {
        Post post = publish(otherUser("reportedAuthor"), "a post to report", null);
        signIn("reporter");
        // Watch the app's calls: view models take the application's web service.
        App held = app();
        List<ReplyOrReportParam> reports = new ArrayList<>();
        WebService real = held.webService;
        // Every call goes to the real service; reportPost calls are also recorded with their
        // parameter.
        held.webService = (WebService) Proxy.newProxyInstance(WebService.class.getClassLoader(),
                new Class<?>[]{WebService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("reportPost")) reports.add((ReplyOrReportParam) args[0]);
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the real service's own exception rather than the reflection
                        // wrapper.
                        throw e.getCause();
                    }
                });

        PostDetailActivity detail = openFromFeed(openCommunityTab(), "a post to report");
        tap(detail.actionIV);
        ReportDialogFragment dialog = (ReportDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ReportDialogFragment");
        // The post belongs to another user, so the action offers a report and no delete.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment"));
        // tv_porn is one of the report reasons; its text must come back as the report's message.
        tap(dialog.getView().findViewById(R.id.tv_porn));
        waitFor(() -> "已举报，欢迎监督".equals(toast()));
        // After the report goes through, the dialog is removed.
        assertFalse(dialog.isAdded());
        // Exactly one report call, for this post.
        assertEquals(1, reports.size());
        assertEquals(post.id, reports.get(0).forumId);
        assertEquals("色情低俗", reports.get(0).message);
    }

    @Test
    public void onlyTheAuthorIsOfferedDeletionAndAReportNeedsALogin() throws Exception {
        AccountWrap.Account author = otherUser("deleteRuleAuthor");
        publish(author, "only mine to delete", null);

        // signed out, the author's own post offers a report, and reporting asks for a login
        CommunityFragment tab = openCommunityTab();
        PostDetailActivity detail = openFromFeed(tab, "only mine to delete");
        tap(detail.actionIV);
        // Signed out, even the author's post shows the report dialog, not the delete question.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment"));
        ReportDialogFragment dialog = (ReportDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ReportDialogFragment");
        tap(dialog.getView().findViewById(R.id.tv_adv));
        idleFor(100);
        // Choosing a reason while signed out opens the login screen instead of reporting.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // signed in as the author, the same post offers deletion
        signIn("deleteRuleAuthor");
        detail.finish();
        // Reopened from the same feed, so the screen rereads who is signed in.
        PostDetailActivity own = openFromFeed(tab, "only mine to delete");
        tap(own.actionIV);
        assertNull(own.getSupportFragmentManager().findFragmentByTag("ReportDialogFragment"));
        // Now the action shows the delete question and no report dialog.
        assertTrue(((YesNoDialogFragment) own.getSupportFragmentManager().findFragmentByTag("YesNoDialogFragment")).getDialog().isShowing());
    }
}
