/*
 * Draws a dial gauge, either a full circle or an arc with a gap, with a fill that marks mValue out
 * of mMaxValue. The constructor reads the XML attributes and validates them in checkSettings. It
 * then precomputes the wrap_content size and sets up the single Paint that every draw call reuses.
 * onMeasure uses the precomputed size, onSizeChanged places the circle centre and its bounding
 * rectangle, and onDraw draws the track first and then the fill. With animation on, each onDraw
 * moves mAnimAngle one step toward the target and invalidates again until it gets there, reporting
 * intermediate values to the listener through post.
 */
package com.lorvolia.xueyuan.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvolia.xueyuan.R;

/**
 * 转速表控件
 */
public class Tachometer extends View {
    /**
     * 圆形仪表盘
     */
    public static final int SHAPE_CIRCLE = 0;
    /**
     * 圆弧仪表盘
     */
    public static final int SHAPE_ARC = 1;

    // 圆弧开口朝向右、下、左、上
    public static final int ARC_OPEN_TO_RIGHT = 0;
    /**
     * getArcOpenCenterAngle maps these to the gap's centre direction in canvas degrees, where 0
     * points right and 90 points down because the y axis grows downward.
     */
    public static final int ARC_OPEN_TO_BOTTOM = 1;
    public static final int ARC_OPEN_TO_LEFT = 2;
    public static final int ARC_OPEN_TO_TOP = 3;

    /**
     * 填充样式：头，身
     */
    public static final int FILL_STYLE_HEAD = 1;
    /**
     * onDraw treats any other style value, such as 3, as head plus body, and shortens the body to
     * leave room for the head.
     */
    public static final int FILL_STYLE_BODY = 2;

    /**
     * 填充转动方向：顺时针、逆时针
     */
    public static final int FILL_DIRECTION_CW = 1;
    /**
     * onDraw multiplies both the start offset and the sweep by this value, so its sign alone picks
     * the direction and ±1 keeps the angle sizes unchanged.
     */
    public static final int FILL_DIRECTION_CCW = -1;

    /**
     * 填充从哪开始转动（从起始位置还是从当前位置开始）
     */
    public static final int ANIM_FROM_START = 0;
    /**
     * setValueInner uses this as a multiplier, so 0 resets mAnimAngle to the start and 1 keeps the
     * current angle.
     */
    public static final int ANIM_FROM_CURRENT = 1;

    public static final int DEFAULT_MAX_VALUE = 10000;
    /**
     * 仪表盘形状
     */
    private int mShape;

    // 底盘相关
    private float mTrackRadius;
    /**
     * The stroke is centred on mTrackRadius, so half of mTrackWidth lies outside the radius.
     */
    private float mTrackWidth;
    private int mTrackColor;

    // 填充相关
    private float mFillWidthRatio;
    /**
     * Must lie in (0, 1]; the fill stroke is mTrackWidth times this ratio.
     */
    private int mFillColor;
    private int mFillStyle;
    private int mFillDirection;     // 填充转动方向

    // 数值相关
    private int mMaxValue;
    /**
     * Kept within [0, mMaxValue] by checkSettings and setValue.
     */
    private int mValue;
    private boolean mAnimFill;  // 填充时是否带动画
    private int mAnimFrom;

    // 仪表盘杂项
    private int mCircleStartAngle;
    private int mArcOpenTo;
    /**
     * Gap size in degrees, in [0, 360); the arc itself spans 360 minus the gap.
     */
    private int mArcOpenAngle;

    private Paint mPaint = new Paint();
    private PointF mTrackCenter = new PointF();     // 底盘圆心
    private RectF mTrackRectF = new RectF();        // 底盘外切矩形
    /**
     * Size of the drawing without padding, computed once in the constructor; it is not recomputed
     * when attributes change.
     */
    private int mGraphicalWidth;
    private int mGraphicalHeight;

    /**
     * Degrees added per frame; mAnimAngle is the angle currently drawn and starts at 0.
     */
    private float mAnimAngleStep = 6f;
    private float mAnimAngle;

    private AnimValueListener mListener;

    public Tachometer(Context context) {
        this(context, null);
    }

