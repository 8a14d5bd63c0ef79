package com.obdelio.aboutmemobile;

/**
 * Holds the type of the logged-in user ("USER", "CAREGIVER" or "SYSTEM") for the whole app.
 * LoginActivity sets it; until a login sets it the user is a plain "USER".
 */
public class Globals {

    private static Globals instance;

    private String userType = "USER";

    public static synchronized Globals getInstance() {
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
