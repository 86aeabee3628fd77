package com.pelmetro.utils;

/**
 * Keys of the fields the seller forms post. Each has the name the backend uses for the same data
 * in its GET_SELLERn_SCREEN replies, so what a form posts is what it reads back.
 */
public class ParameterClass {
    public static String USER_ID = "user_id";
    public static String AUTH_TOKEN = "auth_token";
    public static String USER_TYPE = "user_type";

    public static String service_title = "service_title";
    public static String category = "category";
    public static String SUBCATEGORY_ID = "subcategory_id";
    public static String LICENSED = "licensed";
    public static String INSURED = "insured";
    public static String CERTIFIED = "certified";
    public static String skills = "skills";
    public static String Skill = "skill";
    public static String Skill_Level = "skill_level";
    public static String Skill_Exp = "skill_exp";
    public static String Exp_pos = "skill_exp_p";
    public static String Level_pos = "skill_level_p";
    public static String education = "education";
    public static String Education = "edu_name";
    public static String Education_Type = "edu_type";
    public static String Education_Year = "edu_year";
    public static String language = "language";
    public static String Language = "language";
    public static String Language_Level = "language_level";

    public static String job_description = "job_description";
    public static String SERVICE_LAT = "service_lat";
    public static String SERVICE_LONG = "service_lng";
    public static String SERVICE_LOCATION = "service_location";

    public static String USER_IMAGE = "user_image";
    public static String ID_scan = "ID_scan";
    public static String ID = "seller_ID";

    public static String DOCUMENT = "document";
}
