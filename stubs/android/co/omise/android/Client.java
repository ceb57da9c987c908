// Stand-in for Omise's Client (co.omise.android.Client), a card-payment service that is not rebuilt
// here: send() checks that the card fields are well formed (number of 13-19 digits passing the Luhn
// check, month 1-12 and expiry not past, security code of 3-4 digits, a name) and answers, on the
// main thread, onTokenRequestSucceed with a Token or onTokenRequestFailed. The card a token stands for
// is left in a token vault shared with the stand-in server (system property "omise.tokens", JDK types
// only), where addCustomer.php and addNewCard.php look it up as the real service would.
package co.omise.android;

import android.os.Handler;
import android.os.Looper;

import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import co.omise.android.models.Token;

public class Client {

    public Client(String publicKey) throws GeneralSecurityException {
    }

    @SuppressWarnings("unchecked")
    public void send(final TokenRequest request, final TokenRequestListener listener) {
        final String number = request.number == null ? "" : request.number.replaceAll("[ -]", "");
        final String error = check(request, number);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onTokenRequestFailed(request, new IllegalArgumentException(error));
                } else {
                    String id = "tokn_test_" + UUID.randomUUID().toString().replace("-", "").substring(0, 19);
                    Map<String, Object> card = new HashMap<>();
                    card.put("last_digits", number.substring(number.length() - 4));
                    card.put("brand", brand(number));
                    card.put("expiration_month", request.expirationMonth);
                    card.put("expiration_year", request.expirationYear);
                    card.put("name", request.name.trim());
                    ((Map<String, Object>) System.getProperties().computeIfAbsent("omise.tokens", k -> new ConcurrentHashMap<>())).put(id, card);
                    listener.onTokenRequestSucceed(request, new Token(id, number.substring(number.length() - 4), brand(number)));
                }
            }
        });
    }

    private static String check(TokenRequest request, String number) {
        if (!number.matches("[0-9]{13,19}") || !passesLuhn(number)) {
            return "invalid card number";
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        if (request.expirationMonth < 1 || request.expirationMonth > 12
                || request.expirationYear < year
                || (request.expirationYear == year && request.expirationMonth < month)) {
            return "invalid expiration date";
        }
        if (request.securityCode == null || !request.securityCode.matches("[0-9]{3,4}")) {
            return "invalid security code";
        }
        if (request.name == null || request.name.trim().isEmpty()) {
            return "invalid name";
        }
        return null;
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        boolean doubleDigit = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }

    private static String brand(String number) {
        if (number.startsWith("4")) {
            return "Visa";
        }
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "MasterCard";
        }
        if (two == 34 || two == 37) {
            return "American Express";
        }
        if (two == 35) {
            return "JCB";
        }
        return "Unknown";
    }
}
