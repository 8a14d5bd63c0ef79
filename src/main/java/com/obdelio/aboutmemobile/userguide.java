/*
 * Shows a help text on the useful-information screen. The parent's layout, footers and menu stay,
 * and onCreate replaces MainText with the HTML from getHelpText, which faq overrides to show its
 * own text.
 */
package com.obdelio.aboutmemobile;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * The user guide: a help text on the useful-information screen, with its footers and menu.
 */
public class userguide extends UsefulinformationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first, because this class sets no layout of its own and
        // MainText must already exist.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.MainText)).setText(Html.fromHtml(getHelpText()));
    }

    /**
     * Subclasses override this hook to change the text; Html.fromHtml renders the <B> and <br />
     * tags.
     */
    protected String getHelpText() {
        // The modules appear in the order of HomeData's rows, with Useful Information and Common
        // Terms sharing one heading.
        return "<B>User Guide</B><br /><br />" +
                "Home lists the modules of About Me. Tap a module to open it.<br /><br />" +
                "<B>This Is Me</B><br />Add your own profile, your difficulties and strengths as cards under eight " +
                "topics. Each card holds a text, and can hold a photo, an image from the gallery and a document. " +
                "Tap New to add a card, the Edit mark or a long press to change it, and Delete to remove it.<br /><br />" +
                "<B>Emergency Contact</B><br />The contacts to call in an emergency situation.<br /><br />" +
                "<B>Health Professionals</B><br />The services and professionals you are in contact with: name, " +
                "profession, phones, email, address and comments.<br /><br />" +
                "<B>Other Contacts</B><br />Family, Friends and Educational contacts, chosen in the menu.<br /><br />" +
                "<B>Assessment Process</B><br />A summary of the assessment: who did each step and when. Tap a " +
                "date to pick it, the Reset mark to clear it, and Save to keep your changes.<br /><br />" +
                "<B>Useful Information</B> and <B>Common Terms</B><br />Helpful websites and the words used " +
                "in an assessment.<br /><br />" +
                "<B>Settings</B><br />From the Home menu: your name, the User, Care Giver and System passwords, " +
                "and whether the introduction shows at start. Only the Care Giver can edit and delete contacts.";
    }
}
