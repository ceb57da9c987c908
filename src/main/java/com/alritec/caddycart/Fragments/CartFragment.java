/*
 * Shows the shopping cart: it loads the saved cart and customer, prices every product, and lets
 * the user pick card or cash-on-delivery before moving on to delivery details. The subtotal comes
 * from one pricing rule used both in onCreateView and in calculateTotal, and the points button,
 * the voucher dialog and checkout all check that subtotal. Points and a voucher cannot both be
 * applied. The fields points and voucherStore, plus the text of the hidden voucherAmount and
 * voucherID views, hold the discount state that onResume, calculateTotal and
 * openDeliveryAddressFragment read to show the reduced price and pass it on. The fragment stays on
 * the back stack, so its fields outlive each rebuilt view.
 */
package com.alritec.caddycart.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.refactor.library.SmoothCheckBox;

import com.annimon.stream.Stream;
import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Custom_Adapters.RVAdapter;
import com.alritec.caddycart.Data_Models.ChangeableFields;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Data_Models.Voucher;
import com.alritec.caddycart.Helper_Classes.MyHtmlTagHandler;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.CustomerCalls;
import com.alritec.caddycart.Network_APIs.NetworkCalls.VoucherCalls;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends Fragment{

    /**
     * Public so callers holding this fragment can change the checkout and points buttons directly.
     */
    public Button checkOutButton,applyPointsButton;
    TextView paymentOptionsTextView,ccOptionTextView,codOptionTextView,subTotalTextView,
            subTotal2TextView,deliveryTextView,delivery2TextView,discountVoucherTextView;
    public TextView emptyCartTextView;
    public ImageView emptyCartImageView, dividerImageView;
    String customerID;
    SmoothCheckBox ccToggle, codToggle;
    public RecyclerView recyclerView;
    RVAdapter adapter;
    KProgressHUD hud;

    /**
     * total is the running sum while products are priced, and subTotal is the copy of it that the
     * minimum-order, points and checkout logic uses. Both are the price before any points or
     * voucher are taken off.
     */
    int subTotal, total, deliveryCharges;
    /**
     * Public so the empty-cart state and the payment rows can be toggled from outside the
     * fragment.
     */
    public RelativeLayout paymentOptionsRelativeLayout, codRelativeLayout, ccRelativeLayout;
    /**
     * Views created in code and never added to the layout. Their text serves as voucher state: "0"
     * in voucherAmount means no voucher, and openDeliveryAddressFragment parses it as an integer.
     */
    TextView voucherAmount, voucherID;
    /**
     * Points applied to this order, or 0 when none. The field belongs to the instance, so the
     * value survives when the view is rebuilt after returning from the back stack.
     */
    int points=0;

    /**
     * Voucher details, handed to VoucherCalls.checkVoucher. onResume and calculateTotal treat a
     * discount above 0 as an applied voucher.
     */
    Voucher voucherStore = new Voucher();
    List<Product> productList = new ArrayList<Product>();
    /**
     * Stays an empty Customer for guests. onCreateView replaces it with the stored customer when
     * one is logged in.
     */
    Customer customer = new Customer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_cart, container, false);
        checkOutButton = (Button) view.findViewById(R.id.checkOutButton);
        applyPointsButton = (Button) view.findViewById(R.id.applyPointsButton);
        paymentOptionsTextView = (TextView) view.findViewById(R.id.paymentOptionsTextView);
        ccOptionTextView = (TextView) view.findViewById(R.id.ccOptionTextView);
        codOptionTextView = (TextView) view.findViewById(R.id.codOptionTextView);
        emptyCartTextView = (TextView) view.findViewById(R.id.emptyCartTextView);
        subTotalTextView = (TextView) view.findViewById(R.id.subTotalTextView);
        subTotal2TextView = (TextView) view.findViewById(R.id.subTotal2TextView);
        deliveryTextView = (TextView) view.findViewById(R.id.deliveryTextView);
        delivery2TextView = (TextView) view.findViewById(R.id.delivery2TextView);
        discountVoucherTextView = (TextView) view.findViewById(R.id.discountVoucherTextView);
        emptyCartImageView = (ImageView) view.findViewById(R.id.emptyCartImageView);
        dividerImageView = (ImageView) view.findViewById(R.id.dividerImageView);
        ccToggle = (SmoothCheckBox) view.findViewById(R.id.ccOptionToggle);
        codToggle = (SmoothCheckBox) view.findViewById(R.id.codOptionToggle);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        paymentOptionsRelativeLayout = (RelativeLayout) view.findViewById(R.id.paymentOptionsRelativeLayout);
        ccRelativeLayout = (RelativeLayout) view.findViewById(R.id.ccRelativeLayout);
        codRelativeLayout = (RelativeLayout) view.findViewById(R.id.codRelativeLayout);

        // The toolbar belongs to the host activity, not to this layout, so the activity must
        // contain toolbar2 or this lookup yields null and the next line fails.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar2);
        TextView toolBarTitle = (TextView) toolbar.findViewById(R.id.toolBarTitle2TextView);
        TextView saveImageView = (TextView) toolbar.findViewById(R.id.saveImageView);
        saveImageView.setVisibility(View.GONE);

        // Seeded from voucherStore on every view creation, so a voucher kept on the instance is
        // still reflected after the view is rebuilt.
        voucherAmount = new TextView(getContext());
        voucherID = new TextView(getContext());
        voucherAmount.setText(""+voucherStore.discount);
        voucherID.setText(""+voucherStore.voucherID);

        // The progress HUD is built once per view and shared by the points fetch and the voucher
        // dialog.
        hud = Utilities.setUpHUD(getContext(),hud);

        toolBarTitle.setText(getString(R.string.cartTitle));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        Typeface custom_font_book = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface custom_font_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        checkOutButton.setTypeface(custom_font_bold);
        applyPointsButton.setTypeface(custom_font_bold);
        toolBarTitle.setTypeface(custom_font_bold);
        paymentOptionsTextView.setTypeface(custom_font_bold);
        ccOptionTextView.setTypeface(custom_font_book);
        codOptionTextView.setTypeface(custom_font_book);
        emptyCartTextView.setTypeface(custom_font_book);
        subTotalTextView.setTypeface(custom_font_book);
        subTotal2TextView.setTypeface(custom_font_bold);
        deliveryTextView.setTypeface(custom_font_book);
        delivery2TextView.setTypeface(custom_font_bold);
        discountVoucherTextView.setTypeface(custom_font_book);
        // The checkboxes themselves ignore taps. The two row layouts handle selection instead, and
        // card payment starts selected, so exactly one option is always checked.
        ccToggle.setClickable(false);
        codToggle.setClickable(false);
        ccToggle.setChecked(true, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Logged-in customers get the points line and button. Guests have them hidden because
        // there are no points to fetch.
        if (Shared_Preferences.getCurrentCustomer(getContext())!=null) {
            customer = Shared_Preferences.getCurrentCustomer(getContext());
            // Points are fetched only while none are applied. When the view is rebuilt from the
            // back stack with points already applied, the fetch is skipped.
            if (points<=0){
                getCustomerPoints();
            }
        }
        else {
            deliveryTextView.setVisibility(View.GONE);
            delivery2TextView.setVisibility(View.GONE);
            applyPointsButton.setVisibility(View.GONE);
        }

        // A missing cart and an empty cart both end in the same empty-cart layout, which hides
        // checkout, payment options and the list.
        if (Shared_Preferences.getCartProducts(getContext())!=null) {

            productList = Shared_Preferences.getCartProducts(getContext());
            total = 0;

            System.out.println("In Cart Fragment, Cart Size: "+productList.size());

            if (productList.size()>0){

                adapter = new RVAdapter(productList,getContext(),this);
                recyclerView.setAdapter(adapter);

                // Prices each line and sums it into total. This duplicates the rule in
                // calculateTotal, so any pricing change must be made in both places.
                for (int a = 0; a< productList.size(); a++) {

                    if (productList.get(a).productDiscountPrice == 0) {
                        if (productList.get(a).percentageDiscount.minQuantity>0) {

                            // The percentage discount is the line's regular price times quantity
                            // times the percentage, divided by 100.0 and rounded up. Example:
                            // price 99, quantity 3, 15% gives 4455 / 100.0 = 44.55, rounded up to
                            // 45, so the line adds 297 - 45 = 252.
                            Double discount = (Double.valueOf((productList.get(a).productPrice *
                                    productList.get(a).quantity * productList.get(a).percentageDiscount.
                                    percentage) / 100.0));
                            total += (productList.get(a)).productPrice*(productList.get(a)).
                                    quantity - (int) Math.ceil(discount);
                        }
                        else {
                            total += (productList.get(a)).productPrice*(productList.get(a)).quantity;
                        }
                    }
                    else {
                        // A product with its own discount price but an active percentage deal is
                        // still priced from the regular productPrice. The percentage rule takes
                        // priority over the discount price.
                        if (productList.get(a).percentageDiscount.minQuantity>0) {

                            Double discount = (Double.valueOf((productList.get(a).productPrice *
                                    productList.get(a).quantity * productList.get(a).percentageDiscount.
                                    percentage) / 100.0));
                            total += (productList.get(a)).productPrice*(productList.get(a)).
                                    quantity - (int) Math.ceil(discount);
                        }
                        else {
                            // With no percentage deal, the discount price replaces the regular
                            // price. Example: discount price 80 and quantity 2 adds 160.
                            total += (productList.get(a)).productDiscountPrice * (productList.
                                    get(a)).quantity;
                        }
                    }
                }
                subTotal = total;
                // The leading character is the Thai baht sign, used for every amount shown in this
                // fragment.
                subTotal2TextView.setText("\u0e3f"+subTotal);
                checkOutButton.setText(getString(R.string.deliveryDetailsTitle)+" ➞");

            }
            else{

                emptyCartImageView.setVisibility(View.VISIBLE);
                emptyCartTextView.setVisibility(View.VISIBLE);
                checkOutButton.setVisibility(View.INVISIBLE);
                dividerImageView.setVisibility(View.INVISIBLE);
                paymentOptionsRelativeLayout.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);

            }
        }
        else{

            emptyCartImageView.setVisibility(View.VISIBLE);
            emptyCartTextView.setVisibility(View.VISIBLE);
            checkOutButton.setVisibility(View.INVISIBLE);
            dividerImageView.setVisibility(View.INVISIBLE);
            paymentOptionsRelativeLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);

        }

        checkOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the account screen instead of checkout.
                if (Shared_Preferences.getCurrentCustomer(getContext())==null){
                    startActivity(new Intent(getContext(), AccountActivity.class));
                }
                else{
                    // If no changeable fields are stored, the click does nothing, because the
                    // minimum order amount is unknown.
                    if (Shared_Preferences.getChangeableFields(getContext())!=null){
                        ChangeableFields fields = Shared_Preferences.getChangeableFields(getContext());

                        // The minimum is checked against the subtotal before any voucher or points
                        // are taken off.
                        if (subTotal >= fields.minimumOrderAmount){

                            openDeliveryAddressFragment();
                        }
                        else {
                            TastyToast.makeText(getContext(),"Orders need to be at least "+
                                    fields.minimumOrderAmount+" THB",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                        }
                    }

                }
            }
        });

        applyPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Points can't be combined with any other product discount
                boolean result = Stream.of(productList).filter
                        (e->(e.isBuy1Get1)||(e.percentageDiscount.minQuantity>0)|| (e.bundle.bundleID.length()>0)).findFirst().isPresent();

                if(result){
                    TastyToast.makeText(getContext(),getString(R.string.pointsError),TastyToast.LENGTH_SHORT,
                            TastyToast.ERROR);
                }
                else {
                    // Points may only be used while no voucher is applied, which is when
                    // voucherAmount still reads "0".
                    if (voucherAmount.getText().toString().equals("0")){

                        if (Shared_Preferences.getChangeableFields(getContext())!=null){
                            ChangeableFields fields = Shared_Preferences.getChangeableFields(getContext());

                            if (subTotal >= fields.minimumOrderAmount){

                                // Points must be strictly below the subtotal. Example: 300 points
                                // on a 500 subtotal shows 500 struck through and 200. With 500
                                // points on a 500 subtotal, the second error is shown instead.
                                if (customer.points<subTotal) {
                                    points = customer.points;

                                    // The old price is wrapped in a strike tag and the reduced
                                    // price follows it, with MyHtmlTagHandler supplied for tag
                                    // handling.
                                    subTotal2TextView.setText(Html.fromHtml("<strike>" + "\u0e3f" + subTotal + "</strike>" + " "+ "\u0e3f" + (subTotal - points),null,new MyHtmlTagHandler()));
                                    // Hiding the points line and button stops points from being
                                    // applied twice. calculateTotal shows them again if the points
                                    // are dropped.
                                    deliveryTextView.setVisibility(View.GONE);
                                    applyPointsButton.setVisibility(View.GONE);
                                }
                                else {
                                    TastyToast.makeText(getContext(),getString(R.string.pointsError2),TastyToast.LENGTH_SHORT,
                                            TastyToast.ERROR);
                                }
                            }
                            else {
                                TastyToast.makeText(getContext(),"Orders need to be at least "+
                                        fields.minimumOrderAmount+" THB",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                            }
                        }
                    }
                    else {
                        TastyToast.makeText(getContext(), getString(R.string.pointsError3), TastyToast.LENGTH_SHORT,
                                TastyToast.ERROR);
                    }
                }
            }
        });

        discountVoucherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        ccRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("ccRelativeLayout clicked");

                // Tapping the already selected row does nothing, so a row can never be unselected
                // by tapping it again.
                if (!ccToggle.isChecked()){
                    // Selecting card switches its row to the selected border and puts COD back to
                    // the plain border, keeping exactly one option checked.
                    ccRelativeLayout.setBackgroundResource(R.drawable.cardview_border4);
                    ccToggle.setChecked(true,true);
                    ccToggle.animate();

                    if ((codToggle.isChecked())){
                        codToggle.setChecked(false,true);
                        codRelativeLayout.setBackgroundResource(R.drawable.cardview_border5);
                    }

                }
            }
        });

        codRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the card row: selecting COD checks it, highlights its row, and unchecks
                // and un-highlights card.
                if (!codToggle.isChecked()){
                    codRelativeLayout.setBackgroundResource(R.drawable.cardview_border4);
                    codToggle.animate();
                    codToggle.setChecked(true,true);

                    if ((ccToggle.isChecked())){
                        ccToggle.setChecked(false,true);
                        ccRelativeLayout.setBackgroundResource(R.drawable.cardview_border5);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Voucher ID: "+voucherID.getText().toString());
        System.out.println("Voucher Amount: "+voucherAmount.getText().toString());
        System.out.println("Store Voucher ID: "+voucherStore.voucherID);
        System.out.println("Store Voucher Amount: "+voucherStore.discount);

        // Re-applies the struck-through price for an applied voucher whenever the fragment
        // resumes. If points are also above 0, the points text below overwrites it, although the
        // dialog and points button do not let both be applied.
        if (voucherStore.discount>0){

            subTotal2TextView.setText(Html.fromHtml("<strike>" + "\u0e3f" + subTotal + "</strike>" + " "+ "\u0e3f" +(subTotal - voucherStore.discount),null,new MyHtmlTagHandler()));

        }
        if(points>0){
            subTotal2TextView.setText(Html.fromHtml("<strike>" + "\u0e3f" + subTotal +  "</strike>" + " "+ "\u0e3f" +(subTotal - points),null,new MyHtmlTagHandler()));
            deliveryTextView.setVisibility(View.GONE);
            applyPointsButton.setVisibility(View.GONE);
        }

        // When COD is checked, its highlight is re-applied and card is forced off, so the row
        // backgrounds match the checkboxes.
        if (codToggle.isChecked()){

            codRelativeLayout.setBackgroundResource(R.drawable.cardview_border4);
            codToggle.animate();
            codToggle.setChecked(true,true);
            ccToggle.setChecked(false,true);
            ccRelativeLayout.setBackgroundResource(R.drawable.cardview_border5);

        }
    }

    /**
     * Shows the HUD and asks CustomerCalls for the customer's points. The one-argument callback
     * only reports failure, and the two-argument callback stores the result in customer.points.
     * The points line and button appear only for a positive balance.
     */
    public void getCustomerPoints(){

        Utilities.showHUD(hud);

        CustomerCalls.getCustomerPoints(customer.customerID, new Utilities.CustomerCallback() {
            @Override
            public void onResult(String status) {

                Utilities.hideHUD(hud);

                // isAdded guards the toast so no context is needed after the fragment has been
                // detached.
                if (status.equals("failure") && isAdded()) {
                    TastyToast.makeText(getContext(),getString(R.string.somethingWentWrong),TastyToast.LENGTH_SHORT,TastyToast.CONFUSING);
                }

            }

            @Override
            public void onResult(String status, int result) {

                Utilities.hideHUD(hud);

                if (status.equals("success")){
                    // Saved on the customer so the points button can compare it with the subtotal
                    // later.
                    customer.points = result;
                    if (result>0){
                        deliveryTextView.setText("Your eBuddy Cash Reward: "+customer.points+"B");
                        deliveryTextView.setVisibility(View.VISIBLE);
                        applyPointsButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        deliveryTextView.setVisibility(View.GONE);
                        applyPointsButton.setVisibility(View.GONE);
                    }

                }
                else if (isAdded()) {
                    TastyToast.makeText(getContext(),getString(R.string.somethingWentWrong),TastyToast.LENGTH_SHORT,TastyToast.CONFUSING);
                }

            }
        });
    }

    /**
     * Re-prices the given list with the same rules as onCreateView, then picks one display. A
     * voucher takes priority, then points that are still below the new subtotal; otherwise it
     * shows the plain price. Dropped points are reset here.
     */
    public void calculateTotal(List<Product> productList){

        total = 0;

        for (int a=0; a< productList.size(); a++){

            if (productList.get(a).productDiscountPrice == 0) {
                if (productList.get(a).percentageDiscount.minQuantity>0) {

                    Double discount = (Double.valueOf((productList.get(a).productPrice *
                            productList.get(a).quantity * productList.get(a).percentageDiscount.
                            percentage) / 100.0));
                    total += (productList.get(a)).productPrice * (productList.get(a)).
                            quantity - (int) Math.ceil(discount);
                }
                else {
                    total += (productList.get(a)).productPrice*(productList.get(a)).quantity;
                }
            }
            else {
                if (productList.get(a).percentageDiscount.minQuantity>0) {

                    Double discount = (Double.valueOf((productList.get(a).productPrice *
                            productList.get(a).quantity * productList.get(a).percentageDiscount.
                            percentage) / 100.0));
                    total += (productList.get(a)).productPrice*(productList.get(a)).quantity - (int) Math.ceil(discount);
                }
                else {
                    total += (productList.get(a)).productDiscountPrice*(productList.get(a)).quantity;
                }
            }

        }
        subTotal = total;

        // A voucher's discount is taken off the new subtotal without rechecking the voucher's
        // minimum.
        if (voucherStore.discount>0){

            subTotal2TextView.setText(Html.fromHtml("<strike>" + "\u0e3f" + subTotal + "</strike>" + " "+ "\u0e3f"+(subTotal - voucherStore.discount),null,new MyHtmlTagHandler()));

        }
        // Points stay applied only while they are less than the subtotal, as the points button
        // requires; otherwise they are dropped and can be applied again.
        else if(points>0 && points<subTotal){
            subTotal2TextView.setText(Html.fromHtml("<strike>" + "\u0e3f" + subTotal + "</strike>" + " "+ "\u0e3f" +(subTotal - points),null,new MyHtmlTagHandler()));
            deliveryTextView.setVisibility(View.GONE);
            applyPointsButton.setVisibility(View.GONE);
        }
        else {
            // Example: 300 points applied and the cart drops to a 250 subtotal. points goes back
            // to 0 and the button reappears so points can be applied again.
            if (points>0){
                points = 0;
                deliveryTextView.setVisibility(View.VISIBLE);
                applyPointsButton.setVisibility(View.VISIBLE);
            }
            subTotal2TextView.setText("\u0e3f"+subTotal);
        }
        System.out.println("Points are: "+points);
        checkOutButton.setText(getString(R.string.deliveryDetailsTitle)+" ➞");
    }

    /**
     * Builds a voucher dialog whose apply button runs several checks in turn. The code needs at
     * least two characters after trimming, total must be at least 2000, no voucher may already be
     * applied, no points may be applied, and a customer must be logged in. Only when all pass is
     * VoucherCalls.checkVoucher called.
     */
    public void showDialog(){

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.discount_voucher_dialog);

        TextView enterVoucherTextView = (TextView) dialog.findViewById(R.id.enterVoucherTextView);
        EditText voucherEditText = (EditText) dialog.findViewById(R.id.voucherEditText);
        Button applyButton = (Button)dialog.findViewById(R.id.applyButton);

        Typeface custom_font_book = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface custom_font_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        enterVoucherTextView.setTypeface(custom_font_book);
        applyButton.setTypeface(custom_font_bold);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String voucherEditTextString = voucherEditText.getText().toString().trim();
                // A one-character or blank code fails with the all-fields message, without
                // touching the HUD.
                if (voucherEditTextString.length()>1){

                    // The threshold is compared with total, which matches subTotal after pricing
                    // and is before any discount.
                    if (total>=2000) {

                        if (voucherAmount.getText().toString().equals("0")){

                            if (points==0) {

                                Utilities.showHUD(hud);

                                String customerID;

                                if (Shared_Preferences.getCurrentCustomer(getContext()) != null) {
                                    customerID = Shared_Preferences.getCurrentCustomer(getContext()).customerID;


                                    // Receives the subtotal, the hidden voucher views,
                                    // voucherStore, the product list, the dialog and the shown
                                    // HUD. The HUD was shown just above, so this call has it while
                                    // the check runs.
                                    VoucherCalls.checkVoucher(getContext(), voucherEditTextString, customerID,
                                            subTotal, checkOutButton, voucherAmount, voucherID,
                                            subTotal2TextView, voucherStore, productList, dialog,
                                            hud);
                                } else {

                                    Utilities.hideHUD(hud);

                                    TastyToast.makeText(getContext(),
                                            getContext().getString(R.string.loginFirst),
                                            TastyToast.LENGTH_SHORT,
                                            TastyToast.ERROR);
                                }
                            }
                            else {

                                Utilities.hideHUD(hud);

                                TastyToast.makeText(getContext(),getString(R.string.voucherError4), TastyToast.LENGTH_SHORT,
                                        TastyToast.ERROR);
                            }
                        }
                        else {

                            Utilities.hideHUD(hud);

                            TastyToast.makeText(getContext(),getContext().getString(R.string.voucherError3), TastyToast.LENGTH_SHORT,
                                    TastyToast.ERROR);
                        }

                    }
                    else {

                        Utilities.hideHUD(hud);

                        TastyToast.makeText(getContext(), getContext().getString(R.string.voucherError2), TastyToast.LENGTH_SHORT,
                                TastyToast.ERROR);
                    }
                }
                else {
                    TastyToast.makeText(getContext(), getContext().getString(R.string.allFieldsValidation), TastyToast.LENGTH_SHORT,
                            TastyToast.ERROR);
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends the price after voucher and points, plus the voucher and points themselves, to the
     * delivery fragment. Example: subtotal 2500 with a 200 voucher and no points passes 2300. The
     * payment type is "COD" or "CC" depending on the checked toggle.
     */
    public void openDeliveryAddressFragment(){
        DeliveryAddressFragment deliveryAddressFragment = new DeliveryAddressFragment();
        // Parses the hidden voucher view, which holds "0" when no voucher is applied. Any
        // non-numeric text would make parseInt throw.
        int amount = Integer.parseInt(voucherAmount.getText().toString());

        if (codToggle.isChecked()){
            deliveryAddressFragment.deliveryType = "COD";
            deliveryAddressFragment.subTotal = subTotal - amount - points;
            deliveryAddressFragment.voucherID = voucherID.getText().toString();
            deliveryAddressFragment.voucherAmount = amount;
            deliveryAddressFragment.points = points;
        }
        else if (ccToggle.isChecked()){
            deliveryAddressFragment.deliveryType = "CC";
            deliveryAddressFragment.subTotal = subTotal - amount - points;
            deliveryAddressFragment.voucherID = voucherID.getText().toString();
            deliveryAddressFragment.voucherAmount = amount;
            deliveryAddressFragment.points = points;
        }

        // Replaces the current screen and adds it to the back stack, so back returns to this same
        // instance with its points and voucher fields intact.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, deliveryAddressFragment)
                .addToBackStack(deliveryAddressFragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Builds an order-confirmation text from the order number, the customer's name and address,
     * and one line per product, then prints it to standard output. Each line shows the discount
     * price when it is above 0, otherwise the regular price.
     */
    public void sendEmail(String orderNumber, Customer customer, List<Product> productList ){
        String emailSubject = "Order Placed #"+orderNumber;
        String body = "Thank you for placing the order. Your order number is "+orderNumber+"\n\n";
        body+= "Order Placed at "+Utilities.getCurrentDateAndTimeInDesiredFormat()+"\n\n\n\n";

        body+= "Order Details\n\n";
        body+= "SHIPPING TO:\n\n\n";
        body+= customer.firstname+" "+customer.lastname+"\n";
        // split takes a regex, so the dollar sign is escaped to split on a literal '$'. The street
        // must contain one, or index 1 does not exist and an exception is thrown.
        body+=customer.street.split("\\$")[0]+"\n";
        body+=customer.street.split("\\$")[1]+"\n";
        // The delivery charge line is a fixed 150, not taken from any field.
        body+= "150 Delivery Charges\n\n\n";

        body+="Order Summary\n\n\n";

        body+= "ITEM"+"\t\t\t"+"QTY"+"\t\t\t"+"UNIT PRICE"+"\t\t\t"+"SUBTOTAL"+"\n\n";
        System.out.println(body);

        for (int a=0; a<productList.size(); a++){
            Product product = productList.get(a);

            if (product.productDiscountPrice>0){

                body+= product.productName+"\t\t\t"+product.quantity+"\t\t\t"
                +product.productDiscountPrice+"\t\t\t"+product.productDiscountPrice*product.quantity+"\n\n";

            }
            else{

                body+= product.productName+"\t\t\t"+product.quantity+"\t\t\t"
                        +product.productPrice+"\t\t\t"+product.productPrice*product.quantity+"\n\n";

            }

        }

        // Recalculating here also rewrites the on-screen subtotal, and may reset applied points,
        // as a side effect of building the message.
        calculateTotal(productList);

        body+="\n\n\nTotal: "+subTotal;

        System.out.println(body);
    }

    /**
     * Casts the host to MainActivity to update its badge, so this throws if the fragment is hosted
     * by any other activity.
     */
    public void updateCartCountMethod(int value){
        System.out.println("Got inside cart update method");
        ((MainActivity)getActivity()).createNotificationBadge(value);
    }

}
