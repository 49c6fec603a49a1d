/*
 * Checks that liking a post works the same way in the community feed, in the post's detail screen
 * and in its author's post list. It also checks two rules: a like cannot be taken back, and a like
 * needs a signed-in reader. Each check taps a like view and waits for the count to change. The
 * test then reads the author's posts straight from the web service to confirm that the server
 * counted each like once. Only the reader's own likes show as selected.
 */
package com.lorvolia.xueyuan.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.login.AccountWrap;

import com.lorvolia.xueyuan.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PostLikeTest extends CommunityTestSupport {

    private static List<Post> postsOf(AccountWrap.Account author) throws Exception {
        // Fetches page 1 of up to 20 posts synchronously and returns the body's list; no author
        // here has more than three posts, so one page holds them all.
        return app().webService.getUserPostList(author.id, 1, 20).execute().body().bo;
    }

    @Test
    public void aPostIsLikedOnceInTheFeedTheDetailAndTheAuthorsList() throws Exception {
        AccountWrap.Account author = otherUser("likeAuthor");
        publish(author, "like me in the feed", null);
        publish(author, "like me in the detail", null);
        publish(author, "like me in the list", null);
        AccountWrap.Account me = signIn("likeReader");

        CommunityFragment tab = openCommunityTab();
        RecyclerView feed = tab.communityRV;
        waitForData(feed);

        // in the feed
        TextView feedLike = rowWith(feed, "like me in the feed").findViewById(R.id.tv_like);
        assertFalse(feedLike.isSelected());
        tap(feedLike);
        assertTrue(feedLike.isSelected()); // at once, so a second tap sends nothing
        waitFor(() -> "1".equals(feedLike.getText().toString()));
        idleFor(100);
        tap(feedLike);
        assertEquals("点赞不可取消", toast());
        assertEquals("1", feedLike.getText().toString());

        // in the detail
        MainActivity main = (MainActivity) tab.getActivity();
        // Opening a post's detail and a head tap in the feed both start their activity from
        // MainActivity, so `startedBy` looks for them on `main`.
        tap(rowWith(feed, "like me in the detail"));
        PostDetailActivity detail = startedBy(main, PostDetailActivity.class);
        waitFor(() -> row(detail.postDetailRV, 0) != null
                && ((TextView) row(detail.postDetailRV, 0).findViewById(R.id.tv_content)).getText().length() > 0);
        assertFalse(detail.likeTV.isSelected());
        // This post is still at zero, because the feed's like went to a different post.
        assertEquals("0", detail.likeTV.getText().toString());
        tap(detail.likeTV);
        assertTrue(detail.likeTV.isSelected());
        waitFor(() -> "1".equals(detail.likeTV.getText().toString()));
        View header = row(detail.postDetailRV, 0);
        // The detail's header shows the count as text and one head per liker, so both follow the
        // single like.
        assertEquals("1人觉得很赞", ((TextView) header.findViewById(R.id.tv_praise)).getText().toString());
        assertEquals(1, ((ViewGroup) header.findViewById(R.id.layout_heads)).getChildCount());
        idleFor(100);
        tap(detail.likeTV);
        assertEquals("点赞不可取消", toast());
        assertEquals("1", detail.likeTV.getText().toString());

        // in the author's list, reached by a head tap in the feed
        tap(rowWith(feed, "like me in the list").findViewById(R.id.iv_head));
        PostListActivity list = startedBy(main, PostListActivity.class);
        waitForData(list.postListRV);
        // The list screen loads its own rows, so the third post starts unliked here even though
        // the same reader liked the other two elsewhere.
        TextView listLike = rowWith(list.postListRV, "like me in the list").findViewById(R.id.tv_like);
        assertFalse(listLike.isSelected());
        tap(listLike);
        assertTrue(listLike.isSelected());
        waitFor(() -> "1".equals(listLike.getText().toString()));
        idleFor(100);
        tap(listLike);
        assertEquals("点赞不可取消", toast());
        // the likes given in the feed and the detail show as the reader's own
        for (String liked : new String[]{"like me in the detail", "like me in the feed"}) {
            TextView likeTV = rowWith(list.postListRV, liked).findViewById(R.id.tv_like);
            assertTrue(liked, likeTV.isSelected());
            assertEquals("1", likeTV.getText().toString());
        }

        // the server counted each like once, under the reader's head
        for (Post post : postsOf(author)) {
            assertEquals(post.message, 1, post.praiseNumber);
            // With exactly one like per post, the first head in the praise list must be the
            // reader's.
            assertEquals(me.headIcon, post.praiseUserHeadIcon.get(0));
        }
    }

    @Test
    public void aLikeNeedsALoginAndOnlyTheReadersOwnLikeShowsAsLiked() throws Exception {
        AccountWrap.Account author = otherUser("likeRuleAuthor");
        Post post = publish(author, "liked by a fan", null);
        // The fan likes through the service directly, so the feed opens with a count of 1 that is
        // not the reader's.
        praise(otherUser("likeRuleFan"), post.id);

        // signed out: the fan's like counts but is not the reader's; a tap asks for a login
        CommunityFragment tab = openCommunityTab();
        waitForData(tab.communityRV);
        TextView like = rowWith(tab.communityRV, "liked by a fan").findViewById(R.id.tv_like);
        assertEquals("1", like.getText().toString());
        assertFalse(like.isSelected());
        tap(like);
        // Robolectric records the started activity instead of showing it, so the test reads the
        // component's class name from the shadow.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Waits a full second so that any request a signed-out tap might send has time to land;
        // the count stays at 1 both on screen and on the server.
        idleFor(1000);
        assertEquals("1", like.getText().toString());
        assertFalse(like.isSelected());
        assertEquals(1, postsOf(author).get(0).praiseNumber);

        // signed in, the reader's like adds to the fan's
        AccountWrap.Account me = signIn("likeRuleReader");
        // The same row view is tapped again after signing in, without reopening the tab.
        tap(like);
        assertTrue(like.isSelected());
        // Two is the fan's like plus the reader's like.
        waitFor(() -> "2".equals(like.getText().toString()));
        Post counted = postsOf(author).get(0);
        assertEquals(2, counted.praiseNumber);
        // With two likers, the test checks membership rather than position, because it does not
        // fix the order of the heads.
        assertTrue(counted.praiseUserHeadIcon.contains(me.headIcon));
    }
}
