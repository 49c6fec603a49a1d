/*
 * Shows a driving-school class's name, licence type and price, parsed from a JSON string carried
 * in the launching intent. Callers build that intent with getParamIntent, and onCreate reads the
 * string back under the same EXTRA_SCHOOL key after the views are bound.
 */
package com.lorvolia.xueyuan.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

public class ClassDetailActivity extends BaseActivity {

    /**
     * Intent key shared by getParamIntent, which writes the JSON, and onCreate, which reads it.
     */
    public static final String EXTRA_SCHOOL = "school";

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_name)
    TextView nameTV;
    @BindView(R.id.tv_license)
    TextView licenseTV;
    @BindView(R.id.tv_price)
    TextView priceTV;
    @BindView(R.id.tv_tag_least)
    TextView leastTagTV;
    @BindView(R.id.tv_tag_allocate)
    TextView allocateTagTV;
    @BindView(R.id.tv_allocate)
    TextView allocateTV;
    @BindView(R.id.tv_car)
    TextView carTV;
    @BindView(R.id.tv_least)
    TextView leastTV;
    @BindView(R.id.tv_description)
    TextView descriptionTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        titleTV.setText("班型详情");
        // If the extra is absent, Gson returns null for a null string, and the next line then
        // throws NullPointerException.
        School school = new Gson().fromJson(getIntent().getStringExtra(EXTRA_SCHOOL), School.class);
        nameTV.setText(school.className);
        licenseTV.setText(school.classLicenseType);
        // classPrice is inserted into the class_price format string from resources.
        priceTV.setText(getString(R.string.class_price, school.classPrice));
    }

    /**
     * schoolJson should be a School serialized with Gson, so that onCreate can parse it back.
     */
    public static Intent getParamIntent(Context context, String schoolJson) {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra(EXTRA_SCHOOL, schoolJson);
        return intent;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
