/*
 * Shows one post and its first-level replies in a single RecyclerView, where position 0 is the
 * post header and later positions are replies, with a bottom bar for liking and replying. onCreate
 * parses the post JSON from the intent, asks the view model for the post detail and the first
 * reply page, and observes the LiveData results. The observers write into the adapter's state
 * (mPost, mReplyNumber, the reply list) and into the header and bar widgets. Pull-to-refresh and
 * load-more check each other's state, and doneRefreshNum makes the spinner wait for both refresh
 * requests. Reply, report, like and delete go through the view model after checkLogin, and a
 * successful delete sends the post id back to the caller.
 */
package com.lorvolia.xueyuan.community;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivity extends BaseActivity implements
        HeaderRefreshLayout.OnRefreshListener,
        AutoLoadAdapter.OnLoadListener,
        ReportDialogFragment.ReportListener {

    /**
     * EXTRA_POST carries the post as JSON into this screen; EXTRA_DELETE carries the id of a
     * deleted post back in the result intent.
     */
    public static final String EXTRA_POST = "post";
    public static final String EXTRA_DELETE = "delete";

    @BindView(R.id.tv_title) TextView titleTV;
    @BindView(R.id.iv_action) ImageView actionIV;
    @BindView(R.id.layout_refresh) HeaderRefreshLayout refreshLayout;
    @BindView(R.id.rv_post_detail) RecyclerView postDetailRV;
    @BindView(R.id.layout_reply1) RelativeLayout replyLayout1;
    @BindView(R.id.layout_reply2) RelativeLayout replyLayout2;
    @BindView(R.id.tv_like) TextView likeTV;
    @BindView(R.id.tv_reply) TextView replyTV;
    @BindView(R.id.tv_cancel) TextView cancelTV;
    @BindView(R.id.et_reply) EditText replyET;
    @BindView(R.id.tv_submit) TextView submitTV;
    @BindView(R.id.iv_like_anim) ImageView likeAnimIV;

    private String inPostId;
    /**
     * True only when an account is logged in and its id equals the post's userId; it decides
     * whether the action icon deletes or reports.
     */
    private boolean isMine;

    private PostDetailAdapter postDetailAdapter;
    /**
     * Last reply page loaded; reset to FIRST_PAGE_INDEX on a full load and raised by one after
     * each appended page.
     */
    private int mPageIndex;
    private InputMethodManager imManager;

    /**
     * Counts the finished requests in one refresh round: the first onFinish raises it from 0 to 1,
     * and the next one stops the spinner.
     */
    private int doneRefreshNum;

    private PostDetailViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);
        String postJson = getIntent().getStringExtra(EXTRA_POST);
        // The intent must carry a post JSON with id and userId; getParamIntent below builds such
        // an intent.
        Post post = new Gson().fromJson(postJson, Post.class);
        inPostId = post.id;
        // The account null check runs first, so userId is only compared when someone is logged in.
        isMine = (((App) getApplication()).account != null && post.userId.equals(((App) getApplication()).account.id));

        titleTV.setText("帖子详情");
        actionIV.setImageResource(isMine ? R.mipmap.delete : R.mipmap.warning);

        refreshLayout.setRefreshHeader(new LightRefreshHeader());
        refreshLayout.setOnRefreshListener(this);

        postDetailRV.setHasFixedSize(true);
        postDetailRV.setLayoutManager(new LinearLayoutManager(this));
        //顶部评论上方，即帖子和后面的评论之间有分割线
        postDetailRV.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        // The adapter starts with no replies; its header binds nothing until mPost arrives.
        postDetailRV.setAdapter(postDetailAdapter = new PostDetailAdapter(null));
        postDetailAdapter.setOnLoadListener(this);

        imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        viewModel = ViewModelProviders.of(this).get(PostDetailViewModel.class);

        doneRefreshNum = 0;

        // The requests go out before the observers attach; LiveData still hands a newly attached
        // observer its latest value once the activity is started.
        viewModel.getPostDetail(inPostId);
        viewModel.livePost.observe(this, postDetailObserver); //只要推出的MutableLiveData中的值有变化，就会调用这儿复写的onChanged函数，里面的wrap就是前一个<>内的值,变化后的值
        viewModel.getReply1List(inPostId, Constant.FIRST_PAGE_INDEX);
        viewModel.liveReply1List.observe(this, reply1ListObserver);
    }

    @Override
    public void onRefresh() {
        // A refresh during a load-more page is dropped, with the spinner stopped at once, so the
        // list is never reset and appended by both paths together.
        if (postDetailAdapter.getState() == AutoLoadAdapter.State.LOADING) {
            refreshLayout.stopRefreshing();
        } else { //不正在进行翻页
            // Both requests are sent again and the counter goes back to 0, so the spinner stops
            // only when the second of them finishes.
            doneRefreshNum = 0;
            viewModel.getPostDetail(inPostId);
            viewModel.getReply1List(inPostId, Constant.FIRST_PAGE_INDEX);
        }
    }

    @Override
    public void onLoad() {
        if (refreshLayout.isRefreshing()) { //正在刷新时不加载更多，恢复idle状态
            // The load-more state goes back to idle so paging can be triggered again after the
            // refresh.
            postDetailAdapter.setIdle();
        } else {
            // Asks for the page after the last one; the observer sees LOADING and appends. For
            // example, mPageIndex 1 requests page 2 and becomes 2 on success.
            viewModel.getReply1List(inPostId, mPageIndex + 1);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_action, R.id.tv_cancel, R.id.tv_reply_hint, R.id.tv_submit, R.id.tv_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_action:
                if (isMine) {
                    // The dialog's buttons come back to onClick(DialogInterface, int) below.
                    showYesNoDialog("帖子删除后无法恢复，确定删除吗？");
                } else {
                    // The fragment calls onReport with the chosen reason.
                    new ReportDialogFragment().showNow(getSupportFragmentManager(), "ReportDialogFragment");
                }
                break;

            case R.id.tv_cancel: //取消留言
                resetReplyBar();
                break;

            case R.id.tv_reply_hint:
                // Swaps the hint bar for the input bar, focuses the field and shows the keyboard.
                replyLayout1.setVisibility(View.GONE);
                replyLayout2.setVisibility(View.VISIBLE);
                replyET.requestFocus();
                imManager.showSoftInput(replyET, InputMethodManager.SHOW_IMPLICIT);
                break;

            case R.id.tv_submit:
                // A reply needs the post loaded first.
                if (postDetailAdapter.mPost == null) {
                    showToast("请刷新帖子", Toast.LENGTH_SHORT);
                    return;
                }
                String replyStr = replyET.getText().toString();
                // Text that is only whitespace is rejected; otherwise the untrimmed text is sent.
                if (replyStr.trim().length() == 0) {
                    showToast("请输入回复内容", Toast.LENGTH_SHORT);
                    return;
                }
                if (!checkLogin()) {
                    return;
                }
                ReplyOrReportParam param = new ReplyOrReportParam();
                param.forumId = inPostId;
                param.message = replyStr;
                viewModel.replyToPost(param, ((App) getApplication()).account);
                // On success replyObserver clears the bar, adds one to the count and inserts the
                // new reply at the top.
                viewModel.liveReply.observe(this, replyObserver);
                break;

            case R.id.tv_like: //点赞
            {
                if (postDetailAdapter.mPost == null) {
                    showToast("请刷新帖子", Toast.LENGTH_SHORT);
                    return;
                }
                // The selected state marks a like already given, and a like cannot be undone.
                if (likeTV.isSelected()) {
                    showToast("点赞不可取消", Toast.LENGTH_SHORT);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.post_like);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // After the animation the like is applied locally: the account's head
                            // icon is appended to the praise list and the count goes up by one,
                            // for example from 4 to 5, then the header is redrawn.
                            if (postDetailAdapter.mPost.praiseUserHeadIcon == null) {
                                postDetailAdapter.mPost.praiseUserHeadIcon = new ArrayList<>();
                            }
                            postDetailAdapter.mPost.praiseUserHeadIcon.add(((App) getApplication()).account.headIcon);
                            postDetailAdapter.mPost.praiseNumber = postDetailAdapter.mPost.praiseNumber + 1;
                            likeTV.setSelected(true);
                            likeTV.setText(String.valueOf(postDetailAdapter.mPost.praiseNumber));
                            postDetailAdapter.refreshPraiseNumberAndHead();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // The animation, and with it the local count change, starts only after
                    // checkLogin passes.
                    if (!checkLogin()) {
                        return;
                    }
                    // Selected at once, so a second tap during the animation sends no second like.
                    likeTV.setSelected(true);
                    likeAnimIV.startAnimation(anim);
                    // The server update is sent when the animation starts; no observer is attached
                    // for its result here.
                    viewModel.updatePostPraise(inPostId, ((App) getApplication()).account);
                }
            }
            break;
        }
    }

    private void resetReplyBar() {
        // Clears the text, brings back the hint bar and hides the keyboard; used on cancel and
        // after a successful reply.
        replyET.setText(null);
        replyLayout1.setVisibility(View.VISIBLE);
        replyLayout2.setVisibility(View.GONE);
        imManager.hideSoftInputFromWindow(replyET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onReport(String reason) {
        if (!checkLogin()) { //检查登录是否成功
            return;
        }
        ReplyOrReportParam param = new ReplyOrReportParam();
        param.forumId = inPostId;
        param.message = reason;
        viewModel.reportPost(param, ((App) getApplication()).account); //进行网络请求让服务器拿到数据
        viewModel.liveReport.observe(this, reportObserver); //在服务器响应后，由于liveReport改变了状态，将调用这个onChanged函数
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes; any other button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) { //删除
            if (!checkLogin()) {
                return;
            }
            viewModel.deletePost(inPostId, ((App) getApplication()).account);
            viewModel.liveDelete.observe(this, deleteObserver);
        }
    }

    //在获取到服务器返回的数据后，就会调用这个函数
    private BaseObserver<PostWrap> postDetailObserver = new BaseObserver<PostWrap>(PostDetailActivity.this) {
        @Override
        protected void onSuccess(PostWrap wrap) {
            // Replaces the header's post with the server copy. The like is shown as selected only
            // when the praise list contains the current account's head icon.
            postDetailAdapter.mPost = wrap.bo;
            likeTV.setText(String.valueOf(postDetailAdapter.mPost.praiseNumber));
            likeTV.setSelected(postDetailAdapter.mPost.praiseUserHeadIcon != null
                    && (((App) getApplication()).account != null) //未登录时account为null
                    && postDetailAdapter.mPost.praiseUserHeadIcon.contains(((App) getApplication()).account.headIcon));
            // Rebinds only position 0, the header.
            postDetailAdapter.notifyItemChanged(0);
        }

        @Override
        protected void onFinish() {
            // Counts without checking isRefreshing, so in a refresh round the first finished
            // request only raises the counter.
            if (doneRefreshNum == 0) {
                doneRefreshNum++;
            } else {
                refreshLayout.stopRefreshing();
            }
        }
    };

    private BaseObserver<Reply1ListWrap> reply1ListObserver = new BaseObserver<Reply1ListWrap>(PostDetailActivity.this) {
        @Override
        protected void onSuccess(Reply1ListWrap wrap) {
            // LOADING means this page answers load-more, so it is appended. Otherwise it is a
            // first load or a refresh: the list is replaced, the page index reset and the total
            // reply count taken from the server.
            if (postDetailAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                mPageIndex++;
                postDetailAdapter.addData(wrap.bo.commentVoList, false);
            } else {
                mPageIndex = Constant.FIRST_PAGE_INDEX;
                postDetailAdapter.addData(wrap.bo.commentVoList, true);
                postDetailAdapter.mReplyNumber = wrap.bo.commentNumber;
                replyTV.setText(String.valueOf(postDetailAdapter.mReplyNumber));
                postDetailAdapter.refreshReplyNumber();
            }
            // A full page means more may follow. A short page or a null list ends paging with a
            // toast; for example, if COMMON_PAGE_SIZE were 10, a page of 7 ends it.
            if (wrap.bo.commentVoList != null && wrap.bo.commentVoList.size() >= Constant.COMMON_PAGE_SIZE) {
                postDetailAdapter.setIdle();
            } else {
                showToast("没有更多了", Toast.LENGTH_SHORT);
                postDetailAdapter.setEnd();
            }
        }

        @Override
        protected void onGeneralFail(Reply1ListWrap wrap) {
            // A failed load-more goes back to idle so it can be tried again.
            if (postDetailAdapter.getState() == AutoLoadAdapter.State.LOADING) {
                postDetailAdapter.setIdle();
            }
        }

        @Override
        protected void onFinish() {
            // Counts only during a pull refresh; for the second finished request the spinner
            // stops.
            if (refreshLayout.isRefreshing()) {
                if (doneRefreshNum == 0) {
                    doneRefreshNum++;
                } else {
                    refreshLayout.stopRefreshing();//因为请求数据分两次，不知道哪个先返回来，所以在这儿单做一下，只有两个请求都结束才取消转圈
                }
            }
        }
    };

    private BaseObserver<ReplyWrap> replyObserver = new BaseObserver<ReplyWrap>(PostDetailActivity.this) {
        @Override
        protected void onSuccess(ReplyWrap wrap) {
            resetReplyBar();
            showToast("回复成功", Toast.LENGTH_SHORT);
            // The total is raised by one locally rather than loaded again.
            postDetailAdapter.mReplyNumber = postDetailAdapter.mReplyNumber + 1;
            replyTV.setText(String.valueOf(postDetailAdapter.mReplyNumber));
            postDetailAdapter.refreshReplyNumber();
            postDetailAdapter.addNewReply(wrap.bo);
        }
    };

    private BaseObserver<StringEntity> reportObserver = new BaseObserver<StringEntity>(PostDetailActivity.this) {
        @Override
        protected void onSuccess(StringEntity wrap) {
            showToast("已举报，欢迎监督", Toast.LENGTH_SHORT);
        }
    };

    private BaseObserver<StringEntity> deleteObserver = new BaseObserver<StringEntity>(PostDetailActivity.this) {
        @Override
        protected void onSuccess(StringEntity wrap) {
            showToast("已删除", Toast.LENGTH_SHORT);
            Intent result = new Intent();
            // The result carries the deleted post's id so the caller can remove it.
            result.putExtra(EXTRA_DELETE, inPostId);
            setResult(RESULT_OK, result);
            finish();
        }
    };

    /**
     * Position 0 is always the header showing mPost, and later positions are replies from
     * dataList, shifted by one through getDataItemCount and viewPosition2DataIndex.
     */
    class PostDetailAdapter extends DataLoadAdapter<Reply> {
        static final int VIEW_TYPE_HEADER = 0;//帖子头部
        static final int VIEW_TYPE_REPLY = 1;//回复

        /**
         * Upper bound on the praise head icons shown in the header.
         */
        static final int MAX_PRAISE_HEAD = 10;

        private Post mPost;
        private int mReplyNumber; //回复总数
        /**
         * Last header holder bound; the refresh methods write into it directly. It is null until
         * the header is bound for the first time.
         */
        private HeaderHolder mHeaderHolder;

        PostDetailAdapter(List<Reply> list) {
            super(list);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (viewType == VIEW_TYPE_HEADER) {
                View view = inflater.inflate(R.layout.rv_header_post, parent, false);
                return new HeaderHolder(view); //返回的ViewHolder，正好对应要设置的值的ViewHolder
            }

            View view = inflater.inflate(R.layout.item_rv_post_reply_1, parent, false);
            return new DataHolder(view);
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                HeaderHolder headerHolder = (HeaderHolder) holder;//新的映射关系，对应的是viewholder构造函数里的view，即整个view
                // Stored before the mPost check, so the refresh methods can reach the header even
                // before the post arrives.
                mHeaderHolder = headerHolder;
                if (mPost == null) {
                    return;
                }

                Glide.with(headerHolder.itemView)
                        .load(mPost.headIcon)
                        .centerCrop()
                        .placeholder(R.mipmap.head_default)
                        .into(headerHolder.headIV);

                headerHolder.vipIV.setVisibility(mPost.vip ? View.VISIBLE : View.GONE);
                headerHolder.nameTV.setText(mPost.nickName);
                headerHolder.timeTV.setText(mPost.createTime);
                headerHolder.contentTV.setText(mPost.message);


                // Cleared first so that rebinding does not stack a second set of pictures.
                headerHolder.picsLayout.removeAllViewsInLayout(); //防止出现多次刷新数据导致的界面聚集
                if (mPost.pics != null && !mPost.pics.isEmpty()) {
                    // Each picture's click listener captures its own index into this list, which
                    // is passed to the preview screen.
                    final ArrayList<String> picsList = new ArrayList<>(mPost.pics.size());
                    picsList.addAll(mPost.pics);
                    LayoutInflater inflater = LayoutInflater.from(headerHolder.itemView.getContext());
                    int size = picsList.size();
                    for (int i = 0; i < size; ++i) {
                        ImageView iv = (ImageView) inflater.inflate(R.layout.child_linear_detail_pic, headerHolder.picsLayout, false);
                        Glide.with(headerHolder.itemView).load(picsList.get(i)).placeholder(R.mipmap.pic_default).error(R.mipmap.pic_error).into(iv);
                        final int picIndex = i;
                        iv.setOnClickListener(view -> {
                            Intent intent = PhotoPreviewActivity.getSaveModeIntent(PostDetailActivity.this, picsList, picIndex);
                            startActivity(intent);
                        });
                        headerHolder.picsLayout.addView(iv);
                    }
                }
                headerHolder.cityTV.setText(mPost.city);
                refreshPraiseNumberAndHead();
                refreshReplyNumber();
                // A tap on the header's head icon opens the poster's page through onHeadClick.
                headerHolder.headIV.setOnClickListener(this::onHeadClick);
            } else {
                DataHolder dataHolder = (DataHolder) holder;
                final Reply reply = getDataItemByPosition(position);

                Glide.with(dataHolder.itemView)
                        .load(reply.headIcon)
                        .centerCrop()
                        .placeholder(R.mipmap.head_default)
                        .into(dataHolder.headIV);
                dataHolder.vipIV.setVisibility(reply.vip ? View.VISIBLE : View.GONE);
                dataHolder.nameTV.setText(reply.nickName);
                dataHolder.timeTV.setText(reply.createTime);
                dataHolder.contentTV.setText(reply.message);
                dataHolder.replyTV.setText(String.valueOf(reply.childNumber));
                // A tap on a reply row opens its detail screen, with the reply passed as JSON.
                dataHolder.itemView.setOnClickListener(view -> {
                    Intent intent = ReplyDetailActivity.getParamIntent(PostDetailActivity.this,
                            new Gson().toJson(reply));
                    startActivity(intent);
                });
                dataHolder.headIV.setOnClickListener(this::onHeadClick);
            }
        }

        @Override
        public int getDataItemCount() {
            // One more than the replies, for the header: 3 replies give 4 items.
            return dataList.size() + 1;//算多一个header
        }

        @Override
        public int getDataItemViewType(int position) {
            return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_REPLY;
        }

        @Override
        public int viewPosition2DataIndex(int position) {
            // View position 1 maps to dataList index 0.
            return position - 1;//获取本地数据列表时，减1，即返回DataLoadAdapter中的dataList的index
        }

        //通过view点击的head来获取是那个点击的，从而去到相应人的个人主页
        public void onHeadClick(View view) {
            //虽然这个onHeadClick不是通过注解方式绑定的，但是注意在两个类中，即HeaderHolder和DataHolder中都应该要有这样的id也为iv_head的view
            //才能调用这个onHeadClick函数
            RecyclerView.ViewHolder holder = postDetailRV.findContainingViewHolder(view);
            // The holder is null when the view is no longer part of the list.
            if (holder == null) { //界面被回收了
                return;
            }
            // Position 0 opens the poster's page; any other position opens that reply author's
            // page.
            int position = holder.getAdapterPosition();
            if (position == 0) {
                if (mPost == null) {
                    return;
                }
                Intent intent = PostListActivity.getParamIntent(PostDetailActivity.this,
                        mPost.userId, mPost.headIcon, mPost.vip, mPost.nickName, mPost.userCreateTime);
                startActivity(intent);
            } else {
                Reply reply = getDataItemByPosition(position);
                Intent intent = PostListActivity.getParamIntent(PostDetailActivity.this,
                        reply.userId, reply.headIcon, reply.vip, reply.nickName, reply.userCreateTime);
                startActivity(intent);
            }
        }

        //为本地添加上回复
        void addNewReply(Reply reply) {
            if (reply != null) {
                // Index 0 of dataList is view position 1, directly under the header, so the new
                // reply appears first.
                dataList.add(0, reply);
                notifyItemInserted(1);
            }
        }

        void refreshPraiseNumberAndHead() {
            if (mHeaderHolder == null) {
                return;
            }

            // Writes the praise count through a format string, then rebuilds the head icons from
            // scratch.
            mHeaderHolder.praiseTV.setText(getString(R.string.praise_number, mPost.praiseNumber));
            mHeaderHolder.headsLayout.removeAllViewsInLayout();
            if (mPost.praiseUserHeadIcon != null && !mPost.praiseUserHeadIcon.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(mHeaderHolder.itemView.getContext());
                // At most MAX_PRAISE_HEAD icons: 15 praises show 10.
                int size = Math.min(mPost.praiseUserHeadIcon.size(), MAX_PRAISE_HEAD);
                //只显示前10个的点赞
                for (int i = 0; i < size; ++i) {
                    ImageView iv = (ImageView) inflater.inflate(R.layout.child_linear_praise_head, mHeaderHolder.headsLayout, false);
                    Glide.with(mHeaderHolder.itemView)
                            .load(mPost.praiseUserHeadIcon.get(i))
                            .centerCrop()
                            .placeholder(R.mipmap.head_default)
                            .into(iv);
                    mHeaderHolder.headsLayout.addView(iv);
                }
            }
        }

        void refreshReplyNumber() {
            if (mHeaderHolder == null) {
                return;
            }
            // Shows the locally kept total, which the reply list observer sets and a successful
            // reply raises by one.
            mHeaderHolder.replyTV.setText(String.valueOf(mReplyNumber));
        }

        /**
         * Fields are filled by ButterKnife.bind in the constructor through the generated header
         * binding.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_head) ImageView headIV;
            @BindView(R.id.iv_vip) ImageView vipIV;
            @BindView(R.id.tv_name) TextView nameTV;
            @BindView(R.id.tv_time) TextView timeTV;
            @BindView(R.id.tv_content) TextView contentTV;
            @BindView(R.id.layout_pics) LinearLayout picsLayout;
            @BindView(R.id.tv_city) TextView cityTV;

            @BindView(R.id.tv_praise) TextView praiseTV;
            @BindView(R.id.layout_heads) LinearLayout headsLayout;
            @BindView(R.id.tv_reply) TextView replyTV;

            HeaderHolder(@NonNull View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        class DataHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_head) ImageView headIV;
            @BindView(R.id.iv_vip) ImageView vipIV;
            @BindView(R.id.tv_name) TextView nameTV;
            @BindView(R.id.tv_time) TextView timeTV;
            @BindView(R.id.tv_content) TextView contentTV;
            @BindView(R.id.tv_reply) TextView replyTV;

            DataHolder(@NonNull View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    //启动帖子详情页，postJson为帖子的JSON
    public static Intent getParamIntent(Context context, String postJson) {
        // The post JSON becomes EXTRA_POST, which onCreate parses for the post id and the owner
        // check.
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(EXTRA_POST, postJson);
        //这个postJson，里面会有，帖子的userId，通过这个userId，来告诉后面的PostDetailActivity
        //改人是否为自己账户下的
        return intent;
    }
}
