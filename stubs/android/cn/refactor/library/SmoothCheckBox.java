// Stand-in for the SmoothCheckBox library (cn.refactor.library.SmoothCheckBox): a plain CheckBox
// usable from XML, with the setChecked(checked, animate) form the app calls (no animation).
package cn.refactor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }
}
