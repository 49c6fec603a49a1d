/*
 * AndroidViewModel base that takes the shared OkHttpClient and WebService from App and reaches the
 * App's single Room database. WebCallback adapts a Retrofit call to a MutableLiveData. A
 * BaseObserver on that LiveData receives either the parsed body or the spare entity marked as
 * failed.
 */
package com.lorvolia.xueyuan.common.core;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.common.WebService;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseViewModel extends AndroidViewModel {

    protected OkHttpClient okHttpClient;
    protected WebService webService;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        okHttpClient = ((App) application).okHttpClient;
        webService = ((App) application).webService;
    }

    protected DriveDatabase getDb() {
        return ((App) getApplication()).openDatabase();
    }

    /**
     * Closes the database for every user of App.openDatabase, not just this model; the next getDb
     * opens a new one.
     */
    protected void dropDb() {
        ((App) getApplication()).closeDatabase();
    }

    public static class WebCallback<T extends BaseEntity> implements Callback<T> {

        private MutableLiveData<T> liveDataEntity;
        /**
         * Filled in and posted whenever no body can be delivered; the same object is reused, so
         * its success and message are overwritten on each failure.
         */
        private T spareEntity;

        public WebCallback(MutableLiveData<T> liveDataEntity, T spareEntity) {
            this.liveDataEntity = liveDataEntity;
            this.spareEntity = spareEntity;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Retrofit on Android delivers callbacks on the main thread, which setValue requires.
            // A non-2xx status sets success to false and uses the response summary as the message.
            if (response.isSuccessful()) {
                liveDataEntity.setValue(response.body());
            } else {
                spareEntity.success = false;
                spareEntity.message = response.toString();
                liveDataEntity.setValue(spareEntity);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            spareEntity.success = false;
            spareEntity.message = t.toString();
            liveDataEntity.setValue(spareEntity);
        }
    }
}
