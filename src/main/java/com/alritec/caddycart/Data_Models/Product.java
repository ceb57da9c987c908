/*
 * Describes one item and its place in a cart: prices, size, category, images, stock and chosen
 * quantity, plus a Restaurant, a percentage discount with a minimum quantity, and a Bundles.
 * Identity rests only on productID, which both equals and hashCode read, so collections treat two
 * objects with the same ID as one product. Four nested comparators sort by price or by name in
 * either direction.
 */
package com.alritec.caddycart.Data_Models;

import java.io.Serializable;
import java.util.Comparator;

public class Product implements Serializable
{
    /**
     * This is the only field with an initializer; isFavorite and totalPrice are set by neither
     * constructor and stay false and 0.
     */
    public boolean isBuy1Get1 = false;
    public String productID;
    public String productName, productDescription, isHalal;
    public int productPrice, productDiscountPrice;
    public double productBuyingPrice;
    public String productSize, productCategory, productStore, productImage, productBackImage;
    public int quantity;
    public String stock;
    public Restaurant restaurant;
    public PercentageDiscount percentageDiscount;
    public Bundles bundle;
    public boolean isFavorite;
    public int totalPrice;

    public Product()
    {
        productID = "";
        productName = "";
        productDescription = "";
        isHalal = "";
        productPrice = 0;
        productDiscountPrice = 0;
        productBuyingPrice = 0;
        productSize = "";
        productCategory = "";
        productStore = "";
        productImage = "";
        productBackImage = "";
        quantity = 0;
        stock = "";
        // Nested objects are made empty rather than left null, so restaurant.name or
        // bundle.bundleItems can be read at once.
        restaurant = new Restaurant();
        percentageDiscount = new PercentageDiscount();
        bundle = new Bundles();
    }

    public Product(String productID, String productName, String productDescription, String isHalal, int productPrice, int productDiscountPrice, double productBuyingPrice, String productSize, String productCategory, String productStore, String productImage, String productBackImage, int quantity, String stock)
    {
        this.productID = productID;
        this.productName = productName;
        this.productDescription = productDescription;
        this.isHalal = isHalal;
        this.productPrice = productPrice;
        this.productDiscountPrice = productDiscountPrice;
        this.productBuyingPrice = productBuyingPrice;
        this.productSize = productSize;
        this.productCategory = productCategory;
        this.productStore = productStore;
        this.productImage = productImage;
        this.productBackImage = productBackImage;
        this.quantity = quantity;
        this.stock = stock;
        // The fourteen arguments leave out restaurant, discount and bundle, so these get the same
        // empty objects and must be assigned separately.
        this.restaurant = new Restaurant();
        this.percentageDiscount = new PercentageDiscount();
        this.bundle = new Bundles();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Product) {
            // Quantity and price are ignored; for example, two entries with ID "A" and quantities
            // 1 and 3 are equal.
            return ((Product)obj).productID.equals(productID);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Must agree with equals(), which compares productID
        return 119 + (productID != null ? productID.hashCode() : 0);
    }

    // Price comparison - High to Low
    public static class PriceComparatorHL implements Comparator<Product>
    {
        @Override
        public int compare(Product o1, Product o2)
        {
            // The arguments are reversed, so prices 50 and 80 sort as 80, then 50.
            return Integer.valueOf(o2.productPrice).compareTo(o1.productPrice);
        }
    }

    // Price comparison - Low to High
    public static class PriceComparatorLH implements Comparator<Product>
    {
        @Override
        public int compare(Product o1, Product o2)
        {
            // Lowest price comes first, and equal prices return 0, so a stable sort keeps their
            // earlier order.
            return Integer.valueOf(o1.productPrice).compareTo(o2.productPrice);
        }
    }

    // Name comparison - Descending
    public static class NameComparatorDescending implements Comparator<Product>
    {
        @Override
        public int compare(Product o1, Product o2)
        {
            // String.compareTo is case-sensitive, so reversed order puts "apple" before "Zebra".
            return o2.productName.compareTo(o1.productName);
        }
    }

    // Name comparison - Ascending
    public static class NameComparatorAscending implements Comparator<Product>
    {
        @Override
        public int compare(Product o1, Product o2)
        {
            // In ascending order, capitalised names come before lowercase ones, so "Zebra" comes
            // before "apple".
            return o1.productName.compareTo(o2.productName);
        }
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing Product to create
     * it.
     */
    public class PercentageDiscount implements Serializable
    {
        public int minQuantity;
        public int percentage;
    }
}
