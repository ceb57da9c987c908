/*
 * Holds adjustable settings as plain public fields: an order minimum, a free-delivery threshold, a
 * points validity in days, three flat delivery costs, four percentage costs and a warehouse
 * address. No logic here reads them. They are filled either by the no-argument constructor, which
 * sets every number to 0 and the address to empty, or by the full constructor, which takes all
 * eleven values in field order.
 */
package com.alritec.caddycart.Data_Models;

public class ChangeableFields
{
    public int minimumOrderAmount, freeDeliveryAmount, pointsValidityDays;
    /**
     * The suffixes 1_5, 5_30 and 30 meet at 5 and 30, so this class does not decide which field
     * covers a value at a boundary.
     */
    public int deliveryCost1_5, deliveryCost5_30, deliveryCost30;
    /**
     * The suffixes 1_700, 701_1200, 1201_2000 and 2001 meet with no gap or overlap; the third
     * field is spelled percentage_Delivery_Cost1201_2000 and must be written exactly so.
     */
    public int percentageDeliveryCost1_700, percentageDeliveryCost701_1200, percentage_Delivery_Cost1201_2000, percentageDeliveryCost2001;
    public String warehouseAddress;

    public ChangeableFields() {
        minimumOrderAmount = 0;
        freeDeliveryAmount = 0;
        pointsValidityDays = 0;
        deliveryCost1_5 = 0;
        deliveryCost5_30 = 0;
        deliveryCost30 = 0;
        percentageDeliveryCost1_700 = 0;
        percentageDeliveryCost701_1200 = 0;
        percentage_Delivery_Cost1201_2000 = 0;
        percentageDeliveryCost2001 = 0;
        warehouseAddress = "";
    }

    /**
     * The first ten arguments are all ints, so swapping two of them still compiles; keep each
     * call's argument order the same as the field order.
     */
    public ChangeableFields(int minimumOrderAmount, int freeDeliveryAmount, int pointsValidityDays, int deliveryCost1_5, int deliveryCost5_30, int deliveryCost30, int percentageDeliveryCost1_700, int percentageDeliveryCost701_1200, int percentage_Delivery_Cost1201_2000, int percentageDeliveryCost2001, String warehouseAddress) {
        this.minimumOrderAmount = minimumOrderAmount;
        this.freeDeliveryAmount = freeDeliveryAmount;
        this.pointsValidityDays = pointsValidityDays;
        this.deliveryCost1_5 = deliveryCost1_5;
        this.deliveryCost5_30 = deliveryCost5_30;
        this.deliveryCost30 = deliveryCost30;
        this.percentageDeliveryCost1_700 = percentageDeliveryCost1_700;
        this.percentageDeliveryCost701_1200 = percentageDeliveryCost701_1200;
        this.percentage_Delivery_Cost1201_2000 = percentage_Delivery_Cost1201_2000;
        this.percentageDeliveryCost2001 = percentageDeliveryCost2001;
        this.warehouseAddress = warehouseAddress;
    }
}
