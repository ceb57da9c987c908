/*
 * Shows one restaurant's products in a three-column grid and lets the user narrow them with four
 * spinners: category, halal, discount versus regular price, and price order. onCreateView binds
 * the views and the activity's toolbar, builds the spinners and starts an asynchronous Retrofit
 * request that fills productList and installs an adapter over it. Each spinner selection runs a
 * filter method that reads the other spinners' current selections, derives filteredList from
 * productList and installs a fresh RVAdapterRestaurantProduct over the result. The restaurant
 * field must be set before the view is created, and each adapter receives this fragment as its
 * UpdateCartCount callback, through which cart counts reach MainActivity's badge.
 */
package com.alritec.caddycart.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Custom_Adapters.RVAdapterRestaurantProduct;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Data_Models.Restaurant;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.RestaurantInterface;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements RVAdapterRestaurantProduct.UpdateCartCount, and every adapter built here receives
 * this fragment as that callback, so getHUD, getAdapter, fromFavoritesFragment and
 * updateCartCountMethod answer calls coming from the adapter side.
 */
public class RestaurantProductFragment extends Fragment implements RVAdapterRestaurantProduct.UpdateCartCount {

    public TextView shopDescriptionTextView, emptyShopTextView, titleTextView;
    public Spinner categorySpinner, nameSpinner, priceSpinner, halalSpinner;
    public RecyclerView recyclerView;
    public ImageView shopLogoImageView, emptyShopImageView;
    /**
     * Holds every product parsed from the last successful server response; the filter methods read
     * from it and never fetch again. When the category is All, filteredList is assigned this same
     * list object, so an in-place sort of filteredList reorders productList too, and later filters
     * start from that order.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * Progress overlay created in onCreateView, shown while the product request runs and hidden in
     * both Retrofit callbacks; getHUD exposes it to the adapter.
     */
    public KProgressHUD hud;
    /**
     * Replaced by a new instance each time the grid is refreshed, so getAdapter returns whichever
     * adapter was installed most recently.
     */
    public RVAdapterRestaurantProduct adapter;
    /**
     * The list currently derived from productList by the last filter method; it becomes the
     * adapter's data whenever the grid is refreshed after filtering.
     */
    List<Product> filteredList = new ArrayList<>();
    /**
     * Must be assigned by whoever creates the fragment before onCreateView runs, because its name,
     * description and id are read there and in onResume without a null check. Each parsed Product
     * also receives a reference to it.
     */
    public Restaurant restaurant;
    /**
     * Toolbar owned by the hosting activity rather than by this fragment's layout; its title and
     * cart icon are changed from here.
     */
    public Toolbar toolbar2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.fragment_restaurant_product, container ,false);

        shopDescriptionTextView = (TextView) v.findViewById(R.id.shopDescriptionTextView);
        emptyShopTextView = (TextView) v.findViewById(R.id.emptyShopTextView);
        shopLogoImageView = (ImageView) v.findViewById(R.id.shopLogoImageView);
        emptyShopImageView = (ImageView) v.findViewById(R.id.emptyShopImageView);
        nameSpinner = (Spinner) v.findViewById(R.id.nameSpinner);
        priceSpinner = (Spinner) v.findViewById(R.id.priceSpinner);
        categorySpinner = (Spinner) v.findViewById(R.id.categorySpinner);
        halalSpinner = (Spinner) v.findViewById(R.id.halalSpinner);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        // Looked up on the activity, not on v, so the hosting activity's layout must contain
        // R.id.toolbar2, otherwise the next lines throw a NullPointerException.
        toolbar2 = (Toolbar) getActivity().findViewById(R.id.toolbar2);

        // The cart icon in the shared toolbar is made visible while this screen is showing.
        ImageView cartImageView = (ImageView) toolbar2.findViewById(R.id.cartImageView2);
        titleTextView = (TextView) toolbar2.findViewById(R.id.toolBarTitle2TextView);

        // Needs restaurant to be non-null at this point; the title is written again in onResume.
        titleTextView.setText(restaurant.name);
        cartImageView.setVisibility(View.VISIBLE);

        // Utilities.setUpHUD returns the overlay that is stored back in hud, so the field must be
        // assigned here before getRestaurantProducts calls showHUD on it.
        hud = Utilities.setUpHUD(getActivity(), hud);

        // Three products per row; the spans are equal because no span size lookup is set.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // Empty-state views start hidden; only a failure status from the server or an empty result
        // in filterCategory or filterHalal makes them visible again.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // The spinners get their adapters before the request starts, because every filter method
        // reads getSelectedItem from all of them and would fail on a spinner without an adapter.
        setupNameSpinner();
        setupPriceSpinner();
        setupCategorySpinner();
        setupHalalSpinner();

        // The logo view is hidden and nothing in this class makes it visible again.
        shopLogoImageView.setVisibility(View.GONE);
        shopDescriptionTextView.setText(restaurant.description);

        // Asynchronous: this returns at once and productList is filled later in the Retrofit
        // callback, so any filter run before the response arrives works on the empty list created
        // at the start of getRestaurantProducts.
        getRestaurantProducts(restaurant.id,restaurant.name);

        // The same font file is loaded from assets here and inside every spinner adapter's getView
        // and getDropDownView.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
        shopDescriptionTextView.setTypeface(myFont);
        emptyShopTextView.setTypeface(myFont);

        // Discount versus regular filter. The first entry, the choose-a-filter prompt, matches
        // neither branch, so selecting it leaves the grid as it is rather than removing this
        // filter.
        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compared against localized string resources, so the spinner entries and these
                // comparisons stay in step as long as both come from the same R.string ids.
                String selection = parent.getItemAtPosition(position).toString();

                // Discount selected: only products with productDiscountPrice above zero are kept,
                // combined with the current category, halal and price order choices.
                if (selection.equals(getString(R.string.discountPrice))) {
                    //call to discounted products
                    showDiscountProducts();

                }
                else if (selection.equals(getString(R.string.regularPrice))) {
                    showRegularProducts();
                    //call to regular products
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Price order spinner. Picking low-to-high or high-to-low re-filters from productList with
        // the other spinners' choices and sorts by price; the prompt entry does nothing, so an
        // earlier sort stays until another filter rebuilds the list.
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

                // priceLH and priceHL apply the discount filter themselves, so changing the order
                // keeps the discount or regular choice made in nameSpinner.
                if (item.equals(getString(R.string.lowhigh))) {
                    priceLH();
                }
                else if (item.equals(getString(R.string.highlow))) {
                    priceHL();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Category spinner. Its list has no prompt entry, so All is the first item and
        // filterCategory runs for it as well.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

                // Only labels longer than one character trigger filtering; a label of one
                // character or an empty one is ignored and the grid stays as it is.
                if (item.length() > 1 ) {
                    filterCategory(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Halal spinner: Yes and No restrict by the product's isHalal value; the prompt entry is
        // still passed to filterHalal, which then skips the halal restriction but reapplies the
        // category, price and discount choices.
        halalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                // Debug output goes to standard output, which on Android ends up in logcat.
                System.out.println("Halal Item: " + item);

                // Same length guard as the category spinner; the prompt entry passes it when its
                // label is longer than one character.
                if (item.length() > 1 ) {
                    System.out.println("Called Halal filter");
                    filterHalal(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    @Override
    public KProgressHUD getHUD() {
        return hud;
    }

    /**
     * Returns null until the first adapter is installed, either by the product response or by a
     * filter method.
     */
    @Override
    public RVAdapterRestaurantProduct getAdapter() {
        return adapter;
    }

    /**
     * The title text view lives in the activity's toolbar, which other screens can also change, so
     * the restaurant name is written again each time this fragment resumes.
     */
    @Override
    public void onResume() {
        System.out.println("Got in onResume of ShopProductFragment");
        super.onResume();
        titleTextView.setText(restaurant.name);
    }


    /**
     * Constant false for the UpdateCartCount interface; this fragment never reports itself as the
     * favorites screen.
     */
    @Override
    public boolean fromFavoritesFragment() {
        return false;
    }

    /**
     * Order matters: the first entry is the prompt that the name listener ignores, and the two
     * labels after it are the exact strings that listener and the filter methods compare against.
     */
    public void setupNameSpinner() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.chooseAFilter));
        list.add(getString(R.string.discountPrice));
        list.add(getString(R.string.regularPrice));

        // Anonymous ArrayAdapter subclass so that both the closed spinner and its drop-down rows
        // get the custom font and a 12sp text size; the casts to TextView hold because the
        // platform simple_spinner layouts are single TextViews.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // getContext here is the adapter's own context given in the constructor, not the
                // fragment's method.
                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                // setTextSize with one argument uses scaled pixels, so 12 follows the user's font
                // scale setting.
                tv.setTextSize(12);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                tv.setTextSize(12);
                return view;
            }
        };

        // Without this the drop-down rows would reuse simple_spinner_item; this gives them the
        // platform's drop-down layout while getDropDownView still applies the font.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nameSpinner.setAdapter(adapter);
    }

    /**
     * The prompt comes first; the two ordering labels must match what the price listener and the
     * filter methods compare against.
     */
    public void setupPriceSpinner() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.chooseAPriceRange));
        list.add(getString(R.string.lowhigh));
        list.add(getString(R.string.highlow));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                tv.setTextSize(12);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                tv.setTextSize(12);
                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceSpinner.setAdapter(adapter);
    }

    /**
     * The order of these labels decides the drop-down order only; each filter method maps a label
     * to its stored category value by comparing resource strings, not by position.
     */
    public void setupCategorySpinner() {
        List<String> list = new ArrayList<>();
        // All is listed first and is the entry every filter method treats as "no category
        // restriction".
        list.add(getString(R.string.all));
        list.add(getString(R.string.categorySalads));
        list.add(getString(R.string.categoryStarters));
        list.add(getString(R.string.categorySoups));
        list.add(getString(R.string.categoryGrill));
        list.add(getString(R.string.categoryMain));
        list.add(getString(R.string.categoryVegetarian));
        list.add(getString(R.string.categoryBiryani));
        list.add(getString(R.string.categoryBreads));
        list.add(getString(R.string.categorySeafood));
        list.add(getString(R.string.categoryDeserts));
        list.add(getString(R.string.categoryDrinks));

        // Same font and size styling as the other spinners, repeated for this adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                tv.setTextSize(12);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                tv.setTextSize(12);
                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);
    }

    /**
     * Yes and No are the labels compared in the filter methods; the prompt matches neither and
     * leaves the halal restriction off.
     */
    public void setupHalalSpinner() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.chooseAHalalFilter));
        list.add(getString(R.string.yes));
        list.add(getString(R.string.no));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                tv.setTextSize(12);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");

                TextView tv = (TextView) view;
                tv.setTypeface(myFont);
                tv.setTextSize(12);
                return view;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        halalSpinner.setAdapter(adapter);
    }

    /**
     * Pipeline order: category, then discount above zero, then halal, then an optional price sort.
     * The result replaces the adapter even when it is empty, and the empty-state views stay hidden
     * here.
     */
    public void showDiscountProducts() {
        String category = categorySpinner.getSelectedItem().toString();

        // For All the list is not copied: filteredList becomes productList itself, and the
        // discount filter that follows produces a new list, so productList is not reordered on
        // this path.
        if (!category.equals(getString(R.string.all))) {

            if (category.equals(getString(R.string.categorySalads))) {
                // Each category label maps to a fixed productCategory value from the server; the
                // comparison is exact and case-sensitive, so a product whose category text differs
                // in any character is left out.
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads")).collect(Collectors.toList());

            }
            else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks")).collect(Collectors.toList());
            }

        }
        else {
            // If the label is not All and matches none of the branches above, none of the
            // assignments run and filteredList keeps the value from the previous filter call.
            filteredList = productList;
        }

        // Discount filter: a product with productDiscountPrice of 5 is kept, one with 0 is
        // dropped; negative values are also dropped.
        filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice > 0).collect(Collectors.toList());

        //Halal filter
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halal);

        // isHalal is compared with the literals Yes and No, so it relies on the server sending
        // exactly those values, whatever the spinner's translated label says.
        if (halal.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (halal.equals((getString(R.string.no)))){
            System.out.println("Didn't Filter list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: "+halal);
        }


        //price filter
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: "+price);
        // The sort runs on a list newly produced by the filters above, so it does not reorder
        // productList.
        if (price.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: "+price);
            // PriceComparatorLH and PriceComparatorHL are nested in Product; what price they
            // compare, regular or discounted, is defined there.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (price.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else {
            System.out.println("No choice for price: "+price);
        }

        // A new adapter is installed rather than updating the old one, and this fragment is passed
        // so the adapter can reach the UpdateCartCount methods.
        adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
        recyclerView.setAdapter(adapter);

        // The grid is shown and the empty-state views hidden even when filteredList is empty,
        // unlike filterCategory and filterHalal.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showDiscountProducts with the discount test inverted: only products whose
     * productDiscountPrice is exactly 0 remain.
     */
    public void showRegularProducts() {
        String category = categorySpinner.getSelectedItem().toString();

        if (!category.equals(getString(R.string.all))) {

            if (category.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads")).collect(Collectors.toList());

            }
            else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks")).collect(Collectors.toList());
            }


        }
        else {
            // For All, filteredList is productList itself; the equality filter below then creates
            // a new list before any sort.
            filteredList = productList;
        }

        // Regular filter: a productDiscountPrice of 0 is kept, while 5 or any negative value is
        // dropped.
        filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice == 0).collect(Collectors.toList());

        //Halal filter
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halal);

        // Same literal Yes and No comparison against isHalal as in the discount path.
        if (halal.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (halal.equals((getString(R.string.no)))){
            System.out.println("Didn't Filter list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: "+halal);
        }


        //price filter
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: "+price);
        // Sorting happens last so it orders exactly the products that survived category, discount
        // and halal filtering.
        if (price.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (price.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else {
            System.out.println("No choice for price: "+price);
        }

        // Installs the result as a new adapter with the grid visible, as in showDiscountProducts.
        adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Category, then name sort ascending, then halal, then optional price sort. A later price sort
     * reorders the whole list, so the name order only survives when no price order is chosen.
     */
    public void productsInAscending() {
        String category = categorySpinner.getSelectedItem().toString();

        if (!category.equals(getString(R.string.all))) {
            // Here productCategory is compared with the spinner label itself rather than with the
            // fixed values used in the other methods, so a match requires the label text to equal
            // the stored category text.
            filteredList = Stream.of(productList).filter(p -> p.productCategory.equals(category)).collect(Collectors.toList());
        }
        else {
            // With All, filteredList is productList, so the name sort on the next line reorders
            // productList in place and later filters inherit that order.
            filteredList = productList;
        }

        // NameComparatorAscending is defined in Product; Collections.sort is stable, so products
        // it treats as equal keep their current relative order.
        Collections.sort(filteredList, new Product.NameComparatorAscending());

        //Halal Filter
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halal);

        if (halal.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: "+halal);
            // The halal test here uses the localized Yes and No strings instead of the literals
            // used elsewhere, so it matches only when isHalal equals the translated text.
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals(getString(R.string.yes))).collect(Collectors.toList());
        }
        else if (halal.equals((getString(R.string.no)))){
            System.out.println("Didn't Filter list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals(getString(R.string.no))).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: "+halal);
        }

        //price filter
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: "+price);
        if (price.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (price.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else {
            System.out.println("No choice for price: "+price);
        }

        adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Same shape as productsInAscending with NameComparatorDescending, but the category mapping
     * uses the fixed server values like the other filter methods.
     */
    public void productsInDescending() {
        String category = categorySpinner.getSelectedItem().toString();
        System.out.println("Category: "+category);

        // Any label other than All goes through the mapping; a label matching none of the branches
        // leaves filteredList unchanged from the previous call.
        if (!category.equals(getString(R.string.all))) {
            System.out.println("Filtered for Category: "+category);
            if (category.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads")).collect(Collectors.toList());

            }
            else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks")).collect(Collectors.toList());
            }

        }
        else {

            System.out.println("Didn't filter for Category: "+category);
            // With All, filteredList is productList itself, so the descending sort below reorders
            // productList in place.
            filteredList = productList;
        }

        // Sorting before the halal filter is fine because the stream filter keeps the surviving
        // products in their sorted order.
        Collections.sort(filteredList, new Product.NameComparatorDescending());

        //halal filter
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halal);

        if (halal.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (halal.equals((getString(R.string.no)))){
            System.out.println("Didn't Filter list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: "+halal);
        }

        //price filter
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: "+price);
        if (price.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (price.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else {
            System.out.println("No choice for price: "+price);
        }

        adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Category, then halal, then the nameSpinner's discount or regular choice, and finally a
     * low-to-high price sort applied unconditionally, since this method is only reached when that
     * order is picked.
     */
    public void priceLH() {
        String category = categorySpinner.getSelectedItem().toString();

        if (!category.equals(getString(R.string.all))) {
            if (category.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads")).collect(Collectors.toList());

            }
            else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks")).collect(Collectors.toList());
            }
        }
        else {
            // With All and no halal or discount choice, filteredList stays the same object as
            // productList, and the sort at the end reorders productList in place.
            filteredList = productList;
        }

        //Halal Filter
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halal);

        if (halal.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (halal.equals((getString(R.string.no)))){
            System.out.println("Didn't Filter list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: "+halal);
        }

        //Name filter
        String name = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: "+name);
        // The name spinner carries the discount versus regular choice; its prompt entry leaves the
        // list unfiltered.
        if (name.equals(getString(R.string.discountPrice))) {
            System.out.println("Filtered list for name A: "+name);
            // Keeps products with a positive productDiscountPrice, the same test as
            // showDiscountProducts.
            filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice > 0).collect(Collectors.toList());
        }
        else if (name.equals(getString(R.string.regularPrice))) {
            System.out.println("Filtered list for name Z: "+name);
            // Keeps products whose productDiscountPrice is exactly zero, the same test as
            // showRegularProducts.
            filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice == 0).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for name: "+name);
        }

        // Sorted last so the ordering covers exactly the products that survived every filter; the
        // grid is shown even if the result is empty.
        Collections.sort(filteredList, new Product.PriceComparatorLH());

        adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of priceLH that ends with PriceComparatorHL; the same sharing with productList
     * applies when no filter creates a new list.
     */
    public void priceHL() {
        String category = categorySpinner.getSelectedItem().toString();

        if (!category.equals(getString(R.string.all))) {

            if (category.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads")).collect(Collectors.toList());

            }
            else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks")).collect(Collectors.toList());
            }
        }
        else {
            filteredList = productList;
        }

        //Halal Filter
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halal);

        if (halal.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (halal.equals((getString(R.string.no)))){
            System.out.println("Didn't Filter list for halal: "+halal);
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: "+halal);
        }

        //Name filter
        String name = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: "+name);
        if (name.equals(getString(R.string.discountPrice))) {
            System.out.println("Filtered list for name A: "+name);
            filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice > 0).collect(Collectors.toList());
        }
        else if (name.equals(getString(R.string.regularPrice))) {
            System.out.println("Filtered list for name Z: "+name);
            filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice == 0).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for name: "+name);
        }

        // Unconditional high-to-low sort, because this method is only reached from the high-to-low
        // spinner entry.
        Collections.sort(filteredList, new Product.PriceComparatorHL());

        adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the selected category label from the listener and applies halal, then the price
     * order, then the discount filter; the discount filter after the sort keeps the sorted order.
     * Unlike the show and price methods, it checks for an empty result and switches to the
     * empty-state views.
     */
    public void filterCategory(String category) {

        // Both branches apply the same halal, price and name steps; they differ only in how
        // filteredList is first seeded.
        if (!category.equals(getString(R.string.all))) {

            System.out.println("Category: "+category);

            // Same fixed mapping from labels to server category values; an unmatched label leaves
            // filteredList as it was before this call.
            if (category.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads")).collect(Collectors.toList());

            }
            else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks")).collect(Collectors.toList());
            }

            //Halal Filter
            String halal = halalSpinner.getSelectedItem().toString();
            System.out.println("Halal: "+halal);

            // isHalal is compared with the literals Yes and No, as in most of the other methods.
            if (halal.equals(getString(R.string.yes))) {
                System.out.println("Filtered list for halal: "+halal);
                filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
            }
            else if (halal.equals((getString(R.string.no)))){
                System.out.println("Didn't Filter list for halal: "+halal);
                filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for halal: "+halal);
            }

            //Price filter
            String price = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: "+price);
            // A price sort here can reorder productList itself when the category is All and no
            // halal choice has produced a new list.
            if (price.equals(getString(R.string.lowhigh))) {
                System.out.println("Filtered list for price L-H: "+price);
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if (price.equals(getString(R.string.highlow))) {
                System.out.println("Filtered list for price H-L: "+price);
                Collections.sort(filteredList, new Product.PriceComparatorHL());
            }
            else {
                System.out.println("No choice for price: "+price);
            }

            //Name filter
            String name = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: "+name);
            // Runs after sorting; filtering a sorted list keeps its order, so the price ordering
            // carries through to the grid.
            if (name.equals(getString(R.string.discountPrice))) {
                System.out.println("Filtered list for name A: "+name);
                filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice > 0).collect(Collectors.toList());
            }
            else if (name.equals(getString(R.string.regularPrice))) {
                System.out.println("Filtered list for name Z: "+name);
                filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice == 0).collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for name: "+name);
            }
        }

        else {
            // The All case starts from productList itself, so with no halal choice the price sort
            // below reorders productList in place.
            filteredList = productList;
            //Halal Filter
            String halal = halalSpinner.getSelectedItem().toString();
            System.out.println("Halal: "+halal);

            if (halal.equals(getString(R.string.yes))) {
                System.out.println("Filtered list for halal: "+halal);
                filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
            }
            else if (halal.equals((getString(R.string.no)))){
                System.out.println("Didn't Filter list for halal: "+halal);
                filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for halal: "+halal);
            }

            //Price filter
            String price = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: "+price);
            if (price.equals(getString(R.string.lowhigh))) {
                System.out.println("Filtered list for price L-H: "+price);
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if (price.equals(getString(R.string.highlow))) {
                System.out.println("Filtered list for price H-L: "+price);
                Collections.sort(filteredList, new Product.PriceComparatorHL());
            }
            else {
                System.out.println("No choice for price: "+price);
            }

            //Name filter
            String name = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: "+name);
            if (name.equals(getString(R.string.discountPrice))) {
                System.out.println("Filtered list for name A: "+name);
                filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice > 0).collect(Collectors.toList());
            }
            else if (name.equals(getString(R.string.regularPrice))) {
                System.out.println("Filtered list for name Z: "+name);
                filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice == 0).collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for name: "+name);
            }
        }

        // Only this method and filterHalal switch to the empty state; with zero matches the
        // previous adapter stays attached while the grid is hidden.
        if (filteredList.size()>0) {
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
            recyclerView.setAdapter(adapter);
        }
        else {
            // The empty-state image and text replace the hidden grid until a later filter or
            // response shows the grid again.
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the new halal label as a parameter instead of reading halalSpinner, then applies the
     * current category, price order and discount choices in the same order as filterCategory,
     * ending with the empty-state check.
     */
    public void filterHalal(String halal) {
        String category = categorySpinner.getSelectedItem().toString();

        if (!category.equals(getString(R.string.all))) {

            if (category.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads")).collect(Collectors.toList());

            }
            else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            }
            else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks")).collect(Collectors.toList());
            }
        }
        else {
            // With All and the halal prompt, filteredList remains productList, so a price sort
            // below also reorders productList.
            filteredList = productList;
        }

        //Halal filter
        if (halal.equals(getString(R.string.yes))) {
            // The prompt label matches neither branch, so the halal restriction is dropped while
            // the other filters are reapplied.
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (halal.equals((getString(R.string.no)))){
            filteredList = Stream.of(filteredList).filter(h -> h.isHalal.equals("No")).collect(Collectors.toList());
        }

        //Price filter
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: "+price);
        if (price.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (price.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: "+price);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else {
            System.out.println("No choice for price: "+price);
        }

        //Name filter
        String name = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: "+name);
        if (name.equals(getString(R.string.discountPrice))) {
            System.out.println("Filtered list for name A: "+name);
            filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice > 0).collect(Collectors.toList());
        }
        else if (name.equals(getString(R.string.regularPrice))) {
            System.out.println("Filtered list for name Z: "+name);
            filteredList = Stream.of(filteredList).filter(p -> p.productDiscountPrice == 0).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for name: "+name);
        }

        // With zero results the grid is hidden and the empty-state views are shown; the old
        // adapter is left attached to the hidden grid.
        if (filteredList.size()>0) {
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new RVAdapterRestaurantProduct(filteredList, getContext(),this);
            recyclerView.setAdapter(adapter);
        }
        else {
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }



    /**
     * Replaces productList with an empty list, shows the HUD and enqueues the request; the
     * callbacks run later, and the success path parses each product, fills productList and
     * installs an adapter over the full, unfiltered list.
     */
    public void getRestaurantProducts(String restaurantID, String restaurantName) {
        // A new list rather than clear(), so any filteredList still pointing at the old
        // productList object keeps its contents.
        productList = new ArrayList<>();
        // hud must already be set by Utilities.setUpHUD, which onCreateView does before calling
        // this method.
        Utilities.showHUD(hud);

        // Lenient Gson lets the converter accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder().setLenient().create();

        // Connect, write and read timeouts of 20, 10 and 30 seconds; a request exceeding any of
        // them ends in onFailure rather than onResponse.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // Ask the server to close the connection after each request
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The interceptor copies the request with the extra header and passes it
                        // on, so every call made through this client carries it.
                        Request request = chain.request();
                        request = request.newBuilder().addHeader("Connection","close").build();
                        return chain.proceed(request);
                    }
                }).build();

        // The converter factory is what turns the response body into the JsonObject the call is
        // declared to return.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Retrofit builds the RestaurantInterface implementation at runtime from the annotations
        // on that interface.
        final RestaurantInterface api = retrofit.create(RestaurantInterface.class);
        // Only the restaurant id is sent; restaurantName is kept for the callback, where it is
        // passed into each Product.
        Call<JsonObject> call = api.getRestaurantProducts(restaurantID);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, which lets them touch the views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Hidden before any parsing, so the HUD goes away even when the body is null or
                // parsing throws.
                Utilities.hideHUD(hud);
                // A null body, as with a non-successful HTTP status, returns silently: the grid
                // and the empty-state views stay as they are.
                if (response.body() == null) {
                    return;
                }
                System.out.println("Response: "+response.body().toString());
                // Assumes a top-level status field holding a primitive; if it is missing,
                // getAsJsonPrimitive returns null and the next call throws a NullPointerException.
                String status = response.body().getAsJsonPrimitive("status").getAsString();
                // Only success and failure are handled; any other status value changes nothing on
                // screen.
                if (status.equals("success")) {
                    emptyShopImageView.setVisibility(View.GONE);
                    emptyShopTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // An empty products array leaves productList empty, and an adapter over it is
                    // still installed with the grid shown.
                    JsonArray productsArray = response.body().getAsJsonArray("products");
                    // Every field is read with get(...).getAsString, so a product missing any of
                    // these keys throws inside the callback and the products already parsed are
                    // not shown.
                    for (int i=0; i < productsArray.size(); i++) {
                        String productID = productsArray.get(i).getAsJsonObject().get("ID").getAsString();
                        String productName = productsArray.get(i).getAsJsonObject().get("Name").getAsString();
                        String productDescription = productsArray.get(i).getAsJsonObject().get("Description").getAsString();
                        String productHalal = productsArray.get(i).getAsJsonObject().get("Halal").getAsString();
                        // Price and Discount arrive as strings and are parsed as whole numbers; a
                        // value such as 12.5 throws NumberFormatException here, while Buying_Price
                        // below is parsed as a double and accepts decimals.
                        int productPrice = Integer.parseInt(productsArray.get(i).getAsJsonObject().get("Price").getAsString());
                        int productDiscountPrice = Integer.parseInt(productsArray.get(i).getAsJsonObject().get("Discount").getAsString());
                        // Only the buying price is parsed as a double; the other price fields must
                        // be integer strings.
                        double productBuyingPrice = Double.parseDouble(productsArray.get(i).getAsJsonObject().get("Buying_Price").getAsString());
                        String productQty = productsArray.get(i).getAsJsonObject().get("Size").getAsString();
                        String productCategory = productsArray.get(i).getAsJsonObject().get("Category").getAsString();
                        String productImageURL = productsArray.get(i).getAsJsonObject().get("Image").getAsString();
                        String productImageBackURL = productsArray.get(i).getAsJsonObject().get("Back_Image").getAsString();
                        String inStock = productsArray.get(i).getAsJsonObject().get("In_Stock").getAsString();

                        // restaurantName comes from the method argument, not from the restaurant
                        // field, so the caller decides which name the products carry.
                        Product product = new Product(productID, productName, productDescription, productHalal, productPrice, productDiscountPrice, productBuyingPrice, productQty, productCategory, restaurantName ,productImageURL, productImageBackURL,0, inStock);
                        // Each product gets the same Restaurant object this fragment holds, not a
                        // copy made here.
                        product.restaurant = restaurant;
                        productList.add(product);
                    }
                    // The full productList is shown regardless of the spinners' current
                    // selections; filtering only happens on the next spinner event.
                    adapter = new RVAdapterRestaurantProduct(productList, getContext(),RestaurantProductFragment.this);
                    recyclerView.setAdapter(adapter);
                }
                else if (status.equals("failure")) {
                    // A failure status shows the empty-state views and hides the grid without
                    // touching productList, which stays as the empty list created before the
                    // request.
                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and timeouts only hide the HUD and log the message; the grid
                // keeps whatever it showed before.
                Utilities.hideHUD(hud);
                System.out.println("Failed: "+t.getMessage());
            }
        });
    }

    /**
     * Called through the UpdateCartCount interface by the adapter this fragment passes itself to.
     */
    @Override
    public void updateCartCountMethod(int count) {
        // The cast requires the hosting activity to be MainActivity, and getActivity is null once
        // the fragment is detached, so a call at that point throws.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.createNotificationBadge(count);
    }
}
