/*
 * Records one placed order: its ID, with amount, delivery charges, surcharge, voucher and points
 * as ints. Date, status and expected delivery are plain strings, followed by the Product list.
 * There is only the full constructor, so every field is supplied when the order is created, and
 * the list is kept by reference.
 */
package com.alritec.caddycart.Data_Models;

import java.util.List;

public class Order
{
    public String orderID;
    /**
     * These five values are stored separately; nothing here adds them into a total.
     */
    public int orderAmount, deliveryCharges, surcharge, voucher, points;
    public String orderDate;
    public String orderStatus;
    public String orderExpectedDelivery;
    public List<Product> orderItems;

    public Order(String orderID, int orderAmount, int deliveryCharges, int surcharge, int voucher, int points, String orderDate, String orderStatus, String orderExpectedDelivery, List<Product> orderItems) {
        this.orderID = orderID;
        this.orderAmount = orderAmount;
        this.deliveryCharges = deliveryCharges;
        this.surcharge = surcharge;
        this.voucher = voucher;
        this.points = points;
        this.orderDate = orderDate;
        this.orderStatus = orderStatus;
        this.orderExpectedDelivery = orderExpectedDelivery;
        this.orderItems = orderItems;
    }
}
