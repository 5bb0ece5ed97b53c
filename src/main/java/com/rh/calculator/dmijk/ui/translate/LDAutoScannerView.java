package com.rh.calculator.dmijk.ui.translate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.rh.calculator.dmijk.R;

public class LDAutoScannerView extends View {

    public static final String TAG = LDAutoScannerView.class.getSimpleName();

    public final int maskColor = Color.parseColor("#60000000");
    public final int cornerColor = Color.parseColor("#FFFFFF");
    public final int scanlineColor = Color.parseColor("#FFFFFF");
    public final int hintColor = Color.parseColor("#ffffff");

    public final int frameMargin = dp2px(20);
    public final int cornerStrokeWidth = dp2px(4);

    public final int textOffset = dp2px(35);

    public int scanLineOffset = 0;
    public String hintText = "将二维码放入框内，即可自动扫描";

    public Paint maskPaint;
    public Paint cornerPaint;
    public Paint scanlinePaint;
    public Paint textPaint;

    public Rect frameRect;

    public int measuredWidth;
    public int measuredHeight;

    public int defaultWidth = dp2px(100);
    public int defaultHeight = defaultWidth;

    public int scanLineHeight = dp2px(10);


    public void setText(String hintText) {
        this.hintText = hintText;
    }

    public LDAutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        cornerPaint.setStyle(Paint.Style.STROKE);

        scanlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanlinePaint.setColor(scanlineColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(hintColor);
        textPaint.setTextSize(dp2px(14));
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The frame is only set in onMeasure, so any draw before the first measure pass is
        // skipped.
        if (frameRect == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();


        //1、绘制背景
        canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
        // Four strips cover everything except the frame. The +1 on right and bottom leaves the
        // frame's last column and last row undimmed, because drawRect excludes its right and
        // bottom edges.
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, maskPaint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, maskPaint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, maskPaint);


        //2、绘制提示文案
        canvas.drawText(hintText, (width - textPaint.measureText(hintText)) / 2, frameRect.bottom + textOffset, textPaint);


        //3、绘制扫描框
        Path path = new Path();
        // Each corner point is moved in by half the stroke width so the whole stroke lies inside
        // the frame.
        path.moveTo(frameRect.left + cornerStrokeWidth / 2, frameRect.top + cornerStrokeWidth / 2);
        path.lineTo(frameRect.right - cornerStrokeWidth / 2, frameRect.top + cornerStrokeWidth / 2);
        path.lineTo(frameRect.right - cornerStrokeWidth / 2, frameRect.bottom - cornerStrokeWidth / 2);
        path.lineTo(frameRect.left + cornerStrokeWidth / 2, frameRect.bottom - cornerStrokeWidth / 2);
        // The last segment runs up to frameRect.top, not to the inset y. Its butt-capped end then
        // fills the top-left corner square that the open start of the path would otherwise leave
        // bare.
        path.lineTo(frameRect.left + cornerStrokeWidth / 2, frameRect.top);
        canvas.drawPath(path, cornerPaint);


        //4、绘制扫描线
        if (scanLineOffset > frameRect.bottom - frameRect.top - dp2px(10)) {
            scanLineOffset = 0;
        } else {
            scanLineOffset += 6;

            Rect rect = new Rect();
            rect.left = frameRect.left;
            rect.top = frameRect.top + scanLineOffset;
            rect.right = frameRect.right;
            rect.bottom = frameRect.top + dp2px(10) + scanLineOffset;
            // A null source rect stretches the whole bitmap to fill the frame's width and the
            // line's height.
            canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.scanline)).getBitmap(), null, rect, scanlinePaint);
        }

        // Only the frame area is invalidated, so the mask and the hint text are repainted only
        // when some other event redraws the view.
        postInvalidateDelayed(10, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //一、处理宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With EXACTLY the given size is used. With AT_MOST the 100dp default is capped by the
        // given size, and with UNSPECIFIED the default is used as is.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = defaultWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }

        //二、处理高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }

        // Padding is taken off the measured size itself, and the frame is then laid out in that
        // smaller size.
        measuredHeight = measuredHeight - getPaddingBottom() - getPaddingTop();
        measuredWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        setMeasuredDimension(measuredWidth, measuredHeight);

        // The frame is a square whose side is two-thirds of the width. For 600x1200 that gives
        // left 100, top 300, right 500 and bottom 700.
        int halfWidth = measuredWidth / 6 * 4;
        int frameLeft = measuredWidth / 6;
        int frameTop = measuredHeight / 4;
        int frameRight = halfWidth + measuredWidth / 6;
        int frameBottom = measuredHeight / 4 + halfWidth;
        // When the view is wider than it is tall, the side becomes 5/8 of the height and the
        // square is centred horizontally. For 1200x800 that gives top 100, bottom 600, side 500,
        // left 350 and right 850.
        if (measuredHeight < measuredWidth) {
            frameTop = measuredHeight / 8;
            frameBottom = measuredHeight / 8 * 6;
            halfWidth = frameBottom - frameTop;
            frameLeft = (measuredWidth - halfWidth) / 2;
            frameRight = frameLeft + halfWidth;
        }

        frameRect = new Rect(frameLeft, frameTop, frameRight, frameBottom);
    }

    /**
     * dp 转 px
     */
    private int dp2px(int dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

}
