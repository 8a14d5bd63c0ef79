/*
 * Three parallel arrays describe the seven Home rows, matched by index: the label, the icon
 * resource and a string id.
 */
package com.obdelio.aboutmemobile;

public class HomeData {
    /**
     * The Home rows in order; Home's click listener opens each screen by this position.
     */
    public static String[] sectionName = {
            "This Is Me",
            "Emergency Contact",
            "Health Professionals",
            "Other Contacts",
            "Assessment Process",
            "Useful Information",
            "Common Terms",
    };

    /**
     * Entry i is the icon of sectionName[i], so both arrays must keep the same length and order.
     */
    public static int[] sectionImage = {
            R.drawable.ic_section_this_is_me,
            R.drawable.ic_section_emergency,
            R.drawable.ic_section_health,
            R.drawable.ic_section_contacts,
            R.drawable.ic_section_assessment,
            R.drawable.ic_section_information,
            R.drawable.ic_section_terms,
    };

    /**
     * The ids are one-based strings, so "1" belongs to index 0.
     */
    public static String[] sectionId = {"1", "2", "3", "4", "5", "6", "7",};
}
