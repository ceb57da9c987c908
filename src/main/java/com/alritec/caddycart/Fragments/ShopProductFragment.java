/*
 * Shows one shop's products in a three-column grid and lets the user narrow and order them with
 * four spinners: discount or regular price, price direction, category, and halal status.
 * onCreateView binds the views, fills the spinners and starts an asynchronous Retrofit request
 * that fills productList. It then wires each spinner to a method that rebuilds filteredList from
 * productList and attaches a fresh adapter. Each spinner-driven rebuild also reads the current
 * selections of the other three spinners, so the grid reflects all four choices, though each
 * method applies the filters in its own order. The fragment is also the adapter's callback,
 * forwarding cart counts to MainActivity and exposing its progress HUD and current adapter.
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
import com.alritec.caddycart.Custom_Adapters.RVAdapterShopProduct;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Utilities;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements RVAdapterShopProduct.UpdateCartCount so the adapter can reach back into this fragment
 * for the HUD, the adapter and the cart badge. shopID, shopName and shopDescription must be
 * assigned before onCreateView runs, because that method displays them and starts the product
 * request with them.
 */
public class ShopProductFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount{

    /**
     * emptyShopTextView is shown and hidden together with emptyShopImageView as the no-products
     * state; shopDescriptionTextView receives the description text but is set to GONE at creation.
     */
    public TextView shopDescriptionTextView, emptyShopTextView;
    /**
     * Shop identity read in onCreateView and onResume: shopID is the request argument, and
     * shopName both titles the toolbar and is stored into every Product built from the response.
     */
    public String shopName, shopDescription, shopLogo, shopID;
    /**
     * shopLogoImageView is hidden at creation; emptyShopImageView pairs with emptyShopTextView,
     * and the two change visibility together wherever the empty state is switched.
     */
    public ImageView shopLogoImageView, emptyShopImageView;
    /**
     * Each spinner holds plain String labels built from string resources. The rebuild methods
     * compare the selected label text with those same resources, so editing a resource's text
     * changes which branch matches without any code change.
     */
    public Spinner nameSpinner, priceSpinner, categorySpinner, halalSpinner;
    /**
     * Full product list from the latest request. getShopProducts replaces it with a new empty list
     * before sending, so it stays empty until a successful response arrives.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * List currently given to the adapter. When the category is All and no later filter builds a
     * new list, it is the same object as productList, so an in-place sort on it also reorders
     * productList.
     */
    List<Product> filteredList = new ArrayList<>();
    /**
     * A new adapter is created on every rebuild and on each successful response; getAdapter hands
     * out whichever was created last.
     */
    public RVAdapterShopProduct adapter;
    /**
     * Gets a three-column GridLayoutManager in onCreateView; it is hidden when filterCategory or
     * filterHalal ends with no products, or when the server reports failure.
     */
    public RecyclerView recyclerView;
    /**
     * Progress overlay shown while the product request is in flight and shared with the adapter
     * through getHUD.
     */
    public KProgressHUD hud;

    /**
     * Found in the hosting activity's layout rather than in this fragment's view, so its lookups
     * depend on the activity and not on the inflated fragment layout.
     */
    public Toolbar toolbar2;
    /**
     * Title view inside the activity's toolbar; onCreateView sets it and onResume sets it again to
     * shopName.
     */
    public TextView titleTextView;


