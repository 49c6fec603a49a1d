/*
 * Displays one school in a list row: the constructor binds the row's views, and bind fills them
 * from a School each time the row is shown. bind loads the picture through Glide, sets the name,
 * rating, county, formatted price, license type, class name and formatted distance, and shows or
 * hides four service tags from the school's service flags. Because RecyclerView reuses holders,
 * bind sets every view and replaces the click listener on each call, so a recycled row keeps no
 * data or tap target from an earlier school.
 */
package com.lorvolia.xueyuan.enroll;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;

public class SchoolHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_pic)
    ImageView picIV;
    @BindView(R.id.tv_name)
    TextView nameTV;
    @BindView(R.id.rb_star)
    RatingBar starRB;
    @BindView(R.id.tv_county)
    TextView countyTV;
    @BindView(R.id.tv_price)
    TextView priceTV;
    @BindView(R.id.tv_license)
    TextView licenseTV;
    @BindView(R.id.tv_class)
    TextView classTV;
    @BindView(R.id.tv_distance)
    TextView distanceTV;

    @BindViews({R.id.tv_service_1, R.id.tv_service_2, R.id.tv_service_3, R.id.tv_service_4})
    TextView[] serviceTagTVs;

    public SchoolHolder(@NonNull View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView; bind must not run before this, or every view
        // field is still null.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows the school; a tap opens its detail screen.
     */
    void bind(School school) {
        Context context = itemView.getContext();
        // The placeholder shows while the picture loads and the error image replaces it if the
        // load fails.
        Glide.with(itemView)
                .load(school.pic)
                .centerCrop()
                .placeholder(R.mipmap.pic_default)
                .error(R.mipmap.pic_error)
                .into(picIV);
        nameTV.setText(school.nickName);
        starRB.setRating(school.score);
        countyTV.setText(school.county);
        priceTV.setText(context.getString(R.string.class_price, school.classPrice));
        licenseTV.setText(school.classLicenseType);
        classTV.setText(school.className);
        distanceTV.setText(context.getString(R.string.school_distance, school.distance));
        boolean[] hasServices = school.getServiceItems();
        // Index i of hasServices drives serviceTagTVs[i], so both must list services in the same
        // order, and getServiceItems must return at least four entries.
        for (int i = 0; i < 4; i++) {
            serviceTagTVs[i].setVisibility(hasServices[i] ? View.VISIBLE : View.GONE);
        }
        itemView.setOnClickListener(view -> context.startActivity(
                SchoolDetailActivity.getParamIntent(context, school)));
    }

}
