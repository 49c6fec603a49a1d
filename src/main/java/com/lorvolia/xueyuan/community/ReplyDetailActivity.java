/*
 * Shows one comment with its replies and lets the user reply to it. The comment arrives as JSON in
 * the launching intent; only its id is kept and used to request pages of detail through
 * ReplyDetailViewModel. Each response lands in getReplyObserver, which either replaces the header
 * and list (first load or pull-to-refresh) or appends a page, deciding by the adapter's LOADING
 * state. onRefresh and onLoad refuse to start while the other is running, so that state tells
 * which request answered. Submitted replies come back through replyReplyObserver and appear at the
 * top of the list.
 */
package com.lorvolia.xueyuan.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.List;

public class ReplyDetailActivity extends BaseActivity
    implements HeaderRefreshLayout.OnRefreshListener, AutoLoadAdapter.OnLoadListener {

  public static final String EXTRA_REPLY = "reply";
  private InputMethodManager imManager;
  /**
   * Last page loaded successfully; onLoad asks for the one after it.
   */
  private int mPageIndex;
  private ReplyDetailAdapter replyDetailAdapter;
  private ReplyDetailViewModel viewModel;
  /**
   * Id of the comment on show, parsed from the intent and used for every detail request and new
   * reply.
   */
  private String inReplyId;

  @BindView(R.id.tv_cancel)
  TextView cancelTV;
  @BindView(R.id.layout_refresh)
  HeaderRefreshLayout refreshLayout;
  @BindView(R.id.rv_reply_detail)
  RecyclerView replyDetailRV;
  @BindView(R.id.et_reply)
  EditText replyET;
  @BindView(R.id.layout_reply1)
  RelativeLayout replyLayout1;
  @BindView(R.id.layout_reply2)
  RelativeLayout replyLayout2;
  @BindView(R.id.tv_reply)
  TextView replyTV;
  @BindView(R.id.tv_submit)
  TextView submitTV;
  @BindView(R.id.tv_title)
  TextView titleTV;

  private BaseObserver<ReplyWrap> getReplyObserver = new BaseObserver<ReplyWrap>(this) {
    @Override
    protected void onSuccess(ReplyWrap wrap) {
      // LOADING means this answers an onLoad page request; otherwise it answers the first load or
      // a refresh, which restart paging from the first page and replace the header comment.
      if (replyDetailAdapter.getState() == AutoLoadAdapter.State.LOADING) {
        mPageIndex++;
        replyDetailAdapter.addData(wrap.bo.childComment, false);
      } else {
        mPageIndex = Constant.FIRST_PAGE_INDEX;
        replyDetailAdapter.mReply = wrap.bo;
        replyDetailAdapter.addData(wrap.bo.childComment, true);
        replyTV.setText(String.valueOf(replyDetailAdapter.mReply.childNumber));
      }
      // A full page means more may follow. If the page size were 10, a page of 10 replies returns
      // the adapter to idle so scrolling can load more, while 7 replies or a null list ends paging
      // and shows a toast.
      if (wrap.bo.childComment != null && wrap.bo.childComment.size() >= Constant.COMMON_PAGE_SIZE) {
        replyDetailAdapter.setIdle();
      } else {
        showToast("没有更多了", Toast.LENGTH_SHORT);
        replyDetailAdapter.setEnd();
      }
    }

    @Override
    protected void onGeneralFail(ReplyWrap wrap) {
      // Returning to idle lets the next scroll retry; mPageIndex is untouched, so the same page is
      // asked for again.
      if (replyDetailAdapter.getState() == AutoLoadAdapter.State.LOADING) {
        replyDetailAdapter.setIdle();
      }
    }

    @Override
    protected void onFinish() {
      // Clears the pull-to-refresh indicator if this response answered a refresh.
      if (refreshLayout.isRefreshing()) {
        refreshLayout.stopRefreshing();
      }
    }
  };
  private BaseObserver<ReplyWrap> replyReplyObserver = new BaseObserver<ReplyWrap>(this) {
    @Override
    protected void onSuccess(ReplyWrap wrap) {
      // Closes the input bar, then raises the count in both the bottom bar and the header and
      // inserts the returned reply just under the header, without refetching.
      resetReplyBar();
      showToast("回复成功", Toast.LENGTH_SHORT);
      // 暂时在本地添加一个新的回复, 刷新后会被更新
      replyDetailAdapter.mReply.childNumber++;
      replyTV.setText(String.valueOf(replyDetailAdapter.mReply.childNumber));
      replyDetailAdapter.refreshReplyNumber();
      replyDetailAdapter.addNewReply(wrap.bo);
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reply_detail);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    String replyJson = intent.getStringExtra(EXTRA_REPLY);
    // Only the id is taken from the parsed comment; the header is filled from the server response.
    Reply reply = new Gson().fromJson(replyJson, Reply.class);
    inReplyId = reply.id;

    titleTV.setText("评论详情");
    refreshLayout.setRefreshHeader(new LightRefreshHeader());
    refreshLayout.setOnRefreshListener(this);
    replyDetailRV.setHasFixedSize(true);
    replyDetailRV.setLayoutManager(new LinearLayoutManager(this));
    replyDetailRV.addItemDecoration(
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // Created with no data; mReply stays null until the first response arrives.
    replyDetailAdapter = new ReplyDetailAdapter(null);
    replyDetailRV.setAdapter(replyDetailAdapter);
    replyDetailAdapter.setOnLoadListener(this);
    imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    viewModel = ViewModelProviders.of(this).get(ReplyDetailViewModel.class);
    // Observing after the request still works, because LiveData hands its latest value to an
    // observer once it becomes active.
    viewModel.getReplyDetail(inReplyId, Constant.FIRST_PAGE_INDEX);
    viewModel.liveReply.observe(this, getReplyObserver);
  }

  @Override
  public void onRefresh() {
    // getReplyObserver tells refresh and paging apart by the adapter state, so a refresh during a
    // page load is cancelled at once.
    if (replyDetailAdapter.getState() == AutoLoadAdapter.State.LOADING) {
      refreshLayout.stopRefreshing();
    } else {
      viewModel.getReplyDetail(inReplyId, Constant.FIRST_PAGE_INDEX);
    }
  }

  @Override
  public void onLoad() {
    // Likewise a page load during a refresh is dropped by returning the adapter to idle.
    if (refreshLayout.isRefreshing()) {
      replyDetailAdapter.setIdle();
    } else {
      viewModel.getReplyDetail(inReplyId, mPageIndex + 1);
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_reply_hint, R.id.tv_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_cancel:
        resetReplyBar();
        break;
      case R.id.tv_reply_hint:
        // Swaps the collapsed bar for the input bar and opens the keyboard on the text field.
        replyLayout1.setVisibility(View.GONE);
        replyLayout2.setVisibility(View.VISIBLE);
        replyET.requestFocus();
        imManager.showSoftInput(replyET, InputMethodManager.SHOW_IMPLICIT);
        break;
      case R.id.tv_submit:
        // mReply is null until a detail response has arrived, and the reply handler updates its
        // count, so submitting is refused before then.
        if (replyDetailAdapter.mReply == null) {
          showToast("请刷新评论", Toast.LENGTH_SHORT);
        } else {
          String content = replyET.getText().toString();
          // Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
          if (content.trim().length() == 0) {
            showToast("请输入回复内容", Toast.LENGTH_SHORT);
          } else if (checkLogin()) {
            // commentId is the comment on show, so the reply attaches to it; the result reaches
            // replyReplyObserver through liveReplyTo.
            ReplyOrReportParam param = new ReplyOrReportParam();
            param.commentId = inReplyId;
            param.message = content;
            viewModel.replyToReply(param, ((App) getApplication()).account);
            viewModel.liveReplyTo.observe(this, replyReplyObserver);
          }
        }
        break;
    }
  }

  /**
   * Restores the collapsed bar: clears the draft, swaps the two bars back and hides the keyboard.
   */
  private void resetReplyBar() {
    replyET.setText(null);
    replyLayout1.setVisibility(View.VISIBLE);
    replyLayout2.setVisibility(View.GONE);
    imManager.hideSoftInputFromWindow(replyET.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * The JSON stored under EXTRA_REPLY must parse into a Reply, since onCreate reads its id.
   */
  public static Intent getParamIntent(Context context, String replyJson) {
    Intent intent = new Intent(context, ReplyDetailActivity.class);
    intent.putExtra(EXTRA_REPLY, replyJson);
    return intent;
  }

  /**
   * Position 0 is a header showing mReply, followed by the replies in dataList. Positions shift by
   * one, so with 3 replies there are 4 rows and row 2 shows dataList index 1.
   */
  class ReplyDetailAdapter extends DataLoadAdapter<Reply> {
    static final int VIEW_TYPE_HEADER = 0;
    static final int VIEW_TYPE_REPLY = 1;
    /**
     * Set when the header is bound so refreshReplyNumber can update the count without rebinding;
     * null until then.
     */
    private HeaderHolder mHeaderHolder;
    private Reply mReply;

    ReplyDetailAdapter(List<Reply> dataList) {
      super(dataList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      if (viewType != VIEW_TYPE_HEADER) {
        View view = inflater.inflate(R.layout.item_rv_post_reply_2, parent, false);
        return new DataHolder(view);
      } else {
        View view = inflater.inflate(R.layout.rv_header_reply, parent, false);
        return new HeaderHolder(view);
      }
    }

    @Override
    public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (position == 0) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        mHeaderHolder = headerHolder;
        // Before the first response there is nothing to show, so the header keeps its layout
        // defaults.
        if (mReply == null) return;
        Glide.with(headerHolder.itemView)
            .load(mReply.headIcon).centerCrop().placeholder(R.mipmap.head_default)
            .into(headerHolder.headIV);
        headerHolder.vipIV.setVisibility(mReply.vip ? View.VISIBLE : View.GONE);
        headerHolder.nameTV.setText(mReply.nickName);
        headerHolder.timeTV.setText(mReply.createTime);
        headerHolder.contentTV.setText(mReply.message);
        refreshReplyNumber();
        headerHolder.headIV.setOnClickListener(this::onHeadClick);
      } else {
        DataHolder dataHolder = (DataHolder) holder;
        Reply reply = getDataItemByPosition(position);
        Glide.with(dataHolder.itemView)
            .load(reply.headIcon).centerCrop().placeholder(R.mipmap.head_default)
            .into(dataHolder.headIV);
        dataHolder.vipIV.setVisibility(reply.vip ? View.VISIBLE : View.GONE);
        dataHolder.nameTV.setText(reply.nickName);
        dataHolder.timeTV.setText(reply.createTime);
        dataHolder.contentTV.setText(reply.message);
        dataHolder.headIV.setOnClickListener(this::onHeadClick);
      }
    }

    @Override
    public int getDataItemCount() {
      // One extra row for the header.
      return dataList.size() + 1;
    }

    public void onHeadClick(View view) {
      // The clicked avatar's current row decides whose posts open; a view no longer in the list
      // yields no holder and the click is ignored.
      RecyclerView.ViewHolder holder = replyDetailRV.findContainingViewHolder(view);
      if (holder == null) return;
      int position = holder.getAdapterPosition();
      Intent intent;
      // Row 0 opens the header comment's author, other rows the author of that reply.
      if (position == 0) {
        if (mReply == null) return;
        intent = PostListActivity.getParamIntent(ReplyDetailActivity.this, mReply.userId,
            mReply.headIcon, mReply.vip, mReply.nickName, mReply.userCreateTime);
      } else {
        Reply reply = getDataItemByPosition(position);
        intent = PostListActivity.getParamIntent(ReplyDetailActivity.this, reply.userId,
            reply.headIcon, reply.vip, reply.nickName, reply.userCreateTime);
      }
      startActivity(intent);
    }

    void addNewReply(Reply reply) {
      if (reply == null) return;
      // Index 0 of dataList is adapter position 1, directly below the header.
      dataList.add(0, reply);
      notifyItemInserted(1);
    }

    void refreshReplyNumber() {
      // Does nothing until the header row has been bound once.
      if (mHeaderHolder == null) return;
      mHeaderHolder.replyTV.setText(String.valueOf(mReply.childNumber));
    }

    @Override
    public int getDataItemViewType(int position) {
      return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_REPLY;
    }

    @Override
    public int viewPosition2DataIndex(int position) {
      // Example: position 3 maps to dataList index 2.
      return position - 1;
    }

    /**
     * Holder for a reply row; ButterKnife fills its fields from the item view.
     */
    class DataHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.tv_content)
      TextView contentTV;
      @BindView(R.id.iv_head)
      ImageView headIV;
      @BindView(R.id.tv_name)
      TextView nameTV;
      @BindView(R.id.tv_time)
      TextView timeTV;
      @BindView(R.id.iv_vip)
      ImageView vipIV;

      DataHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }

    /**
     * Holder for the header row; like a reply row, plus replyTV for the reply count.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.tv_content)
      TextView contentTV;
      @BindView(R.id.iv_head)
      ImageView headIV;
      @BindView(R.id.tv_name)
      TextView nameTV;
      @BindView(R.id.tv_reply)
      TextView replyTV;
      @BindView(R.id.tv_time)
      TextView timeTV;
      @BindView(R.id.iv_vip)
      ImageView vipIV;

      HeaderHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
