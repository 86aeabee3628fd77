package com.pelmetro.model;

/**
 * One notification of the signed-in user, as the notifications list gives it (filled by Gson).
 */
public class NotificationResponse {

    private String id, notification_type, nottification_message, nottification_time;

    public String getId() {
        return id;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public String getNottification_message() {
        return nottification_message;
    }

    public String getNottification_time() {
        return nottification_time;
    }
}
