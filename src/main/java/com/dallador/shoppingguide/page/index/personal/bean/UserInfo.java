/*
 * Carries the user/info fields that PersonalCenterPresenterImpl shows. Points and both monthly
 * estimates are strings and go into text views as they are, unformatted.
 */
package com.dallador.shoppingguide.page.index.personal.bean;

/**
 * Answer of user/info.
 */
public class UserInfo {
    private String nickname;
    private String avatar;
    private String points;
    private String estimate_this_month;
    private String estimate_last_month;
    /**
     * Chooses between the signed and not-signed reminders in the personal centre.
     */
    private boolean signed;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPoints() {
        return points;
    }

    public String getEstimateThisMonth() {
        return estimate_this_month;
    }

    public String getEstimateLastMonth() {
        return estimate_last_month;
    }

    public boolean isSigned() {
        return signed;
    }
}
