package com.dallador.shoppingguide.page.brand.bean;

/**
 * A brand of brand/list.
 */
public class Brand {
    private String logo;

    public String getLogo() {
        return logo;
    }
}
