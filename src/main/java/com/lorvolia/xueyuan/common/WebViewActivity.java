/*
 * Shows a titled web page with JavaScript enabled, reading the title and URL from the intent
 * extras that getParamIntent sets. A WebChromeClient feeds load progress to the progress bar and
 * hides the bar at 100. Both the back icon and the "关闭" action finish the activity.
 */
package com.lorvolia.xueyuan.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_action)
    TextView actionTV;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.pb_loading)
    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run after setContentView, because the binding looks views up in the window's decor
        // view.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String url = intent.getStringExtra(EXTRA_URL);
        titleTV.setText(title);
        actionTV.setText("关闭");
        webView.getSettings().setJavaScriptEnabled(true);
        // The bar follows the page's loading progress and hides once the page has loaded.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(url);
        // loadUrl returns before any progress callback arrives, so this starting value of 20 is
        // shown first. The first onProgressChanged then replaces it.
        progressBar.setProgress(20);
    }

    @OnClick({R.id.iv_back, R.id.tv_action})
    public void onClick(View view) {
        int viewId = view.getId();
        // Both ids are the ones wired in @OnClick, so every click delivered here closes the
        // screen.
        if (viewId == R.id.iv_back || viewId == R.id.tv_action) {
            finish();
        }
    }

    /**
     * Builds the intent that launches this activity; onCreate reads the two extras back under the
     * same keys.
     */
    public static Intent getParamIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }
}
