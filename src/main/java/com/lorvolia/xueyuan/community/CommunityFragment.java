/*
 * Shows a paged feed of community posts with an ad carousel as its first row, pull-to-refresh at
 * the top and automatic loading of the next page at the bottom. Refresh and load both ask
 * CommunityViewModel for a page. The single post-list observer tells which request it is answering
 * from the adapter's LOADING state, then either appends and advances mPageIndex or restarts the
 * list and resets the index. Posts created or deleted in other screens come back through
 * onActivityResult and are patched into the adapter in place.
 */
package com.lorvolia.xueyuan.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.xueyuan.MainViewModel;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.custom.AdvAdapter;
import com.lorvolia.xueyuan.common.custom.AutoLoadAdapter;
import com.lorvolia.xueyuan.common.custom.DataLoadAdapter;
import com.lorvolia.xueyuan.common.custom.HeaderRefreshLayout;
import com.lorvolia.xueyuan.common.custom.LightRefreshHeader;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.photo.NinePhotoLayout;
import com.lorvolia.xueyuan.common.photo.PhotoPreviewActivity;
import com.lorvolia.xueyuan.common.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements
		HeaderRefreshLayout.OnRefreshListener, AutoLoadAdapter.OnLoadListener {
	/**
	 * Request codes let onActivityResult tell a new-post result from a post-detail result; any
	 * other code goes to the superclass.
	 */
	private static final int ACTIVITY_REQUEST_NEW_POST = 40;
	private static final int ACTIVITY_REQUEST_POST_DETAIL = 41;

	@BindView(R.id.tv_warn)
	TextView warnTV;
	@BindView(R.id.iv_close)
	ImageView closeIV;
	@BindView(R.id.layout_refresh)
	HeaderRefreshLayout refreshLayout;
	@BindView(R.id.rv_community)
	RecyclerView communityRV;

	private MainViewModel mainViewModel;
	private CommunityViewModel viewModel;
	private BaseObserver<PostListWrap> postListObserver;

	private CommunityAdapter communityAdapter;
	/**
	 * Last page shown; the next automatic load asks for mPageIndex + 1.
	 */
	private int mPageIndex;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_community, container,
				false);
		ButterKnife.bind(this, view);

		warnTV.postDelayed(() -> warnTV.setSelected(true), 2000);
		refreshLayout.setRefreshHeader(new LightRefreshHeader());
		refreshLayout.setOnRefreshListener(this);
		communityRV.setHasFixedSize(true);
		communityRV.setLayoutManager(new LinearLayoutManager(getActivity()));
		communityRV.addItemDecoration(new DividerItemDecoration(getActivity(),
				DividerItemDecoration.VERTICAL));
		// Starts with no posts; the header row exists anyway because getDataItemCount always adds
		// one.
		communityAdapter = new CommunityAdapter(null);
		communityRV.setAdapter(communityAdapter);
		communityAdapter.setOnLoadListener(this);

		// Has to run before the observe call below, or a null observer would be registered.
		initObservers();

		viewModel = ViewModelProviders.of(this).get(CommunityViewModel.class);
		// Asking before observing loses nothing, because LiveData hands its latest value to an
		// observer when it starts observing.
		viewModel.getCommunityPostList(Constant.FIRST_PAGE_INDEX);
		viewModel.livePostList.observe(getViewLifecycleOwner(), postListObserver);

		/* 获取轮播图的一部分作为头部广告 */
		// Both lists are observed for this view only, so a new view does not add to the old ones.
		mainViewModel = ViewModelProviders.of(getActivity()).get(
				MainViewModel.class);
		mainViewModel.liveAdvList
				.observe(
						getViewLifecycleOwner(),
						wrap -> {
							// A missing body gives a null list, which is passed on to
							// subsetAdvList unchanged.
							List<AdvListWrap.Adv> advList = wrap.bo == null ? null
									: wrap.bo.data;
							// Posted to the list so the header row gets a chance to bind first;
							// while no header holder is bound, setAdvList only keeps the list.
							communityRV
									.post(() -> communityAdapter
											.setAdvList(mainViewModel
													.subsetAdvList(advList)));
						});

		return view;
	}

	private void initObservers() {
		postListObserver = new BaseObserver<PostListWrap>(
				(BaseActivity) getActivity()) {
			@Override
			protected void onSuccess(PostListWrap wrap) {
				// LOADING means this answers onLoad's request, so the index follows it: if page 3
				// is shown, the load asks for 4, and success makes mPageIndex 4. In any other
				// state the answer is for a refresh or the first request.
				if (communityAdapter.getState() == AutoLoadAdapter.State.LOADING) {
					mPageIndex++;
					communityAdapter.addData(wrap.bo, false);
				} else {
					mPageIndex = Constant.FIRST_PAGE_INDEX;
					communityAdapter.addData(wrap.bo, true);
				}
				// A page with fewer posts than COMMON_PAGE_SIZE, or no page at all, means the feed
				// has run out; otherwise the adapter goes idle so the next load can start.
				if (wrap.bo == null || wrap.bo.size() < Constant.COMMON_PAGE_SIZE) {
					showToast("没有更多了", Toast.LENGTH_SHORT);
					communityAdapter.setEnd();
				} else {
					communityAdapter.setIdle();
				}
			}

			@Override
			protected void onGeneralFail(PostListWrap wrap) {
				// Only a failed page load has adapter state to undo.
				if (communityAdapter.getState() == AutoLoadAdapter.State.LOADING)
					communityAdapter.setIdle();
			}

			@Override
			protected void onFinish() {
				// Ends the pull-to-refresh spinner, whichever request this answer was for.
				if (refreshLayout.isRefreshing())
					refreshLayout.stopRefreshing();
			}
		};
	}

	@Override
	public void onRefresh() {
		// A refresh during a page load is dropped, so the shared observer cannot confuse the two
		// answers.
		if (this.communityAdapter.getState() == AutoLoadAdapter.State.LOADING) {
			refreshLayout.stopRefreshing();
		} else {
			viewModel.getCommunityPostList(Constant.FIRST_PAGE_INDEX);
		}
	}

	@Override
	public void onLoad() {
		// The mirror rule: a load during a refresh is cancelled by going back to idle.
		if (refreshLayout.isRefreshing()) {
			communityAdapter.setIdle();
		} else {
			viewModel.getCommunityPostList(mPageIndex + 1);
		}
	}

	@OnClick({ R.id.iv_close, R.id.iv_back_top, R.id.iv_new_post })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			warnTV.setVisibility(View.GONE);
			closeIV.setVisibility(View.GONE);
			break;
		case R.id.iv_back_top:
			// Position 0 is the ad header, so this shows the top of the carousel.
			communityRV.scrollToPosition(0);
			break;
		case R.id.iv_new_post:
			startActivityForResult(NewPostActivity.getParamIntent(getActivity()),
					ACTIVITY_REQUEST_NEW_POST);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ACTIVITY_REQUEST_NEW_POST:
			if (resultCode == Activity.RESULT_OK && data != null) {
				String postJson = data.getStringExtra(NewPostActivity.EXTRA_POST);
				// fromJson returns null for a null extra, and addNewPost ignores a null post.
				Post post = new Gson().fromJson(postJson, Post.class);
				communityAdapter.addNewPost(post);
			}
			break;
		case ACTIVITY_REQUEST_POST_DETAIL:
			if (resultCode == Activity.RESULT_OK && data != null) {
				String deleteId = data.getStringExtra(PostDetailActivity.EXTRA_DELETE);
				// A null id matches no post, so nothing is removed.
				communityAdapter.deletePostById(deleteId);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * View position 0 is the ad header and every later position shows one post, offset by one.
	 */
	class CommunityAdapter extends DataLoadAdapter<Post> {

		static final int VIEW_TYPE_HEADER = 0;
		static final int VIEW_TYPE_POST = 1;

		/**
		 * The holder that currently shows position 0; null until the header is first bound.
		 */
		private HeaderHolder mHeaderHolder;
		/**
		 * The last ads handed in, applied again when the header is bound to a new holder.
		 */
		private List<AdvListWrap.Adv> mAdvList;

		CommunityAdapter(List<Post> postList) {
			super(postList);
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateDataViewHolder(
				@NonNull ViewGroup parent, int viewType) {
			System.out.println("onCreateDataViewHolder");
			RecyclerView.ViewHolder holder;
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// The view type picks between the ad header layout and the post row layout.
			if (viewType == VIEW_TYPE_HEADER) {
				View view = inflater.inflate(R.layout.rv_header_adv, parent,
						false);
				holder = new HeaderHolder(view);
			} else {
				View view = inflater.inflate(R.layout.item_rv_community,
						parent, false);
				holder = new DataHolder(view);
			}
			return holder;
		}

		@Override
		public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder,
				int position) {
			System.out.println("onBindDataViewHolder");
			// The header has no post data; its holder is kept so setAdvList can fill it later. A
			// new header holder gets the ads that arrived before it.
			if (position == 0) {
				boolean newHeader = mHeaderHolder != holder;
				mHeaderHolder = (HeaderHolder) holder;
				if (newHeader && mAdvList != null)
					setAdvList(mAdvList);
				return;
			}
			final DataHolder dataHolder = (DataHolder) holder;
			// Reached only for positions of 1 and up, so a post is always found one data index
			// lower.
			final Post post = getDataItemByPosition(position);
			Glide.with(dataHolder.itemView).load(post.headIcon)
					.centerCrop().placeholder(R.mipmap.head_default)
					.into(dataHolder.headIV);
			dataHolder.vipIV.setVisibility(post.vip ? View.VISIBLE : View.GONE);
			dataHolder.nameTV.setText(post.nickName);
			dataHolder.timeTV.setText(post.createTime);
			dataHolder.cityTV.setText(post.city);
			dataHolder.subjectTV.setText(TextUtil.formatSubject(post.type));
			dataHolder.contentTV.setText(post.message);
			dataHolder.ninePhotoLayout.display(post.pics);
			dataHolder.viewTV.setText(String.valueOf(post.view));
			dataHolder.likeTV.setText(String.valueOf(post.praiseNumber));
			// A like is shown as the selected state. This needs a signed-in account whose head
			// icon is among the post's liker icons.
			dataHolder.likeTV
					.setSelected(
							post.praiseUserHeadIcon != null &&
							((App) getActivity().getApplication()).account !=
									null && post.praiseUserHeadIcon.contains(
											((App) getActivity()
													.getApplication()).account.headIcon));
			dataHolder.replyTV.setText(String.valueOf(post.commentNumber));

			// The whole post goes to the detail screen as JSON; a deletion there comes back under
			// ACTIVITY_REQUEST_POST_DETAIL.
			dataHolder.itemView.setOnClickListener(v -> {
				Intent intent = PostDetailActivity.getParamIntent(
						getActivity(), new Gson().toJson(post));
				CommunityFragment.this.startActivityForResult(intent,
						ACTIVITY_REQUEST_POST_DETAIL);
			});

			dataHolder.headIV.setOnClickListener(v -> {
				Intent intent = PostListActivity.getParamIntent(
						getActivity(), post.userId, post.headIcon,
						post.vip, post.nickName, post.userCreateTime);
				CommunityFragment.this.startActivity(intent);
			});
			// The tapped picture's index and the full list of urls open the preview at that
			// picture.
			dataHolder.ninePhotoLayout.setChildClickListener((i, urls) -> {
				Intent intent = PhotoPreviewActivity.getSaveModeIntent(
						getActivity(), urls, i);
				CommunityFragment.this.startActivity(intent);
			});
			dataHolder.likeTV.setOnClickListener(v -> {
				// A like cannot be undone, so a selected count only shows a message.
				if (dataHolder.likeTV.isSelected()) {
					showToast("点赞不可取消", Toast.LENGTH_SHORT);
					return;
				}

				// The local count changes when the animation ends, written into the Post itself, so
				// rebinding shows it. The selection is set at once, below.
				Animation animation = AnimationUtils.loadAnimation(
						v.getContext(), R.anim.post_like);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The list is created on first use so the first like on a post can be
						// recorded.
						if (post.praiseUserHeadIcon == null) {
							post.praiseUserHeadIcon = new ArrayList<>();
						}
						post.praiseUserHeadIcon.add(
								((App) getActivity().getApplication()).account.headIcon);
						post.praiseNumber++;
						dataHolder.likeTV.setSelected(true);
						dataHolder.likeTV.setText(String.valueOf(post.praiseNumber));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				// Without a signed-in account the method returns before any change, and the
				// animation built above is never started.
				if (!checkLogin()) return;
				// Selected at once, so a second tap during the animation sends no second like.
				dataHolder.likeTV.setSelected(true);
				dataHolder.likeAnimIV.startAnimation(animation);
				// Sent alongside the animation; the local count does not wait for the server's
				// answer.
				viewModel.updatePostPraise(post.id,
						((App) getActivity().getApplication()).account);
			});
		}

		@Override
		public int getDataItemCount() {
			System.out.println("getDataItemCount");
			// One extra row for the header, so an empty feed still reports a count of one.
			return dataList.size() + 1;
		}

		/**
		 * Only keeps the list until the header has been bound. Otherwise it adds one indicator dot
		 * per actual ad and wires the pager.
		 */
		void setAdvList(List<AdvListWrap.Adv> advList) {
			mAdvList = advList;
			// Before any header is bound, the list is only kept; onBindDataViewHolder applies it
			// later.
			if (mHeaderHolder == null) return;
			AdvAdapter advAdapter = new AdvAdapter(advList);
			int count = advAdapter.getActualCount();
			LayoutInflater inflater = LayoutInflater.from(mHeaderHolder
					.itemView.getContext());
			for (int i = 0; i < count; i++)
				inflater.inflate(R.layout.child_linear_pager_dot,
						mHeaderHolder.indicatorLL, true);
			// mPage starts at 0, so the first dot is selected; getChildAt gives null when no dots
			// were added.
			View currentDot = mHeaderHolder.indicatorLL.getChildAt(mHeaderHolder.mPage);
			if (currentDot != null)
				currentDot.setSelected(true);
			mHeaderHolder.advLVP.setLoopAdapter(advAdapter);
			mHeaderHolder.advLVP
					.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
						@Override
						public void onPageSelected(int i) {
							// The page index from the pager is used directly as an index into the
							// dot row.
							mHeaderHolder.indicatorLL
									.getChildAt(mHeaderHolder.mPage)
									.setSelected(false);
							mHeaderHolder.mPage = i;
							mHeaderHolder.indicatorLL
									.getChildAt(mHeaderHolder.mPage)
									.setSelected(true);
						}
					});
			// Automatic turning runs only when there is more than one ad.
			mHeaderHolder.advLVP.setTurning(count > 1);
		}

		void addNewPost(Post post) {
			if (post != null) {
				// Data index 0 is view position 1, just below the header.
				this.dataList.add(0, post);
				notifyItemInserted(1);
			}
		}

		void deletePostById(String id) {
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).id.equals(id)) {
					dataList.remove(i);
					// view positions are shifted by one for the header
					notifyItemRemoved(i + 1);
					break;
				}
			}
		}

		@Override
		public int getDataItemViewType(int index) {
			// Only the first row is the header; every other index is a post.
			return index == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_POST;
		}

		@Override
		public int viewPosition2DataIndex(int position) {
			// For example, view position 3 maps to data index 2; the header's position 0 maps to
			// -1.
			return position - 1;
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
			@BindView(R.id.tv_city)
			TextView cityTV;
			@BindView(R.id.tv_subject)
			TextView subjectTV;
			@BindView(R.id.tv_content)
			TextView contentTV;

			@BindView(R.id.layout_nine_photo)
			NinePhotoLayout ninePhotoLayout;

			@BindView(R.id.tv_view)
			TextView viewTV;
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

		class HeaderHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.lvp_adv)
			LoopViewPager advLVP;
			@BindView(R.id.ll_indicator)
			LinearLayout indicatorLL;

			/**
			 * Index of the selected indicator dot; starts at 0 and follows onPageSelected.
			 */
			int mPage;

			HeaderHolder(@NonNull View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
