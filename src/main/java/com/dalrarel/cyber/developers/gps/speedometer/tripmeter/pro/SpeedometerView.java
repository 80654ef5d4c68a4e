/*
 * Draws a speed dial on a canvas. The setters store the scale, tick layout, label converter and
 * coloured ranges, then invalidate, and onDraw rebuilds the whole face from them on every pass.
 * angleOf maps a value in 0..maxSpeed linearly onto the arc that starts at 135 degrees and runs
 * clockwise in canvas coordinates, so 0 sits at the lower left and the maximum at the lower right.
 * setSpeed clamps its target, then either jumps straight there or runs a 500 ms ValueAnimator that
 * writes speed and redraws on each frame.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * An analog dial: coloured ranges on a 270 degree arc, major ticks with labels, minor ticks
 * between them and a needle at the current speed, which stays within 0 and the maximum.
 */
public class SpeedometerView extends View {

    /**
     * Called once per major tick with that tick's value and the maximum, and the string it returns
     * is drawn at the tick; with no converter set, no labels are drawn.
     */
    public interface LabelConverter {
        String getLabelFor(double progress, double maxProgress);
    }

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    /**
     * With these defaults (0 to 100, a major tick every 20, one minor tick between), majors fall
     * at 0, 20, ..., 100 and minors at 10, 30, ..., 90.
     */
    private double maxSpeed = 100;
    private double majorTickStep = 20;
    private int minorTicks = 1;
    private double speed;
    private LabelConverter labelConverter;
    /**
     * Each entry is {begin, end, colour}; the colour int is stored as a double and cast back in
     * onDraw, which is exact because every int fits in a double.
     */
    private final List<double[]> ranges = new ArrayList<>();
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SpeedometerView(Context context) {
        super(context);
    }

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setMajorTickStep(double majorTickStep) {
        this.majorTickStep = majorTickStep;
        invalidate();
    }

    public void setMinorTicks(int minorTicks) {
        this.minorTicks = minorTicks;
        invalidate();
    }

    public void setLabelConverter(LabelConverter labelConverter) {
        this.labelConverter = labelConverter;
        invalidate();
    }

    /**
     * Values outside 0..maxSpeed are not rejected here; angleOf clamps them when the range is
     * drawn.
     */
    public void addColoredRange(double begin, double end, int color) {
        ranges.add(new double[]{begin, end, color});
        invalidate();
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Moves the needle to the speed, held within 0 and the maximum; with animate it swings there
     * from where it stands.
     */
    public void setSpeed(double speed, boolean animate) {
        // Clamp example with maxSpeed 100: setSpeed(130) puts the needle at 100 and setSpeed(-5)
        // puts it at 0.
        double target = Math.max(0, Math.min(maxSpeed, speed));
        // Cancelling first keeps an older animation from overwriting speed after this call has set
        // a new target.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.speed = target;
            invalidate();
            return;
        }
        // The animation starts from the current speed, even one caught mid-animation, so the
        // needle continues from where it is drawn instead of jumping.
        animator = ValueAnimator.ofFloat((float) this.speed, (float) target);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SpeedometerView.this.speed = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float angleOf(double value) {
        // Example with maxSpeed 100: value 50 gives 135 + 0.5 * 270 = 270 degrees, which points
        // straight up on the canvas. maxSpeed must be non-zero, because 0 makes the fraction NaN.
        return START_ANGLE + (float) (Math.max(0, Math.min(maxSpeed, value)) / maxSpeed) * SWEEP_ANGLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The dial uses 90% of half the smaller side, so it stays round in any view shape; a
        // zero-size view draws nothing.
        float radius = Math.min(cx, cy) * 0.9f;
        if (radius <= 0) {
            return;
        }
        // band, 8% of the radius, is the width of the range ring, and the tick lengths, label
        // position and hub are all measured in multiples of it.
        float band = radius * 0.08f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(band);
        // Arcs are drawn in list order, so where ranges overlap a later range paints over an
        // earlier one.
        for (double[] range : ranges) {
            paint.setColor((int) range[2]);
            float from = angleOf(range[0]);
            canvas.drawArc(oval, from, angleOf(range[1]) - from, false, paint);
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 0.1f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Example: a step of 20 with 1 minor tick gives a minor step of 10. For a maximum of 100,
        // i runs 0..10, and every second i (values 0, 20, 40, ...) is a major tick.
        double minorStep = majorTickStep / (minorTicks + 1);
        // A maximum that falls off the step grid ends at the last tick below it. majorTickStep
        // must be positive, or minorStep is 0 and the loop condition never becomes false.
        for (int i = 0; i * minorStep <= maxSpeed; i++) {
            double value = i * minorStep;
            boolean major = i % (minorTicks + 1) == 0;
            double angle = Math.toRadians(angleOf(value));
            // Major ticks start 2.5 bands in and minor ticks 1.5 bands in, and both end one band
            // inside the radius, just inside the coloured ring.
            float inner = radius - band * (major ? 2.5f : 1.5f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(major ? 4 : 2);
            canvas.drawLine(cx + (float) Math.cos(angle) * inner, cy + (float) Math.sin(angle) * inner,
                    cx + (float) Math.cos(angle) * (radius - band), cy + (float) Math.sin(angle) * (radius - band), paint);
            if (major && labelConverter != null) {
                // Labels sit 4.5 bands in, inside the longest ticks; the text is centred
                // horizontally on that point, and its baseline lies at the point's y.
                float labelRadius = radius - band * 4.5f;
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(labelConverter.getLabelFor(value, maxSpeed),
                        cx + (float) Math.cos(angle) * labelRadius, cy + (float) Math.sin(angle) * labelRadius, paint);
            }
        }

        // The needle runs from the centre to 80% of the radius, and the filled hub, whose radius
        // is one band, covers its root.
        double needle = Math.toRadians(angleOf(speed));
        paint.setColor(Color.RED);
        paint.setStrokeWidth(band / 2);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(needle) * radius * 0.8f, cy + (float) Math.sin(needle) * radius * 0.8f, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, band, paint);
    }
}
