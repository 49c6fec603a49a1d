/*
 * Holds the recent-VIP list for VipNoFragment and fetches it by category into liveRecentVipList.
 */
package com.lorvolia.xueyuan.vip;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;

public class VipNoViewModel extends BaseViewModel {

    MutableLiveData<RecentVipListWrap> liveRecentVipList;

    public VipNoViewModel(@NonNull Application application) {
        super(application);
        liveRecentVipList = new MutableLiveData<>();
    }

    void getRecentVips(String category) {
        // Requests Constant.FIRST_PAGE_INDEX and 50 for the category; WebCallback gets the live
        // data and an empty wrapper.
        webService.getRecentVips(category, Constant.FIRST_PAGE_INDEX, 50)
                .enqueue(new WebCallback<>(liveRecentVipList, new RecentVipListWrap()));
    }
}
