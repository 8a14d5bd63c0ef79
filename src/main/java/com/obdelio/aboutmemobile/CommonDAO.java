/*
 * Reads and writes the contact table on the shared writable database that CommonDBDAO opens.
 * Inserts and updates build a ContentValues map keyed by CommonDBHelper column names; updates and
 * deletes match one row through the "_id =?" clause, with the id passed as a bound argument.
 * getContactsCursor returns a live Cursor for list adapters, which the caller must close, while
 * the list-returning methods build objects row by row and close their own cursor.
 */
package com.obdelio.aboutmemobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CommonDAO extends CommonDBDAO {

    /**
     * Where clause for single-row updates and deletes; its one ? takes the id as text.
     */
    private final static String WHERE_ID_EQUALS = CommonDBHelper.ID_COLUMN
            + " =?";
    /**
     * Parses dob text in year-month-day form into a Date; text in any other form throws
     * ParseException, which callers turn into a null date.
     */
    private final static SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);

    public CommonDAO(Context context) {
        super(context);
    }

    /**
     * Today's date as yyyy-MM-dd text in the device's default time zone, written to the
     * update-date column.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return df.format(c.getTime());
    }


    /**
     * Inserts one Contact and returns the new row id, or -1 when the insert fails. _id is left
     * out, so SQLite assigns the next id for the INTEGER PRIMARY KEY.
     */
    public long save(Contact contact) {
        ContentValues values = new ContentValues();

        values.put(CommonDBHelper.CON_NAME, contact.getName());
        values.put(CommonDBHelper.CON_ADDRESS, contact.getAddress());
        values.put(CommonDBHelper.CON_PHONE1, contact.getPhone1());
        values.put(CommonDBHelper.CON_PHONE2, contact.getPhone2());
        values.put(CommonDBHelper.CON_PROFESSION, contact.getProfession());
        values.put(CommonDBHelper.CON_COMMENT, contact.getComments());
        values.put(CommonDBHelper.CON_CATEGORY, contact.getCategory());
        values.put(CommonDBHelper.CON_PHOTOFILE, contact.getPhotofile());

        return database.insert(CommonDBHelper.CONTACTS_TABLE, null, values);
    }

    /**
     * The same insert built from separate strings. The category is stored exactly as given, so a
     * list shows the row only when getContactsCursor is called with that exact string.
     */
    public long SaveContact(String cat,String name, String phone1, String phone2, String address,
                            String profession,String comments,String photofile,String email) {
        ContentValues values = new ContentValues();

        values.put(CommonDBHelper.CON_NAME, name);
        values.put(CommonDBHelper.CON_PROFESSION, profession);
        values.put(CommonDBHelper.CON_ADDRESS, address);
        values.put(CommonDBHelper.CON_PHONE1, phone1);
        values.put(CommonDBHelper.CON_PHONE2, phone2);
        values.put(CommonDBHelper.CON_COMMENT, comments);
        values.put(CommonDBHelper.CON_CATEGORY, cat);
        values.put(CommonDBHelper.CON_PHOTOFILE, email);

        return database.insert(CommonDBHelper.CONTACTS_TABLE, null, values);
    }

    /**
     * Rewrites the editable columns of the row whose _id equals id and stamps upddate with today's
     * date; the category column is left unchanged. Returns the number of rows changed, 0 when no
     * row has that id.
     */
    public long UpdateContact(String id,String name, String phone1,
                                String phone2,String address,String profession,String comments,String photofile,String email) {
        ContentValues values = new ContentValues();

        values.put(CommonDBHelper.CON_NAME, name);
        values.put(CommonDBHelper.REC_UPDATE_DATE_COLUMN, getCurrentDate());

        values.put(CommonDBHelper.CON_PHONE1, phone1);
        values.put(CommonDBHelper.CON_PHONE2, phone2);
        values.put(CommonDBHelper.CON_PROFESSION, profession);
        values.put(CommonDBHelper.CON_COMMENT, comments);
        values.put(CommonDBHelper.CON_ADDRESS, address);
        values.put(CommonDBHelper.CON_PHOTOFILE, email);

        // Which row to update, based on the ID
        long result = database.update(CommonDBHelper.CONTACTS_TABLE, values,
                WHERE_ID_EQUALS,
                new String[] {id});
        Log.d("Update Result:", "=" + result);
        return result;
    }

    /**
     * Deletes by the contact's numeric id, turned into text for the bound argument; returns 0 or
     * 1, since _id is the primary key.
     */
    public int delete(Contact contact) {
        return database.delete(CommonDBHelper.CONTACTS_TABLE,
                WHERE_ID_EQUALS,
                new String[] {contact.getId() + ""});
    }

    /**
     * Takes the id as text, as the list screen reads it from the cursor.
     */
    public int delete(String empid) {
        return database.delete(CommonDBHelper.CONTACTS_TABLE,
                WHERE_ID_EQUALS,
                new String[] {empid});
    }
    public ArrayList<Employee> getEmployees() {
        ArrayList<Employee> employees = new ArrayList<Employee>();

        Cursor cursor = database.query(CommonDBHelper.CONTACTS_TABLE,
                new String[] { "id", "name", "dob", "salary" },
                CommonDBHelper.CON_CATEGORY + " = " + "'" + CommonDBHelper.CATEGORY_EMPLOYEE + "'" , null, null, null, null);



        while(cursor.moveToNext()) {
            Employee employee = new Employee();

            employee.setId(cursor.getInt(0));

            employee.setName(cursor.getString(1));
            try {
                employee.setDateOfBirth(formatter.parse(cursor.getString(2)));
            } catch (ParseException e) {
                employee.setDateOfBirth(null);
            }
            employee.setSalary(cursor.getDouble(3));

            employees.add(employee);
        }
        cursor.close();
        return employees;
    }

    /**
     * The projection starts with _id, which SimpleCursorAdapter requires, and holds every column
     * that the list row and its edit button read. String.valueOf turns a null category into
     * "null", so the result is an empty cursor rather than an exception.
     */
    public Cursor getContactsCursor(String category) {
        return database.query(CommonDBHelper.CONTACTS_TABLE,
                new String[] { CommonDBHelper.ID_COLUMN, CommonDBHelper.CON_NAME,
                        CommonDBHelper.CON_PHONE1,CommonDBHelper.CON_PHONE2,
                        CommonDBHelper.CON_ADDRESS,CommonDBHelper.CON_PROFESSION,
                        CommonDBHelper.CON_COMMENT,CommonDBHelper.CON_PHOTOFILE
                },
                CommonDBHelper.CON_CATEGORY + " = ?", new String[] {String.valueOf(category)}, null, null, null);
    }

    public ArrayList<Employee> getContacts(String category) {
        ArrayList<Employee> contacts = new ArrayList<Employee>();

        Cursor cursor = database.query(CommonDBHelper.CONTACTS_TABLE,
                new String[] { "id", CommonDBHelper.CON_NAME,
                                CommonDBHelper.CON_PHONE1,CommonDBHelper.CON_PHONE2,
                                CommonDBHelper.CON_PHOTOFILE
                        },
                CommonDBHelper.CON_CATEGORY + " = ?", new String[] {String.valueOf(category)}, null, null, null);

        while(cursor.moveToNext()) {
            Employee contact = new Employee();

            contact.setId(cursor.getInt(0));

            contact.setName(cursor.getString(1));
            contact.setPhone1(cursor.getString(2));
            contact.setPhone2(cursor.getString(3));
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }


    public Employee getEmployee(long empid) {
        Cursor cursor = database.rawQuery(
                "SELECT * FROM " + CommonDBHelper.CONTACTS_TABLE
                        + " WHERE id = ?",
                new String[] {empid + ""});

        Employee employee = null;
        if(cursor.moveToNext()) {
            employee = new Employee();

            employee.setId(cursor.getInt(0));

            employee.setName(cursor.getString(1));
            try {
                employee.setDateOfBirth(formatter.parse(cursor.getString(2)));
            } catch (ParseException e) {
                employee.setDateOfBirth(null);
            }
            employee.setSalary(cursor.getDouble(3));
        }
        cursor.close();
        return employee;
    }
}
