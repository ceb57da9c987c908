package com.alritec.caddycart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.BundleProductsFragment;
import com.alritec.caddycart.Fragments.CartFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@Config(qualifiers = "w400dp-h2000dp")
public class CartTest extends AppTestBase {

    // ---- steps shared with CheckoutTest and OrdersTest ----

    /** Signs in through the account screen's email form, as a guest's checkout or the drawer's Account item opens it. */
    static void signIn(String email, String password) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle();
        ((EditText) account.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) account.findViewById(R.id.passwordEditText)).setText(password);
        account.findViewById(R.id.loginButton).performClick();
        waitUntil(() -> Shared_Preferences.getCurrentCustomer(account) != null);
        idle();
    }

    static Fragment current(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The row of a list showing the given text in one of its TextViews (after a layout pass). */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + rows(list));
    }

    static String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            all.append(visibleTexts(list.getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /** Opens a category's products (as the drawer's category items do) and adds the product, then taps "+" extra times. */
    static void addFromCategory(MainActivity activity, String category, String product, int plus) {
        activity.displayView(2, category, category);
        idle();
        RecyclerView list = current(activity).getView().findViewById(R.id.recyclerView);
        View row = row(list, product);
        row.findViewById(R.id.addToCartButton).performClick();
        idle();
        for (int i = 0; i < plus; i++) {
            row.findViewById(R.id.plusButton).performClick();
            idle();
        }
    }

    /** Opens the bundle offers and adds one bundle to the cart. */
    static void addBundle(MainActivity activity, String bundle) {
        activity.displayView(4, "Bundles", "bundles");
        idle();
        RecyclerView list = current(activity).getView().findViewById(R.id.recyclerView);
        row(list, bundle).findViewById(R.id.addToCartButton).performClick();
        idle();
    }

    /** Taps the toolbar's cart icon. */
    static CartFragment openCart(MainActivity activity) {
        activity.findViewById(R.id.cartImageView).performClick();
        idle();
        return (CartFragment) current(activity);
    }

    static RecyclerView cartList(CartFragment cart) {
        return cart.getView().findViewById(R.id.recyclerView);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void applyVoucher(CartFragment cart, String code) {
        cart.getView().findViewById(R.id.discountVoucherTextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.voucherEditText)).setText(code);
        dialog.findViewById(R.id.applyButton).performClick();
        waitUntil(() -> !ShopsAndRestaurantsTest.hudShown());   // the voucher's answer is in
    }

    // ---- tests ----

    @Test
    public void cartShowsLinesWithDealsStepsQuantitiesAndSendsGuestToSignIn() {
        MainActivity activity = launch();
        addFromCategory(activity, "Dairy", "Fresh Milk 1L", 1);
        addFromCategory(activity, "Percentage Discounts", "Greek Yogurt", 0);
        addFromCategory(activity, "Buy 1 Get 1", "Whole Wheat Bread", 0);
        addBundle(activity, "Breakfast Bundle");

        CartFragment cart = openCart(activity);
        RecyclerView list = cartList(cart);
        View milk = row(list, "Fresh Milk 1L");
        assertEquals("1.", text(milk, R.id.numberTextView));
        assertEquals("Dairy", text(milk, R.id.productCategoryTextView));
        assertEquals("2", text(milk, R.id.quantityTextView));
        View yogurt = row(list, "Greek Yogurt");
        assertTrue(visibleTexts(yogurt).contains("Buy 3 Save 10%"));
        assertEquals("3", text(yogurt, R.id.quantityTextView));
        assertEquals("฿240", text(yogurt, R.id.productPriceTextView));   // 89 x 3 - ceil(26.7)
        assertTrue(visibleTexts(row(list, "Whole Wheat Bread")).contains("฿45 ฿0 x 1"));
        View bundle = row(list, "Breakfast Bundle");
        assertEquals(View.VISIBLE, bundle.findViewById(R.id.viewBundleButton).getVisibility());
        // 110 + 240 + 45 + 180 (the bundle's 200 less 10%)
        assertEquals("฿575", text(cart.getView(), R.id.subTotal2TextView));

        // "+" on a percentage deal steps by its minimum quantity, "−" on a plain line by one.
        yogurt.findViewById(R.id.incrementButton).performClick();
        assertEquals("6", text(yogurt, R.id.quantityTextView));
        milk.findViewById(R.id.decrementButton).performClick();
        assertEquals("฿760", text(cart.getView(), R.id.subTotal2TextView)); // 55 + 480 + 45 + 180

        // A guest's checkout opens the account screen.
        cart.checkOutButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());

        // "View bundle" lists the bundle's items.
        bundle.findViewById(R.id.viewBundleButton).performClick();
        idle();
        BundleProductsFragment items = (BundleProductsFragment) current(activity);
        assertEquals(4, ((RecyclerView) items.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void removingTheLastLineShowsTheEmptyCart() {
        MainActivity activity = launch();
        addFromCategory(activity, "Percentage Discounts", "Greek Yogurt", 0);
        CartFragment cart = openCart(activity);
        row(cartList(cart), "Greek Yogurt").findViewById(R.id.decrementButton).performClick();
        idle();
        assertEquals(View.VISIBLE, cart.emptyCartTextView.getVisibility());
        assertEquals(View.INVISIBLE, cart.checkOutButton.getVisibility());
        assertTrue(Shared_Preferences.getCartProducts(activity).isEmpty());
    }

    @Test
    public void viewBundleShowsForAOneLetterBundleName() {
        MainActivity activity = launch();
        addBundle(activity, "Breakfast Bundle");
        // A bundle named with a single letter: the cart's button must still offer its items.
        List<Product> stored = Shared_Preferences.getCartProducts(activity);
        stored.get(0).bundle.bundleName = "B";
        Shared_Preferences.saveCartProducts(activity, stored);
        CartFragment cart = openCart(activity);
        View bundle = row(cartList(cart), "Breakfast Bundle");
        assertEquals(View.VISIBLE, bundle.findViewById(R.id.viewBundleButton).getVisibility());
    }

    @Test
    public void minimumOrderAndPaymentChoice() {
        signIn("nida@example.com", "nida2024");
        MainActivity activity = launch();
        addFromCategory(activity, "Dairy", "Fresh Milk 1L", 0);
        CartFragment cart = openCart(activity);
        cart.checkOutButton.performClick();
        idle();
        assertEquals("Orders need to be at least 300 THB", ShadowToast.getTextOfLatestToast());
        assertTrue(current(activity) instanceof CartFragment);

        View view = cart.getView();
        view.findViewById(R.id.codRelativeLayout).performClick();
        assertTrue(((cn.refactor.library.SmoothCheckBox) view.findViewById(R.id.codOptionToggle)).isChecked());
        assertFalse(((cn.refactor.library.SmoothCheckBox) view.findViewById(R.id.ccOptionToggle)).isChecked());
    }

    @Test
    public void wholeBillVoucherStrikesTheOldTotalAndIsRefusedWithPoints() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Baby Formula & Powders", "Infant Formula", 3);
        CartFragment cart = openCart(activity);
        assertEquals("฿2600", text(cart.getView(), R.id.subTotal2TextView));

        applyVoucher(cart, "WELCOME100");
        assertEquals("฿2600 ฿2500", text(cart.getView(), R.id.subTotal2TextView));
        // Points don't combine with a voucher.
        cart.applyPointsButton.performClick();
        assertEquals(context.getString(R.string.pointsError3), ShadowToast.getTextOfLatestToast());
        // A second code isn't taken either.
        applyVoucher(cart, "FRESH80");
        assertEquals(context.getString(R.string.voucherError3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voucherRefusals() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Dairy", "Fresh Milk 1L", 0);
        CartFragment cart = openCart(activity);
        applyVoucher(cart, "WELCOME100");   // cart under the voucher minimum
        assertEquals(context.getString(R.string.voucherError2), ShadowToast.getTextOfLatestToast());

        addFromCategory(activity, "Baby Formula & Powders", "Infant Formula", 3);
        cart = openCart(activity);
        applyVoucher(cart, "NOSUCHCODE");
        assertEquals(context.getString(R.string.incorrectDiscountVoucher), ShadowToast.getTextOfLatestToast());
        applyVoucher(cart, "SPICE50");       // a restaurant's voucher on a grocery cart
        assertEquals(context.getString(R.string.voucherError4), ShadowToast.getTextOfLatestToast());
        assertEquals("฿2655", text(cart.getView(), R.id.subTotal2TextView));

        addFromCategory(activity, "Buy 1 Get 1", "Whole Wheat Bread", 0);   // a promotion item
        cart = openCart(activity);
        applyVoucher(cart, "WELCOME100");
        assertEquals("฿2700", text(cart.getView(), R.id.subTotal2TextView));
        assertEquals(context.getString(R.string.voucherError5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voucherCheckAnsweredWithAnErrorStatusLeavesTheTotal() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Baby Formula & Powders", "Infant Formula", 3);
        CartFragment cart = openCart(activity);
        server("breakScript", "checkVoucher.php", 500);
        applyVoucher(cart, "WELCOME100");
        assertEquals(context.getString(R.string.somethingWentWrong), ShadowToast.getTextOfLatestToast());
        assertEquals("฿2600", text(cart.getView(), R.id.subTotal2TextView));
    }

    @Test
    public void pointsBalanceIsShownAndApplied() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 2);
        CartFragment cart = openCart(activity);
        assertEquals("Your eBuddy Cash Reward: 250B", text(cart.getView(), R.id.deliveryTextView));
        cart.applyPointsButton.performClick();
        assertEquals("฿450 ฿200", text(cart.getView(), R.id.subTotal2TextView));
        assertEquals(View.GONE, cart.applyPointsButton.getVisibility());
    }

    @Test
    public void appliedPointsAreDroppedWhenTheSubtotalFallsToThem() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 1);
        CartFragment cart = openCart(activity);
        cart.applyPointsButton.performClick();   // 250 points on a 300 cart
        assertEquals("฿300 ฿50", text(cart.getView(), R.id.subTotal2TextView));
        // One breast less: 150 is no more than the 250 points, so the points no longer apply.
        row(cartList(cart), "Chicken Breast").findViewById(R.id.decrementButton).performClick();
        assertEquals("฿150", text(cart.getView(), R.id.subTotal2TextView));
        assertEquals(View.VISIBLE, cart.applyPointsButton.getVisibility());
    }

    @Test
    public void leavingTheCartBeforeTheBalanceFailsIsSafe() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 0);
        server("breakScript", "getCustomerPoints.php", 0);
        activity.findViewById(R.id.cartImageView).performClick();
        assertTrue(current(activity) instanceof CartFragment);
        activity.onBackPressed();   // Back before the balance has come
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // the failed answer has come
        assertFalse(current(activity) instanceof CartFragment);
    }

    @Test
    public void pointsRefusals() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 0);
        CartFragment cart = openCart(activity);
        cart.applyPointsButton.performClick();   // under the minimum order
        assertEquals("Orders need to be at least 300 THB", ShadowToast.getTextOfLatestToast());
        row(cartList(cart), "Chicken Breast").findViewById(R.id.incrementButton).performClick();
        cart.applyPointsButton.performClick();   // 250 points on a 300 cart: taken
        assertEquals("฿300 ฿50", text(cart.getView(), R.id.subTotal2TextView));

        addFromCategory(activity, "Buy 1 Get 1", "Whole Wheat Bread", 0);
        cart = openCart(activity);
        cart.applyPointsButton.performClick();   // a promotion item in the cart
        assertEquals(context.getString(R.string.pointsError), ShadowToast.getTextOfLatestToast());
    }
}
