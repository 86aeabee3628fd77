package com.pelmetro.model;

/**
 * One message of a chat thread as the backend sends it. message_type "0" is text, "1" an image
 * whose URL is the message, "2" a video whose URL is the message and whose thumbnail is thumb;
 * created is in seconds.
 */
public class GetChatResponse {
    private String sender;
    private String message_type;
    private String message;
    private String thumb;
    private String created;
    private String user_image;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
