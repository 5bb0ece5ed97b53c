/*
 * Draws a speedometer-style gauge: a 240-degree gradient arc open at the bottom, nine fixed scale
 * labels from 0 to 100 on an inner circle, and a needle turned to the current value. onMeasure
 * must run before onDraw, because it sizes the view and fills the shared center, arcBounds,
 * tickBounds and arcRadius that drawing reads. setCreditValue divides its input by 1024 and
 * animates creditValue toward the result, redrawing on each frame. onDraw maps the value through
 * valueToAngle, whose eight equal angular segments cover uneven value ranges. Angles use the
 * canvas's clockwise degrees and are turned by invertAngle into counter-clockwise degrees for
 * label placement.
 */
package com.rh.calculator.dmijk.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpeedTestView extends View {

    public int startAngle = 150; //绘制开始的角度
    /**
     * With a start of 150 the arc ends at 30 degrees, leaving a 120-degree gap centered on
     * straight down.
     */
    public int sweepAngle = 240; //绘制扫过的角度
    public int strokeWidth;
    public int tickStrokeWidth;
    public Paint paint;
    public float centerX, centerY;
    public RectF arcBounds;
    public RectF innerBounds;

    public int minValue = 0;// 最小额度
    /**
     * Holds the scaled value (input divided by 1024); 0 to 100 spans the labels and anything above
     * 100 pins the needle near the arc end.
     */
    public float creditValue = 0f; // 当前额度

    public float padding;
    public float totalHeight;

    public RectF tickBounds;
    public int arcRadius;
    public int radius;

    public int paddingPx;

    public ValueAnimator animator;
    /**
     * One degree at each end cuts the usable sweep to 238 degrees.
     */
    public int inset = 1; // 圆弧两端留白的角度

    public Path path;
    public Paint textPaint;
    public int shaderHeight = dpToPx(93);
    public int shaderWidth = dpToPx(93);
    public int textDimColor = Color.parseColor("#1affffff");
    public int textHighlightColor = Color.parseColor("#ffffffff");

    /**
     * Start and end colors of the outer arc's sweep gradient, going from faint to more opaque
     * white.
     */
    public int[] colors = {0x4bffffff, 0xb3ffffff};
    public static final int blueColor = Color.parseColor("#ff5894f0");
    public static final int whiteColor = Color.parseColor("#ffffff");
    /**
     * Nine labels for tick indices 0 to 8; index 4 sits at the top of the arc and the rest split
     * four per side.
     */
    public String[] texts = {"0","1", "2", "5", "10", "25", "50", "75", "100"};

    public SimpleDateFormat dateFormat;

    public SpeedTestView(Context context) {
        this(context, null);
    }

    public SpeedTestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();

    }

    private void initPaints() {
        // Forces this view to be drawn in software rather than through hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        strokeWidth = dpToPx(8);
        tickStrokeWidth = dpToPx(1);

        paint = new Paint();
        paint.setAntiAlias(true); //设置抗锯齿
        // A butt cap stops the stroke exactly at the arc's end angles instead of extending past
        // them.
        paint.setStrokeCap(Paint.Cap.BUTT); //线帽风格
        paint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textDimColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(10));
        arcBounds = new RectF();
        innerBounds = new RectF();

        path = new Path();
        tickBounds = new RectF();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update listener from invalidating a view that is no longer
        // attached.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(whiteColor);
        paint.setStyle(Paint.Style.STROKE);

        // 绘制外圈圆弧,带扫描渐变
        paint.setStrokeWidth(strokeWidth);
        SweepGradient sweepGradient  = new SweepGradient(canvas.getWidth()/2, canvas.getHeight()/2, colors, null);
        Matrix gradientMatrix = new Matrix();
        // Rotating the sweep gradient by 149 degrees moves its seam, where the end color snaps
        // back to the start color, into the gap below the arc, so the arc fades evenly from start
        // to end.
        float gradientRotateDegrees = startAngle - 1;
        gradientMatrix.setRotate(gradientRotateDegrees, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        paint.setShader(sweepGradient);

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        // Degrees from the arc start to the current value, used both for label colors and for the
        // needle.
        float creditAngle = valueToAngle(creditValue);
        paint.setAlpha(255);
        paint.setColor(whiteColor);


        int realSweepAngle = sweepAngle - inset * 2;

        paint.setStrokeWidth(tickStrokeWidth); // 设置画刻度线条时的宽度
        paint.setShader(null);
        canvas.save();
        paint.setStyle(Paint.Style.FILL);

        // Integer division: 238 / 8 gives 29 degrees per label step.
        int tickSpace = realSweepAngle / 8;

        // from start
        textPaint.setColor(creditAngle > (sweepAngle / 2f) ? Color.WHITE : whiteColor);
        // Canvas angle 270 is straight up; invertAngle turns it into 90, which getLabelPosition
        // also places at the top. Its color is chosen by whether creditAngle has passed 120, half
        // the sweep.
        PointF textPoint = getLabelPosition(invertAngle(270), texts[4]);
        canvas.drawText(texts[4],  textPoint.x, textPoint.y, textPaint);
        // Left-side labels sit 4, 3, 2 and 1 steps before the top: index 0 lands at 270 - 116 =
        // 154 canvas degrees, near the arc start.
        for (int idx = 0; idx < 4; idx++) {
            float tickAngle = inset + idx * tickSpace;
            paint.setTextAlign(Paint.Align.CENTER);
            // The compared angle equals valueToAngle for that label's value, e.g. index 2 ("2")
            // gives 1 + 58 = 59.
            textPaint.setColor(creditAngle>= tickAngle ? Color.WHITE : whiteColor);
            textPoint = getLabelPosition(invertAngle(270 - (4 - idx) * tickSpace), texts[idx]);
            canvas.drawText(texts[idx],  textPoint.x, textPoint.y, textPaint);
        }
        canvas.restore();
        // from end
        canvas.save();
        // Right-side thresholds start at 120 and grow by 29 per pass (149, 178, 207, 236), while
        // the labels go to 299, 328, 357 and 386 canvas degrees.
        float tickAngle = sweepAngle / 2f;
        for (int idx = 0; idx < 4; idx++) {
            tickAngle += tickSpace;
            textPaint.setColor(creditAngle >= tickAngle ? Color.WHITE : whiteColor);
            textPoint = getLabelPosition(invertAngle(270 + (idx + 1) * tickSpace), texts[5 + idx]);
            canvas.drawText(texts[5 + idx],  textPoint.x, textPoint.y, textPaint);
        }
        canvas.restore();

        // 画指针
        canvas.save();
        // The needle is drawn pointing up, so rotating by creditAngle - 120 maps 0 to 150 degrees
        // (the arc start), 120 to straight up and 240 to 30 degrees (the arc end).
        canvas.rotate(creditAngle - sweepAngle / 2f, centerX, centerY);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path.reset();
        // The path is a quadrilateral 63dp tall rising from the center, 3dp wide at the tip and
        // 8dp wide at the base, whose x runs from centerX - 6dp to centerX + 2dp.
        path.moveTo(centerX, centerY - dpToPx(63));
        path.rLineTo(-dpToPx(3), 0);
        path.rLineTo(-dpToPx(3), dpToPx(63));
        path.rLineTo(dpToPx(8), 0);
        path.rLineTo(-dpToPx(3), -dpToPx(63));
        path.close();
        canvas.drawPath(path, paint);

        paint.setShader(null);
        canvas.restore();

    }

    /**
     * 计算刻度文字在圆弧上的绘制位置
     */
    private PointF getLabelPosition(double angle, String text) {

        // The measured text height is later used to push the baseline down.
        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        float x;
        float y;
        // The angle is counter-clockwise with y pointing up, so y subtracts the sine; the circle
        // center is taken as top plus half the width because tickBounds is square. Each branch
        // sets the x direction by quadrant and takes the size from the absolute cosine. Angles
        // outside 0 to 360, such as -26 from the last right label, fall into the final branch,
        // giving a point right of and below the center.
        if (angle <= 90 && angle >= 0) {
            y = tickBounds.top + tickBounds.width() / 2 - (float) (arcRadius * Math.sin(Math.toRadians(angle)));
            x = tickBounds.left + tickBounds.width() / 2 + (float) (Math.abs(arcRadius * Math.cos(Math.toRadians(angle))));
        } else if (angle > 90 && angle <= 180) {
            y = tickBounds.top + tickBounds.width() / 2 - (float) (arcRadius * Math.sin(Math.toRadians(angle)));
            x = tickBounds.left + tickBounds.width() / 2 - (float) (Math.abs(arcRadius * Math.cos(Math.toRadians(angle))));

        }  else if (angle > 180 && angle <= 270) {
            y = tickBounds.top + tickBounds.width() / 2 - (float) (arcRadius * Math.sin(Math.toRadians(angle)));
            x = tickBounds.left + tickBounds.width() / 2 - (float) (Math.abs(arcRadius * Math.cos(Math.toRadians(angle))));

        } else {
            y = tickBounds.top + tickBounds.width() / 2 - (float) (arcRadius * Math.sin(Math.toRadians(angle)));
            x = tickBounds.left + tickBounds.width() / 2 + (float) (Math.abs(arcRadius * Math.cos(Math.toRadians(angle))));

        }

        float offset = 0.0f;
        // drawText treats y as the baseline, so adding the text height makes the label hang just
        // below the computed point instead of sitting above it.
        y = offset + y + textRect.height();
        return new PointF(x, y);
    }

    /**
     * 角度反转
     */
    private double invertAngle(double src) {
        // Turns clockwise canvas degrees into counter-clockwise ones: 270 becomes 90, and 386
        // becomes -26.
        return 360 - src;
    }

    /**
     * 依据半径和角度计算相对圆心的坐标
     */
    private float[] getCoordinatePoint(float radius, float angle) {
        float[] point = new float[2];
        double arcAngle = Math.toRadians(angle);
        if (angle < 90) {
            point[0] = (float) (centerX + Math.cos(arcAngle) * radius);
            point[1] = (float) (centerY + Math.sin(arcAngle) * radius);
        } else if (angle == 90) {
            point[0] = centerX;
            point[1] = centerY + radius;
        } else if (angle > 90 && angle < 180) {
            arcAngle = (180 - angle) * Math.PI / 180.0;
            point[0] = (float) (centerX - Math.cos(arcAngle) * radius);
            point[1] = (float) (centerY + Math.sin(arcAngle) * radius);
        } else if (angle == 180) {
            point[0] = centerX - radius;
            point[1] = centerY;
        } else if (angle > 180 && angle < 270) {
            arcAngle = (angle - 180) * Math.PI / 180.0;
            point[0] = (float) (centerX - Math.cos(arcAngle) * radius);
            point[1] = (float) (centerY - Math.sin(arcAngle) * radius);
        } else if (angle == 270) {
            point[0] = centerX;
            point[1] = centerY - radius;
        } else {
            arcAngle = (360 - angle) * Math.PI / 180.0;
            point[0] = (float) (centerX + Math.cos(arcAngle) * radius);
            point[1] = (float) (centerY - Math.sin(arcAngle) * radius);
        }
        return point;
    }

    /**
     * 计算圆弧及刻度区域的位置和尺寸
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The largest of the four paddings is applied on every side so the square arc area stays
        // centered.
        paddingPx = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));

        setPadding(paddingPx, paddingPx,
                paddingPx, paddingPx);

        padding = paddingPx;
        totalHeight = padding;
        // The font's top metric is negative, so its absolute value is the height above the
        // baseline.
        float textHeight = Math.abs(textPaint.getFontMetrics().top);
        totalHeight += strokeWidth + textHeight + dpToPx(10);

        int desiredWidth = dpToPx(220);
        desiredWidth = resolveSize(desiredWidth, widthMeasureSpec);
        radius = (desiredWidth - paddingPx * 2) / 2;
        // The height is 50dp less than the width. With 220dp and no padding the arc radius is
        // 106dp and its ends sit at 110 + 53 = 163dp, inside the 170dp height.
        setMeasuredDimension(desiredWidth, desiredWidth - dpToPx(50));
        centerX = centerY = getMeasuredWidth() / 2f;
        // Insetting by half the stroke keeps the stroke, which is centered on this rectangle's
        // edge, inside the padding; strokeWidth / 2 is integer division.
        arcBounds.set(strokeWidth / 2 + padding,  strokeWidth / 2 + padding,
                getMeasuredWidth() - padding - strokeWidth / 2,
                getMeasuredWidth() - padding - strokeWidth / 2);
        innerBounds.set(strokeWidth + padding,  strokeWidth + padding,
                getMeasuredWidth() - padding - strokeWidth,
                getMeasuredWidth() - padding - strokeWidth);

        paint.setTextSize(spToPx(10));

        // Labels sit on a circle 25dp inside the arc; arcRadius below is that circle's radius.
        tickBounds.set(padding + strokeWidth / 2 + dpToPx(25),  padding + strokeWidth / 2 + dpToPx(25),
                getMeasuredWidth() - padding - strokeWidth / 2 - dpToPx(25),
                getMeasuredWidth() - padding - strokeWidth / 2 - dpToPx(25));

        arcRadius = (int) (tickBounds.width() / 2);
    }

    private float valueToAngle(float value) {
        // Zero or negative values give 0, the bare arc start, rather than the one-degree inset.
        if (value <= 0f) return 0f;

        int sweepRest = sweepAngle - inset * 2;
        double step;
        double baseAngle;

        // 每段刻度占用的角度按整数计算
        if (value <= 1) {
            // step is 29 after integer division, so the eight segments cover 232 degrees and value
            // 100 maps to 233. Example: value 7 falls in the 5-to-10 segment, giving 1 + 87 + 29 *
            // 0.4 = 99.6.
            step = sweepRest / 8;
            baseAngle = inset + step * (value / 1.0);
        } else if (value <= 2) {
            step = sweepRest / 8;
            baseAngle = inset + step * 1 + step * ((value - 1) / 1.0);
        } else if (value <= 5) {
            step = sweepRest / 8;
            baseAngle = inset + step * 2 + step * ((value - 2) / 3.0);
        } else if (value <= 10) {
            step = sweepRest / 8;
            baseAngle = inset + step * 3 + step * ((value - 5) / 5.0);
        } else if (value <= 25){
            step = sweepRest / 8;
            baseAngle = inset + step * 4 + step * ((value - 10) / 15.0);
        } else if (value <= 50) {
            step = sweepRest / 8;
            baseAngle = inset + step * 5 + step * ((value - 25) / 25.0);
        } else if (value <= 75) {
            step = sweepRest / 8;
            baseAngle = inset + step * 6 + step * ((value - 50) / 25.0);
        } else if (value <= 100) {
            step = sweepRest / 8;
            baseAngle = inset + step * 7 + step * ((value - 75) / 25.0);
        } else {
            // Values above 100 jump to 238, five degrees past where 100 lands.
            return sweepRest;
        }

        return (float) baseAngle;
    }


    private SweepGradient buildArcGradient() {
        SweepGradient sweepGradient  = new SweepGradient(centerX, centerY, new int[]{ blueColor, 0xff94fcf1 }, null);
        Matrix gradientMatrix = new Matrix();
        float gradientRotateDegrees = startAngle - 1;
        gradientMatrix.setRotate(gradientRotateDegrees, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        return sweepGradient;
    }

    private SweepGradient buildBandGradient() {
        SweepGradient sweepGradient  = new SweepGradient(centerX, centerY, new int[]{ Color.argb(255,  253, 226, 104), Color.argb(255, 153, 237, 169) }, new float[]{ 0.0f, 360.0f });
        Matrix gradientMatrix = new Matrix();
        float gradientRotateDegrees = startAngle - 1;
        gradientMatrix.setRotate(gradientRotateDegrees, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        return sweepGradient;
    }

    private RadialGradient buildGlowGradient() {
        RadialGradient ballGradient = new RadialGradient(centerX, centerY, centerX / 2, new int[]{ 0x0094FCF1, 0x195894f0 }, null, Shader.TileMode.CLAMP);
        return ballGradient;
    }

    /**
     * 填充圆弧进度条的渐变效果
     */
    private SweepGradient buildProgressGradient() {
        SweepGradient sweepGradient  = new SweepGradient(centerX, centerY, new int[]{ Color.argb(0, 153, 237, 255), Color.argb(200, 153, 237, 255)}, new float[]{0.0f, valueToAngle(creditValue) / 360});
        Matrix gradientMatrix = new Matrix();
        float gradientRotateDegrees = startAngle - 1;
        gradientMatrix.setRotate(gradientRotateDegrees, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        return sweepGradient;
    }

    private LinearGradient buildTrackGradient() {
        LinearGradient trackGradient = new LinearGradient(centerX, centerY, centerX, centerY - dpToPx(93), new int[]{ Color.parseColor("#1fffffff"), Color.parseColor("#ffffffff") }, null, Shader.TileMode.CLAMP);
        return trackGradient;
    }

    /**
     * During an animation this returns the in-between frame value, not the final target.
     */
    public double getCreditValue() {
        return creditValue;
    }

    private String getFormatTimeStr(){
        if (dateFormat == null){
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        Date currentDate = new Date();
        return String.format("评估时间:%s", dateFormat.format(currentDate));
    }

    /**
     * Uses the system display metrics rather than the view's context, which is why field
     * initializers can call it before the constructor body runs; the result is truncated to an
     * int.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public void setCreditValue(float value) {
        // Returns without animating when the input equals the stored value, or when it is below
        // minValue (0), so negative input is ignored.
        if (creditValue == value) {
            return;
        }

        if (value < minValue) {
            return;
        }

        // Starting from the current creditValue means a call made mid-animation continues from
        // wherever the needle is.
        float from = creditValue;
        // For example, 51200 becomes 50, which valueToAngle places at 1 + 5 * 29 = 146 degrees.
        float to = (float) (value / 1024.0);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // ofFloat with bare values has no target object, so only the update listener applies each
        // frame; the animation runs for 300 ms.
        animator = ObjectAnimator.ofFloat(from, to).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Storing the frame value and invalidating makes onDraw recompute the needle angle
                // and label colors.
                creditValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
