/*
 * Holds one subcategory row, with getters only for id, name and is_check; image, type, parent,
 * order, status and created can be set but not read back through this class.
 */
package com.pelmetro.model;

/**
 * A subcategory in the seller form's subcategory list; is_check is "true" for each one picked.
 */
public class SubCategoryModel {

    private String id;
    private String image;
    private String name;
    private String type;
    private String parent;
    private String order;
    private String status;
    private String created;
    /**
     * The picked state is a string, not a boolean, so callers test it by comparing it with "true";
     * null or any other text counts as not picked.
     */
    private String is_check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }
}
