package com.alritec.caddycart;

import static com.alritec.caddycart.ShopsAndRestaurantsTest.cartNames;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.choose;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.clickDrawerItem;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.current;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.emptyStateShown;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.hudShown;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.list;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.names;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.openRestaurant;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.row;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.text;
import static com.alritec.caddycart.ShopsAndRestaurantsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.BundleFragment;
import com.alritec.caddycart.Fragments.BundleProductsFragment;
import com.alritec.caddycart.Fragments.CategoryFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A category's products across shops and its filters, the promotions and bundles, and the product card and detail dialog. */
@Config(qualifiers = "w400dp-h8000dp")
public class CategoryAndPromotionsTest extends AppTestBase {

    static MainActivity openFoodCorner() {
        MainActivity main = launch();
        current(main).getView().findViewById(R.id.fourthCardView).performClick();
        idle();
        return main;
    }

    static Dialog openDialog(MainActivity main, String product) {
        row(main, product).findViewById(R.id.categoryCardView).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    static String quantity(MainActivity main, String product) {
        return text(row(main, product), R.id.quantityButton);
    }

    @Test
    public void aCategoryFromTheDrawerListsItsProductsFromAllShopsWithTheShopsAsBrands() {
        MainActivity main = launch();
        clickDrawerItem(main, 19);
        clickDrawerItem(main, 101);
        clickDrawerItem(main, 11);
        assertTrue(current(main) instanceof CategoryFragment);
        assertEquals("Snacks", title(main));
        assertEquals(Arrays.asList("Potato Chips", "Pork Rinds"), names(main));
        Spinner brands = current(main).getView().findViewById(R.id.brandSpinner);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < brands.getCount(); i++) {
            options.add(brands.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("Choose a Brand", "Fresh Mart", "Bangkok Grocer", "Corner Store"), options);
        assertEquals(3, ((GridLayoutManager) list(main).getLayoutManager()).getSpanCount());
    }

    @Test
    public void aCategoryWhoseShopsOrProductsFailToLoadLeavesNoHUDUp() {
        for (String script : Arrays.asList("getShops.php", "getCategoryProducts.php")) {
            for (int status : new int[] {500, 0}) {
                server("reset");
                server("breakScript", script, status);
                MainActivity main = openFoodCorner();
                assertTrue(current(main) instanceof CategoryFragment);
                waitUntil(() -> !hudShown());
            }
        }
    }

    @Test
    public void leavingACategoryBeforeItsShopsArriveIsSafe() {
        MainActivity main = launch();
        current(main).getView().findViewById(R.id.fourthCardView).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(current(main) instanceof CategoryFragment);
        main.onBackPressed(); // before the shops' answer is handled on the main thread
        assertFalse(current(main) instanceof CategoryFragment);
        waitUntil(() -> !hudShown());
    }

    @Test
    public void backFromTheCartToACategoryListsEachBrandOnce() {
        MainActivity main = openFoodCorner();
        main.cartImageView2.performClick();
        idle();
        main.onBackPressed();
        idle();
        assertTrue(current(main) instanceof CategoryFragment);
        Spinner brands = current(main).getView().findViewById(R.id.brandSpinner);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < brands.getCount(); i++) {
            options.add(brands.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("Choose a Brand", "Fresh Mart", "Bangkok Grocer", "Corner Store"), options);
        assertEquals(11, names(main).size());
    }

    @Test
    public void categoryFiltersWorkAloneAndCombined() {
        MainActivity main = openFoodCorner();
        assertEquals(11, names(main).size());
        choose(main, R.id.brandSpinner, "Bangkok Grocer");
        assertEquals(Arrays.asList("Potato Chips", "Jasmine Rice 5kg", "Corn Flakes", "Peanut Butter"), names(main));
        choose(main, R.id.nameSpinner, "Discount Price");
        assertEquals(Arrays.asList("Potato Chips", "Corn Flakes", "Peanut Butter"), names(main));
        choose(main, R.id.priceSpinner, "Price: High to Low");
        assertEquals(Arrays.asList("Peanut Butter", "Corn Flakes", "Potato Chips"), names(main));
        choose(main, R.id.halalSpinner, "No");
        assertTrue(emptyStateShown(main));
        choose(main, R.id.brandSpinner, "Fresh Mart");
        assertTrue(emptyStateShown(main));
        choose(main, R.id.nameSpinner, "Regular Price");
        assertEquals(Collections.singletonList("Pork Rinds"), names(main));
        choose(main, R.id.halalSpinner, "Yes");
        choose(main, R.id.priceSpinner, "Price: Low to High");
        assertEquals(Arrays.asList("Instant Noodles Pack", "Whole Wheat Bread", "Canned Tuna", "Fresh Milk 1L", "Olive Oil"), names(main));
        choose(main, R.id.brandSpinner, "Corner Store");
        assertTrue(emptyStateShown(main));
    }

    @Test
    public void buy1Get1AndPercentageDiscountsHideTheFiltersAndShowTheirDeals() {
        MainActivity main = launch();
        clickDrawerItem(main, 1119);
        clickDrawerItem(main, 1134);
        assertEquals(View.GONE, current(main).getView().findViewById(R.id.filterLinearLayout).getVisibility());
        assertEquals(Arrays.asList("Whole Wheat Bread", "Potato Chips", "Orange Juice", "Shampoo", "Toilet Cleaner"), names(main));

        clickDrawerItem(main, 1121);
        assertEquals(View.GONE, current(main).getView().findViewById(R.id.filterLinearLayout).getVisibility());
        assertEquals(Arrays.asList("Greek Yogurt", "Jasmine Rice 5kg", "Energy Drink", "Canned Sweet Corn", "Vitamin C 1000mg"), names(main));
        View yogurt = row(main, "Greek Yogurt");
        assertEquals("Buy 3 Save 10%", text(yogurt, R.id.percentagePriceTextView));
        assertEquals(View.VISIBLE, yogurt.findViewById(R.id.percentagePriceTextView).getVisibility());
        assertEquals("฿89", text(yogurt, R.id.productPriceTextView));
        click(yogurt, R.id.addToCartButton);
        assertEquals("3", quantity(main, "Greek Yogurt"));
        click(row(main, "Greek Yogurt"), R.id.plusButton);
        assertEquals("6", quantity(main, "Greek Yogurt"));
        assertEquals(Collections.singletonList("Greek Yogurt x6"), cartNames());
    }

    @Test
    public void promotionListsThatFailToLoadLeaveNoHUDUp() {
        MainActivity main = launch();
        clickDrawerItem(main, 1119);
        for (int status : new int[] {500, 0}) {
            server("breakScript", "getBuy1Get1Products.php", status);
            server("breakScript", "getPercentageDiscountProducts.php", status);
            clickDrawerItem(main, 1134);
            waitUntil(() -> !hudShown());
            clickDrawerItem(main, 1121);
            waitUntil(() -> !hudShown());
        }
    }

    @Test
    public void bundleOffersShowPriceDiscountAndItemsAndAddAsOneCartLine() {
        MainActivity main = launch();
        clickDrawerItem(main, 1119);
        clickDrawerItem(main, 1133);
        assertTrue(current(main) instanceof BundleFragment);
        assertEquals(Arrays.asList("Breakfast Bundle", "Cleaning Bundle"), names(main));
        View breakfast = row(main, "Breakfast Bundle");
        assertEquals("( ฿200 ฿180 )", text(breakfast, R.id.bundlePriceTextView).trim());
        assertEquals(Arrays.asList("Fresh Milk 1L", "Whole Wheat Bread", "Corn Flakes"), Arrays.asList(
                text(breakfast, R.id.productName1TextView), text(breakfast, R.id.productName2TextView), text(breakfast, R.id.productName3TextView)));
        assertEquals("( ฿320 ฿272 )", text(row(main, "Cleaning Bundle"), R.id.bundlePriceTextView).trim());

        click(breakfast, R.id.addToCartButton);
        assertEquals(Collections.singletonList("Breakfast Bundle x1"), cartNames());
        Product line = Shared_Preferences.getCartProducts(context).get(0);
        assertEquals(180, line.productDiscountPrice);
        assertEquals(4, line.bundle.bundleItems.size());

        click(row(main, "Breakfast Bundle"), R.id.seeAllTextView);
        assertTrue(current(main) instanceof BundleProductsFragment);
        assertEquals("Breakfast Bundle", title(main));
        assertEquals(Arrays.asList("Fresh Milk 1L", "Whole Wheat Bread", "Corn Flakes", "Orange Juice"), names(main));
        assertEquals(1, ((GridLayoutManager) list(main).getLayoutManager()).getSpanCount());
    }

    @Test
    public void bundlesSurviveAServerErrorAndAQuickReturnListsEachBundleOnce() {
        server("breakScript", "getBundleProducts.php", 500);
        MainActivity main = launch();
        clickDrawerItem(main, 1119);
        clickDrawerItem(main, 1133);
        assertTrue(current(main) instanceof BundleFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Away to Contact Us and back twice before any answer comes: two requests for one screen.
        server("reset");
        for (int i = 0; i < 2; i++) {
            main.result.setSelection(6, true);
            main.getSupportFragmentManager().executePendingTransactions();
            main.onBackPressed();
            main.getSupportFragmentManager().executePendingTransactions();
        }
        assertTrue(current(main) instanceof BundleFragment);
        assertEquals(Arrays.asList("Breakfast Bundle", "Cleaning Bundle"), names(main));
    }

    @Test
    public void productCardsShowPriceOldPriceHalalAndStock() {
        MainActivity main = openFoodCorner();
        View flakes = row(main, "Corn Flakes");
        assertEquals("฿99", text(flakes, R.id.productPriceTextView));
        TextView old = flakes.findViewById(R.id.productPriceOldTextView);
        assertEquals("฿120", old.getText().toString());
        assertEquals(View.VISIBLE, old.getVisibility());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.INVISIBLE, row(main, "Canned Tuna").findViewById(R.id.productPriceOldTextView).getVisibility());
        assertEquals(View.VISIBLE, flakes.findViewById(R.id.productHalalImageView).getVisibility());
        assertEquals(View.INVISIBLE, row(main, "Pork Rinds").findViewById(R.id.productHalalImageView).getVisibility());
        View oil = row(main, "Olive Oil");
        assertFalse(oil.findViewById(R.id.addToCartButton).isEnabled());
        assertEquals("Out of Stock", text(oil, R.id.addToCartButton));
        Dialog oilDialog = openDialog(main, "Olive Oil");
        assertFalse(oilDialog.findViewById(R.id.addToCartButton).isEnabled());
    }

    @Test
    public void theDetailDialogShowsBothImagesAndMirrorsAddPlusMinusOntoTheCardAndCart() {
        MainActivity main = openFoodCorner();
        Dialog dialog = openDialog(main, "Fresh Milk 1L");
        assertEquals(2, ((ViewPager) dialog.findViewById(R.id.productImageView)).getAdapter().getCount());
        assertEquals("Pasteurised full cream milk.", text(dialog.findViewById(android.R.id.content), R.id.productDescriptionTextView));
        View content = dialog.findViewById(android.R.id.content);
        click(content, R.id.addToCartButton);
        assertEquals("1", quantity(main, "Fresh Milk 1L"));
        click(content, R.id.plusButton);
        click(content, R.id.plusButton);
        assertEquals("3", text(content, R.id.quantityButton));
        assertEquals("3", quantity(main, "Fresh Milk 1L"));
        assertEquals(Collections.singletonList("Fresh Milk 1L x3"), cartNames());
        click(content, R.id.minusButton);
        assertEquals(Collections.singletonList("Fresh Milk 1L x2"), cartNames());
        click(content, R.id.minusButton);
        click(content, R.id.minusButton);
        assertTrue(cartNames().isEmpty());
        assertEquals(View.VISIBLE, row(main, "Fresh Milk 1L").findViewById(R.id.addToCartButton).getVisibility());
        assertEquals(1, ((ViewPager) openDialog(main, "Canned Tuna").findViewById(R.id.productImageView)).getAdapter().getCount());
    }

    @Test
    public void aDialogLoweredToZeroAndACardReboundOnAnEmptiedCartOfferOnlyAdd() {
        MainActivity main = openFoodCorner();
        View content = openDialog(main, "Fresh Milk 1L").findViewById(android.R.id.content);
        click(content, R.id.addToCartButton);
        click(content, R.id.minusButton);
        assertFalse(content.findViewById(R.id.plusButton).isEnabled());

        click(row(main, "Canned Tuna"), R.id.addToCartButton);
        click(row(main, "Canned Tuna"), R.id.plusButton);
        // the cart emptied elsewhere, as a placed order leaves it, and the list drawn again
        Shared_Preferences.saveCartProducts(context, new ArrayList<>());
        list(main).getAdapter().notifyDataSetChanged();
        assertEquals("0", quantity(main, "Canned Tuna"));
        assertTrue(openDialog(main, "Canned Tuna").findViewById(R.id.addToCartButton).isEnabled());
    }

    @Test
    public void aPercentageDealAddedInTheDialogPutsItsMinimumQuantityOnTheCardToo() {
        MainActivity main = launch();
        clickDrawerItem(main, 1119);
        clickDrawerItem(main, 1121);
        View content = openDialog(main, "Jasmine Rice 5kg").findViewById(android.R.id.content);
        click(content, R.id.addToCartButton);
        assertEquals("2", text(content, R.id.quantityButton));
        assertEquals("2", quantity(main, "Jasmine Rice 5kg"));
        assertEquals(Collections.singletonList("Jasmine Rice 5kg x2"), cartNames());
    }

    @Test
    public void aPercentageDealAddedInTheDialogToASavedCartStepsFromItsMinimumQuantityOnTheCard() {
        MainActivity main = launch();
        clickDrawerItem(main, 1119);
        clickDrawerItem(main, 1121);
        click(row(main, "Greek Yogurt"), R.id.addToCartButton);
        click(openDialog(main, "Jasmine Rice 5kg").findViewById(android.R.id.content), R.id.addToCartButton);
        assertEquals("2", quantity(main, "Jasmine Rice 5kg"));
        click(row(main, "Jasmine Rice 5kg"), R.id.plusButton);
        assertEquals(Arrays.asList("Greek Yogurt x3", "Jasmine Rice 5kg x4"), cartNames());
    }

    @Test
    public void theDialogOfAProductInTheCartKeepsItsQuantityControlsActive() {
        MainActivity main = openFoodCorner();
        click(row(main, "Canned Tuna"), R.id.addToCartButton);
        View content = openDialog(main, "Canned Tuna").findViewById(android.R.id.content);
        View controls = content.findViewById(R.id.quantityLinearLayout);
        assertTrue(controls.isEnabled());
        assertEquals(1f, controls.getAlpha(), 0f);
        assertFalse(content.findViewById(R.id.addToCartButton).isEnabled());
        click(content, R.id.plusButton);
        assertEquals(Collections.singletonList("Canned Tuna x2"), cartNames());
    }

    @Test
    public void groceryFromACategoryOrABundleIsRefusedInARestaurantCart() {
        MainActivity main = openRestaurant(launch(), "Siam Grill");
        click(row(main, "Papaya Salad"), R.id.addToCartButton);
        clickDrawerItem(main, 19);
        clickDrawerItem(main, 101);
        clickDrawerItem(main, 11);
        click(row(main, "Potato Chips"), R.id.addToCartButton);
        assertEquals(context.getString(R.string.groceryAndRestaurantNotAllowed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        clickDrawerItem(main, 1119);
        clickDrawerItem(main, 1133);
        click(row(main, "Cleaning Bundle"), R.id.addToCartButton);
        assertEquals(context.getString(R.string.groceryAndRestaurantNotAllowed), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Papaya Salad x1"), cartNames());
    }
}
