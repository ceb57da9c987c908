/*
 * Collects and prices the delivery address for a checkout. It prefills name, postal code, a
 * map-picked address, two street lines, building and phone from the stored customer, keeps the
 * Next button's look in step with the fields, and hands the order figures to the next screen. A
 * place picked in the Places overlay, or the geocoded saved address, supplies
 * customerAddressCoordinates. calculateDeliveryCharges then picks an origin address, asks
 * GoogleMapsCalls for a charge, discounts it by subtotal tier and stores totalCharges and
 * deliveryChargesMain. Next moves on only after that pricing has succeeded, while the save icon
 * and a first-time Next go through updateProfile, which saves and prices again; goNext carries a
 * pending Next across those asynchronous calls.
 */
package com.alritec.caddycart.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.annimon.stream.Stream;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.ChangeableFields;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.MyHtmlTagHandler;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.CustomerCalls;
import com.alritec.caddycart.Network_APIs.NetworkCalls.GoogleMapsCalls;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One click handler serves both the Next button and the toolbar's save view, told apart by view id
 * in onClick.
 */
public class DeliveryAddressFragment extends Fragment implements View.OnClickListener{

    Button nextButton;
    TextView firstNameTextView,lastNameTextView,postalCodeTextView,streetAddressTextView,contactNumberTextView,
            deliveryInformationTextView,subTotalTextView,subTotal2TextView,deliveryTextView,delivery2TextView,orderTotalTextView,orderTotal2TextView,saveImageView;
    EditText firstNameEditText,lastNameEditText,postalCodeEditText,mapAddress1EditText,mapAddress2EditText,streetAddress1EditText,streetAddress2EditText,buildingBlockEditText,contactNumberEditText;

    private static final String TAG = "DeliveryAddressFragment";
    KProgressHUD hud;
    Toolbar toolbar;
    /**
     * Public and never assigned in this class, so it must be filled in before the view is created;
     * it feeds the subtotal label, the discount tier and the figures handed on.
     */
    public int subTotal;
    /**
     * Not read here except to be passed unchanged to updateProfile and to the next fragment.
     */
    public String deliveryType;
    SpinKitView loadingView;
    /**
     * Holds the subtotal alone, not subtotal plus delivery, once a charge has been priced. While
     * it is 0 Next shows addressError, so Next also stays blocked whenever subTotal is 0.
     */
    public int totalCharges = 0;
    /**
     * True only between a successful "Go Next" save and the arrival of its delivery charge.
     */
    boolean goNext = false;
    /**
     * Discounted delivery charge from the last successful pricing, rounded up to a whole number;
     * handed on as deliveryCharges.
     */
    public int deliveryChargesMain = 0;
    public int points = 0;
    public int voucherAmount;
    public String voucherID;
    Customer customer;
    /**
     * Latitude and longitude as "lat,lng", filled by the place picker or by geocoding the saved
     * address; while empty no pricing can run. Because the instance is retained, a value found
     * earlier survives a rebuilt view and skips geocoding.
     */
    String customerAddressCoordinates = "";
    /**
     * Origin address for the delivery charge, set only in calculateDeliveryCharges; Next needs it
     * non-empty.
     */
    String warehouseAddress = "";

    /**
     * Ties the startActivityForResult call in showPlaces to the check in onActivityResult.
     */
    int AUTOCOMPLETE_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handed-on order fields live only in this instance, so it is kept when the activity
        // is rebuilt (e.g. turned).
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Builds the view, styles the activity's toolbar, prefills from the stored customer
            // and only then attaches the text watchers, so the prefilling setText calls do not run
            // validateButton.
            View rootView = inflater.inflate(R.layout.activity_delivery_address, container, false);

            nextButton = rootView.findViewById(R.id.nextButton);
            firstNameTextView = rootView.findViewById(R.id.firstNameTextView);
            lastNameTextView = (TextView)rootView.findViewById(R.id.lastNameTextView);

