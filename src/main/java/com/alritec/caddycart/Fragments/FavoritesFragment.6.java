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
 * Acts as the UpdateCartCount callback for the adapter it creates, passing itself as the last
 * adapter argument.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount {

    public RecyclerView recyclerView;
    public TextView emptyShopTextView;
    public ImageView emptyShopImageView;
    /**
     * Source of every filter pass. Whenever the category is "All", filteredList points at this
     * same list instead of a copy.
     */
    List<Product> productList = new ArrayList<>();

    public RVAdapterShopProduct adapter;

    /**
     * Replaced on each call by the collected result of the last filter applied. It is only left
     * untouched when no category branch matches.
     */
    List<Product> filteredList = new ArrayList<>();

    /**
     * All three spinners must be assigned before priceHL() runs, because it reads each of them
     * without a null check.
     */
    public Spinner categorySpinner, halalSpinner, nameSpinner;

    /**
     * Filters the product list by the selected category, halal and price type,
     * sorts it by price from high to low and shows it in the recycler view.
     */
    public void priceHL() {
        // getSelectedItem() returns null when the spinner has no items, which makes toString()
        // throw. getString() also needs the fragment to be attached, so this method should only
        // run while it is added.
        String category = categorySpinner.getSelectedItem().toString();


        // Each selected label is compared with a localized string resource. If it matches none of
        // the branches below, filteredList is not reassigned and keeps whatever the previous call
        // left in it, or the empty list it started as.
        if (!category.equals(getString(R.string.all))) {

            // The spinner text is localized, but each product is matched against a fixed English
            // literal. The literal must equal productCategory exactly, case and punctuation
            // included, or the branch yields an empty list. A product with a null productCategory
            // throws a NullPointerException in the lambda.
            if (category.equals(getString(R.string.categoryFoodShelf))) {
                // Every branch builds a new list, so productList is never changed by the category
                // filter itself.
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

        // The halal filter runs on the output of the category step, so the two conditions combine
        // as AND. The price-type filter below narrows the result the same way.
        String halal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + halal);

        if (halal.equals(getString(R.string.yes))) {
            // Filter by halal = "Yes"
            System.out.println("Filtered list for halal: " + halal);

            // isHalal is compared with the literal "Yes", not the localized R.string.yes, so
            // stored values must stay in English. A product with a null isHalal throws here.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("Yes")).collect(Collectors.toList());
        } else if (halal.equals(getString(R.string.no))) {
            // Filter by halal = "No"
            System.out.println("Didn't Filter list for halal: " + halal);

            // Products whose isHalal is neither "Yes" nor "No" only appear when the third choice
            // is selected.
            filteredList = Stream.of(filteredList).filter(x -> x.isHalal.equals("No")).collect(Collectors.toList());
        } else {
            // Do not filter by halal if neither "Yes" nor "No" is selected
            System.out.println("No choice for halal: " + halal);
        }

        // Filter by price type here
        String name = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + name);

        // Any selection other than these two labels leaves the list unfiltered by price type.
        if (name.equals(getString(R.string.discountPrice))) {
            // Keep only discounted products
            System.out.println("Filtered list for name A: " + name);

            // This keeps only strictly positive discount prices, while the regular-price branch
            // keeps exactly zero. A negative discount price therefore passes neither filter and
            // only shows when no price type is chosen. For example, with discount prices 5, 0 and
            // -1, "discount" keeps 5 and "regular" keeps 0.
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

        // A new adapter is built on every call instead of updating the old one, so any state held
        // by the previous adapter is dropped. getContext() returns null if the fragment is
        // detached at this point.
        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        recyclerView.setAdapter(adapter);
        // The empty-state views are hidden even when filteredList is empty. In that case the user
        // sees a blank list rather than the empty-shop image and text.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
