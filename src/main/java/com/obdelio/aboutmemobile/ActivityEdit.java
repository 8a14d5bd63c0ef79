/*
 * Screen for adding a new card or editing an existing one; an intent "card_id" of -1 (or none)
 * means add mode. onCreate builds the views first, then reads the intent into the id and
 * attachment-path fields. Gallery and camera results arrive in onActivityResult, and file-chooser
 * results in onFileChoose; each sets the image or document path and calls updateUI to redraw. Save
 * writes through HelperDb, inserting when the card id is -1 and updating otherwise, and database
 * failures come back through onDBErrorEvent. The pending camera path survives activity recreation
 * through the saved-instance bundle.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdelio.aboutmemobile.permissions.AppPermissions;

import java.io.File;
import java.util.Date;

/**
 * The activity is its own click listener, database error listener and file-chooser callback, so
 * every one of these results lands back in its fields.
 */
public class ActivityEdit extends AppCompatActivity
        implements View.OnClickListener, HelperDb.IDbErrorListener, HelperFileSelect.IDialogEvent {

    /**********************************************************************************************/
    // Settings part
    private static final int GALLERY_INTENT_KEY = 10;
    /**
     * Request codes given to startActivityForResult; onActivityResult switches on them to tell a
     * gallery pick from a camera shot.
     */
    private static final int CAMERA_INTENT_KEY = 11;
    /**
     * Bundle key that keeps the pending camera path across recreation.
     */
    private static final String NEW_PHOTO_INSTANCE = "new_photo";

    /**********************************************************************************************/
    // UI part
    private EditText mEditText;
    ImageView mImageImage;
    ImageView mImageImageDelete;
    ImageView mImageDocument;
    ImageView mImageDocumentDelete;
    TextView mTextImage;
    TextView mTextDocument;

    /**********************************************************************************************/
    // Tech part
    private int mMainId;
    /**
     * Stays -1 for a new card; onClick, onDeleteButton and onSaveButton branch on that value.
     */
    private int mCardId;
    /**
     * Null means no image is attached; updateUI then hides the image controls.
     */
    private String mImageFileName = null;
    /**
     * Path the camera was asked to write to. It is copied into mImageFileName only when the camera
     * returns RESULT_OK.
     */
    private String mNewImageFileName;
    private String mDocumentFileName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // Restore state
        if(savedInstanceState != null) {
            // The activity can be recreated while the camera app is in front. Without this
            // restore, the pending path would be null and the camera result would be dropped.
            mNewImageFileName = savedInstanceState.getString(NEW_PHOTO_INSTANCE);
        }

        // Set title
        setTitle(Utils.GetSetting(this, "user_name", "James"));

        // Init application
        initUI();
        // Must follow initUI, because in add mode it changes the visibility of views that initUI
        // looks up.
        readDataAndFillValues();
    }

    /**********************************************************************************************/
    // Init values
    private void readDataAndFillValues() {
        // Read calling params
        Intent intent = getIntent();
        // Both ids default to -1 when the extra is absent.
        mMainId = intent.getIntExtra("cards_main_id", -1);
        mCardId = intent.getIntExtra("card_id", -1);
        // In add mode the attachment thumbnails and their delete icons start hidden.
        if(mCardId == -1) {
            // This is add
            // Hide all buttons
            mImageImage.setVisibility(View.INVISIBLE);
            mImageImageDelete.setVisibility(View.INVISIBLE);
            mImageDocument.setVisibility(View.INVISIBLE);
            mImageDocumentDelete.setVisibility(View.INVISIBLE);
        } else {
            // This is edit
            mEditText.setText(intent.getStringExtra("cards_text"));
            // Either extra may be null, and updateUI treats null as no attachment.
            mImageFileName = intent.getStringExtra("cards_image");
            mDocumentFileName = intent.getStringExtra("cards_document");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Nothing else redraws after readDataAndFillValues, so the first render in edit mode
        // happens here. Later focus changes, such as returning from a dialog or another app,
        // refresh the controls again.
        updateUI();
    }

    private void updateUI() {
        // One variable serves both sections; it is reset to VISIBLE before the document section.
        int visibility = View.VISIBLE;

        // Process Image button
        if (mImageFileName == null) {
            visibility = View.INVISIBLE;
        } else {
            mTextImage.setText(new File(mImageFileName).getName());
            try {
                // Any exception from reading EXIF or loading the thumbnail is swallowed. The image
                // controls still become visible, but without a new thumbnail or rotation.
                ExifInterface exif = new ExifInterface(mImageFileName);
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                // A 90, 180 or 270-degree tag rotates the thumbnail; every other orientation value
                // is shown at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        mImageImage.setRotation(90);
                        Utils.setThumbnail(mImageImage, mImageFileName);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        mImageImage.setRotation(180);
                        Utils.setThumbnail(mImageImage, mImageFileName);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        mImageImage.setRotation(270);
                        Utils.setThumbnail(mImageImage, mImageFileName);
                        break;
                    default:
                        mImageImage.setRotation(0);
                        Utils.setThumbnail(mImageImage, mImageFileName);
                        break;
                }
            } catch (Exception ignore) {

            }

        }
        mImageImage.setVisibility(visibility);
        mImageImageDelete.setVisibility(visibility);
        // The image name is set above, but its label is always GONE; only the document label
        // follows the visibility.
        mTextImage.setVisibility(View.GONE);

        // Process Document button
        visibility = View.VISIBLE;
        if (mDocumentFileName == null) {
            visibility = View.INVISIBLE;
        } else {
            mTextDocument.setText(new File(mDocumentFileName).getName());
        }
        mImageDocument.setVisibility(visibility);
        mImageDocumentDelete.setVisibility(visibility);
        mTextDocument.setVisibility(visibility);
    }

    /**********************************************************************************************/
    // UI event
    private void initUI() {
        // Every registered view sends its click to onClick, which dispatches on the view id.
        findViewById(R.id.buttonSave).setOnClickListener(this);
        findViewById(R.id.buttonDelete).setOnClickListener(this);
        findViewById(R.id.buttonPhoto).setOnClickListener(this);
        findViewById(R.id.buttonImage).setOnClickListener(this);
        findViewById(R.id.buttonDocument).setOnClickListener(this);
        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);

        Intent intent = getIntent();
        ((TextView)findViewById(R.id.textview_heder)).setText(intent.getStringExtra("main_text"));

        mEditText = (EditText)findViewById(R.id.editText);

        mImageImage = (ImageView)findViewById(R.id.imageImage);
        mImageImageDelete = (ImageView)findViewById(R.id.imageImageDelete);
        mImageDocument = (ImageView)findViewById(R.id.imageDocument);
        mImageDocumentDelete = (ImageView)findViewById(R.id.imageDocumentDelete);
        mImageImage.setOnClickListener(this);
        mImageImageDelete.setOnClickListener(this);
        mImageDocument.setOnClickListener(this);
        mImageDocumentDelete.setOnClickListener(this);
        mTextImage = (TextView)findViewById(R.id.textImage);
        mTextDocument = (TextView)findViewById(R.id.textDocument);

        // Keeps the soft keyboard closed when the screen opens, even though it has a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onClick(View current_view) {
        switch (current_view.getId()) {
            case R.id.imageImage:
                onImageImage();
                break;
            case R.id.imageImageDelete:
                onImageImageDelete();
                break;
            case R.id.imageDocument:
                onImageDocument();
                break;
            case R.id.imageDocumentDelete:
                onImageDocumentDelete();
                break;
            case R.id.btnSave:
            case R.id.buttonSave:
                onSaveButton();
                // Finishes right after saving. A database failure is reported only by the toast
                // from onDBErrorEvent.
                finish();
                break;
            case R.id.btnCancel:
                onCancelButton();
                break;
            // A new card has nothing to delete yet, so Delete only closes its screen.
            case R.id.buttonDelete:
                if (mCardId == -1) {
                    finish();
                } else {
                    onDeleteButton();
                }
                break;
            case R.id.buttonPhoto:
                // Without camera permission, this requests it with code 2002 and does not open the
                // camera on this tap.
                if (AppPermissions.Check_CAMERA(this)) {
                    onPhotoButton();
                } else {
                    AppPermissions.Request_CAMERA(this, 2002);
                }
                break;
            case R.id.buttonImage:
                onImageButton();
                break;
            case R.id.buttonDocument:
                onDocumentButton();
                break;
            case R.id.textview_footer2:
                Utils.ShowFAQ(this);
                break;
            case R.id.textview_footer:
                Utils.ShowUserGuide(this);
                break;
        }
    }

    public void onDeleteButton() {
        if (mCardId != -1) {
            // Non-cancelable confirmation: only Yes or No dismisses it.
            AlertDialog.Builder AboutDeleteDialog = new AlertDialog.Builder(this);
            AboutDeleteDialog.setMessage(R.string.dialog_delete_record);
            AboutDeleteDialog.setCancelable(false);
            final Intent intent = new Intent(this, ActivityCards.class);
            AboutDeleteDialog.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Yes deletes the row by mCardId, shows a toast and closes the screen; No just
                    // dismisses the dialog.
                    HelperDb db = new HelperDb(ActivityEdit.this, ActivityEdit.this);
                    db.deleteCardRecord(mCardId);
                    Toast.makeText(getApplicationContext(), "Record deleted successfully ", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            AboutDeleteDialog.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = AboutDeleteDialog.create();
            alert.show();
        }
    }

    public void onCancelButton() {
        finish();
    }

    /**
     * The success toast is shown whichever branch runs and whatever HelperDb reports.
     */
    public void onSaveButton() {
        if(mCardId == -1) {
            addRecord();
        } else {
            updateRecord();
        }
        Toast.makeText(getApplicationContext(), "Saved record successfully ", Toast.LENGTH_SHORT).show();
    }

    public void onPhotoButton() {
        // A null file from Utils.getPhotoFile leads to the error toast instead of launching the
        // camera.
        File photoFile = Utils.getPhotoFile();
        if(photoFile != null) {
            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full-size photo to this file rather than returning it in
            // the result intent.
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

            // Relax the VM policy so a file:// URI can be passed to the camera app
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            startActivityForResult(camera_intent, CAMERA_INTENT_KEY);

            // Saved so onActivityResult knows which file the camera filled; onSaveInstanceState
            // also persists it.
            mNewImageFileName = photoFile.getAbsolutePath();

        } else {
            Toast.makeText(this, getResources().getString(R.string.error_photo), Toast.LENGTH_LONG).show();
        }
    }

    public void onImageButton() {
        // Opens the external-storage image picker; the chosen item comes back under
        // GALLERY_INTENT_KEY.
        Intent upload_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(upload_intent, GALLERY_INTENT_KEY);
    }

    public void onDocumentButton() {
        // The chosen path is delivered to onFileChoose, because this activity is passed as the
        // listener.
        HelperFileSelect fileSelect = new HelperFileSelect(this);
        fileSelect.openFileDialog(this);
    }

    public void onImageImage() {
        if(mImageFileName == null)
            return;
        // A false return from Utils.openFileByIntent shows an unsupported-file-type toast.
        if(!Utils.openFileByIntent(this, mImageFileName))
            Toast.makeText(this, getResources().getString(R.string.error_file_type), Toast.LENGTH_LONG).show();
    }

    public void onImageImageDelete() {
        // Only the reference is cleared, not the file. The change reaches the database only on
        // Save.
        mImageFileName = null;
        updateUI();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GALLERY_INTENT_KEY:
                if ((resultCode == RESULT_OK) && (data != null)) {
                    // The picked item is resolved to a file path. If none can be found, an error
                    // toast is shown and the current image is kept.
                    String file_name = Utils.getFileNameFromIntent(this, data);
                    if(file_name != null) {
                        mImageFileName = file_name;
                        updateUI();
                    }
                    else
                        Toast.makeText(this, getResources().getString(R.string.error_file_gallery), Toast.LENGTH_LONG).show();
                }
                break;
            case CAMERA_INTENT_KEY:
                if(resultCode == RESULT_OK) {
                    // With no pending path, there is no file to attach.
                    if(mNewImageFileName == null)
                        return;
                    if(mNewImageFileName != null) {
                        mImageFileName = mNewImageFileName;
                        updateUI();
                    }
                } else {
                    // A cancelled or failed capture discards the pending path, so a later result
                    // cannot attach it.
                    mNewImageFileName = null;
                }
                break;
        }
    }

    private void onImageDocument() {
        if(mDocumentFileName == null)
            return;
        if(!Utils.openFileByIntent(this, mDocumentFileName))
            Toast.makeText(this, getResources().getString(R.string.error_file_type), Toast.LENGTH_LONG).show();
    }

    private void onImageDocumentDelete() {
        mDocumentFileName = null;
        updateUI();
    }

    /**
     * Inserts a card under mMainId with the current time in milliseconds since the epoch. Null
     * attachment paths are passed through unchanged.
     */
    private void addRecord() {
        // Get values
        String cards_text = mEditText.getText().toString();
        Date now = new Date();
        long date = now.getTime();

        HelperDb db = new HelperDb(this, this);
        db.addCardsRecord(mMainId, cards_text, date, mImageFileName, mDocumentFileName);
    }

    private void updateRecord() {
        // Get values
        String cards_text = mEditText.getText().toString();

        HelperDb db = new HelperDb(this, this);
        // Rewrites the text and both attachment paths for mCardId; no timestamp is passed.
        db.updateCardRecord(mCardId, cards_text, mImageFileName, mDocumentFileName);
    }

    @Override
    public void onDBErrorEvent() {
        // HelperDb calls this on failure, because each instance is built with this activity as its
        // error listener.
        Toast.makeText(this, getResources().getString(R.string.error_db), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFileChoose(String file_name) {
        // Replaces any earlier document, and updateUI shows the new file name.
        mDocumentFileName = file_name;
        updateUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written even when null, so a restored activity also sees no pending capture.
        outState.putString(NEW_PHOTO_INSTANCE, mNewImageFileName);
    }
}
