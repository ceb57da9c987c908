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
 * The fragment passes itself to RVAdapterShopProduct as the UpdateCartCount callback, so the
 * adapter can report cart count changes back here.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount {

    /**
     * These views are public and are not assigned in this class. They must be set before
     * showDiscountProducts runs, and each spinner needs a selection.
     */
    public Spinner categorySpinner, halalSpinner, priceSpinner;
    public RecyclerView recyclerView;
    public ImageView emptyShopImageView;
    public TextView emptyShopTextView;

    /**
     * productList is the unfiltered source for every call to showDiscountProducts. filteredList is
     * rebuilt from it on each call and handed to the adapter.
     */
    List<Product> productList = new ArrayList<>(), filteredList = new ArrayList<>();
    /**
     * This is replaced by a fresh adapter on each call to showDiscountProducts, so any reference
     * held elsewhere may point to an adapter the recycler view no longer uses.
     */
    public RVAdapterShopProduct adapter;

    // Filters the products by category, discount and halal status, sorts them by price,
    // and then shows them in the recycler view.
    public void showDiscountProducts()
    {
        //Start filtering according to category

        //Region Filter for Category
        String selectedCategory = categorySpinner.getSelectedItem().toString();
        // Each branch compares the spinner's label with a string resource, so the spinner entries
        // must come from those same resources. A label that matches no branch leaves filteredList
        // as it was before this call, which is an empty list on the first call. A new spinner
        // entry therefore needs its own branch here. categorySpinner must have a selected item,
        // and the fragment must be attached, because getString needs a context.
        if (selectedCategory.equals(getString(R.string.all)))
        {
            // "All" makes filteredList the very same list object as productList, not a copy. The
            // discount filter that follows the category branches always collects into a new list,
            // so the later sort never reorders productList itself. Keep a copying step like that
            // before any in-place sort. That filter also always drops products whose
            // productDiscountPrice is zero or less, whatever the spinners say.
            filteredList = productList;
        }
        else if (selectedCategory.equals(getString(R.string.categoryFoodShelf)))
        {
            // The labels are localized, but product categories are matched against fixed English
            // literals with case-sensitive equals. productCategory must hold exactly these strings
            // whatever the UI language is.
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
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Desserts & Sweeteners")).collect(Collectors.toList());
        }
        else if (selectedCategory.equals(getString(R.string.categoryRice)))
        {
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
            filteredList = Stream.of(productList).filter(product -> product.productCategory.equals("Drinks")).collect(Collectors.toList());
        }
        //EndRegion Filter for Category

        // Products having discount greater than 0
        filteredList = Stream.of(filteredList).filter(product -> product.productDiscountPrice > 0).collect(Collectors.toList());

        //start filtering according to halal
        String selectedHalal = halalSpinner.getSelectedItem().toString();
        // System.out output ends up in logcat on Android; these lines only trace the chosen
        // options and do not affect filtering.
        System.out.println("Halal: " + selectedHalal);
        // Halal filtering runs after the discount filter, so it works on the already reduced list.
        // Example: 10 products, 4 in the chosen category, 3 of those discounted, 2 of those marked
        // "Yes"; choosing yes shows 2 products.
        if (selectedHalal.equals(getString(R.string.yes)))
        {
            System.out.println("Filtered list for halal: " + selectedHalal);
            // The halal value is matched like the category literals: stored as the English "Yes"
            // or "No" while the spinner labels come from resources. A product holding any other
            // value, or a different case, is dropped by both this branch and the "No" branch.
            filteredList = Stream.of(filteredList).filter(product -> product.isHalal.equals("Yes")).collect(Collectors.toList());
        }
        else if (selectedHalal.equals(getString(R.string.no)))
        {
            System.out.println("Didn't Filter list for halal: " + selectedHalal);
            filteredList = Stream.of(filteredList).filter(product -> product.isHalal.equals("No")).collect(Collectors.toList());
        }
        else
        {
            // Any other halal label keeps every discounted product from the category step; this
            // branch only logs.
            System.out.println("No choice for halal: " + selectedHalal);
        }
        //End filtering according to halal

        //start filtering according to price
        String selectedPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + selectedPrice);
        // Both price labels come from resources, like the other spinners, so the spinner entries
        // must use the same strings to select a sort.
        if (selectedPrice.equals(getString(R.string.lowhigh)))
        {
            System.out.println("Filtered list for price L-H: " + selectedPrice);
            // Sorting comes last so that it orders only the final list. It sorts filteredList in
            // place, which at this point is always a freshly collected list. Collections.sort is
            // stable, so products with equal prices keep the relative order they had in
            // productList.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        }
        else if (selectedPrice.equals(getString(R.string.highlow)))
        {
            System.out.println("Filtered list for price H-L: " + selectedPrice);
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        }
        else
        {
            // No sort is applied, so the list keeps productList's order.
            System.out.println("No choice for price: " + selectedPrice);
        }
        //End filtering according to price


        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        // A new adapter over filteredList is built on every call. The recycler view therefore
        // shows exactly the latest filter result instead of updating an earlier adapter's list.
        recyclerView.setAdapter(adapter);

        // The empty-state views are hidden on every call, whatever the size of filteredList.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
    }
}
