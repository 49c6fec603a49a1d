/*
 * Base for the app's screens, fixed to portrait, that subscribes itself to the App's
 * NetworkReceiver for its lifetime. It offers single-instance toast, progress and yes/no dialog
 * helpers plus a login gate. The dialog fragments find this activity through their host context
 * and call back its onCancel and onClick, which are empty here for subclasses to override, as are
 * the network callbacks. checkLogin reads the App's account and phoneRequirement and may launch
 * the login or phone-binding screen.
 */
package com.lorvolia.xueyuan.common.core;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.login.BindPhoneActivity;
import com.lorvolia.xueyuan.login.LoginActivity;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements
        NetworkReceiver.NetworkObserver, DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    private Toast toast;
    private DialogFragment progressDialogFragment;
    private DialogFragment yesNoDialogFragment;

    /**
     * Counts checkLogin calls under the bother setting in this activity instance; only the first
     * call redirects.
     */
    private int phoneBotherCounter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer registration that follows pairs with the removal in onDestroy, so the
        // App-wide receiver drops this activity once it is destroyed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((App) getApplication()).netReceiver.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((App) getApplication()).netReceiver.removeObserver(this);
    }

    protected void showToast(@StringRes int strId, int duration) {
        showToast(getResources().getText(strId), duration);
    }

    @SuppressLint("ShowToast")
    protected void showToast(CharSequence text, int duration) {
        // Cancelling the previous toast makes a new message replace it at once instead of queuing
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, duration);
        toast.show();
    }

    protected void showProgressDialog() {
        // The progress fragment is reused, so this guard keeps it from being shown again while its
        // dialog is already up.
        if (isProgressDialogShowing()) {
            return;
        }
        if (progressDialogFragment == null) {
            progressDialogFragment = new ProgressDialogFragment();
        }
        progressDialogFragment.showNow(getSupportFragmentManager(), "ProgressDialogFragment");
    }

    protected void dismissProgressDialog() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
    }

    /**
     * True only while the fragment exists, has created its dialog and that dialog is visible.
     */
    protected boolean isProgressDialogShowing() {
        return progressDialogFragment != null && progressDialogFragment.getDialog() != null &&
                progressDialogFragment.getDialog().isShowing();
    }

    protected void showYesNoDialog(String content) {
        showYesNoDialog(null, content, null, null);
    }

    protected void showYesNoDialog(String title, String content) {
        showYesNoDialog(title, content, null, null);
    }

    /**
     * A null title, yes or no leaves the choice to YesNoDialogFragment's defaults. The fragment
     * instance is reused, so each call replaces its arguments before showing.
     */
    protected void showYesNoDialog(String title, String content,
                                   String yes, String no) {
        if (isYesNoDialogShowing()) {
            return;
        }
        if (yesNoDialogFragment == null) {
            yesNoDialogFragment = new YesNoDialogFragment();
        }
        Bundle paramBundle = YesNoDialogFragment.getParamBundle(title, content, yes, no);
        yesNoDialogFragment.setArguments(paramBundle);
        yesNoDialogFragment.showNow(getSupportFragmentManager(), "YesNoDialogFragment");
    }

    protected void dismissYesNoDialog() {
        if (yesNoDialogFragment != null) {
            yesNoDialogFragment.dismiss();
        }
    }

    protected boolean isYesNoDialogShowing() {
        return yesNoDialogFragment != null && yesNoDialogFragment.getDialog() != null &&
                yesNoDialogFragment.getDialog().isShowing();
    }

    /**
     * Returns true when the caller may proceed. With no account it opens LoginActivity and returns
     * false, and a non-empty telephone passes. Otherwise phoneRequirement decides: free passes,
     * bother redirects to BindPhoneActivity on the first call only, and web redirects on every
     * call. Any other value, including one that matches no constant, passes.
     */
    protected boolean checkLogin() {
        App app = (App) getApplication();
        if (app.account == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        if (TextUtil.isEmpty(app.account.telephone) == false) {
            return true;
        }
        if (Constant.PHONE_FREE.equals(app.phoneRequirement)) {
            return true;
        }
        if (Constant.PHONE_BOTHER.equals(app.phoneRequirement)) {
            phoneBotherCounter++;
            if (phoneBotherCounter == 1) {
                startActivity(new Intent(this, BindPhoneActivity.class));
                return false;
            } else {
                return true;
            }
        }
        if (Constant.PHONE_WEB.equals(app.phoneRequirement)) {
            startActivity(new Intent(this, BindPhoneActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Empty hooks: subclasses override what they need, and onCancel and onClick receive the
     * progress and yes/no dialog events.
     */
    @Override
    public void onNetworkConnected(int networkType, String networkTypeName) {

    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
