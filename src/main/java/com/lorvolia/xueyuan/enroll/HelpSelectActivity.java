/*
 * Opens the help-choose-school screen with a white-tinted back arrow and title and no divider, and
 * closes it when the back arrow is tapped.
 */
package com.lorvolia.xueyuan.enroll;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class HelpSelectActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView backIV;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.v_divider)
    View dividerV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_select);
        ButterKnife.bind(this);
        // One ColorStateList built from the white colour resource tints both the back icon and the
        // title text.
        ColorStateList colorList = ColorStateList.valueOf(getResources().getColor(R.color.white));
        backIV.setImageTintList(colorList);
        titleTV.setText("帮我选驾校");
        titleTV.setTextColor(colorList);
        // GONE removes the divider from the layout, not just from sight.
        dividerV.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4})
    public void onClick(View view) {
        // Branches on the tapped view's id; iv_back ends the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
