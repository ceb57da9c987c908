/*
 * Drives MainActivity through shops, restaurants, their product grids, filter spinners and the
 * cart, and asserts what each screen shows and what the saved cart holds. The static helpers all
 * work on the fragment in R.id.frame_container. list lays that screen's RecyclerView out on a
 * large exact canvas so every row becomes a child view, and names, row and text read those rows
 * through their name TextViews. Navigation goes through the drawer (clickDrawerItem) or by tapping
 * rows, and idle() follows each action so queued work finishes before the next assertion. Cart
 * contents are read back through Shared_Preferences, so the tests check what the app saved rather
 * than what it draws.
 */
package com.alritec.caddycart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.RestaurantFragment;
import com.alritec.caddycart.Fragments.RestaurantProductFragment;
import com.alritec.caddycart.Fragments.ShopFragment;
import com.alritec.caddycart.Fragments.ShopProductFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Shops and their products, restaurants and their menus, their filters, and the cart rules while adding. */
@Config(qualifiers = "w400dp-h8000dp")
public class ShopsAndRestaurantsTest extends AppTestBase {

    // ------------------------------------------------------------------ driving the app

    /** Clicks the drawer row with this identifier, as a finger on the open drawer does. */
    static void clickDrawerItem(MainActivity main, long identifier) {
        // The drawer is opened first so its RecyclerView holds the drawer rows, and idle lets the
        // open run before the list is measured.
        main.result.openDrawer();
        idle();
        RecyclerView list = main.result.getRecyclerView();
        // Measuring and laying out at an exact 600 by 8000 pixels gives the list room to bind a
        // view holder for every drawer row, so findViewHolderForAdapterPosition below finds the
        // wanted row instead of returning null for one that is off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 8000);
        // getPosition maps the drawer item's identifier to its adapter position; the tests below
        // assert that 22 leads to ShopFragment and 1222 to RestaurantFragment.
        int position = main.result.getPosition(identifier);
        // performClick runs the row's click listener, so the drawer's own item handling decides
        // which fragment replaces the current one; the idle after it lets that fragment
        // transaction commit.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Every helper reads the screen through this lookup, so it reflects the latest transaction
     * only once idle has let it commit.
     */
    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The screen's list, laid out so that every row is drawn. */
    static RecyclerView list(MainActivity main) {
        // Pending work is drained first so the list holds the adapter's current data before it is
        // measured.
        idle();
        RecyclerView list = current(main).getView().findViewById(R.id.recyclerView);
        // At 1200 by 30000 pixels every row of the three-column grids used here is bound as a
        // child, so getChildCount equals the number of items shown, which names and row rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 30000);
        return list;
    }

    /** The names the list's rows show, in order (product rows, shop, restaurant or bundle cards). */
    static List<String> names(MainActivity main) {
        RecyclerView list = list(main);
        List<String> names = new ArrayList<>();
        // A list that is not VISIBLE, as when the empty state replaces it, counts as showing no
        // names, whatever children it still holds.
        if (list.getVisibility() != View.VISIBLE) {
            return names;
        }
        // Children are read in layout order, which for this laid-out list runs from the top in
        // adapter order, so the result is the display order that the filter tests compare.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(name(list.getChildAt(i)));
        }
        return names;
    }

    /**
     * Product rows, shop and restaurant cards, and bundle cards each use a different TextView id,
     * so the three are tried in turn; a row with none of them throws a NullPointerException at
     * getText.
     */
    private static String name(View row) {
        TextView name = row.findViewById(R.id.productNameTextView);
        if (name == null) {
            name = row.findViewById(R.id.shopNameTextView);
        }
        if (name == null) {
            name = row.findViewById(R.id.bundleNameTextView);
        }
        return name.getText().toString();
    }

