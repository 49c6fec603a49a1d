/*
 * Supplies the footer row for AutoLoadAdapter. onCreateFooterViewHolder inflates load_more_footer
 * into a FooterHolder, and onBindFooterViewHolder sets the spinner and status text from the load
 * State.
 */
package com.lorvolia.xueyuan.common.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.xueyuan.R;

/**
 * 简单的上拉加载实现，底部自动增加一个加载提示的 Footer View
 */
public abstract class SimpleAutoLoadAdapter extends AutoLoadAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(@NonNull ViewGroup parent) {
        // Inflated with the parent so its layout params apply, but not attached, because
        // RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.load_more_footer, parent, false);
        return new FooterHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(@NonNull RecyclerView.ViewHolder holder, State state) {
        // The cast relies on the holder having come from onCreateFooterViewHolder above.
        FooterHolder footerHolder = (FooterHolder) holder;
        switch (state) {
            // IDLE hides both views, leaving an empty footer; of the four states, only LOADING
            // shows the spinner.
            case IDLE: {
                footerHolder.loadingPB.setVisibility(View.GONE);
                footerHolder.stateTV.setVisibility(View.GONE);
                break;
            }
            case LOADING: {
                footerHolder.loadingPB.setVisibility(View.VISIBLE);
                footerHolder.stateTV.setVisibility(View.VISIBLE);
                footerHolder.stateTV.setText("正在加载...");
                break;
            }
            case END: {
                footerHolder.loadingPB.setVisibility(View.GONE);
                footerHolder.stateTV.setVisibility(View.VISIBLE);
                footerHolder.stateTV.setText("没有更多了");
                break;
            }
            case UNABLE: {
                footerHolder.loadingPB.setVisibility(View.GONE);
                footerHolder.stateTV.setVisibility(View.VISIBLE);
                footerHolder.stateTV.setText("操作中...");
                break;
            }
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * SimpleAutoLoadAdapter$FooterHolder_ViewBinding. They stay package-visible so that class can
     * assign them.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pb_loading)
        ProgressBar loadingPB;

        @BindView(R.id.tv_state)
        TextView stateTV;

        FooterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
