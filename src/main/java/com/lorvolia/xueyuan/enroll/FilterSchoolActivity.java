package com.lorvolia.xueyuan.enroll;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class FilterSchoolActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;

    private TextView mLicenseTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_school);
        ButterKnife.bind(this);
        titleTV.setText("筛选");
    }

    @OnClick({R.id.iv_back, R.id.tv_exam, R.id.tv_bus, R.id.tv_pay, R.id.tv_allowance,
            R.id.tv_license_c, R.id.tv_license_ab2, R.id.tv_license_ab13, R.id.tv_license_def})
    public void onClick(View view) {
        // The feature tags toggle independently of one another.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exam:
            case R.id.tv_bus:
            case R.id.tv_pay:
            case R.id.tv_allowance:
                view.setSelected(!view.isSelected());
                break;
            // The license options act as a single choice, and mLicenseTV holds the selected one or
            // null.
            case R.id.tv_license_c:
            case R.id.tv_license_ab2:
            case R.id.tv_license_ab13:
            case R.id.tv_license_def:
                // Tapping the selected option clears the choice, leaving none selected.
                if(view.isSelected()) {
                    view.setSelected(false);
                    mLicenseTV = null;
                } else {
                    view.setSelected(true);
                    // Selecting ab2 while c is selected deselects c, so at most one license stays
                    // selected.
                    if(mLicenseTV != null)
                        mLicenseTV.setSelected(false);
                    mLicenseTV = (TextView) view;
                }
                break;
        }
    }
}
