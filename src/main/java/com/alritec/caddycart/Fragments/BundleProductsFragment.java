/*
 * Shows a one-column list of bundle products and titles the host activity's toolbar with
 * categoryNameAll. onCreateView binds the layout, reaches into the activity's toolbar, sets up a
 * progress HUD and attaches an adapter over productList. onResume sets the title again. The
 * category names and list are public fields filled from outside, and need to be set before
 * onResume for the title to appear.
 */
package com.alritec.caddycart.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Custom_Adapters.RVAdapterProductBundle;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class BundleProductsFragment extends Fragment {

    public RVAdapterProductBundle adapter;
    /**
     * Handed to the adapter in onCreateView, so later changes go through that adapter.
     */
    public List<Product> productList = new ArrayList<>();
    KProgressHUD hud;
    public TextView emptyShopTextView;
    public ImageView emptyShopImageView;
    public Toolbar toolbar;
    RecyclerView recyclerView;
    public TextView titleTextView;
    // Category Name and Category Name All
    public String categoryName;
    public String categoryNameAll;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bundle_products, container, false);

        emptyShopTextView = view.findViewById(R.id.emptyShopTextView);
        emptyShopImageView = view.findViewById(R.id.emptyShopImageView);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The toolbar belongs to the activity, not this fragment's layout, so this needs an
        // attached activity whose layout holds toolbar2.
        toolbar = getActivity().findViewById(R.id.toolbar2);
        ImageView cartImageView = toolbar.findViewById(R.id.cartImageView2);
        titleTextView = toolbar.findViewById(R.id.toolBarTitle2TextView);
        titleTextView.setText(categoryNameAll);

        hud = Utilities.setUpHUD(getActivity(), hud);
        cartImageView.setVisibility(View.VISIBLE);

        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        adapter = new RVAdapterProductBundle(productList, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // Both empty-state views start hidden, and nothing in this class shows them again.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        return view;
    }

    @Override
    public void onResume() {
        System.out.println("onResume of Bundle Products Fragment");
        System.out.println("Title: " + categoryNameAll);
        super.onResume();
        // Uses the view bound in onCreateView and replaces any title set on the shared toolbar
        // since then.
        titleTextView.setText(categoryNameAll);
    }
}
