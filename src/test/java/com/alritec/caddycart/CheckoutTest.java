/*
 * Robolectric tests that drive checkout from the cart through the delivery address, delivery type
 * and time slot screens to cash on delivery or card payment. They run against a stub server whose
 * records of orders, charges, cards, customers, voucher uses and order mails are read back as JSON
 * and checked. The static helpers move between screens by clicking the Next button of whatever
 * fragment current() returns, then call idle() so pending work on the main looper settles.
 * Network-driven results are awaited with waitUntil. StubServer.billing is static state shared by
 * every test, so each test that sets it to true puts back the false lambda in a finally block.
 */
package com.alritec.caddycart;

import static com.alritec.caddycart.CartTest.addFromCategory;
import static com.alritec.caddycart.CartTest.applyVoucher;
import static com.alritec.caddycart.CartTest.current;
import static com.alritec.caddycart.CartTest.openCart;
import static com.alritec.caddycart.CartTest.row;
import static com.alritec.caddycart.CartTest.signIn;
import static com.alritec.caddycart.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Fragments.CartFragment;
import com.alritec.caddycart.Fragments.DeliveryAddressFragment;
import com.alritec.caddycart.Fragments.DeliveryTimeSlotFragment;
import com.alritec.caddycart.Fragments.DeliveryTypeFragment;
import com.alritec.caddycart.Fragments.OrderPlacedFragment;
import com.alritec.caddycart.Fragments.PaymentFragment;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Network_APIs.NetworkCalls.VoucherCalls;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import co.omise.android.ui.AuthorizingPaymentActivity;
import com.google.android.libraries.places.widget.AutocompleteActivity;

