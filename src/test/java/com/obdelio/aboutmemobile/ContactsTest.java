/*
 * Robolectric tests that log in, open the contact screens from Home and drive their add, edit and
 * delete buttons, checking each list row by the name it shows. Health professionals use
 * ItemAddeditActivity and CommonDBHelper. Family, friends, educational and emergency contacts use
 * ContactAdd and DataBaseHelper, and each category shows only its own rows. The last test checks
 * that a plain user and the initial password's SYSTEM login can add contacts but get a refusal on
 * every edit and delete.
 */
package com.obdelio.aboutmemobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.obdelio.aboutmemobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Health professionals, other contacts and emergency contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Taps Home's row at the given index and returns the CommonActivity it started; by HomeData's
     * order, 1 is Emergency Contact, 2 is Health Professionals and 3 is Other Contacts.
     */
    private static ActivityController<CommonActivity> openRow(Home home, int row) {
        laidOut((RecyclerView) home.findViewById(R.id.recyclerview_sections)).getChildAt(row).performClick();
        return startNext(home, CommonActivity.class);
    }

    private static Home logInAsCareGiver() {
        // commit writes the setting before returning, so the login that follows finds it and maps
        // "carer" to CAREGIVER.
        settings().edit().putString("caregiver_password", "carer").commit();
        return logIn("carer");
    }

    /** The row that shows the name in the view with that id, or null. */
    private static View row(Activity contacts, int nameId, String name) {
        ListView list = laidOut((ListView) contacts.findViewById(R.id.listView1));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void fill(Activity form, int[] ids, String... values) {
        // ids[i] gets values[i], so values needs at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The folder that the database lies in; the helper is one for the whole process. */
    private static String folderOf(SQLiteOpenHelper helper) {
        // Opens or creates the database to learn its path, and returns the name of the folder that
        // holds it.
        return new File(helper.getReadableDatabase().getPath()).getParentFile().getName();
    }

    /**
     * The order differs from the form's own FIELDS, which does not matter here because each field
     * is filled by id.
     */
    private static final int[] PROFESSIONAL = {R.id.etName, R.id.etProfession, R.id.etPhone1, R.id.etPhone2,
            R.id.etEmail, R.id.etAddress, R.id.etComments};
    private static final int[] CONTACT = {R.id.etName, R.id.etPhone1, R.id.etPhone2, R.id.etEmail};

    private static void addProfessional(ActivityController<CommonActivity> list, String name, String profession) {
        click(list.get(), R.id.buttonNew);
        ItemAddeditActivity add = startNext(list.get(), ItemAddeditActivity.class).get();
        // The email is built from the name followed by @clinic.example, which the later asserts
        // expect.
        fill(add, PROFESSIONAL, name, profession, "0100", "0200", name + "@clinic.example", "1 High St", "Tuesdays");
        click(add, R.id.buttonSave);
        // The list is paused and resumed after each save, before its rows are checked.
        list.pause().resume();
    }

    private static void addContact(ActivityController<CommonActivity> list, String name) {
        click(list.get(), R.id.buttonNew);
        ContactAdd add = startNext(list.get(), ContactAdd.class).get();
        fill(add, CONTACT, name, "0300", "0400", name + "@mail.example");
        click(add, R.id.buttonSave);
        list.pause().resume();
    }

    @Test
    public void aCareGiverAddsEditsAndDeletesHealthProfessionals() {
        ActivityController<CommonActivity> list = openRow(logInAsCareGiver(), 2);
        assertEquals("Health Professionals", ((TextView) list.get().findViewById(R.id.text_title)).getText());
        addProfessional(list, "Dr Jones", "Paediatrician");
        addProfessional(list, "Ms Patel", "Speech and Language Therapist");

        // A professional's row shows the name in txt_conname, and the profession, email and
        // address in their own fields.
        View jones = row(list.get(), R.id.txt_conname, "Dr Jones");
        assertEquals("Paediatrician", text(jones, R.id.txtProfession));
        assertEquals("Dr Jones@clinic.example", text(jones, R.id.txtEmail));
        assertEquals("1 High St", text(jones, R.id.txtAddress));

        // Edit opens the form with the row's values, which are checked through the email and
        // comments fields.
        jones.findViewById(R.id.buttonEditContact).performClick();
        ItemAddeditActivity edit = startNext(list.get(), ItemAddeditActivity.class).get();
        assertEquals("Dr Jones@clinic.example", ((TextView) edit.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("Tuesdays", ((TextView) edit.findViewById(R.id.etComments)).getText().toString());
        ((TextView) edit.findViewById(R.id.etPhone1)).setText("0999");
        click(edit, R.id.buttonSave);
        list.pause().resume();
        // The row is looked up again after the resume rather than reused.
        assertEquals("0999", text(row(list.get(), R.id.txt_conname, "Dr Jones"), R.id.txt_phone1));

        row(list.get(), R.id.txt_conname, "Ms Patel").findViewById(R.id.buttonDeleteContact).performClick();
        // No on the delete question leaves the row in place; Yes removes only that row.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(row(list.get(), R.id.txt_conname, "Ms Patel"));
        row(list.get(), R.id.txt_conname, "Ms Patel").findViewById(R.id.buttonDeleteContact).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(row(list.get(), R.id.txt_conname, "Ms Patel"));
        assertNotNull(row(list.get(), R.id.txt_conname, "Dr Jones"));
        // the contacts are kept in the app's private folder, not on shared storage
        assertEquals("databases", folderOf(CommonDBHelper.getHelper(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void aCareGiverAddsEditsAndDeletesOtherAndEmergencyContacts() {
        Home home = logInAsCareGiver();
        ActivityController<CommonActivity> family = openRow(home, 3);
        // Other Contacts opens on the Family category.
        assertEquals("Family", ((TextView) family.get().findViewById(R.id.text_title)).getText());
        addContact(family, "Aunt May");
        addContact(family, "Uncle Ben");

        // Other contacts show the name in R.id.name, not txt_conname, and phone 2 in R.id.region.
        row(family.get(), R.id.name, "Aunt May").findViewById(R.id.buttonEditContact).performClick();
        ContactAdd edit = startNext(family.get(), ContactAdd.class).get();
        assertEquals("Aunt May@mail.example", ((TextView) edit.findViewById(R.id.etEmail)).getText().toString());
        ((TextView) edit.findViewById(R.id.etPhone2)).setText("0777");
        click(edit, R.id.buttonSave);
        family.pause().resume();
        assertEquals("0777", text(row(family.get(), R.id.name, "Aunt May"), R.id.region));

        // No on a delete leaves the list as it was
        row(family.get(), R.id.name, "Uncle Ben").findViewById(R.id.buttonDeleteContact).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(row(family.get(), R.id.name, "Uncle Ben"));
        assertNotNull(row(family.get(), R.id.name, "Aunt May"));
        row(family.get(), R.id.name, "Uncle Ben").findViewById(R.id.buttonDeleteContact).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(row(family.get(), R.id.name, "Uncle Ben"));
        // These contacts use DataBaseHelper, a separate helper from the professionals'
        // CommonDBHelper, and it is also in the private databases folder.
        assertEquals("databases", folderOf(DataBaseHelper.getHelper(RuntimeEnvironment.getApplication())));

        // each category keeps its own contacts
        shadowOf(family.get()).clickMenuItem(R.id.action_FriendsContacts);
        ActivityController<CommonActivity> friends = startNext(family.get(), CommonActivity.class);
        assertEquals("Friends", ((TextView) friends.get().findViewById(R.id.text_title)).getText());
        assertNull(row(friends.get(), R.id.name, "Aunt May"));
        addContact(friends, "Peter");
        shadowOf(friends.get()).clickMenuItem(R.id.action_EducationalContacts);
        CommonActivity educational = startNext(friends.get(), CommonActivity.class).get();
        // A contact added under Friends is absent from Educational.
        assertNull(row(educational, R.id.name, "Peter"));

        ActivityController<CommonActivity> emergency = openRow(home, 1);
        assertEquals("Emergency", ((TextView) emergency.get().findViewById(R.id.text_title)).getText());
        addContact(emergency, "Dr On Call");
        assertNotNull(row(emergency.get(), R.id.name, "Dr On Call"));
        // An emergency contact does not appear under Family when Family is reopened from Home.
        assertNull(row(openRow(home, 3).get(), R.id.name, "Dr On Call"));
    }

    @Test
    public void onlyACareGiverMayEditOrDeleteContacts() {
        // With a user password set, the loop logs in once as USER and once with the initial
        // password, which LoginActivity maps to SYSTEM; neither login is CAREGIVER.
        settings().edit().putString("user_password", "me").commit();
        for (String password : new String[]{"me", "abc123"}) {
            Home home = logIn(password);
            ActivityController<CommonActivity> professionals = openRow(home, 2);
            // The names carry the password, so the second round's rows differ from the first
            // round's, which remain stored.
            addProfessional(professionals, "Dr Who " + password, "Paediatrician");
            ActivityController<CommonActivity> family = openRow(home, 3);
            addContact(family, "Cousin " + password);
            View[] controls = {
                    row(professionals.get(), R.id.txt_conname, "Dr Who " + password).findViewById(R.id.buttonEditContact),
                    row(professionals.get(), R.id.txt_conname, "Dr Who " + password).findViewById(R.id.buttonDeleteContact),
                    row(family.get(), R.id.name, "Cousin " + password).findViewById(R.id.buttonEditContact),
                    row(family.get(), R.id.name, "Cousin " + password).findViewById(R.id.buttonDeleteContact)};
            // Each of the four controls must show the refusal message and start no screen on
            // either list.
            for (View control : controls) {
                control.performClick();
                assertEquals("Please login as CareGiver", dialogMessage());
                answer(DialogInterface.BUTTON_POSITIVE);
                assertNull(shadowOf(professionals.get()).getNextStartedActivity());
                assertNull(shadowOf(family.get()).getNextStartedActivity());
            }
            // The contact is still listed after every refused delete.
            assertNotNull(row(family.get(), R.id.name, "Cousin " + password));
        }
    }
}
