package com.alritec.caddycart.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.alritec.caddycart.Custom_Adapters.RVAdapterShopProduct;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that lists products filtered by three spinners (category, halal, price order). It
 * implements UpdateCartCount so it can pass itself to the adapter as the cart-count callback.
 */
public class FavoritesFragment  extends Fragment implements
        RVAdapterShopProduct.UpdateCartCount {
    /**
     * Views and spinners are public fields with no initializer here; showRegularProducts
     * dereferences all of them, so they must be assigned before it runs.
     */
    public RecyclerView recyclerView;
    public Spinner categorySpinner,priceSpinner,halalSpinner;
    public RVAdapterShopProduct adapter;
    public TextView emptyShopTextView;
    /**
     * productList is the unfiltered source. filteredList is what the adapter gets. It is a field,
     * so its value carries over between calls to showRegularProducts.
     */
    List<Product> productList = new ArrayList<>(), filteredList = new ArrayList<>();
    public ImageView emptyShopImageView;

    /**
     * Rebuilds the displayed list in a fixed order: category filter, then keep only products whose
     * discount price is 0, then the halal filter, then the price sort, then a new adapter. Each
     * filter narrows the previous result, so reordering the filters does not change the final set,
     * but the sort must come last because each stream filter collects into a fresh list and would
     * not keep an earlier sort. getString needs the fragment to be attached to a context, so call
     * this only while attached.
     */
    public void showRegularProducts() {
        // A spinner with no selected item returns null here, and toString() then throws. Each
        // spinner must hold at least one item before this runs.
        String categoryChoice = categorySpinner.getSelectedItem().toString();
        // Spinner text is compared with string resources, so the match follows the current locale.
        // The product side below is compared with fixed English literals, so product data must use
        // those exact category names whatever the UI language is.
        if (categoryChoice.equals(getString(R.string.all)))
        {
            // This points filteredList at the same list as productList. The discount filter below
            // reassigns filteredList to the collected stream result before any sort happens, so
            // the later Collections.sort works on that result and not on productList.
            filteredList = productList;
        }
        else
        {
            // Each branch pairs one resource string with one literal category name, and the
            // comparison is exact and case-sensitive. If the selected text matches none of the
            // branches, filteredList is not reassigned and keeps whatever the previous call left
            // in it. Any spinner entry added later therefore needs its own branch. A product whose
            // productCategory is null makes equals throw as soon as a branch is taken.
            if (categoryChoice.equals(getString(R.string.categoryFoodShelf)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Food Shelf")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDairy)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Dairy")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBakery)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Bakery")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPantry)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Pantry")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCereals)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Cereals")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySnacks)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Snacks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCannedFood)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Canned Food")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryReadyToEat)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Ready to Eat")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPasta)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Pasta & Noodles")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDriedNuts)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Dried Nuts & Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryOlives)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Olives, Pickles & Sauce")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDesserts)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryRice)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Rice, Grains, Beans, Pulses & Flour")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySpices)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Spices & Cooking Ingredients")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBreakfast)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Breakfast, Spreads & Dressings")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCooking)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Cooking Oil, Salad Oil & Vinegars")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFlavoring)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Artificial Flavors, Fillings & Toppings")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryJuices)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Juices")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHealthDrinks)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Health Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryEnergyDrinks)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Energy Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDrinkingWater)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Drinking Water")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCoconutWater)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Coconut Water")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySoftDrinks)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Soda & Soft Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryChocolateMaltDrinks)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Chocolate & Malt Drinks")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFreshFruits)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Fresh Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCannedFruits)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Canned Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFreshVegetables)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Fresh Vegetables")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryCannedVegetables)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Canned Vegetables")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPoultry)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Poultry")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBeefMutton)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Beef & Mutton")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFishSeafood)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Fish & Seafood")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBeauty)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Beauty")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHairCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Hair Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryOralCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Oral Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySkinCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Skin Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMenCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Men Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBodyCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Body Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFacialCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Facial Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFemaleCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Female Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHandWash)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Soap & Hand Wash")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyPampers)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Pampers")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyFood)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Baby Food")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMaternityCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Maternity Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyToilet)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Baby Toiletries & Health")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyFormula)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Baby Formula & Powders")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyLaundry)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Baby Laundry & Cleaning")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyToys)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Baby Toys & Accessories")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBabyBodyCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Baby Body, Face & Hair Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFirstAid)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("First Aid")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMedicines)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Medicines")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryNutrition)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Food & Nutrition")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHealthSupplements)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Health Supplements")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFitness)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Health & Fitness Tools")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryToilet)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Toilet")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryFloor)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Floor")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryKitchen)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Kitchen")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryLaundry)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Laundry")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryAirCare)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Air Care")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryHousehold)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Household")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPapersTissues)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Papers & Tissues")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPestControl)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Pest Control")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryUtensils)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Utensils")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryPets)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Pets")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryIT)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Electronics & IT")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryGems)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Gems & Jewellery")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySalads)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Salads")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryStarters)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Starters")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySoups)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Soups")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryGrill)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Grill-BBQ-Tandoori")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryMain)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Main Course")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryVegetarian)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Vegetarian")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBiryani)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Rice & Biryani")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryBreads)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Breads & Compliments")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categorySeafood)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Seafood")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDeserts)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Deserts & Fruits")).collect(Collectors.toList());
            else if(categoryChoice.equals(getString(R.string.categoryDrinks)))
                filteredList = Stream.of(productList).filter(foodshelf -> foodshelf.productCategory.equals("Drinks")).collect(Collectors.toList());
        }

            // Only products without a discount price are shown here
            filteredList = Stream.of(filteredList).filter(foodshelf -> foodshelf.productDiscountPrice == 0).collect(Collectors.toList());


        // The halal filter runs on the category- and discount-filtered list, so it only narrows
        // that result further.
        String halalChoice = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halalChoice);

        // Only the exact Yes and No resource strings filter the list. Any other spinner text, such
        // as an "all" entry, leaves the list as it is.
        if (halalChoice.equals(getString(R.string.yes))) {
            System.out.println("Filtered list for halal: " + halalChoice);
            // Compares with the literal "Yes", not the localized resource, so isHalal is stored in
            // English. A product with a null isHalal makes equals throw here.
            filteredList = Stream.of(filteredList).filter(halalProduct -> halalProduct.isHalal.equals("Yes")).collect(Collectors.toList());
        } else if (halalChoice.equals(getString(R.string.no))) {
            System.out.println("Didn't Filter list for halal: " + halalChoice);
            // Matches only the exact literal "No". Values with other casing or spelling are
            // dropped by this branch and kept by the unfiltered branch.
            filteredList = Stream.of(filteredList).filter(halalProduct -> halalProduct.isHalal.equals("No")).collect(Collectors.toList());
        } else {
            System.out.println("No choice for halal: " + halalChoice);
        }


        // Sorting happens after all filtering, because any later stream filter would replace the
        // list and lose the order.
        String priceChoice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + priceChoice);

        // If the choice matches neither price option, the list keeps the order it had in
        // productList, since the stream filters keep encounter order.
        if (priceChoice.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: " + priceChoice);
            // Collections.sort sorts the list in place and is stable, so products that compare
            // equal keep their filtered order. The sorted list is the same object handed to the
            // adapter below.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        } else if (priceChoice.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: " + priceChoice);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        } else {
            System.out.println("No choice for price: " + priceChoice);
        }

            // A new adapter is built on every call rather than updating the old one, so any state
            // held by the previous adapter is discarded. Passing this registers the fragment as
            // the cart-count callback.
            adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
            // Setting the new adapter replaces the RecyclerView's contents with the filtered list.
            recyclerView.setAdapter(adapter);

            // Every call to this method ends by hiding the empty-state image and text and showing
            // the list.
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

}
