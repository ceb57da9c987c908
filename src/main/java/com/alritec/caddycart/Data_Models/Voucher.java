package com.alritec.caddycart.Data_Models;

public class Voucher
{
    public String voucherID, discountVoucher, shopID, restaurantID, productID;
    public int discount;
    /**
     * An expiredTime of 0 is what the no-argument constructor leaves.
     */
    public long expiredTime;

    public Voucher()
    {
        voucherID = "";
        discountVoucher = "";
        shopID = "";
        restaurantID = "";
        productID = "";
        discount = 0;
        expiredTime = 0;
    }

    /**
     * @param voucherID String: Unique ID of voucher
     * @param discountVoucher String: Discount voucher
     * @param discount int: amount discounted
     */
    public Voucher(String voucherID, String discountVoucher, int discount)
    {
        // Fields not passed keep Java defaults: shopID, restaurantID and productID stay null and
        // expiredTime stays 0.
        this.voucherID = voucherID;
        this.discountVoucher = discountVoucher;
        this.discount = discount;
    }
}
