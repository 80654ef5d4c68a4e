package com.lormetro.risenumbertextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows a number rising from a start to an end value, with a set number of
 * decimals, over a set time. Its defaults live here: 0 to 0 over 1000 ms with no decimals.
 */
public class RiseNumberTextView extends TextView {

    private float numStart;
    private float numEnd;
    private long duration = 1000;
    private int decimalPlace;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNum(float from, float to) {
        numStart = from;
        numEnd = to;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDecimalPlace(int decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    /**
     * Starts the rise from the start number to the end number, replacing one still running.
     */
    public void run() {
        // Cancel the previous rise so two update listeners never write the text at once.
        if (animator != null) {
            animator.cancel();
        }
        // The start and end are read here, so calling setNum during a rise does not change it.
        animator = ValueAnimator.ofFloat(numStart, numEnd);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // decimalPlace sets the precision: 2 gives "%.2f", so 3.14159 shows "3.14". The
                // default locale picks the decimal separator.
                setText(String.format("%." + decimalPlace + "f", (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
