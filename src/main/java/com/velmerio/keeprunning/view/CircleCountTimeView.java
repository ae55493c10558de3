/*
 * Draws a countdown ring: a faint full circle as the track, and a gradient arc whose length shows
 * the seconds left in the current minute, followed by an animated checkmark once time runs out. A
 * caller must call initThis with the view size before startPathAnimator, because initThis sets the
 * bounds, radius and gradient the paths use. setEndMiles must also run before starting, so
 * allSeconds holds the remaining seconds. startPathAnimator runs a one-second intro animator, then
 * startCountTimeAnimator chains one animator per lap until allSeconds reaches zero and
 * startSuccess takes over. The animators only write startSecondsLength or successCurrentLength and
 * invalidate; onDraw turns those lengths into path segments.
 */
package com.velmerio.keeprunning.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.velmerio.keeprunning.utils.LogUtils;

public class CircleCountTimeView extends View {
    private float height;
    private float width;
    private Paint paint;
    private Paint bottomPaint;
    private float radius;
    private PathMeasure pathMeasure;
    /**
     * Number of one-second steps in a full circle; 360 / 60 gives 6 degrees per second in the
     * length formulas.
     */
    private int fractionNum = 60;
    /**
     * Current arc length in path units, written by the start and running animators and read by
     * onDraw.
     */
    private float startSecondsLength ;
    private String TAG = "CircleCountViewOVO";
    /**
     * Circle contour followed by a checkmark contour, built by startSuccess.
     */
    private Path successPath;
    private RectF rectF;
    private ValueAnimator valueAnimatorSuccess;
    private ValueAnimator valueAnimatorStart;

    private ValueAnimator valueAnimatorRunning;
    /**
     * End timestamp in milliseconds as passed to setEndMiles; drawing uses only allSeconds.
     */
    private long endMiles;
    /**
     * Selects how onDraw maps startSecondsLength: true draws the arc at that length, false draws
     * its complement, so the arc empties on one lap and fills on the next; it flips whenever a
     * running lap is followed by another.
     */
    private boolean isChange = true;
    /**
     * Once true, onDraw switches to the checkmark drawing, and nothing here sets it back.
     */
    private boolean isSuccess = false;
    private float successCurrentLength;

    private int allSeconds; // 当前的时间的距离时间戳的差值秒数


    public CircleCountTimeView(Context context) {
        super(context);
        init();
    }

