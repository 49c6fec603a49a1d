/*
 * Shows, inside a parent fragment, a looping advert pager with dot indicators, a list of videos
 * for one subject, two share buttons, and a retry button for a failed video load. The video list
 * comes from the parent's ExamViewModel, and filterBySubject narrows each result to this
 * fragment's subject before VideoAdapter shows it. Adverts come from the activity's MainViewModel
 * and pass through subsetAdvList before showAdvs builds the pager. Tapping a row opens
 * VideoDetailActivity with the subject and the video as JSON.
 */
package com.lorvolia.xueyuan.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.xueyuan.MainViewModel;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseFragment;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.custom.AdvAdapter;
import com.lorvolia.xueyuan.common.custom.LoopViewPager;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.wxapi.WXWrapper;

import java.util.List;

public class ExamVideoFragment extends BaseFragment {

    /**
     * The subject goes into the arguments, which are kept when the fragment is recreated;
     * onCreateView reads it back.
     */
    static ExamVideoFragment newInstance(int subject) {
        Bundle args = new Bundle();
        args.putInt("subject", subject);
        ExamVideoFragment fragment = new ExamVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.lvp_adv) LoopViewPager advVP;
    @BindView(R.id.ll_indicator) LinearLayout indicatorLL;
    @BindView(R.id.lv_video) ListView videoLV;
    @BindView(R.id.tv_retry) TextView retryTV;

    private VideoAdapter videoAdapter;
    private ExamViewModel viewModel;
    private MainViewModel mainViewModel;

