/*
 * Two-button confirmation dialog configured through an arguments Bundle. getParamBundle packs the
 * title, content and button labels under the EXTRA keys. onCreateDialog builds the dialog from its
 * layout, binds the views with ButterKnife and fills them, using defaults for empty values. A
 * button click dismisses the dialog and reports POSITIVE or NEGATIVE to the host activity when it
 * implements OnClickListener, which BaseActivity does.
 */
package com.lorvolia.xueyuan.common.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.util.TextUtil;

public class YesNoDialogFragment extends DialogFragment {

    /**
     * Bound by ButterKnife.bind in onCreateDialog; these views stay null until then and are bound
     * only on the path with arguments.
     */
    @BindView(R.id.tv_title)
    TextView titleTV;

    @BindView(R.id.tv_content)
    TextView contentTV;

    @BindView(R.id.btn_yes)
    Button yesBtn;

    @BindView(R.id.btn_no)
    Button noBtn;

    /**
     * Keys shared by getParamBundle and onCreateDialog; changing one side alone loses that value.
     */
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_YES = "yes";
    static final String EXTRA_NO = "no";

    private DialogInterface.OnClickListener mClickListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is the host activity itself, captured on each attach.
        if (context instanceof DialogInterface.OnClickListener) {
            mClickListener = (DialogInterface.OnClickListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle params = getArguments();
        // Without arguments the plain DialogFragment dialog is used and none of the views are
        // bound.
        if (params == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_yes_no);
        // Binding must follow setContentView, since the views are looked up inside the dialog's
        // content.
        ButterKnife.bind(this, dialog);
        String title = params.getString(EXTRA_TITLE);
        String content = params.getString(EXTRA_CONTENT);
        String yes = params.getString(EXTRA_YES);
        String no = params.getString(EXTRA_NO);
        // An empty title takes the title view out of the layout instead of showing a blank line.
        if (TextUtil.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        contentTV.setText(TextUtil.isEmpty(content) ? "？？？" : content);
        // Labels fall back to the button_yes_text and button_no_text strings, e.g.
        // showYesNoDialog(content) gets both defaults.
        yesBtn.setText(TextUtil.isEmpty(yes) ? getString(R.string.button_yes_text) : yes);
        noBtn.setText(TextUtil.isEmpty(no) ? getString(R.string.button_no_text) : no);
        // Neither the back key nor outside taps close it, so the two buttons are the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        return dialog;
    }

    @OnClick({R.id.btn_yes, R.id.btn_no})
    public void onClick(View v) {
        // Dismissed first, so the dialog closes whether or not a listener is attached.
        dismiss();
        if (mClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_yes:
                mClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                break;
            case R.id.btn_no:
                mClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                break;
        }
    }

    /**
     * Any argument may be null; onCreateDialog passes each one through TextUtil.isEmpty before
     * using it.
     */
    public static Bundle getParamBundle(String title, String content, String yes, String no) {
        Bundle params = new Bundle();
        params.putString(YesNoDialogFragment.EXTRA_TITLE, title);
        params.putString(YesNoDialogFragment.EXTRA_CONTENT, content);
        params.putString(YesNoDialogFragment.EXTRA_YES, yes);
        params.putString(YesNoDialogFragment.EXTRA_NO, no);
        return params;
    }

}
