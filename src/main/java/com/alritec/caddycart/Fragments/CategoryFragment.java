/*
 * Shows the products of one category in a three-column grid, with four spinners that narrow and
 * sort that list. onCreateView picks one of three loading paths from categoryName: two promotion
 * lists are fetched directly with the filter bar hidden, and any other name first fetches shop
 * names for the brand spinner and then fetches that category's products. Each fetch stores its
 * results in productList. Each spinner listener rebuilds filteredList from productList by
 * reapplying the current choices of the other spinners, then installs a new RVAdapterCategory. The
 * fragment is also the adapter's UpdateCartCount callback, passing cart counts to MainActivity's
 * badge and lending out its progress HUD. categoryName and categoryNameAll must be assigned before
 * the view is created.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Custom_Adapters.RVAdapterCategory;
import com.alritec.caddycart.Custom_Adapters.RVAdapterShopProduct;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.CategoryInterface;
import com.alritec.caddycart.Network_APIs.Interfaces.PromotionInterface;
import com.alritec.caddycart.Network_APIs.Interfaces.ShopInterface;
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
 * Implements RVAdapterCategory.UpdateCartCount so that each adapter it creates, given this
 * fragment as its third argument, can reach the cart badge and the HUD.
 */
public class CategoryFragment extends Fragment implements RVAdapterCategory.UpdateCartCount {
    /**
     * Progress overlay shown during every network request; it is created in onCreateView before
     * any fetch starts, and getHUD hands it to the adapter.
     */
    KProgressHUD hud;
    /**
     * Compared with the literals "Buy 1 Get 1" and "Percentage Discounts" to choose the loading
     * path, and otherwise sent as the category of the product request; equals is called on it, so
     * it must be non-null by onCreateView.
     */
    public String categoryName;
    /**
     * Text for the activity toolbar title, written at view creation and again on every resume.
     */
    public String categoryNameAll;
    public Spinner nameSpinner;
    public Spinner brandSpinner;
    public Spinner priceSpinner;
    public Spinner halalSpinner;
    /**
     * This image and the text below it are shown together when a request reports failure or a
     * brand or halal filter leaves no products.
     */
    public ImageView emptyShopImageView;
    public TextView emptyShopTextView;
    /**
     * Holds the spinners; hidden for the two promotion categories, whose lists are never filtered.
     */
    public LinearLayout filterLinearLayout;
    public TextView titleTextView;
    RecyclerView recyclerView;
    /**
     * Replaced by a new instance each time the shown list changes, rather than having its data
     * updated.
     */
    public RVAdapterCategory adapter;
    /**
     * Full set of fetched products that every filter starts from; each fetch replaces it with a
     * new list before sending its request.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * Items of the brand spinner: the prompt string at index 0, then one entry per shop name;
     * filters compare against that prompt to tell that no brand is chosen.
     */
    List<String> brandList = new ArrayList<>();
    /**
     * Belongs to the activity layout, not to this fragment's view, so its title and cart icon are
     * shared with the host.
     */
    public Toolbar toolbar;
    /**
     * Result of the most recent filter. When no brand is chosen it starts as the very same object
     * as productList, so any in-place sort done before a new list is collected also reorders
     * productList.
     */
    List<Product> filteredList = new ArrayList<>();

