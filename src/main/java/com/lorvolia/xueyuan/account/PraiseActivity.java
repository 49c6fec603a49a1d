/*
 * Shows a paged list of users who praised the current account's posts, with pull-to-refresh and
 * load-more on scroll. Both actions call PraiseViewModel.queryPraiseMe, whose single LiveData
 * feeds praiseListObserver. The observer checks whether the adapter is in its LOADING state to
 * decide whether a reply extends the list or replaces it. Refresh and load-more are kept from
 * overlapping so that each reply is matched to the request that caused it. Tapping a row opens the
 * praised post, and tapping the avatar opens that user's post list.
 */
package com.lorvolia.xueyuan.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.LightRefreshHeader;
import com.lorvolia.xueyuan.community.Post;
import com.lorvolia.xueyuan.community.PostDetailActivity;
import com.lorvolia.xueyuan.community.PostListActivity;

import java.util.List;

public class PraiseActivity extends BaseActivity implements HeaderRefreshLayout.OnRefreshListener,
        AutoLoadAdapter.OnLoadListener {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.layout_refresh)
    HeaderRefreshLayout refreshLayout;
    @BindView(R.id.rv_praise_reply)
    RecyclerView praiseRV;
    @BindView(R.id.tv_no_result)
    TextView noResultTV;

    private PraiseViewModel viewModel;
    private PraiseAdapter praiseAdapter;
    /**
     * Index of the last page added to the list; any result that is not a load-more resets it to
     * Constant.FIRST_PAGE_INDEX, and each load-more result raises it by one.
     */
    private int mPageIndex;

    public BaseObserver<PraiseListWrap> praiseListObserver = new BaseObserver<PraiseListWrap>(this) {
        @Override
        protected void onSuccess(PraiseListWrap data) {
            // LOADING means the reply answers onLoad, so it is appended with flag false and the
            // page counter advances; any other state means a first load or a refresh, so the list
            // is set from the first page with flag true.
            if (praiseAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                mPageIndex++;
                praiseAdapter.addData(data.bo, false);
            } else {
                mPageIndex = Constant.FIRST_PAGE_INDEX;
                praiseAdapter.addData(data.bo, true);
            }
            // A short page marks the end: with a page size of 10, a reply of 7 items or none stops
            // further load-more, while exactly 10 leaves the adapter idle for the next page.
            if (data.bo == null || data.bo.size() < Constant.COMMON_PAGE_SIZE) {
                showToast("没有更多了", Toast.LENGTH_SHORT);
                praiseAdapter.setEnd();
            } else {
                praiseAdapter.setIdle();
            }
        }

        @Override
        protected void onGeneralFail(PraiseListWrap data) {
            // Only a failed load-more needs its state reset so that scrolling can trigger it
            // again; a failed refresh leaves the list as it was.
            if (praiseAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                praiseAdapter.setIdle();
            }
        }

        @Override
        protected void onFinish() {
            // The header is stopped only when a refresh is showing, so replies to load-more leave
            // it untouched.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.stopRefreshing();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_reply);
        ButterKnife.bind(this);
        titleTV.setText("点赞我的");
        refreshLayout.setRefreshHeader(new LightRefreshHeader());
        refreshLayout.setOnRefreshListener(this);
        praiseRV.setHasFixedSize(true);
        praiseRV.setLayoutManager(new LinearLayoutManager(this));
        praiseRV.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        praiseRV.setAdapter(praiseAdapter = new PraiseAdapter(null));
        praiseAdapter.setOnLoadListener(this);
        viewModel = ViewModelProviders.of(this).get(PraiseViewModel.class);
        // The first page is requested before observing; LiveData hands its latest value to an
        // observer once it becomes active, so an early reply is still delivered.
        viewModel.queryPraiseMe(Constant.FIRST_PAGE_INDEX, ((App) getApplication()).account);
        viewModel.livePraiseList.observe(this, praiseListObserver);
    }

    @Override
    public void onRefresh() {
        // A refresh during load-more is dropped, since the observer would take its reply for the
        // next page and append it.
        if (praiseAdapter.getState() == AutoLoadAdapter.State.LOADING) {
            refreshLayout.stopRefreshing();
        } else {
            viewModel.queryPraiseMe(Constant.FIRST_PAGE_INDEX, ((App) getApplication()).account);
        }
    }

    @Override
    public void onLoad() {
        // A load-more during a refresh returns to idle without sending a request, so the refresh
        // reply is not mistaken for a next page by the LOADING check.
        if (refreshLayout.isRefreshing()) {
            praiseAdapter.setIdle();
        } else {
            // Example: after the first page mPageIndex is FIRST_PAGE_INDEX, so this asks for
            // FIRST_PAGE_INDEX + 1, and that reply raises mPageIndex to the same value.
            viewModel.queryPraiseMe(mPageIndex + 1, ((App) getApplication()).account);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    class PraiseAdapter extends DataLoadAdapter<PraiseListWrap.PraiseMe> {

        PraiseAdapter(List<PraiseListWrap.PraiseMe> dataList) {
            super(dataList);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rv_praise, parent, false);
            return new DataHolder(view);
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                         int position) {
            DataHolder dataHolder = (DataHolder) holder;
            PraiseListWrap.PraiseMe data = getDataItemByPosition(position);
            Glide.with(dataHolder.itemView)
                    .load(data.headIcon)
                    .centerCrop()
                    .placeholder(R.mipmap.head_default)
                    .into(dataHolder.headIV);
            dataHolder.vipIV.setVisibility(data.vip ? View.VISIBLE : View.GONE);
            dataHolder.nameTV.setText(data.nickName);
            dataHolder.timeTV.setText(data.createTime);
            // Listeners are set again on every bind so that a recycled holder opens the item it
            // now shows; the post is rebuilt with only its id and creator id and passed as JSON.
            dataHolder.itemView.setOnClickListener(view -> {
                Post post = new Post();
                post.id = data.forumId;
                post.userId = data.forumCreaterId;
                Intent intent = PostDetailActivity.getParamIntent(PraiseActivity.this,
                        new Gson().toJson(post));
                startActivity(intent);
            });
            dataHolder.headIV.setOnClickListener(view -> {
                // The avatar opens the post list of the user shown in this row, built from that
                // item's user fields.
                Intent intent = PostListActivity.getParamIntent(PraiseActivity.this,
                        data.userId, data.headIcon, data.vip, data.nickName, data.userCreateTime);
                startActivity(intent);
            });
        }

        @Override
        public int getDataItemCount() {
            return dataList.size();
        }

        class DataHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_head)
            ImageView headIV;
            @BindView(R.id.iv_vip)
            ImageView vipIV;
            @BindView(R.id.tv_name)
            TextView nameTV;
            @BindView(R.id.tv_time)
            TextView timeTV;

            DataHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
