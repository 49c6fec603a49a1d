/*
 * Tests the community tab's feed. The first test pages 21 posts, newest first, to the end of the
 * feed. It then opens an ad, closes the rules banner, returns to the top and pulls to refresh,
 * checking the adapter's item count and state at each step. The second test makes the ad-list
 * request fail and checks that the header shows no ad dots while the feed still shows a post.
 */
package com.lorvolia.xueyuan.community;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.MainViewModel;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.login.AccountWrap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommunityFeedTest extends CommunityTestSupport {

    @Test
    public void feedPagesNewestFirstToTheEndRefreshesAndShowsAdsRulesAndTop() throws Exception {
        signIn("feedReader");
        AccountWrap.Account writer = otherUser("feedWriter");
        // 21 posts: one full page of 20 and one more.
        for (int i = 0; i < 21; i++) publish(writer, "feed post " + i, null);

        CommunityFragment tab = openCommunityTab();
        RecyclerView rv = tab.communityRV;
        CommunityFragment.CommunityAdapter adapter = (CommunityFragment.CommunityAdapter) rv.getAdapter();
        // header + 20 posts + footer
        waitFor(() -> adapter.getItemCount() == 22);
        // Position 0 is the header, so position 1 holds the newest post.
        assertEquals("feed post 20", adapter.getDataItemByPosition(1).message);
        assertEquals("feed post 19", adapter.getDataItemByPosition(2).message);

        // the ad header: one dot per ad and a pager
        waitFor(() -> row(rv, 0) != null
                && ((ViewGroup) row(rv, 0).findViewById(R.id.ll_indicator)).getChildCount() > 0);
        View header = row(rv, 0);
        saveScreen(tab.getActivity(), "community_feed");
        // an ad opens its page
        ViewGroup pager = header.findViewById(R.id.lvp_adv);
        waitFor(() -> pager.getChildCount() > 0);
        // Tapping the first ad page starts a web page for its link.
        tap(pager.getChildAt(0));
        Intent page = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.EXTRA_URL).endsWith(".html"));

        // the rules banner scrolls, and closes
        waitFor(tab.warnTV::isSelected);
        tap(tab.closeIV);
        assertEquals(View.GONE, tab.warnTV.getVisibility());
        assertEquals(View.GONE, tab.closeIV.getVisibility());

        // scrolling to the end loads the following pages until the server has no more
        List<Post> all = wholeFeed();
        // Makes at most ten drags toward the end, each waiting for its page to finish loading,
        // until the adapter reports END.
        for (int i = 0; i < 10 && adapter.getState() != AutoLoadAdapter.State.END; i++) {
            drag(rv, -3000);
            idleFor(16);
            waitFor(() -> adapter.getState() != AutoLoadAdapter.State.LOADING);
        }
        assertEquals(AutoLoadAdapter.State.END, adapter.getState());
        assertEquals("没有更多了", toast());
        // The item count is every post plus header and footer, and the last post sits at position
        // all.size().
        assertEquals(all.size() + 2, adapter.getItemCount());
        assertEquals(all.get(all.size() - 1).id, adapter.getDataItemByPosition(all.size()).id);

        // back to top
        tap(tab.getView().findViewById(R.id.iv_back_top));
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        // pulling down refreshes page 1 with a post written meanwhile
        publish(writer, "written meanwhile", null);
        // A downward drag at the top pulls to refresh.
        drag(rv, 1500);
        waitStepping(() -> "written meanwhile".equals(adapter.getDataItemByPosition(1).message));
        waitStepping(() -> !tab.refreshLayout.isRefreshing());
        // The refresh replaces the pages with page 1 alone: header, 20 posts and footer.
        assertEquals(22, adapter.getItemCount());
    }

    @Test
    public void aFailedCarouselLeavesTheHeaderWithoutAdsAndTheFeedWorking() throws Exception {
        publish(otherUser("noAdsWriter"), "no ads today", null);
        installQuestionBank();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainViewModel mainModel = ViewModelProviders.of(main).get(MainViewModel.class);
        // The first answer to the ad request has arrived before the failure is delivered, so the
        // failure is the latest value.
        waitFor(() -> mainModel.liveAdvList.getValue() != null);
        // the carousel request ends as a lost connection ends it
        new BaseViewModel.WebCallback<>(mainModel.liveAdvList, new AdvListWrap())
                .onFailure(null, new IOException("offline"));

        CommunityFragment tab = communityTab(main);
        RecyclerView rv = tab.communityRV;
        CommunityFragment.CommunityAdapter adapter = (CommunityFragment.CommunityAdapter) rv.getAdapter();
        waitFor(() -> adapter.getItemCount() > 2 && row(rv, 0) != null);
        // Gives the header time to bind, so zero dots means no ads rather than a header not yet
        // filled.
        idleFor(500);
        assertEquals(0, ((ViewGroup) row(rv, 0).findViewById(R.id.ll_indicator)).getChildCount());
        assertEquals("no ads today", adapter.getDataItemByPosition(1).message);
    }
}
