/*
 * Holds one brand category: its id becomes the page id, its name the tab title, and bg is passed
 * to its page.
 */
package com.dallador.shoppingguide.page.brand.bean;

/**
 * A brand category of brand/cates.
 */
public class BrandCategory {
    private int id;
    private String name;
    private String bg;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBg() {
        return bg;
    }
}
