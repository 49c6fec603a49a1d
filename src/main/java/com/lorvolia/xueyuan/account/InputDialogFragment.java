/*
 * Dialog that asks for one text value whose length must fall between a minimum and a maximum.
 * newInstance packs a request code, title, initial content and limits into the arguments, and
 * onCreateDialog reads them into fields and builds the view. The confirm button checks the length
 * and shows the hidden hint when it is out of range. A valid input dismisses the dialog and goes
 * to the host with the code, if the host implements InputListener, so one host can tell several
 * input dialogs apart by code.
 */
package com.lorvolia.xueyuan.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.util.TextUtil;

public class InputDialogFragment extends DialogFragment {

    static final String EXTRA_CODE = "code";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_MIN = "min";
    static final String EXTRA_MAX = "max";

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.et_content)
    EditText contentET;
    @BindView(R.id.tv_hint)
    TextView hintTV;

    /**
     * Set in onCreateDialog from the arguments and read by onClick to validate the input and tag
     * the result.
     */
    private int mCode;
    private int mMin;
    private int mMax;
    private InputListener mListener;

    public static InputDialogFragment newInstance(int code, String title, String content,
                                                  int min, int max) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CODE, code);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_CONTENT, content);
        args.putInt(EXTRA_MIN, min);
        args.putInt(EXTRA_MAX, max);
        InputDialogFragment fragment = new InputDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InputListener) {
            mListener = (InputListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_input);
        ButterKnife.bind(this, dialog);

        mCode = args.getInt(EXTRA_CODE, 0);
        String title = args.getString(EXTRA_TITLE);
        String content = args.getString(EXTRA_CONTENT);
        // The defaults of 1 and 10 apply only when a key is missing; newInstance always stores
        // both.
        mMin = args.getInt(EXTRA_MIN, 1);
        mMax = args.getInt(EXTRA_MAX, 10);
        if (TextUtil.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        // The same limit text serves as the field hint and as the error line, which stays hidden
        // until an input of the wrong length is confirmed.
        String hint = getString(R.string.input_limit, mMin, mMax);
        contentET.setHint(hint);
        // Prefilled content puts the cursor at its end; for example, 5 characters set the
        // selection to 5.
        if (!TextUtil.isEmpty(content)) {
            contentET.setText(content);
            contentET.setSelection(content.length());
        }
        hintTV.setText(hint);
        hintTV.setVisibility(View.GONE);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        return dialog;
    }

    @OnClick({R.id.btn_no, R.id.btn_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.btn_yes:
                String input = contentET.getText().toString();
                // Both bounds are inclusive. With min 1 and max 10, lengths 1 through 10 pass,
                // while an empty input or 11 characters shows the hint and keeps the dialog open.
                if (input.length() < mMin || input.length() > mMax) {
                    hintTV.setVisibility(View.VISIBLE);
                    return;
                }
                // Valid input dismisses the dialog before notifying; without a listener the input
                // is dropped.
                dismiss();
                if (mListener != null) {
                    mListener.onInput(mCode, input);
                }
                break;
        }
    }

    /**
     * code echoes the value given to newInstance, and input has already passed the length check.
     */
    interface InputListener {
        void onInput(int code, String input);
    }
}
