package com.dallador.shoppingguide.model;

import java.io.Serializable;

/**
 * One goods item of a list; invalid is set in favourites only.
 */
public class GoodsBean implements Serializable {
    private int id;
    private String title;
    private String pic;
    private double price;
    private double org_price;
    private double coupon;
    private int sales;
    private boolean invalid;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getOrg_price() {
        return org_price;
    }

    public double getCoupon() {
        return coupon;
    }

    public int getSales() {
        return sales;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
