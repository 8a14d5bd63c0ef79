/*
 * Shows the cards for one category in a list and lets the user add, edit, open and delete them.
 * The category id and title arrive as the cards_main_id and main_text extras. The title "Health
 * Professionals" switches loading to contact cards, and every other title loads cards by id.
 * onResume rebuilds the list and adapter with initUI and then refills them with updateUI, so each
 * return to the screen, including from the edit screen, shows current database contents. Row
 * actions arrive through a long press plus the context menu, through adapter icon callbacks, and
 * through a delete handler given the row's view; deletes are confirmed in a dialog and followed by
 * a reload.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the click, long-click, database-error and adapter-icon listener for its own views, so
 * every callback lands here and works on mResultList.
 */
public class ActivityCards extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, HelperDb.IDbErrorListener, CustomCardsAdapter.IAdapterViewClickListener, CardAdapter_Contact.IAdapterViewClickListener {

    /**
     * Category id from the cards_main_id extra, -1 when absent; passed to readCards and forwarded
     * to the edit screen.
     */
    private int mMainId;

    /**
     * Rows shown by mAdapter, each a map keyed by names such as card_id, cards_text, cards_image
     * and cards_document; list view positions index straight into it.
     */
    private ArrayList<Map<String, String>> mResultList;
    private ListView mListView;
    private String mMainText;
    private CustomCardsAdapter mAdapter;
    /**
     * Row last long-pressed; -1 means none yet, and the context menu then does nothing.
     */
    private int mCurrentPosition = -1;
    /**
     * Item ids added to the context menu and matched again in onContextItemSelected.
     */
    private final static int MENU_EDIT = 1;
    private final static int MENU_DELETE = 2;
    private CardAdapter_Contact conAdapter;
    private String HideHeader;
    private ArrayList<Map<String, String>> conResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_cards);

        // Falls back to "Sam" when no user_name setting is stored.
        String username = Utils.GetSetting(this, "user_name", "Sam");
        setTitle(username);

        Intent intent = getIntent();
        mMainId = intent.getIntExtra("cards_main_id", -1);
        mMainText = intent.getStringExtra("main_text");
        HideHeader = intent.getStringExtra("HideHeader");
        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);
        findViewById(R.id.textview_Exit).setOnClickListener(this);

        initUI();
    }

    /**
     * Resets the header text and list styling and builds a fresh empty list and adapter. It runs
     * from onCreate and again from each onResume, so mResultList is replaced every time and has to
     * be filled by updateUI afterwards.
     */
    private void initUI(){
        ((TextView)findViewById(R.id.text_heder)).setText(mMainText);
        ((TextView)findViewById(R.id.text_heder)).setText("This Is Me");

        ((TextView)findViewById(R.id.textview_heder)).setText(mMainText);

        // listview
        mListView = (ListView)findViewById(R.id.listView);
        // getDrawable with a theme argument exists only from Lollipop on; older versions take the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mListView.setDivider(getResources().getDrawable(android.R.color.transparent, null));
        } else {
            mListView.setDivider(getResources().getDrawable(android.R.color.transparent));
        }

        // Registering the list makes a long press open the Edit/Delete context menu, after
        // onItemLongClick has recorded which row it was.
        registerForContextMenu(mListView);
        mListView.setOnItemLongClickListener(this);

        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);

        // Local flag, separate from the HideHeader field: 0 for "Health Professionals", -1
        // otherwise. mMainText must be non-null here, since a switch on a null String throws
        // NullPointerException.
        int HideHeader = -1;
        switch (mMainText) {
            case "Health Professionals":
                ((TextView)findViewById(R.id.text_heder)).setVisibility(View.GONE);
                HideHeader = 0;
                break;
        }
        // Both branches build the same list and adapter; only the header visibility set above
        // differs between categories.
        switch (HideHeader) {
            case 0:
                // screen 1 view
                mResultList = new ArrayList<Map<String, String>>();
                mAdapter = new CustomCardsAdapter(this, mResultList, this);
                mListView.setAdapter(mAdapter);

                break;
            default:
                // screen 2 view
                mResultList = new ArrayList<Map<String, String>>();
                mAdapter = new CustomCardsAdapter(this, mResultList, this);
                mListView.setAdapter(mAdapter);

                break;
        }

        findViewById(R.id.buttonNew).setOnClickListener(this);

    }
    /**
     * Refills mResultList in place, so mAdapter, which holds that same list, shows the new rows
     * after notifyDataSetChanged. Contact cards are read for "Health Professionals" and cards for
     * mMainId otherwise. A false return shows the database error toast, but the adapter is still
     * notified so whatever rows were read are displayed.
     */
    public void updateUI() {
        mResultList.clear();

        int i = -1;
        switch (mMainText) {
            case "Health Professionals":
                i = 0;
                break;
        }
        switch (i) {
            case 0:
                // This HelperDb gets no error listener, so a failed read surfaces only through the
                // boolean result.
                if (!new HelperDb(this, null).readContactsCards("cateory", mResultList)) {
                    onDBErrorEvent();
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                if (!new HelperDb(this, null).readCards(mMainId, mResultList)) {
                    onDBErrorEvent();
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Add Edit/Delete menu options to context menu
        menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, R.string.menu_edit);
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.menu_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns false without acting when no row has been long-pressed.
        if (mCurrentPosition == -1)
            return false;
        switch (item.getItemId()) {
            case MENU_EDIT:
                openEditActivityForEdit(mCurrentPosition);
                break;
            case MENU_DELETE:
                deleteRecord(mCurrentPosition);
                break;
        }
        return super.onContextItemSelected(item);

    }

    /**
     * Asks for confirmation before deleting the card at the given position; the card_id is read
     * from mResultList only when Yes is pressed, and the list is then reloaded. Being
     * non-cancelable, the dialog closes only through its buttons.
     */
    private void deleteRecord(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_delete_record);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_yes, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                // card_id is held as a string, so it is parsed to a long here; a missing or
                // non-numeric id makes parseLong throw.
                new HelperDb(ActivityCards.this, ActivityCards.this).deleteCardRecord(Long.parseLong(mResultList.get(position).get("card_id")));
                        updateUI();
                    }
                });

        builder.setNegativeButton(R.string.dialog_no, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }




    /**
     * initUI must come before updateUI: initUI swaps in a new empty list and adapter, so filling
     * first would leave the screen empty.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initUI();
        updateUI();
    }

    /**
     * Starts the edit screen with card_id -1 in place of an existing id, along with the category
     * id and title.
     */
    private void openEditActivityForNew() {
        // open edit activity
        Intent intent = new Intent(this, ActivityEdit.class);
        intent.putExtra("cards_main_id", mMainId);
        intent.putExtra("card_id", -1);
        intent.putExtra("main_text", mMainText);
        startActivity(intent);
    }

    /**
     * Passes the row's id, text, image and document path so the edit screen starts from the
     * existing card.
     */
    private void openEditActivityForEdit(int position) {
        // open edit activity
        Intent intent = new Intent(this, ActivityEdit.class);

        intent.putExtra("main_text", mMainText);
        intent.putExtra("cards_main_id", mMainId);
        // Parsed with Integer.parseInt, unlike the long parse in deleteRecord, so an id beyond int
        // range throws here.
        intent.putExtra("card_id", Integer.parseInt(mResultList.get(position).get("card_id")));
        intent.putExtra("cards_text", mResultList.get(position).get("cards_text"));
        intent.putExtra("cards_image", mResultList.get(position).get("cards_image"));
        intent.putExtra("cards_document", mResultList.get(position).get("cards_document"));
        startActivity(intent);
        // This reload runs right after the launch, before anything is saved; the reload that shows
        // the edit comes from onResume on return.
        updateUI();
    }

    /* OnClickDelete */
    RelativeLayout rl;
    /**
     * Shared with OnClickDelete: the row layout and list position of the last delete tap.
     */
    int position;

    /**
     * Public handler taking a View, the shape an onClick layout attribute calls. It expects the
     * tapped view to sit directly inside the row's RelativeLayout, finds that row's list position,
     * and reads the card id before the dialog opens, so the id deleted is the one tapped even if
     * the list is reloaded in between.
     */
    public void OnClickDelete(View v) {
        rl = (RelativeLayout) v.getParent();
        position = ((ListView) findViewById(R.id.listView)).getPositionForView(rl);
        final int cardid = Integer.parseInt(mResultList.get(position).get("card_id"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_delete_record);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
            // Delete current record

                        HelperDb dbH = new HelperDb(ActivityCards.this, ActivityCards.this);
                        // Exceptions from the delete become an error toast rather than
                        // propagating, and the list is reloaded in both outcomes.
                        try {
                            dbH.deleteCardRecord(cardid);
                            Toast.makeText(getApplicationContext(), "Record deleted successfully ", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Error:  " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        //then refresh the list, as this screen loads it
                        updateUI();
                    }
                });

        builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /* remembers the long-pressed row for the context menu */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so the registered context menu still
        // opens.
        mCurrentPosition = position;
        return false;
    }

    @Override
    public void onDBErrorEvent() {
        // Reached from HelperDb instances built with this activity as listener, and directly from
        // updateUI on a false read.
        Toast.makeText(this, getResources().getString(R.string.error_db), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdapterViewClick(int viewId, int position) {
        switch (viewId) {
            case R.id.imageEdit:
                openEditActivityForEdit(position);
                break;
            case R.id.imageDocument:
                String doc = mResultList.get(position).get("cards_document");
                if (doc == null)
                    return;
                if (!Utils.openFileByIntent(this, doc)) {
                    Toast.makeText(this, getResources().getString(R.string.error_file_type), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imageImage:
                String img = mResultList.get(position).get("cards_image");
                if (img == null)
                    return;
                if (!Utils.openFileByIntent(this, img)) {
                    Toast.makeText(this, getResources().getString(R.string.error_file_type), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
               // The home button starts Home as a new activity instead of finishing this one.
               Intent about = new Intent(this, Home.class);
                startActivity(about);
                return true;
            case R.id.action_Important:
                // Each menu entry reopens this screen with an index from 0 to 7 as cards_main_id
                // and the ItemName entry at that same index as main_text, so the two have to stay
                // in step.
                Intent action_Important = new Intent(this, ActivityCards.class);
                action_Important.putExtra("cards_main_id", 0);
                action_Important.putExtra("ItemName", AboutMeData.ItemName[0]);
                action_Important.putExtra("main_text", AboutMeData.ItemName[0]);
                startActivity(action_Important);
                return true;
            case R.id.action_work:
                Intent action_work = new Intent(this, ActivityCards.class);
                action_work.putExtra("cards_main_id", 1);
                action_work.putExtra("ItemName", AboutMeData.ItemName[1]);
                action_work.putExtra("main_text", AboutMeData.ItemName[1]);
                startActivity(action_work);
                return true;
            case R.id.action_LikeAboutMe:
                Intent action_LikeAboutMe = new Intent(this, ActivityCards.class);
                action_LikeAboutMe.putExtra("cards_main_id", 2);
                action_LikeAboutMe.putExtra("ItemName", AboutMeData.ItemName[2]);
                action_LikeAboutMe.putExtra("main_text", AboutMeData.ItemName[2]);
                startActivity(action_LikeAboutMe);
                return true;
            case R.id.action_ThingsHelpMe:
                Intent ThingsHelpMe = new Intent(this, ActivityCards.class);
                ThingsHelpMe.putExtra("cards_main_id", 3);
                ThingsHelpMe.putExtra("ItemName", AboutMeData.ItemName[3]);
                ThingsHelpMe.putExtra("main_text", AboutMeData.ItemName[3]);
                startActivity(ThingsHelpMe);
                return true;
            case R.id.action_HowToSupport:
                Intent action_HowToSupport = new Intent(this, ActivityCards.class);
                action_HowToSupport.putExtra("cards_main_id", 4);
                action_HowToSupport.putExtra("ItemName", AboutMeData.ItemName[4]);
                action_HowToSupport.putExtra("main_text", AboutMeData.ItemName[4]);
                startActivity(action_HowToSupport);
                return true;
            case R.id.action_ThinbgsILike:
                Intent action_ThinbgsILike = new Intent(this, ActivityCards.class);
                action_ThinbgsILike.putExtra("cards_main_id", 5);
                action_ThinbgsILike.putExtra("ItemName", AboutMeData.ItemName[5]);
                action_ThinbgsILike.putExtra("main_text", AboutMeData.ItemName[5]);
                startActivity(action_ThinbgsILike);
                return true;
            case R.id.action_Communicate:
                Intent action_Communicate = new Intent(this, ActivityCards.class);
                action_Communicate.putExtra("cards_main_id", 6);
                action_Communicate.putExtra("ItemName", AboutMeData.ItemName[6]);
                action_Communicate.putExtra("main_text", AboutMeData.ItemName[6]);
                startActivity(action_Communicate);
                return true;
            case R.id.action_DontLike:
                Intent action_DontLike = new Intent(this, ActivityCards.class);
                action_DontLike.putExtra("cards_main_id", 7);
                action_DontLike.putExtra("ItemName", AboutMeData.ItemName[7]);
                action_DontLike.putExtra("main_text", AboutMeData.ItemName[7]);
                startActivity(action_DontLike);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Returning true lets the inflated menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_cards, menu);

        return true;
    }
    @Override
    public void onClick(View view) {
        // Dispatches the footer links, the exit link and the new-card button; other view ids are
        // ignored.
        switch (view.getId()) {
            case R.id.textview_footer:
                Utils.ShowUserGuide(this);
                break;
            case R.id.textview_footer2:
                Utils.ShowFAQ(this);
                break;
            case R.id.textview_Exit:
                ShowQuitDialog();
                break;
            case R.id.buttonNew:
                openEditActivityForNew();
                break;
        }
    }
    /**
     * After a confirmed exit, starts LoginActivity with CLEAR_TOP and the ExitApp extra and then
     * ends the process at once with System.exit(0). The dialog can only be closed through its
     * buttons.
     */
    public void ShowQuitDialog() {
        final Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExitApp", true);



        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Exit 'About Me' Now?");

        builder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {


                        startActivity(intent);
                        System.exit(0);
                    }
                }
        );
        builder.setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Shows the given message with a single button that finishes this activity and ends the
     * process; it can't be dismissed any other way.
     */
    public void ShowMessageDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCards.this.finish();
                        System.exit(0);
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }
}
