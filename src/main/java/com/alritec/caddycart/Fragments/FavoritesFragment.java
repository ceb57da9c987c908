/*
 * Shows a signed-in customer's favorite products in a three-column grid and lets the user narrow
 * and reorder them with four spinners. getProducts fetches the favorites from a web service with
 * Retrofit, parses each JSON entry into a Product, stores them in productList and binds them
 * unfiltered to a new RVAdapterShopProduct. Each spinner listener calls one method that rebuilds
 * filteredList from productList, reading the current selections of the other spinners so that the
 * choices combine. That method then attaches a fresh adapter and switches between the grid and the
 * empty-state image and text. The adapter reports back through the UpdateCartCount methods, which
 * pass the cart count to MainActivity.createNotificationBadge.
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

import androidx.appcompat.app.AppCompatActivity;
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
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Data_Models.Restaurant;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.CustomerInterface;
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
 * Serves as the RVAdapterShopProduct.UpdateCartCount callback for the adapters it creates: every
 * adapter built here receives this fragment as its last constructor argument, giving the adapter
 * access to the HUD, the current adapter, the cart-count update and the fromFavoritesFragment
 * flag. All filtering state lives in the two list fields and in the current selections of the four
 * spinners. No method keeps choices of its own, so any filter method can be rerun at any time and
 * computes its result from productList plus whatever the spinners show at that moment.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount
{

    /**
     * Holds every favorite parsed from the latest successful response, in response order.
     * getProducts swaps in a new empty ArrayList before sending its request, so a filter that runs
     * while the request is pending works on an empty list. Each filter method starts from this
     * list rather than from filteredList. Changing one spinner therefore does not narrow the
     * previous result further; the whole result is recomputed from the full set.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * Result of the most recent filter run, and the list handed to the adapter. The Stream filters
     * reassign it with newly collected lists rather than changing it. When the category choice is
     * All, however, it is assigned productList itself, and until a later Stream step replaces it
     * the two fields refer to one object, so an in-place Collections.sort through filteredList
     * reorders productList too.
     */
    List<Product> filteredList = new ArrayList<>();

    /**
     * The grid of product cells. Every method that checks for an empty result sets it to GONE when
     * the list is empty and VISIBLE otherwise, and gives the two empty-state views the opposite
     * visibility, so exactly one of the two presentations is on screen when such a method
     * finishes.
     */
    public RecyclerView recyclerView;
    /**
     * Empty-state text. onCreateView gives it the bundled regular font and hides it at first, so
     * no empty message appears before the request answers.
     */
    public TextView emptyShopTextView;
    public ImageView emptyShopImageView;

    /**
     * The adapter currently attached to recyclerView. Filter methods replace it with a new
     * RVAdapterShopProduct built around the new list instead of updating the old one, and
     * getAdapter returns whatever was assigned last. In filterCategory and filterHalal an empty
     * result does not replace it, so the previous adapter stays attached but hidden behind the
     * empty-state views.
     */
    public RVAdapterShopProduct adapter;

    /**
     * Offers the price-type choices: a prompt, discounted products and regular-price products. Its
     * listener calls showDiscountProducts or showRegularProducts. priceLH, priceHL, filterCategory
     * and filterHalal read its current selection to keep products whose productDiscountPrice is
     * above zero or exactly zero.
     */
    public Spinner nameSpinner;
    /**
     * Offers a prompt, low-to-high and high-to-low. Its listener calls priceLH or priceHL. Every
     * other filter method reads it to pick which Product price comparator to sort with; priceLH
     * and priceHL ignore it because each has a fixed direction.
     */
    public Spinner priceSpinner;
    /**
     * Holds All followed by the display names of the product categories. Most filter methods map
     * the selected display name to the exact category string stored on Product through a chain of
     * equality checks; productsInAscending instead compares the display name with productCategory
     * directly.
     */
    public Spinner categorySpinner;
    /**
     * Offers a prompt, yes and no. The selected text is compared with the yes and no resource
     * strings. Most methods then keep products whose isHalal holds the literal Yes or No, while
     * the prompt leaves halal status unfiltered.
     */
    public Spinner halalSpinner;
    /**
     * Looked up in the host activity's view hierarchy rather than in this fragment's layout, so it
     * exists beyond this fragment's view. This fragment installs it as the support action bar and
     * sets its title and cart icon visibility.
     */
    public Toolbar toolbar2;
    public TextView titleTextView;
    /**
     * Progress indicator created in onCreateView. It is shown while the favorites request is in
     * flight, hidden first thing in onResponse and in onFailure, and handed to the adapter by
     * getHUD.
     */
    KProgressHUD hud;


    /**
     * Builds the screen in a fixed order: inflate and find views, make the toolbar cart icon
     * visible, set up the HUD, give the grid its layout manager, fill the spinners, start the
     * favorites request, install the toolbar as action bar, and finally attach the spinner
     * listeners. The request is started before the listeners exist. Its callback arrives later and
     * only touches fields that are already assigned by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; passing true would make it try to add a view that already has a parent.
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        emptyShopTextView        =   view.findViewById(R.id.emptyShopTextView);
        emptyShopImageView       =   view.findViewById(R.id.emptyShopImageView);
        nameSpinner              =   view.findViewById(R.id.nameSpinner);
        priceSpinner             =   view.findViewById(R.id.priceSpinner);
        categorySpinner          =   view.findViewById(R.id.categorySpinner);
        halalSpinner             =   view.findViewById(R.id.halalSpinner);
        recyclerView             =   view.findViewById(R.id.recyclerView);
        // Requires the host activity's layout to contain toolbar2, with cartImageView2 and
        // toolBarTitle2TextView inside it. If any is missing, findViewById returns null and the
        // calls on the next lines throw NullPointerException. getActivity() is non-null here
        // because onCreateView runs while the fragment is attached.
        toolbar2                 =   getActivity().findViewById(R.id.toolbar2);
        final ImageView cartImageView =   toolbar2.findViewById(R.id.cartImageView2);
        titleTextView            =   toolbar2.findViewById(R.id.toolBarTitle2TextView);

        cartImageView.setVisibility(View.VISIBLE);

        // setUpHUD is handed the current field value and its return value is what gets stored, so
        // the field ends up referring to whichever instance that helper returns for this activity.
        hud = Utilities.setUpHUD(getActivity(),hud);

        // Three equal columns per row: a list of 7 favorites fills two full rows of three and puts
        // one item in a third row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Both empty-state views start hidden, so neither an empty message nor the empty image
        // appears before the request answers; the response callback or a later filter run decides
        // which presentation to show.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        // Each setup call fills one spinner, with its prompt or All entry first. A spinner starts
        // with position 0 selected, which is that first entry, and the filter methods treat those
        // first entries as applying no filter.
        setupNameSpinner();
        setupPriceSpinner();
        setupCategorySpinner();
        setupHalalSpinner();

        // Without a stored customer no request is sent: productList stays the empty list from its
        // declaration, and the grid stays empty with both empty-state views hidden.
        if(Shared_Preferences.getCurrentCustomer(getContext()) != null)
        {

            // getCurrentCustomer is called a second time here; only the customerID field of the
            // result is used, as the argument for the favorites request.
            Customer currentCustomer = Shared_Preferences.getCurrentCustomer(getContext());

            // The HUD is shown here and again at the start of getProducts, both times through
            // Utilities.showHUD on the same instance, and it is hidden once either callback runs.
            Utilities.showHUD(hud);

            // Sends the request asynchronously and returns at once; productList and the grid are
            // filled later in the response callback, after this method has returned the view.
            getProducts(currentCustomer.customerID);


        }


        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar2);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Loads the regular font from the app's assets folder. Only the empty-state text gets it
        // here; the spinner rows get the same font inside their own adapters.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
        emptyShopTextView.setTypeface(typeface);



        // Price-type listener. The text of the chosen row decides what runs: the discount entry
        // runs showDiscountProducts and the regular-price entry runs showRegularProducts. The
        // prompt row matches neither, so choosing it again leaves the previous result on screen.
        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selection is identified by its display text, not by position, so the
                // comparison strings below must come from the same resources that setupNameSpinner
                // used; a translated resource set changes both sides together.
                String item = parent.getItemAtPosition(position).toString();

                if(item.equals(getString(R.string.discountPrice)))
                {
                    showDiscountProducts();
                }
                else if (item.equals(getString(R.string.regularPrice)))
                {
                   showRegularProducts();
                }

            }

            // Nothing happens when the selection disappears; the displayed list stays as the last
            // filter run left it.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Ordering listener: low-to-high runs priceLH and high-to-low runs priceHL. Choosing the
        // prompt row again does not restore the unsorted order, because no branch handles it.
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                if(item.equals(getString(R.string.lowhigh)))
                {
                    priceLH();
                }
                else  if (item.equals(getString(R.string.highlow)))
                {
                    priceHL();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Category listener. Any row longer than one character, including All, goes to
        // filterCategory, which rebuilds the list from productList using this row plus the current
        // halal, ordering and price-type selections.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // Rows of zero or one character are skipped. Every category row comes from a
                // string resource, so whether any row is skipped depends only on those resource
                // values.
                if(item.length() > 1)
                {
                    filterCategory(item);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Halal listener. Unlike the other listeners, it passes the chosen text straight into
        // filterHalal, which compares it with the yes and no resources. The prompt row therefore
        // also reaches filterHalal when its text is longer than one character, and then no halal
        // filter is applied.
        halalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // Console output only; on Android, System.out ends up in the device log and has no
                // effect on filtering.
                System.out.println("Halal Item: " + item);

                if(item.length() > 1)
                {
                    System.out.println("Called Halal filter");
                    filterHalal(item);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        return  view;
    }


    /**
     * Runs every time the fragment returns to the foreground, including right after onCreateView
     * on first display. The title is set here rather than once in onCreateView, so the
     * activity-owned toolbar shows it again whenever this fragment resumes.
     */
    @Override
    public void onResume() {
        System.out.println("Got in onResume of ShopProductFragment");
        super.onResume();

        titleTextView.setText(R.string.favorites);

    }


    /**
     * Fills the price-type spinner with three rows: the prompt at position 0, then discount and
     * regular price. The order matters only for the initial selection, because listeners and
     * filters compare text, not positions.
     */
    public void setupNameSpinner()
    {
        List<String> filters = new ArrayList<>();

        filters.add(getString(R.string.chooseAFilter));
        filters.add(getString(R.string.discountPrice));
        filters.add(getString(R.string.regularPrice));


        // Anonymous ArrayAdapter subclass, so that each row can be restyled after the base class
        // builds it; the same subclass body is repeated for the other three spinners.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, filters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates simple_spinner_item, or reuses convertView, and sets the
                // row text. That platform layout's root is a TextView, which is what makes the
                // casts below valid.
                View v = super.getView(position, convertView, parent);

                // The font is loaded from assets on every call, once per row bind. setTextSize
                // with a single float argument takes scaled pixels, so 12.0f means 12sp and
                // follows the user's font-size setting.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }

            // Styles the rows of the open dropdown the same way. It lacks @Override but still
            // overrides ArrayAdapter.getDropDownView because the signature matches. Its base
            // layout is the dropdown resource set below, whose root is a CheckedTextView, itself a
            // TextView.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                // Set the Text font for the items within the drop down list.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }
        };

        // Without this call the dropdown rows would reuse simple_spinner_item, the closed-spinner
        // layout; with it they use the platform's dropdown row layout, which getDropDownView above
        // then restyles.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Installing the adapter gives the spinner its rows with position 0, the prompt, selected.
        this.nameSpinner.setAdapter(adapter);
    }

    /**
     * Same construction as setupNameSpinner, with a prompt, low-to-high and high-to-low; priceLH
     * and priceHL can only be reached through the last two texts.
     */
    public void setupPriceSpinner()
    {
        List<String> filters = new ArrayList<>();

        filters.add(getString(R.string.chooseAPriceRange));
        filters.add(getString(R.string.lowhigh));
        filters.add(getString(R.string.highlow));


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, filters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                // Set the Text font for the items within the drop down list.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.priceSpinner.setAdapter(adapter);
    }

    /**
     * Fills the category spinner with 77 rows: All first, then one row per category. Each resource
     * used here needs a branch in the equality chains of the filter methods. None of those chains
     * ends in a plain else, so choosing a row without a matching branch leaves filteredList at its
     * previous value.
     */
    public  void setupCategorySpinner()
    {
        List<String> filters = new ArrayList<>();

        // All sits at position 0, so it is the initial selection and every filter method starts
        // out with no category restriction.
        filters.add(getString(R.string.all));
        filters.add(getString(R.string.categoryFoodShelf));
        filters.add(getString(R.string.categoryDairy));
        filters.add(getString(R.string.categoryBakery));
        filters.add(getString(R.string.categoryPantry));
        filters.add(getString(R.string.categoryCereals));
        filters.add(getString(R.string.categorySnacks));
        filters.add(getString(R.string.categoryCannedFood));
        filters.add(getString(R.string.categoryReadyToEat));
        filters.add(getString(R.string.categoryPasta));
        filters.add(getString(R.string.categoryDriedNuts));
        filters.add(getString(R.string.categoryOlives));
        filters.add(getString(R.string.categoryDesserts));
        filters.add(getString(R.string.categoryRice));
        filters.add(getString(R.string.categorySpices));
        filters.add(getString(R.string.categoryBreakfast));
        filters.add(getString(R.string.categoryCooking));
        filters.add(getString(R.string.categoryFlavoring));
        filters.add(getString(R.string.categoryJuices));
        filters.add(getString(R.string.categoryHealthDrinks));
        filters.add(getString(R.string.categoryEnergyDrinks));
        filters.add(getString(R.string.categoryDrinkingWater));
        filters.add(getString(R.string.categoryCoconutWater));
        filters.add(getString(R.string.categorySoftDrinks));
        filters.add(getString(R.string.categoryChocolateMaltDrinks));
        filters.add(getString(R.string.categoryFreshFruits));
        filters.add(getString(R.string.categoryCannedFruits));
        filters.add(getString(R.string.categoryFreshVegetables));
        filters.add(getString(R.string.categoryCannedVegetables));
        filters.add(getString(R.string.categoryPoultry));
        filters.add(getString(R.string.categoryBeefMutton));
        filters.add(getString(R.string.categoryFishSeafood));
        filters.add(getString(R.string.categoryBeauty));
        filters.add(getString(R.string.categoryHairCare));
        filters.add(getString(R.string.categoryOralCare));
        filters.add(getString(R.string.categorySkinCare));
        filters.add(getString(R.string.categoryMenCare));
        filters.add(getString(R.string.categoryBodyCare));
        filters.add(getString(R.string.categoryFacialCare));
        filters.add(getString(R.string.categoryFemaleCare));
        filters.add(getString(R.string.categoryHandWash));
        filters.add(getString(R.string.categoryBabyPampers));
        filters.add(getString(R.string.categoryBabyFood));
        filters.add(getString(R.string.categoryMaternityCare));
        filters.add(getString(R.string.categoryBabyToilet));
        filters.add(getString(R.string.categoryBabyFormula));
        filters.add(getString(R.string.categoryBabyLaundry));
        filters.add(getString(R.string.categoryBabyToys));
        filters.add(getString(R.string.categoryBabyBodyCare));
        filters.add(getString(R.string.categoryFirstAid));
        filters.add(getString(R.string.categoryMedicines));
        filters.add(getString(R.string.categoryNutrition));
        filters.add(getString(R.string.categoryHealthSupplements));
        filters.add(getString(R.string.categoryFitness));
        filters.add(getString(R.string.categoryToilet));
        filters.add(getString(R.string.categoryFloor));
        filters.add(getString(R.string.categoryKitchen));
        filters.add(getString(R.string.categoryLaundry));
        filters.add(getString(R.string.categoryAirCare));
        filters.add(getString(R.string.categoryHousehold));
        filters.add(getString(R.string.categoryPapersTissues));
        filters.add(getString(R.string.categoryPestControl));
        filters.add(getString(R.string.categoryUtensils));
        filters.add(getString(R.string.categoryPets));
        filters.add(getString(R.string.categoryIT));
        filters.add(getString(R.string.categoryGems));
        filters.add(getString(R.string.categorySalads));
        filters.add(getString(R.string.categoryStarters));
        filters.add(getString(R.string.categorySoups));
        filters.add(getString(R.string.categoryGrill));
        filters.add(getString(R.string.categoryMain));
        filters.add(getString(R.string.categoryVegetarian));
        filters.add(getString(R.string.categoryBiryani));
        filters.add(getString(R.string.categoryBreads));
        filters.add(getString(R.string.categorySeafood));
        filters.add(getString(R.string.categoryDeserts));
        filters.add(getString(R.string.categoryDrinks));

        // Same row-styling subclass as the other spinners; with this many rows the dropdown
        // scrolls, and each row bind reloads the font from assets.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, filters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                // Set the Text font for the items within the drop down list.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.categorySpinner.setAdapter(adapter);

    }

    /**
     * Prompt, yes and no. The yes and no resources are also what the filter methods compare
     * against, so the text shown here is the key for the halal step.
     */
    public void setupHalalSpinner()
    {
        List<String> filters = new ArrayList<>();

        filters.add(getString(R.string.chooseAHalalFilter));
        filters.add(getString(R.string.yes));
        filters.add(getString(R.string.no));


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, filters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                // Set the Text font for the items within the drop down list.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextSize(12.0f);
                return v;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.halalSpinner.setAdapter(adapter);
    }

    // Filters the products by category, discount and halal status, sorts them by price,
    // and then shows them in the recycler view.
    public void showDiscountProducts()
    {
        //Start filtering according to category

        //Region Filter for Category
        String selectedCategory = categorySpinner.getSelectedItem().toString();
        // Category step. The chosen display text is compared with each category resource in turn,
        // and the first equal one decides which stored category string to keep. getString runs on
        // every comparison, so a late row such as Drinks costs dozens of lookups. Branch order
        // would only matter if two resources had identical text.
        if (selectedCategory.equals(getString(R.string.all)))
        {
            // All keeps every product. No copy is made here, but the discount filter below always
            // collects a new list, so the later sort in this method never reorders productList.
            filteredList = productList;
        }
        else if (selectedCategory.equals(getString(R.string.categoryFoodShelf)))
        {
            // Example: with productList holding products whose productCategory values are Dairy,
            // Food Shelf and Food Shelf, this row keeps the last two in that order. The match is
            // an exact, case-sensitive String.equals, so a stored value of Food shelf would not
            // match.
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Food Shelf")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryDairy)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Dairy")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBakery)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Bakery")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryPantry)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pantry")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryCereals)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Cereals")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categorySnacks)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Snacks")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryCannedFood)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Canned Food")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryReadyToEat)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryPasta)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryDriedNuts)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryOlives)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryDesserts)))
        {
            // Two dessert categories exist: this row maps to Desserts & Sweeteners, while
            // categoryDeserts near the end maps to Deserts & Fruits. They are separate resources
            // and separate stored values, so each keeps its own branch.
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryRice)))
        {
            // Rice, Grains, Beans, Pulses & Flour is a different stored value from Rice & Biryani
            // further down; a product stored under one never appears under the other.
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categorySpices)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBreakfast)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryCooking)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFlavoring)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryJuices)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Juices")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryHealthDrinks)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Health Drinks")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryEnergyDrinks)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryDrinkingWater)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Drinking Water")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryCoconutWater)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Coconut Water")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categorySoftDrinks)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryChocolateMaltDrinks)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFreshFruits)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryCannedFruits)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFreshVegetables)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryCannedVegetables)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryPoultry)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Poultry")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBeefMutton)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFishSeafood)))
        {
            // Fish & Seafood and the later plain Seafood row are separate stored categories;
            // choosing one hides the products of the other.
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBeauty)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Beauty")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryHairCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Hair Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryOralCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Oral Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categorySkinCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Skin Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryMenCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Men Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBodyCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Body Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFacialCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Facial Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFemaleCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Female Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryHandWash)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBabyPampers)))
        {
            // The row resource is categoryBabyPampers but the stored category is just Pampers. The
            // display text and the stored value need not agree, and that is why each branch names
            // its stored value explicitly.
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pampers")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBabyFood)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Food")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryMaternityCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Maternity Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBabyToilet)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBabyFormula)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBabyLaundry)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBabyToys)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBabyBodyCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFirstAid)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("First Aid")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryMedicines)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Medicines")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryNutrition)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryHealthSupplements)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Health Supplements")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFitness)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryToilet)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Toilet")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryFloor)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Floor")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryKitchen)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Kitchen")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryLaundry)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Laundry")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryAirCare)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Air Care")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryHousehold)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Household")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryPapersTissues)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryPestControl)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pest Control")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryUtensils)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Utensils")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryPets)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pets")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryIT)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryGems)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categorySalads)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Salads")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryStarters)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Starters")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categorySoups)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Soups")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryGrill)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryMain)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Main Course")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryVegetarian)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Vegetarian")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBiryani)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryBreads)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categorySeafood)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Seafood")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryDeserts)))
        {
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryDrinks)))
        {
            // If the selected row matched none of the branches above, filteredList was not
            // reassigned and still holds the previous run's result, which then flows through the
            // steps below.
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Drinks")).collect(Collectors.toList());
        }
        //EndRegion Filter for Category

        // Products having discount greater than 0
        filteredList = Stream.of(filteredList).filter(product -> product.productDiscountPrice > 0).collect(Collectors.toList());

        //start filtering according to halal
        String selectedHalal = halalSpinner.getSelectedItem().toString();
        // By this point the discount step just above has dropped every product whose
        // productDiscountPrice is zero or negative.
        System.out.println("Halal: " + selectedHalal);
        // Halal step. The spinner text is compared with the yes and no resources, but products are
        // matched on isHalal holding exactly Yes or No. A product with any other isHalal value,
        // including different capitalisation, disappears once either choice is made and remains
        // only under the prompt row.
        if (selectedHalal.equals(getString(R.string.yes)))
        {
            System.out.println("Filtered list for halal: " + selectedHalal);
            filteredList = Stream.of(filteredList).filter(product -> product.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (selectedHalal.equals(getString(R.string.no)))
        {
            System.out.println("Didn't Filter list for halal: " + selectedHalal);
            filteredList = Stream.of(filteredList).filter(product -> product.isHalal.equals("No")).collect(Collectors.toList());
        }
        else
        {
            // The prompt row, or any other text, leaves the list as the category and discount
            // steps produced it.
            System.out.println("No choice for halal: " + selectedHalal);
        }
        //End filtering according to halal

        //start filtering according to price
        String selectedPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + selectedPrice);
        // Ordering runs after all the filters, so it orders exactly the products that survived.
        // Both comparators come from Product, and Collections.sort rearranges the list in place.
        if (selectedPrice.equals(getString(R.string.lowhigh)))
        {
            System.out.println("Filtered list for price L-H: " + selectedPrice);
            // Collections.sort is stable, so products the comparator treats as equal keep their
            // relative order from productList, which is the order the response listed them in.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (selectedPrice.equals(getString(R.string.highlow)))
        {
            System.out.println("Filtered list for price H-L: " + selectedPrice);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else
        {
            // With the prompt selected, the surviving products keep response order.
            System.out.println("No choice for price: " + selectedPrice);
        }
        //End filtering according to price


        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        // A new adapter is built around the result on every run and attached, replacing the
        // previous one; an empty list gets an adapter too, and the visibility lines below then
        // hide it.
        recyclerView.setAdapter(adapter);

        // The empty-state views show instead of the list when filteredList is empty.
        emptyShopImageView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        // Example: a Dairy selection holding two products, both with productDiscountPrice 0,
        // leaves nothing after the discount step, so the image and text become VISIBLE and the
        // grid GONE.
        emptyShopTextView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Same pipeline as showDiscountProducts with the discount step inverted: category, then
     * productDiscountPrice equal to zero, then halal, then the order chosen in priceSpinner. The
     * category chain sits inside an else, so All skips it entirely.
     */
    public void showRegularProducts() {
        String categoryChoice = categorySpinner.getSelectedItem().toString();
        if (categoryChoice.equals(getString(R.string.all)))
        {
            // All makes filteredList productList itself. The zero-discount filter below always
            // collects a new list, so in this method the later sort never touches productList.
            filteredList = productList;
        }
        else
        {
            // Unbraced single-statement branches. Adding a second statement to one of them without
            // braces breaks the else-if chain that follows. Example: Dairy products with discounts
            // 0, 15 and 0 leave the two zero-discount ones after the step below.
            if (categoryChoice.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Household")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySalads)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Salads")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryStarters)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Starters")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySoups)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Soups")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryGrill)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMain)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Main Course")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryVegetarian)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBiryani)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBreads)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySeafood)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Seafood")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDeserts)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDrinks)))
                filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Drinks")).collect(Collectors.toList());
        }

            // Only products without a discount price are shown here
            filteredList = Stream.of(filteredList).filter(product -> product.productDiscountPrice == 0).collect(Collectors.toList());


        // Halal step as in showDiscountProducts, applied after the zero-discount filter; only the
        // lambda parameter name differs, and the test is the same literal comparison.
        String halalChoice = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halalChoice);

        if (halalChoice.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: " + halalChoice);
            filteredList = Stream.of(filteredList).filter(halalProduct -> halalProduct.isHalal.equals("Yes")).collect(Collectors.toList());
        } else if (halalChoice.equals(getString(R.string.no))) {
            System.out.println("Didn't Filter list for halal: " + halalChoice);
            filteredList = Stream.of(filteredList).filter(halalProduct -> halalProduct.isHalal.equals("No")).collect(Collectors.toList());
        } else {
            System.out.println("No choice for halal: " + halalChoice);
        }


        // Ordering step. Here Collections.sort acts on a list produced by the Stream filters,
        // never on productList, because the zero-discount filter always ran first.
        String priceChoice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + priceChoice);

        if (priceChoice.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: " + priceChoice);
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        } else if (priceChoice.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: " + priceChoice);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        } else {
            System.out.println("No choice for price: " + priceChoice);
        }

            // Attaches a fresh adapter even when filteredList is empty; the visibility lines after
            // it then hide the grid, so the empty adapter is not seen.
            adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
            recyclerView.setAdapter(adapter);

            // Every call to this method ends by showing the list, or the empty-state image and
            // text when the list is empty.
            emptyShopImageView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
            emptyShopTextView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
        }

    /**
     * Builds a list ordered first by Product.NameComparatorAscending and then, if a price order is
     * chosen, by price. It differs from the other filter methods in three ways. The category is
     * matched by comparing productCategory with the spinner's display text itself. Halal is
     * matched against the yes and no resource strings rather than the literals Yes and No. The
     * grid is shown with the empty-state views hidden, whatever the result size.
     */
    public void productsInAscending() {

        String chosenCategory = categorySpinner.getSelectedItem().toString();
        // Example: if the row reads Dairy and a product's productCategory is Dairy, it is kept; a
        // row whose display text differs from the stored value keeps nothing.
        if (!chosenCategory.equals(getString(R.string.all))) {
            // Get list of products according to selected category
            filteredList = Stream.of(productList)
                    .filter(x -> x.productCategory.equals(chosenCategory))
                    .collect(Collectors.toList());
        }
        else {
            // With All, filteredList is productList, so the name sort on the next line reorders
            // productList itself, and every later run starts from that reordered list.
            filteredList = productList;
        }
        // Sort list in ascending order
        Collections.sort(filteredList, new Product.NameComparatorAscending());

        // The halal step runs after the name sort; Stream filtering preserves the order it is
        // given, so the name order survives into the result.
        String chosenHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + chosenHalal);
        if (chosenHalal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " +chosenHalal);
            // Get Halal products from that list
            filteredList = Stream.of(filteredList)
                    .filter(x -> x.isHalal.equals(getString(R.string.yes)))
                    .collect(Collectors.toList());
        }
        else if (chosenHalal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " +chosenHalal);
            // Get Non-Halal products from that list
            filteredList = Stream.of(filteredList)
                    .filter(x -> x.isHalal.equals(getString(R.string.no)))
                    .collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " +chosenHalal);
        }

        // A chosen price order is applied after the name sort. Because Collections.sort is stable,
        // products of equal price stay in ascending name order, so the name becomes the
        // tie-breaker.
        String chosenPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + chosenPrice);
        if (chosenPrice.equals(getString(R.string.lowhigh))){

            System.out.println("Filtered list for price L-H: " +chosenPrice);
            //Sort in low-to-high price
            Collections.sort(filteredList, new Product.PriceComparatorLH());

        }
        else if (chosenPrice.equals(getString(R.string.highlow))){

            System.out.println("Filtered list for price H-L: " +chosenPrice);
            //Sort in high-to-low price
            Collections.sort(filteredList, new Product.PriceComparatorHL());

        }

        else {
            System.out.println("No choice for price: " +chosenPrice);
        }

        // The grid is made VISIBLE even when filteredList is empty, since this method has no empty
        // check.
        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }


    /**
     * Counterpart of productsInAscending that sorts with Product.NameComparatorDescending. It maps
     * the category through an equality chain like the other filter methods and matches halal
     * against the literals Yes and No. When the row matches no branch in the chain, filteredList
     * keeps whatever the previous run left, and that list is what gets re-sorted and filtered
     * here.
     */
    public void productsInDescending() {

        String chosenCategory = categorySpinner.getSelectedItem().toString();
        System.out.println("Category: " + chosenCategory);
        if (!chosenCategory.equals(getString(R.string.all))) {
            System.out.println("Filtered for Category: " +chosenCategory);

            // Example: Food Shelf with productList holding Food Shelf, Dairy and Food Shelf
            // products keeps the first and third in that order, and the descending name sort then
            // reorders them.
            if (chosenCategory.equals(getString(R.string.categoryFoodShelf))) {
                // Get list of Food Shelf
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Food Shelf"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryDairy))) {
                // Get list of Dairy
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Dairy"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBakery))) {
                // Get list of Bakery
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Bakery"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryPantry))) {
                // Get list of Pantry
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Pantry"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryCereals))) {
                // Get list of Cereals
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Cereals"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categorySnacks))) {
                // Get list of Snacks
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Snacks"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryReadyToEat))) {
                // Get list of Ready to Eat
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Ready to Eat"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryPasta))) {
                // Get list of Pasta
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Pasta & Noodles"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryDriedNuts))) {
                // Get list of Dried Nuts
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Dried Nuts & Fruits"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryOlives))) {
                // Get list of Olives & Pickles
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Olives, Pickles & Sauce"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryDesserts))) {
                // Get list of Desserts & Sweeteners
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Desserts & Sweeteners"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryRice))) {
                // Get list of Rice
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categorySpices))) {
                // Get list of Spices & Cooking Ingredients
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Spices & Cooking Ingredients"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBreakfast))) {
                // Get list of Breakfast, Spreads & Dressings
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryCooking))) {
                // Get list of Cooking Oil, Salad Oil & Vinegars
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFlavoring))) {
                // Get list of Artificial Flavors, Fillings & Toppings
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryJuices))) {
                // Get list of Juices
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Juices"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryHealthDrinks))) {
                // Get list of Health Drinks
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Health Drinks"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryEnergyDrinks))) {
                // Get list of Energy Drinks
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Energy Drinks"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryDrinkingWater))) {
                // Get list of Drinking Water
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Drinking Water"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryCoconutWater))) {
                // Get list of Coconut Water
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Coconut Water"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categorySoftDrinks))) {
                // Get list of Soda & Soft Drinks
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Soda & Soft Drinks"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryChocolateMaltDrinks))) {
                // Get list of Chocolate & Malt Drinks
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Chocolate & Malt Drinks"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFreshFruits))) {
                // Get list of Fresh Fruits
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Fresh Fruits"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryCannedFruits))) {
                // Get list of Canned Fruits
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Canned Fruits"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFreshVegetables))) {
                // Get list of Fresh Vegetables
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Fresh Vegetables"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryCannedVegetables))) {
                // Get list of Canned Vegetables
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Canned Vegetables"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryPoultry))) {
                // Get list of Poultry
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Poultry"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBeefMutton))) {
                // Get list of Beef & Mutton
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Beef & Mutton"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFishSeafood))) {
                // Get list of Fish & Seafood
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Fish & Seafood"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBeauty))) {
                // Get list of Beauty
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Beauty"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryHairCare))) {
                // Get list of Hair Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Hair Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryOralCare))) {
                // Get list of Oral Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Oral Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categorySkinCare))) {
                // Get list of Skin Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Skin Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryMenCare))) {
                // Get list of Men Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Men Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBodyCare))) {
                // Get list of Body Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Body Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFacialCare))) {
                // Get list of Facial Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Facial Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFemaleCare))) {
                // Get list of Female Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Female Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryHandWash))) {
                // Get list of Hand Wash
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Soap & Hand Wash"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBabyPampers))) {
                // Get list of Baby Pampers
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Pampers"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBabyFood))) {
                // Get list of Baby Food
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Baby Food"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryMaternityCare))) {
                // Get list of Maternity Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Maternity Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBabyToilet))) {
                // Get list of Baby Toilet
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Baby Toiletries & Health"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBabyFormula))) {
                // Get list of Baby Formula
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Baby Formula & Powders"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBabyLaundry))) {
                // Get list of Baby Laundry
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Baby Laundry & Cleaning"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBabyToys))) {
                // Get list of Baby Toys
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Baby Toys & Accessories"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBabyBodyCare))) {
                // Get list of Baby Body, Face & Hair Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFirstAid))) {
                // Get list of First Aid
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("First Aid"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryMedicines))) {
                // Get list of Medicines
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Medicines"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryNutrition))) {
                // Get list of Food & Nutrition
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Food & Nutrition"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryHealthSupplements))) {
                // Get list of Health Supplements
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Health Supplements"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFitness))) {
                // Get list of Health & Fitness Tools
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Health & Fitness Tools"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryToilet))) {
                // Get list of Toilet
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Toilet"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryFloor))) {
                // Get list of Floor
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Floor"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryKitchen))) {
                // Get list of Kitchen
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Kitchen"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryLaundry))) {
                // Get list of Laundry
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Laundry"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryAirCare))) {
                // Get list of Air Care
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Air Care"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryHousehold))) {
                // Get list of Household
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Household"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryPapersTissues))) {
                // Get list of Paper & Tissues
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Papers & Tissues"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryPestControl))) {
                // Get list of Pest Control
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Pest Control"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryUtensils))) {
                // Get list of Utensils
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Utensils"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryPets))) {
                // Get list of Pets
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Pets"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryIT))) {
                // Get list of IT & Electronics
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Electronics & IT"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryGems))) {
                // Get list of Gems & Jewellery
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Gems & Jewellery"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categorySalads))) {
                // Get list of Salads
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Salads"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryStarters))) {
                // Get list of Starters
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Starters"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categorySoups))) {
                // Get list of Soups
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Soups"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryGrill))) {
                // Get list of Grill/BBQ/Tandoori
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Grill-BBQ-Tandoori"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryMain))) {
                // Get list of Main Course
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Main Course"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryVegetarian))) {
                // Get list of Vegetarian
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Vegetarian"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBiryani))) {
                // Get list of Rice & Biryani
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Rice & Biryani"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryBreads))) {
                // Get list of Breads & Compliments
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Breads & Compliments"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categorySeafood))) {
                // Get list of Seafood
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Seafood"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryDeserts))) {
                // Get list of Deserts & Fruits
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Deserts & Fruits"))
                        .collect(Collectors.toList());
            }
            else if (chosenCategory.equals(getString(R.string.categoryDrinks))) {
                // Get list of Drinks
                filteredList = Stream.of(productList)
                        .filter(x -> x.productCategory.equals("Drinks"))
                        .collect(Collectors.toList());
            }

        }
        else {
            // All applies no category restriction; the message is log text only.
            System.out.println("Didn't filter for Category: " +chosenCategory);
            // filteredList becomes productList, so the descending name sort below reorders
            // productList in place, which changes the starting order that every later filter run
            // sees.
            filteredList = productList;
        }

        // Sort list in descending order
        Collections.sort(filteredList, new Product.NameComparatorDescending());

        // Halal step after the name sort; filtering on the literals Yes and No keeps descending
        // name order among the survivors.
        String chosenHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + chosenHalal);
        if (chosenHalal.equals(getString(R.string.yes))){

            System.out.println("Filtered list for halal: " +chosenHalal);
            // Get Halal products from that list
            filteredList = Stream.of(filteredList)
                    .filter(x -> x.isHalal.equals("Yes"))
                    .collect(Collectors.toList());
        }
        else if (chosenHalal.equals(getString(R.string.no))){
            System.out.println("Didn't Filter list for halal: " +chosenHalal);
            // Get Non-Halal products from that list
            filteredList = Stream.of(filteredList)
                    .filter(x -> x.isHalal.equals("No"))
                    .collect(Collectors.toList());
        }
        else {
            System.out.println("No choice for halal: " +chosenHalal);
        }

        // A chosen price order overrides the descending name order, which remains only as the
        // tie-breaker among equal prices because the sort is stable.
        String chosenPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + chosenPrice);
        if (chosenPrice.equals(getString(R.string.lowhigh))){
            System.out.println("Filtered list for price L-H: " +chosenPrice);

            //Sort in low-to-high price
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (chosenPrice.equals(getString(R.string.highlow))){
            System.out.println("Filtered list for price H-L: " +chosenPrice);

            //Sort in high-to-low price
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else {
            System.out.println("No choice for price: " +chosenPrice);
        }

        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        recyclerView.setAdapter(adapter);

        // As in productsInAscending, the grid is shown and the empty-state views hidden without
        // checking whether anything survived.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Filters the product list by category, halal status and discount price, then sorts it
     * by price from low to high and shows it in the recycler view.
     */
    public void priceLH() {

        // The category chain has no surrounding else, so All is simply its first branch, and a row
        // that matches nothing leaves filteredList at its previous value.
        String categoryOption = categorySpinner.getSelectedItem().toString();

        if (categoryOption.equals(getString(R.string.all))) {
            // With All, and with both the halal and price-type spinners on their prompts, no
            // Stream step runs, and the unconditional sort at the end reorders productList itself.
            filteredList = productList;
        } else if (categoryOption.equals(getString(R.string.categoryFoodShelf))) {
            // The predicate is an exact, case-sensitive String.equals on productCategory against
            // the stored category string named in each branch.
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Food Shelf"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryDairy))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Dairy"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBakery))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Bakery"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryPantry))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Pantry"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryCereals))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Cereals"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categorySnacks))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Snacks"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryCannedFood))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Canned Food"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryReadyToEat))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Ready to Eat"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryPasta))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Pasta & Noodles"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryDriedNuts))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Dried Nuts & Fruits"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryOlives))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Olives, Pickles & Sauce"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryDesserts))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Desserts & Sweeteners"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryRice))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Rice, Grains, Beans, Pulses & Flour"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categorySpices))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Spices & Cooking Ingredients"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBreakfast))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Breakfast, Spreads & Dressings"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryCooking))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Cooking Oil, Salad Oil & Vinegars"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFlavoring))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Artificial Flavors, Fillings & Toppings"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryJuices))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Juices"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryHealthDrinks))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Health Drinks"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryEnergyDrinks))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Energy Drinks"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryDrinkingWater))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Drinking Water"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryCoconutWater))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Coconut Water"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categorySoftDrinks))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Soda & Soft Drinks"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryChocolateMaltDrinks))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Chocolate & Malt Drinks"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFreshFruits))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Fresh Fruits"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryCannedFruits))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Canned Fruits"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFreshVegetables))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Fresh Vegetables"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryCannedVegetables))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Canned Vegetables"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryPoultry))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Poultry"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBeefMutton))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Beef & Mutton"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFishSeafood))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Fish & Seafood"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBeauty))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Beauty"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryHairCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Hair Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryOralCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Oral Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categorySkinCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Skin Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryMenCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Men Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBodyCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Body Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFacialCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Facial Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFemaleCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Female Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryHandWash))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Soap & Hand Wash"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBabyPampers))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Pampers"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBabyFood))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Baby Food"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryMaternityCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Maternity Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBabyToilet))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Baby Toiletries & Health"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBabyFormula))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Baby Formula & Powders"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBabyLaundry))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Baby Laundry & Cleaning"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBabyToys))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Baby Toys & Accessories"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBabyBodyCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Baby Body, Face & Hair Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFirstAid))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("First Aid"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryMedicines))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Medicines"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryNutrition))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Food & Nutrition"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryHealthSupplements))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Health Supplements"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFitness))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Health & Fitness Tools"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryToilet))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Toilet"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryFloor))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Floor"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryKitchen))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Kitchen"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryLaundry))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Laundry"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryAirCare))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Air Care"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryHousehold))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Household"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryPapersTissues))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Papers & Tissues"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryPestControl))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Pest Control"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryUtensils))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Utensils"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryPets))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Pets"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryIT))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Electronics & IT"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryGems))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Gems & Jewellery"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categorySalads))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Salads"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryStarters))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Starters"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categorySoups))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Soups"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryGrill))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryMain))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Main Course"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryVegetarian))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Vegetarian"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBiryani))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Rice & Biryani"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryBreads))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Breads & Compliments"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categorySeafood))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Seafood"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryDeserts))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Deserts & Fruits"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryDrinks))){
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Drinks"))
                    .collect(Collectors.toList());
        }

        // Halal step read from the spinner: yes keeps isHalal Yes, no keeps isHalal No, and any
        // other text keeps everything.
        String halalOption = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halalOption);

        if (halalOption.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: "+halalOption);
            filteredList = Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("Yes"))
                    .collect(Collectors.toList());
        } else if (halalOption.equals(getString(R.string.no))) {
            System.out.println("Didn't Filter list for halal: "+halalOption);
            filteredList = Stream.of(filteredList)
                    .filter(p -> p.isHalal.equals("No"))
                    .collect(Collectors.toList());
        }

        else {
            System.out.println("No choice for halal: "+halalOption);
        }

        // The price-type step reads nameSpinner. Discount keeps productDiscountPrice above zero,
        // regular keeps it equal to zero, and the prompt keeps both, so a negative value survives
        // only under the prompt.
        String nameOption = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: "+nameOption);

        // Example: products with discounts 0, 5 and 0 leave one product under discount and two
        // under regular price; the name A and name Z labels exist only in the log text.
        if (nameOption.equals(getString(R.string.discountPrice))) {
            System.out.println("Filtered list for name A: "+nameOption);
            filteredList = Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice>0)
                    .collect(Collectors.toList());
        } else if (nameOption.equals(getString(R.string.regularPrice))) {
            System.out.println("Filtered list for name Z: "+nameOption);
            filteredList = Stream.of(filteredList)
                    .filter(p -> p.productDiscountPrice==0)
                    .collect(Collectors.toList());
        }

        else {
            System.out.println("No choice for name: "+nameOption);
        }

        // The sort ignores priceSpinner. This method is run from the low-to-high row, so it sorts
        // low to high unconditionally, after all filtering, so only the surviving products are
        // ordered.
        Collections.sort(filteredList,new Product.PriceComparatorLH());

        adapter = new RVAdapterShopProduct(filteredList, getContext(),true, this);
        recyclerView.setAdapter(adapter);

        // An empty result shows the empty-shop views instead of a blank list.
        emptyShopImageView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        emptyShopTextView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * Filters the product list by the selected category, halal and price type,
     * sorts it by price from high to low and shows it in the recycler view.
     */
    public void priceHL() {
        // Same steps as priceLH, except that the category chain sits inside a test for not-All,
        // with All handled by the final else; the closing sort uses PriceComparatorHL
        // unconditionally.
        String category = categorySpinner.getSelectedItem().toString();


        // Example: Snacks, halal yes and price type discount keep the Snacks products with isHalal
        // Yes and productDiscountPrice above zero, then order them high to low.
        if (!category.equals(getString(R.string.all))) {

            if (category.equals(getString(R.string.categoryFoodShelf))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryDairy))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dairy")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBakery))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Bakery")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryPantry))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pantry")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryCereals))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cereals")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categorySnacks))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Snacks")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryCannedFood))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Food")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryReadyToEat))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryPasta))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryDriedNuts))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryOlives))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryDesserts))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryRice))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categorySpices))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBreakfast))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryCooking))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFlavoring))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryJuices))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Juices")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryHealthDrinks))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryEnergyDrinks))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryDrinkingWater))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryCoconutWater))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categorySoftDrinks))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryChocolateMaltDrinks))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFreshFruits))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryCannedFruits))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFreshVegetables))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryCannedVegetables))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryPoultry))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Poultry")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBeefMutton))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFishSeafood))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBeauty))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Beauty")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryHairCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Hair Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryOralCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Oral Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categorySkinCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Skin Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryMenCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Men Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBodyCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Body Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFacialCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Facial Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFemaleCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Female Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryHandWash))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBabyPampers))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pampers")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBabyFood))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Food")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryMaternityCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBabyToilet))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBabyFormula))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBabyLaundry))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBabyToys))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBabyBodyCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFirstAid))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("First Aid")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryMedicines))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Medicines")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryNutrition))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryHealthSupplements))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFitness))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryToilet))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Toilet")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryFloor))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Floor")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryKitchen))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Kitchen")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryLaundry))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Laundry")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryAirCare))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Air Care")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryHousehold))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Household")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryPapersTissues))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryPestControl))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pest Control")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryUtensils))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Utensils")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryPets))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Pets")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryIT))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryGems))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Salads")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Starters")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Soups")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Main Course")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Seafood")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            } else if (category.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList).filter(x -> x.productCategory.equals("Drinks")).collect(Collectors.toList());
            }
        } else {
            // All categories selected: don't filter by category
            filteredList = productList;
        }

        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halal);

        if (halal.equals(getString(R.string.yes))) {
            // Filter by halal = "Yes"
            System.out.println("Filtered list for halal: " + halal);

            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
        } else if (halal.equals(getString(R.string.no))) {
            // Filter by halal = "No"
            System.out.println("Didn't Filter list for halal: " + halal);

            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
        } else {
            // Do not filter by halal if neither "Yes" nor "No" is selected
            System.out.println("No choice for halal: " + halal);
        }

        // Filter by price type here
        String name = nameSpinner.getSelectedItem().toString();
        // The price-type spinner is read after the halal step. Both steps only remove items, so
        // swapping their order would not change the result.
        System.out.println("Name: " + name);

        if (name.equals(getString(R.string.discountPrice))) {
            // Keep only discounted products
            System.out.println("Filtered list for name A: " + name);

            filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice > 0).collect(Collectors.toList());
        } else if (name.equals(getString(R.string.regularPrice))) {
            // Keep only products without a discount
            System.out.println("Filtered list for name Z: " + name);

            filteredList = Stream.of(filteredList).filter(x -> x.productDiscountPrice == 0).collect(Collectors.toList());
        } else {
            // Do not filter by price type if neither discount nor regular price is selected
            System.out.println("No choice for name: " + name);
        }

        // Sort by price from high to low
        Collections.sort(filteredList, new Product.PriceComparatorHL());

        // New adapter on every run, attached even for an empty list; the visibility lines below
        // then hide the grid.
        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        recyclerView.setAdapter(adapter);
        // When filteredList is empty the empty-shop image and text show instead of the list.
        emptyShopImageView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        emptyShopTextView.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Filters the product list by category, halal status, price order and discount,
     * then shows the result in the recycler view or the empty-state views.
     */
    public void filterCategory(final String gotCategory) {
        // The category arrives as the argument from the category listener, and the other three
        // choices are read from their spinners. The halal, ordering and price-type steps are
        // written out twice, once under the not-All branch and once under All, with the same logic
        // in both, so a change to one copy has to be repeated in the other. Ordering happens
        // before the price-type filter, and Stream filtering keeps the sorted order.
        if(!gotCategory.equals(getString(R.string.all))) {
            System.out.println("Category: "+gotCategory);

            // Example: the Food Shelf row, halal prompt, ordering prompt and price type regular
            // keep the Food Shelf products with productDiscountPrice 0, in response order.
            if(gotCategory.equals(getString(R.string.categoryFoodShelf))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Food Shelf")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryDairy))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Dairy")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBakery))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Bakery")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryPantry))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Pantry")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryCereals))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Cereals")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categorySnacks))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Snacks")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryCannedFood))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Canned Food")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryReadyToEat))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Ready to Eat")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryPasta))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Pasta & Noodles")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryDriedNuts))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Dried Nuts & Fruits")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryOlives))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Olives, Pickles & Sauce")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryDesserts))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Desserts & Sweeteners")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryRice))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categorySpices))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Spices & Cooking Ingredients")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBreakfast))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Breakfast, Spreads & Dressings")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryCooking))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFlavoring))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Artificial Flavors, Fillings & Toppings")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryJuices))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Juices")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryHealthDrinks))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Health Drinks")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryEnergyDrinks))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Energy Drinks")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryDrinkingWater))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Drinking Water")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryCoconutWater))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Coconut Water")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categorySoftDrinks))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Soda & Soft Drinks")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryChocolateMaltDrinks))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Chocolate & Malt Drinks")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFreshFruits))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Fresh Fruits")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryCannedFruits))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Canned Fruits")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFreshVegetables))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Fresh Vegetables")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryCannedVegetables))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Canned Vegetables")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryPoultry))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Poultry")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBeefMutton))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Beef & Mutton")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFishSeafood))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Fish & Seafood")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBeauty))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Beauty")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryHairCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Hair Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryOralCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Oral Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categorySkinCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Skin Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryMenCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Men Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBodyCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Body Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFacialCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Facial Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFemaleCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Female Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryHandWash))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Soap & Hand Wash")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBabyPampers))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Pampers")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBabyFood))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Baby Food")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryMaternityCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Maternity Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBabyToilet))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Baby Toiletries & Health")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBabyFormula))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Baby Formula & Powders")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBabyLaundry))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Baby Laundry & Cleaning")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBabyToys))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Baby Toys & Accessories")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBabyBodyCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Baby Body, Face & Hair Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFirstAid))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("First Aid")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryMedicines))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Medicines")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryNutrition))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Food & Nutrition")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryHealthSupplements))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Health Supplements")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFitness))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Health & Fitness Tools")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryToilet))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Toilet")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryFloor))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Floor")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryKitchen))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Kitchen")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryLaundry))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Laundry")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryAirCare))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Air Care")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryHousehold))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Household")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryPapersTissues))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Papers & Tissues")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryPestControl))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Pest Control")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryUtensils))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Utensils")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryPets))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Pets")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryIT))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Electronics & IT")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryGems))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Gems & Jewellery")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categorySalads))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Salads")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryStarters))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Starters")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categorySoups))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Soups")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryGrill))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Grill-BBQ-Tandoori")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryMain))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Main Course")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryVegetarian))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Vegetarian")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBiryani))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Rice & Biryani")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryBreads))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Breads & Compliments")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categorySeafood))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Seafood")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryDeserts))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Deserts & Fruits")))
                        .collect(Collectors.toList());
            }
            else if(gotCategory.equals(getString(R.string.categoryDrinks))) {
                filteredList = Stream.of(productList)
                        .filter(x -> (x.productCategory.equals("Drinks")))
                        .collect(Collectors.toList());
            }

            // Halal step for a specific category. It runs on the list just built from productList,
            // so earlier runs do not affect it unless no category branch matched.
            String gotHalal = halalSpinner.getSelectedItem().toString();
            System.out.println("Halal: "+gotHalal);
            if(gotHalal.equals(getString(R.string.yes))) {
                System.out.println("Filtered list for halal: "+gotHalal);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.isHalal.equals("Yes"))
                        .collect(Collectors.toList());
            }
            else if(gotHalal.equals(getString(R.string.no))) {
                System.out.println("Didn't Filter list for halal: "+gotHalal);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.isHalal.equals("No"))
                        .collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for halal: "+gotHalal);
            }

            // Ordering comes before the price-type filter; the filter that follows preserves
            // relative order, so the final list is still sorted.
            String gotPrice = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: "+gotPrice);
            if(gotPrice.equals(getString(R.string.lowhigh))) {
                System.out.println("Filtered list for price L-H: "+gotPrice);
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if(gotPrice.equals(getString(R.string.highlow))) {
                System.out.println("Filtered list for price H-L: "+gotPrice);
                Collections.sort(filteredList, new Product.PriceComparatorHL());
            }
            else {
                System.out.println("No choice for price: "+gotPrice);
            }

            String gotName = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: "+gotName);
            // Example: after sorting, products whose discounts are 0, 10, 0 and 5 reduce under
            // discount to the 10 and 5 products, in that sorted order.
            if(gotName.equals(getString(R.string.discountPrice))) {
                System.out.println("Filtered list for name A: "+gotName);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.productDiscountPrice > 0)
                        .collect(Collectors.toList());
            }
            else if(gotName.equals(getString(R.string.regularPrice))) {
                System.out.println("Filtered list for name Z: "+gotName);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.productDiscountPrice == 0)
                        .collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for name: "+gotName);
            }
        }
        else {
            // All starts from productList itself. If halal and price type are both on their
            // prompts but an order is chosen, the sort below reorders productList in place.
            filteredList = productList;

            String gotHalal = halalSpinner.getSelectedItem().toString();
            System.out.println("Halal: "+gotHalal);
            if(gotHalal.equals(getString(R.string.yes))) {
                System.out.println("Filtered list for halal: "+gotHalal);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.isHalal.equals("Yes"))
                        .collect(Collectors.toList());
            }
            else if(gotHalal.equals(getString(R.string.no))) {
                System.out.println("Didn't Filter list for halal: "+gotHalal);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.isHalal.equals("No"))
                        .collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for halal: "+gotHalal);
            }

            String gotPrice = priceSpinner.getSelectedItem().toString();
            System.out.println("Price: "+gotPrice);
            if(gotPrice.equals(getString(R.string.lowhigh))) {
                System.out.println("Filtered list for price L-H: "+gotPrice);
                Collections.sort(filteredList, new Product.PriceComparatorLH());
            }
            else if(gotPrice.equals(getString(R.string.highlow))) {
                System.out.println("Filtered list for price H-L: "+gotPrice);
                Collections.sort(filteredList, new Product.PriceComparatorHL());
            }
            else {
                System.out.println("No choice for price: "+gotPrice);
            }

            String gotName = nameSpinner.getSelectedItem().toString();
            System.out.println("Name: "+gotName);
            if(gotName.equals(getString(R.string.discountPrice))) {
                System.out.println("Filtered list for name A: "+gotName);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.productDiscountPrice > 0)
                        .collect(Collectors.toList());
            }
            else if(gotName.equals(getString(R.string.regularPrice))) {
                System.out.println("Filtered list for name Z: "+gotName);
                filteredList = Stream.of(filteredList)
                        .filter(x -> x.productDiscountPrice == 0)
                        .collect(Collectors.toList());
            }
            else {
                System.out.println("No choice for name: "+gotName);
            }
        }

        // Only a non-empty result gets a new adapter. An empty one hides the grid and leaves the
        // previous adapter attached, so getAdapter then returns the adapter of an earlier run.
        if(filteredList.size() > 0) {
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new RVAdapterShopProduct(filteredList, getContext(), true, FavoritesFragment.this);
            recyclerView.setAdapter(adapter);
        }
        else {
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    // Narrows the product list by category, halal status, price order and discount, then shows
    // the result in the recycler view or the empty-state views.
    public void filterHalal(String filterString) {

        // The halal choice comes from the argument supplied by the halal listener; category,
        // ordering and price type are read from the spinners. The category chain sits inside a
        // test for not-All, with the else assigning productList, and the closing visibility logic
        // matches filterCategory.
        final String categoryFilterString = categorySpinner.getSelectedItem().toString();
        // Example: Dairy, argument yes, high-to-low and price type prompt keep the Dairy products
        // with isHalal Yes, sorted high to low.
        if (!categoryFilterString.equals(getString(R.string.all))) {
                    if (categoryFilterString.equals(getString(R.string.categoryFoodShelf))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Food Shelf"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryDairy))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Dairy"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBakery))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Bakery"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryPantry))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Pantry"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryCereals))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Cereals"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categorySnacks))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Snacks"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryCannedFood))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Canned Food"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryReadyToEat))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Ready to Eat"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryPasta))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Pasta & Noodles"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryDriedNuts))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Dried Nuts & Fruits"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryOlives))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Olives, Pickles & Sauce"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryDesserts))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Desserts & Sweeteners"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryRice))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice, Grains, Beans, Pulses & Flour"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categorySpices))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Spices & Cooking Ingredients"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBreakfast))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breakfast, Spreads & Dressings"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryCooking))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Cooking Oil, Salad Oil & Vinegars"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFlavoring))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Artificial Flavors, Fillings & Toppings"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryJuices))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Juices"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryHealthDrinks))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Health Drinks"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryEnergyDrinks))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Energy Drinks"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryDrinkingWater))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinking Water"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryCoconutWater))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Coconut Water"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categorySoftDrinks))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soda & Soft Drinks"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryChocolateMaltDrinks))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Chocolate & Malt Drinks"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFreshFruits))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Fresh Fruits"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryCannedFruits))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Canned Fruits"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFreshVegetables))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Fresh Vegetables"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryCannedVegetables))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Canned Vegetables"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryPoultry))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Poultry"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBeefMutton))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Beef & Mutton"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFishSeafood))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Fish & Seafood"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBeauty))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Beauty"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryHairCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Hair Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryOralCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Oral Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categorySkinCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Skin Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryMenCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Men Care"))
                                .collect(Collectors.toList());
                    }  else if (categoryFilterString.equals(getString(R.string.categoryBodyCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Body Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFacialCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Facial Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFemaleCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Female Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryHandWash))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soap & Hand Wash"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBabyPampers))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Pampers"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBabyFood))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Baby Food"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryMaternityCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Maternity Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBabyToilet))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Baby Toiletries & Health"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBabyFormula))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Baby Formula & Powders"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBabyLaundry))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Baby Laundry & Cleaning"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBabyToys))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Baby Toys & Accessories"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBabyBodyCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Baby Body, Face & Hair Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFirstAid))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("First Aid"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryMedicines))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Medicines"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryNutrition))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Food & Nutrition"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryHealthSupplements))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Health Supplements"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFitness))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Health & Fitness Tools"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryToilet))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Toilet"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryFloor))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Floor"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryKitchen))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Kitchen"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryLaundry))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Laundry"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryAirCare))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Air Care"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryHousehold))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Household"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryPapersTissues))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Papers & Tissues"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryPestControl))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Pest Control"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryUtensils))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Utensils"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryPets))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Pets"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryIT))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Electronics & IT"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryGems))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Gems & Jewellery"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categorySalads))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Salads"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryStarters))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Starters"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categorySoups))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Soups"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryGrill))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Grill-BBQ-Tandoori"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryMain))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Main Course"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryVegetarian))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Vegetarian"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBiryani))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Rice & Biryani"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryBreads))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Breads & Compliments"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categorySeafood))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Seafood"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryDeserts))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Deserts & Fruits"))
                                .collect(Collectors.toList());
                    } else if (categoryFilterString.equals(getString(R.string.categoryDrinks))) {
                        filteredList = Stream.of(productList).filter(p -> p.productCategory.equals("Drinks"))
                                .collect(Collectors.toList());
                    }
                } else {
                    // All starts from productList itself. If the argument is neither yes nor no
                    // and the price type is on its prompt, a chosen order sorts productList in
                    // place.
                    filteredList = productList;
                }
            // The argument is compared with the yes and no resources; any other text, such as the
            // prompt row, skips halal filtering. Unlike the same step elsewhere, this one logs
            // nothing.
            if (filterString.equals(getString(R.string.yes))) {
                filteredList = Stream.of(filteredList).filter(p -> p.isHalal.equals("Yes")).collect(Collectors.toList());
            } else if (filterString.equals(getString(R.string.no))) {
                filteredList = Stream.of(filteredList).filter(p -> p.isHalal.equals("No")).collect(Collectors.toList());
            }

        // The final modifier on these locals does not change behavior; no lambda captures them.
        final String priceFilterString = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + priceFilterString);
        if (priceFilterString.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: " + priceFilterString);
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        } else if (priceFilterString.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: " + priceFilterString);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        } else {
            System.out.println("No choice for price: " + priceFilterString);
        }

        final String nameFilterString = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + nameFilterString);
        if (nameFilterString.equals(getString(R.string.discountPrice))) {
            System.out.println("Filtered list for name A: " + nameFilterString);
            filteredList = Stream.of(filteredList).filter(item -> item.productDiscountPrice > 0).collect(Collectors.toList());
        } else if (nameFilterString.equals(getString(R.string.regularPrice))) {
            System.out.println("Filtered list for name Z: " + nameFilterString);
            filteredList = Stream.of(filteredList).filter(item -> item.productDiscountPrice == 0).collect(Collectors.toList());
        } else {
            System.out.println("No choice for name: " + nameFilterString);
        }

        // Same presentation rule as filterCategory: the grid and a new adapter appear only for a
        // non-empty result.
        if (filteredList.size() > 0) {
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
            recyclerView.setAdapter(adapter);
        } else {
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the favorites of customerId, rebuilds productList from the response and shows it
     * unfiltered. The spinners are not consulted, so a selection made before the response arrives
     * is not applied to the new list until a spinner changes again. The client waits up to 20 s to
     * connect, 10 s per write and 30 s per read, and Gson is lenient so that loosely formed JSON
     * still parses.
     */
    public void getProducts(String customerId){

        // The list is replaced before the request is sent, so filters that run while it is pending
        // see no products, and a failed request leaves it empty.
        productList = new ArrayList<>();

        Utilities.showHUD(hud);

        // Create Gson
        Gson gson = new GsonBuilder().setLenient().create();
        // Create Okhttp Client
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // Adds a Connection: close header to every request from this client, asking
                    // the server to close the connection after responding instead of keeping it
                    // open. The request is copied through newBuilder because OkHttp requests
                    // cannot be changed in place.
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        // proceed sends the modified request on down the chain and returns the
                        // server's response unchanged.
                        return chain.proceed(request);
                    }
                })
                .build();

        // Create Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/Store%20App/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Create Interface
        CustomerInterface customerInterface = retrofit.create(CustomerInterface.class);

        // Create Call Object
        Call<JsonObject> call = customerInterface.getFavorites(customerId);

        // Calling Custom interface method asynchronously
        call.enqueue(new Callback<JsonObject>() {
            // Retrofit on Android delivers this callback on the main thread, so views are touched
            // directly. The order is: hide the HUD, stop without a body or context, read status,
            // then either build the list or show the empty state.
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Hidden before any check, so the HUD disappears even when the callback stops
                // early on the next line.
                Utilities.hideHUD(hud);

                // Retrofit leaves body() null when the HTTP status is not 2xx. getContext()
                // returns null once the fragment is detached, and the code below needs a context
                // for the adapter and for saving. In both cases the screen keeps its current
                // state.
                if (response.body() == null || getContext() == null) { // an HTTP error, or the user has left the screen
                    return;
                }

                System.out.println("Response: " + response.body().toString());

                // status must be a JSON primitive. The comparisons are exact, so only success and
                // failure are handled, and any other value changes nothing on screen.
                String status = response.body().getAsJsonPrimitive("status").getAsString();
                if (status.equals("success")){

                    // The grid is made visible before parsing, so a success with an empty products
                    // array shows an empty grid rather than the empty-state views.
                    emptyShopImageView.setVisibility(View.GONE);
                    emptyShopTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Each array element must be an object carrying every field read below by
                    // name; Gson's get returns null for an absent name, so every one of them is
                    // required.
                    JsonArray productArray = response.body().getAsJsonArray("products");
                    // Walks the array in order; an empty array adds nothing, and the adapter is
                    // then built around an empty list.
                    for (int i = 0; i < productArray.size(); i++){

                        // Text fields are kept exactly as sent, including Halal, which the halal
                        // filters later compare with Yes and No, and In_Stock, which stays a
                        // string.
                        String ID = productArray.get(i).getAsJsonObject().get("ID").getAsString();
                        String name = productArray.get(i).getAsJsonObject().get("Name").getAsString();
                        String description = productArray.get(i).getAsJsonObject().get("Description").getAsString();
                        String halal = productArray.get(i).getAsJsonObject().get("Halal").getAsString();
                        // Price and Discount arrive as strings and are parsed as int, so a value
                        // such as 12.5 throws NumberFormatException, while Buying_Price is parsed
                        // as double and accepts decimals. Example: Price 250 and Discount 20
                        // become the ints 250 and 20; a Discount of 0 is what the regular-price
                        // filters select.
                        int price = Integer.parseInt(productArray.get(i).getAsJsonObject().get("Price").getAsString());
                        int discount = Integer.parseInt(productArray.get(i).getAsJsonObject().get("Discount").getAsString());
                        double buyingPrice = Double.parseDouble(productArray.get(i).getAsJsonObject().get("Buying_Price").getAsString());
                        String size = productArray.get(i).getAsJsonObject().get("Size").getAsString();
                        String category = productArray.get(i).getAsJsonObject().get("Category").getAsString();
                        String image = productArray.get(i).getAsJsonObject().get("Image").getAsString();
                        String backImage = productArray.get(i).getAsJsonObject().get("Back_Image").getAsString();
                        String inStock = productArray.get(i).getAsJsonObject().get("In_Stock").getAsString();
                        // A Restaurant is attached to every product. For entries with a Shop_Name
                        // it stays as its no-argument constructor left it.
                        Restaurant restaurant = new Restaurant();
                        // Stays empty for restaurant items, so shopName is empty exactly when the
                        // restaurant fields were read.
                        String shopName = "";

                        // The presence of Shop_Name picks the kind of entry: with it, only the
                        // shop name is read; without it, every restaurant field from Restaurant_ID
                        // to Email_2 must be present. Example: an entry without Shop_Name but with
                        // Restaurant_Name gets an empty shopName and a filled Restaurant.
                        if (productArray.get(i).getAsJsonObject().get("Shop_Name") != null){
                            shopName = productArray.get(i).getAsJsonObject().get("Shop_Name").getAsString();
                        } else {
                            String restaurantID = productArray.get(i).getAsJsonObject().get("Restaurant_ID").getAsString();
                            String restaurantName = productArray.get(i).getAsJsonObject().get("Restaurant_Name").getAsString();
                            String openingTime = productArray.get(i).getAsJsonObject().get("Opening_Hour").getAsString();
                            String closingTime = productArray.get(i).getAsJsonObject().get("Closing_Hour").getAsString();
                            String restaurantStatus = productArray.get(i).getAsJsonObject().get("Restaurant_Status").getAsString();
                            String orderEmail1 = productArray.get(i).getAsJsonObject().get("Email_1").getAsString();
                            String orderEmail2 = productArray.get(i).getAsJsonObject().get("Email_2").getAsString();

                            // Copies the seven strings onto the Restaurant's public fields as
                            // read, without parsing the opening and closing hours.
                            restaurant.id = restaurantID;
                            restaurant.name = restaurantName;
                            restaurant.openingTime = openingTime;
                            restaurant.closingTime = closingTime;
                            restaurant.status = restaurantStatus;
                            restaurant.orderEmail1 = orderEmail1;
                            restaurant.orderEmail2 = orderEmail2;
                        }

                        // Add to product List
                        Product product = new Product(ID, name, description, halal, price, discount, buyingPrice,
                                size, category, shopName, image, backImage, 0, inStock);

                        // The constructor receives shopName, which is empty for restaurant items,
                        // and a literal 0 after backImage; the restaurant is set afterwards as a
                        // field.
                        product.restaurant = restaurant;

                        // Appends in array order, which is the order every filter result keeps
                        // unless it is sorted.
                        productList.add(product);

                    }

                    // Add Objects to Views
                    System.out.println("Favorites List Size: " + productList.size());
                    // The full unfiltered list is bound directly, so the grid shows every favorite
                    // regardless of the current spinner selections.
                    adapter = new RVAdapterShopProduct(productList, getContext(), true, FavoritesFragment.this);
                    recyclerView.setAdapter(adapter);

                    // Hands the parsed list to Shared_Preferences.saveFavoriteProducts after the
                    // adapter is attached.
                    Shared_Preferences.saveFavoriteProducts(getContext(), productList);

                } else if (status.equals("failure")) {

                    // A failure status shows the empty-state views; productList stays empty from
                    // the reset at the start of getProducts.
                    emptyShopImageView.setVisibility(View.VISIBLE);
                    emptyShopTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }

            }

            // Called for network errors, timeouts, and exceptions while building the request or
            // converting the response. Only the HUD is hidden and the message logged, so the
            // screen keeps what it showed before while productList is empty.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utilities.hideHUD(hud);
                System.out.println("Failed: " + t.getMessage());
            }
        });

    }

    /**
     * Called by the adapter with the new cart count. The cast requires the host to be
     * MainActivity, and getActivity() must be non-null, so this only works while the fragment is
     * attached.
     */
    @Override
    public void updateCartCountMethod(int count) {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.createNotificationBadge(count);
    }

    /**
     * Hands the HUD field to the adapter; it is null until onCreateView has run.
     */
    @Override
    public KProgressHUD getHUD() {
        return this.hud;
    }

    /**
     * Returns the most recently assigned adapter, which is null until getProducts succeeds or a
     * filter method builds one.
     */
    @Override
    public RVAdapterShopProduct getAdapter() {
        return this.adapter;
    }

    /**
     * Constant true, returned to the adapter through the UpdateCartCount interface for every
     * adapter this fragment creates.
     */
    @Override
    public boolean fromFavoritesFragment() {
        return true;
    }
}
