// Stand-in for Omise's Token (co.omise.android.models.Token): the token id the stand-in Client makes
// for a well-formed card, with the card's last digits and brand.
package co.omise.android.models;

public class Token {

    public final String id;
    public final String lastDigits;
    public final String brand;

    public Token(String id, String lastDigits, String brand) {
        this.id = id;
        this.lastDigits = lastDigits;
        this.brand = brand;
    }
}
