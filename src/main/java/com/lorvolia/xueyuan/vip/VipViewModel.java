/*
 * Loads the system config and publishes each stage as a VipData in liveVipData, which
 * VipNoFragment observes for its button text and retries after a failure.
 */
package com.lorvolia.xueyuan.vip;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.common.core.BaseViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipViewModel extends BaseViewModel {

    /**
     * A snapshot of the request: a state constant and, only in STATE_SUCCESS, the config; the
     * other two states carry null.
     */
    static class VipData {
        static final int STATE_FAIL = -1;
        static final int STATE_REQUESTING = 0;
        static final int STATE_SUCCESS = 1;

        int state;
        ConfigWrap configWrap;

        VipData(int state, ConfigWrap configWrap) {
            this.state = state;
            this.configWrap = configWrap;
        }
    }

    MutableLiveData<VipData> liveVipData;

    public VipViewModel(@NonNull Application application) {
        super(application);
        liveVipData = new MutableLiveData<>();
    }

    void getSysConfig() {
        // The requesting state is posted first, so observers switch to the waiting text before the
        // network call returns.
        liveVipData.setValue(new VipData(VipData.STATE_REQUESTING, null));
        webService.getSysConfig()
                .enqueue(new Callback<ConfigWrap>() {

                    @Override
                    public void onResponse(Call<ConfigWrap> call, Response<ConfigWrap> response) {
                        if (response.isSuccessful()) {
                            ConfigWrap configWrap = response.body();
                            // Success needs an HTTP success, a body, and a body code equal to
                            // "0000"; every other outcome, including onFailure, posts STATE_FAIL.
                            if (configWrap != null && configWrap.code.code.equals("0000")) {
                                liveVipData.setValue(new VipData(VipData.STATE_SUCCESS, configWrap));
                                return;
                            }
                        }
                        liveVipData.setValue(new VipData(VipData.STATE_FAIL, null));
                    }

                    @Override
                    public void onFailure(Call<ConfigWrap> call, Throwable t) {
                        liveVipData.setValue(new VipData(VipData.STATE_FAIL, null));
                    }
                });
    }
}
