/*
 * Lets the user choose between normal and future delivery, then hands the order figures on to a
 * DeliveryTimeSlotFragment. The choice is held only in the UI: the selected row has the
 * transparentBlack background, and the next button's label names the next step. Tapping a row
 * swaps both highlights and the label. Tapping the button reads the label back to decide which
 * fragmentName the next screen gets. The public order fields are only read here and are copied
 * unchanged onto the next fragment.
 */
package com.alritec.caddycart.Fragments;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class DeliveryTypeFragment extends Fragment implements View.OnClickListener {

    KProgressHUD hud;

    Button nextButton;
    RelativeLayout normalDeliveryRelativeLayout, futureDeliveryRelativeLayout;

    /**
     * Order values passed through as they are; nothing in this class changes them. voucherAmount
     * has no initializer, so it starts at 0, and deliveryType and voucherID start as null.
     */
    public int totalCharges = 0;
    public int deliveryCharges = 0;
    public int points = 0;
    public int voucherAmount;
    public String deliveryType, voucherID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handed-on order fields live only in this instance, so it is kept when the activity
        // is rebuilt (e.g. turned).
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_delivery_type, container, false);

        nextButton = (Button) view.findViewById(R.id.nextButton);
        normalDeliveryRelativeLayout = (RelativeLayout) view.findViewById(R.id.normalDeliveryRelativeLayout);
        futureDeliveryRelativeLayout = (RelativeLayout) view.findViewById(R.id.futureDeliveryRelativeLayout);


        // The toolbar belongs to the host activity's layout, not to this fragment's view, so it is
        // looked up through getActivity(); if the activity has no toolbar2, the next lookup throws
        // a NullPointerException.
        Toolbar toolbar1 = (Toolbar) getActivity().findViewById(R.id.toolbar2);
        TextView toolBarTitle = (TextView) toolbar1.findViewById(R.id.toolBarTitle2TextView);
        TextView saveTextView = (TextView) toolbar1.findViewById(R.id.saveImageView);

        // Hides the toolbar's save action, which has no use on this screen.
        saveTextView.setVisibility(View.GONE);

        toolBarTitle.setText(getString(R.string.deliveryType));

        // Keeps whatever HUD Utilities.setUpHUD returns; the current field value is passed in,
        // which is null on the first view creation.
        hud = Utilities.setUpHUD(getActivity(), hud);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar1);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        Typeface muli_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface muli_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        toolBarTitle.setTypeface(muli_bold);

        // Marks normal delivery as the default each time the view is built. onClick reads this
        // colour back as the selection, so the row background must stay a ColorDrawable.
        normalDeliveryRelativeLayout.setBackgroundColor(getResources().getColor(R.color.transparentBlack));

        // The two spaces and the arrow are part of the label that onClick compares against, so any
        // change to this text must be made in every place onClick builds the same string.
        nextButton.setText(getString(R.string.deliveryTiming) + "  ➞");

        nextButton.setOnClickListener(this);
        normalDeliveryRelativeLayout.setOnClickListener(this);
        futureDeliveryRelativeLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.nextButton:

                // The label decides the branch. For example, after the future row is tapped the
                // label is deliveryDate + "  ➞", so the second branch runs and the next screen is
                // given fragmentName deliveryDate. A label matching neither string does nothing.
                if (nextButton.getText().toString().equals(getString(R.string.deliveryTiming) + "  ➞")) {

                    // The new fragment gets the step name plus the six order values held by this
                    // one.
                    DeliveryTimeSlotFragment deliveryTimeSlotFragment = new DeliveryTimeSlotFragment();
                    deliveryTimeSlotFragment.fragmentName = getString(R.string.deliveryTiming);
                    deliveryTimeSlotFragment.deliveryType = deliveryType;
                    deliveryTimeSlotFragment.totalCharges = totalCharges;
                    deliveryTimeSlotFragment.deliveryCharges = deliveryCharges;
                    deliveryTimeSlotFragment.voucherID = voucherID;
                    deliveryTimeSlotFragment.voucherAmount = voucherAmount;
                    deliveryTimeSlotFragment.points = points;

                    ((MainActivity) getContext()).showFragment(deliveryTimeSlotFragment);

                } else if (nextButton.getText().toString().equals(getString(R.string.deliveryDate) + "  ➞")) {

                    DeliveryTimeSlotFragment deliveryTimeSlotFragment = new DeliveryTimeSlotFragment();
                    deliveryTimeSlotFragment.fragmentName = getString(R.string.deliveryDate);
                    deliveryTimeSlotFragment.deliveryType = deliveryType;
                    deliveryTimeSlotFragment.totalCharges = totalCharges;
                    deliveryTimeSlotFragment.deliveryCharges = deliveryCharges;
                    deliveryTimeSlotFragment.voucherID = voucherID;
                    deliveryTimeSlotFragment.voucherAmount = voucherAmount;
                    deliveryTimeSlotFragment.points = points;

                    ((MainActivity) getContext()).showFragment(deliveryTimeSlotFragment);

                }

                break;

            case R.id.normalDeliveryRelativeLayout:

                // Tapping the row that is already selected leaves everything as it is. The cast
                // fails if the background is not a plain colour.
                if (((ColorDrawable) normalDeliveryRelativeLayout.getBackground()).getColor() == getResources().getColor(R.color.transparentBlack)) {

                } else {

                    // Selects normal delivery: darkens this row, turns the other row white, and
                    // restores the timing label.
                    normalDeliveryRelativeLayout.setBackgroundColor(getResources().getColor(R.color.transparentBlack));
                    futureDeliveryRelativeLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                    nextButton.setText(getString(R.string.deliveryTiming) + "  ➞");
                }

                break;

            case R.id.futureDeliveryRelativeLayout:

                if (((ColorDrawable) futureDeliveryRelativeLayout.getBackground()).getColor() == getResources().getColor(R.color.transparentBlack)) {

                } else {

                    // Selects future delivery, the mirror of the normal case: the label switches
                    // to the date step.
                    futureDeliveryRelativeLayout.setBackgroundColor(getResources().getColor(R.color.transparentBlack));
                    normalDeliveryRelativeLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                    nextButton.setText(getString(R.string.deliveryDate) + "  ➞");
                }
                break;

            default:
                break;
        }
    }
}
