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
     * Drops each field that still equals the stored account, so only changed values are sent: null
     * marks an unchanged string and Integer.MIN_VALUE an unchanged sex or age. This changes
     * infoParam in place, and its string fields must be non-null here.
     */
    void updateInfo(UpdateInfoParam infoParam, AccountWrap.Account account) {
        if (infoParam.headIcon.equals(account.headIcon)) {
            infoParam.headIcon = null;
        }
        if (infoParam.nickName.equals(account.nickName)) {
            infoParam.nickName = null;
        }
        if (infoParam.realName.equals(account.realName)) {
            infoParam.realName = null;
        }
        if (infoParam.sex == account.sex) {
            infoParam.sex = Integer.MIN_VALUE;
        }
        if (infoParam.age == account.age) {
            infoParam.age = Integer.MIN_VALUE;
        }
        webService.updateInfo(infoParam, account.identityAccount, account.sessionId)
                .enqueue(new BaseViewModel.WebCallback<>(liveUpdateInfo, new StringEntity()));
    }

    /**
     * True when any field differs from the account. Call this before updateInfo, because the
     * fields that updateInfo sets to null would make equals throw.
     */
    boolean isInfoChanged(UpdateInfoParam infoParam, AccountWrap.Account account) {
        return !infoParam.headIcon.equals(account.headIcon)
                || !infoParam.nickName.equals(account.nickName)
                || !infoParam.realName.equals(account.realName)
                || infoParam.sex != account.sex
                || infoParam.age != account.age;
    }

    /**
     * Copies only the fields that updateInfo left unmarked, then saves the merged account with
     * FileUtil.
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
