/*
 * Robolectric tests of the order screens. A customer signs in, Orders is picked from
 * MainActivity's drawer, and the OrderActivity that was asked for is built from the recorded
 * intent. Its ViewPager holds two pages, current orders and history, and tab() reads the texts of
 * either list after laying it out. The tests check what each tab shows for the server's orders,
 * for failing or empty answers, for a guest, and for an order placed moments before through the
 * cart and checkout steps. One test binds RVAdapterCurrentOrder directly, without a server.
 */
package com.alritec.caddycart;

import static com.alritec.caddycart.CartTest.addFromCategory;
import static com.alritec.caddycart.CartTest.current;
import static com.alritec.caddycart.CartTest.openCart;
import static com.alritec.caddycart.CartTest.signIn;
import static com.alritec.caddycart.CheckoutTest.next;
import static com.alritec.caddycart.CheckoutTest.pickSlot;
import static com.alritec.caddycart.CheckoutTest.tickAgreement;
import static com.alritec.caddycart.CheckoutTest.toAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Activities.OrderActivity;
import com.alritec.caddycart.Custom_Adapters.RVAdapterCurrentOrder;
import com.alritec.caddycart.Data_Models.Order;
import com.alritec.caddycart.Fragments.CartFragment;
import com.alritec.caddycart.Fragments.OrderPlacedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

@Config(qualifiers = "w400dp-h2000dp")
public class OrdersTest extends AppTestBase {

    /** Picks Orders in the drawer and returns the screen it starts. */
    static Intent drawerOrders(MainActivity activity) {
        // Selects drawer entry 15 through the activity's result field and returns the intent
        // recorded as started next. Robolectric records started activities rather than launching
        // them, so callers must build the screen themselves.
        activity.result.setSelection(15, true);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of one tab's order list (tab 0: current orders, tab 1: history). */
    static String tab(OrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.orderViewPager);
        // false switches pages without smooth scrolling, so the page is current at once.
        // instantiateItem then returns that position's page fragment.
        pager.setCurrentItem(tab, false);
        idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        View view = page.getView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // AT_MOST with a large height lets the list grow to hold every row. It is then laid out at
        // its measured height, so all orders are bound into child views before their texts are
        // collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return visibleTexts(view).toString();
    }

    static OrderActivity openOrders(MainActivity activity) {
        Intent intent = drawerOrders(activity);
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        // Builds and resumes OrderActivity from the very intent MainActivity produced, so the
        // screen starts as MainActivity asked. idle() lets its list requests be handled.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        idle();
        return orders;
    }

    @Test
    public void currentOrdersAndHistoryListTheCustomersOrders() {
        signIn("somchai@example.com", "secret123");
        OrderActivity orders = openOrders(launch());

        String current = tab(orders, 0);
        assertTrue(current, current.contains("Order #1002"));
        // Order #1002 is current and #1001 is history; each must appear on one tab only.
        assertTrue(current, !current.contains("Order #1001"));
        // Texts of the current order: date, totals, reward, delivery slot and status, and the
        // items, including a bundle's numbered contents such as "3.1. Fresh Milk 1L".
        for (String shown : new String[]{"December 15, 2026", "฿652", "Free", "Reward Applied:", "฿50",
                "Delivery By: December 18, 2026 14:00-16:00 PM", "Order Status: Awaiting Confirmation",
                "Potato Chips", "Buy1 Get1 Free", "Breakfast Bundle", "3.1. Fresh Milk 1L", "3.4. Orange Juice", "Vitamin C 1000mg", "Buy 2 Save 20%"}) {
            assertTrue(shown + " in " + current, current.contains(shown));
        }

        String history = tab(orders, 1);
        assertTrue(history, history.contains("Order #1001"));
        assertTrue(history, !history.contains("Order #1002"));
        for (String shown : new String[]{"November 02, 2026", "฿495", "฿40", "Order Status: Delivered", "Fresh Milk 1L", "Qty 3", "Chicken Breast"}) {
            assertTrue(shown + " in " + history, history.contains(shown));
        }
    }

