/*
 * Broadcast receiver for connectivity changes that notifies its observers only when the connection
 * state actually changes. It remembers the last active network type, with -1 meaning none, and
 * compares each broadcast against it. BaseActivity adds observers in onCreate and removes them in
 * onDestroy.
 */
package com.lorvolia.xueyuan.common.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {

    private static final int NETWORK_TYPE_NONE = -1;
    /**
     * Starting at none means the first connected broadcast notifies observers.
     */
    private int mNetworkType = NETWORK_TYPE_NONE;
    private List<NetworkObserver> mObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            int networkType = networkInfo.getType();
            // A broadcast with an unchanged type is ignored; switching from Wi-Fi to mobile
            // notifies again with the new type, with no disconnect in between.
            if (mNetworkType != networkType) {
                mNetworkType = networkType;
                for (NetworkObserver observer: this.mObservers) {
                    observer.onNetworkConnected(networkType, networkInfo.getTypeName());
                }
            }
        }
        else {
            // Repeated disconnected broadcasts notify only once, until a connection is seen again.
            if (mNetworkType != NETWORK_TYPE_NONE) {
                mNetworkType = NETWORK_TYPE_NONE;
                for (NetworkObserver observer: this.mObservers) {
                    observer.onNetworkDisconnected();
                }
            }
        }
    }

    public void addObserver(NetworkObserver observer) {
        // Null is ignored; the same observer added twice is called twice per change.
        if (observer != null) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(NetworkObserver observer) {
        mObservers.remove(observer);
    }

    public interface NetworkObserver {

        void onNetworkConnected(int networkType, String networkTypeName);

        void onNetworkDisconnected();

    }
}
