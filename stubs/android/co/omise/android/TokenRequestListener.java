// Stand-in for Omise's TokenRequestListener (co.omise.android.TokenRequestListener), with the two
// callbacks the app implements.
package co.omise.android;

import co.omise.android.models.Token;

public interface TokenRequestListener {

    void onTokenRequestSucceed(TokenRequest request, Token token);

    void onTokenRequestFailed(TokenRequest request, Throwable throwable);
}
