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
 * Shows the products in productList, narrowed by a category passed in and by three spinners. It
 * serves as the UpdateCartCount callback for each adapter it creates.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount
{
    /**
     * All three spinners and the views below must be assigned before filterCategory runs. Each
     * spinner must also have a selected item, because getSelectedItem() returns null on an empty
     * spinner and toString() would then throw.
     */
    public Spinner halalSpinner, nameSpinner, priceSpinner;
    public RecyclerView recyclerView;
    public ImageView emptyShopImageView;
    public TextView emptyShopTextView;

    /**
     * Full source list read by filterCategory. It can be reordered in place when the category is
     * "all".
     */
    List<Product> productList = new ArrayList<>();
    /**
     * Result of the last filterCategory call and the list handed to the adapter. It carries over
     * into the next call when a category matches no branch.
     */
    List<Product> filteredList = new ArrayList<>();
    public RVAdapterShopProduct adapter;

    /**
     * Filters the product list by category, halal status, price order and discount,
     * then shows the result in the recycler view or the empty-state views.
     */
    public void filterCategory(final String gotCategory) {
        // gotCategory must be non-null. getString needs the fragment attached to a context and
        // throws IllegalStateException otherwise. Both branches run the same halal, price and
        // discount steps in the same order, so a change to one must be made in both.
        if(!gotCategory.equals(getString(R.string.all))) {
            System.out.println("Category: "+gotCategory);

            // Each branch matches on the resource string, which may be localized, but compares
            // productCategory against a fixed English literal with case-sensitive equals. A
            // product whose stored category differs in spelling or case appears in no category. A
            // null productCategory throws here.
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

            // If gotCategory matched none of the branches above, filteredList still holds whatever
            // it held before this call. The steps below then narrow that list instead of
            // productList.
            String gotHalal = halalSpinner.getSelectedItem().toString();
            System.out.println("Halal: "+gotHalal);
            // Halal status is compared with the exact strings "Yes" and "No". A product with any
            // other value is dropped under either choice and kept only when neither is chosen. A
            // null isHalal throws here.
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

            // Sorting happens after the halal filter and before the discount filter. The stream
            // filter keeps encounter order, so the final list stays in price order.
            // Collections.sort is stable, so products the comparator treats as equal keep their
            // earlier relative order.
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

            // This step reads nameSpinner but filters on productDiscountPrice. "discountPrice"
            // keeps values above 0 and "regularPrice" keeps exactly 0, so a negative value
            // survives only when neither is chosen. Example: discount prices 0, 2 and 5 under
            // "discountPrice" leave the two products at 2 and 5, still in the order the price sort
            // gave them.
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
        else {
            // Without a category filter this makes filteredList the same object as productList.
            // When the halal choice is left open, the sort below then reorders productList itself
            // rather than a copy. A halal filter that runs first produces a new list and leaves
            // productList untouched.
            filteredList = productList;

            // Same halal, price and discount steps as the category branch, applied to the whole of
            // productList.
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

        if(filteredList.size() > 0) {
            emptyShopImageView.setVisibility(View.GONE);
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built for every non-empty result, with this fragment as its
            // UpdateCartCount callback. The field and the attached adapter are replaced together.
            adapter = new RVAdapterShopProduct(filteredList, getContext(), true, FavoritesFragment.this);
            recyclerView.setAdapter(adapter);
        }
        else {
            // On an empty result the previous adapter stays attached to the hidden recycler view,
            // and the adapter field is not cleared. Code reading adapter after this still sees the
            // list from the last non-empty result.
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
