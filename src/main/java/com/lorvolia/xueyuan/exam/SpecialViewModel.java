/*
 * Loads summary records for one subject from the database and publishes them through LiveData.
 * Each get method hands a query by category name to AsyncUtil.executeAsync and posts the result to
 * its own field. Callers start a load with a get method and observe the matching field; postValue
 * delivers the result on the main thread.
 */
package com.lorvolia.xueyuan.exam;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.core.BaseViewModel;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.exam.data.Summary;

import java.util.List;

public class SpecialViewModel extends BaseViewModel {

    MutableLiveData<List<Summary>> liveChapterList = new MutableLiveData<>();
    MutableLiveData<List<Summary>> livePointList = new MutableLiveData<>();
    MutableLiveData<Summary> liveErrorProne = new MutableLiveData<>();

    public SpecialViewModel(@NonNull Application application) {
        super(application);
    }

    void getChapters(int subject) {
        AsyncUtil.executeAsync(() -> {
            // Each call runs a fresh query with the subject and a fixed category string, and
            // posting again replaces the previous value seen by observers.
            List<Summary> list = getDb().getSummaryDao()
                    .getBySubjectAndCategory(subject, "chapter");
            liveChapterList.postValue(list);
        });
    }

    void getPoints(int subject) {
        AsyncUtil.executeAsync(() -> {
            List<Summary> list = getDb().getSummaryDao()
                    .getBySubjectAndCategory(subject, "point");
            livePointList.postValue(list);
        });
    }

    void getErrorProne(int subject) {
        AsyncUtil.executeAsync(() -> {
            List<Summary> list = getDb().getSummaryDao()
                    .getBySubjectAndCategory(subject, "error");
            // Only the first summary of the "error" category is used. Without one nothing is
            // posted.
            if (!list.isEmpty()) {
                liveErrorProne.postValue(list.get(0));
            }
        });
    }
}
