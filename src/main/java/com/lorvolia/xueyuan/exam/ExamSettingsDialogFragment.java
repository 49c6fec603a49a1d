/*
 * Shows a bottom dialog where the user picks a text size mode and, unless it was opened from a
 * mock exam, turns auto-advance on or off. newInstance packs the current values into arguments,
 * and onCreateView applies them to the checkbox and radio group. onCheckedChanged then reports
 * each user change to the host context, if that context implements ExamSettingsListener. Dismissal
 * calls onConfirmSettings, and the initShowSettings flag keeps the initial widget setup from being
 * reported as user changes.
 */
package com.lorvolia.xueyuan.exam;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BottomDialogFragment;

public class ExamSettingsDialogFragment extends BottomDialogFragment {

    /**
     * Values for EXTRA_OPEN_FROM; only OPEN_FROM_MOCK changes behaviour, by hiding the auto-next
     * row.
     */
    public static final int OPEN_FROM_EXERCISE = 0;
    public static final int OPEN_FROM_MOCK = 1;

    public static final String EXTRA_AUTO_NEXT = "auto_next";
    public static final String EXTRA_SIZE_MODE = "size_mode";
    public static final String EXTRA_OPEN_FROM = "open_from";

    @BindView(R.id.layout_auto_next) ViewGroup autoNextLayout;
    @BindView(R.id.cb_auto_next) CheckBox autoNextCB;
    @BindView(R.id.rg_size_mode) RadioGroup sizeModeRG;

    /**
     * sizeMode should be one of the ExamSettings TSM_ constants and openFrom one of the OPEN_FROM_
     * constants; onCreateView reads all three back from the arguments.
     */
    public static ExamSettingsDialogFragment newInstance(boolean autoNext, int sizeMode, int openFrom) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_AUTO_NEXT, autoNext);
        args.putInt(EXTRA_SIZE_MODE, sizeMode);
        args.putInt(EXTRA_OPEN_FROM, openFrom);
        ExamSettingsDialogFragment fragment = new ExamSettingsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host activity; when the host does not implement it, every callback is
     * skipped.
     */
    public interface ExamSettingsListener {
        void onSetAutoNext(boolean autoNext);
        void onSetTextSize(int sizeMode);
        void onConfirmSettings();
    }

    private ExamSettingsListener mListener;
    /**
     * Stays true until onCreateView has applied the arguments; while true, the checked-change
     * callbacks fired by setChecked and check are ignored.
     */
    private boolean initShowSettings = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from the attached context, so a parent fragment that
        // implements the interface gets no callbacks.
        if (context instanceof ExamSettingsListener)
            mListener = (ExamSettingsListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog at full brightness while
        // settings are changed.
        Window window = getDialog().getWindow();
        if (window != null)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.dialog_exam_settings, container, false);
        ButterKnife.bind(this, itemView);

        Bundle args = getArguments();
        if (args == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        // From a mock exam the auto-next row is hidden and the checkbox keeps its inflated state.
        if (args.getInt(EXTRA_OPEN_FROM) == OPEN_FROM_MOCK) {
            autoNextLayout.setVisibility(View.GONE);
        } else {
            autoNextCB.setChecked(args.getBoolean(EXTRA_AUTO_NEXT));
        }
        // A size mode outside TSM_NORMAL to TSM_XBIG leaves no button checked.
        switch (args.getInt(EXTRA_SIZE_MODE)) {
            case ExamSettings.TSM_NORMAL:
                sizeModeRG.check(R.id.rb_normal);
                break;
            case ExamSettings.TSM_BIG:
                sizeModeRG.check(R.id.rb_big);
                break;
            case ExamSettings.TSM_XBIG:
                sizeModeRG.check(R.id.rb_xbig);
                break;
        }

        // Cleared only after the widgets are set, so the setup above never reaches the listener.
        initShowSettings = false;
        return itemView;
    }

    @OnCheckedChanged({R.id.rb_normal, R.id.rb_big, R.id.rb_xbig,
            R.id.cb_auto_next})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (initShowSettings)
            return;
        if (mListener == null)
            return;
        // Switching radio buttons fires twice: once unchecked for the old button and once checked
        // for the new one. Only the checked call is reported, so each size change reaches the
        // listener once, while the checkbox reports both states.
        switch (button.getId()) {
            case R.id.cb_auto_next:
                mListener.onSetAutoNext(isChecked);
                break;
            case R.id.rb_big:
                if (!isChecked) return;
                mListener.onSetTextSize(ExamSettings.TSM_BIG);
                break;
            case R.id.rb_normal:
                if (!isChecked) return;
                mListener.onSetTextSize(ExamSettings.TSM_NORMAL);
                break;
            case R.id.rb_xbig:
                if (!isChecked) return;
                mListener.onSetTextSize(ExamSettings.TSM_XBIG);
                break;
        }
    }

    /**
     * Runs on every dismissal, whatever closed the dialog, so onConfirmSettings tells the host
     * that the settings session has ended.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null)
            mListener.onConfirmSettings();
    }
}