            postalCodeTextView = rootView.findViewById(R.id.postalCodeTextView);
            streetAddressTextView = rootView.findViewById(R.id.streetAddressTextView);
            contactNumberTextView = rootView.findViewById(R.id.contactNumberTextView);
            deliveryInformationTextView = rootView.findViewById(R.id.deliveryInformationTextView);
            subTotalTextView = rootView.findViewById(R.id.subTotalTextView);
            subTotal2TextView = rootView.findViewById(R.id.subTotal2TextView);
            deliveryTextView = rootView.findViewById(R.id.deliveryTextView);
            delivery2TextView = rootView.findViewById(R.id.delivery2TextView);
            orderTotalTextView = rootView.findViewById(R.id.orderTotalTextView);
            orderTotal2TextView = rootView.findViewById(R.id.orderTotal2TextView);

            firstNameEditText = rootView.findViewById(R.id.firstNameEditText);
            lastNameEditText = rootView.findViewById(R.id.lastNameEditText);
            postalCodeEditText= rootView.findViewById(R.id.postalCodeEditText);
            mapAddress1EditText= rootView.findViewById(R.id.mapAddress1EditText);
            mapAddress2EditText= rootView.findViewById(R.id.mapAddress2EditText);
            streetAddress1EditText= rootView.findViewById(R.id.streetAddress1EditText);
            streetAddress2EditText= rootView.findViewById(R.id.streetAddress2EditText);
            buildingBlockEditText= rootView.findViewById(R.id.buildingBlockEditText);

            contactNumberEditText= rootView.findViewById(R.id.contactNumberEditText);

            loadingView = rootView.findViewById(R.id.loadingView);

            // The toolbar belongs to the host activity: its save view is made visible here, and
            // the toolbar becomes the support action bar with an up arrow and no built-in title.
            Toolbar toolbar=getActivity().findViewById(R.id.toolbar2);
            TextView toolBarTitleTextView = toolbar.findViewById(R.id.toolBarTitle2TextView);

            saveImageView = toolbar.findViewById(R.id.saveImageView);
            saveImageView.setVisibility(View.VISIBLE);

            toolBarTitleTextView.setText(getString(R.string.deliveryDetailsTitle));

            // Progress overlay that updateProfile shows while a save request runs.
            hud = Utilities.setUpHUD(getContext(),hud);


            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Both fonts are loaded from the app's assets on each view creation and again in
            // showDialog.
            Typeface mulirRegular = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Muli-Regular.ttf");
            Typeface muliBold = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Muli-Bold.ttf");
            toolBarTitleTextView.setTypeface(muliBold);
            nextButton.setTypeface(muliBold);
            firstNameTextView.setTypeface(mulirRegular);
            lastNameTextView.setTypeface(mulirRegular);
            postalCodeTextView.setTypeface(mulirRegular);
            streetAddressTextView.setTypeface(mulirRegular);
            contactNumberTextView.setTypeface(mulirRegular);
            firstNameEditText.setTypeface(mulirRegular);
            lastNameEditText.setTypeface(mulirRegular);
            postalCodeEditText.setTypeface(mulirRegular);
            mapAddress1EditText.setTypeface(mulirRegular);
            mapAddress2EditText.setTypeface(mulirRegular);
            streetAddress1EditText.setTypeface(mulirRegular);
            streetAddress2EditText.setTypeface(mulirRegular);
            buildingBlockEditText.setTypeface(mulirRegular);
            deliveryInformationTextView.setTypeface(muliBold);
            subTotalTextView.setTypeface(mulirRegular);
            subTotal2TextView.setTypeface(muliBold);
            deliveryTextView.setTypeface(mulirRegular);
            delivery2TextView.setTypeface(muliBold);
            orderTotalTextView.setTypeface(mulirRegular);
            orderTotal2TextView.setTypeface(muliBold);

            // The full address line is filled only by the place picker, so it takes clicks but not
            // focus or typing.
            mapAddress2EditText.setFocusable(false);
            mapAddress2EditText.setClickable(true);

