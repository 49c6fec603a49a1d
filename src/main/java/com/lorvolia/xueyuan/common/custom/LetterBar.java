/*
 * Draws single-character labels spread evenly along the view's longer side and turns touches into
 * a selected index. Down and move events map the touch position to a cell. setTouch then updates
 * the highlight, redraws, and tells the BarTouchListener only when the selection changes. Up,
 * cancel, or a touch outside the bounds clears both the selection and the pressed state.
 */
package com.lorvolia.xueyuan.common.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 字母列表
 */
public class LetterBar extends View {

    public static final int TOUCH_NONE = -1;

    /**
     * LS_PY leaves out I, U and V, and LS_ANY adds a trailing #.
     */
    public static final String LS_PY = "ABCDEFGHJKLMNOPQRSTWXYZ";
    public static final String LS_EN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String LS_ANY = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private String mLetters = LS_PY;

    private int mLetterNormalColor = 0xFF6F6F6F;

    private int mLetterTouchedColor = 0xFFF99503;

    /**
     * 单位: sp
     */
    private float mLetterSize = 14;

    private Paint paint = new Paint();
    /**
     * Changed only through setTouch, which rejects indices outside mLetters.
     */
    private int mTouchIndex = TOUCH_NONE;

    private String mTouchLetter = null;

    private BarTouchListener mTouchListener;

    public LetterBar(Context context) {
        this(context, null);
    }

    public LetterBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.length() == 0) {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        // Each letter gets an equal cell along the longer side; for example, a height of 460 with
        // the 23 letters of LS_PY gives a step of 20. Equal width and height count as vertical.
        float step = Math.max(w, h) / (float) mLetters.length();
        // The size is kept in sp and converted to pixels on each draw, so it follows the system
        // font scale.
        float letterSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mLetterSize, getResources().getDisplayMetrics());
        // reset clears the bold flag and colour left from the last draw before the text size is
        // set again.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(letterSize);
        for (int i = 0; i < mLetters.length(); i++) {
            if (i == mTouchIndex) {
                paint.setColor(mLetterTouchedColor);
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(mLetterNormalColor);
                paint.setFakeBoldText(false);
            }
            float letterWidth = paint.measureText(mLetters, i, i + 1);
            float startX, startY;
            // Each letter is centred in its cell across the bar. The baseline is placed as if the
            // glyph were letterSize tall, with half the spare space below it.
            if (w > h) {
                startX = i * step + (step - letterWidth) / 2;
                startY = h - (h - letterSize) / 2;
            } else {
                startX = (w - letterWidth) / 2;
                startY = (i + 1) * step - (step - letterSize) / 2;
            }
            canvas.drawText(mLetters, i, i + 1, startX, startY, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int w = getWidth();
                int h = getHeight();
                float x = event.getX(), y = event.getY();
                if (x < 0 || x >= w || y < 0 || y >= h) {
                    setTouch(TOUCH_NONE);
                    if (isPressed()) {
                        setPressed(false);
                    }
                } else {
                    if (mLetters.length() > 0) {
                        // The coordinate along the longer side is scaled to a cell index; for
                        // example, y 250 on a height of 460 with 23 letters gives 12.5, truncated
                        // to 12. The bounds check above keeps the index below the letter count.
                        setTouch((int) ((w > h ? x : y) / (w > h ? w : h) * mLetters.length()));
                    }
                    if (!isPressed()) {
                        setPressed(true);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setTouch(TOUCH_NONE);
                if (isPressed()) {
                    setPressed(false);
                }
            }
            break;
        }
        // Always returns true, so the view keeps getting the rest of the gesture, including moves
        // outside its bounds.
        return true;
    }

    // 设置当前触摸选中的字词
    private void setTouch(int touchIndex) {
        // Out-of-range indices are ignored, and an unchanged index returns early, so the redraw
        // and the listener run only on a real change.
        if (touchIndex != TOUCH_NONE && (touchIndex < 0 || touchIndex >= mLetters.length())) {
            return;
        }

        int oldTouchIndex = mTouchIndex;
        if (oldTouchIndex == touchIndex) {
            return;
        }

        String oldTouchLetter = mTouchLetter;
        mTouchIndex = touchIndex;
        mTouchLetter = touchIndex == TOUCH_NONE ? null : mLetters.substring(touchIndex, touchIndex + 1);
        invalidate();

        if (mTouchListener != null) {
            mTouchListener.onTouchLetterChanged(mTouchIndex, mTouchLetter, oldTouchIndex, oldTouchLetter);
        }
    }

    public void setLetters(String letters) {
        if (letters == null || letters.equals(mLetters)) {
            return;
        }
        mLetters = letters;
        invalidate();
    }

    public void setLetterColor(int normalColor, int touchedColor) {
        // Redraws only when either colour actually changes.
        boolean refresh = false;
        if (normalColor != mLetterNormalColor) {
            mLetterNormalColor = normalColor;
            refresh = true;
        }
        if (touchedColor != mLetterTouchedColor) {
            mLetterTouchedColor = touchedColor;
            refresh = true;
        }
        if (refresh) {
            invalidate();
        }
    }

    public void setLetterSize(float letterSize) {
        // Zero or negative sizes are ignored; the value is in sp.
        if (letterSize > 0 && letterSize != mLetterSize) {
            mLetterSize = letterSize;
            invalidate();
        }
    }

    public void setBarTouchListener(BarTouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    // 字词的触摸监听器
    public interface BarTouchListener {
        /**
         * 触摸的字词改变时回调该方法
         *
         * @param touchIndex       当前触摸的字词的位置 {@link #TOUCH_NONE}表示没有触摸字词
         * @param touchLetter      当前触摸的字词
         * @param oldTouchIndex    之前触摸的字词的位置{@link #TOUCH_NONE}表示之前没有触摸字词
         * @param oldTouchLetter   之前触摸的字词
         */
        void onTouchLetterChanged(int touchIndex, @Nullable String touchLetter, int oldTouchIndex, @Nullable String oldTouchLetter);
    }

}
