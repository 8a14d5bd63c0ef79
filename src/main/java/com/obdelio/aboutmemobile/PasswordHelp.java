/*
 * Shows a fixed help page on how the app's passwords work, rendered from an HTML string into the
 * same layout the useful-information screen uses. onCreate builds the text, sets the title and
 * hands the three footer views to onClick. The Exit footer opens a confirmation dialog from
 * ShowQuitDialog, and the other two footers only show a toast. The options menu handlers consume
 * Settings and Home without acting on them.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The activity is its own click listener, so onClick tells the footer views apart by their ids.
 */
public class PasswordHelp extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usefulinformation);

        // Html.fromHtml collapses plain newlines into spaces, so the \n characters here give no
        // line break; only the <br /> tags split lines.
        String fullText = "  <B>Passwords for  AboutMe App</B> <br />" +
                "<br /><B>Initial Passwords</B><br />" +
                "Initial password is abc123 which will be not shown anywhere else in the app. You need to remember it and save it in a safe place in case needed for future use. " +
                "If forgotten you will need to install the app again.\n\n" +
                "This will allow you to create three more passwords for the User, Care Giver and a System manager. " +
                "Some passwords are given for initial startup which could be altered according to will. " +
                "If all three users are not needed the same password could be chosen as desired.\n" +
                "<br />\n" +
                "The System password allows altering the other passwords and Greeting text. If forgottten the abc123 password to be be used to reset\n" +
                "<br />\n" +
                "The Care Giver password allows editing all the modules of the app\n" +
                "<br />\n" +
                "The User password allows editing all the modules except Emergency Contact details and Health Professionals details. This has been created for security purposes especially for younger users.";

        // MainText is looked up in activity_usefulinformation, so that layout must keep this id
        // for both screens that use it.
        TextView tvMain = (TextView) findViewById(R.id.MainText);
        tvMain.setClickable(true);
        tvMain.setText(Html.fromHtml(fullText));
        // The movement method lets anchor spans react to taps; this text has no anchors, so
        // tapping it opens nothing.
        tvMain.setMovementMethod(LinkMovementMethod.getInstance());


        this.setTitle("Password Guide!");
        // Each footer id must exist in the layout, or findViewById returns null and
        // setOnClickListener throws.
        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);
        findViewById(R.id.textview_Exit).setOnClickListener(this);


    }


    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_usefulinformation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();



        // Settings is consumed with no action, so choosing it does nothing.
        if (id == R.id.action_settings) {
            return true;
        }



        switch (item.getItemId()) {
            // Home returns true before super is reached, so the Up arrow neither navigates nor
            // closes this screen.
            case android.R.id.home:
                return true;
            // Runs only for a menu item whose id equals textview_footer2; it finishes the screen
            // and still falls through to super.
            case R.id.textview_footer2:    //  call finish Activity
                finish();
                break;
            default:
        }



        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.textview_Exit:
                ShowQuitDialog();

                break;
            case R.id.textview_footer:
                Toast.makeText(PasswordHelp.this, "Screen Under Development", Toast.LENGTH_LONG).show();
                break;
            case R.id.textview_footer2:
                Toast.makeText(PasswordHelp.this, "Screen Under Development", Toast.LENGTH_LONG).show();
                break;




        }
    }



    /**
     * Builds a yes/no dialog that can't be cancelled, so Back and outside taps leave it open until
     * a button is pressed.
     */
    public void ShowQuitDialog() {

        // The intent is built before the dialog so the positive listener can capture it as a final
        // local; CLEAR_TOP clears any activities above an existing LoginActivity in the task, and
        // ExitApp is passed as true.
        final Intent intent = new Intent(PasswordHelp.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExitApp", true);


        AlertDialog.Builder quitDialog = new AlertDialog.Builder(PasswordHelp.this);
        quitDialog.setCancelable( false);

        quitDialog.setMessage("Exit 'About Me' Now?");

        quitDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            // Do something when OK button is clicked
            public void onClick(DialogInterface dialog, int which) {

                // The login intent is started first and the process is ended by System.exit(0)
                // right after, in that order.
                startActivity(intent);
                System.exit(0);
            }
        });

        quitDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            // Do something when NO button is clicked
            public void onClick(DialogInterface dialog, int which) {


                // Cancelling only dismisses the dialog; the screen stays as it was.
                dialog.cancel();
            }
        });

        quitDialog.create().show();


    }


}
