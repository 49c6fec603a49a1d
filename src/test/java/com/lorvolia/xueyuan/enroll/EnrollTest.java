package com.lorvolia.xueyuan.enroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.MainViewModel;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.WebService;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.RecyclerViewSticker;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.location.LocationWrap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 报名 tab's jobs against the stand-in's five seeded schools (all in 郑州, none of them a full
 * page of 20), then the rules they rest on.
 */
public class EnrollTest extends AppTestSupport {

    private static final String MULTIPLE = "[金水安途驾校, 二七远航驾校, 中原启程驾校, 管城平安驾校, 惠济黄河驾校]";

    /** Each school/search the app sends, as "query body". */
    private final List<String> searches = new CopyOnWriteArrayList<>();
    /** While set, every request of the app fails as on a lost network. */
    private volatile boolean offline;

    /**
     * The app's own service, through a client that also notes each school/search request; every
     * call still reaches the stand-in server.
     */
    @Before
    public void recordSearches() {
        OkHttpClient client = app().okHttpClient.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (offline) throw new IOException("offline");
            if (request.url().encodedPath().endsWith("school/search")) {
                Buffer body = new Buffer();
                request.body().writeTo(body);
                searches.add(request.url().query() + " " + body.readUtf8());
            }
            return chain.proceed(request);
        }).build();
        app().webService = new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WebService.class);
    }

    // ---- the jobs -------------------------------------------------------------------------------

    @Test
    public void schoolListShowsHelpCountAdsAndRowsUpToTheLastPage() throws Exception {
        MainActivity main = openEnrollTab();
        RecyclerView list = main.findViewById(R.id.rv_enroll);
        assertEquals("3925", text(list.getChildAt(0), R.id.tv_number)); // Σ signCount of the seeds
        waitFor(() -> ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_indicator))
                .getChildCount() == 3); // one dot per carousel ad
        // No stored location: the position goes as 0,0 and the server measures nothing.
        assertEquals("pageIndex=1&pageSize=20 {\"city\":\"郑州\",\"latitude\":0.0,\"longitude\":0.0,"
                + "\"orderField\":\"multiple\",\"orderMode\":-1}", searches.get(0));
        assertEquals(MULTIPLE, names(list).toString());

        View row = list.getChildAt(2);
        assertEquals("金水安途驾校", text(row, R.id.tv_name));
        assertEquals(4.8f, ((RatingBar) row.findViewById(R.id.rb_star)).getRating(), 0.01f);
        assertEquals("金水区", text(row, R.id.tv_county));
        assertEquals("¥4980", text(row, R.id.tv_price));
        assertEquals("C1", text(row, R.id.tv_license));
        assertEquals("C1普通班", text(row, R.id.tv_class));
        assertEquals("0.0km", text(row, R.id.tv_distance));
        for (int id : new int[]{R.id.tv_service_1, R.id.tv_service_2, R.id.tv_service_3, R.id.tv_service_4}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility()); // service 15
        }
        // The picture comes from the server (160x120, cropped to the 96x72 view), not the 48x48
        // placeholder.
        waitFor(() -> ((ImageView) row.findViewById(R.id.iv_pic)).getDrawable()
                .getIntrinsicWidth() == 96);

        // Five schools are less than the 20 a page asks for: the list ends there.
        assertEquals(AutoLoadAdapter.State.END, adapter(list).getState());
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // Pull to refresh: the placeholder row, then page 1 again; the spinner stops once both
        // the help count and the list have answered.
        HeaderRefreshLayout refresh = main.findViewById(R.id.layout_refresh);
        refresh.startRefreshing();
        assertEquals(EnrollFragment.EnrollAdapter.VIEW_TYPE_REFRESHING, adapter(list).getDataItemViewType(2));
        waitThroughRefresh(() -> !refresh.isRefreshing());
        waitForRows(list);
        assertEquals(2, searches.size());
        assertEquals(searches.get(0), searches.get(1));
        assertEquals(MULTIPLE, names(list).toString());
    }

    @Test
    public void aFailedRefreshShowsTheSchoolsAgain() throws Exception {
        MainActivity main = openEnrollTab();
        RecyclerView list = main.findViewById(R.id.rv_enroll);
        HeaderRefreshLayout refresh = main.findViewById(R.id.layout_refresh);
        offline = true;
        refresh.startRefreshing();
        waitThroughRefresh(() -> !refresh.isRefreshing());
        assertEquals(EnrollFragment.EnrollAdapter.VIEW_TYPE_SCHOOL, adapter(list).getDataItemViewType(2));
        assertEquals(MULTIPLE, names(list).toString());
    }

    /** The tab's view made anew (detached and attached again) leaves no observer of the old one. */
    @Test
    public void aNewViewReplacesTheObserversOfTheOldOne() throws Exception {
        MainActivity main = openEnrollTab();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment enroll = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof EnrollFragment) enroll = f;
        }
        EnrollViewModel vm = ViewModelProviders.of(enroll).get(EnrollViewModel.class);
        LiveData<?>[] data = {vm.liveHelpCount, vm.liveSchoolList,
                ViewModelProviders.of(main).get(MainViewModel.class).liveAdvList};
        int[] before = new int[data.length];
        for (int i = 0; i < data.length; i++) before[i] = observers(data[i]);
        fm.beginTransaction().detach(enroll).commitNow();
        fm.beginTransaction().attach(enroll).commitNow();
        waitForRows(main.findViewById(R.id.rv_enroll));
        for (int i = 0; i < data.length; i++) assertEquals(before[i], observers(data[i]));
    }

    @Test
    public void filterFromTheOrderBarNarrowsTheList() {
        MainActivity main = openEnrollTab();
        RecyclerView list = main.findViewById(R.id.rv_enroll);

        click(list.getChildAt(1).findViewById(R.id.tv_filter));
        Intent request = shadowOf(main).peekNextStartedActivity();
        FilterSchoolActivity filter = startedBy(main, FilterSchoolActivity.class);
        click(filter.findViewById(R.id.tv_license_ab2));
        click(filter.findViewById(R.id.tv_exam));
        click(filter.findViewById(R.id.iv_back));
        assertTrue(filter.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // A2/B2 and 考试: of the seeds only 二七远航驾校 (A2, B2; service 3) has both.
        waitForRows(list);
        assertEquals("[二七远航驾校]", names(list).toString());
        assertEquals("pageIndex=1&pageSize=20 {\"city\":\"郑州\",\"driverLicenses\":[\"A2\",\"B2\"],"
                + "\"latitude\":0.0,\"longitude\":0.0,\"orderField\":\"multiple\",\"orderMode\":-1,"
                + "\"service\":1}", last(searches));

        // The choices stay with the other orders.
        click(list.getChildAt(1).findViewById(R.id.tv_price));
        waitForRows(list);
        assertEquals("pageIndex=1&pageSize=20 {\"city\":\"郑州\",\"driverLicenses\":[\"A2\",\"B2\"],"
                + "\"orderField\":\"price\",\"orderMode\":1,\"service\":1}", last(searches));
    }

    @Test
    public void searchFromTheMainSearchBox() {
        MainActivity main = openEnrollTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_search).getVisibility()); // 报名 only
        click(main.findViewById(R.id.tv_search));
        SearchSchoolActivity search = startedBy(main, SearchSchoolActivity.class);
        TextView key = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.rv_school);
        View noResult = search.findViewById(R.id.tv_no_result);
        View results = search.findViewById(R.id.layout_refresh);

        searchFor(search, "金水");
        assertEquals("pageIndex=1&pageSize=20 {\"city\":\"郑州\",\"key\":\"金水\"}", last(searches));
        assertEquals("[金水安途驾校]", names(list).toString());
        assertEquals(View.VISIBLE, results.getVisibility());
        click(list.getChildAt(0));
        SchoolDetailActivity detail = startedBy(search, SchoolDetailActivity.class);
        assertEquals("金水安途驾校", text(detail.getWindow().getDecorView(), R.id.tv_name));

        // All five in one short page: the list ends without asking for page 2.
        searchFor(search, "驾校");
        assertEquals(MULTIPLE, names(list).toString());
        assertEquals(AutoLoadAdapter.State.END, adapter(list).getState());

        searchFor(search, "长城");
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        click(search.findViewById(R.id.iv_close));
        assertEquals("", key.getText().toString());
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.iv_close).getVisibility());
        assertFalse(searches.toString().contains("pageIndex=2"));
    }

    @Test
    public void schoolRowOpensItsDetailAndClassDetail() {
        MainActivity main = openEnrollTab();
        RecyclerView list = main.findViewById(R.id.rv_enroll);
        list.scrollBy(0, 200);
        idleFor(16);
        click(list.findViewHolderForAdapterPosition(3).itemView); // the second school

        SchoolDetailActivity detail = startedBy(main, SchoolDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        assertEquals("二七远航驾校", text(page, R.id.tv_name));
        assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.rb_star)).getRating(), 0.01f);
        assertEquals("二七区", text(page, R.id.tv_county));
        assertEquals("0.0km", text(page, R.id.tv_distance));
        assertEquals("C1VIP班", text(page, R.id.tv_class));
        assertEquals("C1", text(page, R.id.tv_license));
        assertEquals("¥5800", text(page, R.id.tv_price));

        click(detail.findViewById(R.id.layout_class));
        ClassDetailActivity classDetail = startedBy(detail, ClassDetailActivity.class);
        View classPage = classDetail.getWindow().getDecorView();
        assertEquals("C1VIP班", text(classPage, R.id.tv_name));
        assertEquals("C1", text(classPage, R.id.tv_license));
        assertEquals("¥5800", text(classPage, R.id.tv_price));
    }

    @Test
    public void helpHeaderOpensHelpSelect() {
        MainActivity main = openEnrollTab();
        click(((RecyclerView) main.findViewById(R.id.rv_enroll)).getChildAt(0).findViewById(R.id.layout_help));
        HelpSelectActivity help = startedBy(main, HelpSelectActivity.class);
        assertEquals("帮我选驾校", text(help.getWindow().getDecorView(), R.id.tv_title));
        click(help.findViewById(R.id.iv_back));
        assertTrue(help.isFinishing());
    }

    // ---- the rules ------------------------------------------------------------------------------

    /**
     * With a stored location (中原启程驾校's own spot) 综合 and 距离 send it and 价格 sends none;
     * each answer comes back in its order. The tabs are tapped on the bar that sticks to the top.
     */
    @Test
    public void eachOrderSendsItsParametersFromTheStickyBar() {
        LocationWrap.Location here = new LocationWrap.Location();
        here.latitude = 34.7518;
        here.longitude = 113.5807;
        FileUtil.storeLocation(app(), here);
        MainActivity main = openEnrollTab();
        RecyclerView list = main.findViewById(R.id.rv_enroll);
        String position = "\"latitude\":" + (double) 34.7518f + ",\"longitude\":" + (double) 113.5807f;
        assertEquals("pageIndex=1&pageSize=20 {\"city\":\"郑州\"," + position
                + ",\"orderField\":\"multiple\",\"orderMode\":-1}", last(searches));
        assertEquals(MULTIPLE, names(list).toString());

        // Scrolled past the header, the order bar stays on top as a copy.
        list.scrollBy(0, 300);
        idleFor(16);
        RecyclerViewSticker sticker = main.findViewById(R.id.sticker);
        assertEquals(1, sticker.getChildCount());
        View bar = sticker.getChildAt(0);
        assertEquals(0f, bar.getTranslationY(), 0f);
        assertTrue(bar.findViewById(R.id.tv_comprehensive).isSelected());

        click(bar.findViewById(R.id.tv_distance));
        assertTrue(bar.findViewById(R.id.tv_distance).isSelected());
        assertFalse(bar.findViewById(R.id.tv_comprehensive).isSelected());
        waitForRows(list);
        assertEquals("pageIndex=1&pageSize=20 {\"city\":\"郑州\"," + position
                + ",\"orderField\":\"distance\",\"orderMode\":1}", last(searches));
        assertEquals("[中原启程驾校, 二七远航驾校, 金水安途驾校, 管城平安驾校, 惠济黄河驾校]", names(list).toString());
        assertEquals("0.0km", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_distance));
        assertEquals("5.7km", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.tv_distance));

        click(bar.findViewById(R.id.tv_price));
        waitForRows(list);
        assertEquals("pageIndex=1&pageSize=20 {\"city\":\"郑州\",\"orderField\":\"price\",\"orderMode\":1}",
                last(searches));
        assertEquals("[管城平安驾校, 惠济黄河驾校, 中原启程驾校, 金水安途驾校, 二七远航驾校]", names(list).toString());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_price).isSelected());
    }

    /**
     * The licence is one choice that a second tap clears; the service tags add their bits; closing
     * hands back what is chosen then.
     */
    @Test
    public void filterLicenceIsOneClearableChoiceAndTagsAddTheirBits() {
        FilterSchoolActivity filter = Robolectric.buildActivity(FilterSchoolActivity.class,
                new Intent(app(), FilterSchoolActivity.class)).setup().get();
        View c = filter.findViewById(R.id.tv_license_c);
        View def = filter.findViewById(R.id.tv_license_def);
        click(c);
        click(def);
        assertFalse(c.isSelected());
        assertTrue(def.isSelected());
        click(def);
        assertFalse(def.isSelected());
        click(filter.findViewById(R.id.tv_license_ab13));
        click(filter.findViewById(R.id.tv_bus));
        click(filter.findViewById(R.id.tv_pay));
        click(filter.findViewById(R.id.tv_allowance));
        click(filter.findViewById(R.id.tv_bus));

        click(filter.findViewById(R.id.iv_back));
        ShadowActivity shadow = shadowOf(filter);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertArrayEquals(new String[]{"A1", "A3", "B1"},
                shadow.getResultIntent().getStringArrayExtra(FilterSchoolActivity.EXTRA_LICENSES));
        assertEquals(SearchSchoolParam.SERVICE_3 | SearchSchoolParam.SERVICE_4,
                shadow.getResultIntent().getIntExtra(FilterSchoolActivity.EXTRA_SERVICE, -1));
    }

    @Test
    public void serviceItemsFollowTheServiceBitsInTagOrder() {
        School school = new School();
        boolean[][] expected = {
                {false, false, false, false}, {true, false, true, false},
                {false, true, true, false}, {false, false, false, true}, {true, true, true, true}};
        int[] services = {0, 5, 6, 8, 15};
        for (int i = 0; i < services.length; i++) {
            school.service = services[i];
            assertArrayEquals("service " + services[i], expected[i], school.getServiceItems());
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** MainActivity as the launcher's hand-over opens it, then a tap on the 报名 tab. */
    private MainActivity openEnrollTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_enroll));
        RecyclerView list = main.findViewById(R.id.rv_enroll);
        waitForRows(list);
        waitFor(() -> !"0".equals(text(list.getChildAt(0), R.id.tv_number)));
        return main;
    }

    /**
     * waitFor through a pull to refresh, then 300 ms more: the header's scroller reposts itself
     * with no delay until its 200 ms have passed, which a looper idled to a fixed time never
     * reaches, so here the clock moves on a millisecond between tasks.
     */
    private static void waitThroughRefresh(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        for (int after = 0; after < 300; after += done.getAsBoolean() ? 1 : 0) {
            assertTrue("refresh did not settle", System.currentTimeMillis() < end);
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            Thread.sleep(1); // real time, for the replies
        }
    }

    /** A tap, then a frame, so ButterKnife's one-tap-a-frame guard lets the next one through. */
    private static void click(View view) {
        assertTrue(view.performClick());
        idleFor(16);
    }

    /** Types the key and presses the keyboard's search action; waits for the answer to show. */
    private static void searchFor(SearchSchoolActivity search, String key) {
        List<SchoolListWrap> replies = new ArrayList<>();
        ViewModelProviders.of(search).get(SearchSchoolViewModel.class).liveSchoolList.observeForever(replies::add);
        int before = replies.size(); // observeForever hands over the last answer at once
        TextView field = search.findViewById(R.id.et_search);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> replies.size() > before);
        idleFor(100);
    }

    /** Waits until the school rows (not the placeholder) are laid out. */
    private static void waitForRows(RecyclerView list) {
        waitFor(() -> {
            DataLoadAdapter<School> adapter = adapter(list);
            return adapter.getDataItemViewType(2) == EnrollFragment.EnrollAdapter.VIEW_TYPE_SCHOOL
                    && adapter.getState() != AutoLoadAdapter.State.IDLE
                    && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested();
        });
    }

    @SuppressWarnings("unchecked")
    private static DataLoadAdapter<School> adapter(RecyclerView list) {
        return (DataLoadAdapter<School>) list.getAdapter();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        DataLoadAdapter<School> adapter = adapter(list);
        for (int i = 0; adapter.getDataItem(i) != null; i++) {
            names.add(adapter.getDataItem(i).nickName);
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The observers LiveData holds (its own map). */
    private static int observers(LiveData<?> data) throws ReflectiveOperationException {
        Field map = LiveData.class.getDeclaredField("mObservers");
        map.setAccessible(true);
        return ((SafeIterableMap<?, ?>) map.get(data)).size();
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
