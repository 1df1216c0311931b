/*
 * Holds one goods item as Gson fills it from an API answer, through the GsonConverterFactory that
 * ApiClient installs. Only getters exist, so nothing in the app changes these values after
 * parsing. The favourites adapter reads id and invalid to track selection and grey out rows.
 */
package com.dallador.shoppingguide.model;

/**
 * One goods item of a list; invalid is set in favourites only.
 */
public class GoodsBean {
    private int id;
    private String title;
    private String pic;
    private double price;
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
