// Stand-in for the Customerly support-chat SDK's support screen: a plain screen built in code whose
// title says it is the support chat, tinted with the colour given to Customerly.configure.
package io.customerly;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SupportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView titleTextView = new TextView(this);
        titleTextView.setText("Support chat");
        titleTextView.setTextSize(20);
        int color = getIntent().getIntExtra(Customerly.EXTRA_COLOR, 0);
        if (color != 0) {
            titleTextView.setTextColor(color);
        }
        layout.addView(titleTextView);

        setContentView(layout);
    }
}
