/*
 * Lists the contacts of one category, read from the intent's "category" extra, and lets a
 * caregiver add, edit or delete them. The category string picks the path: "Healthprofessionals"
 * reads rows through CommonDAO into list_item_contact rows, and any other value reads through
 * EmployeeDAO into country_info rows. Both paths fill the same list view, and onResume rebuilds
 * its adapter each time the screen returns, so rows saved in the add and edit screens appear. The
 * edit and delete handlers take a view inside a list row, check the global user type first and go
 * on only for "CAREGIVER". Options menu items restart this screen with another category.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CommonActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate only on the health-professional path, and made again on each delete request;
     * used by displayHealthPros and by the delete callback's health branch.
     */
    private CommonDAO CDAO;
    /**
     * Set only when the category is not "Healthprofessionals", which is the only case in which the
     * delete callback's default branch and displayListView use it.
     */
    private EmployeeDAO EDAO;
    /**
     * Fixed in onCreate and read by every category switch below to pick the DAO, the row layout
     * and the menu, so it must be set before onResume and onCreateOptionsMenu run.
     */
    private String Category;
    /**
     * The list's current adapter; each refresh builds a new one after closing the old one's
     * cursor.
     */
    private SimpleCursorAdapter dataAdapter;
    /**
     * Row view, list position and row cursor saved by OnClickDelete, because the confirm callback
     * runs after the dialog is answered and must still reach the chosen row.
     */
    RelativeLayout rl;
    Cursor cursor;
    int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // The window title comes from the stored "user_name" setting, with "Sam" passed as the
        // default argument.
        setTitle(Utils.GetSetting(this,"user_name","Sam"));

        // All three footer views go to onClick, which dispatches on the view id.
        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);
        findViewById(R.id.textview_Exit).setOnClickListener(this);

        Category = "Family";

        try {
            Category = getIntent().getStringExtra("category");
        }catch(Exception exx){
            Category = "Family";
        }

        // The title first shows the raw category string; the health branch below replaces it with
        // a spaced label.
        TextView txv_Title = (TextView) findViewById(R.id.text_title);
        txv_Title.setText(Category);

        findViewById(R.id.buttonNew).setOnClickListener(this);


        // Only the exact string "Healthprofessionals" takes the CommonDAO path; every other value,
        // such as "Family" or "Friends", uses EmployeeDAO.
        switch(Category){
            case "Healthprofessionals":
                txv_Title.setText("Health Professionals");

                CDAO = new CommonDAO(this);
                displayHealthPros();
                break;
            default:
                EDAO = new EmployeeDAO(this);
                displayListView();
                break;
        }

    }

    /**
     * Queries this category's rows through CDAO and binds seven columns to the seven views of
     * list_item_contact. Columns and view ids are paired by index, so both arrays must keep the
     * same length and order.
     */
    private void displayHealthPros(){
        Cursor cursor = CDAO.getContactsCursor(Category);

        String[] columns = new String[] {
                CommonDBHelper.CON_NAME,
                CommonDBHelper.CON_PHONE1,
                CommonDBHelper.CON_PHONE2,
                CommonDBHelper.CON_ADDRESS,
                CommonDBHelper.CON_PROFESSION,
                CommonDBHelper.CON_COMMENT,
                CommonDBHelper.CON_PHOTOFILE
        };

        int[] to = new int[] {
                R.id.txt_conname,
                R.id.txt_phone1,
                R.id.txt_phone2,
                R.id.txtAddress,
                R.id.txtProfession,
                R.id.txtComments,
                R.id.txtEmail
        };


        // the adapter that this one replaces closes its cursor
        if (dataAdapter != null) dataAdapter.changeCursor(null);
        try{
            // Flags 0 registers no content observer and no auto-requery, so the list changes only
            // when this method runs again, as onResume and the delete callback do.
            dataAdapter = new SimpleCursorAdapter(this, R.layout.list_item_contact, cursor,columns,to,0);
        }catch(Exception ex){

        }

        ListView listView = (ListView) findViewById(R.id.listView1);

        // Setting the new adapter drops the list's old rows and views.
        listView.setAdapter(dataAdapter);
        // Item clicks are ignored; editing goes through the row's edit button
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                }

            });

    }


    /**
     * Opens ItemAddeditActivity in "UPDATE" mode for a health-professional row, passing every
     * field as a string extra; the row id is put in under both "ConId" and "conid".
     */
    private void EditCommonItem(String conid,String name, String phone1, String phone2,String address, String profession,String comments,String photofile,String email){
        Intent intent = new Intent(CommonActivity.this, ItemAddeditActivity.class);
        intent.putExtra("action", "UPDATE");
        intent.putExtra("ConId", conid);
        intent.putExtra("category", "Healthprofessionals");
        intent.putExtra("name", name);
        intent.putExtra("phone1", phone1);
        intent.putExtra("phone2", phone2);
        intent.putExtra("conid", conid);
        intent.putExtra("address", address);
        intent.putExtra("profession", profession);
        intent.putExtra("comment", comments);
        intent.putExtra("photofile", photofile);
        intent.putExtra("email", email);
        startActivity(intent);
    }
    /**
     * Same refresh as displayHealthPros for every other category: EDAO's cursor is wrapped in
     * NoIdCursorWrapper and four columns are bound, in index order, to the four views of
     * country_info.
     */
    private void displayListView() {
        Cursor cursor = EDAO.getContactsCursor(Category);


         // The desired columns to be bound
        NoIdCursorWrapper cw = new NoIdCursorWrapper(cursor, 0);
        String[] columns = new String[] {
                CommonDBHelper.CON_NAME,
                CommonDBHelper.CON_PHONE1,
                CommonDBHelper.CON_PHONE2,
                CommonDBHelper.CON_PHOTOFILE
        };

        // the XML defined views which the data will be bound to
        int[] to = new int[] {
                R.id.name,
                R.id.continent,
                R.id.region,
                R.id.email
        };

        // Closes the previous adapter's cursor before it is replaced, as displayHealthPros does.
        if (dataAdapter != null) dataAdapter.changeCursor(null);
        try{
            // create an adapter from the SimpleCursorAdapter
            dataAdapter = new SimpleCursorAdapter(this, R.layout.country_info, cw,columns,to,0);

        }catch(Exception ex){

        }


        ListView listView = (ListView) findViewById(R.id.listView1);



        listView.setAdapter(dataAdapter);
        // ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // ListView Clicked item value
                Cursor itemValue = (Cursor) parent.getItemAtPosition(position);

                itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_NAME));
                itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHONE1));
                itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHONE2));
                itemValue.getString(itemValue.getColumnIndexOrThrow("id"));
                itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHOTOFILE));
            }

        });

    }

