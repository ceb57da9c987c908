/*
 * Holds one restaurant's details, all as strings, including opening and closing times, status and
 * two order e-mail fields. It is Serializable because each Product carries one.
 */
package com.alritec.caddycart.Data_Models;

import java.io.Serializable;

public class Restaurant implements Serializable
{
    public String id;
    public String name;
    public String address;
    public String description;
    public String openingTime;
    public String closingTime;
    public String status;
    public String orderEmail1;
    public String orderEmail2;
    public String logo;

    public Restaurant()
    {
        // Each field starts as an empty string instead of null, so the empty Restaurant that
        // Product's constructors create can be read without null checks.
        id = "";
        name = "";
        address = "";
        description = "";
        openingTime = "";
        closingTime = "";
        status = "";
        orderEmail1 = "";
        orderEmail2 = "";
        logo = "";
    }

    /**
     * The ten strings are taken in field order, so swapping openingTime and closingTime still
     * compiles.
     */
    public Restaurant(String id, String name, String address, String description, String openingTime, String closingTime, String status, String orderEmail1, String orderEmail2, String logo) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.description = description;
        this.openingTime = openingTime;
        this.closingTime = closingTime;
        this.status = status;
        this.orderEmail1 = orderEmail1;
        this.orderEmail2 = orderEmail2;
        this.logo = logo;
    }
}
