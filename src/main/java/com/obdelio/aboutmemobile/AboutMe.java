/*
 * Shows the user's stored name as the title and lists the fixed headings from AboutMeData in a
 * vertical RecyclerView. onCreate builds one AboutMeItem per heading and hands the list to
 * AboutMeRecyclerAdapter. The adapter attaches the static mViewOnClickListener to each row it
 * creates, so that listener is assigned before the adapter is set. A row tap opens ActivityCards
 * with the row's position and heading. Footer and menu taps open the guide or FAQ, or the quit
 * dialog, which starts LoginActivity and then ends the process.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class AboutMe extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so the inner row listener can turn a tapped row view back into its position.
     */
    private static RecyclerView mRecyclerView;
    private static RecyclerView.Adapter mRecyclerViewAdapter;
    private RecyclerView.LayoutManager mRecyclerViewLayoutManager;
    private static ArrayList<AboutMeItem> AboutMeItems;
    /**
     * Static so AboutMeRecyclerAdapter can read it without a reference to this activity; it is
     * read each time a row view is created.
     */
    public static View.OnClickListener mViewOnClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_me);

        // Title comes from the "user_name" setting, falling back to "Alex" when it is not stored.
        String MainName = Utils.GetSetting(this, "user_name", "Alex");
        setTitle(MainName);

        (findViewById(R.id.textview_footer2)).setOnClickListener(this);
        (findViewById(R.id.textview_footer)).setOnClickListener(this);
        (findViewById(R.id.textview_Exit)).setOnClickListener(this);


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_aboutme);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Assigned before setAdapter below, so the first rows the adapter creates already get this
        // listener.
        mViewOnClickListener = new MainRecyclerViewOnClickListener(this);

        // A fresh list on every onCreate replaces any list kept in the static field.
        AboutMeItems = new ArrayList<AboutMeItem>();

        // The loop runs over ItemId but indexes ItemName, so both arrays must have the same length
        // (8 each).
        for (int i = 0; i < AboutMeData.ItemId.length; i++) {
            AboutMeItems.add(new AboutMeItem(AboutMeData.ItemName[i]));
        }

        mRecyclerViewAdapter = new AboutMeRecyclerAdapter(AboutMeItems);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about_me, menu);

        // Re-reads the setting when the menu is built, so the title shows the value stored at that
        // time.
        String MainName = Utils.GetSetting(this, "user_name", "Alex");
        setTitle(MainName);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        switch (item.getItemId()) {
            // The action-bar home button starts Home and finishes this activity, so it is not left
            // behind Home in the back stack.
            case android.R.id.home:
                Intent i = new Intent(this, Home.class);
                startActivity(i);
                finish();
                return true;

            case R.id.UserGuide:
                Utils.ShowUserGuide(this);
                break;


            case R.id.Exit:
                ShowQuitDialog();
                break;

            case R.id.textview_footer:
                Toast.makeText(this, "Screen Under Development", Toast.LENGTH_LONG).show();
                break;
            case R.id.textview_footer2:
                Toast.makeText(this, "Screen Under Development", Toast.LENGTH_LONG).show();
                break;

        }
        // Cases that break, rather than return, still reach the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Each footer link opens its screen and then finishes this activity.
            case R.id.textview_footer:
                Utils.ShowUserGuide(this);
                finish();
                break;

            case R.id.textview_footer2:
                Utils.ShowFAQ(this);
                finish();
                break;

            // Exit does not finish here; the dialog's buttons decide.
            case R.id.textview_Exit:
                ShowQuitDialog();
                break;

        }

    }

    public void ShowQuitDialog() {

        final Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP makes an existing LoginActivity in the task come to the front, with activities
        // above it removed, and the extra marks the request with ExitApp set to true.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExitApp", true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so Back or a tap outside cannot dismiss it; only the two buttons close
        // it.
        builder.setCancelable(false);

        builder.setMessage("Exit 'About Me' Now?");

        builder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        startActivity(intent);
                        // The process is ended right after LoginActivity is started.
                        System.exit(0);

                    }
                });

        builder.setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No leaves the user on this screen.
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    private class MainRecyclerViewOnClickListener implements View.OnClickListener {

        private final Context context;

        private MainRecyclerViewOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            // The child position equals the ItemName index, because the list was built from that
            // array in the same order.
            int selectedItemPosition = mRecyclerView.getChildPosition(v);
            final Intent intent = new Intent(AboutMe.this, com.obdelio.aboutmemobile.ActivityCards.class);

            // Tapping the third row gives position 2, so both extras carry "What people like &
            // admire about me".
            intent.putExtra("cards_main_id", selectedItemPosition);
            intent.putExtra("ItemName", AboutMeData.ItemName[selectedItemPosition]);


            intent.putExtra("main_text", AboutMeData.ItemName[selectedItemPosition]);


            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }
}
