/*
 * LiveData observer that sorts a response entity into one handler per outcome. onChanged sends a
 * transport failure to onNetFail, code "0000" to onSuccess, "0001" to onLoginExpireFail and any
 * other code to onServerOtherFail. It then calls onGeneralFail for every case other than "0000",
 * and calls onFinish last in every case. The default failure handlers show toasts through the
 * owning BaseActivity.
 */
package com.lorvolia.xueyuan.common.core;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;
import com.lorvolia.xueyuan.login.BindPhoneActivity;
import com.lorvolia.xueyuan.login.LoginActivity;

public class BaseObserver<E extends BaseEntity> implements Observer<E> {

    private BaseActivity activity;

    protected BaseObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(E entity) {
        if (entity.success) {
            if (entity.code.code.equals("0000")) {
                onSuccess(entity);
            } else if (entity.code.code.equals("0001")) {
                onLoginExpireFail(entity);
            } else {
                onServerOtherFail(entity);
            }
        } else {
            onNetFail(entity);
        }
        // The || short-circuits, so code is not read when success is false.
        if (entity.success == false || entity.code.code.equals("0000") == false) {
            onGeneralFail(entity);
        }
        onFinish();
    }

    protected void onSuccess(E entity) {

    }

    protected void onFinish() {

    }

    protected void onGeneralFail(E entity) {

    }

    /**
     * Clears the session both in memory and in storage, then sends the user to LoginActivity
     * unless already there; a BindPhoneActivity is also finished so it does not stay open beneath
     * the login screen.
     */
    protected void onLoginExpireFail(E entity) {
        String hint = entity.code.msg;
        if (TextUtil.isEmpty(hint)) {
            hint = "登录过期";
        }
        activity.showToast(hint, Toast.LENGTH_SHORT);
        ((App) (activity.getApplication())).account = null;
        FileUtil.storeLoginAccount(activity, null);
        if (activity instanceof LoginActivity == false) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            if (activity instanceof BindPhoneActivity) {
                ((BindPhoneActivity) activity).safeFinish();
            }
        }
    }

    protected void onServerOtherFail(E entity) {
        String hint = entity.code.msg;
        if (TextUtil.isEmpty(hint)) {
            // Falls back to the raw code, e.g. a code of "9999" with an empty msg shows the fixed
            // prefix followed by 9999.
            hint = "操作失败：" + entity.code.code;
        }
        activity.showToast(hint, Toast.LENGTH_SHORT);
    }

    protected void onNetFail(E entity) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }

}
