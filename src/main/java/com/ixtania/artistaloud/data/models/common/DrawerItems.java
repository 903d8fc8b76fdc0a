/*
 * Immutable menu entry whose six values are all set through the constructor. title, type, path and
 * imageUrl are Strings, while res and image are ints.
 */
package com.ixtania.artistaloud.data.models.common;

public class DrawerItems {

    private String title;
    private int res;
    private int image;
    private String type;
    private String path;
    private String imageUrl;

    /**
     * res and image are both ints, and type, path and imageUrl are all Strings, so passing them in
     * the wrong order compiles without error. Keep callers in the order shown.
     */
    public DrawerItems(String title, int res, int image, String type, String path, String imageUrl) {
        this.title = title;
        this.res = res;
        this.image = image;
        this.type = type;
        this.path = path;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getRes() {
        return res;
    }

    public int getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
