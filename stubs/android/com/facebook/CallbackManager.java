// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager), a sign-in service
// that is not rebuilt here. The stand-in LoginButton answers its callback itself, so no activity
// result belongs to Facebook and onActivityResult handles none.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
