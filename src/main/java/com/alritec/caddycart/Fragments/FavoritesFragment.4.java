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
 * Lists the favorite products with the category, halal and price choices from the three spinners
 * applied. It passes itself to every adapter it creates as that adapter's UpdateCartCount
 * callback.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount{

    public Spinner categorySpinner;
    public Spinner halalSpinner;
    public Spinner priceSpinner;
    /**
     * Source list for both listing methods. When the category is "all", filteredList is this same
     * list object, so the name sorts reorder it in place.
     */
    List<Product> productList = new ArrayList<Product>();
    /**
     * Result of the latest filtering. It is replaced with a new list or with productList on each
     * call, and the adapter is built from it.
     */
    List<Product> filteredList = new ArrayList<Product>();
    public RVAdapterShopProduct adapter;
    public RecyclerView recyclerView;
    public ImageView emptyShopImageView;
    public TextView emptyShopTextView;

    /**
     * Builds the list in name order A to Z. Category and halal choices narrow it first, and a
     * price choice can re-sort it afterwards. All three spinners must have a selected item,
     * because toString() is called on it directly. The fragment must be attached, because
     * getString() needs its resources.
     */
    public void productsInAscending() {

        // The spinner label is compared directly with productCategory. A product matches only if
        // its category text equals the label exactly, including case.
        String chosenCategory = categorySpinner.getSelectedItem().toString();
        if (!chosenCategory.equals(getString(R.string.all))) {
            // Get list of products according to selected category
            filteredList = Stream.of(productList)
                    .filter(x -> x.productCategory.equals(chosenCategory))
                    .collect(Collectors.toList());
        }
        else {
            // No copy is made here. The sort that follows reorders productList itself, and a later
            // halal filter builds a new list, which leaves productList alone.
            filteredList = productList;
        }
        // Sort list in ascending order
        Collections.sort(filteredList, new Product.NameComparatorAscending());

        // The halal filter runs after the name sort. Filtering keeps the relative order of the
        // items it keeps, so the result stays in name order.
        String chosenHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + chosenHalal);
        // Products are matched by comparing isHalal with the same string resource as the spinner's
        // choice. The stored product text must equal that resource's text.
        if (chosenHalal.equals(getString(R.string.yes))){
            System.out.println("Filtered list for halal: " +chosenHalal);
            // Get Halal products from that list
            filteredList = Stream.of(filteredList)
                    .filter(x -> x.isHalal.equals(getString(R.string.yes)))
                    .collect(Collectors.toList());
        }
        else if (chosenHalal.equals(getString(R.string.no))){
            // This branch keeps only products whose isHalal equals the "no" resource. Any other
            // isHalal value is dropped by both the yes and no branches.
            System.out.println("Didn't Filter list for halal: " +chosenHalal);
            // Get Non-Halal products from that list
            filteredList = Stream.of(filteredList)
                    .filter(x -> x.isHalal.equals(getString(R.string.no)))
                    .collect(Collectors.toList());
        }
        else {
            // Any other spinner value leaves the list as the name sort produced it.
            System.out.println("No choice for halal: " +chosenHalal);
        }

        // The price sort comes last, so it decides the final order. Collections.sort is stable, so
        // products with the same price keep their name order. For example, A at 2, B at 1 and C at
        // 2 become B, A, C for low to high, and A, C, B for high to low.
        String chosenPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + chosenPrice);
        // If neither price choice matches, the list keeps its name order.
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

        // A new adapter is built from filteredList on every call and replaces the previous one.
        // This fragment is passed as the callback.
        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        recyclerView.setAdapter(adapter);

        // The empty-state image and text are hidden every time a list is bound here, and the
        // RecyclerView is shown.
        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

    }


    /**
     * Builds the list in name order Z to A. Category and halal choices narrow it first, and a
     * price choice can re-sort it afterwards. It has the same preconditions as
     * productsInAscending: every spinner must have a selection, and the fragment must be attached.
     */
    public void productsInDescending() {

        // Unlike the ascending method, this one maps each spinner label to a fixed category
        // string. That lets the label differ from the stored productCategory.
        String chosenCategory = categorySpinner.getSelectedItem().toString();
        System.out.println("Category: " + chosenCategory);
        // A product passes only if its productCategory equals the literal in the matching branch
        // exactly, including case and punctuation.
        if (!chosenCategory.equals(getString(R.string.all))) {
            System.out.println("Filtered for Category: " +chosenCategory);

            // Each branch compares the spinner label with a string resource and then filters on a
            // hard-coded category name. Some names differ from the branch's resource name;
            // categoryPasta, for example, selects "Pasta & Noodles". Adding a category needs both
            // a resource and a branch.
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
            System.out.println("Didn't filter for Category: " +chosenCategory);
            // No copy is made here. The descending name sort that follows reorders productList
            // itself.
            filteredList = productList;
        }

        // Sort list in descending order
        Collections.sort(filteredList, new Product.NameComparatorDescending());

        // Filtering after the name sort keeps the relative order of the kept items, so the list
        // stays in Z to A name order.
        String chosenHalal = halalSpinner.getSelectedItem().toString();
        System.out.println("Halal: " + chosenHalal);
        // The spinner choice is compared with the string resource, but isHalal is matched against
        // the literals "Yes" and "No". Products therefore need exactly that text to pass.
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

        // The price sort is last and stable. Products with equal prices keep their Z to A name
        // order. For example, C at 2, B at 1 and A at 2 become B, C, A for low to high.
        String chosenPrice = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + chosenPrice);
        // If neither price choice matches, the list keeps its descending name order.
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

        // A new adapter replaces the previous one on each call, so the RecyclerView always shows
        // the latest filteredList.
        adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
        recyclerView.setAdapter(adapter);

        emptyShopImageView.setVisibility(View.GONE);
        emptyShopTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