    /**
     * Inflates the layout, binds views, fills the spinners before attaching their listeners, sets
     * fonts and starts the product request. The request is asynchronous, so productList is still
     * empty when this method returns, and the grid is filled later by the response callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shop_product, container, false);

        // These views come from this fragment's own layout and are valid only once it has been
        // inflated; every rebuild method touches them, so none of those methods can run before
        // onCreateView.
        shopDescriptionTextView = view.findViewById(R.id.shopDescriptionTextView);
        emptyShopTextView = view.findViewById(R.id.emptyShopTextView);
        shopLogoImageView = view.findViewById(R.id.shopLogoImageView);
        emptyShopImageView = view.findViewById(R.id.emptyShopImageView);
        nameSpinner = view.findViewById(R.id.nameSpinner);
        priceSpinner = view.findViewById(R.id.priceSpinner);
        categorySpinner = view.findViewById(R.id.categorySpinner);
        halalSpinner = view.findViewById(R.id.halalSpinner);
        recyclerView = view.findViewById(R.id.recyclerView);

        // getActivity() must be non-null and its layout must contain toolbar2 with cartImageView2
        // and toolBarTitle2TextView; otherwise these lookups return null and the calls that follow
        // throw NullPointerException.
        toolbar2 = getActivity().findViewById(R.id.toolbar2);
        ImageView cartImageView = toolbar2.findViewById(R.id.cartImageView2);
        titleTextView = toolbar2.findViewById(R.id.toolBarTitle2TextView);

        // shopName must already be set; a null value gives an empty title because TextView treats
        // null text as empty.
        titleTextView.setText(shopName);
        // Shows the activity's cart icon while this screen is up; nothing in this class hides it
        // again.
        cartImageView.setVisibility(View.VISIBLE);


        // The HUD must exist before getShopProducts runs further down, since that method shows it
        // immediately.
        hud = Utilities.setUpHUD(getActivity(), hud);

        //setting the recyclerview layout manager
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        // Three product cells per row; the span count is fixed and does not depend on screen
        // width.
        recyclerView.setLayoutManager(layoutManager);

        // Empty-state views start hidden; only the response callback's failure branch or a
        // category or halal rebuild that ends with no products makes them visible again.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);


        //Setting up the spinners
        setupNameSpinner();
        // Each setup call installs an adapter whose first entry matches no filter branch, so the
        // name, price and halal spinners open on a choice that changes nothing, and the category
        // spinner opens on All.
        setupPriceSpinner();
        setupCategorySpinner();
        setupHalalSpinner();


        // Logo and description stay hidden; the description text set below is kept in the view,
        // but nothing in this class makes it visible.
        shopLogoImageView.setVisibility(View.GONE);
        shopDescriptionTextView.setVisibility(View.GONE);

        //Setting the shop description
        shopDescriptionTextView.setText(shopDescription);

        //Get products for the Shop
        getShopProducts(shopID,shopName);


        //SETTING TYPEFACES
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
        // One asset font shared by the description and empty-state text; the spinner adapters load
        // their own copy each time they bind a row.
        shopDescriptionTextView.setTypeface(myFont);
        emptyShopTextView.setTypeface(myFont);

        //SPINNER'S ON CLICK
        //Name spinner
        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapters hold Strings, so toString returns the label exactly as displayed,
                // which is what the resource comparisons below rely on.
                String chosenOption = adapterView.getItemAtPosition(i).toString();

                // The first entry matches neither branch, so when Android reports the initial
                // selection after layout nothing happens and no discount filter is applied.
                if(chosenOption.equals(getString(R.string.discountPrice)))
                {
                    // Keeps only products whose discount price is above zero, while still applying
                    // the selected category, halal and price choices.
                    showDiscountProducts();
                }
                else if(chosenOption.equals(getString(R.string.regularPrice)))
                {
                    // Keeps only products whose discount price is exactly zero, with the same
                    // category, halal and price handling as the discount path.
                    showRegularProducts();
                }
            }

            // Losing the selection leaves the grid as it is; the same holds for all four spinners.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Price Spinner
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String chosenOption = adapterView.getItemAtPosition(i).toString();

                // The first entry matches neither label, so the grid keeps its current order until
                // a direction is picked.
                if(chosenOption.equals(getString(R.string.lowhigh)))
                {
                    // priceLH applies category, halal and discount choices and then always sorts
                    // low to high, whatever the list looked like before.
                    priceLH();
                }
                else if(chosenOption.equals(getString(R.string.highlow)))
                {
                    // priceHL runs the same filters as priceLH and then always sorts high to low.
                    priceHL();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Category Spinner
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String chosenOption = adapterView.getItemAtPosition(i).toString();

                // Labels of one character or fewer are ignored; any longer label goes to
                // filterCategory, including the All entry when its text passes this check. Because
                // Android reports the initial selection after layout, this can run while the
                // request is still in flight: productList is empty, so the empty state appears
                // until a success response makes the grid visible again.
                if(chosenOption.length()>1)
                    filterCategory(chosenOption);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Halal Spinner
        halalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String chosenOption = adapterView.getItemAtPosition(i).toString();

                System.out.println("Halal Item: " + chosenOption);

                // Same length check as the category spinner. If the first entry passes it,
                // filterHalal runs with a label that equals neither yes nor no, so it skips the
                // halal step and only reapplies the other choices.
                if(chosenOption.length()>1) {
                    System.out.println("Called Halal filter");
                    // filterHalal takes the halal choice from this argument but reads the
                    // category, price and discount choices from their spinners.
                    filterHalal(chosenOption);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        return view;
    }

    /**
     * Re-applies the shop title each time the fragment resumes, because the title view belongs to
     * the activity's toolbar rather than to this fragment's view.
     */
    @Override
    public void onResume() {
        System.out.println("Got in onResume of ShopProductFragment");
        super.onResume();
        // titleTextView is bound in onCreateView, which the fragment lifecycle runs before
        // onResume, so it is non-null here.
        titleTextView.setText(shopName);


    }


