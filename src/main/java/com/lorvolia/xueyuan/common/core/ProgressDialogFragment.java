/*
 * Progress dialog whose cancel events go to the hosting activity. onAttach keeps the host when it
 * implements OnCancelListener, and onCreateDialog builds a dialog from the progress layout.
 * onCancel forwards cancels to the host.
 */
package com.lorvolia.xueyuan.common.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvolia.xueyuan.R;

public class ProgressDialogFragment extends DialogFragment {

    private DialogInterface.OnCancelListener mCancelListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DialogInterface.OnCancelListener) {
            mCancelListener = (DialogInterface.OnCancelListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog progressDialog = new Dialog(getActivity());
        progressDialog.setContentView(R.layout.dialog_progress);
        // The back key cancels it and triggers onCancel; taps outside do not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        Window window = progressDialog.getWindow();
        if (window != null) {
            // Clearing the window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(null);
        }
        return progressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A host that doesn't implement the listener still sees the dialog close, just without the
        // callback.
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }
}
