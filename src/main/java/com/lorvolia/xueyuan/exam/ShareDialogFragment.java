/*
 * Bottom dialog offering two share targets and a cancel button. onAttach takes the host as
 * ShareListener if it implements that interface. Each click first dismisses the dialog, then
 * passes SHARE_SESSION or SHARE_TIMELINE to that listener, while the cancel button only dismisses.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BottomDialogFragment;

/**
 * Describe: 分享窗弹窗
 */
public class ShareDialogFragment extends BottomDialogFragment {

    public static final int SHARE_SESSION = 0;
    public static final int SHARE_TIMELINE = 1;

    private ShareListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ShareListener leaves mListener null, and the share
        // buttons then just close the dialog.
        if (context instanceof ShareListener){
            mListener = (ShareListener)context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick({R.id.tv_friends,R.id.tv_moments,R.id.btn_no})
    public void onClick(View v) {
        // Dismissing before the switch closes the dialog for every bound button, including btn_no,
        // which has no case below.
        dismiss();
        switch (v.getId()){
            case R.id.tv_friends:
                if (mListener != null){
                    mListener.shareTo(SHARE_SESSION);
                }
                break;
            case R.id.tv_moments:
                if (mListener != null){
                    mListener.shareTo(SHARE_TIMELINE);
                }
                break;
        }
    }

    public interface ShareListener{
        void shareTo(int type);
    }
}
