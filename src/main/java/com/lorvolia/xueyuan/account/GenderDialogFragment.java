/*
 * Dialog for choosing female or male. newInstance stores a title and the current gender in the
 * arguments, and onCreateDialog builds the dialog from them. A tap on either row dismisses the
 * dialog and reports the choice as GENDER_FEMALE or GENDER_MALE. The choice is delivered only when
 * the host context implements GenderListener, checked in onAttach; otherwise the tap just closes
 * the dialog.
 */
package com.lorvolia.xueyuan.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.util.TextUtil;

public class GenderDialogFragment extends DialogFragment {

    /**
     * Any gender other than GENDER_MALE, including a missing argument, is shown with the female
     * row selected.
     */
    static final int GENDER_FEMALE = 0;
    static final int GENDER_MALE = 1;
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_GENDER = "gender";

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.iv_male_check)
    ImageView maleCheckIV;
    @BindView(R.id.iv_female_check)
    ImageView femaleCheckIV;

    /**
     * Stays null when the host does not implement GenderListener, and onClick then reports
     * nothing.
     */
    private GenderListener mListener;

    public static GenderDialogFragment newInstance(String title, int gender) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putInt(EXTRA_GENDER, gender);
        GenderDialogFragment fragment = new GenderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GenderListener) {
            mListener = (GenderListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the base dialog is returned and ButterKnife never binds, so the title,
        // checks and click handlers are not wired; newInstance is the intended entry.
        if (args == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_gender);
        ButterKnife.bind(this, dialog);

        String title = args.getString(EXTRA_TITLE);
        int gender = args.getInt(EXTRA_GENDER, GENDER_FEMALE);
        // An empty title hides the title view entirely instead of showing blank text.
        if (TextUtil.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        // Exactly one check is selected. For example, gender 1 selects male and clears female,
        // while 0 or any other value does the reverse.
        if (gender == GENDER_MALE) {
            maleCheckIV.setSelected(true);
            femaleCheckIV.setSelected(false);
        } else {
            maleCheckIV.setSelected(false);
            femaleCheckIV.setSelected(true);
        }

        // Removes the window's default background drawable, leaving only what the layout draws.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        return dialog;
    }

    @OnClick({R.id.layout_male, R.id.layout_female})
    public void onClick(View view) {
        // dismiss runs first, so the dialog closes even when no listener is attached.
        dismiss();
        if (mListener == null) return;
        switch (view.getId()) {
            case R.id.layout_female:
                mListener.onGenderSelected(GENDER_FEMALE);
                break;
            case R.id.layout_male:
                mListener.onGenderSelected(GENDER_MALE);
                break;
        }
    }

    /**
     * Hosts implement this to receive GENDER_FEMALE or GENDER_MALE.
     */
    interface GenderListener {
        void onGenderSelected(int gender);
    }
}
