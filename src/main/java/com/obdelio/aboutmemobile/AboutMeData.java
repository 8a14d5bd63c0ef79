/*
 * Holds the eight About Me headings and a parallel array of ids; AboutMe loops over the ids and
 * reads the heading at the same index.
 */
package com.obdelio.aboutmemobile;

public class AboutMeData {
    public static String[] ItemName = {

            "What is important to me?",
            "Things that don't work for me",

            "What people like & admire about me",
            "Things that help me when things go wrong",

            "How to support me",
            "Things I Like",

            "How I communicate",
            "Things I don’t like",

    };

    /**
     * Must keep the same length as ItemName.
     */
    public static String[] ItemId = {"1", "2", "3", "4", "5", "6", "7", "8",};


    public AboutMeItem ItemModel = new AboutMeItem();
}
