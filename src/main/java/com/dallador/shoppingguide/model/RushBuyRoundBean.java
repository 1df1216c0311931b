package com.dallador.shoppingguide.model;

import java.io.Serializable;

/**
 * A snap-up round of ddq/rounds: its id, the time shown and its status.
 */
public class RushBuyRoundBean implements Serializable {
    private int id;
    private String round_show;
    private int status;

    public int getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