/**
 * Health professionals are added in ItemAddeditActivity and every other category in ContactAdd;
 * both screens get "action" set to "ADD" and the category string.
 */
private void AddNewContact(String catname){
    switch(catname){
        case "Healthprofessionals":
            Intent intent = new Intent(CommonActivity.this, ItemAddeditActivity.class);
            intent.putExtra("action", "ADD");
            intent.putExtra("category", catname);
            startActivity(intent);
            break;
        default:
            Intent intent1 = new Intent(CommonActivity.this, ContactAdd.class);
            intent1.putExtra("action", "ADD");
            intent1.putExtra("category", catname);
            startActivity(intent1);
            break;
    }

}


    /**
     * Only "CAREGIVER" opens ContactAdd in "UPDATE" mode; "USER" and any other type string get the
     * same login prompt.
     */
    private void EditContact(String conid,String name, String phone1, String phone2,String eMail){
        String usertype = Globals.getInstance().getUserType();
        switch(usertype){
            case "USER":
                ShowMessageDialog("Please login as CareGiver");
                break;
            case "CAREGIVER":
                Intent intent = new Intent(CommonActivity.this, ContactAdd.class);
                intent.putExtra("action", "UPDATE");
                intent.putExtra("name", name);
                intent.putExtra("phone1", phone1);
                intent.putExtra("phone2", phone2);
                intent.putExtra("conid", conid);
                intent.putExtra("eMail", eMail);
                startActivity(intent);
                break;
            default:
                ShowMessageDialog("Please login as CareGiver");
                break;
        }
    }

    /**
     * Not cancelable, so the dialog closes only through its single button.
     */
    public void ShowMessageDialog(String Message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(Message);
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * The health-professional list gets no menu_common items, so it has no category switcher;
     * every other category does. Returning true lets the menu show in both cases.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        switch(Category){
            case "Healthprofessionals":
                break;
            default:
                getMenuInflater().inflate(R.menu.menu_common, menu);
                break;
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings is consumed with no action.
        if (id == R.id.action_settings) {

            return true;

        }

        switch (item.getItemId()) {
            case R.id.action_FamilyContacts:
                // Each category item starts a new CommonActivity with the new category and
                // finishes this one, so switching categories replaces the screen instead of
                // stacking copies.
                Intent intent = new Intent(CommonActivity.this,CommonActivity.class);
                intent.putExtra("category", "Family");
                startActivity(intent);
                finish();
                return true;
            case R.id.action_FriendsContacts:
                Intent intent2 = new Intent(CommonActivity.this,CommonActivity.class);
                intent2.putExtra("category", "Friends");
                startActivity(intent2);
                finish();
                return true;
            case R.id.action_EducationalContacts:
                Intent intent3 = new Intent(CommonActivity.this,CommonActivity.class);
                intent3.putExtra("category", "Educational");
                startActivity(intent3);
                finish();
                return true;
            // The Up button opens Home and closes this list.
            case android.R.id.home:
                startActivity(new Intent(this, Home.class));

                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * v's parent must be the row's RelativeLayout; getPositionForView turns it into a list
     * position, and the item there is the adapter's cursor moved to that row.
     * getColumnIndexOrThrow throws if the bound cursor lacks any of the eight columns read here.
     */
    public void OnClickEdit(View v) {
        String UserType = Globals.getInstance().getUserType();
        switch(UserType){
            case "USER":
                ShowMessageDialog("Please login as CareGiver");
                break;
            case "CAREGIVER":
                //find parent View from button reference
                RelativeLayout vwParentRow = (RelativeLayout)v.getParent();
                ListView lv =(ListView)findViewById(R.id.listView1);//your list view
                int position = lv.getPositionForView(vwParentRow);
                Cursor itemValue = (Cursor) lv.getItemAtPosition(position);
                String name = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_NAME));
                String phone1 = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHONE1));
                String phone2 = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHONE2));
                String email = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHOTOFILE));
                String conid = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.ID_COLUMN));
                String address = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_ADDRESS));
                String profession = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PROFESSION));
                String comment = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_COMMENT));
                EditCommonItem(conid, name, phone1, phone2, address, profession, comment, " ",email);
                break;
            default:
                ShowMessageDialog("Please login as CareGiver");
                break;
        }
    }

    /**
     * Saves the tapped row's cursor in fields, then asks for confirmation. The row id is read only
     * when Yes is pressed, and the list is then rebuilt through the category's DAO.
     */
    public void OnClickDelete(View v) {
        String UserType = Globals.getInstance().getUserType();
        switch(UserType){
            case "USER":
                ShowMessageDialog("Please login as CareGiver");
                break;
            case "CAREGIVER":
                // A new CommonDAO on each request still shares the one helper from
                // CommonDBHelper.getHelper, and so the same open database.
                CDAO = new CommonDAO(this);


                rl = (RelativeLayout)v.getParent();
                final ListView lv =(ListView)findViewById(R.id.listView1);//your list view
                position = lv.getPositionForView(rl);
                // The adapter's cursor moved to that row; it is kept in a field because the Yes
                // callback runs later.
                cursor = (Cursor) lv.getItemAtPosition(position);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.dialog_delete_record);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String conid = cursor.getString(cursor.getColumnIndexOrThrow(CommonDBHelper.ID_COLUMN));
                        // Deletes through the DAO that matches the current category, then rebuilds
                        // the list so the removed row goes away and the old cursor is closed.
                        switch(Category){
                            case "Healthprofessionals":
                                CDAO.delete(conid);
                                displayHealthPros();
                                break;
                            default:
                                EDAO.delete(conid);
                                displayListView();
                                break;
                        }


                        Toast.makeText(getApplicationContext(), "Record deleted successfully ", Toast.LENGTH_SHORT).show();


                    }
                });
                // No closes the dialog and leaves the row in place.
                builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

                break;
            default:
                ShowMessageDialog("Please login as CareGiver");
                break;
        }
    }

    /**
     * Edit handler for country_info rows: finds the row the same way OnClickEdit does, reads the
     * name, the phones, "id" and photofile, and hands them to EditContact, which checks the user
     * type again.
     */
    public void OnClickEditCountry(View v) {
        String UserType = Globals.getInstance().getUserType();
        switch(UserType){
            case "USER":
                ShowMessageDialog("Please login as CareGiver");
                break;
            case "CAREGIVER":
                //find parent View from button reference
                RelativeLayout vwParentRow = (RelativeLayout)v.getParent();
                ListView lv =(ListView)findViewById(R.id.listView1);//your list view
                int position = lv.getPositionForView(vwParentRow);

                Cursor itemValue = (Cursor) lv.getItemAtPosition(position);
                String name = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_NAME));
                String phone1 = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHONE1));
                String phone2 = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHONE2));
                String conid = itemValue.getString(itemValue.getColumnIndexOrThrow("id"));
                String photofile = itemValue.getString(itemValue.getColumnIndexOrThrow(CommonDBHelper.CON_PHOTOFILE));

                EditContact(conid, name, phone1, phone2,photofile);
                break;
            default:
                ShowMessageDialog("Please login as CareGiver");
                break;
        }
    }
    /**
     * The FAQ and user guide links finish this screen after calling Utils; Exit only shows a
     * confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.buttonNew:
                AddNewContact(Category);
                break;
            case R.id.textview_footer2:
                Utils.ShowFAQ(this);
                finish();
                break;
            case R.id.textview_footer:
                Utils.ShowUserGuide(this);
                finish();
                break;
            case R.id.textview_Exit:
                ShowQuitDialog();
                break;
            default:
                break;
        }

    }



    /**
     * Rebuilds the list each time the screen returns, so changes made in ItemAddeditActivity or
     * ContactAdd appear without a content observer. On first start this runs after onCreate has
     * already built the list once.
     */
    @Override
    public void onResume() {
       switch(Category){
           case "Healthprofessionals":
                displayHealthPros();
               break;
           default:
               displayListView();
               break;

       }
        super.onResume();
    }



    @Override
    public void onRestart()

    {
        super.onRestart();
    }
    @Override

    public void onStart() {
        super.onStart();
    }


    /**
     * On Yes, starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities
     * above an existing LoginActivity in the task, then ends the process with System.exit(0). No
     * only closes the dialog.
     */
    public void ShowQuitDialog() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        /** Tells LoginActivity that the app is being exited */
        intent.putExtra("ExitApp", true);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setCancelable(false);
        alertDialog.setMessage("Exit 'About Me' Now?");
        alertDialog.setPositiveButton(
                android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(intent);
                        System.exit(0);
                    }
                });
        alertDialog.setNegativeButton(
                android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog myDialog = alertDialog.create();
        myDialog.show();
    }
}
