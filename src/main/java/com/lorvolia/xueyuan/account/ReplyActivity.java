/*
 * Shows a paged list of replies made to the signed-in account, with pull-to-refresh and load-more
 * at the end of the list. Both gestures call the view model's queryReplyMe with the account held
 * by App. One observer receives each result and decides from the adapter's LOADING state whether
 * to add a further page or to restart from the first page. mPageIndex tracks the last page shown.
 * The refresh layout and the adapter each check the other's state, so a refresh and a load-more
 * are not started together. Tapping a row opens its post, and tapping the avatar opens the
 * replier's post list.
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

public class ReplyActivity extends BaseActivity implements HeaderRefreshLayout.OnRefreshListener,
        AutoLoadAdapter.OnLoadListener {

    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.layout_refresh) HeaderRefreshLayout refreshLayout;
    @BindView(R.id.rv_praise_reply) RecyclerView replyRV;
    @BindView(R.id.tv_no_result) TextView noResultTV;

    private ReplyViewModel viewModel;
    private ReplyAdapter replyAdapter;

    /**
     * Index of the last page shown. It is reset to FIRST_PAGE_INDEX on a first load or refresh and
     * increased after each successful load-more.
     */
    private int mPageIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_reply);
        ButterKnife.bind(this);

        titleTV.setText("回复我的");

        refreshLayout.setRefreshHeader(new LightRefreshHeader());
        refreshLayout.setOnRefreshListener(this);

        replyRV.setHasFixedSize(true);
        replyRV.setLayoutManager(new LinearLayoutManager(this));
        replyRV.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // No initial list is passed; rows arrive through addData in replyListObserver.
        replyRV.setAdapter(replyAdapter = new ReplyAdapter(null));
        replyAdapter.setOnLoadListener(this);

        viewModel = ViewModelProviders.of(this).get(ReplyViewModel.class);
        // The first page is requested before the observer is attached. LiveData hands its latest
        // value to an observer once it becomes active, so an early result still arrives.
        viewModel.queryReplyMe(Constant.FIRST_PAGE_INDEX, ((App) getApplication()).account);
        viewModel.liveReplyList.observe(this, replyListObserver);
    }

    @Override
    public void onRefresh() {
        // A load-more is already running, so the refresh is dropped and its spinner stopped. A
        // second request here would return while the adapter is LOADING, and the observer would
        // treat it as a load-more page.
        if (replyAdapter.getState() == AutoLoadAdapter.State.LOADING) {
            refreshLayout.stopRefreshing();
        } else {
            viewModel.queryReplyMe(Constant.FIRST_PAGE_INDEX, ((App) getApplication()).account);
        }
    }

    @Override
    public void onLoad() {
        // Mirrors onRefresh: while a refresh runs, the load-more is cancelled by returning the
        // adapter to idle.
        if (refreshLayout.isRefreshing()) {
            replyAdapter.setIdle();
        } else {
            // After the first page and two load-mores, mPageIndex is FIRST_PAGE_INDEX + 2, so this
            // asks for FIRST_PAGE_INDEX + 3.
            viewModel.queryReplyMe(mPageIndex + 1, ((App) getApplication()).account);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    public BaseObserver<ReplyListWrap> replyListObserver = new BaseObserver<ReplyListWrap>(this) {
        @Override
        protected void onSuccess(ReplyListWrap replyListWrap) {
            // The adapter's LOADING state marks this as a load-more result: the index advances and
            // addData gets false. Otherwise it is a first load or refresh, so the index is reset
            // and addData gets true.
            if (replyAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                mPageIndex++;
                replyAdapter.addData(replyListWrap.bo, false);
            } else {
                mPageIndex = Constant.FIRST_PAGE_INDEX;
                replyAdapter.addData(replyListWrap.bo, true);
            }
            // A full page means more may follow, so load-more stays enabled. A short, empty or
            // null page ends paging with a toast. With a page size of 20, for example, 20 rows
            // keeps the adapter idle and 7 rows ends paging.
            if (replyListWrap.bo != null && replyListWrap.bo.size() >= Constant.COMMON_PAGE_SIZE) {
                replyAdapter.setIdle();
            } else {
                showToast("没有更多了", Toast.LENGTH_SHORT);
                replyAdapter.setEnd();
            }
        }

        @Override
        protected void onGeneralFail(ReplyListWrap replyListWrap) {
            // Only a failed load-more needs the adapter put back to idle so it can load again; a
            // failed refresh leaves the list untouched.
            if (replyAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                replyAdapter.setIdle();
            }
        }

        @Override
        protected void onFinish() {
            // Ends the pull-to-refresh spinner if one is showing.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.stopRefreshing();
            }
        }
    };

    class ReplyAdapter extends DataLoadAdapter<ReplyListWrap.ReplyMe> {
        ReplyAdapter(List<ReplyListWrap.ReplyMe> dataList) {
            super(dataList);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_rv_reply, viewGroup, false);
            return new DataHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            DataHolder dataHolder = (DataHolder) viewHolder;
            final ReplyListWrap.ReplyMe replyMe = getDataItemByPosition(position);

            // The default head image is shown as a placeholder while the avatar URL loads.
            Glide.with(dataHolder.itemView).load(replyMe.headIcon).centerCrop()
                    .placeholder(R.mipmap.head_default).into(dataHolder.headIV);

            // Rows are recycled, so visibility is set in both directions rather than only shown
            // for vip rows.
            dataHolder.vipIV.setVisibility(replyMe.vip ? View.VISIBLE : View.GONE);
            dataHolder.nameTV.setText(replyMe.nickName);
            dataHolder.timeTV.setText(replyMe.createTime);
            dataHolder.contentTV.setText(replyMe.message);

            // Only forumId and forumCreaterId are copied into an otherwise empty Post. It is sent
            // to PostDetailActivity as Gson JSON.
            dataHolder.itemView.setOnClickListener(v -> {
                Post post = new Post();
                post.id = replyMe.forumId;
                post.userId = replyMe.forumCreaterId;

                Intent intent = PostDetailActivity.getParamIntent(ReplyActivity.this,
                        new Gson().toJson(post));
                startActivity(intent);
            });

            // An avatar tap opens the replier's own post list and passes their profile fields
            // along.
            dataHolder.headIV.setOnClickListener(v -> {
                Intent intent = PostListActivity.getParamIntent(ReplyActivity.this,
                        replyMe.userId, replyMe.headIcon, replyMe.vip, replyMe.nickName,
                        replyMe.userCreateTime);
                startActivity(intent);
            });
        }

        @Override
        public int getDataItemCount() {
            return dataList.size();
        }

        /**
         * Row holder whose fields are filled by ButterKnife.bind through its matching binding
         * class.
         */
        class DataHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_head) ImageView headIV;
            @BindView(R.id.iv_vip) ImageView vipIV;
            @BindView(R.id.tv_name) TextView nameTV;
            @BindView(R.id.tv_time) TextView timeTV;
            @BindView(R.id.tv_content) TextView contentTV;

            DataHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
