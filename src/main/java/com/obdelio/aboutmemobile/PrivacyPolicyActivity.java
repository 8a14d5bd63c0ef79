/*
 * Displays the static privacy policy layout and does nothing beyond inflating it.
 */
package com.obdelio.aboutmemobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