/**
 * A 2000dp-high screen lets a RecyclerView lay out rows far down its list, such as the last of the
 * twelve restaurant slots, so that row lookups in these tests can reach them.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class CheckoutTest extends AppTestBase {

    /**
     * The server helper returns an Object that is cast to String and parsed as a JSON array, so
     * the stub server must answer each "recorded" key with array text.
     */
    static JsonArray recorded(String what) {
        return JsonParser.parseString((String) server("recorded", what)).getAsJsonArray();
    }

    /**
     * Takes the newest recorded order, the last element. With no orders recorded, get(-1) throws
     * instead of returning null.
     */
    static JsonObject lastOrder() {
        JsonArray orders = recorded("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /**
     * The click only queues the fragment change. idle() runs it before current() is read, and the
     * cast fails with ClassCastException if checkout led to any other screen.
     */
    static DeliveryAddressFragment toAddress(MainActivity activity, CartFragment cart) {
        cart.checkOutButton.performClick();
        idle();
        return (DeliveryAddressFragment) current(activity);
    }

    /**
     * Works on any checkout step because each step's layout has a view with id nextButton. A step
     * without one makes findViewById return null and the click throw.
     */
    static void next(MainActivity activity) {
        current(activity).getView().findViewById(R.id.nextButton).performClick();
        idle();
    }

    /**
     * Does not idle afterwards. The restaurant test shows that clicking the same slot a second
     * time deselects it, so callers must not pick a slot that is already selected.
     */
    static void pickSlot(MainActivity activity, String slot) {
        RecyclerView slots = current(activity).getView().findViewById(R.id.recyclerView);
        row(slots, slot).findViewById(R.id.timeSlotCardView).performClick();
    }

    static void tickAgreement(MainActivity activity) {
        ((CheckBox) current(activity).getView().findViewById(R.id.agreementCheckbox)).setChecked(true);
    }

    /**
     * The screen shown by displayView(6) lists shops as rows with a shopCardView. Opening one
     * replaces the current fragment, so the dish list is looked up again from the new current()
     * before its add button is clicked.
     */
    static void addRestaurantDish(MainActivity activity, String restaurant, String dish) {
        activity.displayView(6);
        idle();
        RecyclerView list = current(activity).getView().findViewById(R.id.recyclerView);
        row(list, restaurant).findViewById(R.id.shopCardView).performClick();
        idle();
        RecyclerView dishes = current(activity).getView().findViewById(R.id.recyclerView);
        row(dishes, dish).findViewById(R.id.addToCartButton).performClick();
        idle();
    }

    @Test
    public void returningCustomerPaysCashWithAVoucher() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Baby Formula & Powders", "Infant Formula", 3);
        CartFragment cart = openCart(activity);
        applyVoucher(cart, "WELCOME100");
        cart.getView().findViewById(R.id.codRelativeLayout).performClick();

        DeliveryAddressFragment address = toAddress(activity, cart);
        View form = address.getView();
        assertEquals("Somchai", text(form, R.id.firstNameEditText));
        // A returning customer's map address is filled in from the stored profile without touching
        // the Places search.
        assertEquals("Lumpini Park", text(form, R.id.mapAddress1EditText));
        // Over 2000 the delivery charge is discounted by 100%.
        assertEquals("฿28 ฿0", text(form, R.id.delivery2TextView));
        // The ฿2500 total already includes the ฿0 delivery shown above. The order record later
        // confirms the 2500 total and the 100 voucher amount.
        assertEquals("฿2500", text(form, R.id.orderTotal2TextView));

        next(activity);
        assertTrue(current(activity) instanceof DeliveryTypeFragment);
        next(activity);
        DeliveryTimeSlotFragment slots = (DeliveryTimeSlotFragment) current(activity);
        RecyclerView list = slots.getView().findViewById(R.id.recyclerView);
        // The grocery slot list has seven rows, compared with twelve hourly rows for a restaurant
        // order.
        assertEquals(7, list.getAdapter().getItemCount());
        next(activity);
        // Next with no slot selected stays on the slot screen and only raises this toast.
        assertEquals(context.getString(R.string.selectaTimeSlot), ShadowToast.getTextOfLatestToast());
        pickSlot(activity, "10:00-12:00 PM");
        next(activity);
        assertEquals(context.getString(R.string.agreementError), ShadowToast.getTextOfLatestToast());
        // Two orders are on record before this test places any, so a count of 2 means the missing
        // agreement stopped the order from reaching the server.
        assertEquals(2, recorded("orders").size());

        tickAgreement(activity);
        next(activity);
        // The order goes over the network, so the test waits for the screen change instead of a
        // single idle().
        waitUntil(() -> current(activity) instanceof OrderPlacedFragment);
        JsonObject order = lastOrder();
        // The order ID the server stored must appear somewhere in the texts the order-placed
        // screen shows.
        assertTrue(visibleTexts(current(activity).getView()).toString().contains(order.get("Order_ID").getAsString()));
        assertEquals(2500, order.get("Total_Price").getAsInt());
        assertEquals(100, order.get("Voucher_Amount").getAsInt());
        // Any "NONE " text is removed and the rest trimmed, so only the slot label is compared. A
        // future-date order would carry a date here as well.
        assertEquals("10:00-12:00 PM", order.get("Expected_Delivery_Date_Time").getAsString().replace("NONE ", "").trim());
        assertEquals(1, recorded("voucherUses").size());
        assertEquals(1, recorded("orderMails").size());
        // Placing the order empties the cart kept in shared preferences, which is why the product
        // can be added again below.
        assertTrue(Shared_Preferences.getCartProducts(activity).isEmpty());

        // The same code is refused the next time.
        addFromCategory(activity, "Baby Formula & Powders", "Infant Formula", 3);
        // A new cart with the same code is refused with voucherUsedBefore, because the use was
        // recorded on the server above.
        applyVoucher(openCart(activity), "WELCOME100");
        assertEquals(context.getString(R.string.voucherUsedBefore), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderOrVoucherUseAnsweredWithAnErrorStatusShowsNoOrderPlaced() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Baby Formula & Powders", "Infant Formula", 3);
        CartFragment cart = openCart(activity);
        applyVoucher(cart, "WELCOME100");
        cart.getView().findViewById(R.id.codRelativeLayout).performClick();
        toAddress(activity, cart);
        next(activity);
        next(activity);
        pickSlot(activity, "10:00-12:00 PM");
        tickAgreement(activity);
        // The server is reset before each pass, so only the one script named in that pass is
        // broken. The second pass starts from the slot screen left by the first.
        for (String script : new String[]{"insertOrderTest.php", "addVoucherCustomer.php"}) {
            server("reset");
            // Registers the script name with the number 500, and the test expects this step to end
            // in the somethingWentWrong toast.
            server("breakScript", script, 500);
            next(activity);
            assertEquals(context.getString(R.string.somethingWentWrong), ShadowToast.getTextOfLatestToast());
            assertTrue(current(activity) instanceof DeliveryTimeSlotFragment);
            // The cart survives, so the customer can retry without adding the products again.
            assertFalse(Shared_Preferences.getCartProducts(activity).isEmpty());
        }
    }

    @Test
    public void productsInsertedOneByOnePlaceTheOrderOnceAndAnErrorStatusPlacesNone() {
        MainActivity activity = launch();
        Product milk = new Product("1", "Fresh Milk 1L", "", "Yes", 55, 0, 40, "1 L", "Dairy", "Fresh Mart", "milk.png", "", 2, "Yes");
        Product bread = new Product("3", "Whole Wheat Bread", "", "Yes", 45, 0, 30, "500 g", "Bakery", "Fresh Mart", "bread.png", "", 1, "Yes");
        List<Product> products = Arrays.asList(milk, bread);
        // The dialog behind the progress HUD is captured right after show(), so the test can later
        // check that the call hid it.
        KProgressHUD hud = KProgressHUD.create(activity).show();
        Dialog shown = ShadowDialog.getLatestDialog();
        Shared_Preferences.saveCartProducts(activity, products);
        // The back stack depth is taken before the call, so the test can check that exactly one
        // order-placed screen is pushed even though two products are inserted.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        VoucherCalls.insertOrderAndProducts(activity, "1002", products, hud);
        waitUntil(() -> current(activity) instanceof OrderPlacedFragment);
        idle();
        // One extra entry for two products shows the order screen is pushed once per order, not
        // once per product.
        assertEquals(entries + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(shown.isShowing());
        assertTrue(Shared_Preferences.getCartProducts(activity).isEmpty());

        // After the script breaks, the second call must leave the back stack at entries + 1, keep
        // both cart products and still hide the HUD.
        server("breakScript", "insertOrderAndProducts.php", 500);
        Shared_Preferences.saveCartProducts(activity, products);
        hud.show();
        shown = ShadowDialog.getLatestDialog();
        VoucherCalls.insertOrderAndProducts(activity, "1002", products, hud);
        // The failing call needs only idle() because no screen change is awaited, only the toast.
        idle();
        assertEquals(context.getString(R.string.somethingWentWrong), ShadowToast.getTextOfLatestToast());
        assertFalse(shown.isShowing());
        assertEquals(entries + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(2, Shared_Preferences.getCartProducts(activity).size());
    }

    @Test
    public void firstTimeCustomerEntersAnAddressAndTheOrderCarriesTheTotal() {
        signIn("nida@example.com", "nida2024");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 3);
        CartFragment cart = openCart(activity);
        cart.getView().findViewById(R.id.codRelativeLayout).performClick();
        DeliveryAddressFragment address = toAddress(activity, cart);
        View form = address.getView();
        Button next = form.findViewById(R.id.nextButton);
        // Before an address is saved, the button reads the delivery-type label followed by two
        // spaces and an arrow.
        assertEquals(context.getString(R.string.deliveryType) + "  ➞", next.getText().toString());
        enterFirstAddress(activity, form);
        assertEquals("Ratchada Condo", text(form, R.id.mapAddress1EditText));
        assertTrue(next.isEnabled());

        next(activity);
        // The address is saved over the network before the delivery-type screen appears, so this
        // step waits.
        waitUntil(() -> current(activity) instanceof DeliveryTypeFragment);
        // Nida's record is the second in the recorded customers, hence index 1.
        JsonObject nida = recorded("customers").get(1).getAsJsonObject();
        assertEquals("Nida", nida.get("firstname").getAsString());
        // Only the map address and the $ after it are checked. Whatever the street field carries
        // after that is left open.
        assertTrue(nida.get("street").getAsString().startsWith("Ratchada Condo$"));

        next(activity);
        pickSlot(activity, "08:00-10:00 AM");
        tickAgreement(activity);
        next(activity);
        waitUntil(() -> current(activity) instanceof OrderPlacedFragment);
        JsonObject order = lastOrder();
        int delivery = order.get("Delivery_Charges").getAsInt();
        assertTrue(delivery > 0);
        // Five chicken breasts come to 900, so each is 180 and three make 600. The total is 600
        // plus whatever delivery charge the order records.
        assertEquals(600 + delivery, order.get("Total_Price").getAsInt());
    }

    /** Fills a first-time customer's address form, the map address through the Places search (Next stays disabled until then). */
    static void enterFirstAddress(MainActivity activity, View form) {
        ((EditText) form.findViewById(R.id.firstNameEditText)).setText("Nida");
        ((EditText) form.findViewById(R.id.lastNameEditText)).setText("Wong");
        ((EditText) form.findViewById(R.id.postalCodeEditText)).setText("10400");
        ((EditText) form.findViewById(R.id.streetAddress1EditText)).setText("Soi 7");
        ((EditText) form.findViewById(R.id.streetAddress2EditText)).setText("Din Daeng");
        ((EditText) form.findViewById(R.id.buildingBlockEditText)).setText("Tower A");
        ((EditText) form.findViewById(R.id.contactNumberEditText)).setText("0899999999");
        assertFalse(form.findViewById(R.id.nextButton).isEnabled());   // no map address yet

        // The map address comes from the Places search.
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP event at (0, 0) is sent. The field reacts by starting the Places
        // search for a result, which the next line takes off the shadow activity's queue.
        form.findViewById(R.id.mapAddress1EditText).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        // setup() takes the autocomplete activity through create, start and resume with the
        // captured intent, so its own search page is built.
        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        // The page is read by position: the first child of the content view is a LinearLayout
        // holding a text field at 0, a search trigger at 1 and the result list at 2.
        LinearLayout page = (LinearLayout) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) page.getChildAt(0)).setText("Ratchada");
        page.getChildAt(1).performClick();
        ListView results = (ListView) page.getChildAt(2);
        // Results arrive asynchronously after the search click, so the list is polled until it has
        // at least one row.
        waitUntil(() -> results.getAdapter().getCount() > 0);
        // Picks the first result. Passing a null view and id 0 is enough to fire the list's
        // item-click listener.
        results.performItemClick(null, 0, 0);
        // Delivers the autocomplete activity's result code and data to the main activity as if the
        // search screen had closed, which fills in the map address.
        shadowOf(activity).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        idle();
        // Whatever dialog was shown last is dismissed so it does not cover the form. Dismissing
        // one that is already closed has no effect.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void deliveryChargeBandsAndFutureDate() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 5);   // 900: delivery 25% off
        CartFragment cart = openCart(activity);
        DeliveryAddressFragment address = toAddress(activity, cart);
        assertEquals("฿28 ฿21", text(address.getView(), R.id.delivery2TextView));
        assertEquals("฿921", text(address.getView(), R.id.orderTotal2TextView));

        next(activity);
        // Choosing future delivery on the delivery-type screen adds a date picker to the next
        // step.
        current(activity).getView().findViewById(R.id.futureDeliveryRelativeLayout).performClick();
        next(activity);
        android.widget.CalendarView date = current(activity).getView().findViewById(R.id.datePicker);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The calendar's minimum date must fall on tomorrow, compared by day of year.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), dayOf(date.getMinDate()));
        next(activity);
        // After the date, the slot list is visible on the same step, and the button leads to
        // payment details rather than placing the order.
        assertEquals(View.VISIBLE, current(activity).getView().findViewById(R.id.recyclerView).getVisibility());
        assertTrue(text(current(activity).getView(), R.id.nextButton).startsWith(context.getString(R.string.paymentDetails)));
    }

    /**
     * Turns epoch milliseconds into the day of the year in the default time zone and calendar, the
     * same ones Calendar.getInstance() used for tomorrow.
     */
    private static int dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    /** Two Chicken Biryani from Spice Garden, cash on delivery, through the saved address to the time slots. */
    static DeliveryTimeSlotFragment toRestaurantSlots(MainActivity activity) {
        // One Chicken Biryani is added from the shop list, and the increment button below raises
        // it to two.
        addRestaurantDish(activity, "Spice Garden", "Chicken Biryani");
        CartFragment cart = openCart(activity);
        cart.getView().findViewById(R.id.codRelativeLayout).performClick();
        row(CartTest.cartList(cart), "Chicken Biryani").findViewById(R.id.incrementButton).performClick();
        toAddress(activity, cart);
        // A single Next leads from the address straight to the slots here, whereas the grocery
        // path passes a delivery-type step first.
        next(activity);
        return (DeliveryTimeSlotFragment) current(activity);
    }

    @Test
    public void restaurantSlotsCarryTheLateNightSurchargeAfterReselecting() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        DeliveryTimeSlotFragment slots = toRestaurantSlots(activity);
        RecyclerView list = slots.getView().findViewById(R.id.recyclerView);
        assertEquals(12, list.getAdapter().getItemCount());   // 10 AM to 10 PM
        row(list, "10:00 AM-11:00 AM");
        String late = "09:00 PM-10:00 PM (Late Night Surcharge: 50 THB)";
        pickSlot(activity, late);
        // lateNightSurcharge is read directly from the fragment's field, which tracks the current
        // selection.
        assertEquals(50, slots.lateNightSurcharge);
        pickSlot(activity, late);      // deselect
        assertEquals(0, slots.lateNightSurcharge);
        pickSlot(activity, late);      // and select again
        assertEquals(50, slots.lateNightSurcharge);

        tickAgreement(activity);
        next(activity);
        waitUntil(() -> current(activity) instanceof OrderPlacedFragment);
        JsonObject order = lastOrder();
        assertEquals(50, order.get("Late_Night_Surcharge").getAsInt());
        // The two biryani make 440, so one costs 220. The total is 440 plus the recorded delivery
        // charge plus the 50 surcharge.
        assertEquals(440 + order.get("Delivery_Charges").getAsInt() + 50, order.get("Total_Price").getAsInt());
    }

    @Test
    public void restaurantSlotsAndTheOrderWorkInThai() {
        signIn("somchai@example.com", "secret123");
        // switchLanguage hands back the activity to use after the switch to Thai, and the whole
        // restaurant path runs on it.
        MainActivity activity = AccountTest.switchLanguage(R.id.thaiOptionToggle);
        RecyclerView list = toRestaurantSlots(activity).getView().findViewById(R.id.recyclerView);
        assertEquals(12, list.getAdapter().getItemCount());
        // The slot is still found by the English label with the surcharge text, and the order
        // keeps its surcharge of 50.
        pickSlot(activity, "09:00 PM-10:00 PM (Late Night Surcharge: 50 THB)");
        tickAgreement(activity);
        next(activity);
        waitUntil(() -> current(activity) instanceof OrderPlacedFragment);
        assertEquals(50, lastOrder().get("Late_Night_Surcharge").getAsInt());
    }

    /**
     * With no cash option clicked, the slot step leads to the payment fragment. The extra idle()
     * lets that screen finish loading before it is cast.
     */
    static PaymentFragment toPayment(MainActivity activity) {
        CartFragment cart = openCart(activity);
        toAddress(activity, cart);
        next(activity);
        next(activity);
        pickSlot(activity, "10:00-12:00 PM");
        next(activity);
        idle();
        return (PaymentFragment) current(activity);
    }

    @Test
    public void savedCardChargeUnpaidPlacesNoOrderAndPaidOnePlacesIt() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 5);
        PaymentFragment payment = toPayment(activity);
        View page = payment.getView();
        // The saved card is shown by a field that contains its last four digits.
        assertTrue(text(page, R.id.filledCardEditText).contains("4242"));

        page.findViewById(R.id.nextButton).performClick();
        // The agreement is checked before any charge is attempted, so this click only raises the
        // toast.
        assertEquals(context.getString(R.string.agreementError), ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(R.id.agreementCheckbox)).setChecked(true);

        // Unpaid: the 3-D Secure page comes back, the charge stays unpaid, no order.
        page.findViewById(R.id.nextButton).performClick();
        authorize(activity, false);
        assertEquals(context.getString(R.string.paymentNotCompleted), ShadowToast.getTextOfLatestToast());
        // The order count stays at the two already on record, so an unpaid charge creates no
        // order.
        assertEquals(2, recorded("orders").size());

        // Paid once authorized.
        page.findViewById(R.id.nextButton).performClick();
        try {
            authorize(activity, true);
            waitUntil(() -> current(activity) instanceof OrderPlacedFragment);
        } finally {
            // Runs even if the wait fails, so later tests find billing answering false again.
            stubserver.StubServer.billing = id -> false;
        }
        JsonObject order = lastOrder();
        assertEquals(921, order.get("Total_Price").getAsInt());
        // The charge at index 1 carries the same 921 as the order: 900 of chicken plus 21 of
        // delivery.
        assertEquals(921, recorded("charges").get(1).getAsJsonObject().get("amount").getAsInt());
    }

    /** The phone is turned: the activity is rebuilt, showing Home, and Back returns to the step. */
    private static MainActivity turn(ActivityController<MainActivity> controller) {
        // recreate() replaces the MainActivity instance, so the old reference is no longer used.
        // The one returned from controller.get() is the live one, and callers must reassign their
        // variable.
        controller.recreate();
        idle();
        controller.get().onBackPressed();
        idle();
        return controller.get();
    }

    @Test
    public void checkoutKeepsItsOrderWhenTheActivityIsRebuilt() {
        signIn("somchai@example.com", "secret123");
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity is built here so the test holds its controller, which turn() and the later
        // recreate() need.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        addFromCategory(controller.get(), "Poultry", "Chicken Breast", 5);
        toAddress(controller.get(), openCart(controller.get()));
        MainActivity activity = turn(controller);
        // The total, 900 plus the 21 delivery, is still shown after the rebuild and Back.
        assertEquals("฿921", text(current(activity).getView(), R.id.orderTotal2TextView));
        next(activity);
        activity = turn(controller);
        next(activity);
        activity = turn(controller);
        pickSlot(activity, "10:00-12:00 PM");
        next(activity);
        View page = current(activity).getView();
        ((CheckBox) page.findViewById(R.id.agreementCheckbox)).setChecked(true);
        page.findViewById(R.id.nextButton).performClick();
        // Waits until the charge has started the authorization activity, peeking without
        // consuming, then takes the intent off the queue.
        waitUntil(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The activity is rebuilt without Back, so the result below goes to a fresh instance that
        // must still finish the checkout.
        controller.recreate();   // turned while the 3-D Secure page is open
        idle();

        Activity secure = Robolectric.buildActivity(AuthorizingPaymentActivity.class, started).setup().get();
        stubserver.StubServer.billing = id -> true;
        try {
            // Every touchable Button labeled Authorize on the 3-D Secure page is clicked.
            for (View v : secure.getWindow().getDecorView().getTouchables()) {
                if (v instanceof Button && ((Button) v).getText().toString().equals("Authorize")) {
                    v.performClick();
                }
            }
            shadowOf(controller.get()).receiveResult(started, shadowOf(secure).getResultCode(), shadowOf(secure).getResultIntent());
            // Completion shows as a third recorded order rather than a screen change on the
            // rebuilt activity.
            waitUntil(() -> recorded("orders").size() == 3);
        } finally {
            stubserver.StubServer.billing = id -> false;
        }
        assertEquals(921, lastOrder().get("Total_Price").getAsInt());
    }

    /** Waits for the 3-D Secure page and taps its Authorize button; with paid, the billing service then counts the charge paid. */
    private static void authorize(MainActivity activity, boolean paid) {
        // A one-element array lets the polling lambda store the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // peek leaves the queue unchanged, and only when an intent is waiting does get remove it
        // and keep its intent. The lambda is true once one has been taken.
        waitUntil(() -> (started[0] = shadowOf(activity).peekNextStartedActivityForResult() == null ? null
                : shadowOf(activity).getNextStartedActivityForResult().intent) != null);
        // Confirms the payment started Omise's authorizing activity and not some other screen.
        assertEquals(AuthorizingPaymentActivity.class.getName(), started[0].getComponent().getClassName());
        Activity secure = Robolectric.buildActivity(AuthorizingPaymentActivity.class, started[0]).setup().get();
        assertTrue(visibleTexts(secure.getWindow().getDecorView()).contains("3-D Secure"));
        // Billing is switched on before Authorize is tapped, so the later status check finds the
        // charge paid. Callers restore it to false.
        if (paid) {
            stubserver.StubServer.billing = id -> true;
        }
        for (View v : secure.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("Authorize")) {
                v.performClick();
            }
        }
        // Hands the authorization activity's result back to the main activity, which then checks
        // the charge and places the order or shows paymentNotCompleted.
        shadowOf(activity).receiveResult(started[0], shadowOf(secure).getResultCode(), shadowOf(secure).getResultIntent());
        idle();
    }

    @Test
    public void newCardFormValidatesAndItsExpiryStartsThisYear() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 5);
        PaymentFragment payment = toPayment(activity);
        View page = payment.getView();
        page.findViewById(R.id.addNewCardButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.newRelativeLayout).getVisibility());

        page.findViewById(R.id.nextButton).performClick();
        assertEquals(context.getString(R.string.allFieldsValidation), ShadowToast.getTextOfLatestToast());

        // The expiry is picked in a dialog opened by clicking the field, not typed, and Done
        // writes it back as month/year.
        page.findViewById(R.id.expiryEditText).performClick();
        Dialog expiry = ShadowDialog.getLatestDialog();
        NumberPicker year = expiry.findViewById(R.id.yearNumberPicker);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year picker starts at the current year, so no past year can be chosen.
        assertEquals(thisYear, year.getMinValue());
        year.setValue(thisYear);
        ((NumberPicker) expiry.findViewById(R.id.monthNumberPicker)).setValue(12);
        expiry.findViewById(R.id.doneButton).performClick();
        // Month 12 and this year are written back as "12/" followed by the year.
        assertEquals("12/" + thisYear, text(page, R.id.expiryEditText));

        ((EditText) page.findViewById(R.id.fullNameEditText)).setText("SOMCHAI JAIDEE");
        ((EditText) page.findViewById(R.id.cardNumberEditText)).setText("4111111111111111");
        ((EditText) page.findViewById(R.id.cvvEditText)).setText("12");
        page.findViewById(R.id.nextButton).performClick();
        // With a two-digit CVV the error is set on the field itself rather than raised as a toast.
        assertEquals(context.getString(R.string.cvvError), ((EditText) page.findViewById(R.id.cvvEditText)).getError().toString());

        // A number failing the card check gets no token.
        ((EditText) page.findViewById(R.id.cvvEditText)).setText("123");
        ((EditText) page.findViewById(R.id.cardNumberEditText)).setText("4111111111111112");
        page.findViewById(R.id.nextButton).performClick();
        idle();
        assertEquals(context.getString(R.string.ccInvalid), ShadowToast.getTextOfLatestToast());
    }

    /** Types a new card into the payment form, its expiry picked in the expiry dialog. */
    private static void fillNewCard(View page, String number, String name, int month, int year, String cvv) {
        // The expiry dialog is opened first, its pickers set and Done clicked, and only then are
        // the text fields filled. Each value overwrites what the form held.
        page.findViewById(R.id.expiryEditText).performClick();
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((NumberPicker) expiry.findViewById(R.id.monthNumberPicker)).setValue(month);
        ((NumberPicker) expiry.findViewById(R.id.yearNumberPicker)).setValue(year);
        expiry.findViewById(R.id.doneButton).performClick();
        ((EditText) page.findViewById(R.id.fullNameEditText)).setText(name);
        ((EditText) page.findViewById(R.id.cardNumberEditText)).setText(number);
        ((EditText) page.findViewById(R.id.cvvEditText)).setText(cvv);
    }

    @Test
    public void firstNewCardIsKeptWithTheCustomerAndPaysOnceAuthorized() {
        signIn("nida@example.com", "nida2024");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 5);
        enterFirstAddress(activity, toAddress(activity, openCart(activity)).getView());
        next(activity);
        waitUntil(() -> current(activity) instanceof DeliveryTypeFragment);
        next(activity);
        pickSlot(activity, "10:00-12:00 PM");
        next(activity);
        View page = current(activity).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.newRelativeLayout).getVisibility());
        // The button places the order directly when the form is a customer's first card, whereas
        // addCard is shown when a saved card is being replaced.
        assertEquals(context.getString(R.string.placeOrder), text(page, R.id.nextButton));

        // The number is typed with spaces, and the expiry is two years ahead.
        fillNewCard(page, "5555 5555 5555 4444", "NIDA WONG", 1, Calendar.getInstance().get(Calendar.YEAR) + 2, "123");
        page.findViewById(R.id.nextButton).performClick();
        assertEquals(context.getString(R.string.agreementError), ShadowToast.getTextOfLatestToast());
        tickAgreement(activity);
        page.findViewById(R.id.nextButton).performClick();
        authorize(activity, false);
        assertEquals(context.getString(R.string.paymentNotCompleted), ShadowToast.getTextOfLatestToast());
        // The unpaid charge adds no order to the two already recorded.
        assertEquals(2, recorded("orders").size());
        // The billing record and the card the customer typed are kept with her.
        String omiseID = recorded("customers").get(1).getAsJsonObject().get("omiseID").getAsString();
        JsonObject card = JsonParser.parseString((String) server("recorded", "cards")).getAsJsonObject()
                .getAsJsonObject(omiseID).getAsJsonObject("card");
        assertEquals("4444", card.get("last_digits").getAsString());
        assertEquals("MasterCard", card.get("brand").getAsString());

        // Trying again saves the typed card as her card, then pays with it.
        page.findViewById(R.id.nextButton).performClick();
        waitUntil(() -> page.findViewById(R.id.oldRelativeLayout).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.cardSaved), ShadowToast.getTextOfLatestToast());
        assertTrue(text(page, R.id.filledCardEditText).endsWith("4444"));
        page.findViewById(R.id.nextButton).performClick();
        try {
            authorize(activity, true);
            waitUntil(() -> current(activity) instanceof OrderPlacedFragment);
        } finally {
            stubserver.StubServer.billing = id -> false;
        }
        JsonObject order = lastOrder();
        // The order is tied to Nida's customer ID, "2", and totals 900 plus its delivery charge.
        assertEquals("2", order.get("Customer_ID").getAsString());
        assertEquals(900 + order.get("Delivery_Charges").getAsInt(), order.get("Total_Price").getAsInt());
    }

    @Test
    public void addCardReplacesTheSavedCardAndTheNextChargeUsesIt() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 5);
        View page = toPayment(activity).getView();
        page.findViewById(R.id.addNewCardButton).performClick();
        // After addNewCardButton the Next button reads addCard, which only saves the card.
        assertEquals(context.getString(R.string.addCard), text(page, R.id.nextButton));

        fillNewCard(page, "5555555555554444", "SOMCHAI JAIDEE", 6, Calendar.getInstance().get(Calendar.YEAR) + 3, "321");
        page.findViewById(R.id.nextButton).performClick();   // no agreement needed to save a card
        waitUntil(() -> page.findViewById(R.id.oldRelativeLayout).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.cardSaved), ShadowToast.getTextOfLatestToast());
        // Once the card is saved the button switches back to place order, and the typed number is
        // cleared.
        assertEquals(context.getString(R.string.placeOrder), text(page, R.id.nextButton));
        assertTrue(text(page, R.id.filledCardEditText).endsWith("4444"));
        assertEquals("", text(page, R.id.cardNumberEditText));
        JsonObject card = JsonParser.parseString((String) server("recorded", "cards")).getAsJsonObject()
                .getAsJsonObject("cust_test_0001").getAsJsonObject("card");
        assertEquals("4444", card.get("last_digits").getAsString());

        tickAgreement(activity);
        page.findViewById(R.id.nextButton).performClick();
        authorize(activity, false);
        JsonArray charges = recorded("charges");
        // Whether or not the charge is paid, the latest charge must carry the cardID of the card
        // just saved.
        assertEquals(card.get("cardID").getAsString(), charges.get(charges.size() - 1).getAsJsonObject().get("cardID").getAsString());
    }
}
