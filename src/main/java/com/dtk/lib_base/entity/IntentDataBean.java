package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What an intent asks a page to show: a push type, its url and the event route.
 */
public class IntentDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
