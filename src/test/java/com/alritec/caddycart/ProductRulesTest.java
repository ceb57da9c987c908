/*
 * Plain JUnit tests, with no Android runtime, of Product's four comparators, its Java
 * serialization with nested objects, and its equality. product() builds every Product with the
 * same filler fields and varies only id, name, regular price and quantity, so each test controls
 * just what it compares.
 */
package com.alritec.caddycart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alritec.caddycart.Data_Models.Product;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules the sorts, the favourites and the cart rest on: Product's comparators and its identity. */
public class ProductRulesTest {

    private static Product product(String id, String name, int price, int quantity) {
        // The fifth argument is the price the price comparators order by, and the thirteenth is
        // the quantity; the rest are fixed filler.
        return new Product(id, name, "", "Yes", price, 0, 0, "", "Dairy", "Fresh Mart", "", "", quantity, "Yes");
    }

    private static List<String> names(List<Product> products) {
        List<String> names = new ArrayList<>();
        for (Product product : products) {
            names.add(product.productName);
        }
        return names;
    }

    @Test
    public void priceComparatorsSortByRegularPriceEvenAtTheExtremes() {
        List<Product> products = new ArrayList<>(Arrays.asList(
                product("1", "Milk", 55, 0), product("2", "Rice", 250, 0), product("3", "Cola", 25, 0),
                product("4", "Max", Integer.MAX_VALUE, 0), product("5", "Min", Integer.MIN_VALUE, 0)));
        products.sort(new Product.PriceComparatorLH());
        assertEquals(Arrays.asList("Min", "Cola", "Milk", "Rice", "Max"), names(products));
        products.sort(new Product.PriceComparatorHL());
        assertEquals(Arrays.asList("Max", "Rice", "Milk", "Cola", "Min"), names(products));
    }

    @Test
    public void nameComparatorsSortAlphabeticallyBothWays() {
        List<Product> products = new ArrayList<>(Arrays.asList(
                product("1", "Cola", 1, 0), product("2", "Apple", 1, 0), product("3", "Bread", 1, 0)));
        products.sort(new Product.NameComparatorAscending());
        assertEquals(Arrays.asList("Apple", "Bread", "Cola"), names(products));
        products.sort(new Product.NameComparatorDescending());
        assertEquals(Arrays.asList("Cola", "Bread", "Apple"), names(products));
    }

    @Test
    public void aProductWithItsRestaurantDealAndBundleSurvivesJavaSerialization() throws Exception {
        Product product = product("7", "Corn Flakes", 120, 3);
        // Sets a field inside each nested object (restaurant, percentage discount and bundle), so
        // writeObject throws NotSerializableException if any of them cannot be serialized along
        // with the product.
        product.restaurant.name = "Spice Garden";
        product.percentageDiscount.minQuantity = 2;
        product.bundle.bundleItems.add(product("8", "Milk", 55, 1));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes a one-item ArrayList, then reads it back from the same bytes and checks the
        // nested values on the copy.
        new ObjectOutputStream(bytes).writeObject(new ArrayList<>(Arrays.asList(product)));
        Product copy = ((List<Product>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject()).get(0);
        assertEquals("Spice Garden", copy.restaurant.name);
        assertEquals(2, copy.percentageDiscount.minQuantity);
        assertEquals("Milk", copy.bundle.bundleItems.get(0).productName);
    }

    @Test
    public void productsAreTheSameItemByIdAloneSoTheCartAndFavouritesFindThem() {
        Product inCart = product("7", "Corn Flakes", 120, 3);
        Product fromList = product("7", "Corn Flakes (new name)", 99, 0);
        // Same id with a different name, price and quantity still counts as equal and hashes
        // alike, so a product from a fresh list finds its entry in a list or set.
        assertEquals(inCart, fromList);
        assertEquals(inCart.hashCode(), fromList.hashCode());
        assertNotEquals(inCart, product("8", "Corn Flakes", 120, 3));
        // equals must return false, not throw, for null and for an object of another type.
        assertFalse(inCart.equals(null));
        assertFalse(inCart.equals("7"));

        List<Product> cart = new ArrayList<>(Arrays.asList(product("1", "Milk", 55, 1), inCart));
        assertTrue(cart.contains(fromList));
        assertEquals(1, cart.indexOf(fromList));
        // Three products, two of them sharing id "7", collapse to two set entries.
        Set<Product> favourites = new HashSet<>(Arrays.asList(inCart, fromList, product("1", "Milk", 55, 0)));
        assertEquals(2, favourites.size());
    }
}
