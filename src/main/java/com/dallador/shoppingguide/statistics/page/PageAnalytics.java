package com.dallador.shoppingguide.statistics.page;

/**
 * Keeps the page the user is on; "-1" when none.
 */
public class PageAnalytics {
    private static String currentPage = "-1";

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    public static String getCurrentPage() {
        return currentPage;
    }
}
