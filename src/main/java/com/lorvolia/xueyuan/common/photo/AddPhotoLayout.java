/*
 * Shows photo thumbnails as square cells in a grid, with an add button in the cell after the last
 * photo, and reports clicks to a listener. display() puts each new image view just before the add
 * button and records its path, so child i always shows pathList entry i and the add button stays
 * the last child. onMeasure derives the cell size from the width and the column count; onLayout
 * then places the children row by row with it. setParams works only before any photo is displayed.
 */
package com.lorvolia.xueyuan.common.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvolia.xueyuan.R;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoLayout extends ViewGroup implements View.OnClickListener {

    private ImageView addPhotoIV;

    /**
     * Defaults of 9 photos, 3 columns and a 10 pixel gap, changeable through setParams.
     */
    private int maxPhotos = 9;
    private int columnCount = 3;
    private int cellSpace = 10;
    /**
     * Recomputed on each measure pass and read by onLayout, so layout relies on measure running
     * first.
     */
    private int cellSize;

    /**
     * Paths in child order; the add button has no entry here.
     */
    private ArrayList<String> pathList;

    private ChildClickListener listener;

    public AddPhotoLayout(Context context) {
        this(context, null);
    }

    public AddPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pathList = new ArrayList<>();
        addPhotoIV = getImageView();
        addPhotoIV.setImageResource(R.mipmap.add_photo);
        // Added first, so photos inserted at indices before it push it to the end.
        addView(addPhotoIV);
    }

    private ImageView getImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == addPhotoIV) {
            // Passes the number of free slots, e.g. 9 - 4 = 5 with four photos shown.
            listener.onAddClick(maxPhotos - pathList.size());
        } else {
            // Photos sit at indices 0 to n-1, so the child index is the photo's position in the
            // copied list.
            listener.onPhotoClick(indexOfChild(v), outputPathList());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int horizontalSpace = cellSpace * (columnCount - 1);
        // Example: width 340, no padding, 3 columns and a 10 gap give (340 - 20) / 3 = 106.
        cellSize = (sizeWidth - paddingWidth - horizontalSpace) / columnCount;

        int sizeHeight = 0;
        // A hidden add button is the last child, so dropping one from the count leaves it out of
        // the rows.
        int childCount = addPhotoIV.getVisibility() == View.GONE ? getChildCount() - 1 : getChildCount();
        // Ceiling division: 4 cells in 3 columns give 1 + 1 = 2 rows.
        int rowCount = childCount / columnCount + (childCount % columnCount == 0 ? 0 : 1);
        sizeHeight += cellSize * rowCount;
        // Gaps are counted only between rows, not above or below them.
        sizeHeight += cellSpace * (rowCount - 1);
        sizeHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(sizeWidth, resolveSize(sizeHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = addPhotoIV.getVisibility() == View.GONE ? getChildCount() - 1 : getChildCount();
        for (int i = 0; i < childCount; i++) {
            // These two steps give i % columnCount: with 3 columns, i = 2 gives 0, then (0 - 1 +
            // 3) % 3 = 2.
            int columnIndex = (i + 1) % columnCount;
            columnIndex = (columnIndex - 1 + columnCount) % columnCount;
            // Ceiling of (i + 1) / columnCount is the row count up to this child, e.g. i = 3 in 3
            // columns gives 2 rows, so row index 1.
            int currentRowCount = (i + 1) / columnCount + ((i + 1) % columnCount == 0 ? 0 : 1);
            int rowIndex = currentRowCount - 1;
            int left = getPaddingLeft() + (cellSize + cellSpace) * columnIndex;
            int top = getPaddingTop() + (cellSize + cellSpace) * rowIndex;
            int right = left + cellSize;
            int bottom = top + cellSize;
            getChildAt(i).layout(left, top, right, bottom);
        }
    }

    public void setParams(int maxItemCount, int spanCount, int itemSpace) {
        // Throws once any photo is shown; a negative count or gap, or a span of zero or less,
        // keeps the current value.
        if (pathList.size() > 0) {
            throw new IllegalStateException("setParams(int, int, int) should be called before display(List<String>, boolean)");
        }
        if (maxItemCount >= 0) {
            maxPhotos = maxItemCount;
        }
        if (spanCount > 0) {
            columnCount = spanCount;
        }
        if (itemSpace >= 0) {
            cellSpace = itemSpace;
        }
    }

    public void display(List<String> pathList, boolean isClearMode) {
        if (isClearMode) {
            // Removes only the photo views at indices 0 to size-1, keeping the add button.
            removeViewsInLayout(0, this.pathList.size());
            this.pathList.clear();
        }
        if (null != pathList) {
            // Only free slots are filled: with a maximum of 9 and 7 shown, a list of 5 paths adds
            // 2 and drops the rest.
            int maxNum = Math.max(0, maxPhotos - this.pathList.size());
            int num = Math.min(pathList.size(), maxNum);
            for (int i = 0; i < num; i++) {
                ImageView imageView = getImageView();
                Glide.with(getContext())
                        .load(pathList.get(i))
                        .centerCrop()
                        .placeholder(R.mipmap.pic_default)
                        .error(R.mipmap.pic_error)
                        .into(imageView);
                // Inserted at the photo count, just before the add button, without a layout
                // request per view; the single requestLayout below covers them all.
                addViewInLayout(imageView, this.pathList.size(), null, true);
                this.pathList.add(pathList.get(i));
            }
        }
        // The add button hides once the grid is full, and shows again once it is cleared.
        addPhotoIV.setVisibility(this.pathList.size() >= maxPhotos ? GONE : VISIBLE);
        requestLayout();
    }

    public ArrayList<String> outputPathList() {
        // Returns a copy, so changes by the caller leave the grid's own list unchanged.
        ArrayList<String> pathList = new ArrayList<>(this.pathList.size());
        pathList.addAll(this.pathList);
        return pathList;
    }

    public int peekPhotoCount() {
        return pathList.size();
    }

    public void setChildClickListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public interface ChildClickListener {
        void onAddClick(int maxCount);

        void onPhotoClick(int position, ArrayList<String> pathList);
    }
}
