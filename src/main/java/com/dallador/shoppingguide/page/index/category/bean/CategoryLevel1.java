/*
 * A read-only level-1 category holding id, name, image and its level-2 children. It is
 * Serializable so it can travel, children included, in a fragment's argument Bundle.
 */
package com.dallador.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A level-1 category and its level-2 children.
 */
public class CategoryLevel1 implements Serializable {
    private int id;
    private String name;
    private String image;
    /**
     * The elements are CategoryLevel2, which is also Serializable, so the whole tree can be
     * serialized.
     */
    private List<CategoryLevel2> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
