/*
 * Shows one user's posts in a pull-to-refresh list with automatic paging, topped by a header row
 * that repeats the poster details passed in the launching Intent. Refresh and load-more both call
 * PostListViewModel.getUserPostList and share one observer. That observer tells them apart by
 * whether the adapter is in the LOADING state: it appends on load-more and replaces the list
 * otherwise. onRefresh and onLoad each back off while the other is running, which keeps that test
 * reliable. Tapping a post opens the detail screen for a result, and a returned delete id removes
 * that row.
 */
package com.lorvolia.xueyuan.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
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
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.LightRefreshHeader;
import com.lorvolia.xueyuan.common.photo.NinePhotoLayout;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/** 帖子列表 */
public class PostListActivity extends BaseActivity implements HeaderRefreshLayout.OnRefreshListener, AutoLoadAdapter.OnLoadListener {
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_HEAD = "head";
    public static final String EXTRA_VIP = "vip";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TIME = "time";
    /**
     * Request code for the detail screen, checked in onActivityResult to pick out its delete
     * result.
     */
    private static final int ACTIVITY_REQUEST_POST_DETAIL = 0;
    @BindView(R.id.layout_refresh)
    HeaderRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.rv_post_list)
    RecyclerView postListRV;
    private String mUid;
    private String mHead;
    private boolean mVip;
    private String mName;
    private String mTime;
    private PostListViewModel viewModel;
    private PostListAdapter postListAdapter;
    /**
     * The body runs only when LiveData delivers a value after observe in onCreate, by which time
     * postListAdapter and refreshLayout are set.
     */
    private BaseObserver<PostListWrap> postListObserver = new BaseObserver<PostListWrap>(this) {
        @Override
        protected void onSuccess(PostListWrap data) {
            // A LOADING adapter means this response is the next page. For example, with mPageIndex
            // at 2 a success moves it to 3 and appends. Any other state means the first load or a
            // refresh, which resets the index and replaces the list.
            if (postListAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                mPageIndex++;
                postListAdapter.addData(data.bo, false);
            } else {
                mPageIndex = Constant.FIRST_PAGE_INDEX;
                postListAdapter.addData(data.bo, true);
            }
            // A short page ends paging. For example, if COMMON_PAGE_SIZE is 20 and 12 posts
            // arrive, the list is marked as ended. A full page of exactly 20 returns it to idle,
            // so the next request may come back with 0 posts and then end it.
            if (data.bo == null || data.bo.size() < Constant.COMMON_PAGE_SIZE) {
                //连20条数据都没有，说明没有更多了
                showToast("没有更多了", Toast.LENGTH_SHORT);
                postListAdapter.setEnd();
            } else {
                postListAdapter.setIdle();
            }
        }

        @Override
        protected void onGeneralFail(PostListWrap data) {
            // Only a load-more failure needs the state reset, so the adapter is not left stuck in
            // LOADING; a failed refresh leaves the current list as it was.
            if (postListAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                postListAdapter.setIdle();
            }
        }

        @Override
        protected void onFinish() {
            // Stops the pull-to-refresh indicator once the response has been handled; the
            // isRefreshing check skips this when no refresh was in progress.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.stopRefreshing();
            }
        }
    };
    /**
     * Last page index loaded. It stays 0 until the first successful response outside LOADING sets
     * it to Constant.FIRST_PAGE_INDEX, and onLoad asks for mPageIndex + 1.
     */
    private int mPageIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        // Binding must come before the titleTV, refreshLayout and postListRV calls below, which
        // would otherwise hit null fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mUid = intent.getStringExtra(EXTRA_UID);
        mHead = intent.getStringExtra(EXTRA_HEAD);
        // These extras are the ones getParamIntent writes; a missing string extra reads as null,
        // while a missing VIP flag defaults to false.
        mVip = intent.getBooleanExtra(EXTRA_VIP, false);
        mName = intent.getStringExtra(EXTRA_NAME);
        mTime = intent.getStringExtra(EXTRA_TIME);
        // R.string.whose_posts is formatted with the poster's name as its argument.
        titleTV.setText(getString(R.string.whose_posts, mName));

        refreshLayout.setRefreshHeader(new LightRefreshHeader());
        refreshLayout.setOnRefreshListener(this);
        postListRV.setHasFixedSize(true);
        postListRV.setLayoutManager(new LinearLayoutManager(this));
        // Starts without posts; the first page reaches the adapter later through the observer's
        // addData(..., true).
        postListRV.setAdapter(postListAdapter = new PostListAdapter(null));
        postListAdapter.setOnLoadListener(this);
        viewModel = ViewModelProviders.of(this).get(PostListViewModel.class);
        // The request is issued before observing. Because the call is asynchronous and LiveData
        // hands its latest value to a newly added observer, the first page is not missed.
        viewModel.getUserPostList(mUid, Constant.FIRST_PAGE_INDEX);
        viewModel.livePostList.observe(this, postListObserver);
    }

    @Override
    public void onRefresh() {
        // Refresh is refused while a load-more is pending. Otherwise the refresh response would
        // arrive while the adapter is LOADING and would be appended as if it were the next page.
        if (postListAdapter.getState() == AutoLoadAdapter.State.LOADING) {
            refreshLayout.stopRefreshing();
        } else {
            viewModel.getUserPostList(mUid, Constant.FIRST_PAGE_INDEX);
        }
    }

    @Override
    public void onLoad() {
        // The matching guard for load-more: during a refresh it is dropped and the adapter goes
        // back to idle, so the refresh response is not taken for a next page.
        if (refreshLayout.isRefreshing()) {
            postListAdapter.setIdle();
        } else {
            // For example, after pages 1 and 2 have loaded, mPageIndex is 2 and this asks for page
            // 3; the index itself only advances when that page succeeds.
            viewModel.getUserPostList(mUid, mPageIndex + 1);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply carrying data counts as a deletion, with the post id taken from
        // PostDetailActivity.EXTRA_DELETE; other request codes go to the base class.
        if (requestCode == ACTIVITY_REQUEST_POST_DETAIL) {
            //帖子删除 : delete(String, 帖子ID)
            if (resultCode == RESULT_OK && data != null) {
                String deleteId = data.getStringExtra(PostDetailActivity.EXTRA_DELETE);
                postListAdapter.deletePostById(deleteId);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the launch Intent under the same keys onCreate reads, so using it keeps the sender
     * and the receiver in step.
     */
    public static Intent getParamIntent(Context context, String uid, String headUrl, boolean vip,
                                        String name, String time) {
        Intent intent = new Intent(context, PostListActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_HEAD, headUrl);
        intent.putExtra(EXTRA_VIP, vip);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TIME, time);
        return intent;
    }

    /**
     * An inner, non-static class so rows can read the activity's poster fields, viewModel and
     * application account directly. Adapter position 0 is the header, and position p shows
     * dataList entry p - 1.
     */
    class PostListAdapter extends DataLoadAdapter<Post> {

        static final int VIEW_TYPE_HEADER = 0;
        static final int VIEW_TYPE_POST = 1;

        PostListAdapter(List<Post> data) {
            super(data);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_HEADER) {
                View view = inflater.inflate(R.layout.rv_header_poster, parent, false);
                return new HeaderHolder(view);
            }
            View view = inflater.inflate(R.layout.item_rv_post, parent, false);
            return new DataHolder(view);
        }

        @Override
        public int getDataItemCount() {
            // One extra row for the header, so the header still shows when there are no posts: 0
            // posts gives a count of 1.
            return dataList.size() + 1;
        }

        @Override
        public int getDataItemViewType(int position) {
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            }
            return VIEW_TYPE_POST;
        }

        @Override
        public int viewPosition2DataIndex(int position) {
            // Undoes the header offset: adapter position 3 maps to dataList index 2.
            return position - 1;
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // The header reads the activity's fields rather than dataList; Glide shows
                // head_default until the avatar loads and center-crops it into the view.
                Glide.with(headerHolder.itemView).load(mHead).centerCrop().placeholder(R.mipmap.head_default).into(headerHolder.headIV);
                // GONE rather than INVISIBLE, so the badge takes up no space for non-VIP users.
                headerHolder.vipIV.setVisibility(mVip ? View.VISIBLE : View.GONE);
                headerHolder.nameTV.setText(mName);
                headerHolder.timeTV.setText(mTime);
            } else {
                final DataHolder dataHolder = (DataHolder) holder;
                final Post dataItem = getDataItemByPosition(position);
                dataHolder.timeTV.setText(dataItem.createTime);
                dataHolder.contentTV.setText(dataItem.message);
                dataHolder.ninePhotoLayout.display(dataItem.pics);
                dataHolder.likeTV.setText(String.valueOf(dataItem.praiseNumber));
                //判断是否已点赞
                AccountWrap.Account account = ((App) getApplication()).account;
                // Liked state is inferred by looking for the current user's headIcon in the post's
                // list of liker head icons. With no logged-in account or no list, the post counts
                // as not liked.
                boolean currentUserHasLiked = dataItem.praiseUserHeadIcon != null && account != null
                        && dataItem.praiseUserHeadIcon.contains(account.headIcon);
                dataHolder.likeTV.setSelected(currentUserHasLiked);
                dataHolder.replyTV.setText(String.valueOf(dataItem.commentNumber));

                //跳转到帖子详情界面
                dataHolder.itemView.setOnClickListener(v -> {
                    // Listeners are replaced on every bind because holders are reused, so each one
                    // captures the current dataItem. The post goes to the detail screen as a Gson
                    // JSON string, started for a result so that a deletion there can come back
                    // through onActivityResult.
                    String postJson = new Gson().toJson(dataItem);
                    Intent intent = PostDetailActivity.getParamIntent(PostListActivity.this, postJson);
                    startActivityForResult(intent, ACTIVITY_REQUEST_POST_DETAIL);
                });
                //点击帖子图片跳转到图片预览界面
                dataHolder.ninePhotoLayout.setChildClickListener((childIndex, urls) -> {
                    // Opens the preview at the tapped picture's index within that post's list of
                    // urls.
                    Intent intent = PhotoPreviewActivity.getSaveModeIntent(PostListActivity.this, urls, childIndex);
                    PostListActivity.this.startActivity(intent);
                });
                //点赞
                dataHolder.likeTV.setOnClickListener(v -> {
                    //不可重复点赞
                    if (dataHolder.likeTV.isSelected()) {
                        showToast("点赞不可取消", Toast.LENGTH_SHORT);
                        return;
                    }
                    //播放点赞动画
                    Animation likeAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.post_like);
                    likeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //本地添加自己头像
                            if (dataItem.praiseUserHeadIcon == null) {
                                dataItem.praiseUserHeadIcon = new ArrayList<>();
                            }
                            dataItem.praiseUserHeadIcon.add(((App) getApplication()).account.headIcon);
                            //本地增加点赞数
                            dataItem.praiseNumber++;
                            dataHolder.likeTV.setSelected(true);
                            dataHolder.likeTV.setText(String.valueOf(dataItem.praiseNumber));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    //检查登录
                    if (!checkLogin()) return;
                    // Selected at once, so a second tap during the animation sends no second like.
                    dataHolder.likeTV.setSelected(true);
                    // The server request below is sent right away rather than after the animation,
                    // and its response is not awaited here.
                    dataHolder.likeAnimIV.startAnimation(likeAnimation);
                    //上传点赞
                    viewModel.updatePostPraise(dataItem.id, ((App) getApplication()).account);
                });


            }
        }

        /**
         * Removes only the first post whose id matches, and an id that is not in the list changes
         * nothing. The notified position is shifted by one for the header: a match at dataList
         * index 0 notifies adapter position 1.
         */
        void deletePostById(String id) {
            //删除数据O(n)
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).id.equals(id)) {
                    dataList.remove(i);
                    //第一条是VIEW_TYPE_HEADER，所以position要加1
                    notifyItemRemoved(i + 1);
                    break;
                }
            }
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through HeaderHolder_ViewBinding,
         * so they are set before onBindDataViewHolder uses them.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_head)
            ImageView headIV;
            @BindView(R.id.iv_vip)
            ImageView vipIV;
            @BindView(R.id.tv_name)
            TextView nameTV;
            @BindView(R.id.tv_time)
            TextView timeTV;

            HeaderHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Filled in the constructor through DataHolder_ViewBinding; this holder is reused across
         * posts, so its listeners are reset on each bind.
         */
        class DataHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_time)
            TextView timeTV;
            @BindView(R.id.tv_content)
            TextView contentTV;
            @BindView(R.id.layout_nine_photo)
            NinePhotoLayout ninePhotoLayout;
            @BindView(R.id.tv_like)
            TextView likeTV;
            @BindView(R.id.tv_reply)
            TextView replyTV;
            @BindView(R.id.iv_like_anim)
            ImageView likeAnimIV;

            DataHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
