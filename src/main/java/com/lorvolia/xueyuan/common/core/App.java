/*
 * Application-wide holder of the shared network stack, the login state and a lazily opened Room
 * database. onCreate registers a NetworkReceiver for connectivity broadcasts and builds one
 * OkHttpClient with BaseInterceptor as a network interceptor. It wraps that client in a Retrofit
 * WebService, then loads the stored account and the phone-binding setting. Activities and view
 * models reach all of these by casting getApplication() to App.
 */
package com.lorvolia.xueyuan.common.core;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.room.Room;

import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.WebService;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.exam.data.DriveDatabase;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.wxapi.WXWrapper;

import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends Application {

    /**
     * Volatile so the unlocked first null check in openDatabase sees a fully built instance
     * published by another thread.
     */
    private volatile DriveDatabase database;

    public NetworkReceiver netReceiver;

    public OkHttpClient okHttpClient;

    public WebService webService;

    public AccountWrap.Account account;

    public String phoneRequirement;

    @Override
    public void onCreate() {
        super.onCreate();
        netReceiver = new NetworkReceiver();
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // If MD5 is unavailable the constructor throws, and the client is built without the
        // header-signing interceptor.
        try {
            builder.addNetworkInterceptor(new BaseInterceptor());
        } catch (NoSuchAlgorithmException ignored) {
        }
        okHttpClient = builder.build();
        webService = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(WebService.class);
        WXWrapper.registerAPP2WX(this);
        account = FileUtil.loadLoginAccount(this);
        phoneRequirement = FileUtil.loadConfig(this).getProperty(FileUtil.KEY_CONFIG_PHONE);
    }

    /**
     * Double-checked locking: only callers that find the field null take the lock, and afterwards
     * the field is returned directly.
     */
    public DriveDatabase openDatabase() {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = Room.databaseBuilder(this, DriveDatabase.class,
                            FileUtil.FILE_DB).build();
                }
            }
        }
        return database;
    }

    /**
     * Shares the lock with openDatabase, so a close cannot interleave with a build; the next
     * openDatabase after a close creates a fresh instance.
     */
    public synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
