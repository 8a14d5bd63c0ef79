/*
 * An immutable pairing of icon resource, label and string id for one Home row; only the icon and
 * the label have getters.
 */
package com.obdelio.aboutmemobile;

public class HomeItem {

    private int image;
    private String name;
    private String id;

    HomeItem(int image, String name, String id) {
        this.image = image;
        this.name = name;
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
