/*
 * Shows a list of support websites as tappable links built from an HTML string, with the title
 * taken from the stored user_name setting. onCreate renders the text and hands the three footer
 * views to onClick. Exit asks for confirmation via ShowQuitDialog, while the other two open the
 * user guide or the FAQ screen through Utils and then close this screen. The options menu repeats
 * part of this, and Home returns to the Home activity.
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

public class UsefulinformationActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usefulinformation);

        // Each entry is a bold name followed by an anchor; a tap opens the href value, not the
        // displayed text.
        String fullText ="Some helpful websites: <br /><br /> <br />" +
                "<B>ASD Info Wales</B><br />" +
                "<a href=\"http://www.asdinfowales.co.uk\">www.asdinfowales.co.uk </a>" +
                "<br /><br />" +
                "<B>Autism Cymru</B><br />" +
                "<a href=\"http://www.awares.org\">www.awares.org </a>" +
                "<br /><br />" +
                "<B>Carers Wales</B><br />" +
                "<a href=\"http://www.carerswales.org\">www.carerswales.org </a>"+
                "<br /><br />" +
                "<B>Disability Living Allowance</B><br />" +
                "<a href=\"http://www.direct.gov.uk\">www.direct.gov.uk </a>"+
                "<br /><br />" +
                "<B>Family Fund</B><br />" +
                "<a href=\"http://www.familyfund.org.uk\">www.familyfund.org.uk </a>"+
                "<br /><br />" +
                "<B>National  Autistic Society</B><br />" +
                "<a href=\"http://www.autism.org.uk\">www.autism.org.uk </a>" +
                "<br /><br />" +
                "<B>SNAP  Cymru</B><br />" +
                "<a href=\"http://www.snapcymru.org\">www.snapcymru.org </a>";

        TextView tvMain = (TextView) findViewById(R.id.MainText);
        tvMain.setClickable(true);
        tvMain.setText(Html.fromHtml(fullText));
        // Without LinkMovementMethod the anchor spans would still render, but taps would not open
        // their addresses; with it, a tap sends ACTION_VIEW for the href.
        tvMain.setMovementMethod(LinkMovementMethod.getInstance());


        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);
        findViewById(R.id.textview_Exit).setOnClickListener(this);
        // The title is the user_name string from default shared preferences, or "Sam" when that
        // key is unset.
        this.setTitle(Utils.GetSetting(this, "user_name", "Sam"));

    }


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



        // Settings is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }



        switch (item.getItemId()) {
            case android.R.id.home:
                // Home starts a new Home activity and finishes this one, returning true so super
                // never handles it; no CLEAR_TOP flag is set, so any Home already in the back
                // stack stays there.
                startActivity(new Intent(this, Home.class));
                finish();
                return true;
            // Unlike the footer click, this branch opens the user guide without finishing this
            // screen, then falls through to super.
            case R.id.textview_footer:             //       Call ShowUserGuide method found in Utils
				Utils.ShowUserGuide(this);
                break;
            case R.id.textview_footer2:    //      Call ShowFAQ method found in Utils
				// The FAQ is started before finish(), so this screen is replaced rather than
				// leaving the task without a visible screen.
				Utils.ShowFAQ(this);
				finish();
                break;
            default:
        }



        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_Exit:
                new AppStart();
                ShowQuitDialog();
                break;
            case R.id.textview_footer:            //      Call ShowUserGuide method found in Utils
                // The next screen is started before finish() for the same reason as in the menu
                // handler.
                Utils.ShowUserGuide(this);
                finish();
                break;
            case R.id.textview_footer2:          //      Call ShowFAQ method found in Utils
                Utils.ShowFAQ(this);
                finish();
                break;


        }
    }

    /**
     * Same exit flow as in the password help screen: a dialog that can't be cancelled, whose Yes
     * button starts LoginActivity with ExitApp set to true and then ends the process.
     */
    public void ShowQuitDialog() {

        final Intent intent = new Intent(UsefulinformationActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExitApp", true);






        AlertDialog.Builder quitDialog = new AlertDialog.Builder(UsefulinformationActivity.this);
        quitDialog.setCancelable(false);

        quitDialog.setMessage("Exit 'About Me' Now?");

        quitDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            // Do something when OK button is clicked
            public void onClick(DialogInterface dialog, int which) {


                // Order matters: the intent is dispatched first, then System.exit(0) ends the
                // process.
                startActivity(intent);
                System.exit(0);


            }
        });

        quitDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            // Do something when NO button is clicked
            public void onClick(DialogInterface dialog, int which) {


                dialog.cancel();
            }
        });

        quitDialog.create().show();


    }


		
						
						
}
