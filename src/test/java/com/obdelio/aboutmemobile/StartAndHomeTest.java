/*
 * Drives the first screens the way a user would, using the Screens helpers to start each activity
 * from the intent the previous one fired, type into fields, click, and answer dialogs. Navigation
 * is checked through the next started intent: its target class and its extras. Clicks go through
 * click, which idles the main looper, so toasts and dialogs exist before they are read. Where a
 * test needs a login, it goes through the login screen, so the shared Globals singleton holds the
 * user type that this login chose.
 */
package com.obdelio.aboutmemobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obdelio.aboutmemobile.pdfrenderer.PDFRenderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obdelio.aboutmemobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, login, Home, Settings, the help screens and Exit. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    @Test
    public void launcherShowsTheIntroductionAndAcceptOpensTheLogin() {
        // The launch intent comes from the package manager, so it reflects the manifest's launcher
        // entry. The test checks that it names the introduction screen and then builds that screen
        // with this same intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obdelio.aboutmemobile");
        assertEquals(Disclaimer.class.getName(), launch.getComponent().getClassName());
        Disclaimer disclaimer = Robolectric.buildActivity(Disclaimer.class, launch).setup().get();
        assertTrue(((TextView) disclaimer.findViewById(R.id.MainText)).getText().toString()
                .startsWith("Introduction to the App"));

        // Accept is expected both to finish the introduction and to start the login in its place.
        click(disclaimer, R.id.btnAccept);
        assertTrue(disclaimer.isFinishing());
        startNext(disclaimer, LoginActivity.class);
    }

    @Test
    public void withTheIntroductionOffTheLauncherGoesStraightToTheLogin() {
        // commit writes the value synchronously, so the setting is already stored when the
        // introduction reads it during setup; with it false, the introduction finishes and starts
        // the login without any click.
        settings().edit().putBoolean("showdisclaimer", false).commit();
        Disclaimer disclaimer = start(Disclaimer.class);
        assertTrue(disclaimer.isFinishing());
        startNext(disclaimer, LoginActivity.class);
    }

    @Test
    public void eachPasswordLogsInAsItsUserType() {
        settings().edit().putString("user_password", "user1").putString("caregiver_password", "care1")
                .putString("system_password", "sys1").commit();
        // Each pair is a typed password and the expected user type. The last pair, "abc123",
        // matches no stored password yet is expected to log in as SYSTEM; the other tests use it
        // to reach Home.
        String[][] cases = {{"user1", "USER"}, {"care1", "CAREGIVER"}, {"sys1", "SYSTEM"}, {"abc123", "SYSTEM"}};
        for (String[] c : cases) {
            logIn(c[0]);
            // The user type is read from the Globals singleton, which each login overwrites, so
            // the check must follow its own login.
            assertEquals(c[0], c[1], Globals.getInstance().getUserType());
        }
    }

    @Test
    public void aWrongOrEmptyPasswordIsRefused() {
        // an empty password stays refused even where a stored password is empty
        settings().edit().putString("user_password", "").commit();
        // A refusal shows three ways: the "Wrong password" toast, the login not finishing, and no
        // next screen. All three are checked for the empty and the wrong password.
        for (String password : new String[]{"", "wrong"}) {
            LoginActivity login = start(LoginActivity.class);
            ((TextView) login.findViewById(R.id.etPassword)).setText(password);
            click(login, R.id.btnLogin);
            assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void loginStartedToExitClosesAtOnce() {
        // An "ExitApp" extra of true is expected to make the login finish during setup, before the
        // user can do anything.
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("ExitApp", true);
        assertTrue(Robolectric.buildActivity(LoginActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void loginHelpOpensThePasswordGuide() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btnPasswordHelp);
        PasswordHelp help = startNext(login, PasswordHelp.class).get();
        // The guide is expected to mention the password that eachPasswordLogsInAsItsUserType logs
        // in with as SYSTEM.
        assertTrue(((TextView) help.findViewById(R.id.MainText)).getText().toString().contains("abc123"));
    }

    @Test
    public void homeRowsOpenTheirScreens() {
        Home home = logIn("abc123");
        RecyclerView rows = home.findViewById(R.id.recyclerview_sections);
        // A RecyclerView creates row views only during layout. Without laidOut, getChildCount
        // would be 0; the 480 by 2000 box leaves room for all seven rows.
        laidOut(rows);
        assertEquals(7, rows.getChildCount());
        // Each entry gives the label, the screen class the row must start, and the expected
        // "category" extra, or null. The three contact rows share CommonActivity and differ only
        // in that extra.
        Object[][] expected = {
                {"This Is Me", AboutMe.class, null},
                {"Emergency Contact", CommonActivity.class, "Emergency"},
                {"Health Professionals", CommonActivity.class, "Healthprofessionals"},
                {"Other Contacts", CommonActivity.class, "Family"},
                {"Assessment Process", AssessmentProcActivity.class, null},
                {"Useful Information", UsefulinformationActivity.class, null},
                {"Common Terms", CommonTerms.class, null}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], ((TextView) rows.getChildAt(i).findViewById(R.id.textView_item_name)).getText());
            rows.getChildAt(i).performClick();
            // Reading the next started intent also takes it off the queue, so each pass sees only
            // the intent from its own row's click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][1]).getName(), started.getComponent().getClassName());
            assertEquals(expected[i][2], started.getStringExtra("category"));
            // Building the started screen from its real intent checks that it sets up with that
            // category without throwing.
            Robolectric.buildActivity(((Class<?>) expected[i][1]).asSubclass(Activity.class), started).setup();
        }
    }

    @Test
    public void homeFooterAndMenuOpenTheirScreens() {
        Home home = logIn("abc123");
        click(home, R.id.textview_footer);
        userguide guide = startNext(home, userguide.class).get();
        assertTrue(((TextView) guide.findViewById(R.id.MainText)).getText().toString().startsWith("User Guide"));
        click(home, R.id.textview_footer2);
        faq faq = startNext(home, faq.class).get();
        assertTrue(((TextView) faq.findViewById(R.id.MainText)).getText().toString().startsWith("FAQ"));

        // clickMenuItem calls the options-menu handler directly. Privacy Notice is expected to
        // open the PDF screen, and User Guide the same guide screen as the first footer.
        shadowOf(home).clickMenuItem(R.id.action_settings);
        startNext(home, Settings.class);
        shadowOf(home).clickMenuItem(R.id.PrivacyNotice);
        startNext(home, PDFRenderActivity.class);
        shadowOf(home).clickMenuItem(R.id.UserGuide);
        startNext(home, userguide.class);
    }

    @Test
    public void homeExitAndBackAskFirstAndNoKeepsTheScreen() {
        Home home = logIn("abc123");
        // Exit from the footer and from the menu share one confirmation message; No only dismisses
        // the dialog.
        click(home, R.id.textview_Exit);
        assertEquals("Exit 'About Me' Now?", dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());

        shadowOf(home).clickMenuItem(R.id.Exit);
        assertEquals("Exit 'About Me' Now?", dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);

        // Back asks with a different message. After three No answers, Home must still not be
        // finishing.
        home.onBackPressed();
        assertEquals("Are you sure you want to exit?", dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void everyExitFooterAsksBeforeLeaving() {
        // The cards and contacts screens are given the extras they read, "main_text" and
        // "category"; the rest start from a plain intent.
        Intent cards = new Intent(RuntimeEnvironment.getApplication(), ActivityCards.class).putExtra("main_text", "Things I Like");
        Intent contacts = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("category", "Friends");
        Activity[] screens = {start(AboutMe.class), Robolectric.buildActivity(ActivityCards.class, cards).setup().get(),
                Robolectric.buildActivity(CommonActivity.class, contacts).setup().get(),
                start(AssessmentProcActivity.class), start(UsefulinformationActivity.class), start(CommonTerms.class),
                start(PasswordHelp.class), start(userguide.class), start(faq.class)};
        for (Activity screen : screens) {
            click(screen, R.id.textview_Exit);
            // The screen's class name is the failure message, so a failure names the screen whose
            // footer broke.
            assertEquals(screen.getClass().getName(), "Exit 'About Me' Now?", dialogMessage());
            answer(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(latestDialog().isShowing());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void settingsKeepWhatTheOtherScreensRead() {
        // Editing the preference objects on the Settings screen stores the values in the default
        // SharedPreferences. The lines that follow check that the other screens read those stored
        // values.
        Home home = logIn("abc123");
        shadowOf(home).clickMenuItem(R.id.action_settings);
        Settings screen = startNext(home, Settings.class).get();
        ((EditTextPreference) screen.findPreference("user_name")).setText("Robin");
        ((EditTextPreference) screen.findPreference("caregiver_password")).setText("carer");
        ((CheckBoxPreference) screen.findPreference("showdisclaimer")).setChecked(false);

        // AboutMe's title and Home's title after logging in with the new caregiver password are
        // both expected to show the stored user name. The introduction, with "showdisclaimer" now
        // off, is expected to close at once.
        assertEquals("Robin", start(AboutMe.class).getTitle().toString());
        assertEquals("Robin", logIn("carer").getTitle().toString());
        assertEquals("CAREGIVER", Globals.getInstance().getUserType());
        assertTrue(start(Disclaimer.class).isFinishing());
    }
}
