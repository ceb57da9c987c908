/*
 * Runs the last checkout step: the customer picks a delivery date, then a time slot, and then
 * either goes on to the payment screen or places the order directly. The caller sets the public
 * fields before the view is built. fragmentName decides whether the date step is shown first, and
 * deliveryType "CC" sends the customer to payment instead of showing the agreement. The next
 * button's label records which step is current, so its text has to match the strings set in
 * onCreateView. Time slots come from the first cart product's restaurant hours in one-hour steps,
 * or from a fixed list. The slot adapter is given this fragment, and a slot counts as chosen once
 * deliveryTime is non-empty.
 */
package com.alritec.caddycart.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Custom_Adapters.RVAdapterTimeSlot;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.OrderCalls;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryTimeSlotFragment extends Fragment {

    //Variables
    List<String> timeSlotList = new ArrayList<>();
    /**
     * Progress overlay built in onCreateView and passed to OrderCalls.insertOrder while an order
     * is sent.
     */
    KProgressHUD hud;
    /**
     * Stays "NONE" when the screen opens on the time slots; otherwise it is the formatted picker
     * date, read when leaving the date step.
     */
    String deliveryDate;
    /**
     * fragmentName and deliveryType must be set before onCreateView, which calls equals on both
     * and would throw on null; voucherID is only passed on.
     */
    public String fragmentName, deliveryTime, deliveryType, voucherID;

    /**
     * Added to the order total sent to the server; voucherAmount is passed on separately and never
     * subtracted here.
     */
    public int deliveryCharges;
    public int voucherAmount;
    /**
     * Reloaded from the saved cart whenever it is needed, including by calculateTotal, so it
     * always reflects the latest cart.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * Shared Calendar that the date listener changes in place; it starts at the current date and
     * time.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Added once by calculateTotal and, for restaurant orders, to the total sent with the order.
     */
    public int lateNightSurcharge = 0;
    /**
     * Cart total without delivery, supplied by the caller; the order total adds deliveryCharges
     * and sometimes lateNightSurcharge to it.
     */
    public int totalCharges = 0;
    public int points = 0;
    //Views
    public RecyclerView recyclerView;
    /**
     * Visible only during the date step.
     */
    public CalendarView datePicker;
    /**
     * Its label doubles as the step marker read in the click handler.
     */
    Button nextButton;
    CheckBox agreementCheckbox;
    /**
     * Filled with linked policy text only when the order is placed from this screen.
     */
    TextView agreementTextView;
    //Adapters
    RVAdapterTimeSlot adapterTimeSlot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handed-on order fields live only in this instance, so it is kept when the activity
        // is rebuilt (e.g. turned).
        setRetainInstance(true);
    }

    /**
     * Builds the step from fragmentName and deliveryType, fills the time slot list, and wires the
     * next button to move from date to slot to payment or order.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_delivery_time_slot, container, false);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        agreementTextView = (TextView) view.findViewById(R.id.agreementTextView);
        agreementCheckbox = (CheckBox) view.findViewById(R.id.agreementCheckbox);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        datePicker = (CalendarView) view.findViewById(R.id.datePicker);
        /*myToolbar set text*/
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar2);
        // These views belong to the activity's toolbar, so the title change and the hidden save
        // view affect the shared toolbar.
        final TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolBarTitle2TextView);
        TextView saveImageView = (TextView) toolbar.findViewById(R.id.saveImageView);
        saveImageView.setVisibility(View.GONE);
        titleTextView.setText(fragmentName);
        /*end myToolbar*/

        hud = Utilities.setUpHUD(getActivity(), hud);
        productList = Shared_Preferences.getCartProducts(getContext());
        if (productList != null) {
            convertProductListIntoJsonArray(productList);
        }
        // When the screen opens on the delivery timing label, the date step is skipped and
        // deliveryDate stays "NONE".
        if (fragmentName.equals(getString(R.string.deliveryTiming))) {
            datePicker.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            deliveryDate = "NONE";
            // "CC" orders finish on the payment screen, so no agreement is asked for here; other
            // orders are placed from this screen and need the checkbox.
            if (deliveryType.equals("CC")) {
                nextButton.setText(getString(R.string.paymentDetails) + "  ➞");
                agreementTextView.setVisibility(View.INVISIBLE);
                agreementCheckbox.setVisibility(View.INVISIBLE);
            } else {
                nextButton.setText(getString(R.string.placeOrder) + "  ➞");
                createAndShowAgreementText();
                agreementCheckbox.setVisibility(View.VISIBLE);
            }
        } else {
            datePicker.setVisibility(View.VISIBLE);
            // 86400000 ms is one day and 1000 ms one second, so the earliest day is tomorrow; at
            // 10:00 today the minimum becomes 09:59:59 tomorrow.
            datePicker.setMinDate(System.currentTimeMillis() + 86400000 - 1000);
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.add(Calendar.DATE, 1);
            // Tomorrow is preselected, so the date is valid even if the user never taps the
            // calendar.
            datePicker.setDate(myCalendar.getTime().getTime());

            recyclerView.setVisibility(View.INVISIBLE);
            nextButton.setText(getString(R.string.deliveryTiming) + "  ➞");
            agreementCheckbox.setVisibility(View.INVISIBLE);
        }

        datePicker.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
                // This refers to the field itself, not a copy, so each change rewrites the field;
                // the time of day is kept from its earlier value.
                Calendar calendarView_Date = calendar;
                calendarView_Date.set(year, month, dayOfMonth);
                // Writing the date back keeps getDate in step with the selection, and the next
                // button reads getDate.
                calendarView.setDate(calendarView_Date.getTime().getTime());
                System.out.println("Calendar Date: " + Utilities.getDateInDesiredFormat(new Date(calendarView.getDate())));
            }
        });

        //Setting Custom ToolBar
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        Typeface mRegularFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        final Typeface mBoldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");
        titleTextView.setTypeface(mBoldFont);

        /*RecyclerView Layout Manager*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The retained instance keeps this list across rebuilt views, so it is cleared to avoid
        // adding the slots a second time.
        timeSlotList.clear();
        // Cleared so a slot has to be picked again in every new view.
        deliveryTime = "";
        if (Shared_Preferences.getCartProducts(getContext()) != null) {
            List<Product> productList = Shared_Preferences.getCartProducts(getContext());
            // A restaurant cart is one where any product has a non-empty restaurant name; the
            // hours are still read from the first product.
            if (Stream.of(productList).filter(product -> product.restaurant.name.length() > 0).findFirst().isPresent()) {


                // Expected in the "hh:mm aa" form, for example "09:00 PM"; Locale.US keeps the
                // AM/PM markers parseable.
                String openingTimeString = productList.get(0).restaurant.openingTime;
                String closingTimeString = productList.get(0).restaurant.closingTime;

                /*Parsing the restaurant's opening and closing times*/
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
                try {
                    //Setting the dates
                    Date openingTime = displayFormat.parse(openingTimeString);
                    Date closingTime = displayFormat.parse(closingTimeString);

                    //Creating calendar objects for stepping through the opening hours one hour at a time
                    Calendar openingTimeCalendar = Calendar.getInstance();
                    Calendar closingTimeCalendar = Calendar.getInstance();

                    openingTimeCalendar.setTime(openingTime);
                    closingTimeCalendar.setTime(closingTime);
                    //A closing time in the AM falls on the next day
                    if (closingTimeCalendar.get(Calendar.AM_PM) == Calendar.AM) {
                        closingTimeCalendar.add(Calendar.DAY_OF_WEEK, 1);
                    }
                    displayFormat.applyPattern("hh:mm aa");
                    // Each slot starts at the previous end and lasts one hour. With 10:30 AM to
                    // 12:00 PM this gives "10:30 AM-11:30 AM" and "11:30 AM-12:30 PM", so the last
                    // slot can end after closing. A close earlier than the opening, or a parse
                    // failure, leaves the list empty.
                    while (openingTimeCalendar.getTime().before(closingTimeCalendar.getTime())) {
                        String startingTime = displayFormat.format(openingTimeCalendar.getTime());
                        openingTimeCalendar.add(Calendar.HOUR, 1);
                        String endingTime = displayFormat.format(openingTimeCalendar.getTime());
                        timeSlotList.add(startingTime + "-" + endingTime);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Fixed two-hour slots, used when no cart product has a restaurant name.
                timeSlotList.add("08:00-10:00 AM");
                timeSlotList.add("10:00-12:00 PM");
                timeSlotList.add("12:00-02:00 PM");
                timeSlotList.add("02:00-04:00 PM");
                timeSlotList.add("04:00-06:00 PM");
                timeSlotList.add("06:00-08:00 PM");
                timeSlotList.add("08:00-10:00 PM");
            }
        }

        // An empty cart leaves timeSlotList empty, and the adapter still gets it.
        adapterTimeSlot = new RVAdapterTimeSlot(timeSlotList, recyclerView, getContext(), DeliveryTimeSlotFragment.this);
        recyclerView.setAdapter(adapterTimeSlot);

        nextButton.setTypeface(mBoldFont);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching the label, arrow suffix included, means the date step is current; any
                // other label means a slot must already be chosen.
                if (nextButton.getText().toString().equals(getString(R.string.deliveryTiming) + "  ➞")) {
                    datePicker.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    titleTextView.setText(getString(R.string.deliveryTiming));
                    Date currentDate = new Date(datePicker.getDate());
                    // Reads the picker value the date listener kept up to date, or tomorrow if it
                    // never ran.
                    deliveryDate = Utilities.getDateInDesiredFormat(new Date(datePicker.getDate()));
                    System.out.println("Date: " + Utilities.getDateInDesiredFormat(currentDate));
                    if (deliveryType.equals("CC")) {
                        nextButton.setText(getString(R.string.paymentDetails) + "  ➞");
                        agreementTextView.setVisibility(View.INVISIBLE);
                        agreementCheckbox.setVisibility(View.INVISIBLE);
                    } else {
                        nextButton.setText(getString(R.string.placeOrder) + "  ➞");
                        createAndShowAgreementText();
                        agreementCheckbox.setVisibility(View.VISIBLE);
                    }
                } else if (deliveryTime.length() > 0) {
                    if (deliveryType.equals("CC")) {
                        // The fields are copied onto the payment screen before it is shown,
                        // because they are passed only as public fields.
                        PaymentFragment paymentFragment = new PaymentFragment();
                        paymentFragment.deliveryTime = deliveryTime;
                        paymentFragment.deliveryDate = deliveryDate;
                        paymentFragment.deliveryCharges = deliveryCharges;
                        paymentFragment.voucherID = voucherID;
                        paymentFragment.voucherAmount = voucherAmount;
                        paymentFragment.totalCharges = totalCharges;
                        paymentFragment.points = points;
                        paymentFragment.lateNightSurcharge = lateNightSurcharge;
                        ((MainActivity) getContext()).showFragment(paymentFragment);
                    } else {
                        // Orders placed directly need the agreement checkbox ticked; otherwise a
                        // toast is shown instead of sending.
                        if (agreementCheckbox.isChecked()) {
                            Customer customer = Shared_Preferences.getCurrentCustomer(getContext());
                            // The cart is reread so the order carries its current contents, not
                            // the ones loaded when the view was created.
                            productList = Shared_Preferences.getCartProducts(getContext());
                            convertProductListIntoJsonArray(productList);
                            Utilities.showHUD(hud);
                            System.out.println("Customer ID: " + customer.customerID);
                            System.out.println("Cart Size: " + productList.size());
                            System.out.println("Current Date: " + Utilities.getCurrentDate());
                            System.out.println("Status: Awaiting Confirmation");
                            System.out.println("Time: " + deliveryTime);
                            System.out.println("Total without delivery: " + totalCharges);
                            System.out.println("Charges: " + deliveryCharges);
                            System.out.println("Late night surcharge: " + lateNightSurcharge);
                            System.out.println("With late night surcharge: " + (totalCharges + lateNightSurcharge));
                            System.out.println("Voucher Amount: " + voucherAmount);
                            System.out.println("Points: " + points);
                            System.out.println("Total: " + (totalCharges + deliveryCharges + lateNightSurcharge));
                            // If any product has a restaurant id, the total includes the late
                            // night surcharge and the flag is true. Otherwise it is left out of
                            // the total string but still passed on its own. Example: 500 + 50
                            // delivery + 30 surcharge sends "580" for a restaurant order and "550"
                            // otherwise.
                            if (Stream.of(productList).filter(product -> product.restaurant.id.length() > 0).findFirst().isPresent()) {
                                OrderCalls.insertOrder(getContext(), (totalCharges + deliveryCharges + lateNightSurcharge) + "", customer.customerID, productList.size() + "", Utilities.getCurrentDate(), "Awaiting Confirmation", deliveryTime, deliveryDate, deliveryCharges + "", "None", "None", voucherAmount, points, voucherID, lateNightSurcharge, totalCharges, true, convertProductListIntoJsonArray(productList), hud);
                            }else{
                                OrderCalls.insertOrder(getContext(), (totalCharges + deliveryCharges) + "", customer.customerID, productList.size() + "", Utilities.getCurrentDate(), "Awaiting Confirmation", deliveryTime, deliveryDate, deliveryCharges + "", "None", "None", voucherAmount, points, voucherID, lateNightSurcharge, totalCharges, false, convertProductListIntoJsonArray(productList), hud);
                            }
                        } else {
                            // Only reached when a slot is chosen but the agreement is not ticked.
                            TastyToast.makeText(getContext(), getContext().getString(R.string.agreementError), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                        }
                    }
                } else {
                    TastyToast.makeText(getContext(), getContext().getString(R.string.selectaTimeSlot), TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                }
            }
        });

        return view;
    }

    /**
     * Picks the phrase set from the saved language and colours three policy phrases with HTML. It
     * then links each phrase: the match filter accepts every hit, and each transform filter
     * replaces the hit with its fixed document address.
     */
    public void createAndShowAgreementText() {
        if (Shared_Preferences.getLanguage(getContext()).equals("English")) {

            agreementTextView.setText(Html.fromHtml("I have read and agree to the <font color='#C52024'>Terms</font>, <font color='#C52024'>Privacy Policy</font> and <font color='#C52024'>Delivery & Return Policy</font>"));
            Linkify.MatchFilter matchFilter = (cs, start, end) -> true;
            Linkify.TransformFilter useFilter = (matcher, url) -> "http://shop.example/docs/Terms%20and%20Conditions.html";
            Linkify.TransformFilter useFilter2 = (matcher, url) -> "http://shop.example/docs/Privacy%20Policy.html";
            Linkify.TransformFilter useFilter3 = (matcher, url) -> "http://shop.example/docs/Delivery%20&%20Return%20Policy.html";

            Pattern pattern = Pattern.compile("Terms");
            Pattern pattern2 = Pattern.compile("Privacy Policy");
            Pattern pattern3 = Pattern.compile("Delivery & Return Policy");
            // Each call adds links to the text already set, so all three run after setText and do
            // not clear the earlier links.
            Linkify.addLinks(agreementTextView, pattern, "http://", matchFilter, useFilter);
            Linkify.addLinks(agreementTextView, pattern2, "http://", matchFilter, useFilter2);
            Linkify.addLinks(agreementTextView, pattern3, "http://", matchFilter, useFilter3);
        } else {
            agreementTextView.setText(Html.fromHtml("ฉันได้อ่านและยอมรับ <font color='#C52024'>ข้อตกลงและเงื่อนไข</font>, <font color='#C52024'>นโยบายส่วนบุคคล</font> and <font color='#C52024'>นโยบายการจัดส่งและการคืนสินค้า</font>"));
            Linkify.MatchFilter matchFilter = (cs, start, end) -> true;
            Linkify.TransformFilter useFilter = (matcher, url) -> "http://shop.example/docs/Terms%20and%20Conditions.html";
            Linkify.TransformFilter useFilter2 = (matcher, url) -> "http://shop.example/docs/Privacy%20Policy.html";
            Linkify.TransformFilter useFilter3 = (matcher, url) -> "http://shop.example/docs/Delivery%20&%20Return%20Policy.html";

            Pattern pattern = Pattern.compile("ข้อตกลงและเงื่อนไข");
            Pattern pattern2 = Pattern.compile("นโยบายส่วนบุคคล");
            Pattern pattern3 = Pattern.compile("นโยบายการจัดส่งและการคืนสินค้า");
            Linkify.addLinks(agreementTextView, pattern, "http://", matchFilter, useFilter);
            Linkify.addLinks(agreementTextView, pattern2, "http://", matchFilter, useFilter2);
            Linkify.addLinks(agreementTextView, pattern3, "http://", matchFilter, useFilter3);
        }
        // Visibility is set last, so the text only appears once it has been filled and linked.
        agreementTextView.setVisibility(View.VISIBLE);
    }

    public void createAndShowAgreementCheckbox() {
        agreementCheckbox.setVisibility(View.VISIBLE);
    }

    /**
     * Sums the saved cart. If a product's percentage discount has a positive minQuantity, the code
     * charges the list price times quantity minus the rounded-up percentage; quantity itself is
     * never compared with minQuantity. Otherwise it uses productDiscountPrice when non-zero, else
     * productPrice. Example: price 100, quantity 3, 15% gives 300 - 45 = 255.
     */
    public int calculateTotal() {
        int total = 0;
        if (Shared_Preferences.getCartProducts(getContext()) != null) {
            productList = Shared_Preferences.getCartProducts(getContext());
            if (productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).productDiscountPrice == 0) {
                        if (productList.get(i).percentageDiscount.minQuantity > 0) {
                            // The discount is rounded up after dividing by 100; for example 99 × 1
                            // × 15 = 1485 becomes 14.85 and then 15, leaving 84.
                            Double discountPrice = Double.valueOf(productList.get(i).productPrice * productList.get(i).quantity * productList.get(i).percentageDiscount.percentage);
                            discountPrice = discountPrice / 100;
                            total = total + ((productList.get(i).productPrice * productList.get(i).quantity) - (int) Math.ceil(discountPrice));
                        } else {
                            total = total + (productList.get(i).productPrice * productList.get(i).quantity);
                        }
                    } else {
                        // With a discount price set, a positive minQuantity still bases the
                        // discount on productPrice, not productDiscountPrice.
                        if (productList.get(i).percentageDiscount.minQuantity > 0) {
                            Double discountPrice = Double.valueOf(productList.get(i).productPrice * productList.get(i).quantity * productList.get(i).percentageDiscount.percentage);
                            discountPrice = discountPrice / 100;
                            total = total + ((productList.get(i).productPrice * productList.get(i).quantity) - (int) Math.ceil(discountPrice));
                        } else {
                            total = total + (productList.get(i).productDiscountPrice * productList.get(i).quantity);
                        }
                    }
                }
                // The surcharge is added once per cart, and only when the cart is non-empty.
                total = total + lateNightSurcharge;
            }
        }
        return total;
    }

    /**
     * Returns an object whose "Products" key holds one entry per cart product, with its price,
     * discount, bundle and restaurant email fields. Each product's percentageDiscount, bundle,
     * bundleItems and restaurant are read directly, so none of them may be null.
     */
    public JSONObject convertProductListIntoJsonArray(List<Product> productList) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                JSONObject productObject = new JSONObject();
                JSONArray subProductsArray = new JSONArray();

                productObject.put("productID", product.productID);
                productObject.put("productName", product.productName);
                productObject.put("productSize", product.productSize);
                productObject.put("productPrice", product.productPrice);
                productObject.put("productDiscountPrice", product.productDiscountPrice);
                productObject.put("productBuyingPrice", product.productBuyingPrice);
                productObject.put("productSize", product.productSize);
                productObject.put("quantity", product.quantity);
                productObject.put("buy1get1", product.isBuy1Get1);
                productObject.put("minQuantity", product.percentageDiscount.minQuantity);
                productObject.put("percentage", product.percentageDiscount.percentage);
                productObject.put("bundleID", product.bundle.bundleID);
                productObject.put("email1", product.restaurant.orderEmail1);
                productObject.put("email2", product.restaurant.orderEmail2);

                // Bundle items are written with their names only.
                for (Product subProduct : product.bundle.bundleItems) {
                    JSONObject subProductObject = new JSONObject();
                    subProductObject.put("productName", subProduct.productName);
                    subProductsArray.put(subProductObject);
                }
                productObject.put("subProducts", subProductsArray);
                jsonArray.put(productObject);
            }
            jsonObject.put("Products", jsonArray);
            System.out.println("Json Object: " + jsonObject);
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly built object is returned, possibly
            // without "Products".
            e.printStackTrace();
        }
        return jsonObject;

    }
}
