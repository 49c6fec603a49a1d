/*
 * Shows a business-centre screen with a back button and two entries, each opening WebViewActivity
 * with its own title and address.
 */
package com.lorvolia.xueyuan.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.core.BaseActivity;

/**
 * 商户中心
 */
public class BusinessActivity extends BaseActivity {

    @BindView(R.id.tv_title)TextView titleTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);
        titleTV.setText("商户中心");
    }

    /**
     * Back finishes the screen, the advertising and driving-school entries each launch the web
     * view, and other ids are ignored.
     */
    @OnClick({R.id.iv_back, R.id.layout_adv,R.id.layout_school})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_adv:
                startActivity(WebViewActivity.getParamIntent(this, "广告位招商", "https://m.baidu.com/"));
                break;
            case R.id.layout_school:
                startActivity(WebViewActivity.getParamIntent(this, "驾校端APP", "https://m.baidu.com/"));
                break;
            default:
                break;
        }
    }
}
