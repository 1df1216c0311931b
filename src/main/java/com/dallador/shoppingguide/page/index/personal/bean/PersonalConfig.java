package com.dallador.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * Answer of personal/config: the activity picture and the three tool lists.
 */
public class PersonalConfig {
    private Tool act;
    private List<Tool> tk_tools;
    private List<Tool> activities;
    private List<Tool> tools;

    public Tool getAct() {
        return act;
    }

    public List<Tool> getTkTools() {
        return tk_tools;
    }

    public List<Tool> getActivities() {
        return activities;
    }

    public List<Tool> getTools() {
        return tools;
    }

    /** A grid's tool (title, icon), or the activity (image). */
    public static class Tool {
        private String title;
        private String icon;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }
    }
}
