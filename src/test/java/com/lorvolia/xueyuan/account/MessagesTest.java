/*
 * Checks the praise and reply message lists. Another user praises 21 of the user's posts and
 * leaves 20 comments plus one reply to the user's own comment, so each list holds 21 entries
 * across two pages. The test checks that the hub's dot and both entry dots show and that each
 * entry dot hides when tapped. Each list must page to its end, its newest row must open the post,
 * and the row's avatar must open the other user's posts. Afterwards the server must report nothing
 * new.
 */
package com.lorvolia.xueyuan.account;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.community.Post;
import com.lorvolia.xueyuan.community.PostDetailActivity;
import com.lorvolia.xueyuan.community.PostListActivity;
import com.lorvolia.xueyuan.community.ReplyOrReportParam;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MessagesTest extends JobTestSupport {

    @Test
    public void praiseAndReplyListsPageAndOpenThePostOrTheUser() throws Exception {
        // The fan is logged in only at the server, so the screens below show me's messages.
        AccountWrap.Account fan = login("msg_fan");
        AccountWrap.Account me = signIn("msg_me");
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            posts.add(publish(me, "我的第" + i + "帖"));
            // Each of the 21 posts is praised by the fan, so the newest praise is on posts[20].
            ok(app().webService.updatePostPraise(posts.get(i), fan.identityAccount, fan.sessionId));
        }
        for (int i = 0; i < 20; i++) {
            // Twenty comments on posts[0], together with the reply to me's comment below, make 21
            // reply entries.
            comment(fan, posts.get(0), null, "评论" + i);
        }
        String mine = comment(me, posts.get(0), null, "我自己的评论");
        comment(fan, null, mine, "回复你的评论");

        AccountActivity hub = open(AccountActivity.class, new Intent(app(), AccountActivity.class));
        // The hub's dot appears once the hub has learned of the new praise and replies.
        waitFor(() -> hub.findViewById(R.id.v_dot).getVisibility() == View.VISIBLE);
        click(hub, R.id.iv_action);
        MessageActivity messages = open(MessageActivity.class, nextStart(hub, MessageActivity.class));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_dot_praise).getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_dot_reply).getVisibility());

        click(messages, R.id.layout_praise);
        // Tapping the entry hides its dot before the list opens.
        assertEquals(View.GONE, messages.findViewById(R.id.v_dot_praise).getVisibility());
        PraiseActivity praise = open(PraiseActivity.class, nextStart(messages, PraiseActivity.class));
        RecyclerView praiseList = loadAllPages(praise, 21);
        View newest = row(praiseList, 0);
        assertEquals(fan.nickName, ((android.widget.TextView) newest.findViewById(R.id.tv_name)).getText().toString());
        click(newest);
        // The newest praise row opens the last post published.
        assertEquals(posts.get(20), postOf(nextStart(praise, PostDetailActivity.class)).id);
        click(newest.findViewById(R.id.iv_head));
        assertEquals(fan.id, nextStart(praise, PostListActivity.class).getStringExtra(PostListActivity.EXTRA_UID));

        click(messages, R.id.layout_reply);
        assertEquals(View.GONE, messages.findViewById(R.id.v_dot_reply).getVisibility());
        ReplyActivity reply = open(ReplyActivity.class, nextStart(messages, ReplyActivity.class));
        RecyclerView replyList = loadAllPages(reply, 21);
        newest = row(replyList, 0);
        assertEquals("回复你的评论", ((android.widget.TextView) newest.findViewById(R.id.tv_content)).getText().toString());
        click(newest);
        Post post = postOf(nextStart(reply, PostDetailActivity.class));
        // The reply to me's comment opens the post that comment sits on: posts[0], which me wrote.
        assertEquals(posts.get(0), post.id);
        assertEquals(me.id, post.userId);
        click(newest.findViewById(R.id.iv_head));
        assertEquals(fan.id, nextStart(reply, PostListActivity.class).getStringExtra(PostListActivity.EXTRA_UID));

        // Page 1 of each list marked them read.
        NewMessageWrap.NewMessage news = ok(app().webService.queryNewMessage(me.identityAccount, me.sessionId)).bo;
        assertFalse(news.praise || news.reply);
    }

    /** Waits for page 1 (20 rows), scrolls to the foot for page 2, and checks the list ends there. */
    private static RecyclerView loadAllPages(android.app.Activity activity, int total) {
        RecyclerView list = activity.findViewById(R.id.rv_praise_reply);
        AutoLoadAdapter adapter = (AutoLoadAdapter) list.getAdapter();
        // 21 items: the first 20 rows plus the footer.
        waitFor(() -> adapter.getItemCount() == 21);
        list.smoothScrollToPosition(20);
        // Once page 2 arrives the list holds total rows plus the footer; with total 21 that is 22.
        waitFor(() -> adapter.getItemCount() == total + 1);
        assertEquals(AutoLoadAdapter.State.END, adapter.getState());
        assertEquals("没有更多了", toast());
        // Scrolls back to the top so that row 0 has a view holder for the callers.
        list.scrollToPosition(0);
        idleFor(100);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the post the detail screen was handed as JSON.
     */
    private static Post postOf(Intent detail) {
        return new Gson().fromJson(detail.getStringExtra(PostDetailActivity.EXTRA_POST), Post.class);
    }

    private static String comment(AccountWrap.Account writer, String postId, String commentId, String text)
            throws java.io.IOException {
        ReplyOrReportParam param = new ReplyOrReportParam();
        param.forumId = postId;
        param.commentId = commentId;
        param.message = text;
        // With a post id the comment goes on the post; without one it replies to commentId. Either
        // way the new comment's id is returned.
        return (postId != null
                ? ok(app().webService.replyToPost(param, writer.identityAccount, writer.sessionId))
                : ok(app().webService.replyToReply(param, writer.identityAccount, writer.sessionId))).bo.id;
    }
}
