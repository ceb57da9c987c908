// Stand-in for the SparkButton library (com.varunest.sparkbutton.SparkButton): a checkable image
// button usable from XML. A click toggles it and reports the new state to the SparkEventListener;
// the state shows as a filled (checked) or empty (unchecked) star.
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SparkButton extends ImageView {

    private boolean isChecked;
    private SparkEventListener listener;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        showState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isChecked);
                if (listener != null) {
                    listener.onEvent(SparkButton.this, isChecked);
                    listener.onEventAnimationStart(SparkButton.this, isChecked);
                    listener.onEventAnimationEnd(SparkButton.this, isChecked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        showState();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    private void showState() {
        setImageResource(isChecked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        setAlpha(isChecked ? 1f : 0.6f);
    }
}
