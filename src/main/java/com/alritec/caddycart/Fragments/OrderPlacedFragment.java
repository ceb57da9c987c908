/*
 * Builds the order confirmation view: it sets the title on the host's toolbar2 when one exists,
 * hides the toolbar's cart icon, and fills two labels using the Muli fonts from the app assets.
 */
package com.alritec.caddycart.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alritec.caddycart.R;

/**
 * Tells the customer that the order was placed and shows its number. The caller sets orderNumber
 * before showing it.
 */
public class OrderPlacedFragment extends Fragment {
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public String orderNumber;
    TextView orderPlacedTextView;
    TextView orderNumberTextView;

    public OrderPlacedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_placed, container, false);
        orderPlacedTextView = (TextView)view.findViewById(R.id.orderPlacedTextView);
        orderNumberTextView = (TextView)view.findViewById(R.id.orderNumberTextView);
        //Getting toolbar
        Toolbar toolbar2 =  (Toolbar) getActivity().findViewById(R.id.toolbar2);
        // Hosts without toolbar2 simply skip the title and icon changes.
        if (toolbar2 != null) {
            TextView toolBarTitle2TextView = (TextView)toolbar2.findViewById(R.id.toolBarTitle2TextView);
            ImageView cartImageView2 = (ImageView)toolbar2.findViewById(R.id.cartImageView2);
            toolBarTitle2TextView.setText(getString(R.string.orderPlacedTitle));
            // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift.
            cartImageView2.setVisibility(View.INVISIBLE);
        }
        // Both font files are loaded from the assets again each time the view is created.
        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");
        orderPlacedTextView.setTypeface(bold);
        orderNumberTextView.setTypeface(regular);
        // orderNumber fills the format argument of the orderNumberText resource.
        orderNumberTextView.setText(getString(R.string.orderNumberText, orderNumber));
        return view;
    }
}
