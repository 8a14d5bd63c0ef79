/*
 * Swaps in the FAQ text: userguide's onCreate renders whatever getHelpText returns into MainText,
 * so this subclass keeps the screen and changes only the text.
 */
package com.obdelio.aboutmemobile;

/**
 * Frequently asked questions, on the user guide's screen.
 */
public class faq extends userguide {

    @Override
    protected String getHelpText() {
        // HTML with only bold and line-break tags, which Html.fromHtml renders; each answer
        // follows its bold question after one break.
        return "<B>FAQ</B><br /><br />" +
                "<B>Where is my information kept?</B><br />On this device only. Clearing the app's data or " +
                "uninstalling the app could result in loss of all data, so back it up.<br /><br />" +
                "<B>Which password do I use?</B><br />The initial password is abc123. With it you can set the " +
                "User, Care Giver and System passwords in Settings. See the Password Guide on the login screen." +
                "<br /><br /><B>Why can't I edit a contact?</B><br />Contacts are edited and deleted by the Care " +
                "Giver: log in with the Care Giver password.<br /><br />" +
                "<B>How do I change the name at the top?</B><br />Set your name in Settings, from the Home menu." +
                "<br /><br /><B>How do I leave the app?</B><br />Tap Exit and answer Yes.";
    }
}
