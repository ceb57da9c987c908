/*
 * Robolectric tests of product search in MainActivity's two toolbars. Typing into a toolbar's
 * AutoCompleteTextView sends a getLikeProducts request, and the answer becomes the field's adapter
 * and opens its drop-down; two letters produce no adapter at all. Each row has plus and minus
 * controls that change the saved cart and the cart badge, and clicking a row opens a product
 * dialog with its own add, plus and minus buttons. The helpers reach the drop-down's ListView
 * through reflection and lay it out so rows can be found and clicked.
 */
package com.alritec.caddycart;

import static com.alritec.caddycart.StartTest.badge;
import static com.alritec.caddycart.StartTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Search from the toolbars: the getLikeProducts drop-down, its rows' cart controls and the product dialog. */
@Config(qualifiers = "w400dp-h2000dp")
public class SearchTest extends AppTestBase {

    @Test
    public void searchListsMatchesWhoseControlsAndDialogFillTheCart() {
        MainActivity activity = launch();
        activity.searchImageView.performClick();
        // The search icon swaps the title for the search field.
        assertEquals(View.VISIBLE, activity.autoCompleteTextView.getVisibility());
        assertEquals(View.GONE, activity.titleTextView.getVisibility());

        activity.autoCompleteTextView.setText("milk");
        // The search is answered later, so the test waits until an adapter is set and the
        // drop-down is showing.
        waitUntil(() -> activity.autoCompleteTextView.getAdapter() != null && activity.autoCompleteTextView.isPopupShowing());
        View row = row(activity.autoCompleteTextView, 0);
        assertEquals("Fresh Milk 1L", text(row, R.id.productNameTextView));
        assertEquals("1 L", text(row, R.id.productSizeTextView));
        assertEquals("฿55", text(row, R.id.productPriceTextView));
        row.findViewById(R.id.plusButton).performClick();
        // Plus on a row adds the product at quantity 1 and the badge counts it. A second plus
        // raises the saved quantity to 2, and minus lowers it again.
        assertEquals("1", text(row, R.id.quantityButton));
        assertEquals(1, badge(activity));
        row.findViewById(R.id.plusButton).performClick();
        assertEquals("2", text(row, R.id.quantityButton));
        assertEquals(2, cart().get(0).quantity);
        row.findViewById(R.id.minusButton).performClick();
        assertEquals(1, cart().get(0).quantity);

        activity.autoCompleteTextView.setText("chips");
        // The wait also checks the first row's name, since the adapter from the "milk" search
        // stays set until the new answer replaces it.
        waitUntil(() -> activity.autoCompleteTextView.isPopupShowing() && "Potato Chips".equals(text(row(activity.autoCompleteTextView, 0), R.id.productNameTextView)));
        row(activity.autoCompleteTextView, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the row opened this dialog; its content view is searched for the product name.
        assertEquals("Potato Chips", text(dialog.findViewById(android.R.id.content), R.id.productNameTextView));
        dialog.findViewById(R.id.addToCartButton).performClick();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.quantityButton)).getText().toString());
        // The cart keeps the order of adding, milk at index 0 and chips at index 1, which get(1)
        // below relies on.
        assertEquals(2, cart().size());
        assertEquals(2, badge(activity));
        dialog.findViewById(R.id.plusButton).performClick();
        assertEquals(2, cart().get(1).quantity);

        // Cancel restores the title and the cart and search icons, and hides the search field.
        activity.cancelTextView.performClick();
        assertEquals(View.VISIBLE, activity.titleTextView.getVisibility());
        assertEquals(View.GONE, activity.autoCompleteTextView.getVisibility());
        assertEquals(View.VISIBLE, activity.cartImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.searchImageView.getVisibility());
    }

    @Test
    public void searchAnsweredWithAnErrorStatusShowsNoSuggestionsAndALaterOneDoes() {
        MainActivity activity = launch();
        activity.searchImageView.performClick();
        // The break is set after the field opens and before typing, so only the search request
        // fails, and the error answer sets no adapter.
        server("breakScript", "getLikeProducts.php", 500);
        activity.autoCompleteTextView.setText("milk");
        idle();
        assertNull(activity.autoCompleteTextView.getAdapter());

        // After reset, a new search in the same field works again.
        server("reset");
        activity.autoCompleteTextView.setText("bread");
        waitUntil(() -> activity.autoCompleteTextView.getAdapter() != null && activity.autoCompleteTextView.isPopupShowing());
        assertEquals("Whole Wheat Bread", text(row(activity.autoCompleteTextView, 0), R.id.productNameTextView));
    }

    @Test
    public void aProductTakenOutOfTheCartOrRefusedShowsNoneWhenShownAgain() {
        MainActivity activity = launch();
        activity.searchImageView.performClick();
        activity.autoCompleteTextView.setText("papaya");
        waitUntil(() -> activity.autoCompleteTextView.getAdapter() != null && activity.autoCompleteTextView.isPopupShowing());
        View papaya = row(activity.autoCompleteTextView, 0);
        papaya.findViewById(R.id.plusButton).performClick();
        // Plus then minus takes the product back to none, which removes it from the saved cart
        // entirely.
        papaya.findViewById(R.id.minusButton).performClick();
        assertTrue(cart().isEmpty());
        papaya.performClick();
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Opened after that, the dialog shows 0 and offers Add again.
        assertEquals("0", text(content, R.id.quantityButton));
        assertTrue(content.findViewById(R.id.addToCartButton).isEnabled());
        content.findViewById(R.id.addToCartButton).performClick();
        content.findViewById(R.id.minusButton).performClick();
        // In the dialog too, minus from 1 removes the product, and plus is disabled while the
        // dialog shows none.
        assertTrue(cart().isEmpty());
        assertFalse(content.findViewById(R.id.plusButton).isEnabled());
        ListAdapter papayas = activity.autoCompleteTextView.getAdapter();
        // A fresh view for row 0 from the same adapter also shows 0, so the drop-down does not
        // keep the count the row had before.
        assertEquals("0", text(papayas.getView(0, null, popupList(activity.autoCompleteTextView)), R.id.quantityButton));

        // a grocery product the dialog refuses into a restaurant cart stays at none
        papaya.findViewById(R.id.plusButton).performClick();
        activity.autoCompleteTextView.setText("milk");
        // The wait compares against the papaya adapter, so it ends only when the milk answer has
        // replaced it.
        waitUntil(() -> activity.autoCompleteTextView.getAdapter() != papayas && activity.autoCompleteTextView.isPopupShowing());
        row(activity.autoCompleteTextView, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addToCartButton).performClick();
        // The cart still holds only the papaya, and the milk row, made fresh, shows 0.
        assertEquals(1, cart().size());
        assertEquals("0", text(activity.autoCompleteTextView.getAdapter().getView(0, null, popupList(activity.autoCompleteTextView)), R.id.quantityButton));
    }

    @Test
    public void noMatchShowsOneNoProductsRowWithoutPriceOrControls() {
        MainActivity activity = launch();
        // Shops shows the second toolbar, which has its own search icon, search field and cancel.
        pick(activity, "Shops");
        activity.searchImageView2.performClick();
        activity.autoCompleteTextView2.setText("zzzz");
        waitUntil(() -> activity.autoCompleteTextView2.getAdapter() != null && activity.autoCompleteTextView2.isPopupShowing());
        ListAdapter noMatch = activity.autoCompleteTextView2.getAdapter();
        // A search with no match yields one placeholder row rather than an empty adapter.
        assertEquals(1, noMatch.getCount());
        View row = noMatch.getView(0, null, popupList(activity.autoCompleteTextView2));
        assertEquals("No products found", text(row, R.id.productNameTextView));
        // The controls and price are INVISIBLE rather than GONE, so they still take their space in
        // the row's layout.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.quantityLinearLayout).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.productPriceTextView).getVisibility());

        // a product bound into that row, when the drop-down reuses it, gets its controls back
        activity.autoCompleteTextView2.setText("bread");
        waitUntil(() -> activity.autoCompleteTextView2.getAdapter() != noMatch && activity.autoCompleteTextView2.getAdapter().getCount() == 1);
        // Passing the placeholder row as convertView makes the adapter reuse it, as a ListView
        // does when recycling rows. The product bound into it must get its controls visible again.
        View product = activity.autoCompleteTextView2.getAdapter().getView(0, row, popupList(activity.autoCompleteTextView2));
        assertEquals("Whole Wheat Bread", text(product, R.id.productNameTextView));
        assertEquals(View.VISIBLE, product.findViewById(R.id.quantityLinearLayout).getVisibility());

        activity.cancelTextView2.performClick();
        assertEquals(View.VISIBLE, activity.titleTextView2.getVisibility());
        assertEquals(View.GONE, activity.autoCompleteTextView2.getVisibility());
    }

    @Test
    public void dialogAddWithNoSavedCartShowsOneAndAddsOnce() {
        MainActivity activity = launch();
        activity.searchImageView.performClick();
        activity.autoCompleteTextView.setText("chips");
        waitUntil(() -> activity.autoCompleteTextView.getAdapter() != null && activity.autoCompleteTextView.isPopupShowing());
        row(activity.autoCompleteTextView, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View add = dialog.findViewById(R.id.addToCartButton);
        add.performClick();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.quantityButton)).getText().toString());
        assertTrue(dialog.findViewById(R.id.plusButton).isEnabled());
        // A second add is clicked only if the button stays enabled. Either way the cart must end
        // with one product and the badge at 1.
        if (add.isEnabled()) {
            add.performClick();
        }
        assertEquals(1, cart().size());
        assertEquals(1, badge(activity));
    }

    @Test
    public void fewerThanThreeLettersSendNothing() {
        MainActivity activity = launch();
        activity.searchImageView.performClick();
        // With only two letters typed, no adapter is ever set.
        activity.autoCompleteTextView.setText("mi");
        idle();
        assertNull(activity.autoCompleteTextView.getAdapter());
    }

    // ------------------------------------------------------------------ helpers

    private static List<Product> cart() {
        // Reads the saved cart straight from Shared_Preferences, which the row and dialog controls
        // change.
        return Shared_Preferences.getCartProducts(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListView popupList(AutoCompleteTextView field) {
        try {
            // AutoCompleteTextView keeps its drop-down in the private field mPopup, a
            // ListPopupWindow, and reflection reads it to reach the ListView that shows the rows.
            // A reflection failure is rethrown unchecked, so the helpers need no throws clause.
            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            return ((ListPopupWindow) popup.get(field)).getListView();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The drop-down's row at this position, as the drop-down shows it. */
    private static View row(AutoCompleteTextView field, int position) {
        ListView list = popupList(field);
        idle();
        // If the wanted row is not a child yet, the list is measured and laid out at 800 pixels
        // wide and up to 2000 high so its rows are created.
        if (list.getChildCount() <= position) {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        // ListView children are indexed from the first visible row, so the adapter position is
        // shifted by getFirstVisiblePosition. For example, position 3 with first visible 2 is
        // child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