    /**
     * Builds the view, binds the activity toolbar, starts the loading path for categoryName, and
     * attaches a listener to each spinner; the listeners read the other spinners at selection
     * time, so they depend on those spinners having adapters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        emptyShopTextView = view.findViewById(R.id.emptyShopTextView);
        emptyShopImageView = view.findViewById(R.id.emptyShopImageView);

        recyclerView = view.findViewById(R.id.recyclerView);
        nameSpinner = view.findViewById(R.id.nameSpinner);
        priceSpinner = view.findViewById(R.id.priceSpinner);

        brandSpinner = view.findViewById(R.id.brandSpinner);
        halalSpinner = view.findViewById(R.id.halalSpinner);

        filterLinearLayout = view.findViewById(R.id.filterLinearLayout);

        // Looked up on the activity, so the host layout must contain toolbar2 with cartImageView2
        // and toolBarTitle2TextView inside it; a missing view makes the following calls throw.
        toolbar = getActivity().findViewById(R.id.toolbar2);
        ImageView cartImageView = toolbar.findViewById(R.id.cartImageView2);
        titleTextView = toolbar.findViewById(R.id.toolBarTitle2TextView);
        titleTextView.setText(categoryNameAll);

        // Must run before the fetches below, because each of them calls showHUD on this field.
        hud = Utilities.setUpHUD(getActivity(), hud);

        cartImageView.setVisibility(View.VISIBLE);

        // Three products per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Both empty-state views start hidden; fetch callbacks and the brand and halal filters
        // show them again when nothing is found.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);

        // Exact, case-sensitive match: a name that differs in any character takes the general
        // category path in the last branch.
        if(categoryName.equals("Buy 1 Get 1")){

            // On this path the spinners never get adapters, so their listeners have no items to
            // select.
            filterLinearLayout.setVisibility(View.GONE);

            getBuy1Get1Products();
        }
        else if(categoryName.equals("Percentage Discounts")){

            // Same as the branch above: no spinner adapters and no filtering for this promotion
            // list.
            filterLinearLayout.setVisibility(View.GONE);

            getPercentageDiscountProducts();
        }
        else{

            brandList.clear(); // Back to this screen makes its view again
            // The prompt goes first so that position 0 means all brands; shop names are appended
            // after it when the shop request succeeds.
            brandList.add(getString(R.string.chooseABrandRange));

            // Runs asynchronously: the brand spinner gets its adapter, and the products are
            // requested, only in this call's success callback.
            getShops(brandList, categoryName);

            // These three spinners are filled at once from local strings, so they have items
            // before any response arrives, while the brand spinner may still have no adapter.
            setupNameSpinner();
            setupPriceSpinner();
            setupHalalSpinner();
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Selecting the prompt entry matches neither branch and leaves the grid as it is; the two
        // other entries rebuild the list keeping only discounted or only regular-price products.
        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Compared by displayed text against localized strings, so the spinner items must
                // come from the same string resources.
                String name = parent.getItemAtPosition(position).toString();

                if(name.equals(getString(R.string.discountPrice))){

                    System.out.println("Got here");

                    showDiscountProducts();
                }
                else if(name.equals(getString(R.string.regularPrice))){

                    showRegularProducts();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Low-to-high and high-to-low run priceLH and priceHL; the prompt entry changes nothing.
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String price = parent.getItemAtPosition(position).toString();

                if(price.equals(getString(R.string.lowhigh))){

                    priceLH();
                }
                else if(price.equals(getString(R.string.highlow))){

                    priceHL();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Items of zero or one character are skipped; every other item, the prompt included, goes
        // to filterBrand, which treats the prompt as all brands.
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String brand = parent.getItemAtPosition(position).toString();

                if(brand.length() > 1){

                    filterBrand(brand);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same length rule as the brand listener; filterHalal applies no halal filter for an item
        // that is neither yes nor no.
        halalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String isHalal = parent.getItemAtPosition(position).toString();

                if(isHalal.length() > 1){

                    filterHalal(isHalal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * The toolbar belongs to the activity, so its title is set back to this category's name each
     * time the fragment resumes.
     */
    @Override
    public void onResume() {
        System.out.println("onResume of Category Fragment");

        super.onResume();

        titleTextView.setText(categoryNameAll);
    }

