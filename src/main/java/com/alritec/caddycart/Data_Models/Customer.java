package com.alritec.caddycart.Data_Models;

import com.google.gson.annotations.SerializedName;

/**
 * Customer object to keep all the fields of a customer and other necessary details.
 */
public class Customer
{
    /**
     * Gson reads and writes these JSON keys. A Java field can be renamed safely only if its
     * annotation value stays the same.
     */
    @SerializedName("id")
    public String customerID = "";

    @SerializedName("email")
    public String email = "";

    @SerializedName("password")
    public String password = "";

    @SerializedName("firstname")
    public String firstname = "";

    @SerializedName("lastname")
    public String lastname = "";

    @SerializedName("postal")
    public String postal = "";

    @SerializedName("street")
    public String street = "";

    @SerializedName("number")
    public String number = "";

    @SerializedName("omiseID")
    public String omiseID = "";

    /**
     * Defaults to false, so a customer built by any constructor here counts as not a Facebook
     * user.
     */
    @SerializedName("facebookUser")
    public boolean facebookUser = false;

    /**
     * Starts at 0. No constructor here sets it, so it changes only by direct assignment or
     * deserialization.
     */
    @SerializedName("points")
    public int points = 0;

    /**
     * Default Constructor
     */
    public Customer()
    {
        // Field initializers already hold these values, so this body leaves the object as it was.
        firstname = "";
        lastname = "";
        postal = "";
        street = "";
        number = "";
        omiseID = "";
        points = 0;
    }

    /**
     * Constructor to add only id and email.
     *
     * @param customerID String: Customer ID
     * @param email String: Customer's Email
     */
    public Customer(String customerID, String email)
    {
        // Field initializers run before this body. Every field not passed stays "" (points 0,
        // facebookUser false), never null.
        this.customerID = customerID;
        this.email = email;
    }

    /**
     * Constructor to add only id, email and password of the customer.
     *
     * @param customerID String: Customer ID
     * @param email String: Customer's Email
     * @param password String: Customer's Password
     */
    public Customer(String customerID, String email, String password)
    {
        this.customerID = customerID;
        this.email = email;
        this.password = password;
    }

    /**
     * Constructor with half fields added.
     *
     * @param customerID String: Customer ID
     * @param email String: Customer's Email
     * @param password String: Customer's Password
     * @param firstname String: Customer's First name
     * @param lastname String: Customer's Last Name
     * @param number String: Customer's Phone Nuber
     */
    public Customer(String customerID, String email, String password, String firstname, String lastname, String number)
    {
        this.customerID = customerID;
        this.email = email;
        this.password = password;
        this.firstname = firstname;
        this.lastname = lastname;
        this.number = number;
    }

    /**
     * Constructor with all fields added.
     *
     * @param customerID String: Customer ID
     * @param email String: Customer's Email
     * @param password String: Customer's Password
     * @param firstname String: Customer's First name
     * @param lastname String: Customer's Last Name
     * @param postal String: Customer's postal code
     * @param street String: Customer's street no.
     * @param number String: Customer's Phone Nuber
     * @param omiseID String: Customer's Omise ID
     */
    public Customer(String customerID, String email, String password, String firstname, String lastname, String postal, String street, String number, String omiseID)
    {
        // Sets every String field except that facebookUser and points keep their defaults.
        this.customerID = customerID;
        this.email = email;
        this.password = password;
        this.firstname = firstname;
        this.lastname = lastname;
        this.postal = postal;
        this.street = street;
        this.number = number;
        this.omiseID = omiseID;
    }
}
