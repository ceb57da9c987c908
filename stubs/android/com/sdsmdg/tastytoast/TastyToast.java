// Stand-in for the TastyToast library (com.sdsmdg.tastytoast): makeText shows a plain
// android.widget.Toast with the text; the constants keep the values the app's calls pass
// (LENGTH_SHORT 0, SUCCESS 1, ERROR 3, CONFUSING 6).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static final int SUCCESS = 1;
    public static final int ERROR = 3;
    public static final int CONFUSING = 6;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
