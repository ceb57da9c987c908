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
 * Fragment that lists products and narrows them with three spinners. It registers itself with the
 * adapter as the RVAdapterShopProduct.UpdateCartCount callback. The views and spinners are public
 * fields, and they must all be assigned before priceLH() runs, or it throws a
 * NullPointerException.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount {

    /**
     * nameSpinner does not filter by name. Its options are compared with R.string.discountPrice
     * and R.string.regularPrice, so it picks the discount filter in priceLH().
     */
    public Spinner categorySpinner, halalSpinner, nameSpinner;
    public ImageView emptyShopImageView;
    public TextView emptyShopTextView;

    public RecyclerView recyclerView;
    public RVAdapterShopProduct adapter;

    List<Product> productList = new ArrayList<>(); //After Database Read
    List<Product> filteredList = new ArrayList<>(); //After Filtering


    /**
     * Filters the product list by category, halal status and discount price, then sorts it
     * by price from low to high and shows it in the recycler view.
     */
    public void priceLH() {

        // The spinner text is compared with localized resource strings, so these labels must match
        // the spinner entries exactly in every locale. getSelectedItem() returns null when nothing
        // is selected, and toString() then throws. getString() also needs the fragment to be
        // attached to a context.
        String categoryOption = categorySpinner.getSelectedItem().toString();

        if (categoryOption.equals(getString(R.string.all))) {
            // In this branch filteredList is the same object as productList, not a copy. The
            // in-place sort further down then reorders productList itself. A later mutation of
            // either list shows up in both.
            filteredList = productList;
        } else if (categoryOption.equals(getString(R.string.categoryFoodShelf))) {
            // The label is localized, but each stored category is checked against a fixed English
            // literal. Renaming a category in the product data means changing the literal here
            // too. Every branch collects into a new list, so productList is not touched. A product
            // with a null productCategory makes equals() throw here.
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
            // "Deserts & Fruits" and "Desserts & Sweeteners" are separate categories with separate
            // resource keys, so each one matches only its own exact stored spelling.
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Deserts & Fruits"))
                    .collect(Collectors.toList());
        } else if (categoryOption.equals(getString(R.string.categoryDrinks))){
            // If the selected text matches none of the labels above, filteredList keeps whatever
            // it held from the previous call. The halal and price filters below then run again on
            // that earlier result.
            filteredList = Stream.of(productList)
                    .filter(p -> p.productCategory.equals("Drinks"))
                    .collect(Collectors.toList());
        }

        // The halal filter runs on the category result, so its conditions add to the category
        // match.
        String halalOption = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: "+halalOption);

        // Only the exact stored values "Yes" and "No" pass these two filters. A product with any
        // other value shows up only when neither option is selected. A null isHalal throws inside
        // the lambda.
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

        String nameOption = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: "+nameOption);

        // Discount price greater than 0 marks a discounted product, and exactly 0 marks a
        // regular-price one. A negative discount price matches neither option, so such a product
        // shows only when no price option is selected.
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

        // Sorting happens after all filtering, so only the remaining items are ordered. The order
        // comes entirely from Product.PriceComparatorLH. Collections.sort is stable, so items the
        // comparator treats as equal keep their order from the filter steps. When "All" was chosen
        // this reorders productList too, because the two fields point to the same list.
        Collections.sort(filteredList,new Product.PriceComparatorLH());

        // A new adapter is built on every call instead of updating the old one. The previous
        // adapter instance and its scroll position are replaced. getContext() can return null if
        // the fragment is detached by the time this runs.
        adapter = new RVAdapterShopProduct(filteredList, getContext(),true, this);
        recyclerView.setAdapter(adapter);

        // The empty-shop views are hidden and the list is shown even when filteredList ends up
        // with no items. An empty result therefore shows a blank list rather than the empty
        // placeholder.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }
}
