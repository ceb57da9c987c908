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
import com.alritec.caddycart.Custom_Adapters.RVAdapterShopProduct;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import java.util.ArrayList;
import java.util.List;

/**
 * Favorites screen: shows the current customer's products in a three-column grid, with four
 * spinners (name, price, category, halal) that each call a filter or sort method. It draws on the
 * activity's shared toolbar2 instead of a toolbar in its own layout.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount
{

    List<Product> productList = new ArrayList<>();
    List<Product> filteredList = new ArrayList<>();

    public RecyclerView recyclerView;
    public TextView emptyShopTextView;
    public ImageView emptyShopImageView;

    public RVAdapterShopProduct adapter;

    public Spinner nameSpinner;
    public Spinner priceSpinner;
    public Spinner categorySpinner;
    public Spinner halalSpinner;
    public Toolbar toolbar2;
    public TextView titleTextView;
    KProgressHUD hud;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        emptyShopTextView        =   view.findViewById(R.id.emptyShopTextView);
        emptyShopImageView       =   view.findViewById(R.id.emptyShopImageView);
        nameSpinner              =   view.findViewById(R.id.nameSpinner);
        priceSpinner             =   view.findViewById(R.id.priceSpinner);
        categorySpinner          =   view.findViewById(R.id.categorySpinner);
        halalSpinner             =   view.findViewById(R.id.halalSpinner);
        recyclerView             =   view.findViewById(R.id.recyclerView);
        // toolbar2 and its children are looked up in the host activity's layout, not the
        // fragment's view, so this only works while attached to an activity whose layout contains
        // R.id.toolbar2; otherwise the calls below throw NullPointerException.
        toolbar2                 =   getActivity().findViewById(R.id.toolbar2);
        final ImageView cartImageView =   toolbar2.findViewById(R.id.cartImageView2);
        titleTextView            =   toolbar2.findViewById(R.id.toolBarTitle2TextView);

        cartImageView.setVisibility(View.VISIBLE);

        hud = Utilities.setUpHUD(getActivity(),hud);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        setupNameSpinner();
        setupPriceSpinner();
        setupCategorySpinner();
        setupHalalSpinner();

        // Without a stored customer no HUD is shown and getProducts is never called, so the grid
        // stays empty.
        if(Shared_Preferences.getCurrentCustomer(getContext()) != null)
        {

            Customer currentCustomer = Shared_Preferences.getCurrentCustomer(getContext());

            // The HUD is shown before getProducts starts so the wait is covered from the first
            // moment.
            Utilities.showHUD(hud);

            getProducts(currentCustomer.customerID);


        }


        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar2);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli-Regular.ttf");
        emptyShopTextView.setTypeface(typeface);



        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // Labels are compared as localized strings, so entries and checks must use the
                // same resources. The header entry at position 0 matches neither branch, so the
                // selection Spinner reports on first layout does nothing.
                if(item.equals(getString(R.string.discountPrice)))
                {
                    showDiscountProducts();
                }
                else if (item.equals(getString(R.string.regularPrice)))
                {
                   showRegularProducts();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // As with the name spinner, the header at position 0 matches no branch, so the
                // initial selection leaves the order untouched.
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

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // Any label longer than one character passes, so the first entry (R.string.all),
                // which is selected when the spinner first lays out, also reaches filterCategory
                // unless its text is a single character.
                if(item.length() > 1)
                {
                    filterCategory(item);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        halalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                System.out.println("Halal Item: " + item);

                // The same length rule applies here, so the header entry
                // R.string.chooseAHalalFilter reaches filterHalal on the initial selection unless
                // its text is a single character.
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
     * The title is set on every resume, not once in onCreateView, because toolbar2 belongs to the
     * activity and other screens may change its text while this one is hidden.
     */
    @Override
    public void onResume() {
        System.out.println("Got in onResume of ShopProductFragment");
        super.onResume();

        titleTextView.setText(R.string.favorites);

    }


    /**
     * Position 0 is a header, not a filter, so the default selection triggers no sort. Keep it
     * first if entries are added.
     */
    public void setupNameSpinner()
    {
        List<String> filters = new ArrayList<>();

        filters.add(getString(R.string.chooseAFilter));
        filters.add(getString(R.string.discountPrice));
        filters.add(getString(R.string.regularPrice));


        // Closed and drop-down rows both use the Muli font at 12sp (setTextSize(float) is in sp).
        // The casts rely on simple_spinner_item and simple_spinner_dropdown_item having a TextView
        // root.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, filters) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                // This runs for every row bound, loading the typeface from assets each time;
                // createFromAsset throws RuntimeException if the font file is missing.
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

        // The drop-down list uses its own row layout, separate from the closed-spinner layout
        // passed to the constructor.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.nameSpinner.setAdapter(adapter);
    }

    /**
     * Position 0 is a header, so nothing is sorted until the user picks "low to high" or "high to
     * low".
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

    public  void setupCategorySpinner()
    {
        List<String> filters = new ArrayList<>();

        // The order of this list is the order shown, and position 0 is what the spinner selects by
        // default. The labels are passed unchanged to filterCategory, so each must match how that
        // method compares categories.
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
     * Position 0 is the header; the yes and no labels are passed to filterHalal as their localized
     * text.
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
}
