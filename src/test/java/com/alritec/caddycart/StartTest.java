/*
 * Launches MainActivity from the package's launch intent and checks the start sequence, the home
 * screen, the drawer's rows and expandable groups, the two toolbars, the cart badge and OneSignal
 * in-app message actions. Tests seed Shared_Preferences before launch and read saved fields back
 * from it afterwards. pick finds a drawer row by its displayed name, lays the drawer list out and
 * clicks the row. settle then steps the main looper in 20 ms slices and drives the drawer's
 * scroll, so open and close slides finish before isDrawerOpen is read. Screen state is read
 * through current, the fragment in R.id.frame_container, and through the activity's public toolbar
 * fields.
 */
package com.alritec.caddycart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Activities.OrderActivity;
import com.alritec.caddycart.Data_Models.ChangeableFields;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.BundleFragment;
import com.alritec.caddycart.Fragments.CartFragment;
import com.alritec.caddycart.Fragments.CashRewardFragment;
import com.alritec.caddycart.Fragments.CategoryFragment;
import com.alritec.caddycart.Fragments.ContactUsFragment;
import com.alritec.caddycart.Fragments.FavoritesFragment;
import com.alritec.caddycart.Fragments.HomeFragment;
import com.alritec.caddycart.Fragments.RestaurantFragment;
import com.alritec.caddycart.Fragments.ShopFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.CustomerCalls;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.onesignal.OSInAppMessageAction;

import io.customerly.SupportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The start, the home screen, the drawer, the toolbars and the in-app message actions, driven through MainActivity. */
@Config(qualifiers = "w400dp-h2000dp")
public class StartTest extends AppTestBase {

    @Test
    public void startShowsHomeWithBadgeAndOpenDrawerAndSavesFields() {
        // Two products are saved in the cart before launch, and the badge later shows 2 for them.
        Product milk = new Product("1", "Fresh Milk 1L", "", "Yes", 55, 0, 40, "1 L", "Dairy", "Fresh Mart", "milk.png", "", 1, "Yes");
        Product bread = new Product("3", "Whole Wheat Bread", "", "Yes", 45, 0, 30, "500 g", "Bakery", "Fresh Mart", "bread.png", "", 2, "Yes");
        Shared_Preferences.saveCartProducts(context, Arrays.asList(milk, bread));

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup creates, starts and resumes the activity. The HUD is checked before idle because
        // the fields request is still loading at that point; idle lets it finish and dismiss the
        // HUD.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The first shown dialog is taken as the HUD, identified by its ProgressBar child rather
        // than by its class.
        Dialog hud = ShadowDialog.getShownDialogs().get(0);
        assertTrue("the HUD is shown while the fields load", hud.findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) hud.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.ProgressBar);
        idle();
        MainActivity activity = controller.get();

        assertFalse(hud.isShowing());
        // The server's answer is saved as ChangeableFields: 300 as the minimum order, 2000 for
        // free delivery, and the warehouse address.
        ChangeableFields fields = Shared_Preferences.getChangeableFields(context);
        assertEquals(300, fields.minimumOrderAmount);
        assertEquals(2000, fields.freeDeliveryAmount);
        assertEquals("99 Sukhumvit Road, Khlong Toei, Bangkok 10110", fields.warehouseAddress);

