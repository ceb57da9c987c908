/*
 * Collects a card for an order and starts paying for it. It either charges the current customer's
 * saved card, or turns a newly typed card into an Omise token and hands that token to
 * CustomerCalls, which stores the card or creates the customer and charges them. The public order
 * fields (subtotal, surcharge, voucher, delivery slot) must be set before the button is tapped,
 * because both charge paths read them at that moment. When showAuthorizingPaymentForm is called
 * with a charge's authorize URL, it parks the order details in orderBundle and opens the
 * authorizing activity. onActivityResult then reads those details back and asks CustomerCalls to
 * retrieve the charge. Which path the button takes depends on which card layout is visible and on
 * the button's own label.
 */
package com.alritec.caddycart.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import co.omise.android.Client;
import co.omise.android.TokenRequest;
import co.omise.android.TokenRequestListener;
import co.omise.android.models.Token;
import co.omise.android.ui.AuthorizingPaymentActivity;
import co.omise.android.ui.CreditCardEditText;

import com.annimon.stream.Stream;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.CustomerCalls;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFragment extends Fragment
{
    /**
     * Progress overlay built once in onCreateView and shown before each network call. It is passed
     * to every CustomerCalls method. The token failure path and onActivityResult hide it here.
     */
    KProgressHUD hud;

    Button nextButton,
            addNewCardButton;

    ImageView brandImageView;

    /**
     * Delivery slot and voucher ID, set from outside before the order is placed. They are passed
     * unchanged to every charge call and stored in orderBundle.
     */
    public String voucherID,
            deliveryTime,
            deliveryDate;

    /**
     * Amounts are whole ints. The charged amount is always totalCharges + deliveryCharges +
     * lateNightSurcharge, while totalCharges is also sent alone as the subtotal. For example, 1300
     * + 150 + 0 charges 1450. points is sent only to retrieveCharge and stays 0 unless it is set
     * from outside.
     */
    public int voucherAmount,
            lateNightSurcharge = 0,
            totalCharges = 0,
            points = 0;

    /**
     * Cart read from shared preferences. It is reloaded right before each charge or tokenization,
     * so the call gets the cart as it is at that moment.
     */
    List<Product> productList;

    TextView agreementTextView,
            fullNameTextView,
            cvvTextView,
            cardNumberTextView,
            expiryTextView,
            cardIDTextView;

    EditText fullNameEditText,
            cvvEditText;

    /**
     * Shows the saved card that getCustomerCard or addNewCustomerCard fill in. It is cast to
     * CreditCardEditText both when found and when passed on, so the layout must declare that type.
     */
    EditText filledCardEditText;

    EditText cardNumberEditText;

    /**
     * Cannot be typed into. Only the expiry dialog fills it, as month/year such as 3/2031, and the
     * token step splits that text on the slash.
     */
    TextView expiryEditText;

    CheckBox agreementCheckbox;

    RelativeLayout oldRelativeLayout,
            newRelativeLayout;

    /**
     * Set to 150 only by calculateTotal, when the subtotal is below 2000. Otherwise it keeps its
     * current value, which is 0 by default, and that value is added to every charged amount.
     */
    int deliveryCharges;

    String cardID;

    /**
     * Request code that onActivityResult checks to recognise the authorizing activity's result.
     */
    public static int AUTHORIZING_PAYMENT_REQUEST_CODE = 111;

    /**
     * Holds the order during the trip to the authorizing activity. The keys written in
     * showAuthorizingPaymentForm must match, letter for letter, the keys read in onActivityResult.
     */
    public Bundle orderBundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The order fields and orderBundle live only in this instance, so it is kept when the
        // activity is rebuilt (e.g. turned) while the 3-D Secure page is open.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        nextButton = view.findViewById(R.id.nextButton);
        addNewCardButton = view.findViewById(R.id.addNewCardButton);
        agreementTextView = view.findViewById(R.id.agreementTextView);
        fullNameTextView = view.findViewById(R.id.fullNameTextView);
        cvvTextView = view.findViewById(R.id.cvvTextView);
        cardNumberTextView = view.findViewById(R.id.cardNumberTextView);
        expiryTextView = view.findViewById(R.id.expiryTextView);
        cardIDTextView = view.findViewById(R.id.cardIDTextView);
        fullNameEditText = view.findViewById(R.id.fullNameEditText);
        cvvEditText = view.findViewById(R.id.cvvEditText);
        cardNumberEditText = (CreditCardEditText) view.findViewById(R.id.cardNumberEditText);
        filledCardEditText = (CreditCardEditText) view.findViewById(R.id.filledCardEditText);
        expiryEditText = view.findViewById(R.id.expiryEditText);
        brandImageView = view.findViewById(R.id.brandImageView);
        agreementCheckbox = view.findViewById(R.id.agreementCheckbox);
        oldRelativeLayout = view.findViewById(R.id.oldRelativeLayout);
        newRelativeLayout = view.findViewById(R.id.newRelativeLayout);


        // The toolbar belongs to the host activity, so that activity must contain toolbar2 with
        // the title and save views, or the lookups below fail. The save view is hidden on this
        // screen.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar2);
        TextView titleTextView = toolbar.findViewById(R.id.toolBarTitle2TextView);
        TextView saveImageView = toolbar.findViewById(R.id.saveImageView);
        saveImageView.setVisibility(View.GONE);

        titleTextView.setText(getString(R.string.paymentDetails));
        // Created before any branch below calls showHUD on it.
        hud = Utilities.setUpHUD(getActivity(),hud);

        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        Typeface regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        titleTextView.setTypeface(boldTypeface);
        nextButton.setText(getString(R.string.placeOrder));
        nextButton.setTypeface(boldTypeface);
        fullNameTextView.setTypeface(regularTypeface);
        cvvTextView.setTypeface(regularTypeface);
        cardNumberTextView.setTypeface(regularTypeface);
        expiryTextView.setTypeface(regularTypeface);
        fullNameEditText.setTypeface(regularTypeface);
        cvvEditText.setTypeface(regularTypeface);
        cardNumberEditText.setTypeface(regularTypeface);
        expiryEditText.setTypeface(regularTypeface);

        // There are three starting states. A customer with an Omise ID gets the saved card loaded
        // and the agreement shown. A customer without one gets the empty card form plus the
        // agreement. No customer gets the empty form and no agreement.
        if(Shared_Preferences.getCurrentCustomer(getContext()) != null)
        {
            Customer customer = Shared_Preferences.getCurrentCustomer(getContext());

            // An Omise ID counts as present only when it is longer than one character.
            // getCustomerCard receives both layouts, the card view and the card-ID view, so it
            // decides which layout ends up visible and fills in the saved card and its ID.
            if(customer.omiseID.length() > 1)
            {
                System.out.println("Omise Customer ID: "+customer.omiseID);

                Utilities.showHUD(hud);

                CustomerCalls.getCustomerCard(getContext(),
                        customer.omiseID,
                        (CreditCardEditText) filledCardEditText,
                        brandImageView,
                        cardIDTextView,
                        oldRelativeLayout,
                        newRelativeLayout,
                        hud);

                showAgreementText();
            }

            else
            {
                // No saved card can exist without an Omise ID, so the typed-card form is shown at
                // once.
                newRelativeLayout.setVisibility(View.VISIBLE);
                showAgreementText();
            }
        }

        else
        {
            newRelativeLayout.setVisibility(View.VISIBLE);
            hideAgreementText();
        }


        // Switches to the new-card form and relabels the button with the addCard string.
        // validateCCForm reads that label to skip the agreement check when a card is only being
        // stored.
        addNewCardButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                oldRelativeLayout.setVisibility(View.INVISIBLE);
                newRelativeLayout.setVisibility(View.VISIBLE);

                nextButton.setText(getString(R.string.addCard));
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A visible old layout means a saved card is on screen, so that card is charged
                // directly. Otherwise the typed card must be validated and tokenized first. If
                // there is no current customer, this branch does nothing.
                if(oldRelativeLayout.getVisibility() == View.VISIBLE)
                {
                    if(Shared_Preferences.getCurrentCustomer(getContext()) != null)
                    {
                        // If the box is not ticked, nothing is sent and the HUD is never shown;
                        // only the toast below appears.
                        if(agreementCheckbox.isChecked())
                        {
                            Utilities.showHUD(hud);

                            Customer customer = Shared_Preferences.getCurrentCustomer(getContext());
                            // Reloaded here so the charge carries the cart as it is now, not as it
                            // was when the screen opened.
                            productList = Shared_Preferences.getCartProducts(getContext());

                            System.out.println("Omise ID: "+customer.omiseID);
                            System.out.println("Card ID: "+cardIDTextView.getText().toString());

                            for(Product product : productList)
                            {
                                System.out.println("P Name: "+product.productName);
                            }

                            // The restaurant flag is true when at least one cart item has a
                            // non-empty restaurant id. The two calls below differ only in that
                            // flag.
                            if(Stream.of(productList).filter(p -> p.restaurant.id.length() > 0).findFirst().isPresent())
                            {
                                // The card charged is the ID written into cardIDTextView by
                                // getCustomerCard or addNewCustomerCard. If that view is still
                                // empty, an empty card ID is sent.
                                CustomerCalls.chargeCustomer(PaymentFragment.this,
                                        customer.omiseID,
                                        cardIDTextView.getText().toString(),
                                        totalCharges + deliveryCharges + lateNightSurcharge,
                                        deliveryCharges,
                                        deliveryTime,
                                        deliveryDate,
                                        totalCharges,
                                        productList.size(),
                                        true,
                                        productList,
                                        voucherAmount,
                                        voucherID,
                                        lateNightSurcharge,
                                        hud);
                            }

                            else
                            {
                                CustomerCalls.chargeCustomer(PaymentFragment.this,
                                        customer.omiseID,
                                        cardIDTextView.getText().toString(),
                                        totalCharges + deliveryCharges + lateNightSurcharge,
                                        deliveryCharges,
                                        deliveryTime,
                                        deliveryDate,
                                        totalCharges,
                                        productList.size(),
                                        false,
                                        productList,
                                        voucherAmount,
                                        voucherID,
                                        lateNightSurcharge,
                                        hud);
                            }
                        }

                        else
                        {
                            TastyToast.makeText(getContext(), getContext().getString(R.string.agreementError), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                        }
                    }
                }

                else
                {
                    // validateCCForm shows its own toast or field error, so a false result needs
                    // no message here.
                    boolean validCCDetails = validateCCForm();

                    if(validCCDetails)
                    {
                        productList = Shared_Preferences.getCartProducts(getContext());

                        // If a GeneralSecurityException escapes this block, it is only printed,
                        // and the user gets no message.
                        try
                        {
                                        /*================================================================================
                                         * Replace public key with actual public key
                                         */
                            Client client = new Client("pkey_YOUR_OMISE_PUBLIC_KEY");

                            TokenRequest request = new TokenRequest();

                            request.number = cardNumberEditText.getText().toString();
                            request.name = fullNameEditText.getText().toString();
                            // The expiry text comes from the dialog as month/year, so 3/2031 gives
                            // month 3 and year 2031. validateCCForm has already rejected an empty
                            // expiry, so both parts exist when the dialog was used.
                            String[] dates = expiryEditText.getText().toString().split("/");
                            request.expirationMonth = Integer.parseInt(dates[0]);
                            request.expirationYear = Integer.parseInt(dates[1]);
                            request.securityCode = cvvEditText.getText().toString();

                            // Shown just before the asynchronous request. The failure callback
                            // hides it; on success, the CustomerCalls method it is passed to takes
                            // it over.
                            Utilities.showHUD(hud);

                            client.send(request, new TokenRequestListener()
                            {
                                @Override
                                public void onTokenRequestSucceed(TokenRequest request, Token token)
                                {
                                    System.out.println("Got the token");
                                    // On success, a customer who has an Omise ID only gets the new
                                    // card attached. A customer without one is created together
                                    // with the card and charged with the order totals.
                                    if(Shared_Preferences.getCurrentCustomer(getContext()) != null)
                                    {
                                        Customer customer = Shared_Preferences.getCurrentCustomer(getContext());

                                        if(customer.omiseID.length() > 1)
                                        {
                                            String cardID = cardIDTextView.getText().toString();

                                            // This call receives the form fields, both layouts and
                                            // the button but none of the order totals, so no
                                            // charge is started from this branch.
                                            CustomerCalls.addNewCustomerCard(getContext(),
                                                    customer,
                                                    token.id,
                                                    cardID,
                                                    (CreditCardEditText) filledCardEditText,
                                                    brandImageView,
                                                    cardIDTextView,
                                                    oldRelativeLayout,
                                                    newRelativeLayout,
                                                    nextButton,
                                                    fullNameEditText,
                                                    cvvEditText,
                                                    cardNumberEditText,
                                                    expiryEditText,
                                                    hud);
                                        }

                                        else
                                        {
                                            // Same restaurant test as on the saved-card path. The
                                            // token ID replaces the saved card ID, and
                                            // cardIDTextView is passed as a view rather than as
                                            // its text.
                                            if(Stream.of(productList).filter(p -> p.restaurant.id.length() > 0).findFirst().isPresent())
                                            {
                                                CustomerCalls.addCustomerAndCard(PaymentFragment.this,
                                                        customer,
                                                        token.id,
                                                        cardIDTextView,
                                                        totalCharges + deliveryCharges + lateNightSurcharge,
                                                        deliveryCharges,
                                                        deliveryTime,
                                                        deliveryDate,
                                                        totalCharges,
                                                        productList.size(),
                                                        true,
                                                        productList,
                                                        voucherAmount,
                                                        voucherID,
                                                        lateNightSurcharge,
                                                        hud);
                                            }

                                            else
                                            {
                                                CustomerCalls.addCustomerAndCard(PaymentFragment.this,
                                                        customer,
                                                        token.id,
                                                        cardIDTextView,
                                                        totalCharges + deliveryCharges + lateNightSurcharge,
                                                        deliveryCharges,
                                                        deliveryTime,
                                                        deliveryDate,
                                                        totalCharges,
                                                        productList.size(),
                                                        false,
                                                        productList,
                                                        voucherAmount,
                                                        voucherID,
                                                        lateNightSurcharge,
                                                        hud);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onTokenRequestFailed(TokenRequest request, Throwable throwable)
                                {
                                    // A failed token request ends the flow with an invalid-card
                                    // toast and leaves the typed fields as they are.
                                    Utilities.hideHUD(hud);
                                    System.out.println("Failed");
                                    System.out.println(throwable.getMessage());

                                    TastyToast.makeText(getContext(), getContext().getString(R.string.ccInvalid), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                }
                            });
                        }

                        catch (GeneralSecurityException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The dialog is the only way the expiry field gets a value.
        expiryEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openExpiryDialog();
            }
        });

        return view;
    }

    /**
     * Stores the order details in orderBundle first and then opens the authorizing activity on the
     * authorize URL. The result Intent carries only the returned URL, so everything
     * onActivityResult needs must already sit in the bundle. The return URL patterns tell the
     * activity which URL ends the flow.
     */
    public void showAuthorizingPaymentForm(String authorizeURL,
                                           String chargeID,
                                           String customerID,
                                           String amount,
                                           String orderDate,
                                           String orderStatus,
                                           String deliveryTime,
                                           String deliveryDate,
                                           int deliveryCharges,
                                           int voucherMoney,
                                           String voucherID,
                                           int lateNightSurcharge,
                                           int totalItems,
                                           boolean isRestaurant,
                                           List<Product> productList)
    {
        // An example host
        String[] expectedReturnURLPatterns = {"http://www.returns.example"};

        Intent intent = new Intent(getContext(), AuthorizingPaymentActivity.class);
        intent.putExtra("AuthorizingPaymentActivity.authorizedURL", authorizeURL);
        intent.putExtra("AuthorizingPaymentActivity.expectedReturnURLPatterns", expectedReturnURLPatterns);

        orderBundle.putString("Charge ID", chargeID);
        orderBundle.putString("Customer ID", customerID);
        orderBundle.putString("Amount", amount);
        orderBundle.putString("Order Date", orderDate);
        orderBundle.putString("Order Status", orderStatus);
        orderBundle.putString("Delivery Time Slot", deliveryTime);
        orderBundle.putString("Delivery Date", deliveryDate);
        orderBundle.putInt("Delivery Charges", deliveryCharges);
        orderBundle.putInt("Voucher Amount", voucherMoney);
        orderBundle.putString("Voucher ID", voucherID);
        orderBundle.putInt("Surcharge", lateNightSurcharge);
        orderBundle.putInt("Size", totalItems);
        orderBundle.putBoolean("Restaurant Order", isRestaurant);

        // This cast requires the caller's list to be an actual ArrayList; any other List type
        // throws ClassCastException here.
        orderBundle.putSerializable("Cart Items", (ArrayList<Product>)productList);

        startActivityForResult(intent, AUTHORIZING_PAYMENT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        System.out.println("onActivityResult got called");

        // The HUD is hidden for every result, including a cancel. Only an OK result for this
        // request code goes further.
        Utilities.hideHUD(hud);

        if (requestCode == AUTHORIZING_PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {

            // The returned URL is only logged. Everything sent on comes from orderBundle.
            String retrievedReturnURL = data.getStringExtra("AuthorizingPaymentActivity.returnedURL");

            String chargeID = orderBundle.getString("Charge ID");
            String customerID = orderBundle.getString("Customer ID");
            String amount = orderBundle.getString("Amount");
            String orderDate = orderBundle.getString("Order Date");
            String orderStatus = orderBundle.getString("Order Status");
            String deliveryTime = orderBundle.getString("Delivery Time Slot");
            String deliveryDate = orderBundle.getString("Delivery Date");
            // Missing int keys read as 0 and missing string keys as null, so an empty bundle gives
            // zero charges and null IDs rather than an exception.
            int deliveryCharges = orderBundle.getInt("Delivery Charges", 0);
            int voucherMoney = orderBundle.getInt("Voucher Amount", 0);
            String voucherID = orderBundle.getString("Voucher ID");
            int lateNightSurcharge = orderBundle.getInt("Surcharge");
            int totalItems = orderBundle.getInt("Size");
            boolean isRestaurant = orderBundle.getBoolean("Restaurant Order");
            List<Product> productList = new ArrayList<>();
            productList = (ArrayList<Product>) orderBundle.getSerializable("Cart Items");

            System.out.println("Return URL: "+retrievedReturnURL);
            System.out.println("Charge ID: "+chargeID);
            System.out.println("Customer ID: "+customerID);
            System.out.println("Amount: "+amount);
            System.out.println("Order Date: "+orderDate);
            System.out.println("Order Status: "+orderStatus);
            System.out.println("Delivery Time Slot: "+deliveryTime);
            System.out.println("Delivery Date: "+deliveryDate);
            System.out.println("Delivery Charges: "+deliveryCharges);
            System.out.println("Voucher Amount: "+voucherMoney);
            System.out.println("Voucher ID: "+voucherID);
            System.out.println("Surcharge: "+lateNightSurcharge);
            System.out.println("Cart Items");

            Utilities.showHUD(hud);

            // The products are sent as the JSON built by convertProductListIntoJsonArray. points
            // and totalCharges come from this instance's fields rather than from orderBundle, so
            // they depend on the retained instance.
            CustomerCalls.retrieveCharge(PaymentFragment.this,
                                         chargeID,
                                         amount,
                                         customerID,
                                         orderDate,
                                         orderStatus,
                                         deliveryTime,
                                         deliveryDate,
                                         deliveryCharges,
                                         chargeID,
                                         voucherMoney,
                                         points,
                                         voucherID,
                                         lateNightSurcharge,
                                         totalCharges,
                                         totalItems,
                                         isRestaurant,
                                         convertProductListIntoJsonArray(productList),
                                         hud);
        }

        else
        {
            // A cancelled or failed authorization only logs the result code; no charge is
            // retrieved.
            System.out.println("Got in else, returning URL: "+resultCode);
        }
    }

    /**
     * Fills the agreement text with three red-tinted policy names and turns each name into a link.
     * The language setting "English" picks the English text, and any other value picks the second
     * text.
     */
    public void showAgreementText()
    {
        if(Shared_Preferences.getLanguage(getContext()).equals("English"))
        {
            agreementTextView.setText(Html.fromHtml("I have read and agree to the <font color='#C52024'>Terms</font>, <font color='#C52024'>Privacy Policy</font> and <font color='#C52024'>Delivery & Return Policy</font>"));

            // Accepts every match, so each occurrence of a pattern becomes a link.
            Linkify.MatchFilter matchFilter = new Linkify.MatchFilter()
            {
                @Override
                public final boolean acceptMatch(CharSequence s, int start, int end)
                {
                    return true;
                }
            };

            // Each transform filter ignores the matched text and returns one fixed policy address.
            // The link target therefore depends only on which pattern matched.
            Linkify.TransformFilter transformFilterTerms = new Linkify.TransformFilter()
            {
                @Override
                public String transformUrl(Matcher match, String url)
                {
                    return "http://policies.example/docs/Terms%20and%20Conditions.html";
                }
            };

            Linkify.TransformFilter transformFilterPrivacy = new Linkify.TransformFilter()
            {
                @Override
                public String transformUrl(Matcher match, String url)
                {
                    return "http://policies.example/docs/Privacy%20Policy.html";

                }
            };

            Linkify.TransformFilter transformFilterDeliveryReturn = new Linkify.TransformFilter()
            {
                @Override
                public String transformUrl(Matcher match, String url)
                {
                    return "http://policies.example/docs/Delivery%20&%20Return%20Policy.html";

                }
            };



            // The patterns are the literal policy names, so each must match the visible text above
            // exactly, or that name gets no link. Linkify adds the scheme only to URLs that lack
            // one, and these URLs already have it.
            Pattern termsPattern = Pattern.compile("Terms");
            Pattern privacyPattern = Pattern.compile("Privacy Policy");
            Pattern deliveryPattern = Pattern.compile("Delivery & Return Policy");

            Linkify.addLinks(agreementTextView, termsPattern,  "http://", matchFilter, transformFilterTerms);
            Linkify.addLinks(agreementTextView, privacyPattern,  "http://", matchFilter, transformFilterPrivacy);
            Linkify.addLinks(agreementTextView, deliveryPattern,  "http://", matchFilter, transformFilterDeliveryReturn);
        }

        else
        {
            agreementTextView.setText(Html.fromHtml("ฉันได้อ่านและยอมรับ <font color='#C52024'>ข้อตกลงและเงื่อนไข</font>, <font color='#C52024'>นโยบายส่วนบุคคล</font> and <font color='#C52024'>นโยบายการจัดส่งและการคืนสินค้า</font>"));

            Linkify.MatchFilter matchFilter = new Linkify.MatchFilter()
            {
                @Override
                public final boolean acceptMatch(CharSequence s, int start, int end)
                {
                    return true;
                }
            };

            Linkify.TransformFilter transformFilterTerms = new Linkify.TransformFilter()
            {
                @Override
                public String transformUrl(Matcher match, String url)
                {
                    return "http://policies.example/docs/Terms%20and%20Conditions.html";
                }
            };

            Linkify.TransformFilter transformFilterPrivacy = new Linkify.TransformFilter()
            {
                @Override
                public String transformUrl(Matcher match, String url)
                {
                    return "http://policies.example/docs/Privacy%20Policy.html";

                }
            };

            Linkify.TransformFilter transformFilterDeliveryReturn = new Linkify.TransformFilter()
            {
                @Override
                public String transformUrl(Matcher match, String url)
                {
                    return "http://policies.example/docs/Delivery%20&%20Return%20Policy.html";

                }
            };



            // Same three links as in the English branch, matched against the names in the
            // second-language text above.
            Pattern termsPattern = Pattern.compile("ข้อตกลงและเงื่อนไข");
            Pattern privacyPattern = Pattern.compile("นโยบายส่วนบุคคล");
            Pattern deliveryPattern = Pattern.compile("นโยบายการจัดส่งและการคืนสินค้า");

            Linkify.addLinks(agreementTextView, termsPattern,  "http://", matchFilter, transformFilterTerms);
            Linkify.addLinks(agreementTextView, privacyPattern,  "http://", matchFilter, transformFilterPrivacy);
            Linkify.addLinks(agreementTextView, deliveryPattern,  "http://", matchFilter, transformFilterDeliveryReturn);
        }

        // Both views are made visible only after the text and links are in place.
        agreementTextView.setVisibility(View.VISIBLE);
        agreementCheckbox.setVisibility(View.VISIBLE);
    }

    public void hideAgreementText()
    {
        // Used when nobody is logged in. INVISIBLE keeps the views' space in the layout, unlike
        // GONE.
        agreementTextView.setVisibility(View.INVISIBLE);
        agreementCheckbox.setVisibility(View.INVISIBLE);
    }



    ////////////////////////  LOGIC METHODS  ////////////////////////

    //                                                            //
    //                  CALCULATE SUBTOTAL, SHIPPING AND TOTAL    //
    //                                                            //
    ////////////////////////////////////////////////////////////////

    public int calculateTotal()
    {
        // Sums price times quantity for each item, using the discount price when it is non-zero. A
        // subtotal of 2000 or more has voucherAmount subtracted and no delivery fee. Below 2000,
        // deliveryCharges becomes 150 and is added. lateNightSurcharge is added in both cases.
        // Example: 2 x 500 plus 1 x 300 (discounted) is 1300, plus 150 gives 1450. A subtotal of
        // 2500 with a 100 voucher gives 2400. A null or empty cart returns 0.
        int total = 0;
        List<Product> cartProducts = Shared_Preferences.getCartProducts(getContext());

        if(cartProducts != null)
        {
            // Also stores the cart in productList as a side effect.
            productList = Shared_Preferences.getCartProducts(getContext());

            if(productList.size() > 0)
            {
                int subTotal = 0;

                for(int i=0; i<productList.size(); i++)
                {
                    if(productList.get(i).productDiscountPrice == 0)
                    {
                        subTotal = subTotal + (productList.get(i).productPrice * productList.get(i).quantity);
                    }

                    else
                    {
                        subTotal = subTotal + (productList.get(i).productDiscountPrice * productList.get(i).quantity);
                    }
                }

                if(subTotal >= 2000)
                {
                    subTotal = subTotal - voucherAmount;
                }

                else
                {
                    deliveryCharges = 150;
                    subTotal = subTotal + deliveryCharges;
                }

                subTotal = subTotal + lateNightSurcharge;

                total = total + subTotal;
            }
        }

        return total;
    }

    public boolean validateCCForm()
    {
        // Returns true only when all four fields are filled, the CVV has 3 or 4 characters, and
        // either the button shows the addCard label or the agreement box is ticked. Each failure
        // shows exactly one message; a 5-character CVV, for example, sets an error on the CVV
        // field. The card number's format is not checked here, so a bad number shows up later as a
        // failed token request.
        boolean valid = false;

        String name = fullNameEditText.getText().toString();
        String cardNumber = cardNumberEditText.getText().toString();
        String cc = cvvEditText.getText().toString();
        String expiry = expiryEditText.getText().toString();

        if(name.length() > 0 && cardNumber.length() > 0 && cc.length() > 0 && expiry.length() > 0)
        {
            if(cc.length() == 3 || cc.length() == 4)
            {
                // The button label doubles as the mode. The addCard label means a card is only
                // being stored, which needs no agreement.
                if(nextButton.getText().toString().equals(getString(R.string.addCard)))
                {
                    valid = true;
                }

                else
                {
                    if(agreementCheckbox.isChecked())
                    {
                        valid = true;
                    }

                    else
                    {
                        TastyToast.makeText(getContext(), getContext().getString(R.string.agreementError), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                    }
                }
            }

            else
            {
                cvvEditText.setError(getString(R.string.cvvError));
            }
        }

        else
        {
            TastyToast.makeText(getContext(), getContext().getString(R.string.allFieldsValidation), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }

        return valid;
    }

    /**
     * Shows month (1 to 12) and year pickers. Done writes month/year into expiryEditText without
     * zero padding, for example 7/2030, and the token step splits that text on the slash.
     */
    public void openExpiryDialog()
    {
        /*==============================================================================================================*
         * -                                                                                        PROPERTIES          *
         *==============================================================================================================**/

        final Dialog expiryDialog = new Dialog(getContext());

        /*==============================================================================================================*
         * -                                                                                         INITIALIZING       *
         *==============================================================================================================**/

        expiryDialog.setContentView(R.layout.expiry_dialog);

        /*==============================================================================================================*
         * -                                                                                        ATTACHING TO XML    *
         *==============================================================================================================**/

        final Button doneButton = expiryDialog.findViewById(R.id.doneButton);

        final NumberPicker monthNumberPicker = expiryDialog.findViewById(R.id.monthNumberPicker);
        final NumberPicker yearNumberPicker = expiryDialog.findViewById(R.id.yearNumberPicker);


        /*==============================================================================================================*
         * -                                                                                        SETTING FONTS       *
         *==============================================================================================================**/

        Typeface regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        doneButton.setTypeface(boldTypeface);


        /*==============================================================================================================*
         * -                                                                             SETTING PROPERTIES OF PICKERS  *
         *==============================================================================================================**/

        monthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Wrapping is off, so scrolling stops at 12 and 1 instead of cycling round.
        monthNumberPicker.setMaxValue(12);
        monthNumberPicker.setMinValue(1);
        monthNumberPicker.setWrapSelectorWheel(false);

        yearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        Calendar calendar = Calendar.getInstance();
        // The year range is read from the device clock each time the dialog opens. It runs from
        // this year to ten years ahead, so past years cannot be picked.
        int year = calendar.get(Calendar.YEAR);

        yearNumberPicker.setMaxValue(year+10);
        yearNumberPicker.setMinValue(year);
        yearNumberPicker.setWrapSelectorWheel(false);


        /*==============================================================================================================*
         * -                                                                                           LISTENERS        *
         *==============================================================================================================**/

        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // NumberPicker.getValue returns plain ints, so month 7 gives "7", not "07".
                // Integer.parseInt accepts either form.
                String date = monthNumberPicker.getValue()+"/"+yearNumberPicker.getValue();
                expiryEditText.setText(date);

                expiryDialog.dismiss();
            }
        });

        expiryDialog.show();
    }

    /**
     * Builds {"Products": [...]} with one object per product. Each object holds the product's
     * prices, quantity, offer fields, bundle ID, restaurant emails and a subProducts array
     * containing only each bundle item's name. The list and each product's bundle, bundle items,
     * restaurant and percentageDiscount must be non-null. If a JSONException is thrown, the object
     * is returned as built so far, without the Products key.
     */
    public JSONObject convertProductListIntoJsonArray(List<Product> productArrayList)
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            JSONArray jsonArray = new JSONArray();
            for (int i=0; i<productArrayList.size(); i++)
            {
                Product product = productArrayList.get(i);

                JSONObject jsonObject1 = new JSONObject();
                JSONArray jsonArray2 = new JSONArray();

                jsonObject1.put("productID", product.productID);
                jsonObject1.put("productName", product.productName);
                jsonObject1.put("productSize", product.productSize);
                jsonObject1.put("productPrice", product.productPrice);

                jsonObject1.put("productDiscountPrice", product.productDiscountPrice);
                jsonObject1.put("productBuyingPrice", product.productBuyingPrice);
                jsonObject1.put("productSize", product.productSize);
                jsonObject1.put("quantity", product.quantity);
                jsonObject1.put("buy1get1", product.isBuy1Get1);
                jsonObject1.put("minQuantity", product.percentageDiscount.minQuantity);
                jsonObject1.put("percentage", product.percentageDiscount.percentage);
                jsonObject1.put("bundleID", product.bundle.bundleID);
                jsonObject1.put("email1", product.restaurant.orderEmail1);
                jsonObject1.put("email2", product.restaurant.orderEmail2);

                // Each bundle item contributes only its name. A product with an empty bundle gets
                // an empty subProducts array.
                for (Product subProduct : product.bundle.bundleItems)
                {
                    JSONObject jsonObject2 = new JSONObject();

                    jsonObject2.put("productName", subProduct.productName);

                    jsonArray2.put(jsonObject2);
                }

                jsonObject1.put("subProducts", jsonArray2);
                jsonArray.put(jsonObject1);
            }

            jsonObject.put("Products", jsonArray);

            System.out.println("Json Object: "+jsonObject);
        }

        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
