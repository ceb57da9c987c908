/*
 * Plain holder for one shop's id, name, logo and description; the no-argument constructor sets
 * each field to an empty string instead of null.
 */
package com.alritec.caddycart.Data_Models;

/**
 * A shop as getShops.php lists it.
 */
public class Shop
{
    public String id;
    public String name;
    public String logo;
    public String description;

    public Shop()
    {
        id = "";
        name = "";
        logo = "";
        description = "";
    }

    public Shop(String id, String name, String logo, String description) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.description = description;
    }
}
