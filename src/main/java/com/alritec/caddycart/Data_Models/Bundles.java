/*
 * Holds one bundle: an ID, a name, a price and discount as whole numbers, and the list of Product
 * objects it groups. It is Serializable because every Product holds a Bundles.
 */
package com.alritec.caddycart.Data_Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bundles implements Serializable
{
    public String bundleID;
    public String bundleName;
    public int bundlePrice;
    public int bundleDiscount;
    public List<Product> bundleItems;

    public Bundles()
    {
        bundleID = "";
        bundleName = "";
        bundlePrice = 0;
        bundleDiscount = 0;
        // Starts with an empty list so items can be added after the no-argument constructor
        // without a null check.
        bundleItems = new ArrayList<>();
    }

    public Bundles(String bundleID, String bundleName, int bundlePrice, int bundleDiscount, List<Product> bundleItems) {
        this.bundleID = bundleID;
        this.bundleName = bundleName;
        this.bundlePrice = bundlePrice;
        this.bundleDiscount = bundleDiscount;
        // The caller's list is stored by reference, not copied, so later changes to it show in the
        // bundle.
        this.bundleItems = bundleItems;
    }
}
