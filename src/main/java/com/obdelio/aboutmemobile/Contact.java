/*
 * Holds one health professional's nine fields, each private and read through its own getter; no
 * setter or constructor is declared, so every field keeps its Java default (0 or null) unless it
 * is set outside these methods.
 */
package com.obdelio.aboutmemobile;

/**
 * One health professional as CommonDAO.save reads it.
 */
public class Contact {

    /**
     * An int key, while the activities and DAOs pass ids around as strings.
     */
    private int id;
    private String name;
    private String address;
    private String phone1;
    private String phone2;
    private String profession;
    private String comments;
    private String category;
    private String photofile;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getProfession() {
        return profession;
    }

    public String getComments() {
        return comments;
    }

    public String getCategory() {
        return category;
    }

    public String getPhotofile() {
        return photofile;
    }
}
