/*
 * Shows up to nine photos in a grid whose shape follows the count: one photo fills a square two
 * cells wide, four photos form two rows of two, and other counts fill three columns. The cell size
 * is a third of the inner width less two gaps, even in the two-column case. display() replaces all
 * children and paths each time, keeping child index equal to path index, which click reports
 * depend on. Unlike AddPhotoLayout there is no add button, so every child is a photo.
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

public class NinePhotoLayout extends ViewGroup implements View.OnClickListener {

    /**
     * Gap in pixels between cells, 10 by default; setParams changes it only before the first
     * display.
     */
    private int cellSpace = 10;
    /**
     * Set in onMeasure and reused by onLayout for every child.
     */
    private int cellSize;

    private ArrayList<String> pathList;

    private ChildClickListener listener;

    public NinePhotoLayout(Context context) {
        this(context, null);
    }

    public NinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pathList = new ArrayList<>();
    }

    /**
     * Used for a lone photo so the whole image is scaled into its larger square, not cropped.
     */
    private ImageView getAloneImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        return imageView;
    }

    /**
     * Used when several photos are shown; each image is cropped to fill its square cell.
     */
    private ImageView getCellImageView() {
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
        // All children are photos, so the child index is the photo's position in the copied list.
        listener.onPhotoClick(indexOfChild(v), outputPathList());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        // Always three columns for sizing: width 340, no padding and a 10 gap give (340 - 20) / 3
        // = 106.
        cellSize = (sizeWidth - paddingWidth - cellSpace * 2) / 3;

        int sizeHeight = 0;
        sizeHeight += getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        // With no children the height is just the vertical padding.
        if (childCount != 0) {
            if (childCount != 1) {
                // Four photos take two rows and one gap: 106 * 2 + 10 = 222 plus padding.
                if (childCount == 4) {
                    sizeHeight += cellSize * 2;
                    sizeHeight += cellSpace;
                } else {
                    // Ceiling division by 3: five photos give 2 rows, so 2 * 106 + 10 = 222.
                    int rowCount = childCount / 3 + (childCount % 3 == 0 ? 0 : 1);
                    sizeHeight += cellSize * rowCount;
                    sizeHeight += cellSpace * (rowCount - 1);
                }
            } else {
                // A single photo gets a square twice the cell size, with no gap added, e.g. 212.
                sizeHeight += cellSize * 2;
            }
        }
        setMeasuredDimension(sizeWidth, resolveSize(sizeHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount != 0) {
            if (childCount != 1) {
                if (childCount == 4) {
                    // Two columns, but cells keep the three-column size, so the grid covers about
                    // two thirds of the width.
                    int columnCount = 2;
                    for (int i = 0; i < childCount; i++) {
                        int columnIndex = (i + 1) % columnCount;
                        // Gives i % 2: i = 3 makes (3 + 1) % 2 = 0, then (0 - 1 + 2) % 2 = 1, and
                        // row index 1.
                        columnIndex = (columnIndex - 1 + columnCount) % columnCount;
                        int currentRowCount = (i + 1) / columnCount + ((i + 1) % columnCount == 0 ? 0 : 1);
                        int rowIndex = currentRowCount - 1;
                        int left = getPaddingLeft() + (cellSize + cellSpace) * columnIndex;
                        int top = getPaddingTop() + (cellSize + cellSpace) * rowIndex;
                        int right = left + cellSize;
                        int bottom = top + cellSize;
                        getChildAt(i).layout(left, top, right, bottom);
                    }
                } else {
                    int columnCount = 3;
                    for (int i = 0; i < childCount; i++) {
                        int columnIndex = (i + 1) % columnCount;
                        // Same mapping with 3 columns: i = 4 gives column 1, row 1.
                        columnIndex = (columnIndex - 1 + columnCount) % columnCount;
                        int currentRowCount = (i + 1) / columnCount + ((i + 1) % columnCount == 0 ? 0 : 1);
                        int rowIndex = currentRowCount - 1;
                        int left = getPaddingLeft() + (cellSize + cellSpace) * columnIndex;
                        int top = getPaddingTop() + (cellSize + cellSpace) * rowIndex;
                        int right = left + cellSize;
                        int bottom = top + cellSize;
                        getChildAt(i).layout(left, top, right, bottom);
                    }
                }
            } else {
                int left = getPaddingLeft();
                int top = getPaddingTop();
                // The lone view spans 2 * cellSize each way from the top-left padding corner,
                // matching the height from onMeasure.
                int right = left + cellSize * 2;
                int bottom = top + cellSize * 2;
                getChildAt(0).layout(left, top, right, bottom);
            }
        }
    }

    public void setParams(int itemSpace) {
        // Throws once photos are shown; a negative gap keeps the current value.
        if (pathList.size() > 0) {
            throw new IllegalStateException("setParams(int) should be called before display(List<String>)");
        }
        if (itemSpace >= 0) {
            cellSpace = itemSpace;
        }
    }

    public void display(List<String> displayDatas) {
        // Every call starts from empty, so only the latest list is shown.
        removeAllViewsInLayout();
        pathList.clear();

        if (null != displayDatas) {
            int maxPhotos = 9;
            // Photos past the ninth are dropped.
            int num = Math.min(displayDatas.size(), maxPhotos);
            for (int i = 0; i < num; i++) {
                ImageView imageView;
                // The view kind depends on the total count: only a single photo gets the
                // fit-center view.
                if (num !=1) {
                    imageView = getCellImageView();
                } else {
                    imageView  = getAloneImageView();
                }
                Glide.with(getContext())
                        .load(displayDatas.get(i))
                        .placeholder(R.mipmap.pic_default)
                        .error(R.mipmap.pic_error)
                        .into(imageView);
                // Appended at the current count, so child i shows path i; the single requestLayout
                // below replaces one request per view.
                addViewInLayout(imageView, pathList.size(), null, true);
                pathList.add(displayDatas.get(i));
            }
        }
        requestLayout();
    }

    public ArrayList<String> outputPathList() {
        // Returns a copy, so changes by the caller leave this layout's list unchanged.
        ArrayList<String> pathList = new ArrayList<>(this.pathList.size());
        pathList.addAll(this.pathList);
        return pathList;
    }

    public void setChildClickListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public interface ChildClickListener {
        void onPhotoClick(int position, ArrayList<String> pathList);
    }
}
