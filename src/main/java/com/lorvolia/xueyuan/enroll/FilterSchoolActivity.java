/*
 * Collects a filter from two groups of toggles: service options that switch on and off
 * independently, and licence options of which at most one stays selected. The selection lives in
 * each view's selected state, and mLicenseTV points at the chosen licence view. finish() reads
 * those states back and turns them into the result extras, so closing through finish() always
 * returns RESULT_OK with the current choices.
 */
package com.lorvolia.xueyuan.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

/**
 * Licence and service filter. Closing it hands the choices back: EXTRA_LICENSES holds the chosen
 * SearchSchoolParam.LICENSE_* array or null, EXTRA_SERVICE the chosen SERVICE_* bits or 0.
 */
public class FilterSchoolActivity extends BaseActivity {

    public static final String EXTRA_LICENSES = "licenses";
    public static final String EXTRA_SERVICE = "service";

    @BindView(R.id.tv_title)
    TextView titleTV;

    /**
     * The licence view now selected, or null; kept in step with the views' selected flags so that
     * only one licence is chosen.
     */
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
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_exam:
            case R.id.tv_bus:
            case R.id.tv_pay:
            case R.id.tv_allowance:
                // Service toggles flip independently, so any mix of them can be on.
                view.setSelected(!view.isSelected());
                break;
            case R.id.tv_license_c:
            case R.id.tv_license_ab2:
            case R.id.tv_license_ab13:
            case R.id.tv_license_def:
                // Tapping the chosen licence again clears it; tapping another selects it and
                // deselects the previous one. Example: with C selected, tapping AB2 turns C off
                // and AB2 on, and mLicenseTV becomes the AB2 view.
                if(view.isSelected()) {
                    view.setSelected(false);
                    mLicenseTV = null;
                } else {
                    view.setSelected(true);
                    if(mLicenseTV != null)
                        mLicenseTV.setSelected(false);
                    mLicenseTV = (TextView) view;
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Builds a bit mask; for example, exam and pay selected gives SERVICE_1 | SERVICE_3, and
        // none selected gives 0.
        int service = 0;
        if (findViewById(R.id.tv_exam).isSelected()) service |= SearchSchoolParam.SERVICE_1;
        if (findViewById(R.id.tv_bus).isSelected()) service |= SearchSchoolParam.SERVICE_2;
        if (findViewById(R.id.tv_pay).isSelected()) service |= SearchSchoolParam.SERVICE_3;
        if (findViewById(R.id.tv_allowance).isSelected()) service |= SearchSchoolParam.SERVICE_4;
        // Stays null when no licence is chosen.
        String[] licenses = null;
        if (mLicenseTV != null) {
            switch (mLicenseTV.getId()) {
                case R.id.tv_license_c:
                    licenses = SearchSchoolParam.LICENSE_C123;
                    break;
                case R.id.tv_license_ab2:
                    licenses = SearchSchoolParam.LICENSE_AB2;
                    break;
                case R.id.tv_license_ab13:
                    licenses = SearchSchoolParam.LICENSE_A13B1;
                    break;
                case R.id.tv_license_def:
                    licenses = SearchSchoolParam.LICENSE_DEF;
                    break;
            }
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_LICENSES, licenses);
        data.putExtra(EXTRA_SERVICE, service);
        // RESULT_OK is set even when nothing was chosen; the caller tells that case apart by the
        // null array and the zero mask.
        setResult(RESULT_OK, data);
        super.finish();
    }
}