        HomeFragment home = (HomeFragment) current(activity);
        assertTrue(visibleTexts(home.getView()).containsAll(Arrays.asList("Categories", "Shops", "Restaurants")));
        // badge reads the number drawn on the home toolbar's cart icon.
        assertEquals(2, badge(activity));
        assertTrue("drawer opens on first launch", activity.result.isDrawerOpen());
    }

    @Test
    public void savedThaiLanguageShowsThaiTexts() {
        // A language saved before launch applies from the first screen on, so the home title is
        // the Thai text.
        Shared_Preferences.saveLanguage(context, "Thai");
        MainActivity activity = launch();
        assertEquals("หน้าแรก", activity.titleTextView.getText().toString());
    }

    @Test
    public void failedFieldsCallLeavesSavedFieldsAsTheyWere() {
        ChangeableFields saved = new ChangeableFields();
        saved.minimumOrderAmount = 123;
        saved.warehouseAddress = "Old warehouse";
        Shared_Preferences.saveChangeableFields(context, saved);
        // The default selector is kept so the finally block can put it back; otherwise later tests
        // in the same JVM would connect through the unreachable proxy too.
        ProxySelector before = ProxySelector.getDefault();
        // every connection goes to a proxy that is not there, as when the server can't be reached
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI is routed through one HTTP proxy at a local address, and connectFailed
                // does nothing.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        MainActivity activity;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            Dialog hud = ShadowDialog.getShownDialogs().get(0);
            // Waits for the HUD to close after the failed request, so the saved fields are checked
            // only after the call has ended.
            waitUntil(() -> !hud.isShowing());
        } finally {
            // finally restores the selector even when launching or waiting throws.
            ProxySelector.setDefault(before);
        }
        ChangeableFields fields = Shared_Preferences.getChangeableFields(context);
        // The values saved beforehand, 123 and "Old warehouse", survive the failed request, and
        // the home screen is still shown.
        assertEquals(123, fields.minimumOrderAmount);
        assertEquals("Old warehouse", fields.warehouseAddress);
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    public void fieldsAnsweredWithAnErrorStatusLeaveSavedFieldsAsTheyWere() {
        ChangeableFields saved = new ChangeableFields();
        saved.minimumOrderAmount = 123;
        Shared_Preferences.saveChangeableFields(context, saved);
        // With the fields script answering 500, the HUD is already closed after launch, and the
        // saved minimum of 123 is kept.
        server("breakScript", "getChangeableFields.php", 500);
        MainActivity activity = launch();
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals(123, Shared_Preferences.getChangeableFields(context).minimumOrderAmount);
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = launch();

        // Shops switches to the second toolbar and shows its name as the title.
        pick(activity, "Shops");
        assertTrue(current(activity) instanceof ShopFragment);
        assertEquals("Shops", activity.titleTextView2.getText().toString());
        assertEquals(View.VISIBLE, activity.toolbar2.getVisibility());

        // Categories and Food Cupboard are group rows that expand to show their children. Dairy is
        // a leaf that opens a CategoryFragment named after it, and its products arrive later, so
        // the test waits for them.
        pick(activity, "Categories");
        pick(activity, "Food Cupboard");
        pick(activity, "Dairy");
        CategoryFragment dairy = (CategoryFragment) current(activity);
        assertEquals("Dairy", dairy.categoryName);
        waitUntil(() -> visibleTexts(dairy.getView()).contains("Fresh Milk 1L"));

        // Promotions expands to three rows: two open CategoryFragments named after the promotion,
        // and Bundle Offers opens BundleFragment.
        pick(activity, "Promotions");
        pick(activity, "Buy 1 Get 1");
        assertEquals("Buy 1 Get 1", ((CategoryFragment) current(activity)).categoryName);
        pick(activity, "Percentage Discounts");
        assertEquals("Percentage Discounts", ((CategoryFragment) current(activity)).categoryName);
        pick(activity, "Bundle Offers");
        assertTrue(current(activity) instanceof BundleFragment);

        pick(activity, "Restaurants");
        assertTrue(current(activity) instanceof RestaurantFragment);
        pick(activity, "Contact Us");
        assertTrue(current(activity) instanceof ContactUsFragment);
        // Home brings back the first toolbar.
        pick(activity, "Home");
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void cookingLeafFindsTheCookingOilProducts() {
        MainActivity activity = launch();
        pick(activity, "Categories");
        pick(activity, "Food Cupboard");
        // The leaf is found by its full displayed name, commas and ampersand included, and its
        // screen must come to show Olive Oil.
        pick(activity, "Cooking Oil, Salad Oil & Vinegars");
        CategoryFragment cooking = (CategoryFragment) current(activity);
        waitUntil(() -> visibleTexts(cooking.getView()).contains("Olive Oil"));
    }

    @Test
    public void sharedGroupIdentifiersExpandAndCollapseTheRightGroup() {
        MainActivity activity = launch();
        pick(activity, "Categories");

        // Expanding Fruit & Vegetables inserts its four children directly after it and before the
        // next group, Meat & Seafood. No Juices row may appear, so only this group's children are
        // inserted.
        pick(activity, "Fruit & Vegetables");
        List<String> texts = drawerTexts(activity);
        int fruit = texts.indexOf("Fruit & Vegetables");
        assertEquals(Arrays.asList("Fresh Fruits", "Canned Fruits", "Fresh Vegetables", "Canned Vegetables", "Meat & Seafood"),
                texts.subList(fruit + 1, fruit + 6));
        assertFalse(texts.contains("Juices"));

        // Expanding Meat & Seafood puts its three children directly after it while the first group
        // stays open.
        pick(activity, "Meat & Seafood");
        texts = drawerTexts(activity);
        int meat = texts.indexOf("Meat & Seafood");
        assertEquals(Arrays.asList("Poultry", "Beef & Mutton", "Fish & Seafood"), texts.subList(meat + 1, meat + 4));

        // Clicking Fruit & Vegetables again collapses only that group: its children go, and
        // Poultry from the other group stays.
        pick(activity, "Fruit & Vegetables");
        texts = drawerTexts(activity);
        assertFalse(texts.contains("Fresh Fruits"));
        assertTrue(texts.contains("Poultry"));
        assertFalse(texts.contains("Juices"));

        // A child of the group still open opens its own category.
        pick(activity, "Poultry");
        assertEquals("Poultry", ((CategoryFragment) current(activity)).categoryName);
    }

    @Test
    public void accountItemsNeedASignedInCustomerAndTheSectionNamesThem() {
        MainActivity activity = launch();
        // With no customer signed in, each of these rows starts AccountActivity instead of its
        // screen. The row's name is the assertion message, so a failure names the row, and the
        // home screen stays in place.
        for (String item : new String[]{"Account", "Orders", "e-Buddy Cash Reward", "Favorites"}) {
            pick(activity, item);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(item, AccountActivity.class.getName(), started.getComponent().getClassName());
        }
        assertTrue(current(activity) instanceof HomeFragment);

        // Signing in through the customer call changes the drawer, and waitUntil waits until the
        // account row shows the customer's name.
        CustomerCalls.getCustomerUsingEmailAndPassword(context, "somchai@example.com", "secret123",
                KProgressHUD.create(activity));
        waitUntil(() -> drawerTexts(activity).contains("Account: Somchai Jaidee"));

        // Once signed in, Orders starts OrderActivity, while the reward and favorites rows open
        // their fragments in place.
        pick(activity, "Orders");
        assertEquals(OrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pick(activity, "e-Buddy Cash Reward");
        assertTrue(current(activity) instanceof CashRewardFragment);
        pick(activity, "Favorites");
        assertTrue(current(activity) instanceof FavoritesFragment);

        // After the saved customer is cleared and sendMessage is called with false, the drawer
        // must show a More row again and drop the named account row.
        Shared_Preferences.saveCurrentCustomer(context, null);
        Utilities.sendMessage(context, false);
        idle();
        assertTrue(drawerTexts(activity).contains("More"));
        assertFalse(drawerTexts(activity).contains("Account: Somchai Jaidee"));
    }

    @Test
    public void homeCardsOpenDrawerShopsAndRestaurants() {
        MainActivity activity = launch();
        // The drawer is open on first launch, so it is closed and settled before the first card is
        // clicked.
        activity.result.closeDrawer();
        settle(activity);
        assertFalse(activity.result.isDrawerOpen());

        View home = current(activity).getView();
        // The first card opens the drawer; settle lets the slide finish so that isDrawerOpen
        // reflects the end state.
        home.findViewById(R.id.firstCardView).performClick();
        settle(activity);
        assertTrue(activity.result.isDrawerOpen());
        activity.result.closeDrawer();
        settle(activity);

        home.findViewById(R.id.secondCardView).performClick();
        idle();
        assertTrue(current(activity) instanceof ShopFragment);
        activity.onBackPressed();
        idle();
        // current is read again after back, so the thirteenth card is looked up on the home screen
        // now shown.
        current(activity).getView().findViewById(R.id.thirteenthCardView).performClick();
        idle();
        assertTrue(current(activity) instanceof RestaurantFragment);
        assertEquals("Restaurants", activity.titleTextView2.getText().toString());
    }

    @Test
    public void homeSnacksLabelGetsTheBoldFontLikeTheOtherLabels() {
        MainActivity activity = launch();
        View home = current(activity).getView();
        TextView frozen = home.findViewById(R.id.categoryFrozenTextView);
        TextView snacks = home.findViewById(R.id.categorySnacksTextView);
        // The Snacks label must carry the very same Typeface object as Frozen, not just any
        // non-null typeface.
        assertNotNull(frozen.getTypeface());
        assertSame(frozen.getTypeface(), snacks.getTypeface());
    }

    @Test
    public void cartIconsOpenTheCartAndUpAndBackReturnThroughTheStack() {
        MainActivity activity = launch();
        // The home cart icon opens the cart on the second toolbar with the support button hidden.
        // Back restores the first toolbar, makes the second INVISIBLE and shows the button again.
        activity.cartImageView.performClick();
        idle();
        assertTrue(current(activity) instanceof CartFragment);
        assertEquals("Cart", activity.titleTextView2.getText().toString());
        assertEquals(View.GONE, activity.floatingActionButton.getVisibility());
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.INVISIBLE, activity.toolbar2.getVisibility());
        assertEquals(View.VISIBLE, activity.floatingActionButton.getVisibility());

        pick(activity, "Shops");
        // From Shops, the second toolbar's cart icon opens the cart. Up goes back one step at a
        // time: first to Shops with its cart and search icons visible, then to home. A final back
        // on home finishes the activity.
        activity.cartImageView2.performClick();
        idle();
        assertTrue(current(activity) instanceof CartFragment);
        activity.onSupportNavigateUp();
        idle();
        assertTrue(current(activity) instanceof ShopFragment);
        assertEquals(View.VISIBLE, activity.cartImageView2.getVisibility());
        assertEquals(View.VISIBLE, activity.searchImageView2.getVisibility());
        activity.onSupportNavigateUp();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void supportButtonOpensTheSupportChat() {
        MainActivity activity = launch();
        // The floating button starts the support chat activity.
        activity.floatingActionButton.performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inAppMessageClicksOpenTheirScreens() throws Exception {
        MainActivity activity = launch();
        // Each click name opens its own screen: restaurants, shops, the two promotion categories
        // and bundles.
        activity.inAppMessageClicked(action("show_restaurants"));
        idle();
        assertTrue(current(activity) instanceof RestaurantFragment);
        activity.inAppMessageClicked(action("show_shops"));
        idle();
        assertTrue(current(activity) instanceof ShopFragment);
        activity.inAppMessageClicked(action("show_buy1get1"));
        idle();
        assertEquals("Buy 1 Get 1", ((CategoryFragment) current(activity)).categoryName);
        activity.inAppMessageClicked(action("show_hotsale"));
        idle();
        assertEquals("Percentage Discounts", ((CategoryFragment) current(activity)).categoryName);
        activity.inAppMessageClicked(action("show_bundles"));
        idle();
        assertTrue(current(activity) instanceof BundleFragment);
        // the categories are the drawer's, as the home screen's Categories card shows them
        activity.result.closeDrawer();
        // Closing and settling the drawer first means the open state afterwards comes from
        // show_categories, which leaves the current fragment unchanged.
        settle(activity);
        activity.inAppMessageClicked(action("show_categories"));
        settle(activity);
        assertTrue(activity.result.isDrawerOpen());
        assertTrue(current(activity) instanceof BundleFragment);
    }

    // ------------------------------------------------------------------ helpers

    static Fragment current(MainActivity activity) {
        // Reflects the latest fragment transaction only after idle has let it commit.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Clicks the drawer row that shows this name, as a finger would, and lets what it starts finish. */
    static void pick(MainActivity activity, String name) {
        // Every adapter item is scanned and position keeps the last match, so if two rows share a
        // name the later one is clicked. A missing name fails with the list of all drawer rows.
        RecyclerView list = activity.result.getRecyclerView();
        int position = -1;
        for (int i = 0; i < activity.result.getAdapter().getItemCount(); i++) {
            if (name.equals(nameOf(activity, activity.result.getAdapter().getItem(i)))) {
                position = i;
            }
        }
        if (position < 0) {
            throw new AssertionError("no drawer row " + name + " in " + drawerTexts(activity));
        }
        // The row is scrolled to and the list laid out again so its view holder exists for the
        // click. idle then commits what the click starts, and settle lets any drawer slide finish.
        list.scrollToPosition(position);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        settle(activity);
    }

    private static String nameOf(MainActivity activity, IDrawerItem item) {
        // Rows without a Nameable name give null. drawerTexts keeps those nulls, so its indexes
        // match adapter positions.
        if (item instanceof Nameable && ((Nameable) item).getName() != null) {
            return ((Nameable) item).getName().getText(activity);
        }
        return null;
    }

    /** The names of the drawer rows, in order. */
    static List<String> drawerTexts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < activity.result.getAdapter().getItemCount(); i++) {
            texts.add(nameOf(activity, activity.result.getAdapter().getItem(i)));
        }
        return texts;
    }

    /**
     * Re-measures the view at exactly its present width and height and lays it out in place, so
     * the rows bound after scrolling match the scroll position while the size stays the same.
     */
    private static void layout(View view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Lets the drawer's slide run to its end. */
    static void settle(MainActivity activity) {
        // A hundred slices of 20 ms give the drawer two seconds of main-looper time, and
        // computeScroll is called after each slice to step the drawer's scroll.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            activity.result.getDrawerLayout().computeScroll();
        }
        idle();
    }

    /** The count the cart icon's badge shows: the app's own badge for which count draws the same picture. */
    /** The count the cart badge shows, as drawn on the toolbar's cart icon (0 when it shows none). */
    static int badge(MainActivity activity) {
        // The icon's drawable is drawn on a plain Canvas whose shadow records text draws. No text
        // gives 0; otherwise the first drawn text is parsed, so "2" gives 2, and text that is not
        // a number throws NumberFormatException.
        Canvas canvas = new Canvas();
        activity.cartImageView.getDrawable().draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getTextHistoryCount() == 0 ? 0 : Integer.parseInt(drawn.getDrawnTextEvent(0).text);
    }

    /** An in-app message action as OneSignal builds it from the message's JSON. */
    private static OSInAppMessageAction action(String clickName) throws Exception {
        // The JSONObject constructor is reached through reflection and made accessible. The JSON
        // carries only an id and the click name, and the check confirms the name landed in
        // clickName, which the click tests pass to inAppMessageClicked.
        Constructor<OSInAppMessageAction> constructor = OSInAppMessageAction.class.getDeclaredConstructor(JSONObject.class);
        constructor.setAccessible(true);
        JSONObject json = new JSONObject();
        json.put("id", "click-1");
        json.put("name", clickName);
        OSInAppMessageAction action = constructor.newInstance(json);
        assertEquals(clickName, action.clickName);
        return action;
    }
}
