/*
 * Robolectric tests that sign a customer in through the account screen, open screens of
 * MainActivity and click the heart buttons on product cards, in the product detail dialog and on
 * the Favorites screen. Each check reads up to three things: the heart's checked state, the
 * favourites text the test server has recorded (entries keyed by a number, each listing product
 * ids), and the favourites saved on the device through Shared_Preferences. The static helpers lay
 * out the shown fragment's RecyclerView so its cards exist as child views before they are searched
 * by name.
 */
package com.alritec.caddycart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.FavoritesFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.varunest.sparkbutton.SparkButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The heart on product cards and their detail dialog, and the Favorites screen with its filters. */
@Config(qualifiers = "w400dp-h2000dp")
public class FavoritesTest extends AppTestBase {

    /**
     * Signs in by driving a freshly set-up AccountActivity, the same screen a user would use, so
     * whatever the sign-in stores is seen by MainActivity launches that follow.
     */
    static void signInAs(String email, String password) {
        AccountTest.signIn(Robolectric.buildActivity(AccountActivity.class).setup().get(), email, password);
    }

    /**
     * The fragment currently placed in MainActivity's frame_container; the tests read it to learn
     * which screen the drawer or a home card opened.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static RecyclerView grid(MainActivity main) {
        RecyclerView grid = shown(main).getView().findViewById(R.id.recyclerView);
        // Measures and lays the grid out at a fixed 1200 by 6000 pixels so it binds its rows into
        // child views; only laid-out cards can be reached through getChildAt, and the tall height
        // lets every card of a short list fit.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1200, 6000);
        return grid;
    }

    /** The card of the grid showing this product name. */
    static View card(MainActivity main, String name) {
        RecyclerView grid = grid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (((TextView) card.findViewById(R.id.productNameTextView)).getText().toString().equals(name)) {
                return card;
            }
        }
        // Fails with the names that are shown, which tells at once whether the product is missing
        // or the wrong screen is up.
        throw new AssertionError(name + " not shown in " + names(main));
    }

    static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = grid(main);
        // An invisible grid counts as empty whatever children it holds; the filter test expects an
        // empty list together with a visible empty-state text.
        if (grid.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                names.add(((TextView) grid.getChildAt(i).findViewById(R.id.productNameTextView)).getText().toString());
            }
        }
        return names;
    }

    /** Home → Shops → Fresh Mart: its product grid. */
    static MainActivity openFreshMart() {
        MainActivity main = launch();
        // secondCardView on the home fragment opens the shop list, and its first shop card opens
        // Fresh Mart. Each idle() runs pending main-thread work so the new fragment is in place
        // before the next lookup.
        shown(main).getView().findViewById(R.id.secondCardView).performClick();
        idle();
        RecyclerView shops = grid(main);
        shops.getChildAt(0).findViewById(R.id.shopCardView).performClick();
        idle();
        return main;
    }

    static String favorites() {
        // The server's recorded favourites as text. Tests look for fragments such as
        // "\"2\":[\"1\"]" in it and pass the whole text as the failure message.
        return (String) server("recorded", "favorites");
    }

    static boolean saved(String productID) {
        List<Product> saved = Shared_Preferences.getFavoriteProducts(context());
        // Builds a throwaway Product with only the id set: Product equality goes by id alone, so
        // contains finds the saved entry whatever its other fields. A null list from
        // Shared_Preferences counts as not saved.
        return saved != null && saved.contains(new Product(productID, "", "", "", 0, 0, 0, "", "", "", "", "", 0, ""));
    }

    static android.content.Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void heartOnCardAndDetailDialogAddsAndRemovesTheFavorite() {
        signInAs("nida@example.com", "nida2024");
        MainActivity main = openFreshMart();
        SparkButton heart = card(main, "Fresh Milk 1L").findViewById(R.id.spark_button);
        // The heart starts unchecked for this customer.
        assertFalse(heart.isChecked());

        heart.performClick();
        idle();
        assertTrue(heart.isChecked());
        // One click both records the product with the server (the entry keyed "2" now lists
        // product "1") and saves it on the device.
        assertTrue(favorites(), favorites().contains("\"2\":[\"1\"]"));
        assertTrue(saved("1"));

        // The detail dialog shows the same state; un-hearting there clears the card's heart too.
        card(main, "Fresh Milk 1L").findViewById(R.id.categoryCardView).performClick();
        idle();
        // The latest dialog is the detail dialog opened by the card click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        SparkButton dialogHeart = dialog.findViewById(R.id.spark_button);
        assertTrue(dialogHeart.isChecked());
        dialogHeart.performClick();
        idle();
        assertFalse(dialogHeart.isChecked());
        // The card's heart, fetched before the dialog opened, is unchecked as well, and the server
        // keeps entry "2" as an empty list rather than dropping it.
        assertFalse(heart.isChecked());
        assertTrue(favorites(), favorites().contains("\"2\":[]"));
        assertFalse(saved("1"));
    }

    @Test
    public void signInBringsTheCustomersFavoritesOntoTheHearts() {
        signInAs("somchai@example.com", "secret123");
        MainActivity main = openFreshMart();
        // After sign-in, only the hearts of products in this customer's server favourites are
        // checked.
        assertTrue(((SparkButton) card(main, "Fresh Milk 1L").findViewById(R.id.spark_button)).isChecked());
        assertFalse(((SparkButton) card(main, "Greek Yogurt").findViewById(R.id.spark_button)).isChecked());
    }

    @Test
    public void guestHeartOpensTheAccountScreen() {
        MainActivity main = openFreshMart();
        SparkButton heart = card(main, "Fresh Milk 1L").findViewById(R.id.spark_button);

        heart.performClick();
        idle();

        // A guest's click leaves the heart off and starts AccountActivity instead. The recorded
        // text must hold no list ending in product "1", so nothing was recorded for it.
        assertFalse(heart.isChecked());
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(favorites(), favorites().contains("\"1\"]"));
    }

    static void choose(Spinner spinner, int labelId) {
        // Finds the entry whose displayed text equals the string resource, so the test follows
        // labels rather than fixed positions. idle() after setSelection lets the screen apply the
        // choice before the grid is read. An absent label fails with that label.
        String label = context().getString(labelId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void favoritesScreenListsFiltersAndDropsUnheartedCards() {
        signInAs("somchai@example.com", "secret123");
        MainActivity main = launch();
        // Drawer item 5000 opens Favorites for a signed-in customer; the list shown comes from the
        // server and is also saved on the device, as saved("14") shows.
        AccountTest.clickDrawerItem(main, 5000);
        assertTrue(shown(main) instanceof FavoritesFragment);
        View screen = shown(main).getView();
        assertEquals(java.util.Arrays.asList("Fresh Milk 1L", "Mangoes", "Chicken Biryani"), names(main));
        assertTrue(saved("14"));

        // The filters stack: each choice narrows or reorders the list left by the ones before it.
        // For example, after regular price and high-to-low, picking Dairy keeps only Fresh Milk
        // 1L, and halal No then leaves nothing.
        choose(screen.findViewById(R.id.nameSpinner), R.string.discountPrice);
        assertEquals(java.util.Arrays.asList("Mangoes"), names(main));
        choose(screen.findViewById(R.id.nameSpinner), R.string.regularPrice);
        assertEquals(java.util.Arrays.asList("Fresh Milk 1L", "Chicken Biryani"), names(main));
        choose(screen.findViewById(R.id.priceSpinner), R.string.highlow);
        assertEquals(java.util.Arrays.asList("Chicken Biryani", "Fresh Milk 1L"), names(main));
        choose(screen.findViewById(R.id.categorySpinner), R.string.categoryDairy);
        assertEquals(java.util.Arrays.asList("Fresh Milk 1L"), names(main));
        choose(screen.findViewById(R.id.halalSpinner), R.string.no);
        assertEquals(java.util.Arrays.asList(), names(main));
        // With no match, the grid is hidden and the empty-shop text is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyShopTextView).getVisibility());
        choose(screen.findViewById(R.id.halalSpinner), R.string.yes);
        assertEquals(java.util.Arrays.asList("Fresh Milk 1L"), names(main));

        SparkButton heart = card(main, "Fresh Milk 1L").findViewById(R.id.spark_button);
        heart.performClick();
        idle();
        // Un-hearting on the Favorites screen drops the card at once, under the current filters
        // too. The server entry keyed "1" keeps its other two products, and the device copy loses
        // product "1".
        assertEquals(java.util.Arrays.asList(), names(main));
        assertTrue(favorites(), favorites().contains("\"1\":[\"14\",\"101\"]"));
        assertFalse(saved("1"));
    }

    @Test
    public void favoritesThatFailToLoadLeaveNoHUDUp() {
        signInAs("somchai@example.com", "secret123");
        waitUntil(() -> saved("14")); // the sign-in's own favourites call has been answered
        for (int status : new int[] {500, 0}) {
            // The break is set only after the sign-in's own favourites call has been answered, so
            // only the Favorites screen's request fails. Each round uses a fresh MainActivity and
            // checks only that the loading HUD goes away.
            server("breakScript", "getFavorites.php", status);
            MainActivity main = launch();
            AccountTest.clickDrawerItem(main, 5000);
            assertTrue(shown(main) instanceof FavoritesFragment);
            waitUntil(() -> !ShopsAndRestaurantsTest.hudShown());
        }
    }

    @Test
    public void leavingFavoritesBeforeTheyArriveIsSafe() {
        signInAs("somchai@example.com", "secret123");
        waitUntil(() -> saved("14"));
        MainActivity main = launch();
        main.showFragment(new FavoritesFragment()); // as the drawer's Favorites item does
        // Runs the transaction now, so the fragment is attached and its views exist before back is
        // pressed.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed(); // before the favourites' answer is handled on the main thread
        assertFalse(shown(main) instanceof FavoritesFragment);
        // The answer that arrives after the fragment is gone must still leave no HUD up.
        waitUntil(() -> !ShopsAndRestaurantsTest.hudShown());
    }

    @Test
    public void guestFavoritesFromTheDrawerOpensTheAccountScreen() {
        MainActivity main = launch();
        AccountTest.clickDrawerItem(main, 5000);
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // assertNull with a marker string fails with the message "shown" if the Favorites fragment
        // was put on screen anyway.
        assertNull(shown(main) instanceof FavoritesFragment ? "shown" : null);
    }

    @Test
    public void afterLogoutTheNextCustomerDoesNotInheritTheHearts() {
        signInAs("somchai@example.com", "secret123");
        MainActivity main = launch();
        AccountTest.clickDrawerItem(main, 5000);
        // Opening Favorites stored the first customer's list on the device. After logOut, the next
        // customer's heart must start unchecked, and their click must write only to their own
        // entry.
        assertTrue(saved("1"));
        AccountTest.logOut();

        signInAs("nida@example.com", "nida2024");
        main = openFreshMart();
        SparkButton heart = card(main, "Fresh Milk 1L").findViewById(R.id.spark_button);
        assertFalse(heart.isChecked());
        heart.performClick();
        idle();
        assertTrue(heart.isChecked());
        assertTrue(favorites(), favorites().contains("\"2\":[\"1\"]"));
    }
}
