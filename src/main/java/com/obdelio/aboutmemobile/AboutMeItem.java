/*
 * Model for one About Me row: the heading text set through the constructor or setSectionName and
 * returned by getSectionName, plus a phone number with a getter and setter; the adapter reads only
 * the heading.
 */
package com.obdelio.aboutmemobile;

public class AboutMeItem {

    private String ItemName;
    private String ItemId;
    private int image;

    private String PhoneNumber;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    AboutMeItem(String itemName) {
        ItemName = itemName;
    }

    AboutMeItem() {

    }

    public void setSectionId(String sectionId) {
    }

    public String getSectionName() {
        return ItemName;
    }

    public void setSectionName(String sectionName) {
        ItemName = sectionName;
    }

}