    private int mSubject;
    /**
     * Index of the selected indicator dot; shared by showAdvs and its page listener, and starts at
     * 0.
     */
    private int mPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_exam_video, container, false);
        ButterKnife.bind(this, itemView);

        mSubject = getArguments().getInt("subject");
        videoLV.setAdapter(videoAdapter = new VideoAdapter());

        // Scoped to the parent fragment, so every child of that parent shares one ExamViewModel
        // and its video list.
        viewModel = ViewModelProviders.of(getParentFragment()).get(ExamViewModel.class);
        // A failure shows the retry view and a later success hides it again.
        viewModel.liveVideoInfoList.observe(getViewLifecycleOwner(), new BaseObserver<VideoInfoListWrap>((BaseActivity) getActivity()) {
            @Override
            protected void onSuccess(VideoInfoListWrap data) {
                retryTV.setVisibility(View.GONE);
                videoAdapter.setData(viewModel.filterBySubject(data.bo, mSubject));
            }

            @Override
            protected void onGeneralFail(VideoInfoListWrap data) {
                retryTV.setVisibility(View.VISIBLE);
            }
        });
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        mainViewModel.liveAdvList.observe(getViewLifecycleOwner(), wrap -> {
            // A response with no bo body is passed on as a null list for subsetAdvList to handle.
            List<AdvListWrap.Adv> advList = wrap.bo != null ? wrap.bo.data : null;
            showAdvs(mainViewModel.subsetAdvList(advList));
        });

        return itemView;
    }

    class VideoAdapter extends BaseAdapter {

        List<VideoInfoWrap.VideoInfo> videoInfoList;

        /**
         * Keeps the given list reference without copying it; a null list makes getCount return 0,
         * so the list shows empty.
         */
        void setData(List<VideoInfoWrap.VideoInfo> videoInfoList) {
            this.videoInfoList = videoInfoList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return videoInfoList == null ? 0 : videoInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Row recycling: a new row stores its Holder as the view tag, and a recycled row takes
            // it back from the tag.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lv_video, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            VideoInfoWrap.VideoInfo videoInfo = videoInfoList.get(i);
            // Glide ties the request to the ImageView, so loading into a recycled row replaces any
            // load still pending for its old item.
            Glide.with(holder.videoIV)
                    .load(videoInfo.logo)
                    .centerCrop()
                    .placeholder(R.mipmap.pic_default)
                    .error(R.mipmap.pic_error)
                    .into(holder.videoIV);
            holder.lengthTV.setText(videoInfo.time);
            holder.titleTV.setText(videoInfo.title);
            holder.contentTV.setText(videoInfo.description);
            holder.praiseTV.setText(TextUtil.formatNumber(videoInfo.praise));
            holder.playTV.setText(TextUtil.formatNumber(videoInfo.play));
            // The click listener is set again on every bind, so a recycled row opens the video it
            // now shows.
            holder.itemView.setOnClickListener(v -> {
                startActivity(VideoDetailActivity.getParamIntent(getActivity(), mSubject, new Gson().toJson(videoInfo)));
            });
            return view;
        }

        class Holder {
            View itemView;
            @BindView(R.id.iv_video) ImageView videoIV;
            @BindView(R.id.tv_length) TextView lengthTV;
            @BindView(R.id.tv_title) TextView titleTV;
            @BindView(R.id.tv_content) TextView contentTV;
            @BindView(R.id.tv_praise) TextView praiseTV;
            @BindView(R.id.tv_play) TextView playTV;

            /**
             * ButterKnife.bind fills the annotated view fields from the row view through the
             * Holder binding.
             */
            Holder(View itemView) {
                ButterKnife.bind(this, itemView);
                this.itemView = itemView;
            }
        }
    }

    @OnClick({R.id.tv_friends, R.id.tv_moments, R.id.tv_retry})
    public void onClick(View view) {
        // Both share cases send the same page, title, description and icon and differ only in the
        // share target constant.
        switch (view.getId()) {
            case R.id.tv_friends:
                WXWrapper.share(getActivity(), WXWrapper.newWXWebpageObject("http://www.download.example/download/#/drive"),
                        "\u8003\u9a7e\u7167\uff0c\u7528\u5e73\u5b89\u9a7e\u8003",
                        "\u5168\u9762\u7684\u9898\u5e93\uff0c\u5468\u8be6\u7684\u6280\u5de7\uff0c\u6d3b\u8dc3\u7684\u5b66\u5458\u793e\u533a\uff0c\u52a9\u529b\u60a8\u8f7b\u677e\u8003\u9a7e\u7167\uff01",
                        FileUtil.getAppIconBytes(getActivity()), WXWrapper.SHARE_SESSION);
                break;
            case R.id.tv_moments:
                WXWrapper.share(getActivity(), WXWrapper.newWXWebpageObject("http://www.download.example/download/#/drive"),
                        "\u8003\u9a7e\u7167\uff0c\u7528\u5e73\u5b89\u9a7e\u8003",
                        "\u5168\u9762\u7684\u9898\u5e93\uff0c\u5468\u8be6\u7684\u6280\u5de7\uff0c\u6d3b\u8dc3\u7684\u5b66\u5458\u793e\u533a\uff0c\u52a9\u529b\u60a8\u8f7b\u677e\u8003\u9a7e\u7167\uff01",
                        FileUtil.getAppIconBytes(getActivity()), WXWrapper.SHARE_TIMELINE);
                break;
            case R.id.tv_retry:
                // Requests the video list again for the current account; the result arrives
                // through the observer set up in onCreateView.
                viewModel.videoList(((App) getActivity().getApplication()).account);
                break;
        }
    }

    /**
     * Adds one dot per real advert, using getActualCount rather than the looped count, and marks
     * the dot at mPage as selected. Then it attaches the adapter and a listener that moves the
     * selection when the page changes.
     */
    private void showAdvs(List<AdvListWrap.Adv> advList) {
        AdvAdapter advAdapter = new AdvAdapter(advList);
        int count = advAdapter.getActualCount();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < count; ++i)
            inflater.inflate(R.layout.child_linear_pager_dot, indicatorLL, true);
        View currentDot = indicatorLL.getChildAt(mPage);
        if (currentDot != null)
            currentDot.setSelected(true);
        advVP.setLoopAdapter(advAdapter);
        advVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Clears the old dot before mPage changes, so one dot stays selected; for example,
                // moving from page 0 to 1 clears dot 0 and selects dot 1.
                indicatorLL.getChildAt(mPage).setSelected(false);
                mPage = i;
                indicatorLL.getChildAt(mPage).setSelected(true);
            }
        });
        // The pager turns by itself only with two or more adverts; with one or none it stays
        // still.
        advVP.setTurning(count > 1);
    }
}
