package com.obdelio.aboutmemobile;

import android.app.Application;

/**
 * The application class that the manifest names.
 */
public class AppStart extends Application {
}
