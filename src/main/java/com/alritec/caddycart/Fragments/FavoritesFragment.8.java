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
 * Shows a list of products narrowed by category, halal, price order and discount spinners, with
 * empty-state views when nothing matches. The fragment also serves as the cart-count callback for
 * the adapters it creates.
 */
public class FavoritesFragment extends Fragment implements RVAdapterShopProduct.UpdateCartCount {

    public RecyclerView recyclerView;
    public RVAdapterShopProduct adapter;
    /**
     * This is the source list that every filter starts from. After filterHalal it may share
     * identity with filteredList.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * This holds the result of the last filterHalal call. Most steps replace it with a new list,
     * but for All it points at productList.
     */
    List<Product> filteredList = new ArrayList<>();

    public ImageView emptyShopImageView;
    public TextView emptyShopTextView;
    public Spinner categorySpinner, priceSpinner, nameSpinner;

    // Narrows the product list by category, halal status, price order and discount, then shows
    // the result in the recycler view or the empty-state views.
    public void filterHalal(String filterString) {

        // Each spinner must have a selected item, because toString is called on it directly. Every
        // getString call needs the fragment to be attached to a context, or it throws
        // IllegalStateException.
        final String categoryFilterString = categorySpinner.getSelectedItem().toString();
        // If the selection is not All and matches none of the branches below, filteredList is not
        // reassigned. It keeps whatever the previous call left in it, and the halal, price and
        // discount steps then work on that old result.
        if (!categoryFilterString.equals(getString(R.string.all))) {
                    if (categoryFilterString.equals(getString(R.string.categoryFoodShelf))) {
                        // Each branch matches the spinner's localized label, but compares
                        // productCategory against a fixed English literal. Adding a category needs
                        // both a string resource and the exact stored category text. A product
                        // with a null productCategory throws NullPointerException here, because
                        // equals is called on the field.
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
                    // This assigns the same list object, not a copy. When the category is All and
                    // the halal filter is neither yes nor no, the sort below reorders productList
                    // itself. Any later caller then sees productList in the last chosen price
                    // order.
                    filteredList = productList;
                }
            // The halal step always runs after the category step, on whatever list that step
            // produced. The spinner label is compared with localized strings, while isHalal is
            // compared with the literals "Yes" and "No". Any other filterString leaves the list
            // unfiltered. A null isHalal throws when one of the two filters runs.
            if (filterString.equals(getString(R.string.yes))) {
                // Matching is case-sensitive. A stored value such as "yes" would be excluded by
                // both the yes and the no choice.
                filteredList = Stream.of(filteredList).filter(p -> p.isHalal.equals("Yes")).collect(Collectors.toList());
            } else if (filterString.equals(getString(R.string.no))) {
                filteredList = Stream.of(filteredList).filter(p -> p.isHalal.equals("No")).collect(Collectors.toList());
            }

        // Sorting here changes the list in place rather than building a new one. After the
        // branches above build a new list, only filteredList changes. In the aliased All case,
        // productList changes too. With any label other than the two price choices, the order
        // stays as it came from productList.
        final String priceFilterString = priceSpinner.getSelectedItem().toString();
        System.out.println("Price: " + priceFilterString);
        if (priceFilterString.equals(getString(R.string.lowhigh))) {
            System.out.println("Filtered list for price L-H: " + priceFilterString);
            // Ascending order comes from Product.PriceComparatorLH, so the exact price field it
            // compares is set there. Collections.sort is stable, so products that compare equal
            // keep their prior relative order.
            Collections.sort(filteredList, new Product.PriceComparatorLH());
        } else if (priceFilterString.equals(getString(R.string.highlow))) {
            System.out.println("Filtered list for price H-L: " + priceFilterString);
            // Descending order comes from Product.PriceComparatorHL. Stability likewise keeps the
            // prior order of products that compare equal.
            Collections.sort(filteredList, new Product.PriceComparatorHL());
        } else {
            System.out.println("No choice for price: " + priceFilterString);
        }

        // This selection is read after sorting, so changing only this spinner still re-sorts the
        // list on the next call.
        final String nameFilterString = nameSpinner.getSelectedItem().toString();
        System.out.println("Name: " + nameFilterString);
        // The spinner is named for names, but it filters by discount. A value above zero keeps
        // discounted items, and exactly zero keeps regular-priced items. A negative
        // productDiscountPrice matches neither choice, so that product drops out under both.
        if (nameFilterString.equals(getString(R.string.discountPrice))) {
            System.out.println("Filtered list for name A: " + nameFilterString);
            // Filtering runs after the sort and keeps the relative order of what it keeps. The
            // price order chosen above therefore still holds in the result.
            filteredList = Stream.of(filteredList).filter(item -> item.productDiscountPrice > 0).collect(Collectors.toList());
        } else if (nameFilterString.equals(getString(R.string.regularPrice))) {
            System.out.println("Filtered list for name Z: " + nameFilterString);
            // The test is exact equality with zero, so only products whose productDiscountPrice is
            // exactly zero count as regular price.
            filteredList = Stream.of(filteredList).filter(item -> item.productDiscountPrice == 0).collect(Collectors.toList());
        } else {
            System.out.println("No choice for name: " + nameFilterString);
        }

        // Exactly one of two states is shown: the list when it has at least one product, or the
        // empty image and text when it has none. Both branches set all three views, so no earlier
        // state is left over.
        if (filteredList.size() > 0) {
            emptyShopImageView.setVisibility(View.GONE);
            // The empty-state image and text switch together, so they should always share one
            // visibility.
            emptyShopTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call that has results. It receives this fragment as
            // its RVAdapterShopProduct.UpdateCartCount, so the fragment must stay valid while the
            // adapter is in use.
            adapter = new RVAdapterShopProduct(filteredList, getContext(), true, this);
            recyclerView.setAdapter(adapter);
        } else {
            emptyShopImageView.setVisibility(View.VISIBLE);
            emptyShopTextView.setVisibility(View.VISIBLE);
            // Hiding the list keeps the stale rows of an earlier result from showing behind the
            // empty-state views.
            recyclerView.setVisibility(View.GONE);
        }
    }

}
