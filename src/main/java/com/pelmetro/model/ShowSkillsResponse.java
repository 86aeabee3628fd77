/*
 * Holds one skill entry as five strings, each with a getter and a setter and no other logic.
 */
package com.pelmetro.model;

/**
 * One of the seller's skills: name, level and experience, with the positions picked in their lists.
 */
public class ShowSkillsResponse {

    private String skill_name;
    private String skill_level;
    private String skill_exp;
    /**
     * exp_pos and level_pos are list positions stored as text; code that selects a list item must
     * parse them to int and handle a null or non-numeric value.
     */
    private String exp_pos;
    private String level_pos;

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getSkill_level() {
        return skill_level;
    }

    public void setSkill_level(String skill_level) {
        this.skill_level = skill_level;
    }

    public String getSkill_exp() {
        return skill_exp;
    }

    public void setSkill_exp(String skill_exp) {
        this.skill_exp = skill_exp;
    }

    public String getExp_pos() {
        return exp_pos;
    }

    public void setExp_pos(String exp_pos) {
        this.exp_pos = exp_pos;
    }

    public String getLevel_pos() {
        return level_pos;
    }

    public void setLevel_pos(String level_pos) {
        this.level_pos = level_pos;
    }
}
