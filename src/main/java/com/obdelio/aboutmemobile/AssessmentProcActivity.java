/*
 * Shows a six-step assessment checklist in which each step has a free-text "done by" field and a
 * tappable "done on" date field. onCreate fills both kinds of field from the MyPrefsFile
 * preferences and wires the listeners, and btnSaveClick writes all twelve values back under the
 * same AP<n>DoneBy and AP<n>DoneOn keys. To pick a date, the tapped field's id is recorded in
 * datePickerInput and then the managed picker dialog is opened; the picker's callback writes into
 * the view with that id. A reset icon beside each date asks for confirmation and puts the
 * placeholder text "Date" back, which is stored only when the user saves.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class AssessmentProcActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Date fields for steps one to six, in order; each shows a picked date as day-month-year with
     * a trailing space, text restored from preferences, the layout's own text, or the cleared
     * placeholder "Date".
     */
    private TextView tvDisplayDate;
    private TextView tvDisplayDate2;
    private TextView tvDisplayDate3;
    private TextView tvDisplayDate4;
    private TextView tvDisplayDate5;
    private TextView tvDisplayDate6;

    /**
     * Who-did-it fields for steps one to six, filled from preferences in onCreate and read back by
     * btnSaveClick.
     */
    private EditText etAP1DoneBy;
    private EditText etAP2DoneBy;
    private EditText etAP3DoneBy;
    private EditText etAP4DoneBy;
    private EditText etAP5DoneBy;
    private EditText etAP6DoneBy;

    private DatePicker dpResult;
    private Button btnChangeDate;
    private TextView TV;
    /**
     * Last date picked, with the month zero-based as DatePicker gives it; only onDateSet sets
     * these, and only a DATE_DIALOG_ID picker starts from them.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Id of the picker that every date field opens; onCreateDialog starts this one from today's
     * date.
     */
    static final int DIALOG_DATE_PICKER  = 9999;
    /**
     * Holds the view id of the date field that opened the picker. It must be set before
     * showDialog, because onDateSet writes into whichever view this id finds. The saved state
     * keeps it for a picker that is shown again after the screen is recreated.
     */
    private int datePickerInput;
    private static final String DATE_PICKER_INPUT = "date_picker_input";
    /**
     * Second dialog id, whose picker starts from the last picked date held in year, month and day.
     */
    static final int DATE_DIALOG_ID = 999;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_proc);
        // Brings back which field the picker writes into, so a picker shown again after recreation
        // still targets the right view; without this the id would stay at its default of 0.
        if (savedInstanceState != null) {
            datePickerInput = savedInstanceState.getInt(DATE_PICKER_INPUT);
        }

        // The title comes from the user_name setting read through Utils, with "James" passed as
        // the default argument.
        String strUserName = Utils.GetSetting(this, "user_name", "James");
        this.setTitle(strUserName);

        // The activity's own onClick handles these three footer views.
        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);
        findViewById(R.id.textview_Exit).setOnClickListener(this);

        ((TextView)findViewById(R.id.textView_AP1)).setText("Referrer has sufficient indication of signs and symptoms of autism to request further investigation");
        ((TextView)findViewById(R.id.textView_AP2)).setText("Developmental, medical and family history taken by a health professional");
        ((TextView)findViewById(R.id.textView_AP3)).setText("Information from other settings e.g. school, nursery/other professionals");
        ((TextView)findViewById(R.id.textView_AP4)).setText("Observation and  assessment of the child – clinic/school");
        ((TextView)findViewById(R.id.textView_AP5)).setText("Other  possible medical investigations");
        ((TextView)findViewById(R.id.textView_AP6)).setText("Feedback and  interpretation of assessment including profile\nof the child’s strengths and  needs\n");

        tvDisplayDate = (TextView) findViewById(R.id.AP1DoneOn);
        tvDisplayDate2 = (TextView) findViewById(R.id.AP2DoneOn);
        tvDisplayDate3 = (TextView) findViewById(R.id.AP3DoneOn);
        tvDisplayDate4 = (TextView) findViewById(R.id.AP4DoneOn);
        tvDisplayDate5 = (TextView) findViewById(R.id.AP5DoneOn);
        tvDisplayDate6 = (TextView) findViewById(R.id.AP6DoneOn);

        this.etAP1DoneBy = (EditText) findViewById(R.id.AP1DoneBy);
        this.etAP2DoneBy = (EditText) findViewById(R.id.AP2DoneBy);
        this.etAP3DoneBy = (EditText) findViewById(R.id.AP3DoneBy);
        this.etAP4DoneBy = (EditText) findViewById(R.id.AP4DoneBy);
        this.etAP5DoneBy = (EditText) findViewById(R.id.AP5DoneBy);
        this.etAP6DoneBy = (EditText) findViewById(R.id.AP6DoneBy);

        // Same file and mode as btnSaveClick. Keys must match the ones written there.
        SharedPreferences sp  = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // A null result means the key was never saved, so the field keeps its layout text; a
        // previously saved empty string does overwrite it.
        String restoredText  = sp.getString("AP1DoneBy", null);
        if (restoredText != null) {
            etAP1DoneBy.setText(restoredText);
            sp.getInt("idName", 0);
        }
        restoredText  = sp.getString("AP2DoneBy", null);
        if (restoredText != null) {
            etAP2DoneBy.setText(restoredText);
        }
        restoredText  = sp.getString("AP3DoneBy", null);
        if (restoredText != null) {
            etAP3DoneBy.setText(restoredText);
        }

        restoredText  = sp.getString("AP4DoneBy", null);
        if (restoredText != null) {
            etAP4DoneBy.setText(restoredText);
        }

        restoredText  = sp.getString("AP5DoneBy", null);
        if (restoredText != null) {
            etAP5DoneBy.setText(restoredText);
        }

        restoredText  = sp.getString("AP6DoneBy", null);
        if (restoredText != null) {
            etAP6DoneBy.setText(restoredText);
        }

        // Dates come back as plain text, so a field that was cleared and then saved shows "Date"
        // again rather than a date.
        restoredText  = sp.getString("AP1DoneOn", null);
        if (restoredText != null) {
            tvDisplayDate.setText(restoredText);
        }

        restoredText  = sp.getString("AP2DoneOn", null);
        if (restoredText != null) {
            tvDisplayDate2.setText(restoredText);
        }
        restoredText  = sp.getString("AP3DoneOn", null);
        if (restoredText != null) {
            tvDisplayDate3.setText(restoredText);
        }
        restoredText  = sp.getString("AP4DoneOn", null);
        if (restoredText != null) {
            tvDisplayDate4.setText(restoredText);
        }
        restoredText  = sp.getString("AP5DoneOn", null);
        if (restoredText != null) {
            tvDisplayDate5.setText(restoredText);
        }
        restoredText  = sp.getString("AP6DoneOn", null);
        if (restoredText != null) {
            tvDisplayDate6.setText(restoredText);
        }

        // Register listener events
        addListenerOnButton();
        // Runs after addListenerOnButton and sets another listener on the first date field; a view
        // keeps only its last click listener, so the listeners set by this call are the ones that
        // fire for all six date fields.
        addListenerOnButton2();
        addListenersToDateClear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_assessment_proc, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, so nothing further runs for it.
            return true;
        }
        else if (item.getItemId() == android.R.id.home) {
            // Starting Home and then finishing removes this screen from the back stack.
            Intent main = new Intent(this, Home.class);
            startActivity(main);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores each field's current text as it stands, including the cleared placeholder and the
     * trailing space left by the picker. commit writes synchronously, so the first two commits
     * store step one's two keys before the final commit writes the other ten together.
     */
    public void btnSaveClick(View view) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Step one is read through fresh lookups and the other steps through the fields set in
        // onCreate; both point at the same views.
        editor.putString("AP1DoneBy", ((EditText) findViewById(R.id.AP1DoneBy)).getText().toString());

        editor.commit();

        editor.putString("AP1DoneOn", ((TextView) findViewById(R.id.AP1DoneOn)).getText().toString());

        editor.commit();

        editor.putString("AP2DoneBy", this.etAP2DoneBy.getText().toString());

        editor.putString("AP2DoneOn", this.tvDisplayDate2.getText().toString());

        editor.putString("AP3DoneBy", this.etAP3DoneBy.getText().toString());

        editor.putString("AP3DoneOn", this.tvDisplayDate3.getText().toString());

        editor.putString("AP4DoneBy", this.etAP4DoneBy.getText().toString());

        editor.putString("AP4DoneOn", this.tvDisplayDate4.getText().toString());

        editor.putString("AP5DoneBy", this.etAP5DoneBy.getText().toString());

        editor.putString("AP5DoneOn", this.tvDisplayDate5.getText().toString());

        editor.putString("AP6DoneBy", this.etAP6DoneBy.getText().toString());

        editor.putString("AP6DoneOn", this.tvDisplayDate6.getText().toString());

        editor.commit();
        // The confirmation appears only after the final commit has returned.
        Toast.makeText(getApplicationContext(),"Assessment Information Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each reset icon opens the confirmation dialog for its own date field, and the field is
     * looked up by id when the icon is clicked.
     */
    public void addListenersToDateClear() {

        findViewById(R.id.imageReset1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                TextView tv = (TextView) findViewById(R.id.AP1DoneOn);
                ShowDateClearDialog (tv );
            }

        });

        findViewById(R.id.imageReset2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                TextView tv = (TextView) findViewById(R.id.AP2DoneOn);
                ShowDateClearDialog (tv );
            }

        });

        findViewById(R.id.imageReset3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                TextView tv = (TextView) findViewById(R.id.AP3DoneOn);
                ShowDateClearDialog (tv );
            }

        });

        findViewById(R.id.imageReset4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                TextView tv = (TextView) findViewById(R.id.AP4DoneOn);
                ShowDateClearDialog (tv );
            }

        });

        findViewById(R.id.imageReset5).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                TextView tv = (TextView) findViewById(R.id.AP5DoneOn);
                ShowDateClearDialog (tv );
            }

        });

        findViewById(R.id.imageReset6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                TextView tv = (TextView) findViewById(R.id.AP6DoneOn);
                ShowDateClearDialog (tv );
            }

        });


    }
    /**
     * Gives the first date field a listener that records its id and opens the picker;
     * addListenerOnButton2 later replaces it with an identical listener on the same view.
     */
    public void addListenerOnButton() {

        tvDisplayDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
            }

        });

    }
    /**
     * Every date field gets the same two steps. The tapped view's id goes into datePickerInput
     * first, because the picker's callback writes into whatever view that id finds; only then is
     * the managed picker dialog shown.
     */
    public void addListenerOnButton2() {

        tvDisplayDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
            }

        });

        tvDisplayDate2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
            }

        });

        tvDisplayDate3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
            }

        });

        tvDisplayDate4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
            }

        });

        tvDisplayDate5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
            }

        });

        tvDisplayDate6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
            }

        });

    }


    /**
     * showDialog calls this only the first time an id is shown and afterwards keeps and reuses the
     * dialog it returned, so the start date computed here applies to the first opening and later
     * openings reuse that same dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // start from the last selected date
                return new DatePickerDialog(this, datePickerListener,
                        year, month,day);
            // Calendar months are zero-based like the picker's, so on the 5th day of the first
            // month the new picker gets cmonth 0 and cday 5.
            case DIALOG_DATE_PICKER:
                // start from today's date
                Calendar cal = Calendar.getInstance();
                int cyear = cal.get(Calendar.YEAR);
                int cmonth = cal.get(Calendar.MONTH);
                int cday = cal.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog( this, datePickerListener, cyear, cmonth, cday);
        }
        return null;
    }

    /**
     * Both dialog ids share this callback, so the target field always comes from datePickerInput,
     * whichever dialog was used.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when a date is set, write it into the field that opened the picker
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Keeping the pick makes it the start date of a DATE_DIALOG_ID picker.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            TextView entryField = (TextView) findViewById(datePickerInput);
            // The picker's month is zero-based, hence month + 1. Picking the 5th day of the first
            // month writes "5-1-", then the year and a trailing space, with no zero padding.
            entryField.setText(new StringBuilder()
                    .append(day).append("-")
                    .append(month + 1).append("-")
                    .append(year).append(" "));
        }
    };

    // ===============================
    // *****Handle Click Events*******
    // ===============================
    @Override
    public void onClick(View v) {
        // Only these ids are handled; any other view that reaches this listener does nothing.
        switch (v.getId()) {
            case R.id.textview_Exit:
                ShowQuitDialog();
                break;
            // Same two steps as the date-field listeners: record the id, then open the picker.
            case R.id.AP1DoneOn:
                datePickerInput = v.getId();
                showDialog( DIALOG_DATE_PICKER);
                break;
            case R.id.textview_footer:
                Utils.ShowUserGuide(this);
                break;
            case R.id.textview_footer2:
                Utils.ShowFAQ(this);
                // This screen closes after Utils.ShowFAQ, whereas the user-guide case leaves it
                // open.
                finish();
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate under the same key.
        outState.putInt(DATE_PICKER_INPUT, datePickerInput);
    }

    /**
     * tv is final so that the Yes handler can write to it later. Clearing changes only the screen;
     * btnSaveClick must run before the placeholder reaches preferences, as the message tells the
     * user.
     */
    public void ShowDateClearDialog(final TextView tv)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or a tap outside cannot dismiss it; only the two buttons close
        // it.
        builder.setCancelable(false);
        builder.setMessage("To delete the date please click Yes here and then Save the changes before you move out of this module.");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Puts back the placeholder text, so saving afterwards stores "Date" for
                        // this step.
                        tv.setText("Date");
                    }
                });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    public void ShowQuitDialog()
    {
        // The intent is built before the dialog and captured by the Yes handler.
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity forward and closes the
        // activities above it, and the ExitApp extra goes along with it.
        final Intent intent = new Intent(this, LoginActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExitApp", true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Exit 'About Me' Now?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(intent);
                // The process ends right after LoginActivity is requested, so nothing after this
                // line runs.
                System.exit(0);
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }
}