            // Everything below, including the Next label, runs only when a customer is stored;
            // otherwise the fields stay empty.
            if (Shared_Preferences.getCurrentCustomer(getContext()) != null){

                customer = Shared_Preferences.getCurrentCustomer(getContext());

                // Prefill runs only for a customer who already has a first name; otherwise the
                // first Next saves the profile through updateProfile.
                if (customer != null && customer.firstname.length() != 0){
                    firstNameEditText.setText(customer.firstname);
                    lastNameEditText.setText(customer.lastname);
                    postalCodeEditText.setText(customer.postal);

                    // An empty saved phone or street leaves those fields blank.
                    if (customer.number.length() > 0){
                        contactNumberEditText.setText(customer.number);
                    }
                    System.out.println(customer.street);
                    if (customer.street.length() > 0){

                        // The saved street holds five "$"-separated parts
                        if (customer.street.split("\\$").length == 5){

                            // Parts go back in the order updateProfile joins them: place name,
                            // place address, two street lines, building. String.split drops
                            // trailing empty parts, so "a$b$c$d$" yields four parts and falls to
                            // the else branch, as does any field that itself holds a "$".
                            mapAddress1EditText.setText(customer.street.split("\\$")[0]);
                            mapAddress2EditText.setText(customer.street.split("\\$")[1]);
                            streetAddress1EditText.setText(customer.street.split("\\$")[2]);
                            streetAddress2EditText.setText(customer.street.split("\\$")[3]);
                            buildingBlockEditText.setText(customer.street.split("\\$")[4]);

                            // The watchers are not attached yet, so the active colours are set by
                            // hand; the button's enabled state is left as it is.
                            nextButton.setBackgroundResource(R.color.colorRed);
                            nextButton.setTextColor(getResources().getColor(R.color.colorWhite));

                            // With coordinates already known the order is priced at once;
                            // otherwise the saved place address, part 1, is geocoded first, and
                            // pricing starts only on success.
                            if (customerAddressCoordinates.length() > 0){
                                calculateDeliveryCharges();
                            } else {

                                // Next and save are disabled while the request runs so neither
                                // acts before the result arrives; each callback variant turns them
                                // back on.
                                loadingView.setVisibility(View.VISIBLE);
                                disableViewsForCalculation();

                                GoogleMapsCalls.getCoordinatesSimple(getContext(), customer.street.split("\\$")[1], new Utilities.Callback() {
                                    @Override
                                    public void onResult(String result) {
                                        // This callback variant only restores the loader and
                                        // buttons; nothing is priced.
                                        loadingView.setVisibility(View.INVISIBLE);
                                        enableViewsForCalculation();
                                    }
                                    @Override
                                    public void onResult(String result, String text) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                        enableViewsForCalculation();

                                        // On "success" the text is taken as the "lat,lng" string
                                        // and the order is priced; any other result leaves the
                                        // coordinates empty, so Next will show addressError.
                                        if (result.equals("success")){
                                            customerAddressCoordinates = text;
                                            calculateDeliveryCharges();
                                        }

                                    }

                                    @Override
                                    public void onResult(String result, Double text) {

                                    }
                                });

                            }


                        } else {


                            // A saved street not in five-part form brings up the updateText dialog
                            // only once, since saveUpdate sets the flag that getUpdate reads;
                            // closing that dialog with its button opens the place picker.
                            if (!Shared_Preferences.getUpdate(getContext())){
                                showDialog(R.string.updateText);
                                Shared_Preferences.saveUpdate(getContext());
                            }

                            // Inactive colours only: the button is recoloured here but not
                            // disabled.
                            nextButton.setBackgroundResource(R.color.colorButton);
                            nextButton.setTextColor(getResources().getColor(R.color.colorRed));
                        }


                    }
                }

