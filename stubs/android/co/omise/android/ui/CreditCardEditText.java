// Stand-in for Omise's CreditCardEditText (co.omise.android.ui.CreditCardEditText): a plain EditText
// for the card number, usable from XML.
package co.omise.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CreditCardEditText extends EditText {

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
