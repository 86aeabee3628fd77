/*
 * Holds one education entry as three strings with a getter and a setter each, and has no other
 * logic.
 */
package com.pelmetro.model;

/**
 * One of the seller's education entries: degree, course and year of passing.
 */
public class ShowEducationResponse {

    private String education_name;
    private String education_type;
    private String education_passing;

    public String getEducation_name() {
        return education_name;
    }

    public void setEducation_name(String education_name) {
        this.education_name = education_name;
    }

    public String getEducation_type() {
        return education_type;
    }

    public void setEducation_type(String education_type) {
        this.education_type = education_type;
    }

    /**
     * The passing year is text, not a number, so any check or sort by year has to parse it first.
     */
    public String getEducation_passing() {
        return education_passing;
    }

    public void setEducation_passing(String education_passing) {
        this.education_passing = education_passing;
    }
}
