// Stand-in for the Facebook SDK's FacebookCallback (com.facebook.FacebookCallback), with the three
// callbacks the app implements.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