    /**
     * Returns the first row whose shown name equals the given one exactly; on no match the error
     * lists the names the screen did show.
     */
    static View row(MainActivity main, String name) {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name(list.getChildAt(i)).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names(main));
    }

    /**
     * Reads the second toolbar's title, which the shop and restaurant product screens set to the
     * opened shop's or restaurant's name, as the tests assert.
     */
    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolBarTitle2TextView)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view with a finger: a disabled view ignores it, as on a device. */
    static void tap(View view) {
        // The down and up events sit at point (1,1) inside the view, 50 ms apart, which is shorter
        // than a long press; they go through dispatchTouchEvent, so the enabled state and touch
        // handling apply, unlike performClick, which invokes the click listener directly.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle();
    }

    /** Picks the option with this label in one of the screen's spinners. */
    static void choose(MainActivity main, int spinnerId, String label) {
        // Options are matched by the toString of each adapter item; the screen's selection
        // handling then redraws the list, as the filter tests show. Throws when no option carries
        // the label.
        Spinner spinner = current(main).getView().findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    static boolean emptyStateShown(MainActivity main) {
        // The empty state counts as shown only when both its text and its image are VISIBLE;
        // either one alone gives false.
        View screen = current(main).getView();
        return screen.findViewById(R.id.emptyShopTextView).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.emptyShopImageView).getVisibility() == View.VISIBLE;
    }

    /** Whether a progress HUD (a dialog holding a ProgressBar) is up. */
    static boolean hudShown() {
        // A HUD is recognised by its shape rather than its class: a dialog whose content view's
        // first child is a ProgressBar. getShownDialogs can include dialogs already closed, so
        // isShowing is checked as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = dialog.findViewById(android.R.id.content);
            if (dialog.isShowing() && content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }

    static List<String> cartNames() {
        List<String> names = new ArrayList<>();
        // A null cart, meaning nothing was saved, gives an empty list. Each line is formatted as
        // name x quantity, so two Grilled Sea Bass become "Grilled Sea Bass x2", and one assertion
        // checks names, counts and the number of lines at once.
        List<Product> cart = Shared_Preferences.getCartProducts(org.robolectric.RuntimeEnvironment.getApplication());
        if (cart != null) {
            for (Product product : cart) {
                names.add(product.productName + " x" + product.quantity);
            }
        }
        return names;
    }

    /**
     * Starts a fresh MainActivity, goes to the shops list through the drawer and opens the named
     * shop's product screen.
     */
    static MainActivity openShop(String shop) {
        MainActivity main = launch();
        clickDrawerItem(main, 22);
        tap(row(main, shop));
        return main;
    }

    /**
     * Takes an activity that is already running, so a test can switch restaurants, or move from a
     * shop to a restaurant, and keep the same cart.
     */
    static MainActivity openRestaurant(MainActivity main, String restaurant) {
        clickDrawerItem(main, 1222);
        tap(row(main, restaurant));
        return main;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void shopsListOpensAShopsProductsInAThreeColumnGridUnderItsName() {
        MainActivity main = launch();
        clickDrawerItem(main, 22);
        assertTrue(current(main) instanceof ShopFragment);
        assertEquals(Arrays.asList("Fresh Mart", "Bangkok Grocer", "Corner Store"), names(main));

        tap(row(main, "Bangkok Grocer"));
        assertTrue(current(main) instanceof ShopProductFragment);
        assertEquals("Bangkok Grocer", title(main));
        RecyclerView grid = list(main);
        // The product screen must use a GridLayoutManager with three columns; the cast fails if it
        // uses any other layout manager.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> names = names(main);
        // Bangkok Grocer shows 19 products including Potato Chips; Fresh Milk 1L, a Fresh Mart
        // product in these tests, must be absent, so the grid holds only the opened shop's items.
        assertEquals(19, names.size());
        assertTrue(names.contains("Potato Chips"));
        assertFalse(names.contains("Fresh Milk 1L"));
        assertFalse(emptyStateShown(main));
    }

    @Test
    public void shopAndRestaurantListsAnsweredWithAnErrorStatusStayOnTheirScreens() {
        // Both list scripts answer with status 500, and the check is only that picking either
        // drawer item still shows its screen.
        server("breakScript", "getShops.php", 500);
        server("breakScript", "getRestaurants.php", 500);
        MainActivity main = launch();
        clickDrawerItem(main, 22);
        assertTrue(current(main) instanceof ShopFragment);
        clickDrawerItem(main, 1222);
        assertTrue(current(main) instanceof RestaurantFragment);
    }

    @Test
    public void aShopWhoseProductsFailToLoadLeavesNoHUDUp() {
        // Each status is tried in turn with a fresh activity. The waitUntil condition stays false
        // while any dialog holding a ProgressBar is showing, so a HUD left up after the failure
        // keeps it from passing.
        for (int status : new int[] {500, 0}) {
            server("breakScript", "getShopProducts.php", status);
            MainActivity main = openShop("Bangkok Grocer");
            assertTrue(current(main) instanceof ShopProductFragment);
            waitUntil(() -> !hudShown());
        }
    }

    @Test
    public void aShopWithNoProductsShowsTheEmptyStateFromTheHomeCard() {
        MainActivity main = launch();
        // The home screen's second card leads to the same ShopFragment as drawer identifier 22.
        current(main).getView().findViewById(R.id.secondCardView).performClick();
        idle();
        assertTrue(current(main) instanceof ShopFragment);
        tap(row(main, "Corner Store"));
        assertEquals("Corner Store", title(main));
        // Corner Store has no products, so the empty text and image show and the grid itself is
        // GONE rather than merely empty.
        assertTrue(emptyStateShown(main));
        assertEquals(View.GONE, list(main).getVisibility());
    }

    @Test
    public void restaurantsShowTheirStatusAndOnlyAnOpenOneOpensItsMenu() {
        MainActivity main = launch();
        clickDrawerItem(main, 1222);
        assertTrue(current(main) instanceof RestaurantFragment);
        assertEquals(Arrays.asList("Spice Garden", "Siam Grill", "Harbour Cafe"), names(main));
        View closed = row(main, "Harbour Cafe");
        assertEquals(View.VISIBLE, closed.findViewById(R.id.restaurantStatusImageView).getVisibility());
        assertEquals(View.INVISIBLE, row(main, "Spice Garden").findViewById(R.id.restaurantStatusImageView).getVisibility());
        // A closed restaurant's card shows its status image, while an open one keeps the image
        // INVISIBLE. Tapping the closed card must leave the restaurant list in place.
        tap(closed);
        assertTrue(current(main) instanceof RestaurantFragment);

        tap(row(main, "Spice Garden"));
        assertTrue(current(main) instanceof RestaurantProductFragment);
        assertEquals("Spice Garden", title(main));
        // The opened restaurant's description shows under its name, above a three-column grid of
        // its dishes.
        TextView description = current(main).getView().findViewById(R.id.shopDescriptionTextView);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Indian and Pakistani cuisine.", description.getText().toString());
        assertEquals(Arrays.asList("Chicken Biryani", "Garlic Naan", "Dal Makhani", "Mango Lassi"), names(main));
        assertEquals(3, ((GridLayoutManager) list(main).getLayoutManager()).getSpanCount());
    }

    @Test
    public void aMenuThatFailsToLoadLeavesNoHUDUp() {
        for (int status : new int[] {500, 0}) {
            server("breakScript", "getRestaurantProducts.php", status);
            MainActivity main = openRestaurant(launch(), "Spice Garden");
            assertTrue(current(main) instanceof RestaurantProductFragment);
            waitUntil(() -> !hudShown());
        }
    }

    @Test
    public void theDishDialogsFirstAddShowsOneThereAndOnTheCardAndPlusMakesOneLineOfTwo() {
        MainActivity main = openRestaurant(launch(), "Siam Grill");
        // Clicking the card itself, not its add button, opens the product dialog. getLatestDialog
        // returns that dialog, whose content holds its own add, plus, minus and quantity controls.
        row(main, "Grilled Sea Bass").findViewById(R.id.categoryCardView).performClick();
        idle();
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.findViewById(R.id.addToCartButton).performClick();
        idle();
        // After the first add, the dialog and the card both show 1, the dialog's add button is
        // disabled and plus is enabled, so further additions go through plus. One plus then leaves
        // a single cart line of quantity 2, not two lines.
        assertEquals("1", text(content, R.id.quantityButton));
        assertEquals("1", text(row(main, "Grilled Sea Bass"), R.id.quantityButton));
        assertFalse(content.findViewById(R.id.addToCartButton).isEnabled());
        assertTrue(content.findViewById(R.id.plusButton).isEnabled());
        content.findViewById(R.id.plusButton).performClick();
        idle();
        assertEquals(Collections.singletonList("Grilled Sea Bass x2"), cartNames());
    }

    /**
     * Opens the named product's dialog from its card and returns the dialog's content view for
     * tapping its buttons.
     */
    static View dialog(MainActivity main, String product) {
        row(main, product).findViewById(R.id.categoryCardView).performClick();
        idle();
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    @Test
    public void aDialogLoweredToZeroTakesNoPlusUntilAddedAgain() {
        MainActivity main = openShop("Fresh Mart");
        View content = dialog(main, "Bananas");
        // tap is used rather than performClick so that a disabled plus really ignores the press.
        // After add (1) and minus (0), plus is disabled, the cart stays empty and the card shows
        // its add button again.
        tap(content.findViewById(R.id.addToCartButton));
        tap(content.findViewById(R.id.minusButton));
        assertFalse(content.findViewById(R.id.plusButton).isEnabled());
        tap(content.findViewById(R.id.plusButton));
        assertTrue(cartNames().isEmpty());
        assertEquals(View.VISIBLE, row(main, "Bananas").findViewById(R.id.addToCartButton).getVisibility());
    }

    @Test
    public void aCardReboundAfterTheCartWasEmptiedShowsNoneAndItsDialogOffersAdd() {
        MainActivity main = openShop("Fresh Mart");
        // The same steps run for a shop product and then for a restaurant dish in the same
        // activity. The restaurant is opened only before the dish, and the cart is empty again by
        // then because the first pass cleared it.
        for (String product : new String[]{"Bananas", "Grilled Sea Bass"}) {
            if (product.equals("Grilled Sea Bass")) {
                openRestaurant(main, "Siam Grill");
            }
            tap(row(main, product).findViewById(R.id.addToCartButton));
            tap(row(main, product).findViewById(R.id.plusButton));
            assertEquals(Collections.singletonList(product + " x2"), cartNames());
            // the cart emptied elsewhere, as a placed order leaves it, and the list drawn again
            Shared_Preferences.saveCartProducts(context, new ArrayList<>());
            list(main).getAdapter().notifyDataSetChanged();
            // The rebound card has to read its quantity from the now empty cart and show 0, and a
            // newly opened dialog must start from add with plus disabled, not from the earlier
            // count of 2.
            assertEquals("0", text(row(main, product), R.id.quantityButton));
            View content = dialog(main, product);
            assertTrue(content.findViewById(R.id.addToCartButton).isEnabled());
            assertFalse(content.findViewById(R.id.plusButton).isEnabled());
        }
    }

    // ------------------------------------------------------------------ filters

    @Test
    public void shopFiltersWorkAloneAndCombined() {
        MainActivity main = openShop("Fresh Mart");
        // Halal No leaves four Fresh Mart products. High to Low keeps them in the same order, and
        // Low to High reverses that order.
        choose(main, R.id.halalSpinner, "No");
        assertEquals(Arrays.asList("Pork Belly", "Dog Chew Sticks", "AA Batteries", "Pork Rinds"), names(main));
        choose(main, R.id.priceSpinner, "Price: High to Low");
        assertEquals(Arrays.asList("Pork Belly", "Dog Chew Sticks", "AA Batteries", "Pork Rinds"), names(main));
        choose(main, R.id.priceSpinner, "Price: Low to High");
        assertEquals(Arrays.asList("Pork Rinds", "AA Batteries", "Dog Chew Sticks", "Pork Belly"), names(main));
        // Each spinner narrows the set on top of the others: with halal No, Discount Price leaves
        // only Dog Chew Sticks.
        choose(main, R.id.nameSpinner, "Discount Price");
        assertEquals(Collections.singletonList("Dog Chew Sticks"), names(main));
        // Switching halal to Yes keeps the other choices, including the low-to-high sort.
        choose(main, R.id.halalSpinner, "Yes");
        // still sorted low to high by the regular price (Product.PriceComparatorLH)
        assertEquals(Arrays.asList("Toothpaste", "Greek Yogurt", "Mangoes", "Laundry Detergent"), names(main));
        // Dairy narrows the list to one product, and changing the price kind to Regular Price
        // swaps that product for Fresh Milk 1L.
        choose(main, R.id.categorySpinner, "Dairy");
        assertEquals(Collections.singletonList("Greek Yogurt"), names(main));
        choose(main, R.id.nameSpinner, "Regular Price");
        assertEquals(Collections.singletonList("Fresh Milk 1L"), names(main));
        choose(main, R.id.categorySpinner, "Snacks");
        // Snacks with halal Yes and Regular Price matches nothing, so the empty state shows.
        // Switching halal back to No brings Pork Rinds and hides it again, so the empty state
        // follows each filter change in both directions.
        assertTrue(names(main).isEmpty());
        assertTrue(emptyStateShown(main));
        choose(main, R.id.halalSpinner, "No");
        assertEquals(Collections.singletonList("Pork Rinds"), names(main));
        assertFalse(emptyStateShown(main));
    }

    @Test
    public void restaurantFiltersWorkAloneAndCombined() {
        MainActivity main = openRestaurant(launch(), "Spice Garden");
        // High to Low orders the four dishes by descending price. Regular Price then drops Dal
        // Makhani and keeps that order, and Drinks narrows the list to Mango Lassi.
        choose(main, R.id.priceSpinner, "Price: High to Low");
        assertEquals(Arrays.asList("Chicken Biryani", "Dal Makhani", "Mango Lassi", "Garlic Naan"), names(main));
        choose(main, R.id.nameSpinner, "Regular Price");
        assertEquals(Arrays.asList("Chicken Biryani", "Mango Lassi", "Garlic Naan"), names(main));
        choose(main, R.id.categorySpinner, "Drinks");
        assertEquals(Collections.singletonList("Mango Lassi"), names(main));
        // Grill-BBQ-Tandoori matches no Spice Garden dish. Category All with halal No also shows
        // the empty state, so halal No alone matches nothing on this menu.
        choose(main, R.id.categorySpinner, "Grill-BBQ-Tandoori");
        assertTrue(emptyStateShown(main));
        choose(main, R.id.categorySpinner, "All");
        choose(main, R.id.halalSpinner, "No");
        assertTrue(emptyStateShown(main));
    }

    // ------------------------------------------------------------------ cart rules

    @Test
    public void restaurantAndGroceryItemsDoNotMixNorTwoRestaurants() {
        MainActivity main = openRestaurant(launch(), "Spice Garden");
        // The first dish ties the cart to Spice Garden.
        row(main, "Chicken Biryani").findViewById(R.id.addToCartButton).performClick();
        idle();
        assertEquals(Collections.singletonList("Chicken Biryani x1"), cartNames());

        openRestaurant(main, "Siam Grill");
        // A Siam Grill dish is refused with the alreadyAddedAnotherRestaurant toast, and its card
        // keeps showing add because nothing was added.
        row(main, "Papaya Salad").findViewById(R.id.addToCartButton).performClick();
        idle();
        assertEquals(context.getString(R.string.alreadyAddedAnotherRestaurant), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(main, "Papaya Salad").findViewById(R.id.addToCartButton).getVisibility());

        clickDrawerItem(main, 22);
        tap(row(main, "Fresh Mart"));
        // A grocery product is refused with the groceryAndRestaurantNotAllowed toast, and the cart
        // still holds the single Spice Garden line.
        row(main, "Bananas").findViewById(R.id.addToCartButton).performClick();
        idle();
        assertEquals(context.getString(R.string.groceryAndRestaurantNotAllowed), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Chicken Biryani x1"), cartNames());
    }

    @Test
    public void aRestaurantItemIsRefusedInAGroceryCart() {
        MainActivity main = openShop("Fresh Mart");
        // This is the reverse order: a cart holding a grocery product refuses a restaurant dish
        // with the same toast and keeps only the Bananas line.
        row(main, "Bananas").findViewById(R.id.addToCartButton).performClick();
        idle();
        assertEquals(Collections.singletonList("Bananas x1"), cartNames());

        openRestaurant(main, "Spice Garden");
        row(main, "Garlic Naan").findViewById(R.id.addToCartButton).performClick();
        idle();
        assertEquals(context.getString(R.string.groceryAndRestaurantNotAllowed), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Bananas x1"), cartNames());
    }
}