    @Test
    public void aServerErrorOnEitherOrderListCrashesNothingAndHidesTheSpinner() {
        // Both order scripts fail, with different statuses, before sign-in, so every list request
        // in this test gets an error.
        server("breakScript", "getCurrentOrderTest.php", 500);
        server("breakScript", "getHistoryOrdersTest.php", 404);
        signIn("somchai@example.com", "secret123");
        OrderActivity orders = openOrders(launch());

        assertTrue(tab(orders, 0), !tab(orders, 0).contains("Order #"));
        assertTrue(tab(orders, 1), !tab(orders, 1).contains("Order #"));
        // Every dialog shown during the test, the loading spinner among them, must be dismissed by
        // now.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void anOrdersLateNightSurchargeShowsItsOwnAmount() {
        MainActivity activity = launch();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The order is built by hand with 30 as its fourth amount. One row is bound through
        // onCreateViewHolder and onBindViewHolder, and that amount must appear as ฿30 in
        // surcharge1TextView.
        Order order = new Order("1004", 530, 0, 30, 0, 0, "12-15-2026", "Awaiting Confirmation", "", new ArrayList<>());
        RVAdapterCurrentOrder adapter = new RVAdapterCurrentOrder(Collections.singletonList(order), list, activity);
        RVAdapterCurrentOrder.CustomViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("฿30", ((TextView) holder.itemView.findViewById(R.id.surcharge1TextView)).getText().toString());
    }

    @Test
    public void aCustomerWithNoOrdersSeesTheEmptyStateAndAGuestTheAccountScreen() {
        MainActivity guest = launch();
        // A guest choosing Orders is sent to AccountActivity instead.
        assertEquals(AccountActivity.class.getName(), drawerOrders(guest).getComponent().getClassName());

        signIn("nida@example.com", "nida2024");
        OrderActivity orders = openOrders(launch());
        // For a customer with no orders, both pages, current and history, must show the
        // empty-order text.
        for (int t = 0; t < 2; t++) {
            ViewPager pager = orders.findViewById(R.id.orderViewPager);
            pager.setCurrentItem(t, false);
            idle();
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, t)).getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.emptyOrderTextView).getVisibility());
        }
    }

    @Test
    public void anOrderJustPlacedShowsUnderCurrentOrders() {
        signIn("somchai@example.com", "secret123");
        MainActivity activity = launch();
        addFromCategory(activity, "Poultry", "Chicken Breast", 1);
        addFromCategory(activity, "Percentage Discounts", "Vitamin C 1000mg", 0);
        CartFragment cart = openCart(activity);
        // Applies reward points and picks cash on delivery before the address step. The later
        // steps choose the 04:00-06:00 PM slot and tick the agreement, and the last next() places
        // the order.
        cart.applyPointsButton.performClick();
        cart.getView().findViewById(R.id.codRelativeLayout).performClick();
        toAddress(activity, cart);
        next(activity);
        next(activity);
        pickSlot(activity, "04:00-06:00 PM");
        tickAgreement(activity);
        next(activity);
        // The order is placed by a request answered later, hence the wait for OrderPlacedFragment.
        waitUntil(() -> current(activity) instanceof OrderPlacedFragment);

        String current = tab(openOrders(activity), 0);
        assertTrue(current, current.contains("Order #1002"));
        // The new order is #1003, and it sits with the existing #1002 under current orders.
        assertTrue(current, current.contains("Order #1003"));
        // Either the full delivery line or just the chosen slot is accepted.
        assertTrue(current, current.contains("Delivery By: 04:00-06:00 PM") || current.contains("04:00-06:00 PM"));
        assertTrue(current, current.contains("Reward Applied:"));
        // Buy 2 Save 20%: 2 x 290 less 116, as the cart charged it.
        String placed = current.substring(current.indexOf("Order #1003")).split("Order #100[12]")[0];
        assertTrue(placed, placed.contains("Vitamin C 1000mg, Qty 2, ฿464"));
    }
}
