// Stand-in for Omise's AuthorizingPaymentActivity (co.omise.android.ui.AuthorizingPaymentActivity),
// the 3-D Secure page of a card-payment service that is not rebuilt here: a plain screen built in
// code showing the authorize URL it was started with and an "Authorize" button, which finishes
// with RESULT_OK and the first expected return URL pattern as the returned URL; back finishes with
// RESULT_CANCELED. Whether the charge is paid stays the server's answer.
package co.omise.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuthorizingPaymentActivity extends Activity {

    private static final String EXTRA_AUTHORIZED_URL = "AuthorizingPaymentActivity.authorizedURL";
    private static final String EXTRA_EXPECTED_RETURN_URL_PATTERNS = "AuthorizingPaymentActivity.expectedReturnURLPatterns";
    private static final String EXTRA_RETURNED_URL = "AuthorizingPaymentActivity.returnedURL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String[] expectedReturnURLPatterns = getIntent().getStringArrayExtra(EXTRA_EXPECTED_RETURN_URL_PATTERNS);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView titleTextView = new TextView(this);
        titleTextView.setText("3-D Secure");
        layout.addView(titleTextView);

        TextView urlTextView = new TextView(this);
        urlTextView.setText(getIntent().getStringExtra(EXTRA_AUTHORIZED_URL));
        layout.addView(urlTextView);

        Button authorizeButton = new Button(this);
        authorizeButton.setText("Authorize");
        layout.addView(authorizeButton);

        setContentView(layout);

        authorizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RETURNED_URL, expectedReturnURLPatterns[0]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
