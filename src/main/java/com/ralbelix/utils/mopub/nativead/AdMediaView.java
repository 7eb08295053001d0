/*
 * A FrameLayout that hosts ad media, rounds its corners through a view outline on API 21 and
 * later, and logs each measure and layout pass before handing it to FrameLayout. After the normal
 * measure, if the first child's class name starts with a fixed express-view prefix, it turns off
 * that child's clipping. When the screen width is wider than this view, it also scales the child
 * down from its top-left corner and shrinks this view's measured height by the same ratio. Child
 * and padding clipping are off so that scaled or overflowing content still draws, while the
 * outline clip bounds the whole view.
 */
package com.ralbelix.utils.mopub.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public final class AdMediaView extends FrameLayout {

    private final RectF zeroRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    public AdMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Clipping is off here so children may draw past their own bounds; on API 21+ the outline
        // clip set below is what limits drawing.
        setClipChildren(false);
        setClipToPadding(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Outline clipping and setOutlineProvider exist only from API 21, so older devices get
            // neither the clip nor the shaped outline.
            setClipToOutline(true);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The radius is 16 dp converted to pixels, e.g. a density of 2.75 gives 44.0 px passed
            // to RoundRectOutlineProvider.
            setOutlineProvider(new RoundRectOutlineProvider(16 * metrics.density));
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        Log.d("AdMediaView", "measureChild() called  with: child = [" + child + "], parentWidthMeasureSpec = [" + parentWidthMeasureSpec + "], parentHeightMeasureSpec = [" + parentHeightMeasureSpec + "]");
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            Log.d("AdMediaView", "measureChildWithMargins() called  with: child = [" + child + "], parentWidthMeasureSpec = [" + parentWidthMeasureSpec + "], widthUsed = [" + widthUsed + "], parentHeightMeasureSpec = [" + parentHeightMeasureSpec + "], heightUsed = [" + heightUsed + "]");
            Log.d("AdMediaView", "measureChildWithMargins: W-mode = " + MeasureSpec.getMode(parentWidthMeasureSpec) + ", W-size = " + MeasureSpec.getSize(parentWidthMeasureSpec) + ", H-mode = " + MeasureSpec.getMode(parentHeightMeasureSpec) + ", W-size = " + MeasureSpec.getSize(parentHeightMeasureSpec));
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d("AdMediaView", "onLayout() called  with: changed = [" + changed + "], left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("AdMediaView", "onMeasure() called  with: widthMeasureSpec = [" + widthMeasureSpec + "], heightMeasureSpec = [" + heightMeasureSpec + "]");
        // super.onMeasure runs first so getMeasuredWidth and getMeasuredHeight below hold this
        // view's own measured size before the patch adjusts it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // if has express ad view, do patch
        if(getChildCount() > 0 && getChildAt(0).getClass().getName().startsWith("com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpress")) {
            View expressView = getChildAt(0);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // From API 17, getRealMetrics reports the full physical display size; older versions
            // fall back to getMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealMetrics(dm);
            } else {
                windowManager.getDefaultDisplay().getMetrics(dm);
            }
            // The screen width, not the child's measured width, is taken as the express view's
            // width when deciding whether to scale.
            int width = dm.widthPixels;// 屏幕宽度(像素)

            Log.d("AdMediaView", "onMeasure: expressView.measuredWidth = " + width + ", measuredHeight = " + expressView.getMeasuredHeight());

            // Disable clipping on the express view.
            if (expressView instanceof ViewGroup) {
                // Turning off clipping inside the express view lets its content keep drawing once
                // the view is scaled.
                ViewGroup vg = (ViewGroup) expressView;
                vg.setClipChildren(false);
                vg.setClipToPadding(false);
            }
            // if express view's width is wider than the media view, scale it smaller.
            if (width > getMeasuredWidth()){
                // With the pivot at (0,0) the scaled child stays anchored to the top-left corner
                // instead of shrinking toward its centre.
                expressView.setPivotX(0);
                expressView.setPivotY(0);
                // Example: screen width 1080 and measured width 720 give 720 / 1080 ≈ 0.667,
                // applied to both axes so the aspect ratio is kept.
                float scaleRatio = (float) getMeasuredWidth() / width;
                expressView.setScaleX(scaleRatio);
                expressView.setScaleY(scaleRatio);
                Log.w("AdMediaView", "onMeasure: EXPRESS VIEW FOUND! And, express view's width is wider than it's parent! Corrected with factor = " + scaleRatio + "...");
                // Scaling does not change the layout size, so the measured height is cut by the
                // same ratio to drop the empty space below; with ratio 0.667 a height of 600
                // becomes (int) 400.2 = 400.
                setMeasuredDimension(getMeasuredWidth(), (int)(getMeasuredHeight() * scaleRatio));
            }
        }
    }
}
