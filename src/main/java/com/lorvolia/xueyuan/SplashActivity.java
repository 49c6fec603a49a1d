/*
 * Shows a full-screen splash, then hands over to MainActivity. If the stored version code is at
 * least the fixed 8, SplashViewModel fetches one ad, which is shown with a six-second countdown;
 * with no ad or a failed request the screen waits two seconds instead. Otherwise a background task
 * prepares files and records the version. After two seconds the splash then opens login or the
 * main screen, depending on whether the app holds an account. Each path that starts MainActivity
 * also finishes the splash.
 */
package com.lorvolia.xueyuan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvolia.xueyuan.common.core.App;
import com.lorvolia.xueyuan.common.core.BaseActivity;
import com.lorvolia.xueyuan.common.core.BaseObserver;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.entity.AdvParam;
import com.lorvolia.xueyuan.common.entity.AgentInfo;
import com.lorvolia.xueyuan.common.util.AsyncUtil;
import com.lorvolia.xueyuan.common.util.CountDownTimer;
import com.lorvolia.xueyuan.common.util.FileUtil;
import com.lorvolia.xueyuan.common.util.TextUtil;

import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.layout_adv)
    FrameLayout advLayout;
    @BindView(R.id.tv_adv)
    TextView advTV;
    @BindView(R.id.iv_adv)
    ImageView advIV;

    private SplashViewModel viewModel;
    /**
     * Null until an ad arrives; while it is null, a tap on the image does nothing.
     */
    private AdvListWrap.Adv shownAdv;

    private CountDownTimer timer = new CountDownTimer(6 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounding rather than truncating shows 5 when 5400 ms are left and 6 when 5600 ms are
            // left.
            int second = Math.round(millisUntilFinished / 1000f);
            advTV.setText(getString(R.string.skip_adv_remain, second));
        }

        @Override
        public void onFinish() {
            startActivity(MainActivity.getRedirectNoneIntent(SplashActivity.this));
            SplashActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // INVISIBLE keeps the ad layout's space while the request is pending; only a non-empty ad
        // list makes it visible.
        advLayout.setVisibility(View.INVISIBLE);
        viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);

        int versionCode = 8;
        int oldVersionCode = FileUtil.loadAppVersion(this);
        // A stored 8 passes (8 <= 8) and takes the ad path; any lower stored value takes the
        // update path.
        if (versionCode <= oldVersionCode) {
            AdvParam advParam = new AdvParam();
            advParam.locate = "01";
            advParam.type = "01";
            advParam.city = FileUtil.loadSelectedCity(this);
            // The request goes out before the observer is attached; LiveData hands its latest
            // value to an observer once it is active, so a quick reply still arrives.
            viewModel.getSplashAdvList(advParam);
            viewModel.liveAdvList.observe(this, new BaseObserver<AdvListWrap>(this) {
                @Override
                protected void onSuccess(AdvListWrap advListWrap) {
                    List<AdvListWrap.Adv> dataList = advListWrap.bo.data;
                    if (dataList.size() > 0) {
                        advLayout.setVisibility(View.VISIBLE);
                        shownAdv = dataList.get(0);
                        // With null placeholder and error drawables, a failed load leaves the
                        // image empty, yet the layout stays visible and the countdown still runs.
                        Glide.with(advIV).load(shownAdv.advUrl)
                                .centerCrop()
                                .placeholder(null)
                                .error((Drawable) null)
                                .into(advIV);
                        timer.start();
                    } else {
                        delayFinishToMainOnNoAdv();
                    }
                }

                @Override
                protected void onGeneralFail(AdvListWrap advListWrap) {
                    // A failed request is handled like an empty list, so MainActivity still opens
                    // after two seconds.
                    delayFinishToMainOnNoAdv();
                }
            });
        } else {
            // First install: pick up agent info copied to the clipboard
            if (oldVersionCode == 0) {
                saveAgentInfoFromClip();
            }
            // The two-second delay is scheduled only after the file work finishes, so slow file
            // preparation lengthens the splash.
            AsyncUtil.executeAsync(() -> {
                initDataOnUpdate();
                delayFinishToMainOnUpdate();
            });
        }
    }


    /**
     * Parses the first clipboard item as JSON into AgentInfo and stores it only if its key field
     * equals the fixed string; non-text or unparsable content is dropped without notice.
     */
    private void saveAgentInfoFromClip() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null) {
            String content = clipData.getItemAt(0).getText().toString();
            AgentInfo agentInfo = null;
            try {
                agentInfo = new Gson().fromJson(content, AgentInfo.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (agentInfo != null
                    && "2813366775184806d3de8cf5bba0c6d9".equals(agentInfo.key)) {
                FileUtil.storeAgentInfo(this, agentInfo);
            }
        }
    }

    private void initDataOnUpdate() {
        FileUtil.ensureDatabaseFile(this);
        FileUtil.ensureTtsOfflineFile(this);
        // Storing 8 makes the next launch pass the version check in onCreate and take the ad path.
        FileUtil.storeAppVersion(this, 8);
    }

    private void delayFinishToMainOnUpdate() {
        // View.postDelayed runs the redirect on the main thread, even though this method is called
        // from the background task.
        advLayout.postDelayed(() -> {
            // A splash destroyed meanwhile, as on a rotation, leaves the hand-over to its new one.
            if (isDestroyed()) return;
            if (((App) getApplication()).account == null) {
                startActivity(MainActivity.getRedirectLoginIntent(this));
                finish();
            } else {
                startActivity(MainActivity.getRedirectNoneIntent(this));
                finish();
            }
        }, 2 * 1000);
    }

    private void delayFinishToMainOnNoAdv() {
        advLayout.postDelayed(() -> {
            if (isDestroyed()) return;
            startActivity(MainActivity.getRedirectNoneIntent(this));
            finish();
        }, 2 * 1000);
    }

    @OnClick({R.id.iv_adv, R.id.tv_adv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_adv:
                // Without a link the image tap does nothing, and the countdown keeps running.
                if (shownAdv != null && !TextUtil.isEmpty(shownAdv.advLink)) {
                    timer.cancel();
                    startActivity(MainActivity.getRedirectAdvIntent(this, shownAdv.title, shownAdv.advLink));
                    finish();
                }
                break;

            case R.id.tv_adv:
                // Cancelling keeps the timer's onFinish from starting MainActivity a second time
                // before this screen is destroyed.
                timer.cancel();
                startActivity(MainActivity.getRedirectNoneIntent(this));
                finish();
                break;
        }
    }

    /**
     * A countdown still running stops here, so it cannot start MainActivity for a screen that is
     * gone.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Disable to press back
    }
}
