/*
 * Reads a School as JSON from the intent, decodes it with Gson and fills the views once, in
 * onCreate. The JSON text is kept as received, so ClassDetailActivity is handed exactly the same
 * school. getParamIntent is the matching encoder, so any intent built another way must carry
 * School-shaped JSON under EXTRA_SCHOOL.
 */
package com.lorvolia.xueyuan.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.core.BaseActivity;

/**
 * Shows the school tapped in a list, passed as JSON in EXTRA_SCHOOL; its class row opens
 * ClassDetailActivity.
 */
public class SchoolDetailActivity extends BaseActivity {

    /**
     * Intent key written by getParamIntent and read in onCreate.
     */
    public static final String EXTRA_SCHOOL = "school";

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.iv_pic)
    ImageView picIV;
    @BindView(R.id.tv_name)
    TextView nameTV;
    @BindView(R.id.rb_star)
    RatingBar starRB;
    @BindView(R.id.tv_county)
    TextView countyTV;
    @BindView(R.id.tv_distance)
    TextView distanceTV;
    @BindView(R.id.tv_class)
    TextView classTV;
    @BindView(R.id.tv_license)
    TextView licenseTV;
    @BindView(R.id.tv_price)
    TextView priceTV;

    /**
     * Forwarded unchanged to ClassDetailActivity instead of being encoded again from the decoded
     * School.
     */
    private String schoolJson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);
        // Binding has to follow setContentView, because the bound fields are looked up in that
        // layout.
        ButterKnife.bind(this);
        titleTV.setText("驾校详情");

        schoolJson = getIntent().getStringExtra(EXTRA_SCHOOL);
        // A field that the JSON leaves out keeps its Java default: null for strings and 0 for
        // numbers.
        School school = new Gson().fromJson(schoolJson, School.class);
        Glide.with(this)
                .load(school.pic)
                .centerCrop()
                .placeholder(R.mipmap.pic_default)
                .error(R.mipmap.pic_error)
                .into(picIV);
        nameTV.setText(school.nickName);
        starRB.setRating(school.score);
        countyTV.setText(school.county);
        // The school_distance format receives a float in km, and class_price further down receives
        // an int, so both string resources must use matching format specifiers.
        distanceTV.setText(getString(R.string.school_distance, school.distance));
        classTV.setText(school.className);
        licenseTV.setText(school.classLicenseType);
        priceTV.setText(getString(R.string.class_price, school.classPrice));
    }

    @OnClick({R.id.iv_back, R.id.layout_class})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back simply closes this screen.
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_class:
                // The stored JSON is passed on, not the School object.
                startActivity(ClassDetailActivity.getParamIntent(this, schoolJson));
                break;
        }
    }

    public static Intent getParamIntent(Context context, School school) {
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        // Gson encodes every public field of the School, including the driverLicenses list.
        intent.putExtra(EXTRA_SCHOOL, new Gson().toJson(school));
        return intent;
    }
}
