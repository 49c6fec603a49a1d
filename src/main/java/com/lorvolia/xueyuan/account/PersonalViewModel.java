package com.lorvolia.xueyuan.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.entity.UpdateInfoParam;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.community.PhotoViewModel;
import com.lorvolia.xueyuan.login.AccountWrap;

public class PersonalViewModel extends PhotoViewModel {
    MutableLiveData<StringEntity> liveUpdateInfo;

    public PersonalViewModel(@NonNull Application application) {
        super(application);
        liveUpdateInfo = new MutableLiveData<>();
    }

    /**
     * Sends a copy of infoParam holding only the fields that differ from the stored account: null
     * marks an unchanged string and Integer.MIN_VALUE an unchanged sex or age. infoParam itself
     * stays whole for the next edit.
     */
    void updateInfo(UpdateInfoParam infoParam, AccountWrap.Account account) {
        UpdateInfoParam changed = new UpdateInfoParam();
        if (!infoParam.headIcon.equals(account.headIcon)) {
            changed.headIcon = infoParam.headIcon;
        }
        if (!infoParam.nickName.equals(account.nickName)) {
            changed.nickName = infoParam.nickName;
        }
        if (!infoParam.realName.equals(account.realName)) {
            changed.realName = infoParam.realName;
        }
        if (infoParam.sex != account.sex) {
            changed.sex = infoParam.sex;
        }
        if (infoParam.age != account.age) {
            changed.age = infoParam.age;
        }
        webService.updateInfo(changed, account.identityAccount, account.sessionId)
                .enqueue(new BaseViewModel.WebCallback<>(liveUpdateInfo, new StringEntity()));
    }

    /**
     * True when any field differs from the account.
     */
    boolean isInfoChanged(UpdateInfoParam infoParam, AccountWrap.Account account) {
        return !infoParam.headIcon.equals(account.headIcon)
                || !infoParam.nickName.equals(account.nickName)
                || !infoParam.realName.equals(account.realName)
                || infoParam.sex != account.sex
                || infoParam.age != account.age;
    }

    /**
     * Copies the set fields into the account, then saves the merged account with FileUtil.
     */
    void updateAccount(UpdateInfoParam infoParam, AccountWrap.Account account) {
        if (infoParam.headIcon != null) {
            account.headIcon = infoParam.headIcon;
        }
        if (infoParam.nickName != null) {
            account.nickName = infoParam.nickName;
        }
        if (infoParam.realName != null) {
            account.realName = infoParam.realName;
        }
        if (infoParam.sex != Integer.MIN_VALUE) {
            account.sex = infoParam.sex;
        }
        if (infoParam.age != Integer.MIN_VALUE) {
            account.age = infoParam.age;
        }
        FileUtil.storeLoginAccount(getApplication(), account);
    }
}