    /**
     * Index 0 is a prompt that the name listener ignores; the other two entries choose discounted
     * or regular-price products.
     */
    public void setupNameSpinner(){

        List<String> name = new ArrayList<>();
        name.add(getString(R.string.chooseAFilter));
        name.add(getString(R.string.discountPrice));
        name.add(getString(R.string.regularPrice));

        // Overrides both the closed view and the drop-down rows so they share one font and size;
        // the same pattern is repeated in the other three setup methods.
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, name){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // The font is loaded from assets each time a row view is produced; the cast works
                // because simple_spinner_item's root view is a TextView.
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,ViewGroup parent) {
                View v =super.getDropDownView(position, convertView,parent);
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }
        };

        // Drop-down rows use the platform's drop-down layout, which also has a TextView root, so
        // the cast in getDropDownView holds.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nameSpinner.setAdapter(adapter);
    }

    /**
     * Index 0 is a prompt that the price listener ignores; the next two entries choose ascending
     * or descending price.
     */
    public void setupPriceSpinner(){

        List<String> price = new ArrayList<>();
        price.add(getString(R.string.chooseAPriceRange));
        price.add(getString(R.string.lowhigh));
        price.add(getString(R.string.highlow));

        // Same font and 12sp styling as the name spinner.
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, price){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,ViewGroup parent) {
                View v =super.getDropDownView(position, convertView,parent);
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceSpinner.setAdapter(adapter);
    }

    /**
     * Receives the brandList field itself, so the adapter shows exactly the prompt and the shop
     * names appended by getShops.
     */
    public void setupBrandSpinner(List<String> brandList){

        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, brandList){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,ViewGroup parent) {
                View v =super.getDropDownView(position, convertView,parent);
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }
        };

        // From here on getSelectedItem on the brand spinner returns a value; before this call it
        // has no adapter.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(adapter);
    }

    /**
     * Index 0 is a prompt; the yes and no entries are compared with these same strings in every
     * filter method.
     */
    public void setupHalalSpinner(){

        List<String> halal = new ArrayList<>();
        halal.add(getString(R.string.chooseAHalalFilter));
        halal.add(getString(R.string.yes));
        halal.add(getString(R.string.no));

        // Same font and size overrides as the other spinners.
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, halal){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,ViewGroup parent) {
                View v =super.getDropDownView(position, convertView,parent);
                Typeface externalFont=Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(externalFont);
                ((TextView) v).setTextSize(12);
                return v;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        halalSpinner.setAdapter(adapter);
    }

    /**
     * Pipeline order is brand, then regular price (discount of zero), then halal, then price sort.
     * Example: A (shop X, discount 0, halal Yes), B (shop X, discount 10), C (shop Y, discount 0);
     * with brand X and halal yes, brand gives A and B, the discount step keeps A, halal keeps A.
     */
    public void showRegularProducts(){

        // Reads the brand choice at call time, so the result always reflects every spinner's
        // current state and not the order in which they were changed.
        String selectedBrand = brandSpinner.getSelectedItem().toString();

        if(!selectedBrand.equals(getString(R.string.chooseABrandRange))){

            // Keeps products whose shop name equals the chosen spinner text exactly, because brand
            // entries are shop names from the shop request.
            filteredList = com.annimon.stream.Stream.of(productList)
                    .filter(p -> p.productStore.equals(selectedBrand))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            // The next step collects a new list, so the sort later in this method never reorders
            // productList.
            filteredList = productList;
        }

        //Filtering by discount
        filteredList = com.annimon.stream.Stream.of(filteredList)
                .filter(p -> p.productDiscountPrice == 0)
                .collect(com.annimon.stream.Collectors.toList());

        // The halal filter below compares product data with the literals "Yes" and "No",
        // independent of the localized spinner text.
        String selectedHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + selectedHalal);

        // The prompt entry matches neither branch, so products of both kinds stay.
        if(selectedHalal.equals(getString(R.string.yes))){

            System.out.println("Filtered list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("Yes"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedHalal.equals(getString(R.string.no))){

            System.out.println("Didn't Filter list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("No"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for halal: " + selectedHalal);
        }

        //Sorting by price
        String selectedPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + selectedPrice);

        if(selectedPrice.equals(getString(R.string.lowhigh))){

            System.out.println("Filtered list for price L-H: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorLH());
        }
        else if(selectedPrice.equals(getString(R.string.highlow))){

            System.out.println("Filtered list for price H-L: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorHL());
        }
        else{

            System.out.println("No choice for price: " + selectedPrice);
        }

        // Unlike filterBrand and filterHalal, this method has no empty-result branch; it always
        // shows the grid and hides the empty-state views.
        adapter = new RVAdapterCategory(filteredList,getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Same pipeline as showRegularProducts except the discount step keeps products with a discount
     * price above zero, so a product with 0 goes to the regular list and one with 5 goes here.
     */
    public void showDiscountProducts(){

        // Read when the name spinner changes, so a brand picked earlier still narrows the list.
        String selectedBrand = brandSpinner.getSelectedItem().toString();

        if(!selectedBrand.equals(getString(R.string.chooseABrandRange))){

            filteredList = com.annimon.stream.Stream.of(productList)
                    .filter(p -> p.productStore.equals(selectedBrand))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            // The discount filter that follows makes a new list, so productList keeps its order
            // here.
            filteredList = productList;
        }

        //Filtering by discount
        filteredList = com.annimon.stream.Stream.of(filteredList)
                .filter(p -> p.productDiscountPrice > 0)
                .collect(com.annimon.stream.Collectors.toList());

        // Halal choice read from the spinner, as in showRegularProducts.
        String selectedHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + selectedHalal);

        if(selectedHalal.equals(getString(R.string.yes))){

            System.out.println("Filtered list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("Yes"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedHalal.equals(getString(R.string.no))){

            System.out.println("Didn't Filter list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("No"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for halal: " + selectedHalal);
        }

        //Sorting by price
        String selectedPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + selectedPrice);

        if(selectedPrice.equals(getString(R.string.lowhigh))){

            System.out.println("Filtered list for price L-H: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorLH());
        }
        else if(selectedPrice.equals(getString(R.string.highlow))){

            System.out.println("Filtered list for price H-L: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorHL());
        }
        else{

            System.out.println("No choice for price: " + selectedPrice);
        }

        // No empty-result check here either; an empty list gives an empty grid.
        adapter = new RVAdapterCategory(filteredList,getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sorts productList itself by name and shows it whole, ignoring every spinner; because it
     * sorts the shared list, later filters start from this name order.
     */
    public void productsInAscending(){

        Collections.sort(productList,new Product.NameComparatorAscending());

        adapter = new RVAdapterCategory(productList,getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse name order of productList, with the same in-place effect on the shared list.
     */
    public void productsInDescending(){

        Collections.sort(productList,new Product.NameComparatorDescending());

        adapter = new RVAdapterCategory(productList,getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sorts before halal and discount filtering; the stream filters keep the relative order of
     * what they keep, so the final list is still in ascending price. Example prices 30, 10, 20
     * sort to 10, 20, 30, and removing 20 leaves 10, 30.
     */
    public void priceLH(){

        String selectedBrand = brandSpinner.getSelectedItem().toString();

        if(!selectedBrand.equals(getString(R.string.chooseABrandRange))){

            filteredList = com.annimon.stream.Stream.of(productList)
                    .filter(p -> p.productStore.equals(selectedBrand))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            // The sort that follows runs before any copy is made, so with no brand chosen it
            // reorders productList itself and that order carries into later filters.
            filteredList = productList;
        }

        //Sorting by price
        Collections.sort(filteredList,new Product.PriceComparatorLH());

        // The halal and discount steps each collect a new list, leaving the sorted source
        // untouched.
        String selectedHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + selectedHalal);

        if(selectedHalal.equals(getString(R.string.yes))){

            System.out.println("Filtered list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("Yes"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedHalal.equals(getString(R.string.no))){

            System.out.println("Didn't Filter list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("No"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for halal: " + selectedHalal);
        }

        //Filtering by discount
        String selectedName = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + selectedName);

        // The discount and regular-price entries keep products with a discount price above zero or
        // equal to zero; the prompt keeps both.
        if(selectedName.equals(getString(R.string.discountPrice))){

            System.out.println("Filtered list for name A: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice > 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedName.equals(getString(R.string.regularPrice))){

            System.out.println("Filtered list for name Z: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice == 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for name: " + selectedName);
        }

        // A new adapter over the final list; there is no empty-result branch in this method.
        adapter = new RVAdapterCategory(filteredList,getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of priceLH with descending order; filtering after the sort keeps the descending
     * order.
     */
    public void priceHL(){

        String selectedBrand = brandSpinner.getSelectedItem().toString();

        if(!selectedBrand.equals(getString(R.string.chooseABrandRange))){

            filteredList = com.annimon.stream.Stream.of(productList)
                    .filter(p -> p.productStore.equals(selectedBrand))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            // As in priceLH, no brand means the sort below reorders productList itself.
            filteredList = productList;
        }

        //Sorting by price
        Collections.sort(filteredList,new Product.PriceComparatorHL());

        // Halal filter applied after the sort.
        String selectedHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + selectedHalal);

        if(selectedHalal.equals(getString(R.string.yes))){

            System.out.println("Filtered list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("Yes"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedHalal.equals(getString(R.string.no))){

            System.out.println("Didn't Filter list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("No"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for halal: " + selectedHalal);
        }

        //Filtering by discount
        String selectedName = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + selectedName);

        if(selectedName.equals(getString(R.string.discountPrice))){

            System.out.println("Filtered list for name A: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice > 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedName.equals(getString(R.string.regularPrice))){

            System.out.println("Filtered list for name Z: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice == 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for name: " + selectedName);
        }

        // A new adapter is set even when nothing is left.
        adapter = new RVAdapterCategory(filteredList,getContext(),this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the brand from the listener argument rather than the spinner; then halal, price order
     * and discount choice are reapplied. Example: brand X, halal no, price high-to-low, regular
     * price keeps shop X's non-halal products without discount, sorted by descending price.
     */
    public void filterBrand(String brand){

        if(!brand.equals(getString(R.string.chooseABrandRange))){

            filteredList = com.annimon.stream.Stream.of(productList)
                    .filter(p -> p.productStore.equals(brand))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            // The prompt means all brands; the list stays the same object as productList until a
            // filter collects a copy.
            filteredList = productList;
        }

        // Unlike filterHalal, the halal spinner is not null-checked here; it always has an adapter
        // on the path that installs the brand adapter.
        String selectedHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + selectedHalal);

        if(selectedHalal.equals(getString(R.string.yes))){

            System.out.println("Filtered list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("Yes"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedHalal.equals(getString(R.string.no))){

            System.out.println("Didn't Filter list for halal: " + selectedHalal);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("No"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for halal: " + selectedHalal);
        }

        //Sorting by price
        String selectedPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + selectedPrice);

        // If neither halal nor brand narrowed the list, this sort reorders productList itself.
        if(selectedPrice.equals(getString(R.string.lowhigh))){

            System.out.println("Filtered list for price L-H: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorLH());
        }
        else if(selectedPrice.equals(getString(R.string.highlow))){

            System.out.println("Filtered list for price H-L: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorHL());
        }
        else{

            System.out.println("No choice for price: " + selectedPrice);
        }

        //Filtering by discount
        String selectedName = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + selectedName);

        if(selectedName.equals(getString(R.string.discountPrice))){

            System.out.println("Filtered list for name A: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice > 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedName.equals(getString(R.string.regularPrice))){

            System.out.println("Filtered list for name Z: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice == 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for name: " + selectedName);
        }

        // Only this method and filterHalal show the empty state; a size of zero hides the grid and
        // shows the image and text instead.
        if(filteredList.size() > 0){

            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new RVAdapterCategory(filteredList,getContext(),this);
            recyclerView.setAdapter(adapter);
        }
        else{

            // The previous adapter stays attached while the grid is hidden.
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The halal argument comes from the listener; brand is read from its spinner, then price order
     * and discount choice are reapplied, ending with the same empty-state check as filterBrand.
     */
    public void filterHalal(String halal){

        // The brand spinner gets its adapter only after the shop request succeeds, so the halal
        // listener can fire while getSelectedItem still returns null; that case is treated as all
        // brands.
        if(brandSpinner.getSelectedItem() != null) {

            String selectedBrand = brandSpinner.getSelectedItem().toString();

            if (!selectedBrand.equals(getString(R.string.chooseABrandRange))) {

                filteredList = com.annimon.stream.Stream.of(productList)
                        .filter(p -> p.productStore.equals(selectedBrand))
                        .collect(com.annimon.stream.Collectors.toList());
            } else {

                filteredList = productList;
            }
        }
        else{

            filteredList = productList;
        }

        // The prompt or any other text matches neither branch and keeps every product.
        if(halal.equals(getString(R.string.yes))){

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("Yes"))
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(halal.equals(getString(R.string.no))){

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("No"))
                    .collect(com.annimon.stream.Collectors.toList());
        }

        //Sorting by price
        String selectedPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + selectedPrice);

        if(selectedPrice.equals(getString(R.string.lowhigh))){

            System.out.println("Filtered list for price L-H: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorLH());
        }
        else if(selectedPrice.equals(getString(R.string.highlow))){

            System.out.println("Filtered list for price H-L: " + selectedPrice);

            Collections.sort(filteredList,new Product.PriceComparatorHL());
        }
        else{

            System.out.println("No choice for price: " + selectedPrice);
        }

        //Filtering by discount
        String selectedName = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + selectedName);

        if(selectedName.equals(getString(R.string.discountPrice))){

            System.out.println("Filtered list for name A: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice > 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else if(selectedName.equals(getString(R.string.regularPrice))){

            System.out.println("Filtered list for name Z: " + selectedName);

            filteredList = com.annimon.stream.Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice == 0)
                    .collect(com.annimon.stream.Collectors.toList());
        }
        else{

            System.out.println("No choice for name: " + selectedName);
        }

        // Empty results switch to the empty-state views instead of an empty grid.
        if(filteredList.size() > 0){

            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new RVAdapterCategory(filteredList,getContext(),this);
            recyclerView.setAdapter(adapter);
        }
        else{

            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces productList with a new empty list, shows the HUD, and requests the category's
     * products; the response fills productList and shows it without any spinner filter applied.
     */
    public void getCategoryProducts(String category){

        // Done before sending, so any filter run while the request is pending sees an empty list.
        productList = new ArrayList<>();

        Utilities.showHUD(hud);

        // Lenient Gson accepts some malformed JSON, such as unquoted names, that strict parsing
        // rejects.
        Gson gson = new GsonBuilder().setLenient().create();

        // Connect timeout 20 seconds, write 10, read 30; hitting one ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Adds Connection: close to every request, so the server closes the
                        // connection after each response and OkHttp does not reuse it.
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        // A new Retrofit instance is built for each call; the relative paths declared in
        // CategoryInterface resolve against this base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/Store%20Server/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        CategoryInterface categoryInterface = retrofit.create(CategoryInterface.class);

        Call<JsonObject> call = categoryInterface.getCategoryProducts(category);

        // enqueue returns at once; on Android, Retrofit delivers both callbacks on the main
        // thread, so they can touch the views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                // Hidden first so the HUD goes away for every response, including the early return
                // below.
                Utilities.hideHUD(hud);

                // A null body comes from a non-2xx status or an empty body; the screen is then
                // left as it was.
                if (response.body() == null) {
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                // Only "success" and "failure" are acted on; any other status leaves the views
                // unchanged.
                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success")){

                    JsonArray products = response.body().getAsJsonArray("products");

                    // Every element must be an object with all the named fields; a missing field
                    // makes get return null and the following getAsString throws.
                    for (int i = 0; i < products.size(); i++) {

                        String id = products.get(i).getAsJsonObject().get("ID").getAsString();
                        String name = products.get(i).getAsJsonObject().get("Name").getAsString();
                        String description = products.get(i).getAsJsonObject().get("Description").getAsString();
                        String halal = products.get(i).getAsJsonObject().get("Halal").getAsString();
                        // Price and Discount arrive as strings parsed to int, so a value like
                        // "12.5" throws NumberFormatException; Buying_Price is parsed as a double
                        // and accepts decimals.
                        int price = Integer.parseInt(products.get(i).getAsJsonObject().get("Price").getAsString());
                        int discount = Integer.parseInt(products.get(i).getAsJsonObject().get("Discount").getAsString());
                        double buyingPrice = Double.parseDouble(products.get(i).getAsJsonObject().get("Buying_Price").getAsString());
                        String size = products.get(i).getAsJsonObject().get("Size").getAsString();
                        String productCategory = products.get(i).getAsJsonObject().get("Category").getAsString();
                        String store = products.get(i).getAsJsonObject().get("Shop_Name").getAsString();
                        String imageURL = products.get(i).getAsJsonObject().get("Image").getAsString();
                        String backImageURL = products.get(i).getAsJsonObject().get("Back_Image").getAsString();
                        String stock = products.get(i).getAsJsonObject().get("In_Stock").getAsString();

                        Product product = new Product(id, name, description, halal, price, discount, buyingPrice, size, productCategory, store, imageURL, backImageURL, 0, stock);

                        productList.add(product);
                    }

                    // CategoryFragment.this is needed because inside the anonymous callback plain
                    // this is the Callback.
                    adapter = new RVAdapterCategory(productList,getContext(),CategoryFragment.this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);

                    emptyShopImageView.setVisibility(View.GONE);
                    emptyShopTextView.setVisibility(View.GONE);
                }
                else if(status.equals("failure")){

                    // Failure shows the empty state and hides the grid.
                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Network errors and timeouts only hide the HUD and log the message; the views
                // stay as they were.
                Utilities.hideHUD(hud);

                System.out.println("Failed: " + t.getMessage());
            }
        });
    }

    /**
     * Appends shop names to the given list, which is the brandList field, then on success builds
     * the brand spinner and chains into getCategoryProducts; the HUD stays up across both requests
     * and is hidden by the second callback.
     */
    public void getShops(List<String> brandList, String category){

        Utilities.showHUD(hud);

        Gson gson = new GsonBuilder().setLenient().create();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/Store%20Server/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ShopInterface shopInterface = retrofit.create(ShopInterface.class);

        Call<JsonObject> call = shopInterface.getShops();

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                // Checking getContext matters here because the success path builds a spinner
                // adapter from the context.
                if (response.body() == null || getContext() == null) { // an HTTP error, or the user has left the screen
                    Utilities.hideHUD(hud);
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if (status.equals("success")) {

                    // Each shop's Name is appended after the prompt already in the list, so list
                    // position 1 is the first shop.
                    JsonArray shops = response.body().getAsJsonArray("shops");

                    for(int i = 0; i < shops.size(); i++){

                        String shopName = shops.get(i).getAsJsonObject().get("Name").getAsString();
                        brandList.add(shopName);
                    }

                    // Installing the adapter lets the spinner select position 0, the prompt, which
                    // the brand listener treats as all brands.
                    setupBrandSpinner(brandList);

                    // Products are requested only after the brand spinner exists, so brand filters
                    // can read it once products arrive.
                    getCategoryProducts(category);
                }
                else {

                    // On a status other than success the chain stops, so no products are requested
                    // and the HUD must be hidden here.
                    Utilities.hideHUD(hud);

                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // No product request is made after a failed shop request, so the grid stays empty.
                Utilities.hideHUD(hud);

                System.out.println("Failed: " + t.getMessage());
            }
        });
    }

    /**
     * Fetches the buy-one-get-one list with the same client setup and field parsing as
     * getCategoryProducts, marking each product as part of that promotion before the adapter shows
     * it.
     */
    public void getBuy1Get1Products() {

        // A fresh list, so items from an earlier load are not kept.
        productList = new ArrayList<>();

        Utilities.showHUD(hud);

        Gson gson = new GsonBuilder().setLenient().create();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/Store%20Server/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        PromotionInterface promotionInterface = retrofit.create(PromotionInterface.class);

        // Takes no category argument; the list is the same whatever categoryName was.
        Call<JsonObject> call = promotionInterface.getBuy1Get1Products();

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                // Hidden before the null check so every response clears the HUD.
                Utilities.hideHUD(hud);

                if (response.body() == null) {
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                // Only "success" and "failure" change the views.
                if (status.equals("success")) {

                    JsonArray products = response.body().getAsJsonArray("products");

                    for (int i = 0; i < products.size(); i++) {

                        String id = products.get(i).getAsJsonObject().get("ID").getAsString();
                        String name = products.get(i).getAsJsonObject().get("Name").getAsString();
                        String description = products.get(i).getAsJsonObject().get("Description").getAsString();
                        String halal = products.get(i).getAsJsonObject().get("Halal").getAsString();
                        // Parsed the same way as in getCategoryProducts; non-integer text throws
                        // NumberFormatException.
                        int price = Integer.parseInt(products.get(i).getAsJsonObject().get("Price").getAsString());
                        int discount = Integer.parseInt(products.get(i).getAsJsonObject().get("Discount").getAsString());
                        double buyingPrice = Double.parseDouble(products.get(i).getAsJsonObject().get("Buying_Price").getAsString());
                        String size = products.get(i).getAsJsonObject().get("Size").getAsString();
                        String productCategory = products.get(i).getAsJsonObject().get("Category").getAsString();
                        String store = products.get(i).getAsJsonObject().get("Shop_Name").getAsString();
                        String imageURL = products.get(i).getAsJsonObject().get("Image").getAsString();
                        String backImageURL = products.get(i).getAsJsonObject().get("Back_Image").getAsString();
                        String stock = products.get(i).getAsJsonObject().get("In_Stock").getAsString();

                        Product product = new Product(id, name, description, halal, price, discount, buyingPrice, size, productCategory, store, imageURL, backImageURL, 0, stock);
                        product.isBuy1Get1 = true; //Product will always be flagged

                        productList.add(product);
                    }

                    // Shown unfiltered, since the filter bar is hidden on this path.
                    adapter = new RVAdapterCategory(productList,getContext(),CategoryFragment.this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);

                    emptyShopImageView.setVisibility(View.GONE);
                    emptyShopTextView.setVisibility(View.GONE);
                } else if (status.equals("failure")) {

                    // A failure status shows the empty state.
                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Errors only clear the HUD and are logged.
                Utilities.hideHUD(hud);

                System.out.println("Failed: " + t.getMessage());
            }
        });
    }

    /**
     * Fetches the percentage-discount list like the other fetches, and also reads a
     * Percentage_Discount field of the form minimum quantity, slash, percentage onto each product.
     */
    public void getPercentageDiscountProducts(){

        // New list before the request, as in the other fetches.
        productList = new ArrayList<>();

        Utilities.showHUD(hud);

        Gson gson = new GsonBuilder().setLenient().create();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://store.example/Store%20Server/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        PromotionInterface promotionInterface = retrofit.create(PromotionInterface.class);

        Call<JsonObject> call = promotionInterface.getPercentageDiscountProducts();

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                // HUD hidden for every response.
                Utilities.hideHUD(hud);

                if (response.body() == null) {
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if (status.equals("success")) {

                    JsonArray products = response.body().getAsJsonArray("products");

                    for (int i = 0; i < products.size(); i++) {

                        String id = products.get(i).getAsJsonObject().get("ID").getAsString();
                        String name = products.get(i).getAsJsonObject().get("Name").getAsString();
                        String description = products.get(i).getAsJsonObject().get("Description").getAsString();
                        String halal = products.get(i).getAsJsonObject().get("Halal").getAsString();
                        int price = Integer.parseInt(products.get(i).getAsJsonObject().get("Price").getAsString());
                        int discount = Integer.parseInt(products.get(i).getAsJsonObject().get("Discount").getAsString());
                        double buyingPrice = Double.parseDouble(products.get(i).getAsJsonObject().get("Buying_Price").getAsString());
                        String size = products.get(i).getAsJsonObject().get("Size").getAsString();
                        String productCategory = products.get(i).getAsJsonObject().get("Category").getAsString();
                        String store = products.get(i).getAsJsonObject().get("Shop_Name").getAsString();
                        String imageURL = products.get(i).getAsJsonObject().get("Image").getAsString();
                        String backImageURL = products.get(i).getAsJsonObject().get("Back_Image").getAsString();
                        String stock = products.get(i).getAsJsonObject().get("In_Stock").getAsString();
                        // Read as a string for every product; a value without a slash leaves the
                        // product's percentageDiscount as the constructor set it.
                        String percentageDiscount = products.get(i).getAsJsonObject().get("Percentage_Discount").getAsString();

                        Product product = new Product(id, name, description, halal, price, discount, buyingPrice, size, productCategory, store, imageURL, backImageURL, 0, stock);

                        //Converting percentage discount string to percentage discount object and then setting it to the product
                        if (percentageDiscount.contains("/")) {

                            // Example: "3/10" splits into "3" and "10", giving minQuantity 3 and
                            // percentage 10; with "3/10/5" only the first two parts are used, and
                            // a part that is not an integer throws NumberFormatException.
                            String[] discountString = percentageDiscount.split("/");

                            int minQuantity = Integer.parseInt(discountString[0]);
                            int discountPercentage = Integer.parseInt(discountString[1]);

                            // Assigns fields of the object held in product.percentageDiscount, so
                            // that object must already exist after construction.
                            product.percentageDiscount.minQuantity = minQuantity;
                            product.percentageDiscount.percentage = discountPercentage;
                        }

                        productList.add(product);
                    }

                    // Shown unfiltered, as the filter bar is hidden here.
                    adapter = new RVAdapterCategory(productList,getContext(),CategoryFragment.this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);

                    emptyShopImageView.setVisibility(View.GONE);
                    emptyShopTextView.setVisibility(View.GONE);
                } else if (status.equals("failure")) {

                    // Failure shows the empty state.
                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Errors only clear the HUD and are logged.
                Utilities.hideHUD(hud);

                System.out.println("Failed: " + t.getMessage());
            }
        });
    }

    /**
     * Called by the adapter with a new cart count; the cast means this fragment must be hosted by
     * MainActivity.
     */
    @Override
    public void updateCartCountMethod(int count) {

        ((MainActivity) getActivity()).createNotificationBadge(count);
    }

    /**
     * Lets the adapter show and hide this fragment's progress overlay during its own requests.
     */
    @Override
    public KProgressHUD getHUD() {
        return hud;
    }

    /**
     * Returns false so the adapter knows it is not running inside the favorites screen.
     */
    @Override
    public boolean fromFavoritesFragment() {
        return false;
    }

    /**
     * There is no RVAdapterShopProduct in this fragment, so null is returned.
     */
    @Override
    public RVAdapterShopProduct getAdapter() {
        return null;
    }
}
