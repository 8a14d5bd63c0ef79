/*
 * Shows the app introduction and terms as an HTML page with an Accept button, then moves on to the
 * login screen. onCreate first checks the showdisclaimer preference. When it is false, the screen
 * hands off to login straight away; otherwise the user must press Accept, whose click runs the
 * same btnOKClick handoff.
 */
package com.obdelio.aboutmemobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class Disclaimer extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Read from the default shared preferences with true as the fallback, so the page shows
        // until something stores false under that key.
        Boolean ShowDisclaimer = sp.getBoolean("showdisclaimer", true);

        if(!ShowDisclaimer) {
            // finish() only schedules the close, so onCreate keeps running and still inflates the
            // layout below before the activity goes away.
            btnOKClick();
        }

        setContentView(R.layout.activity_disclaimer);
        setTitle(" ");

        // The action bar is hidden, leaving the page and Accept button as the whole screen.
        getSupportActionBar().hide();
        findViewById(R.id.btnAccept).setOnClickListener(this);
        setTitle("About Me");
        // The text is set after setContentView because SetText looks up the MainText view in that
        // layout.
        SetText();
    }


    private void SetText(){
        // Paragraphs are separated with <br/><br/> and headings marked with <b>. Html.fromHtml
        // treats the \n characters as spaces, so they do not break lines.
        String strText = " <b>Introduction to the App</b><br/> " +
                "The About Me (Autism Passport) is an easy to use mobile app for those with a diagnosis of autism and also for " +
                "those undergoing an assessment for autism.  It has a personal module, ‘This Is Me’ where user can " +
                "add their own profile, their difficulties and strengths. The application includes a summary of their " +
                "assessments and contacts with different services and most importantly an emergency contact number to " +
                "support in an emergency situation." +
		        "<br/><br/>" +
                "The software application and all its contents here are developed, owned and protected by copyright and " +
                "intellectual property right belonging to Example Software Ltd. The development was in collaboration with " +
                "Northfield Care Trust and Example College and was supported by the Health Technology scheme funded " +
                "by the Fast Forward Award " +
                " We wish to thank all the parents/carers, young people and professionals who contributed to the development " +
                "of About Me.\n" +

                "<br/><br/>" +
                "<b>Medical Disclaimer</b><br/>" +
                "The information contained in this application is for personal use only. This is not a clinical device and " +
                "should not be used as one." +
                
                "<br/><br/>" +
                "<b>User Contents</b><br/>" +
                "We do not store, supervise and do not claim ownership on any contents created by the\n" +
                "application users. The User accepts the overall responsibility of entering, saving and backing \n" +
                "up the information to ensure information access and safe keeping of personal input. You \n" +
                "acknowledge that clearing application data or uninstalling this application from your device \n" +
                "could result in loss of all data." +
                
                "<br/><br/>" +
                "<b>User Information & Liability</b> <br/>"+
                "Three levels of Users and passwords to control edits and mishandling of the app have been\n" +
                "included, but the safety and security of data is totally the Users responsibility.\n" +
                "Some features are dependent on the mobile device and could vary on looks accordingly." +
                
                "<br/><br/>" +
                "<b>Usage</b><br/>" +
                "This application is licensed with google Play. You may use this application solely for your\n" +
                "personal use and must not modify, reproduce or distribute the software in any way or use it \n" +
                "for any commercial purpose. By using this application, You agree to all our terms and \n" +
                "conditions mentioned above.";

        TextView HtmlTextview = (TextView) findViewById(R.id.MainText);
        HtmlTextview.setText(Html.fromHtml(strText));

    }

    private void btnOKClick(){
        // Finishing first removes the disclaimer from the back stack. Since finish only takes
        // effect later, the startActivity call after it still runs from this activity, and Back
        // from login does not return here.
        finish();

        startActivity(new Intent(Disclaimer.this, LoginActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_disclaimer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId()){
            case R.id.btnAccept:
                // Accept reaches login through btnOKClick. The extra finish call leaves the
                // outcome the same, because the activity is already finishing.
                btnOKClick();
                finish();

                break;
        }
    }
}
