/*
 * Holds one spoken language and its level as two plain strings, each with a getter and a setter.
 */
package com.pelmetro.model;

/**
 * One language the seller speaks, with its level.
 */
public class ShowLanguageResponse {

    private String language_name;
    private String language_level;

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    /**
     * The level is free text here; nothing in the class limits its values.
     */
    public String getLanguage_level() {
        return language_level;
    }

    public void setLanguage_level(String language_level) {
        this.language_level = language_level;
    }
}
