package com.dallador.shoppingguide.model;

import java.util.List;

/**
 * One page of goods and the count of all that match.
 */
public class GoodsListData {
    private int total;
    private List<GoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<GoodsBean> getList() {
        return list;
    }
}
