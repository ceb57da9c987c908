// Stand-in for Omise's TokenRequest (co.omise.android.TokenRequest), a card-payment service that is
// not rebuilt here: the card fields the app fills in.
package co.omise.android;

public class TokenRequest {

    public String number;
    public String name;
    public int expirationMonth;
    public int expirationYear;
    public String securityCode;
}
