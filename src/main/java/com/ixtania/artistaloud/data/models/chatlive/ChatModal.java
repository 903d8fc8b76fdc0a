/*
 * Holder for one chat line that is filled once through the constructor and has no setters.
 */
package com.ixtania.artistaloud.data.models.chatlive;

public class ChatModal {

    private String time;
    private String id;
    private String image;
    private String name;
    private String message;

    /**
     * Arguments run time, id, image, name, message. All five are Strings, so swapping two of them
     * still compiles.
     */
    public ChatModal(String time, String id, String image, String name, String message) {
        this.time = time;
        this.id = id;
        this.image = image;
        this.name = name;
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
