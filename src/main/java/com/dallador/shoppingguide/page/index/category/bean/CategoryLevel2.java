/*
 * A read-only level-2 category holding id, name and image. It is Serializable so it can be stored
 * inside a CategoryLevel1.
 */
package com.dallador.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * A level-2 category.
 */
public class CategoryLevel2 implements Serializable {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
