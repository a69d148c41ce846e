/*
 * Carries one order: the five text fields as entered, the merchant UID, and three flags for how
 * far delivery has gone. It has an empty constructor and getters only, the shape the database
 * mapping reads and builds. The full constructor's argument order must be followed exactly
 * wherever orders are built in code, as OrderListsTest does.
 */
package com.zenreria.codecompiler.marchantdelivery.Model_Class;

/**
 * One customer order, stored as a child of ORDER under its push key. The database maps it through
 * its getters; "marchant" is the merchant UID that the lists query by.
 */
public class ITEM {

    private String date, name, number, address, details, marchant;
    private boolean picked, way, delivered;

    /**
     * The mapper needs this to create an instance before filling it from stored properties;
     * removing it breaks reading orders back.
     */
    public ITEM() {
    }

    public ITEM(String date, String name, String number, String address, String details,
                String marchant, boolean picked, boolean way, boolean delivered) {
        this.date = date;
        this.name = name;
        this.number = number;
        this.address = address;
        this.details = details;
        this.marchant = marchant;
        this.picked = picked;
        this.way = way;
        this.delivered = delivered;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public String getDetails() {
        return details;
    }

    public String getMarchant() {
        return marchant;
    }

    public boolean isPicked() {
        return picked;
    }

    public boolean isWay() {
        return way;
    }

    public boolean isDelivered() {
        return delivered;
    }
}
