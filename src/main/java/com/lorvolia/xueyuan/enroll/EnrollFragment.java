/*
 * Shows a scrolling list of schools below a header with an ad carousel and help count and a sticky
 * row of sort tabs, and keeps that list in step with search results. Pull-to-refresh, a tab click
 * and a returned filter all go through onRefresh, which asks EnrollViewModel for the help count
 * and the first search page; reaching the list end calls onLoad for the next page. Replies arrive
 * through LiveData observers that feed EnrollAdapter, and doneRefreshNum stops the refresh
 * indicator only after both refresh requests finish. Refresh and load-more are kept from
 * overlapping: each entry point gives up while the other is running.
 */
package com.lorvolia.xueyuan.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.xueyuan.MainViewModel;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.custom.AdvAdapter;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.LightRefreshHeader;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;
import com.lorvolia.xueyuan.common.custom.RecyclerViewSticker;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.entity.IntegerEntity;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.location.LocationWrap;

import java.util.List;

public class EnrollFragment extends BaseFragment
        implements HeaderRefreshLayout.OnRefreshListener, AutoLoadAdapter.OnLoadListener {
    @BindView(R.id.layout_refresh) HeaderRefreshLayout refreshLayout;
    @BindView(R.id.sticker) RecyclerViewSticker rvSticker;
    @BindView(R.id.rv_enroll) RecyclerView enrollRV;
    /**
     * How many of the two refresh requests, help count and school search, have finished since the
     * last reset; the second one to finish stops the refresh indicator.
     */
    private int doneRefreshNum;
    /**
     * Page number of the last school page applied; a replacing result resets it to the first page,
     * each appended page adds one, and onLoad asks for the page after it.
     */
    private int mPageIndex;
    /**
     * Saved location, read once per view creation; when it is null the search sends zero
     * coordinates.
     */
    private LocationWrap.Location mLocation;
    private EnrollViewModel viewModel;
    private EnrollAdapter enrollAdapter;
    private BaseObserver<IntegerEntity> helpCountObserver;
    private BaseObserver<SchoolListWrap> searchListObserver;
    private MainViewModel mainViewModel;
    /**
     * The choices FilterSchoolActivity handed back: a licence group or null, service bits or 0.
     */
    private String[] mDriverLicenses;
    private int mService;

    /**
     * Request code matched in onActivityResult to recognise the filter screen's answer.
     */
    private static final int ACTIVITY_REQUEST_FILTER = 1;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enroll, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setRefreshHeader(new LightRefreshHeader());
        refreshLayout.setOnRefreshListener(this);
        enrollRV.setHasFixedSize(true);
        enrollRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        enrollRV.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        // The adapter starts with no schools and must exist before makeSearchParamByTab runs,
        // because that method reads the adapter's current tab.
        enrollRV.setAdapter(enrollAdapter = new EnrollAdapter(null));
        rvSticker.startStick(enrollRV);

        enrollAdapter.setOnLoadListener(this);
        mLocation = FileUtil.loadLocation(getActivity());

        // The observers are built before the observe calls below, which would otherwise be handed
        // null.
        initObservers();

        viewModel = ViewModelProviders.of(this).get(EnrollViewModel.class);
        // Reset before the first pair of requests so their onFinish calls count from zero.
        doneRefreshNum = 0;
        // The requests go out before the observers attach; LiveData hands its latest value to an
        // observer once it becomes active, so an early reply is not lost.
        viewModel.getHelpCount();
        viewModel.liveHelpCount.observe(getViewLifecycleOwner(), helpCountObserver);
        viewModel.searchSchool(Constant.FIRST_PAGE_INDEX, makeSearchParamByTab());
        viewModel.liveSchoolList.observe(getViewLifecycleOwner(), searchListObserver);

        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        // The ad list lives in the activity's view model, not in this fragment's. Like the two
        // above, it is observed for this view only, so a new view does not add to the old ones.
        mainViewModel.liveAdvList.observe(getViewLifecycleOwner(), wrap -> {
            List<AdvListWrap.Adv> list =
                    wrap.bo != null ? wrap.bo.data : null;
            // Posted so the header row has a chance to be bound first; while mHeaderHolder is
            // null, setAdvList only keeps the list for the header's first bind.
            enrollRV.post(() -> enrollAdapter.setAdvList(mainViewModel.subsetAdvList(list)));
        });

        return view;
    }

    private SearchSchoolParam makeSearchParamByTab() {
        SearchSchoolParam param = new SearchSchoolParam();
        // The comprehensive and distance tabs send the saved location, or 0,0 when none is saved;
        // the price tab sets no coordinates, so the param keeps its defaults.
        switch (enrollAdapter.mOrderTab) {
            case EnrollAdapter.ORDER_TAB_COMPREHENSIVE:
                param.city = FileUtil.loadSelectedCity(getActivity());
                param.orderField = SearchSchoolParam.ORDER_FIELD_MUL;//综合排序结果
                param.orderMode = SearchSchoolParam.ORDER_MODE_DESC;
                param.latitude = mLocation == null ? 0 : (float) mLocation.latitude;
                param.longitude = mLocation == null ? 0 : (float) mLocation.longitude;
                break;
            case EnrollAdapter.ORDER_TAB_DISTANCE:
                param.city = FileUtil.loadSelectedCity(getActivity());
                param.orderField = SearchSchoolParam.ORDER_FIELD_DIS;
                param.orderMode = SearchSchoolParam.ORDER_MODE_ASC;
                param.latitude = mLocation == null ? 0 : (float) mLocation.latitude;
                param.longitude = mLocation == null ? 0 : (float) mLocation.longitude;
                break;
            case EnrollAdapter.ORDER_TAB_PRICE:
                param.city = FileUtil.loadSelectedCity(getActivity());
                param.orderField = SearchSchoolParam.ORDER_FIELD_PRI;
                param.orderMode = SearchSchoolParam.ORDER_MODE_ASC;
                break;
        }
        // Filter choices apply under every tab. The licence array is passed even when null, but
        // service is set only for a nonzero value, so 0 leaves the param's default.
        param.driverLicenses = mDriverLicenses;
        if (mService != 0) {
            param.service = mService;
        }
        return param;
    }

    private void initObservers() {
        // The cast requires the host activity to be a BaseActivity.
        helpCountObserver = new BaseObserver<IntegerEntity>((BaseActivity) getActivity()) {
            @Override
            protected void onSuccess(IntegerEntity wrap) {
                enrollAdapter.setHelpNumber(wrap.bo);
            }
            
            @Override
            protected void onFinish() {
                // On the first finish of a pair only the count moves, and the second finish stops
                // the indicator. Unlike the search observer, this one does not check isRefreshing
                // first.
                if (doneRefreshNum == 0){
                    doneRefreshNum += 1;
                }else {
                    refreshLayout.stopRefreshing();
                }
            }
        };
        searchListObserver = new BaseObserver<SchoolListWrap>((BaseActivity) getActivity()) {
            @Override
            protected void onSuccess(SchoolListWrap wrap) {
                // LOADING means the reply answers onLoad, so the page is appended and the index
                // moves on. Any other state means a first-page reply, which replaces the list.
                if (enrollAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                    mPageIndex += 1;
                    enrollAdapter.addData(wrap.bo, false);
                }
                else {
                    mPageIndex = Constant.FIRST_PAGE_INDEX;
                    enrollAdapter.addData(wrap.bo, true);
                }
                // A full page, of at least COMMON_PAGE_SIZE schools, leaves room for more. A short
                // or null page ends loading with a toast saying there is no more; if the page size
                // were 10, a reply of 7 schools would end the list.
                if (wrap.bo != null && wrap.bo.size() >= Constant.COMMON_PAGE_SIZE) {
                    enrollAdapter.setIdle();
                }
                else {
                    showToast("没有更多了", Toast.LENGTH_SHORT);
                    enrollAdapter.setEnd();
                }
            }

            @Override
            protected void onGeneralFail(SchoolListWrap wrap) {
                // A failed load-more releases the loading state; a failed refresh drops the
                // placeholder row, so the schools already held show again.
                if (enrollAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                    enrollAdapter.setIdle();
                }
                else if (enrollAdapter.mRefreshing) {
                    enrollAdapter.mRefreshing = false;
                    enrollAdapter.notifyDataSetChanged();
                }
            }
            
            @Override
            protected void onFinish() {
                // When the layout is not refreshing, the reply leaves doneRefreshNum alone, so
                // only a pull-to-refresh pair is counted here.
                if (refreshLayout.isRefreshing()) {
                    if (doneRefreshNum == 0){
                        doneRefreshNum += 1;
                    }else {
                        refreshLayout.stopRefreshing();
                    }
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result that carries data replaces the filter. A missing service extra
        // becomes 0, meaning no service filter, and the new filter triggers a refresh.
        if (requestCode == ACTIVITY_REQUEST_FILTER && resultCode == Activity.RESULT_OK && data != null) {
            mDriverLicenses = data.getStringArrayExtra(FilterSchoolActivity.EXTRA_LICENSES);
            mService = data.getIntExtra(FilterSchoolActivity.EXTRA_SERVICE, 0);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A load-more already in flight wins: the pull is cancelled and nothing is requested.
        if (enrollAdapter.getState() == AutoLoadAdapter.State.LOADING) {
            refreshLayout.stopRefreshing();
        }else {
            // The adapter swaps the schools for the placeholder row, and doneRefreshNum restarts
            // so both replies must finish again before the indicator stops.
            enrollAdapter.setRefreshing();
            doneRefreshNum = 0;
            viewModel.getHelpCount();
            viewModel.searchSchool(Constant.FIRST_PAGE_INDEX, makeSearchParamByTab());
        }
    }

    @Override
    public void onLoad() {
        // A running refresh wins: the adapter goes back to idle and no page is requested, because
        // the refresh reply will replace the list anyway.
        if (refreshLayout.isRefreshing()) {
            enrollAdapter.setIdle();
        }
        else {
            viewModel.searchSchool(mPageIndex + 1, makeSearchParamByTab());
        }
    }

    /**
     * Row layout: position 0 is the header, 1 is the sort-tab row that sticks, and the schools
     * follow; while refreshing, a single placeholder row stands in for all schools.
     */
    class EnrollAdapter extends DataLoadAdapter<School> implements RecyclerViewSticker.Stickable {
        static final int ORDER_TAB_COMPREHENSIVE = 0;
        static final int ORDER_TAB_DISTANCE = 1;
        static final int ORDER_TAB_PRICE = 2;

        static final int VIEW_TYPE_HEADER = 0;
        static final int VIEW_TYPE_ORDER = 1;
        static final int VIEW_TYPE_SCHOOL = 2;
        static final int VIEW_TYPE_REFRESHING = 3;

        /**
         * Selected sort tab, one of the ORDER_TAB_ values; it is 0 (comprehensive) until a tab is
         * clicked.
         */
        private int mOrderTab;
        /**
         * This and mHeaderHolder keep the holders last bound at positions 1 and 0, so later
         * replies and tab clicks can update them in place; each is null until first bound.
         */
        private OrderHolder mOrderHolder;
        private HeaderHolder mHeaderHolder;
        private Animation helpScaleAnim;//帮你选学校动画
        private Animation angelTransAnim;//天使动画
        /**
         * While true, row 2 is the placeholder instead of the schools; setRefreshing sets it, and
         * addData or a failed refresh clears it.
         */
        private boolean mRefreshing;
        /**
         * The last ads and help count handed in, applied again when the header is bound to a new
         * holder; null until they arrive.
         */
        private List<AdvListWrap.Adv> mAdvList;
        private Integer mHelpNumber;

        EnrollAdapter(List<School> list) {
            super(list);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof HeaderHolder) {
                HeaderHolder h = (HeaderHolder) holder;
                Context context = h.itemView.getContext();
                // Each animation is loaded once and reused, and the header restarts both every
                // time it is attached to the window, for example after scrolling back into view.
                if (helpScaleAnim == null) {
                    helpScaleAnim = AnimationUtils.loadAnimation(context, R.anim.help_select_school);
                }
                if (angelTransAnim == null) {
                    angelTransAnim = AnimationUtils.loadAnimation(context, R.anim.help_angel);
                }
                h.helpTV.startAnimation(helpScaleAnim);
                h.angelIV.startAnimation(angelTransAnim);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(
                @NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    holder = new HeaderHolder(
                            inflater.inflate(R.layout.rv_header_adv_help, parent, false));
                    break;
                case VIEW_TYPE_ORDER:
                    holder =
                            new OrderHolder(inflater.inflate(R.layout.rv_header_order, parent,
                                    false));
                    break;
                case VIEW_TYPE_SCHOOL:
                    holder = new SchoolHolder(
                            inflater.inflate(R.layout.item_rv_school, parent, false));
                    break;
                case VIEW_TYPE_REFRESHING:
                // Any unknown view type falls through to the placeholder row.
                default:
                    holder = new RefreshingHolder(
                            inflater.inflate(R.layout.item_rv_school_refreshing, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // The header and order holders are kept so later replies (help count, ads, tab
                // change) can update them without a rebind. A new header holder gets what arrived
                // before it.
                boolean newHeader = mHeaderHolder != holder;
                mHeaderHolder = (HeaderHolder) holder;
                mHeaderHolder.helpLayout.setOnClickListener(
                        view -> startActivity(new Intent(getActivity(), HelpSelectActivity.class)));
                // Only a new holder replays the cached values, because each setAdvList call
                // inflates another set of dots into indicatorLL.
                if (newHeader && mAdvList != null) {
                    setAdvList(mAdvList);
                }
                if (newHeader && mHelpNumber != null) {
                    setHelpNumber(mHelpNumber);
                }
            }
            else if (position == 1) {
                // The selection is reapplied from mOrderTab, because a holder may be showing a
                // different tab than the current one.
                mOrderHolder = (OrderHolder) holder;
                setSelectedTab();
                mOrderHolder.comprehensiveTV.setOnClickListener(this::onOrderTabClick);
                mOrderHolder.distanceTV.setOnClickListener(this::onOrderTabClick);
                mOrderHolder.priceTV.setOnClickListener(this::onOrderTabClick);
                mOrderHolder.filterTV.setOnClickListener(view -> startActivityForResult(
                        new Intent(getActivity(), FilterSchoolActivity.class), ACTIVITY_REQUEST_FILTER));
            }
            else {
                if (mRefreshing) {
                    RefreshingHolder h = (RefreshingHolder) holder;
                    // The placeholder layout's image must be an AnimationDrawable, or this cast
                    // fails.
                    AnimationDrawable drawable = (AnimationDrawable) h.lightsIV.getDrawable();
                    drawable.start();
                }
                else {
                    ((SchoolHolder) holder).bind(getDataItemByPosition(position));
                }
            }
        }

        @Override
        public int getDataItemCount() {
            // While refreshing there are 3 rows: header, tabs and one placeholder. Otherwise there
            // are two fixed rows plus the schools, so 10 schools give 12 rows.
            if (mRefreshing) {
                return 3;
            }
            else {
                return dataList.size() + 2;
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            }
            else if (position == 1) {
                return VIEW_TYPE_ORDER;
            }
            else if (mRefreshing) {
                return VIEW_TYPE_REFRESHING;
            }
            else {
                return VIEW_TYPE_SCHOOL;
            }
        }

        @Override
        public void addData(List<School> list, boolean replace) {
            // Cleared first so that getDataItemCount and getDataItemViewType report school rows
            // again for the new data.
            mRefreshing = false;
            super.addData(list, replace);
        }

        void setRefreshing() {
            mRefreshing = true;
            // A full rebind is needed because both the row count and the type of row 2 change.
            notifyDataSetChanged();
        }

        void setAdvList(List<AdvListWrap.Adv> list) {
            mAdvList = list;
            if (mHeaderHolder == null) {
                return;
            }

            // getActualCount of the loop adapter decides the number of dots, one per real ad, so 3
            // ads inflate 3 dots.
            AdvAdapter advAdapter = new AdvAdapter(list);
            int advListSize = advAdapter.getActualCount();
            LayoutInflater inflater = LayoutInflater.from(mHeaderHolder.itemView.getContext());
            for (int i = 0; i < advListSize; i++) {
                inflater.inflate(R.layout.child_linear_pager_dot, mHeaderHolder.indicatorLL, true);
            }
            // mPage carries the selected page over. getChildAt returns null when mPage lies past
            // the dots, and the guard then leaves no dot selected.
            View currentDot = mHeaderHolder.indicatorLL.getChildAt(mHeaderHolder.mPage);
            if (currentDot != null) currentDot.setSelected(true);
            mHeaderHolder.advLVP.setLoopAdapter(advAdapter);
            mHeaderHolder.advLVP.addOnPageChangeListener(
                    new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Moves the selection from the old page's dot to the new one and
                            // records the new page in mPage.
                            mHeaderHolder.indicatorLL.getChildAt(mHeaderHolder.mPage)
                                    .setSelected(false);
                            mHeaderHolder.mPage = position;
                            mHeaderHolder.indicatorLL.getChildAt(mHeaderHolder.mPage)
                                    .setSelected(true);
                        }
                    });
            // Auto-turning runs only with more than one ad; with zero or one ad the pager stays
            // still.
            mHeaderHolder.advLVP.setTurning(advListSize > 1);
        }

        void setHelpNumber(int num) {
            mHelpNumber = num;
            if (mHeaderHolder == null) {
                return;
            }
            mHeaderHolder.numberTV.setText(String.valueOf(num));
        }

        void setSelectedTab() {
            if (mOrderHolder == null) {
                return;
            }
            // mOrderTV tracks the selected tab view so that only one is selected at a time; any
            // tab value other than 0 or 1 selects price.
            if (mOrderHolder.mOrderTV != null) {
                mOrderHolder.mOrderTV.setSelected(false);
            }
            switch (mOrderTab) {
                case ORDER_TAB_COMPREHENSIVE:
                    mOrderHolder.mOrderTV = mOrderHolder.comprehensiveTV;
                    break;
                case ORDER_TAB_DISTANCE:
                    mOrderHolder.mOrderTV = mOrderHolder.distanceTV;
                    break;
                default:
                    mOrderHolder.mOrderTV = mOrderHolder.priceTV;
                    break;
            }
            mOrderHolder.mOrderTV.setSelected(true);
        }

        void onOrderTabClick(View view) {
            // The tag holds the tab index set in OrderHolder's constructor; clicking the tab that
            // is already selected does nothing.
            int index = (int) view.getTag();
            if (mOrderTab == index) {
                return;
            }
            mOrderTab = index;
            setSelectedTab();
            // The sticky copy of the tab row is told to update so it shows the new selection.
            rvSticker.notifyStickItemChanged();
            LinearLayoutManager lm = (LinearLayoutManager) enrollRV.getLayoutManager();
            if (lm != null) {
                // If the header is still the first visible row, the list scrolls smoothly by the
                // tab row's top so the tab row reaches the top; otherwise it jumps to position 1.
                // Child 1 is the tab row only while the header is child 0.
                if (lm.findFirstVisibleItemPosition() == 0) {
                    int offset = enrollRV.getChildAt(1).getTop();
                    enrollRV.smoothScrollBy(0, offset);
                }
                else {
                    enrollRV.scrollToPosition(1);
                }
                // The refresh runs only when a layout manager is set; it reloads the list in the
                // new tab's order.
                onRefresh();
            }
        }

        @Override
        public int findStickItemBackward(int position) {
            // Row 1, the tab row, is the only row either lookup returns: backward returns it only
            // from position 0, forward from any other position, and both return -1 otherwise.
            return position == 0 ? 1 : -1;
        }

        @Override
        public int findStickItemForward(int position) {
            return position == 0 ? -1 : 1;
        }

        @Override
        public int viewPosition2DataIndex(int position) {
            // Two fixed rows come before the schools, so view position 5 is school index 3.
            return position - 2;
        }

        @Override
        public int getStickItemViewType() {
            return VIEW_TYPE_ORDER;
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.lvp_adv) LoopViewPager advLVP;
            @BindView(R.id.ll_indicator) LinearLayout indicatorLL;
            @BindView(R.id.layout_help) RelativeLayout helpLayout;
            @BindView(R.id.tv_number) TextView numberTV;
            @BindView(R.id.tv_help) TextView helpTV;
            @BindView(R.id.iv_angel) ImageView angelIV;
            /**
             * Index of the ad page whose dot is selected; it starts at 0 and is kept across
             * setAdvList calls on this holder.
             */
            int mPage;

            HeaderHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class OrderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_comprehensive) TextView comprehensiveTV;
            @BindView(R.id.tv_distance) TextView distanceTV;
            @BindView(R.id.tv_price) TextView priceTV;
            @BindView(R.id.tv_filter) TextView filterTV;
            TextView mOrderTV;

            OrderHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The tags carry the tab index that onOrderTabClick reads.
                comprehensiveTV.setTag(ORDER_TAB_COMPREHENSIVE);
                distanceTV.setTag(ORDER_TAB_DISTANCE);
                priceTV.setTag(ORDER_TAB_PRICE);
                // A new holder starts with comprehensive selected, which matches mOrderTab's
                // default; setSelectedTab corrects it on bind.
                mOrderTV = comprehensiveTV;
                mOrderTV.setSelected(true);
            }
        }

        class RefreshingHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_lights) ImageView lightsIV;

            RefreshingHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }

}
