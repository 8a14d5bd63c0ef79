package com.obdelio.aboutmemobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for a password and opens Home as the user type it belongs to. The screens' Exit hands it
 * "ExitApp" = true, and it then closes at once.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /** The initial password that the password guide names; it always logs in as SYSTEM. */
    private static final String INITIAL_PASSWORD = "abc123";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("ExitApp", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        setTitle(Utils.GetSetting(this, "user_name", "Sam"));

        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnPasswordHelp).setOnClickListener(this);
    }

    /**
     * Returns the user type that the password belongs to, or null for an empty or unknown one.
     */
    private String getUserType(String password) {
        if (password.isEmpty()) {
            return null;
        }
        if (password.equals(Utils.GetSetting(this, "user_password", null))) {
            return "USER";
        }
        if (password.equals(Utils.GetSetting(this, "caregiver_password", null))) {
            return "CAREGIVER";
        }
        if (password.equals(Utils.GetSetting(this, "system_password", null)) || password.equals(INITIAL_PASSWORD)) {
            return "SYSTEM";
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                String userType = getUserType(((EditText) findViewById(R.id.etPassword)).getText().toString());
                if (userType == null) {
                    Toast.makeText(this, "Wrong password", Toast.LENGTH_LONG).show();
                    break;
                }
                Globals.getInstance().setUserType(userType);
                startActivity(new Intent(this, Home.class));
                finish();
                break;
            case R.id.btnPasswordHelp:
                Utils.ShowPasswordHelp(this);
                break;
        }
    }
}
