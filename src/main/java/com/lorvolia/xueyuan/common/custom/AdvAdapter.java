/*
 * Gives LoopViewPager.LoopPagerAdapter a count of ads and builds one ImageView page for an ad on
 * request. The caller's list is kept itself rather than copied, and pages are made from it when
 * they are created.
 */
package com.lorvolia.xueyuan.common.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.WebViewActivity;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.util.TextUtil;

import java.util.List;

/**
 * Carousel pages: one picture per ad; a tap opens the ad's link when it has one.
 */
public class AdvAdapter extends LoopViewPager.LoopPagerAdapter {

    private List<AdvListWrap.Adv> advList;

    public AdvAdapter(List<AdvListWrap.Adv> advList) {
        this.advList = advList;
    }

    @Override
    public int getActualCount() {
        // A null list counts as zero pages.
        return advList == null ? 0 : advList.size();
    }

    @NonNull
    @Override
    protected View createView(@NonNull ViewGroup container, int actualPosition) {
        // actualPosition indexes the list directly, so it has to lie between 0 and
        // getActualCount() - 1.
        AdvListWrap.Adv adv = advList.get(actualPosition);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide shows pic_default while the image loads and pic_error if the load fails.
        Glide.with(imageView).load(adv.advUrl).placeholder(R.mipmap.pic_default)
                .error(R.mipmap.pic_error).into(imageView);
        // The lambda captures this page's adv, so each page opens its own ad.
        imageView.setOnClickListener(v -> {
            // When TextUtil finds no link, the tap does nothing.
            if (!TextUtil.isEmpty(adv.advLink)) {
                Context context = v.getContext();
                // The view's own context starts WebViewActivity, with the ad's title and link
                // going in through its getParamIntent.
                context.startActivity(WebViewActivity.getParamIntent(context, adv.title, adv.advLink));
            }
        });
        return imageView;
    }
}