    public Tachometer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Tachometer);
        mShape = a.getInt(R.styleable.Tachometer_tm_shape, SHAPE_CIRCLE);

        mTrackRadius = a.getDimension(R.styleable.Tachometer_tm_trackRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, metrics));
        mTrackWidth = a.getDimension(R.styleable.Tachometer_tm_trackWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
        mTrackColor = a.getColor(R.styleable.Tachometer_tm_trackColor, 0x33000000);

        mFillWidthRatio = a.getFloat(R.styleable.Tachometer_tm_fillWidthRatio, 0.7f);
        mFillColor = a.getColor(R.styleable.Tachometer_tm_fillColor, 0xFFFFFFFF);
        mFillStyle = a.getInt(R.styleable.Tachometer_tm_fillStyle, FILL_STYLE_HEAD);
        mFillDirection = a.getInt(R.styleable.Tachometer_tm_fillDirection, FILL_DIRECTION_CW);

        mMaxValue = a.getInt(R.styleable.Tachometer_tm_maxValue, DEFAULT_MAX_VALUE);
        mValue = a.getInt(R.styleable.Tachometer_tm_value, 0);
        mAnimFill = a.getBoolean(R.styleable.Tachometer_tm_animFill, false);
        mAnimFrom = a.getInt(R.styleable.Tachometer_tm_animFrom, ANIM_FROM_START);

        mCircleStartAngle = a.getInt(R.styleable.Tachometer_tm_circleStartAngle, 0);
        mArcOpenTo = a.getInt(R.styleable.Tachometer_tm_arcOpenTo, ARC_OPEN_TO_BOTTOM);
        mArcOpenAngle = a.getInt(R.styleable.Tachometer_tm_arcOpenAngle, 0);
        a.recycle();

        // Must run before graphicalCalculation, whose size formulas assume a positive radius and a
        // gap below 360.
        checkSettings();

        graphicalCalculation();
        setPaint();
    }

    private void checkSettings() {
        if (mTrackRadius <= 0) {
            throw new IllegalArgumentException("mTrackRadius=" + mTrackRadius);
        }
        if (mTrackWidth <= 0) {
            throw new IllegalArgumentException("mTrackWidth=" + mTrackWidth);
        }
        if (mFillWidthRatio <= 0 || mFillWidthRatio > 1) {
            throw new IllegalArgumentException("mFillWidthRatio=" + mFillWidthRatio);
        }
        if (mMaxValue <= 0) {
            throw new IllegalArgumentException("mMaxValue=" + mMaxValue);
        }
        if (mValue < 0 || mValue > mMaxValue) {
            throw new IllegalArgumentException("mValue=" + mValue + " (mMaxValue=" + mMaxValue + ")");
        }
        // Java's % keeps the sign, so -450 becomes -90; negative start angles are accepted.
        mCircleStartAngle = mCircleStartAngle % 360;
        if (mArcOpenAngle < 0 || mArcOpenAngle >= 360) {
            throw new IllegalArgumentException("mArcOpenAngle=" + mArcOpenAngle);
        }
    }

    /**
     * 在使用 wrap_content 的情况下，计算图形的大小
     */
    private void graphicalCalculation() {
        float widthRadius;  // 图形宽如半径的几倍
        float heightRadius; // 图形高如半径的几倍
        // For an arc opening to the bottom: a 90° gap gives height 1 + cos45 ≈ 1.707 and width 2;
        // a 270° gap gives height 1 + cos135 ≈ 0.293 and width 2·sin135 ≈ 1.414.
        if (mShape == SHAPE_CIRCLE) { // 圆形图
            widthRadius = 2;    // 比如，宽如半径的2倍，高也是
            heightRadius = 2;
        } else {    // 圆弧图
            switch (mArcOpenTo) {
                case ARC_OPEN_TO_RIGHT:
                    // The gap's edge points lie cos(half gap) radii from the centre toward the
                    // open side, so the extent is the far side (1) plus that; a gap over 180°
                    // makes the cosine negative and shrinks it.
                    widthRadius = 1 + (float) Math.cos(Math.toRadians((double) mArcOpenAngle / 2));
                    // The full diameter is kept while the arc still passes both perpendicular
                    // extremes (gap ≤ 180); otherwise the extent is the chord between the gap
                    // edges.
                    heightRadius = mArcOpenAngle <= 180 ? 2 : 2 * (float) Math.sin(Math.toRadians((double) mArcOpenAngle / 2));
                    break;
                case ARC_OPEN_TO_BOTTOM:
                    heightRadius = 1 + (float) Math.cos(Math.toRadians((double) mArcOpenAngle / 2));
                    widthRadius = mArcOpenAngle <= 180 ? 2 : 2 * (float) Math.sin(Math.toRadians((double) mArcOpenAngle / 2));
                    break;
                case ARC_OPEN_TO_LEFT:
                    widthRadius = 1 + (float) Math.cos(Math.toRadians((double) mArcOpenAngle / 2));
                    heightRadius = mArcOpenAngle <= 180 ? 2 : 2 * (float) Math.sin(Math.toRadians((double) mArcOpenAngle / 2));
                    break;
                case ARC_OPEN_TO_TOP:
                    heightRadius = 1 + (float) Math.cos(Math.toRadians((double) mArcOpenAngle / 2));
                    widthRadius = mArcOpenAngle <= 180 ? 2 : 2 * (float) Math.sin(Math.toRadians((double) mArcOpenAngle / 2));
                    break;
                default:    // 不可能到这里，避免if ... else if ... else的写法
                    widthRadius = heightRadius = 0;
                    break;
            }
        }

        // 图形上下左右都有宽度超出半径的部分，需要各留一个宽度
        mGraphicalWidth = (int) Math.ceil(widthRadius * mTrackRadius + mTrackWidth);
        // A circle with the default 70dp radius and 10dp width gives 150dp by 150dp.
        mGraphicalHeight = (int) Math.ceil(heightRadius * mTrackRadius + mTrackWidth);
    }

    private void setPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps make drawPoint render a round dot as wide as the stroke, which drawFillHead
        // relies on.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth;
        int measureHeight;

        measureWidth = mGraphicalWidth + getPaddingLeft() + getPaddingRight();
        measureHeight = mGraphicalHeight + getPaddingTop() + getPaddingBottom();

        // resolveSize uses the exact size for EXACTLY and clamps the wanted size to the limit for
        // AT_MOST.
        setMeasuredDimension(resolveSize(measureWidth, widthMeasureSpec),
                resolveSize(measureHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 把仪表盘看成是居中的，计算圆心坐标，外切矩形坐标
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;

        // 如果仪表盘是圆弧，需要调整圆心坐标
        if (mShape != SHAPE_CIRCLE) {   // 圆弧
            // The bounding box is centred in the content area, so the circle centre moves toward
            // the open side until the closed side's outer stroke edge touches the box. For a
            // bottom opening with a 180° gap, radius 70 and width 10, the height is 80 and cy
            // becomes centre − 40 + 75.
            switch (mArcOpenTo) {
                case ARC_OPEN_TO_RIGHT:
                    cx = cx - mGraphicalWidth / 2f + (mTrackRadius + mTrackWidth / 2f);
                    break;
                case ARC_OPEN_TO_BOTTOM:
                    cy = cy - mGraphicalHeight / 2f + (mTrackRadius + mTrackWidth / 2f);
                    break;
                case ARC_OPEN_TO_LEFT:
                    cx = cx + mGraphicalWidth / 2f - (mTrackRadius + mTrackWidth / 2f);
                    break;
                case ARC_OPEN_TO_TOP:
                    cy = cy + mGraphicalHeight / 2f - (mTrackRadius + mTrackWidth / 2f);
                    break;
                default:
                    break;
            }
        }
        mTrackCenter.set(cx, cy);

        // 计算外切矩形
        mTrackRectF.set(mTrackCenter.x - mTrackRadius, mTrackCenter.y - mTrackRadius,
                mTrackCenter.x + mTrackRadius, mTrackCenter.y + mTrackRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制底盘
        mPaint.setStrokeWidth(mTrackWidth);
        mPaint.setColor(mTrackColor);
        if (mShape == SHAPE_CIRCLE) {
            canvas.drawCircle(mTrackCenter.x, mTrackCenter.y, mTrackRadius, mPaint);
        } else {
            // The track starts at one gap edge and sweeps clockwise over the rest; a bottom
            // opening with a 90° gap starts at 135 and sweeps 270, ending at 45.
            canvas.drawArc(mTrackRectF, getArcOpenCenterAngle() + (float) mArcOpenAngle / 2,
                    360 - mArcOpenAngle, false, mPaint);
        }

        // 填充
        float fillWidth = mTrackWidth * mFillWidthRatio;
        mPaint.setStrokeWidth(fillWidth);
        mPaint.setColor(mFillColor);
        float fillStartAngle;   // 填充起始的角
        if (mShape == SHAPE_CIRCLE) {
            fillStartAngle = mCircleStartAngle;
        } else {
            float openCenterAngle = getArcOpenCenterAngle();
            // The fill starts at the gap edge that lets the sweep run into the arc; a bottom
            // opening with a 90° gap starts at 135 for CW and at 45 for CCW.
            fillStartAngle = openCenterAngle + mFillDirection * (float) mArcOpenAngle / 2;
        }
        float finalRotateAngle = value2Angle(mValue);   // 最终要转到的角度
        float rotateAngle;  // 填充转动的角
        if (mAnimFill) {    // 填充时显示动画
            // Each frame moves the drawn angle at most mAnimAngleStep closer to the target.
            stepChangeAnimAngle(finalRotateAngle);
            rotateAngle = mAnimAngle;
        } else {
            rotateAngle = finalRotateAngle;
        }
        float sweepAngle = mFillDirection * rotateAngle;    // 考虑转动方向的角
        switch (mFillStyle) {
            case FILL_STYLE_HEAD:
                drawFillHead(canvas, fillStartAngle, sweepAngle);
                break;
            case FILL_STYLE_BODY:
                drawFillBody(canvas, fillStartAngle, sweepAngle, false);
                break;
            default:    // 头和身都绘制
                drawFillHead(canvas, fillStartAngle, sweepAngle);
                // The extra argument passes the head's width so the body can stop short of it.
                drawFillBody(canvas, fillStartAngle, sweepAngle, true, fillWidth);
                break;
        }
        // The exact float comparison works because stepChangeAnimAngle clamps to the target, so
        // the redraw loop ends exactly on it.
        if (mAnimFill && mAnimAngle != finalRotateAngle) {
            invalidate();
        }
    }

    /**
     * 获得仪表盘的圆弧开口朝向的角度，已考虑开口朝向类型
     *
     * @return 圆弧开口朝向的角度
     */
    private int getArcOpenCenterAngle() {
        switch (mArcOpenTo) {
            case ARC_OPEN_TO_RIGHT:
                return 0;
            case ARC_OPEN_TO_BOTTOM:
                return 90;
            case ARC_OPEN_TO_LEFT:
                return 180;
            case ARC_OPEN_TO_TOP:
                return -90;
            default:    // 不可能
                return 0;
        }
    }

    /**
     * 将数值转换成角度（图形上转到的角度，而非实际求出的角度）
     *
     * @param value 要转换的数值
     * @return 图形上应该转到的角度
     */
    private float value2Angle(int value) {
        // With a 90° gap and mMaxValue 10000, a value of 5000 gives 5000·270/10000 = 135; the
        // float cast happens before the multiply, so there is no integer division.
        int maxAngle = mShape == SHAPE_CIRCLE ? 360 : 360 - mArcOpenAngle;  // 最大角度
        return (float) value * maxAngle / mMaxValue;
    }

    /**
     * 角度（图形上转到的角度，而非实际求出的角度）转换回数值
     *
     * @param angle 要转换的角度
     * @return 实际的值
     */
    private int angle2Value(float angle) {
        int maxAngle = mShape == SHAPE_CIRCLE ? 360 : 360 - mArcOpenAngle;  // 最大角度
        // The inverse of value2Angle: 135 maps back to 5000; rounding absorbs float error.
        return Math.round(angle * mMaxValue / maxAngle);
    }

    /**
     * 步进地改变当前图形上应该转到的角度
     *
     * @param finalAngle 将要转到的角度
     */
    private void stepChangeAnimAngle(float finalAngle) {
        if (mAnimAngle < finalAngle) {
            // Clamping to the target in both directions stops the steps from overshooting and
            // oscillating.
            mAnimAngle = Math.min(mAnimAngle + mAnimAngleStep, finalAngle);
        } else {
            mAnimAngle = Math.max(mAnimAngle - mAnimAngleStep, finalAngle);
        }
        if (mListener != null) {    // 实时的值步进
            // Posted, so the listener runs after the current draw. The reported value is converted
            // back from the angle with rounding. A listener cleared meanwhile gets nothing.
            post(() -> {
                if (mListener != null) mListener.onAnimValue(angle2Value(mAnimAngle));
            });
        }
    }

    /**
     * 绘制填充的头
     *
     * @param canvas     canvas
     * @param startAngle 起始绘制的角度
     * @param sweepAngle 设置需要转动的角度
     */
    private void drawFillHead(Canvas canvas, float startAngle, float sweepAngle) {
        // Converts polar to canvas coordinates at the fill's end angle; because y grows downward,
        // positive angles turn clockwise, which matches drawArc.
        canvas.drawPoint(mTrackCenter.x + mTrackRadius * (float) Math.cos(Math.toRadians(startAngle + sweepAngle)),
                mTrackCenter.y + mTrackRadius * (float) Math.sin(Math.toRadians(startAngle + sweepAngle)),
                mPaint);
    }

    /**
     * 绘制填充的身
     *
     * @param canvas     canvas
     * @param startAngle 起始绘制的角度
     * @param sweepAngle 设置需要转动的角度
     * @param isCaped    是否为头部留出位置
     * @param args       可变参数，参数为头部的宽度
     */
    private void drawFillBody(Canvas canvas, float startAngle, float sweepAngle, boolean isCaped, float... args) {
        if (isCaped) {
            // Subtracts the angle that the head's width subtends on the centreline (width/radius
            // radians); a 7dp width on a 70dp radius removes about 5.73°.
            float fillBodySweepAngle = (sweepAngle - mFillDirection * (float) Math.toDegrees(args[0] / mTrackRadius));
            // Draws only if the shortened sweep still points in the fill direction; otherwise the
            // head covers the whole fill.
            if (mFillDirection * fillBodySweepAngle > 0) {
                canvas.drawArc(mTrackRectF, startAngle, fillBodySweepAngle, false, mPaint);
            }
        } else {
            canvas.drawArc(mTrackRectF, startAngle, sweepAngle, false, mPaint);
        }
    }

    /**
     * 内部设置mValue
     *
     * @param value 新的value
     */
    private void setValueInner(int value) {
        // 如果值没有变化，则return
        if (mValue == value) {
            // Returning early also keeps a running animation from being reset.
            return;
        }
        mValue = value;
        if (mAnimFill) {
            // With ANIM_FROM_START this zeroes the angle so the fill replays from the start; with
            // ANIM_FROM_CURRENT it continues from where it is.
            mAnimAngle = mAnimFrom * mAnimAngle;
        }
        invalidate();
    }

    /**
     * 设置当前值
     *
     * @param value 新的value
     */
    public void setValue(int value) {
        // The same range that checkSettings enforces on the XML value.
        if (value < 0 || value > mMaxValue) {
            throw new IllegalArgumentException("value=" + value + " (mMaxValue=" + mMaxValue + ")");
        }
        setValueInner(value);
    }

    /**
     * 设置当前值（与 mMaxValue 的比值）
     *
     * @param ratio 值与 mMaxValue 的比值
     */
    public void setValueRatio(float ratio) {
        if (ratio < 0 || ratio > 1) {
            throw new IllegalArgumentException("value ratio should be in [0, 1]");
        }
        // The cast truncates, so a ratio of 0.33333 with a maximum of 10000 gives 3333.
        setValueInner((int) (ratio * mMaxValue));
    }

    /**
     * Passing null stops the reports; any post already queued checks for null before calling.
     */
    public void setAnimValueListener(AnimValueListener l) {
        this.mListener = l;
    }

    /**
     * Receives values converted back from the animated angle while the fill is moving.
     */
    public interface AnimValueListener {
        void onAnimValue(int value);
    }
}
