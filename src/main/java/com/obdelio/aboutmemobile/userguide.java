package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * The user guide: a help text shown the way PasswordHelp shows its own, with the footers.
 */
public class userguide extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usefulinformation);

        ((TextView) findViewById(R.id.MainText)).setText(Html.fromHtml(getHelpText()));
        setTitle(Utils.GetSetting(this, "user_name", "Sam"));

        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);
        findViewById(R.id.textview_Exit).setOnClickListener(this);
    }

    protected String getHelpText() {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_footer:
                Utils.ShowUserGuide(this);
                finish();
                break;
            case R.id.textview_footer2:
                Utils.ShowFAQ(this);
                finish();
                break;
            case R.id.textview_Exit:
                ShowQuitDialog();
                break;
        }
    }

    public void ShowQuitDialog() {
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExitApp", true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Exit 'About Me' Now?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(intent);
                System.exit(0);
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