                if (Shared_Preferences.getCartProducts(getContext()) != null){

                    // Finding no matching product gives null rather than an empty list, so the
                    // null check stands for "the cart has a restaurant product". Like Next, this
                    // check uses restaurant.id. Every product needs a non-null restaurant.
                    List<Product> outSourced = Stream.of(Shared_Preferences.getCartProducts(getContext())).filter(u -> u.restaurant.id.length() > 0).findFirst().isPresent()?Stream.of(Shared_Preferences.getCartProducts(getContext())).filter(u -> u.restaurant.id.length() > 0).toList():null;

                    // The label names the screen Next will open: delivery timing for a cart with
                    // restaurant products, delivery type otherwise, matching the branch taken in
                    // onClick.
                    if (outSourced != null) {
                        nextButton.setText(getString(R.string.deliveryTiming)+"  ➞");
                    } else {
                        nextButton.setText(getString(R.string.deliveryType)+"  ➞");
                    }
                }

            }


         // Shown without any delivery charge; the order total label is filled only once a charge
         // is priced.
         subTotal2TextView.setText("฿"+subTotal);

         nextButton.setOnClickListener(this);
         saveImageView.setOnClickListener(this);

         // Returning true consumes every touch, so the field never takes focus or opens the
         // keyboard; the picker opens on finger lift, once per tap.
         mapAddress1EditText.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent ev) {

                   Log.i(TAG, "mapAddressEditTest got touched");

                   if (ev.getAction() == MotionEvent.ACTION_UP){
                       showPlaces();
                   }

                   return true;
               }
           });

            // Each of the nine watchers reads all nine trimmed fields and calls validateButton, so
            // the button reflects the whole form after any single change, including text set by
            // the place picker.
            firstNameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            lastNameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            postalCodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mapAddress1EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mapAddress2EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            streetAddress1EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            streetAddress2EditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            buildingBlockEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The phone number is only checked for being non-empty; neither validateButton nor
            // validation enforces a format.
            contactNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String firstName = firstNameEditText.getText().toString().trim();
                    String lastName = lastNameEditText.getText().toString().trim();
                    String postal = postalCodeEditText.getText().toString().trim();
                    String map1 = mapAddress1EditText.getText().toString().trim();
                    String map2 = mapAddress2EditText.getText().toString().trim();
                    String street1 = streetAddress1EditText.getText().toString().trim();
                    String street2 = streetAddress2EditText.getText().toString().trim();
                    String buildingBlock = buildingBlockEditText.getText().toString().trim();
                    String number = contactNumberEditText.getText().toString().trim();

                    validateButton(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            return rootView;
    }

    /**
     * Shows a title-less, cancelable dialog with the given string resource. Only its close button
     * runs the listener below; dismissing by back or by an outside tap just closes it.
     */
    public void showDialog(int message){
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.update_dialog);

        TextView messageTextView = dialog.findViewById(R.id.messageTextView);
        Button closeButton = dialog.findViewById(R.id.closeButton);

        Typeface mulirRegular = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Muli-Regular.ttf");
        Typeface muliBold = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Muli-Bold.ttf");

        messageTextView.setText(getString(message));

        messageTextView.setTypeface(mulirRegular);
        closeButton.setTypeface(muliBold);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Only the updateText prompt leads on to the picker; the addressUpdate message
                // shown after a pick just closes.
                if (message == R.string.updateText){
                    showPlaces();
                }

            }
        });

        dialog.show();
    }

    /**
     * Opens the Places autocomplete overlay limited to Thailand; the chosen place comes back to
     * onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
     */
    public void showPlaces(){

        // Places is set up lazily with the key from resources and US English, and only when it is
        // not already initialized.
        if (!Places.isInitialized()){
            Places.initialize(getContext(),getString(R.string.places_key), Locale.US);
        }

        // LAT_LNG must be among the fields, since onActivityResult builds
        // customerAddressCoordinates from it; NAME and ADDRESS fill the two map fields.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,Place.Field.ADDRESS,Place.Field.ADDRESS_COMPONENTS,Place.Field.LAT_LNG);

        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields)
                .setHint(getString(R.string.searchAddress))
                .setCountry("TH")
                .build(getContext());
                // The fragment's own startActivityForResult is used so the result is delivered to
                // this fragment's onActivityResult.
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Blocks Next and save around network requests; the text fields stay editable.
     */
    public void disableViewsForCalculation(){

        nextButton.setEnabled(false);
        saveImageView.setEnabled(false);
    }

    public void enableViewsForCalculation(){

        nextButton.setEnabled(true);
        saveImageView.setEnabled(true);
    }

    /**
     * Greys out and locks all nine fields at half opacity; enableEditTexts reverses each step.
     */
    public void disableEditTexts(){

        firstNameEditText.setFocusable(false);
        firstNameEditText.setEnabled(false);
        firstNameEditText.setAlpha(0.5f);

        lastNameEditText.setFocusable(false);
        lastNameEditText.setEnabled(false);
        lastNameEditText.setAlpha(0.5f);

        postalCodeEditText.setFocusable(false);
        postalCodeEditText.setEnabled(false);
        postalCodeEditText.setAlpha(0.5f);

        mapAddress1EditText.setFocusable(false);
        mapAddress1EditText.setEnabled(false);
        mapAddress1EditText.setAlpha(0.5f);

        mapAddress2EditText.setFocusable(false);
        mapAddress2EditText.setEnabled(false);
        mapAddress2EditText.setAlpha(0.5f);

        streetAddress1EditText.setFocusable(false);
        streetAddress1EditText.setEnabled(false);
        streetAddress1EditText.setAlpha(0.5f);

        streetAddress2EditText.setFocusable(false);
        streetAddress2EditText.setEnabled(false);
        streetAddress2EditText.setAlpha(0.5f);

        buildingBlockEditText.setFocusable(false);
        buildingBlockEditText.setEnabled(false);
        buildingBlockEditText.setAlpha(0.5f);

        contactNumberEditText.setFocusable(false);
        contactNumberEditText.setEnabled(false);
        contactNumberEditText.setAlpha(0.5f);
    }

    public void enableEditTexts(){

        // setFocusableInTouchMode(true) also makes a view focusable, so after this call the full
        // address field can take focus as well.
        firstNameEditText.setFocusableInTouchMode(true);
        firstNameEditText.setEnabled(true);
        firstNameEditText.setAlpha(1.0f);

        lastNameEditText.setFocusableInTouchMode(true);
        lastNameEditText.setEnabled(true);
        lastNameEditText.setAlpha(1.0f);

        postalCodeEditText.setFocusableInTouchMode(true);
        postalCodeEditText.setEnabled(true);
        postalCodeEditText.setAlpha(1.0f);

        mapAddress1EditText.setFocusableInTouchMode(true);
        mapAddress1EditText.setEnabled(true);
        mapAddress1EditText.setAlpha(1.0f);

        mapAddress2EditText.setFocusableInTouchMode(true);
        mapAddress2EditText.setEnabled(true);
        mapAddress2EditText.setAlpha(1.0f);

        streetAddress1EditText.setFocusableInTouchMode(true);
        streetAddress1EditText.setEnabled(true);
        streetAddress1EditText.setAlpha(1.0f);

        streetAddress2EditText.setFocusableInTouchMode(true);
        streetAddress2EditText.setEnabled(true);
        streetAddress2EditText.setAlpha(1.0f);

        buildingBlockEditText.setFocusableInTouchMode(true);
        buildingBlockEditText.setEnabled(true);
        buildingBlockEditText.setAlpha(1.0f);

        contactNumberEditText.setFocusableInTouchMode(true);
        contactNumberEditText.setEnabled(true);
        contactNumberEditText.setAlpha(1.0f);
    }

    /**
     * Final check before saving: every field must be non-empty and the postal code exactly five
     * characters, and each failure shows its own toast and returns false. For example, an empty
     * phone fails first with allFieldsValidation, while "1050" with all else filled fails with
     * postalValidation.
     */
    public boolean validation(String firstName,String lastName,String postal,String map1,String map2,String street1,String street2,String buildingBlock,String number){

        if (firstName.length() > 0 && lastName.length() > 0 && postal.length() > 0 && map1.length() > 0 && map2.length() > 0 && street1.length() > 0 && street2.length() > 0 && buildingBlock.length() > 0 && number.length() > 0){

            // The two bounds together mean a length of exactly 5; digits are not checked.
            if (postal.length() >= 5 && postal.length() <= 5){
                return true;
            } else {
                TastyToast.makeText(getContext(),getString(R.string.postalValidation),TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                return false;
            }

        } else {
            TastyToast.makeText(getContext(),getString(R.string.allFieldsValidation),TastyToast.LENGTH_SHORT,TastyToast.ERROR);
            return false;
        }

    }

    /**
     * Lighter check run on every text change: non-emptiness only, no postal length and no toasts;
     * it sets the button's colours and enabled state.
     */
    public void validateButton(String firstName,String lastName,String postal,String map1,String map2,String street1,String street2,String buildingBlock,String number){

        if (firstName.length() > 0 && lastName.length() > 0 && postal.length() > 0 && map1.length() > 0 && map2.length() > 0 && street1.length() > 0 && street2.length() > 0 && buildingBlock.length() > 0 && number.length() > 0){

            nextButton.setBackgroundResource(R.color.colorRed);
            nextButton.setTextColor(getResources().getColor(R.color.colorWhite));
            // Re-enabling matters because an earlier empty field disabled it; onClick still runs
            // its own checks.
            nextButton.setEnabled(true);

        } else {
            nextButton.setBackgroundResource(R.color.colorButton);
            nextButton.setTextColor(getResources().getColor(R.color.colorRed));
            nextButton.setEnabled(false);
        }

    }

    /**
     * Replaces the shared frame_container with a new PaymentFragment and keeps this screen on the
     * back stack, so Back returns here.
     */
    public void openPaymenFragment(){

        PaymentFragment fragment = new PaymentFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container,fragment).addToBackStack(null).commit();
    }

    /**
     * Validates the form, writes it into customer and sends it with the delivery type and voucher.
     * It returns true as soon as the request is sent, not when the server accepts it, and false
     * when validation failed and its toast was shown.
     */
    public boolean updateProfile(String action,String deliveryType){


        String firstName = firstNameEditText.getText().toString().trim();
        String lastName = lastNameEditText.getText().toString().trim();
        String postal = postalCodeEditText.getText().toString().trim();
        String map1 = mapAddress1EditText.getText().toString().trim();
        String map2 = mapAddress2EditText.getText().toString().trim();
        String street1 = streetAddress1EditText.getText().toString().trim();
        String street2 = streetAddress2EditText.getText().toString().trim();
        String buildingBlock = buildingBlockEditText.getText().toString().trim();
        String number = contactNumberEditText.getText().toString().trim();

        // On a validation failure customer is left untouched and no request is made.
        if(validation(firstName,lastName,postal,map1,map2,street1,street2,buildingBlock,number)){

            Utilities.showHUD(hud);

            // The customer object is changed before the server answers and is read back from the
            // stored profile on failure. customer must be non-null here.
            customer.firstname = firstName;
            customer.lastname = lastName;
            customer.postal = postal;
            // Joined in the order onCreateView splits it back, so fields must not contain "$" for
            // the saved address to be read again on the next visit.
            customer.street = map1+"$"+map2+"$"+street1+"$"+street2+"$"+buildingBlock;
            customer.number = number;

            CustomerCalls.updateCustomer(getContext(), customer, hud, action, deliveryType, voucherAmount, voucherID, new Utilities.Callback() {
                @Override
                public void onResult(String result) {



                    if (result.equals("success")) {
                        // A new profile is priced first; Next goes on once the charges are in.
                        if (action.equals("Go Next")) {
                            // Must be set before calculateDeliveryCharges, since its success
                            // callback checks the flag to press Next again.
                            goNext = true;
                            calculateDeliveryCharges();
                        } else {
                            // Any action other than "Go Next" saves and stays on this screen.
                            // Charges are recomputed because the saved address may have changed.
                            TastyToast.makeText(getContext(),getString(R.string.profileUpdated),TastyToast.LENGTH_SHORT,TastyToast.SUCCESS);
                            calculateDeliveryCharges();
                        }

                    } else {
                        // Any result other than "success" ends here. The stored profile is read
                        // back, so Next goes on only with saved data and a new profile is saved again.
                        customer = Shared_Preferences.getCurrentCustomer(getContext());
                        TastyToast.makeText(getContext(),getContext().getString(R.string.somethingWentWrong),TastyToast.LENGTH_SHORT,TastyToast.CONFUSING);

                    }

                }

                @Override
                public void onResult(String result, Double text) {

                }

                @Override
                public void onResult(String result, String text) {

                }
            });

            return true;

        }else{

            return false;
        }


    }

    /**
     * Picks the delivery origin, then fetches a charge and applies the subtotal discount, but only
     * if both the origin and the customer coordinates are known. It does nothing at all when the
     * changeable fields are not stored or either address is missing.
     */
    public void calculateDeliveryCharges(){

        if (Shared_Preferences.getChangeableFields(getContext()) != null){
            ChangeableFields changeableFields = Shared_Preferences.getChangeableFields(getContext());

            // With no stored cart the previous warehouseAddress is kept, which is still "" on a
            // first run.
            if (Shared_Preferences.getCartProducts(getContext()) != null){

                List<Product> products = Shared_Preferences.getCartProducts(getContext());

                // Same restaurant test as in onCreateView and onClick, so the origin, the Next
                // label and the next screen agree for the same cart.
                List<Product> outSourced = Stream.of(products).filter(u -> u.restaurant.id.length() > 0).findFirst().isPresent()?Stream.of(products).filter(u -> u.restaurant.id.length() > 0).toList():null;

                // Restaurant orders are delivered from the restaurant, everything else from the warehouse
                if (outSourced != null) {
                    // The origin is the restaurant address of the first restaurant product in the cart.
                    warehouseAddress = outSourced.get(0).restaurant.address;
                } else {
                    warehouseAddress = changeableFields.warehouseAddress;
                }
            }

            System.out.println("Warehouse address is: "+warehouseAddress);

            // Both must be non-empty: the coordinates come from the picker or geocoding, the
            // origin from the lines above.
            if (customerAddressCoordinates.length() > 0 && warehouseAddress.length() > 0){

                loadingView.setVisibility(View.VISIBLE);
                disableViewsForCalculation();

                // The origin is sent as address text and the destination as the coordinates
                // string.
                GoogleMapsCalls.getDeliveryCharge(getContext(), warehouseAddress, customerAddressCoordinates, new Utilities.Callback() {
                    @Override
                    public void onResult(String result) {
                        loadingView.setVisibility(View.INVISIBLE);
                        enableViewsForCalculation();
                        // Clearing goNext here means a failed pricing does not auto-advance on a
                        // later successful one; a non-"success" result is shown as the toast text
                        // itself.
                        goNext = false;

                        if (!result.equals("success")){
                            TastyToast.makeText(getContext(),result,TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                        }

                    }

                    // This callback variant carries the raw charge, which is rounded up for the
                    // struck-through price before any discount.
                    @Override
                    public void onResult(String result, Double charge) {
                        loadingView.setVisibility(View.INVISIBLE);
                        enableViewsForCalculation();

                        int charges = 0;

                        Double deliveryCharges = 0.0;
                        deliveryCharges = charge;

                        int totalcharges = (int) Math.ceil(deliveryCharges);

                        if (result.equals("success")){

                            // Discount the delivery cost by a percentage depending on the subtotal range
                            if (subTotal >= 1 && subTotal <= 700){

                                deliveryCharges -= (deliveryCharges*changeableFields.percentageDeliveryCost1_700)/100;

                            } else if (subTotal >= 701 && subTotal <= 1200){

                                // Example: a charge of 87.3 with subTotal 900 falls in this tier;
                                // at 20 percent it becomes 87.3 - 17.46 = 69.84.
                                deliveryCharges -= (deliveryCharges*changeableFields.percentageDeliveryCost701_1200)/100;

                            } else if (subTotal >= 1201 && subTotal <= 2000){

                                deliveryCharges -= (deliveryCharges*changeableFields.percentage_Delivery_Cost1201_2000)/100;

                            } else if (subTotal >= 2001){

                                // Values from 2001 up take the last rate; a subTotal of 0 or below
                                // matches no branch, so the full charge is kept.
                                deliveryCharges -= (deliveryCharges*changeableFields.percentageDeliveryCost2001)/100;

                            }

                            // Rounded up again after the discount: 69.84 becomes 70, shown next to
                            // the undiscounted 88, the ceiling of 87.3.
                            charges = (int) Math.ceil(deliveryCharges);

                            // MyHtmlTagHandler is supplied to handle the strike tag; the label
                            // reads the full price struck out, then the discounted one.
                            delivery2TextView.setText(Html.fromHtml( "<strike>฿"+totalcharges+"</strike> ฿"+charges, null,  new MyHtmlTagHandler()  ));

                            // Order total is subtotal plus discounted charge, e.g. 900 + 70 = 970.
                            orderTotal2TextView.setText("฿"+(subTotal+charges));

                            // totalCharges keeps the subtotal alone; the next screen gets the
                            // charge separately through deliveryChargesMain.
                            totalCharges = subTotal;
                            deliveryChargesMain = charges;
                            // The flag is cleared before the simulated click, so a later pricing,
                            // such as after a save, does not press Next again.
                            if (goNext) {
                                goNext = false;
                                nextButton.performClick();
                            }

                            System.out.println("Total Charges without delivery in Address Fragment: "+totalCharges);
                            System.out.println("Total Charges with delivery in Address Fragment: "+(totalCharges+charges));

                        }
                    }

                    @Override
                    public void onResult(String result, String text) {

                    }
                });
            }
        }



    }

    /**
     * Next checks the stored customer object rather than the fields, so edits made since the last
     * updateProfile are not used; save does go through full validation and, on success, reprices
     * without advancing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.nextButton:

                System.out.println("Next Button is pressed");

                // With no customer the click does nothing.
                if (customer != null){

                    if (customer.firstname.length() > 0){
                        if (customer.street.length() > 0){
                            // A street without "$" has not been saved from this form, so the user
                            // is asked to fill all fields.
                            if (customer.street.contains("$")){

                                // Without a stored cart the click does nothing.
                                if (Shared_Preferences.getCartProducts(getContext()) != null){

                                    // Next goes on only once calculateDeliveryCharges has priced
                                    // the order; until then it shows addressError.
                                    if (warehouseAddress.length() > 0 && totalCharges > 0){
                                        // The cart is read again so the branch follows its current
                                        // contents.
                                        List<Product> products = Shared_Preferences.getCartProducts(getContext());

                                        List<Product> outSourced = Stream.of(products).filter(u -> u.restaurant.id.length() > 0).findFirst().isPresent()?Stream.of(products).filter(u -> u.restaurant.id.length() > 0).toList():null;

                                        if (outSourced != null) {

                                            // getContext() is cast to MainActivity below, so this
                                            // fragment must be hosted by it. Restaurant carts go
                                            // to delivery time slots and others to delivery type,
                                            // both with the same order figures.
                                            DeliveryTimeSlotFragment fragment = new DeliveryTimeSlotFragment();

                                            fragment.fragmentName = getString(R.string.deliveryTiming);
                                            // deliveryType is passed on as it is.
                                            fragment.deliveryType = deliveryType;
                                            fragment.totalCharges = totalCharges;
                                            fragment.deliveryCharges = deliveryChargesMain;
                                            fragment.voucherID = voucherID;
                                            fragment.voucherAmount = voucherAmount;
                                            fragment.points = points;
                                            ((MainActivity)getContext()).showFragment(fragment);

                                            System.out.println("Clicked");
                                        } else {

                                            DeliveryTypeFragment fragment = new DeliveryTypeFragment();

                                            fragment.deliveryType = deliveryType;
                                            fragment.totalCharges = totalCharges;
                                            fragment.deliveryCharges = deliveryChargesMain;
                                            fragment.voucherID = voucherID;
                                            fragment.voucherAmount = voucherAmount;
                                            fragment.points = points;
                                            ((MainActivity)getContext()).showFragment(fragment);

                                        }
                                    } else {
                                        // Shown until calculateDeliveryCharges has succeeded, e.g.
                                        // when geocoding failed or no address was picked.
                                        TastyToast.makeText(getContext(),getContext().getString(R.string.addressError),TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                                    }

                                }

                            } else {
                                TastyToast.makeText(getContext(),getString(R.string.allFieldsValidation),TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                            }
                        } else {
                            TastyToast.makeText(getContext(),getString(R.string.allFieldsValidation),TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                        }
                    } else {
                        // A customer with no first name is saved first. The "Go Next" branch of
                        // updateProfile then prices the order and comes back here.
                        updateProfile("Go Next",deliveryType);
                    }
                }

                break;

            case R.id.saveImageView:

                updateProfile("Update Profile",deliveryType);

                break;
        }
    }

    /**
     * Handles the place picker result only; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                Place place = Autocomplete.getPlaceFromIntent(intent);
                System.out.println("Place: "+place);
                Log.i(TAG, "Place: " + place.getName() + ", " + place.getId() + ", "+place.getAddress());

                // Stored as "lat,lng", e.g. "13.5,100.25". It is used only by the next
                // calculateDeliveryCharges, which runs after a successful save.
                customerAddressCoordinates = place.getLatLng().latitude+","+place.getLatLng().longitude;

                // These setText calls fire the watchers, so the button's state is refreshed for
                // the new address.
                mapAddress1EditText.setText(place.getName());
                mapAddress2EditText.setText(place.getAddress());
                streetAddress1EditText.requestFocus();
                // The addressUpdate message appears after each successful pick; its close button
                // opens nothing further.
                showDialog(R.string.addressUpdate);


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On error or cancel the previous coordinates and map fields stay as they were; in
                // every case focus moves to the first street line.
                Status status = Autocomplete.getStatusFromIntent(intent);
                Log.i(TAG, status.getStatusMessage());

                streetAddress1EditText.requestFocus();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user canceled the operation.
                System.out.println("Got Cancelled");

                streetAddress1EditText.requestFocus();
            }
        }
    }
}
