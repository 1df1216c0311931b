/*
 * Holds the nine/nav answer: Nav entries feed NineNavAdapter, which sends the tag on as
 * intent_tag. Tab entries feed IndexNinePresenter's pager, where the id becomes each page's nine
 * parameter and the url that jumpPage matches.
 */
package com.dallador.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * nine/nav: the nine tab's navigation icons and tabs.
 */
public class NineNavData {
    private List<Nav> nav;
    private List<Tab> tabs;

    public List<Nav> getNav() {
        return nav;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public static class Nav {
        private String title;
        private String pic;
        private String tag;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getTag() {
            return tag;
        }
    }

    public static class Tab {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
