/*
 * Inflates dialog_report into the bottom sheet and gets its listener from the host in onAttach.
 * onClick treats every view except tv_cancel as a reason and sends that view's text.
 */
package com.lorvolia.xueyuan.community;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BottomDialogFragment;

/**
 * Report reasons for a post. A reason is passed to a host that implements ReportListener; every
 * choice closes the dialog.
 */
public class ReportDialogFragment extends BottomDialogFragment {

    private ReportListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement ReportListener leaves mListener null, so a choice only
        // closes the dialog.
        if (context instanceof ReportListener) {
            mListener = (ReportListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onClick(View v) {
        // Dismissal is asked for before the listener runs.
        dismiss();
        if (v.getId() != R.id.tv_cancel && mListener != null) {
            // The reason is the clicked view's text, so every clickable view other than cancel
            // must be a TextView or this cast throws.
            mListener.onReport(((TextView) v).getText().toString());
        }
    }

    public interface ReportListener {
        void onReport(String reason);
    }
}