    /**
     * Fills nameSpinner with a first entry followed by the discount and regular-price options. The
     * onCreateView listener, priceLH, priceHL, filterCategory and filterHalal recognise the last
     * two by comparing with R.string.discountPrice and R.string.regularPrice.
     */
    public void setupNameSpinner()
    {
        //Adding choices to the spinner
        List<String> options = new ArrayList<>();
        // The first entry must stay first and must not equal either option's text, so the spinner
        // can open on a choice that triggers no filter.
        options.add(getString(R.string.chooseAFilter));
        options.add(getString(R.string.discountPrice));
        options.add(getString(R.string.regularPrice));

        // Anonymous ArrayAdapter subclass so that both the closed spinner and its drop-down rows
        // use the asset font at 12sp.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item,options)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter's view for simple_spinner_item is a TextView, so the casts below
                // hold; a custom row layout would need a different lookup.
                View v = super.getView(position, convertView, parent);

                // Loads the font from assets on every call, which happens each time a row is
                // bound.
                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Drop-down rows get the same font and size as the closed spinner, so the open
                // list matches the selected label.
                View v =super.getDropDownView(position, convertView, parent);

                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }
        };
        // Drop-down rows use the platform drop-down layout, which getDropDownView then restyles.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching the adapter selects position 0, which is why the initial listener call sees
        // the first entry.
        nameSpinner.setAdapter(dataAdapter);
    }

    /**
     * Same structure as setupNameSpinner: a first entry followed by low-to-high and high-to-low.
     * The price listener and every rebuild method that sorts by price recognise these entries
     * through R.string.lowhigh and R.string.highlow.
     */
    public void setupPriceSpinner()
    {
        //Adding choices to the spinner
        List<String> options = new ArrayList<>();
        // While this first entry is selected, the rebuild methods other than priceLH and priceHL
        // leave the list in the order their filters produced.
        options.add(getString(R.string.chooseAPriceRange));
        options.add(getString(R.string.lowhigh));
        options.add(getString(R.string.highlow));

        // Same styling subclass as the other spinners; each of the four adapters carries its own
        // copy of these two overrides.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item,options)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner shows the selected label through this view.
                View v = super.getView(position, convertView, parent);

                // A new Typeface object is created per bound row; the same pattern repeats in all
                // four spinner adapters.
                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Styles each row of the open price list the same way as the closed view.
                View v =super.getDropDownView(position, convertView, parent);

                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }
        };
        // Platform drop-down row layout, restyled by getDropDownView above.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching selects the first entry, so no price sort applies until the user picks a
        // direction.
        priceSpinner.setAdapter(dataAdapter);
    }

    /**
     * Lists All first and then sixty-five category labels. The category chains in the rebuild
     * methods turn these labels back into the fixed category strings the server returns, so a new
     * category needs an entry here and a matching branch in each chain.
     */
    public void setupCategorySpinner()
    {
        //Adding choices to the spinner
        List<String> options = new ArrayList<>();
        // All must stay distinct from every category label, because each rebuild method treats it
        // as the signal to skip category filtering.
        options.add(getString(R.string.all));
        // Label order here sets only the display order; the chains match by text, not position.
        options.add(getString(R.string.categoryFoodShelf));
        options.add(getString(R.string.categoryDairy));
        options.add(getString(R.string.categoryBakery));
        options.add(getString(R.string.categoryPantry));
        options.add(getString(R.string.categoryCereals));
        options.add(getString(R.string.categorySnacks));
        options.add(getString(R.string.categoryCannedFood));
        options.add(getString(R.string.categoryReadyToEat));
        options.add(getString(R.string.categoryPasta));
        options.add(getString(R.string.categoryDriedNuts));
        options.add(getString(R.string.categoryOlives));
        options.add(getString(R.string.categoryDesserts));
        options.add(getString(R.string.categoryRice));
        options.add(getString(R.string.categorySpices));
        options.add(getString(R.string.categoryBreakfast));
        options.add(getString(R.string.categoryCooking));
        options.add(getString(R.string.categoryFlavoring));
        options.add(getString(R.string.categoryJuices));
        options.add(getString(R.string.categoryHealthDrinks));
        options.add(getString(R.string.categoryEnergyDrinks));
        options.add(getString(R.string.categoryDrinkingWater));
        options.add(getString(R.string.categoryCoconutWater));
        options.add(getString(R.string.categorySoftDrinks));
        options.add(getString(R.string.categoryChocolateMaltDrinks));
        options.add(getString(R.string.categoryFreshFruits));
        options.add(getString(R.string.categoryCannedFruits));
        options.add(getString(R.string.categoryFreshVegetables));
        options.add(getString(R.string.categoryCannedVegetables));
        options.add(getString(R.string.categoryPoultry));
        options.add(getString(R.string.categoryBeefMutton));
        options.add(getString(R.string.categoryFishSeafood));
        options.add(getString(R.string.categoryBeauty));
        options.add(getString(R.string.categoryHairCare));
        options.add(getString(R.string.categoryOralCare));
        options.add(getString(R.string.categorySkinCare));
        options.add(getString(R.string.categoryMenCare));
        options.add(getString(R.string.categoryBodyCare));
        options.add(getString(R.string.categoryFacialCare));
        options.add(getString(R.string.categoryFemaleCare));
        options.add(getString(R.string.categoryHandWash));
        options.add(getString(R.string.categoryBabyPampers));
        options.add(getString(R.string.categoryBabyFood));
        options.add(getString(R.string.categoryMaternityCare));
        options.add(getString(R.string.categoryBabyToilet));
        options.add(getString(R.string.categoryBabyFormula));
        options.add(getString(R.string.categoryBabyLaundry));
        options.add(getString(R.string.categoryBabyToys));
        options.add(getString(R.string.categoryBabyBodyCare));
        options.add(getString(R.string.categoryFirstAid));
        options.add(getString(R.string.categoryMedicines));
        options.add(getString(R.string.categoryNutrition));
        options.add(getString(R.string.categoryHealthSupplements));
        options.add(getString(R.string.categoryFitness));
        options.add(getString(R.string.categoryToilet));
        options.add(getString(R.string.categoryFloor));
        options.add(getString(R.string.categoryKitchen));
        options.add(getString(R.string.categoryLaundry));
        options.add(getString(R.string.categoryAirCare));
        options.add(getString(R.string.categoryHousehold));
        options.add(getString(R.string.categoryPapersTissues));
        options.add(getString(R.string.categoryPestControl));
        options.add(getString(R.string.categoryUtensils));
        options.add(getString(R.string.categoryPets));
        options.add(getString(R.string.categoryIT));
        options.add(getString(R.string.categoryGems));

        // Same styling subclass as the name and price spinners, applied to the long category list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item,options)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner view, styled with the asset font at 12sp.
                View v = super.getView(position, convertView, parent);

                // Because the font is loaded per bind, scrolling the sixty-six-entry drop-down
                // creates a Typeface for every row it renders.
                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Drop-down rows for the category list, styled the same as the closed view.
                View v =super.getDropDownView(position, convertView, parent);

                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }
        };
        // Platform drop-down row layout for the category list.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching selects All, so the grid starts unfiltered by category.
        categorySpinner.setAdapter(dataAdapter);
    }

    /**
     * Fills halalSpinner with a first entry followed by yes and no. The rebuild methods compare
     * the selection with R.string.yes and R.string.no and then match each product's isHalal
     * against fixed text.
     */
    public void setupHalalSpinner()
    {
        //Adding choices to the spinner
        List<String> options = new ArrayList<>();
        // The first entry must differ from both yes and no, so that selecting it applies no halal
        // filter.
        options.add(getString(R.string.chooseAHalalFilter));
        options.add(getString(R.string.yes));
        options.add(getString(R.string.no));

        // Same styling subclass as the other three spinners.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item,options)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed halal spinner view, styled with the asset font.
                View v = super.getView(position, convertView, parent);

                // Loads the font again on each bind, as in the other adapters.
                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Drop-down rows for the halal choices, styled to match.
                View v =super.getDropDownView(position, convertView, parent);

                Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(type);
                ((TextView) v).setTextSize(12);

                return v;
            }
        };
        // Platform drop-down row layout for the halal list.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching selects the first entry, so the grid starts with no halal filter.
        halalSpinner.setAdapter(dataAdapter);
    }


    /**
     * Rebuilds filteredList from productList in a fixed order: category, discount above zero,
     * halal, then an optional price sort, and always attaches a new adapter. Example: category
     * All, halal yes, price low to high; halal products with discounts 0, 10 and 5 leave the two
     * discounted ones, ordered by PriceComparatorLH.
     */
    public void showDiscountProducts()
    {
        // getSelectedItem is non-null because every spinner has a non-empty adapter and a
        // selection before any listener can fire.
        String category = categorySpinner.getSelectedItem().toString();
        // All skips category filtering and starts from productList itself, not from a copy.
        if(!category.equals(getString(R.string.all)))
        {
            // Turns the spinner's resource label into the exact Category text stored from the
            // server. The match is case-sensitive and character for character. A label that
            // matches no branch leaves filteredList holding the previous rebuild's result.
            if(category.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
        }
        else
            filteredList = productList;

        // Strictly greater than zero: a discount price of 0 counts as not discounted, so discounts
        // 0, 15 and 40 keep the last two. The filter builds a new list, so sorting after this
        // point never touches productList.
        filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());


        //Filtering based on Halal
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halal);

        // Compares the spinner label with the yes resource but the product field with the literal
        // Yes, so isHalal must hold exactly Yes or No as received. With a halal choice made, a
        // product holding any other value is dropped.
        if(halal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " + halal);
            // Filtering keeps the list's existing order, so only the price step below can reorder
            // the result.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if(halal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " + halal);
            // Keeps only products whose isHalal is exactly No.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " + halal);
        }




        // Price order is applied last, after every filter has narrowed the list, so no later step
        // can undo it.
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + price);

        if(price.equals(getString(R.string.lowhigh))){
            System.out.println("Filtered list for price L-H: " + price);
            // Collections.sort is stable, so products the comparator ranks equal keep the order
            // the filters left them in.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if(price.equals(getString(R.string.highlow))){
            System.out.println("Filtered list for price H-L: " + price);
            // High-to-low ordering comes entirely from Product.PriceComparatorHL; this method only
            // chooses which comparator runs.
            Collections.sort(filteredList, new Product.PriceComparatorHL());

        }
        else {
            System.out.println("No choice for price: " + price);
        }



        //Finally, display the list
        adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
        // Replaces the whole adapter instead of updating the old one, so the grid redraws from the
        // new list and its scroll position starts again.
        recyclerView.setAdapter(adapter);
        // This path has no empty check: an empty result shows an empty grid with the empty-state
        // views hidden.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // Shows the grid again in case an earlier category or halal rebuild hid it for an empty
        // result.
        recyclerView.setVisibility(View.VISIBLE);
    }



    /**
     * Mirror of showDiscountProducts that keeps only products whose discount price equals zero;
     * the category, halal and price steps and their order are the same.
     */
    public void showRegularProducts()
    {
        // Reads the category from its spinner on every call, so a later category change is picked
        // up the next time this runs.
        String category = categorySpinner.getSelectedItem().toString();
        // All starts from productList itself; the discount filter below creates a separate list
        // before any sorting.
        if(!category.equals(getString(R.string.all)))
        {
            // Same label-to-category mapping as in showDiscountProducts; an unmatched label keeps
            // the previous filteredList.
            if(category.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
        }
        else
            filteredList = productList;

        // Exact equality with zero: discounts 0, 0 and 20 leave the first two. A negative discount
        // price passes neither this filter nor the discount path's check, so such a product shows
        // in neither view.
        filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());


        //Filtering based on Halal
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halal);

        // The halal step matches the literal Yes and No, the same as in the discount path.
        if(halal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " + halal);
            // Keeps only products whose isHalal is exactly Yes; the new list keeps the existing
            // order.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if(halal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " + halal);
            // Keeps only products whose isHalal is exactly No.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " + halal);
        }




        // The price sort is optional here; with the first entry selected, server order survives
        // the filters.
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + price);

        if(price.equals(getString(R.string.lowhigh))){
            System.out.println("Filtered list for price L-H: " + price);
            // Stable sort, so regular-priced items with equal comparator keys stay in their
            // filtered order.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if(price.equals(getString(R.string.highlow))){
            System.out.println("Filtered list for price H-L: " + price);
            // High-to-low ordering decided entirely by Product.PriceComparatorHL.
            Collections.sort(filteredList, new Product.PriceComparatorHL());

        }
        else {
            System.out.println("No choice for price: " + price);
        }



        //Finally, display the list
        adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
        // A new adapter replaces the previous one on every call.
        recyclerView.setAdapter(adapter);
        // No empty check on this path; an empty result leaves the empty-state views hidden.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // Shows the grid again after any earlier rebuild that hid it.
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds filteredList from the category, sorts it by name with NameComparatorAscending,
     * filters by halal, then optionally re-sorts by price. Unlike the other rebuild methods, it
     * compares productCategory directly with the spinner's label, and it compares isHalal with the
     * yes and no resources rather than the literals Yes and No.
     */
    public void productsInAscending()
    {
        // The category label is read once and captured by the lambda below, so it must stay
        // effectively final.
        String category = categorySpinner.getSelectedItem().toString();
        // Direct comparison: only products whose Category text equals the displayed label are
        // kept, with no mapping through the category chain.
        if(!category.equals(getString(R.string.all))) {
            filteredList = Stream.of(productList).filter(x -> x.productCategory.equals(category)).collect(Collectors.toList());
        }
        else
            filteredList = productList;

        // When the category is All, filteredList is productList, so this sort also reorders
        // productList in place.
        Collections.sort(filteredList,new Product.NameComparatorAscending());

        //Filtering based on Halal
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halal);

        // The spinner label is compared with the yes resource to choose the branch.
        if(halal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " + halal);
            // Compares isHalal with the resource text, so products match only when the server's
            // Halal value equals that resource string.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals(getString(R.string.yes))).collect(Collectors.toList());
        }
        else if(halal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " + halal);
            // Same rule for no: the match is against the no resource's text, not the literal No.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals(getString(R.string.no))).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " + halal);
        }




        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + price);

        // Because Collections.sort is stable, a price sort here keeps alphabetical order among
        // products the price comparator ranks equal; two items at the same price stay in name
        // order.
        if(price.equals(getString(R.string.lowhigh))){
            System.out.println("Filtered list for price L-H: " + price);
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if(price.equals(getString(R.string.highlow))){
            System.out.println("Filtered list for price H-L: " + price);
            // High-to-low sort; ties keep the ascending name order set earlier.
            Collections.sort(filteredList, new Product.PriceComparatorHL());

        }
        else {
            System.out.println("No choice for price: " + price);
        }



        //Finally, display the list
        adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
        // New adapter over the name-sorted, filtered list.
        recyclerView.setAdapter(adapter);
        // No empty check here; an empty result leaves the empty-state views hidden.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // Shows the grid again in case an earlier rebuild hid it.
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as productsInAscending, but the category goes through the fixed label-to-category
     * chain and the name sort uses NameComparatorDescending; the halal step matches the literal
     * Yes and No.
     */
    public void productsInDescending()
    {
        // Reads the category from its spinner; the print on the next line only logs it.
        String category = categorySpinner.getSelectedItem().toString();
        System.out.println("Category: " + category);
        // All skips the chain and uses productList directly.
        if(!category.equals(getString(R.string.all))) {
            System.out.println("Filtered for Category: " + category);
            // Label-to-category mapping; a label with no branch here leaves filteredList as the
            // previous rebuild left it.
            if(category.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
        }
        else {
            System.out.println("Didn't filter for Category: " + category);
            // Aliases productList, so the name sort that follows also reorders productList.
            filteredList = productList;
        }

        // Sorting by name happens before the halal and price steps: halal filtering keeps this
        // order, and a stable price sort keeps it among equal prices.
        Collections.sort(filteredList,new Product.NameComparatorDescending());

        //Filtering based on Halal
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halal);

        // The branch is chosen by comparing the spinner label with the yes and no resources.
        if(halal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " + halal);
            // Matches the literal Yes; the result is a new list, so the price sort below no longer
            // affects productList.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if(halal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " + halal);
            // Matches the literal No.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " + halal);
        }




        // Price direction is read last, so it takes priority over the descending name order
        // wherever prices differ.
        String price = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + price);

        if(price.equals(getString(R.string.lowhigh))){
            System.out.println("Filtered list for price L-H: " + price);
            // Stable sort: products ranked equal keep descending name order.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if(price.equals(getString(R.string.highlow))){
            System.out.println("Filtered list for price H-L: " + price);
            // High-to-low by PriceComparatorHL; ties keep descending name order.
            Collections.sort(filteredList, new Product.PriceComparatorHL());

        }
        else {
            System.out.println("No choice for price: " + price);
        }



        //Finally, display the list
        adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
        // New adapter over the result.
        recyclerView.setAdapter(adapter);
        // No empty check here either; an empty result gives an empty grid.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // Shows the grid again in case an earlier rebuild hid it.
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * Runs when the price spinner picks low to high: category, then halal, then the name spinner's
     * discount or regular choice, and finally an unconditional PriceComparatorLH sort. It does not
     * read priceSpinner, since its caller already fixed the direction.
     */
    public void priceLH()
    {
        // Category comes from its spinner, so changing price keeps the current category.
        String category = categorySpinner.getSelectedItem().toString();
        // All takes the else branch and starts from productList itself.
        if(!category.equals(getString(R.string.all)))
        {
            // Label-to-category mapping; an unmatched label keeps the previous filteredList.
            if(category.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
        }
        else
            filteredList = productList;



        //Filtering based on Halal
        String halal = halalSpinner.getSelectedItem().toString();
        // Halal is applied before the discount choice; both are plain filters, so their order does
        // not change the final set.
        System.out.println("Halal: " + halal);

        // Branch chosen by comparing the spinner label with the yes and no resources.
        if(halal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " + halal);
            // Keeps only products whose isHalal is exactly Yes.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if(halal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " + halal);
            // Keeps only products whose isHalal is exactly No.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " + halal);
        }



        // nameSpinner holds discount choices, so this step narrows by discount price, not by name:
        // discount keeps values above zero, regular keeps exactly zero, and the first entry keeps
        // all.
        String name = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + name);

        if(name.equals(getString(R.string.discountPrice))){
            System.out.println("Filtered list for name A: " + name);
            // Example: discounts 0, 12 and 0 leave only the product with 12.
            filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());
        }
        else if(name.equals(getString(R.string.regularPrice))){
            System.out.println("Filtered list for name Z: " + name);
            // Example: discounts 0, 12 and 0 leave the two products with 0.
            filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());

        }
        else {
            System.out.println("No choice for name: " + name);
        }

        //Finally, display the list
        Collections.sort(filteredList, new Product.PriceComparatorLH());
        // The sort just before this runs even when no step built a new list; with category All and
        // no halal or discount choice, that sort reorders productList itself.
        adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
        // New adapter over the price-sorted list; the previous adapter is dropped.
        recyclerView.setAdapter(adapter);
        // No empty check on this path; an empty result shows an empty grid.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // Shows the grid again after any earlier empty-state switch.
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of priceLH that ends with PriceComparatorHL; the filter steps and their order
     * are the same.
     */
    public void priceHL()
    {
        // Category comes from its spinner, so a direction change keeps the current category.
        String category = categorySpinner.getSelectedItem().toString();
        // All starts from productList itself, so the final sort can reorder it when nothing else
        // builds a new list.
        if(!category.equals(getString(R.string.all)))
        {
            // Label-to-category mapping shared with priceLH; an unmatched label keeps the previous
            // filteredList.
            if(category.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
        }
        else
            filteredList = productList;



        //Filtering based on Halal
        String halal = halalSpinner.getSelectedItem().toString();
        // Halal choice read from its spinner at call time.
        System.out.println("Halal: " + halal);

        // Compares the label with the yes and no resources to choose the branch.
        if(halal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " + halal);
            // Keeps only products whose isHalal is exactly Yes.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if(halal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " + halal);
            // Keeps only products whose isHalal is exactly No.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " + halal);
        }



        // Discount choice from nameSpinner, applied after halal and before the sort.
        String name = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + name);

        // Discount entry keeps discount prices above zero.
        if(name.equals(getString(R.string.discountPrice))){
            System.out.println("Filtered list for name A: " + name);
            // New list with only discounted products, in their current order.
            filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());
        }
        else if(name.equals(getString(R.string.regularPrice))){
            System.out.println("Filtered list for name Z: " + name);
            // New list with only products whose discount price equals zero.
            filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());

        }
        else {
            System.out.println("No choice for name: " + name);
        }

        //Finally, display the list
        Collections.sort(filteredList, new Product.PriceComparatorHL());
        // New adapter over the high-to-low result.
        adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
        recyclerView.setAdapter(adapter);
        // No empty check; an empty result shows an empty grid with the empty-state views hidden.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // Shows the grid again in case a category or halal rebuild hid it.
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on each category choice. The label arrives as an argument, while the halal, price and
     * discount choices are read from their spinners, in that order. The price sort comes before
     * the discount filter, but filtering keeps order, so the result stays sorted. Unlike the show
     * and price methods, this one checks for an empty result and switches to the empty-state
     * views.
     */
    public void filterCategory(String category)
    {
        // All takes the else branch, which repeats the halal, price and discount steps on the full
        // productList.
        if(!category.equals(getString(R.string.all))) {

            System.out.println("Category: " + category);

            // Label-to-category mapping; a label with no branch keeps the previous rebuild's
            // filteredList and the later steps run on that.
            if(category.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());



            //Filtering based on Halal
            String halal = halalSpinner.getSelectedItem().toString();
            // Halal choice read from its spinner; this is the first step after the category.
            System.out.println("Halal: " + halal);

            // Branch chosen by comparing the label with the yes and no resources; the first entry
            // matches neither and skips the step.
            if(halal.equals(getString(R.string.yes))){
                System.out.println("Filtered list for halal: " + halal);
                // Keeps only products whose isHalal is exactly Yes.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
            }
            else if(halal.equals(getString(R.string.no))){
                System.out.println("Didn't Filter list for halal: " + halal);
                // Keeps only products whose isHalal is exactly No.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for halal: " + halal);
            }




            // Price direction read from its spinner; with the first entry selected, the filtered
            // order is kept.
            String price = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: " + price);

            // Low-to-high branch.
            if(price.equals(getString(R.string.lowhigh))){
                System.out.println("Filtered list for price L-H: " + price);
                // Stable sort over the category and halal result.
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if(price.equals(getString(R.string.highlow))){
                System.out.println("Filtered list for price H-L: " + price);
                // High-to-low sort over the same result.
                Collections.sort(filteredList, new Product.PriceComparatorHL());

            }
            else {
                System.out.println("No choice for price: " + price);
            }




            // Discount choice applied after sorting; removing items does not disturb the sorted
            // order of those that remain.
            String name = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: " + name);

            // Discount entry keeps discount prices above zero.
            if(name.equals(getString(R.string.discountPrice))){
                System.out.println("Filtered list for name A: " + name);
                // Example: after a low-to-high sort of items with discounts 0, 5 and 8, the two
                // discounted items remain in their sorted order.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());
            }
            else if(name.equals(getString(R.string.regularPrice))){
                System.out.println("Filtered list for name Z: " + name);
                // Regular entry keeps discount prices equal to zero.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());

            }
            else {
                System.out.println("No choice for name: " + name);
            }
        }
        else {
            // Starts from productList itself; if no halal choice is made, the price sort below
            // reorders productList in place.
            filteredList = productList;

            //Filtering based on Halal
            String halal = halalSpinner.getSelectedItem().toString();
            System.out.println("Halal: " + halal);

            // Same halal rule as the category branch, applied to the whole product list.
            if(halal.equals(getString(R.string.yes))){
                System.out.println("Filtered list for halal: " + halal);
                // Keeps only products whose isHalal is exactly Yes, as a new list.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
            }
            else if(halal.equals(getString(R.string.no))){
                System.out.println("Didn't Filter list for halal: " + halal);
                // Keeps only products whose isHalal is exactly No.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for halal: " + halal);
            }




            // Price direction applied to the unfiltered or halal-filtered full list.
            String price = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: " + price);

            if(price.equals(getString(R.string.lowhigh))){
                System.out.println("Filtered list for price L-H: " + price);
                // Stable low-to-high sort.
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if(price.equals(getString(R.string.highlow))){
                System.out.println("Filtered list for price H-L: " + price);
                // Stable high-to-low sort.
                Collections.sort(filteredList, new Product.PriceComparatorHL());

            }
            else {
                System.out.println("No choice for price: " + price);
            }




            // Discount choice is the last step in this branch too.
            String name = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: " + name);

            // Discount entry keeps discount prices above zero.
            if(name.equals(getString(R.string.discountPrice))){
                System.out.println("Filtered list for name A: " + name);
                // New list of discounted products, in sorted order.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());
            }
            else if(name.equals(getString(R.string.regularPrice))){
                System.out.println("Filtered list for name Z: " + name);
                // New list of products with a discount price of zero.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());

            }
            else {
                System.out.println("No choice for name: " + name);
            }
        }

        //Finally, display the list
        if(filteredList.size()>0) {
            // A non-empty result hides the empty state and shows a new adapter. Example: a
            // category with three products, two of them halal, with halal yes chosen, leaves two
            // items here.
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The adapter is replaced only when there is something to show.
            adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
            recyclerView.setAdapter(adapter);
        }
        else {
            // Empty result: the old adapter stays attached, but the grid is hidden behind the
            // empty-state image and text.
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each halal choice: the choice is passed in, and category, price and discount are
     * read from their spinners. It uses the same step order and empty handling as filterCategory,
     * but prints nothing for the halal step, and an argument equal to neither yes nor no skips
     * that step silently.
     */
    public void filterHalal(String halal)
    {
        // Category comes from the spinner here, while filterCategory receives it as an argument.
        String category = categorySpinner.getSelectedItem().toString();
        //Filter by category
        if(!category.equals(getString(R.string.all))) {

            // Label-to-category mapping; an unmatched label keeps the previous filteredList for
            // the steps that follow.
            if(category.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(category.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());



            //Filtering based on Halal

            if(halal.equals(getString(R.string.yes))){
                // Uses the argument rather than halalSpinner; keeps only products whose isHalal is
                // exactly Yes.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
            }
            else if(halal.equals(getString(R.string.no))){
                // Keeps only products whose isHalal is exactly No; any other argument leaves the
                // category result unfiltered.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
            }




            // Price direction read from its spinner after the halal step.
            String price = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: " + price);

            // Low-to-high branch.
            if(price.equals(getString(R.string.lowhigh))){
                System.out.println("Filtered list for price L-H: " + price);
                // Stable sort, so ties keep their category and halal order.
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if(price.equals(getString(R.string.highlow))){
                System.out.println("Filtered list for price H-L: " + price);
                // High-to-low by PriceComparatorHL.
                Collections.sort(filteredList, new Product.PriceComparatorHL());

            }
            else {
                System.out.println("No choice for price: " + price);
            }




            // Discount choice from nameSpinner, applied after sorting.
            String name = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: " + name);

            // Discount entry keeps discount prices above zero.
            if(name.equals(getString(R.string.discountPrice))){
                System.out.println("Filtered list for name A: " + name);
                // New list of discounted products, in their sorted order.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());
            }
            else if(name.equals(getString(R.string.regularPrice))){
                System.out.println("Filtered list for name Z: " + name);
                // New list of products with a discount price of zero.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());

            }
            else {
                System.out.println("No choice for name: " + name);
            }
        }
        else {
            // Starts from productList itself; with the first entry as the argument, the price sort
            // below reorders productList.
            filteredList = productList;

            //Filtering based on Halal


            if(halal.equals(getString(R.string.yes))){
                // Keeps only products whose isHalal is exactly Yes, as a new list.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
            }
            else if(halal.equals(getString(R.string.no))){
                // Keeps only products whose isHalal is exactly No.
                filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
            }




            // Price direction applied to the full or halal-filtered list.
            String price = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: " + price);

            if(price.equals(getString(R.string.lowhigh))){
                System.out.println("Filtered list for price L-H: " + price);
                // Stable low-to-high sort.
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if(price.equals(getString(R.string.highlow))){
                System.out.println("Filtered list for price H-L: " + price);
                // Stable high-to-low sort.
                Collections.sort(filteredList, new Product.PriceComparatorHL());

            }
            else {
                System.out.println("No choice for price: " + price);
            }




            // Discount choice is the last filter here as well.
            String name = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: " + name);

            if(name.equals(getString(R.string.discountPrice))){
                System.out.println("Filtered list for name A: " + name);
                // Keeps discount prices above zero.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());
            }
            else if(name.equals(getString(R.string.regularPrice))){
                System.out.println("Filtered list for name Z: " + name);
                // Keeps discount prices equal to zero.
                filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());

            }
            else {
                System.out.println("No choice for name: " + name);
            }
        }

        //Finally, display the list

        if(filteredList.size()>0) {
            // Non-empty result: hide the empty state and show the grid before attaching the new
            // adapter.
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // New adapter over the result; the previous one is dropped.
            adapter = new RVAdapterShopProduct(filteredList, getContext(),false,this);
            recyclerView.setAdapter(adapter);
        }
        else {
            // Empty result: show the empty state and hide the grid, keeping the previous adapter
            // attached but out of sight.
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets productList, shows the HUD, builds an HTTP client and a Retrofit instance for this
     * one call, and queues an asynchronous request for the shop's products. The response callback
     * fills productList and attaches an unfiltered adapter, while a failure status shows the empty
     * state. The shopName argument is stored into each Product instead of being read from the
     * response.
     */
    public void getShopProducts(String id, String shopName){

        // Replaced rather than cleared, so a list already held by the current adapter or by
        // filteredList stays untouched.
        productList = new ArrayList<>();

        // Both callbacks below hide the HUD again, so it does not stay up after the call ends.
        Utilities.showHUD(hud);

            // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names,
            // that strict mode rejects.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

        // Timeouts: 20 seconds to connect, 10 to write the request and 30 to read the response;
        // exceeding any of them ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Adds a Connection: close header to every request, asking the server to
                        // close the socket after replying, so OkHttp does not reuse that
                        // connection.
                        Request original = chain.request();

                        Request.Builder builder = original.newBuilder()
                                .addHeader("Connection", "close");

                        Request request = builder.build();
                        // proceed sends the rebuilt request with the added header; the unmodified
                        // original is not sent.
                        return chain.proceed(request);
                    }
                })
                .build();

        // A new client and Retrofit instance are built on every call to this method, so nothing is
        // shared between requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://grocery-api.example/App Scripts/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // ShopInterface defines the endpoint; the shop id is the only argument passed here.
        ShopInterface api = retrofit.create(ShopInterface.class);

        // Requests a raw JsonObject, which the callback below unpacks field by field instead of
        // mapping it to a model class.
        Call<JsonObject> call = api.getShopProducts(id);

        // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which is why they can change views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Hidden first so it disappears on every outcome, including an empty body or an
                // exception during parsing.
                Utilities.hideHUD(hud);

                // Retrofit leaves body null for non-2xx responses; the method then returns with
                // the grid and the empty-state views unchanged.
                if (response.body() == null) {
                    return;
                }

                System.out.println("Response: " + response.body().toString());
                // The body must carry a string status. success and failure are the two handled
                // values; any other value leaves the views unchanged.
                String status = response.body().getAsJsonPrimitive("status").getAsString();

                if(status.equals("success"))
                {
                    // Makes the grid visible again, since a category or halal choice made while
                    // productList was still empty may have switched to the empty state.
                    emptyShopImageView.setVisibility(View.GONE);
                    emptyShopTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);


                    // Each element must be an object with ID, Name, Description, Halal, Price,
                    // Discount, Buying_Price, Size, Category, Image, Back_Image and In_Stock, all
                    // readable as strings.
                    JsonArray prod = response.body().getAsJsonArray("products");

                    // Products are added in server order; nothing here sorts them.
                    for(int pr=0; pr<prod.size(); pr++)
                    {

                        String productID = prod.get(pr).getAsJsonObject().get("ID").getAsString();
                        String prodName = prod.get(pr).getAsJsonObject().get("Name").getAsString();
                        String prodDescription = prod.get(pr).getAsJsonObject().get("Description").getAsString();
                        // Stored as received; the halal filters expect exactly Yes or No.
                        String prodHalal = prod.get(pr).getAsJsonObject().get("Halal").getAsString();
                        // Price and Discount must be whole-number text: 120 parses to 120, while
                        // 12.5 makes parseInt throw, which ends this callback before the adapter
                        // is set.
                        int prodPrice = Integer.parseInt(prod.get(pr).getAsJsonObject().get("Price").getAsString());
                        int prodDiscount = Integer.parseInt(prod.get(pr).getAsJsonObject().get("Discount").getAsString());
                        // Buying_Price is parsed as a double, so text such as 85.5 keeps its
                        // fraction.
                        double prodBuyingPrice = Double.parseDouble(prod.get(pr).getAsJsonObject().get("Buying_Price").getAsString());
                        String prodSize = prod.get(pr).getAsJsonObject().get("Size").getAsString();
                        // Stored as received; the category chains compare it case-sensitively with
                        // fixed strings.
                        String prodCategory = prod.get(pr).getAsJsonObject().get("Category").getAsString();
                        String prodImage = prod.get(pr).getAsJsonObject().get("Image").getAsString();
                        String prodImageBack = prod.get(pr).getAsJsonObject().get("Back_Image").getAsString();
                        String prodInStock = prod.get(pr).getAsJsonObject().get("In_Stock").getAsString();



                        // shopName comes from the method argument, not from the response.
                        productList.add(new Product(productID, prodName, prodDescription, prodHalal, prodPrice, prodDiscount, prodBuyingPrice, prodSize, prodCategory, shopName, prodImage, prodImageBack, 0, prodInStock));
                    }

                    // ShopProductFragment.this is needed because a bare this would be the
                    // Callback. The adapter gets productList itself with no spinner choice
                    // applied, so choices made before the response arrived do not show until a
                    // spinner changes again.
                    adapter = new RVAdapterShopProduct(productList, getContext(),false,ShopProductFragment.this);
                    recyclerView.setAdapter(adapter);
                }
                else if(status.equals("failure"))
                {
                    // A failure status shows the empty state and hides the grid, leaving
                    // productList empty.
                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Hides the HUD and logs the error. The list and the empty-state views keep
                // whatever state they had before the call.
                Utilities.hideHUD(hud);
                System.out.println("Failed: " + t.getMessage());
            }
        });
    }

////////////////////////Interface
    @Override
    public void updateCartCountMethod(int count) {
        ((MainActivity)getActivity()).createNotificationBadge(count);
    }

    /**
     * Gives the adapter the same progress overlay this fragment shows during loading.
     */
    @Override
    public KProgressHUD getHUD() {
        return hud;
    }

    /**
     * Returns the adapter from the latest rebuild or response, or null before the first one is
     * created.
     */
    @Override
    public RVAdapterShopProduct getAdapter() {
        return adapter;
    }

    /**
     * Always false here; the adapter uses this interface method to ask which screen it is running
     * in.
     */
    @Override
    public boolean fromFavoritesFragment() {
        return false;
    }
}
