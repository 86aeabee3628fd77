package com.pelmetro.model;

/**
 * One of the app's legal pages: the id the backend knows it by, its title and its icon (a drawable
 * resource id).
 */
public class LegalModel {
    private String id;
    private String title;
    private int icon;

    public LegalModel(String id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
