/*
 * Runs the add or update form for one health professional. onCreate reads the mode, category, id
 * and photo file from the intent's extras, and in UPDATE mode it copies the seven text extras into
 * the form. Save reads every field back and calls CommonDAO's update by id or its insert under the
 * category, passing the photo file through unchanged, then closes. Cancel only closes.
 */
package com.obdelio.aboutmemobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Adds ("action" ADD) or updates ("action" UPDATE) one health professional through CommonDAO.
 */
public class ItemAddeditActivity extends AppCompatActivity implements View.OnClickListener {

    /** The fields and the extras that fill them, in the same order. */
    private static final int[] FIELDS = {R.id.etName, R.id.etPhone1, R.id.etPhone2, R.id.etAddress,
            R.id.etProfession, R.id.etComments, R.id.etEmail};
    /**
     * EXTRAS[i] fills FIELDS[i], so "comment" fills etComments; both arrays must keep the same
     * length and order.
     */
    private static final String[] EXTRAS = {"name", "phone1", "phone2", "address", "profession", "comment", "email"};

    private String Action, Category, ConID, PhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_addedit);
        // The title is the user's name from settings, with a fixed default when none is set.
        setTitle(Utils.GetSetting(this, "user_name", "Sam"));

        findViewById(R.id.buttonSave).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);

        Intent intent = getIntent();
        Action = intent.getStringExtra("action");
        Category = intent.getStringExtra("category");
        ConID = intent.getStringExtra("conid");
        PhotoFile = intent.getStringExtra("photofile");

        TextView tvTitle = (TextView) findViewById(R.id.text_title);
        // Any other action, including a missing extra, gives the add form.
        if ("UPDATE".equals(Action)) {
            tvTitle.setText("Update Health Professional");
            for (int i = 0; i < FIELDS.length; i++) {
                ((EditText) findViewById(FIELDS[i])).setText(intent.getStringExtra(EXTRAS[i]));
            }
        } else {
            tvTitle.setText("Add Health Professional");
        }
    }

    /**
     * Returns the EditText's text as a String, "" for an empty field.
     */
    private String getField(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSave:
                CommonDAO dao = new CommonDAO(this);
                // An update keys on ConID and ignores Category; an add does the reverse.
                if ("UPDATE".equals(Action)) {
                    dao.UpdateContact(ConID, getField(R.id.etName), getField(R.id.etPhone1), getField(R.id.etPhone2),
                            getField(R.id.etAddress), getField(R.id.etProfession), getField(R.id.etComments),
                            PhotoFile, getField(R.id.etEmail));
                } else {
                    dao.SaveContact(Category, getField(R.id.etName), getField(R.id.etPhone1), getField(R.id.etPhone2),
                            getField(R.id.etAddress), getField(R.id.etProfession), getField(R.id.etComments),
                            PhotoFile, getField(R.id.etEmail));
                }
                Toast.makeText(getApplicationContext(), "Contact saved", Toast.LENGTH_SHORT).show();
                // Closes the form and returns to the screen that opened it.
                finish();
                break;
            case R.id.buttonCancel:
                finish();
                break;
        }
    }
}