    public CircleCountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track circle is drawn first on every frame so the progress arc paints over it.
        canvas.drawCircle(width / 2, height / 2, radius, bottomPaint);
        if (!isSuccess) {
            // pathMeasure is null until startPathAnimator runs, so before that only the track
            // shows.
            if (pathMeasure != null) {
                float pathMeasureMax = pathMeasure.getLength();
                if (isChange) {
                    Path dst = new Path();
                    pathMeasure.getSegment(0, startSecondsLength, dst, true);
                    canvas.drawPath(dst, paint);
                } else {
                    Path dst = new Path();
                    // Draws the length minus startSecondsLength, so as the running animator lowers
                    // the value from a full minute to 0 the arc grows back around the circle; the
                    // extra 5 keeps a short stub visible at the start, and getSegment clamps the
                    // end at the path length.
                    pathMeasure.getSegment(0, pathMeasureMax - startSecondsLength + 5, dst, true);
                    canvas.drawPath(dst, paint);
                }
            }
        } else {
            // The success path has two contours, the circle first and the checkmark second, and
            // successCurrentLength runs across both: below the circle length it traces part of the
            // circle, above it the circle is drawn whole and nextContour moves to the checkmark,
            // which gets the remainder. Example: a circle of 600 and a value of 650 draw the full
            // circle plus 50 units of the checkmark.
            PathMeasure pathMeasureSuccess = new PathMeasure(successPath, false);
            Path progressPath = new Path();
            float circleLength = pathMeasureSuccess.getLength();
            Path circlePath = new Path();
            pathMeasureSuccess.getSegment(0, circleLength, circlePath, true); // 获取全部的绘制轨迹
            if (successCurrentLength < circleLength) {
                pathMeasureSuccess.getSegment(0, successCurrentLength, progressPath, true);
            } else {
                if (pathMeasureSuccess.nextContour()) {
                    pathMeasureSuccess.getSegment(0, successCurrentLength - circleLength, progressPath, true);
                    canvas.drawPath(circlePath, paint);
                }
            }
            canvas.drawPath(progressPath, paint);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Both paints stroke 18 px with round caps; paint gets its gradient shader later in initThis.
     */
    private void init() {
        LogUtils.d(TAG, "init");
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(18);
        paint.setStyle(Paint.Style.STROKE);

        bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setStrokeCap(Paint.Cap.ROUND);
        bottomPaint.setStrokeJoin(Paint.Join.ROUND);
        bottomPaint.setStrokeWidth(18);
        bottomPaint.setColor(0xB33F2B96);
        // setAlpha replaces the alpha byte of the color set just above, so the track is drawn at
        // alpha 70.
        bottomPaint.setAlpha(70);
        bottomPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 设置结束时间戳（毫秒）
     */
    public void setEndMiles(long end) {
        endMiles = end;
        // Remaining whole seconds, truncated toward zero; an end time in the past gives zero or
        // less, which sends startPathAnimator straight to the success animation.
        allSeconds = (int) ((end - System.currentTimeMillis()) / 1000);
    }


    /**
     * Uses rectF, so initThis must have run first.
     */
    public void startPathAnimator() {
        LogUtils.d(TAG, "开始动画--开始");
        Path path1 = new Path();
        path1.addArc(rectF, -90, 360);
        pathMeasure = new PathMeasure(path1, false);
        // 360 / fractionNum is integer division (6), so one second is 1/60 of the circle's length;
        // a circle of length 600 gives 10 per second.
        float oneSecondsLength = ((float) (360 / fractionNum)) / 360 * pathMeasure.getLength();  //每秒的路径长度
        if (allSeconds <= 0) {
            startSuccess();
        } else {
            // Seconds past whole minutes, e.g. 125 seconds gives 5; the intro sweeps the arc from
            // 0 to one second less than that, which matches allSeconds dropping by one when it
            // ends.
            int firstSeconds = allSeconds % 60; // 第一圈的时间
            LogUtils.d(TAG, "当前分钟秒数:" + firstSeconds);
            valueAnimatorStart = ValueAnimator.ofFloat(0, firstSeconds * oneSecondsLength - oneSecondsLength);
            valueAnimatorStart.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    startSecondsLength = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimatorStart.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // getDuration is 1000 ms here, so one second is taken off before the running
                    // animator picks up.
                    CircleCountTimeView.this.allSeconds -= animation.getDuration() / 1000;
                    startCountTimeAnimator();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimatorStart.setDuration(1000);
            valueAnimatorStart.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimatorStart.start();
        }

    }

    private void startCountTimeAnimator() {
        float oneSecondsLength = ((float) (360 / fractionNum)) / 360 * pathMeasure.getLength();  //每秒的路径长度
        // Seconds to animate in this lap: the remainder within the minute, or a full 60 when
        // allSeconds is a nonzero multiple of 60. Example: 124 gives 4, then 120 gives 60.
        int secondTime = allSeconds % 60 == 0 && allSeconds != 0 ? 60 : allSeconds % 60;
        LogUtils.d(TAG, "当前分钟秒数:" + secondTime);
        // Linear over secondTime seconds, so the value falls by one second's length each second,
        // from secondTime seconds' worth down to 0.
        valueAnimatorRunning = ValueAnimator.ofFloat(oneSecondsLength * secondTime, 0); // 每一圈 需要要逐秒绘制，每秒的路径都有差异，然后每秒绘制一次
        valueAnimatorRunning.setInterpolator(new LinearInterpolator());
        valueAnimatorRunning.setDuration(secondTime * 1000);
        valueAnimatorRunning.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startSecondsLength = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimatorRunning.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Subtracts this lap's seconds; at zero or below the checkmark starts, otherwise
                // the next lap starts and isChange flips so onDraw reverses the arc direction.
                CircleCountTimeView.this.allSeconds -= animation.getDuration() / 1000;
                if (CircleCountTimeView.this.allSeconds <= 0) {
                    startSuccess();
                } else {
                    startCountTimeAnimator();
                    CircleCountTimeView.this.isChange = !CircleCountTimeView.this.isChange;
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimatorRunning.start();
    }


    /**
     * Builds an hourglass outline centred in the view, two triangles meeting at the centre drawn
     * as a crossed quadrilateral; the half-width is 3·r·sin30°/5 = 0.3r and the half-height is
     * 0.6r, so r = 100 gives a 60 by 120 shape.
     */
    private Path sandGlassesPath() {
        Path path = new Path();
        float targetWidth = (float) (3 * radius * Math.sin(Math.toRadians(30)) / 5);
        float targetHeight = radius * 3 / 5;

        path.moveTo(width / 2 - targetWidth, height / 2 - targetHeight);
        path.lineTo(width / 2 + targetWidth, height / 2 + targetHeight);
        path.lineTo(width / 2 - targetWidth, height / 2 + targetHeight);
        path.lineTo(width / 2 + targetWidth, height / 2 - targetHeight);
        path.close();
        return path;
    }

    /**
     * 完成
     */
    private void startSuccess() {
        Path path1 = new Path();
        path1.addArc(rectF, -90, 360);
        // moveTo starts a second contour, so the checkmark is measured apart from the circle.
        path1.moveTo(width / 2 - radius / 2, height / 2 + radius / 10);
        path1.lineTo(width / 2 - radius / 10, height / 2 + radius / 2);
        path1.lineTo(width / 2 + radius / 2, height / 2 - radius / 2);
        successPath = path1;
        PathMeasure pathMeasureSuccess = new PathMeasure(successPath, false);
        float totalLength = 0;
        // Sums the lengths of both contours so the animator's end value covers the circle and the
        // checkmark together.
        do {
            totalLength += pathMeasureSuccess.getLength();
        } while (pathMeasureSuccess.nextContour());
        // Set before the animator starts so the first frame already takes the success branch of
        // onDraw.
        isSuccess = true;
        valueAnimatorSuccess = ValueAnimator.ofFloat(0, totalLength);
        valueAnimatorSuccess.setDuration(1500);
        valueAnimatorSuccess.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorSuccess.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                successCurrentLength = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimatorSuccess.start();
    }

    public void initThis(int viewWidth, int viewHeight) {
        width = viewWidth;
        height = viewHeight;
        // Integer halving comes before the 0.8 factor: a 300 by 400 view gives 150 * 0.8 = 120,
        // leaving a margin around the ring.
        radius = Math.min(viewWidth, viewHeight) / 2 * 0.8f;
        rectF = new RectF(viewWidth / 2 - radius, viewHeight / 2 - radius, viewWidth / 2 + radius, viewHeight / 2 + radius);

        // The horizontal gradient across the full width goes only on the progress paint; the track
        // keeps its plain color.
        LinearGradient linearGradient = new LinearGradient(0, viewHeight / 2, width, viewHeight / 2, 0xFFFC5C7D, 0xFF6A82FB, Shader.TileMode.REPEAT);
        paint.setShader(linearGradient);

    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise chain the next lap or the success animation.
     */
    public void stopAll() {
        if (valueAnimatorRunning != null) {
            valueAnimatorRunning.removeAllUpdateListeners();
            valueAnimatorRunning.removeAllListeners();
            valueAnimatorRunning.cancel();
        }

        if (valueAnimatorStart != null) {
            valueAnimatorStart.removeAllUpdateListeners();
            valueAnimatorStart.removeAllListeners();
            valueAnimatorStart.cancel();
        }

        if (valueAnimatorSuccess != null) {
            valueAnimatorSuccess.removeAllUpdateListeners();
            valueAnimatorSuccess.removeAllListeners();
            valueAnimatorSuccess.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAll();
        super.onDetachedFromWindow();
    }


}
