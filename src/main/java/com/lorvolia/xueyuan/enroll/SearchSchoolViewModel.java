/*
 * Sends search requests for SearchSchoolActivity: searchSchool asks the web service for one page
 * of COMMON_PAGE_SIZE schools. The same liveSchoolList is handed to the callback for every page,
 * along with a fresh SchoolListWrap, so the observer must decide whether to append or replace.
 */
package com.lorvolia.xueyuan.enroll;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.core.BaseViewModel;

public class SearchSchoolViewModel extends BaseViewModel {

    MutableLiveData<SchoolListWrap> liveSchoolList;

    public SearchSchoolViewModel(@NonNull Application application) {
        super(application);

        liveSchoolList = new MutableLiveData<>();

    }

    void searchSchool(int page, SearchSchoolParam param) {
        webService.searchSchool(page, Constant.COMMON_PAGE_SIZE, param)
                .enqueue(new WebCallback<>(liveSchoolList, new SchoolListWrap()));
    }
}
