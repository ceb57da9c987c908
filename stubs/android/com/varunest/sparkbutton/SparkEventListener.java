// Stand-in for the SparkButton library's listener (com.varunest.sparkbutton.SparkEventListener),
// with the three methods the app's adapters implement.
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {

    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
