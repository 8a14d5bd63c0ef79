/*
 * Shows a contact form that either creates a new contact or edits an existing one, chosen by the
 * action string the launching intent carries. onCreate reads that action and the other extras into
 * fields, prefilling the form for UPDATE. The Save click later uses the same fields to pick
 * between SaveNewContact with the category and UpdateContact with the contact id. Both paths go
 * through a fresh EmployeeDAO and report the result in a toast before the screen closes.
 */
package com.obdelio.aboutmemobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ContactAdd extends AppCompatActivity implements View.OnClickListener{

    private EmployeeDAO EDAO;
    /**
     * Form state kept from onCreate until the Save click: Action selects the save path, Category
     * is used only when adding, and ConID only when updating.
     */
    private String ConID, Name, Phone1, Phone2, Category, eMail, Action = "UPDATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_add);

        setTitle(Utils.GetSetting(this, "user_name", "Sam"));

        try {
            findViewById(R.id.buttonCancel).setOnClickListener(this);
        }catch(Exception ex){
            Toast.makeText(getApplicationContext(), "Error:  " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            findViewById(R.id.buttonSave).setOnClickListener(this);
        }catch(Exception ex){
            Toast.makeText(getApplicationContext(), "Error:  " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        Category = "Family";
        ConID = "0";



        Intent intent = getIntent();
        // The launching intent must supply an action extra: a switch on a null String throws
        // NullPointerException before any case is tested.
        Action = intent.getStringExtra("action");
        // Only ADD and UPDATE change the screen. Any other value leaves the title and empty fields
        // as laid out, and Save then stores nothing because its own switch has no matching case.
        switch (Action) {
            case "ADD":

                try {
                    Category = intent.getStringExtra("category");
                }catch(Exception ex){
                    // keep the default category
                }

                TextView tvTitle = (TextView) findViewById(R.id.text_title);
                tvTitle.setText("Add Contact");
                setTitle(Utils.GetSetting(this, "user_name", "Sam"));
                break;
            case "UPDATE":
                try {
                    // The contact id and four display values come from the conid, name, phone1,
                    // phone2 and eMail extras. The display values are copied into the edit fields
                    // so the user edits existing values.
                    ConID = intent.getStringExtra("conid");
                    Name = intent.getStringExtra("name");
                    Phone1 = intent.getStringExtra("phone1");
                    Phone2 = intent.getStringExtra("phone2");
                    eMail = intent.getStringExtra("eMail");

                    EditText etName = (EditText) findViewById(R.id.etName);
                    etName.setText(Name);
                    EditText etPhone1 = (EditText) findViewById(R.id.etPhone1);
                    etPhone1.setText(Phone1);
                    EditText etPhone2 = (EditText) findViewById(R.id.etPhone2);
                    etPhone2.setText(Phone2);
                    EditText etEmail = (EditText) findViewById(R.id.etEmail);
                    etEmail.setText(eMail);
                } catch(Exception ex){
                    // leave the fields as they are
                }

                TextView tvupTitle = (TextView) findViewById(R.id.text_title);
                tvupTitle.setText("Update Contact");
                setTitle(Utils.GetSetting(this, "user_name", "Sam"));
                break;
            default:
                break;
        }

        try {
            // Read again after the switch for every action, so Category ends up as the intent's
            // category extra whether or not the ADD case already read it.
            Category = intent.getStringExtra("category");
        }catch(Exception ex){
            // keep the current category
        }

    }

    /**
     * Opens a new EmployeeDAO, stores the contact under paramDept, then toasts the id SaveContact
     * returns. If anything throws, an error toast is shown and the id becomes -1, so the user sees
     * two toasts, the second reading Saved Contact ID -1.
     */
    public void SaveNewContact(String paramDept, String paramName, String paramPhone1, String paramPhone2, String paramEmail){

        long newlyID;
        try{
            EDAO = new EmployeeDAO(this);
            newlyID = EDAO.SaveContact(paramDept, paramName, paramPhone1, paramPhone2, paramEmail);

        }catch(Exception e){
            Toast.makeText(getApplicationContext(), "Error:  " + e.getMessage(), Toast.LENGTH_LONG).show();
            newlyID = -1;
        }
        Toast.makeText(getApplicationContext(), "Saved Contact ID  " + newlyID,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Same pattern as SaveNewContact, but the toast shows whatever UpdateContact returns under the
     * same Saved Contact ID wording, or -1 after an exception.
     */
    public void UpdateContact(String paramID, String paramName, String paramPhone1, String paramPhone2, String paramEmail){

        long newlyID;
        try{
            EDAO = new EmployeeDAO(this);
            newlyID = EDAO.UpdateContact(paramID, paramName, paramPhone1, paramPhone2, paramEmail);

        }catch(Exception e){
            Toast.makeText(getApplicationContext(), "Error:  " + e.getMessage(), Toast.LENGTH_LONG).show();
            newlyID = -1;
        }
        Toast.makeText(getApplicationContext(), "Saved Contact ID  " + newlyID,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_contact_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The Home/Up button returns to the Home screen.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }else if(item.getItemId() == android.R.id.home){
            startActivity(new Intent(ContactAdd.this, Home.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId()){
            // Only Cancel and Save are registered as listeners in onCreate, and this case does
            // nothing.
            case R.id.buttonNew:
                break;
            case R.id.buttonCancel:
                finish();
                break;
            case R.id.buttonSave:

                EditText etName = (EditText) findViewById(R.id.etName);
                EditText etPhone1 = (EditText) findViewById(R.id.etPhone1);
                EditText etPhone2 = (EditText) findViewById(R.id.etPhone2);
                EditText etEmail = (EditText) findViewById(R.id.etEmail);

                // ADD sends Category as the department argument and UPDATE sends ConID. The text
                // is read at click time, so edits made after the prefill are what get saved.
                switch (Action) {
                    case "ADD":
                        SaveNewContact(Category, etName.getText().toString(), etPhone1.getText().toString(), etPhone2.getText().toString(), etEmail.getText().toString());
                        break;
                    case "UPDATE":
                        UpdateContact(ConID, etName.getText().toString(), etPhone1.getText().toString(), etPhone2.getText().toString(), etEmail.getText().toString());
                        break;
                    default:
                        break;
                }

                // The save has already run synchronously above, so clearing and finishing here
                // cannot lose the entered values.
                etName.setText("");
                etPhone1.setText("");
                etPhone2.setText("");
                finish();
                break;

        }
    }

}
