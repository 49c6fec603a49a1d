/*
 * Shows a ranking list for one subject in a vertical RecyclerView whose first item is a header and
 * whose other items come from a list of Rank entries. newInstance stores the subject in the
 * arguments bundle and onCreateView reads it back, so the fragment is meant to be created through
 * newInstance. The adapter maps each list position to a view type and a data index: position 0 is
 * the header and position p is dataList entry p-1.
 */
package com.lorvolia.xueyuan.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {

	/**
	 * Set by ButterKnife.bind in onCreateView and null before that.
	 */
	@BindView(R.id.rv_rank) RecyclerView rankRV;

	private int mSubject;
	private RankAdapter rankAdapter;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rank, container, false);
		ButterKnife.bind(this, view);

		// The subject comes from the bundle that newInstance wrote; a missing key reads as 0.
		mSubject = getArguments().getInt("subject");

		rankRV.setHasFixedSize(true);
		rankRV.setLayoutManager(new LinearLayoutManager(getActivity()));
		rankRV.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		// The adapter starts with an empty list, so only the header row is shown at first.
		rankAdapter = new RankAdapter(null);
		rankRV.setAdapter(rankAdapter);

		return view;
	}

	static RankFragment newInstance(int subject) {
		Bundle bundle = new Bundle();
		bundle.putInt("subject", subject);
		RankFragment fragment = new RankFragment();
		fragment.setArguments(bundle);
		return fragment;
	}


	class RankAdapter extends RecyclerView.Adapter {

		static final int VIEW_TYPE_HEADER = 0;
		static final int VIEW_TYPE_RANK = 1;

		private List<Rank> dataList;

		RankAdapter(List<Rank> initDataList) {
			if (initDataList == null) {
				dataList = new ArrayList<>();
			} else {
				dataList = initDataList;
			}
			dataList.clear();
		}

		@NonNull @Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder;
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view;
			// Any view type other than the header falls through to the row layout.
			switch (viewType) {
				case VIEW_TYPE_HEADER:
					view = inflater.inflate(R.layout.rv_header_rank, parent, false);
					viewHolder = new HeaderHolder(view);
					break;
				default:
					view = inflater.inflate(R.layout.item_rv_rank, parent, false);
					viewHolder = new DataHolder(view);
					break;
			}
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			// The casts rely on getItemViewType giving position 0 the header type, so both methods
			// must keep the same rule.
			if (position == 0) {
				HeaderHolder headerHolder = (HeaderHolder) holder;
			} else {
				DataHolder dataHolder = (DataHolder) holder;
				// Offset by one because position 0 is taken by the header; position 3 reads entry
				// 2.
				Rank rank = dataList.get(position - 1);
			}
		}

		@Override
		public int getItemCount() {
			// One extra item for the header, so an empty list still gives a count of 1.
			return dataList.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_RANK;
		}


		class DataHolder extends RecyclerView.ViewHolder {

			@BindView(R.id.tv_rank) TextView rankTV;
			@BindView(R.id.iv_head) ImageView headIV;
			@BindView(R.id.iv_vip) ImageView vipIV;
			@BindView(R.id.tv_name) TextView nameTV;
			@BindView(R.id.tv_time) TextView timeTV;
			@BindView(R.id.tv_score) TextView scoreTV;

			DataHolder(@NonNull View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}

		class HeaderHolder extends RecyclerView.ViewHolder {

			@BindView(R.id.iv_head) ImageView headIv;
			@BindView(R.id.iv_vip) ImageView vipIV;
			@BindView(R.id.tv_name) TextView nameTV;
			@BindView(R.id.tv_rank) TextView rankTV;
			@BindView(R.id.tv_score) TextView scoreTV;
			@BindView(R.id.tv_time) TextView timeTV;

			HeaderHolder(@NonNull View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}
}
