/*
 * Exercises the This Is Me topics and their cards from end to end. openTopic reaches a topic from
 * Home as a user would; newCard and save drive the editor; texts reads the rows back from the
 * laid-out list. After the editor saves or deletes, the cards controller is paused and resumed, as
 * on returning to it, and only then are the rows read again. Attachments are made on the host:
 * file writes one-byte files under the emulated external storage, picture writes a single-colour
 * PNG where the camera intent asked, and the nested Gallery provider answers media queries with
 * one stored path.
 */
package com.obdelio.aboutmemobile;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.obdelio.aboutmemobile.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The This Is Me topics, a topic's cards and the card editor. */
@RunWith(RobolectricTestRunner.class)
public class ThisIsMeTest {

    /** Opens the topic at that row of This Is Me, reached from Home as the user reaches it. */
    private ActivityController<ActivityCards> openTopic(int row) {
        // Each call starts again from a new login, so a second call, as in the check that another
        // topic is empty, gets its own Home and AboutMe screens.
        Home home = logIn("abc123");
        // Row 0 of Home is This Is Me; the list must be laid out before its rows exist.
        laidOut((RecyclerView) home.findViewById(R.id.recyclerview_sections)).getChildAt(0).performClick();
        AboutMe aboutMe = startNext(home, AboutMe.class).get();
        RecyclerView topics = laidOut((RecyclerView) aboutMe.findViewById(R.id.recyclerview_aboutme));
        // The row number passed in becomes the topic's "cards_main_id"; for example, row 5 gives 5
        // and the heading "Things I Like".
        assertEquals(8, topics.getChildCount());
        topics.getChildAt(row).performClick();
        // The controller is returned, rather than the activity, so callers can pause and resume
        // the list after editing.
        return startNext(aboutMe, ActivityCards.class);
    }

    private static ActivityEdit newCard(ActivityController<ActivityCards> cards) {
        click(cards.get(), R.id.buttonNew);
        return startNext(cards.get(), ActivityEdit.class).get();
    }

    /** Saves the editor and comes back to the list, as Back to it would. */
    private static void save(ActivityEdit edit, ActivityController<ActivityCards> cards) {
        click(edit, R.id.buttonSave);
        // Saving must finish the editor; otherwise the pause and resume below would not match a
        // return to the list.
        assertEquals(true, edit.isFinishing());
        cards.pause().resume();
    }

    private static ListView list(Activity cards) {
        // Like the RecyclerView, the ListView creates its row views only during layout, so each
        // read lays it out again.
        return laidOut((ListView) cards.findViewById(R.id.listView));
    }

    private static String[] texts(Activity cards) {
        return texts(list(cards));
    }

    /** The texts of the rows that the list shows. */
    private static String[] texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textText)).getText().toString());
        }
        return texts.toArray(new String[0]);
    }

    private static File file(String name) throws Exception {
        // A file is created under the emulated external storage, with its folders. One byte is
        // written so that the file exists for the document chooser and the viewer.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }

    /** Writes a picture of one colour where the camera was asked to, as the camera does. */
    private static void picture(Uri output, int color) throws Exception {
        // The picture is one colour at every pixel, so the top-left pixel of any scaled copy, such
        // as the editor's preview or a row's thumbnail, still has that colour.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, color);
            }
        }
        // The Uri's path is used as a file path; this works for a file Uri such as the one the
        // editor hands to the camera.
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    private static int pixelShown(ImageView view) {
        // Only the top-left pixel is read. The cast fails if the view shows anything other than a
        // BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void cardsAreAddedEditedAndDeletedInTheirTopic() {
        ActivityController<ActivityCards> cards = openTopic(5);
        assertEquals("Things I Like", ((TextView) cards.get().findViewById(R.id.textview_heder)).getText());
        assertEquals(5, cards.get().getIntent().getIntExtra("cards_main_id", -1));

        ActivityEdit edit = newCard(cards);
        ((TextView) edit.findViewById(R.id.editText)).setText("Cats");
        save(edit, cards);
        edit = newCard(cards);
        ((TextView) edit.findViewById(R.id.editText)).setText("Trains");
        save(edit, cards);
        // The newest card is listed first: Trains, saved after Cats, is on top.
        assertArrayEquals(new String[]{"Trains", "Cats"}, texts(cards.get()));
        // Topic 4 shows none of these cards, so cards belong to the topic they were saved in.
        assertEquals(0, texts(openTopic(4).get()).length);
        // the cards are kept in the app's private folder, not on shared storage
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(HelperDb.DB_NAME).exists());

        // edit through the row's edit mark
        list(cards.get()).getChildAt(1).findViewById(R.id.imageEdit).performClick();
        // The edit mark on row 1, Cats, opens the editor already filled with that card's text.
        edit = startNext(cards.get(), ActivityEdit.class).get();
        assertEquals("Cats", ((TextView) edit.findViewById(R.id.editText)).getText().toString());
        ((TextView) edit.findViewById(R.id.editText)).setText("Cats and kittens");
        save(edit, cards);
        assertArrayEquals(new String[]{"Trains", "Cats and kittens"}, texts(cards.get()));

        // the row's delete control asks; No keeps the card, Yes deletes it
        View delete = list(cards.get()).getChildAt(0).findViewById(R.id.buttonDeleteCard);
        // The delete view is taken once and clicked twice. No keeps both rows; Yes then removes
        // row 0, Trains, and leaves the edited Cats card.
        delete.performClick();
        assertEquals("Delete this record?", dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, texts(cards.get()).length);
        delete.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{"Cats and kittens"}, texts(cards.get()));

        // the editor's Delete asks, then deletes the card
        list(cards.get()).getChildAt(0).findViewById(R.id.imageEdit).performClick();
        edit = startNext(cards.get(), ActivityEdit.class).get();
        // Delete inside the editor asks with the same message. Yes finishes the editor, and after
        // the resume the list is empty.
        click(edit, R.id.buttonDelete);
        assertEquals("Delete this record?", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        cards.pause().resume();
        assertEquals(0, texts(cards.get()).length);
    }

    @Test
    public void theLongPressMenuEditsAndDeletesTheCardPressed() {
        ActivityController<ActivityCards> cards = openTopic(0);
        for (String text : new String[]{"Family", "Music"}) {
            ActivityEdit edit = newCard(cards);
            ((TextView) edit.findViewById(R.id.editText)).setText(text);
            save(edit, cards);
        }
        ListView list = list(cards.get());
        // The rows are Music then Family, newest first, so a long press on row 1 targets Family.
        // Menu item id 1 is expected to open the editor with that card's text in "cards_text".
        list.getChildAt(1).performLongClick();
        cards.get().onContextItemSelected(new RoboMenuItem(1));
        Intent editing = shadowOf(cards.get()).getNextStartedActivity();
        assertEquals("Family", editing.getStringExtra("cards_text"));

        // The list is read again because the editor was started in between; the long press then
        // goes to row 0, Music.
        list = list(cards.get());
        list.getChildAt(0).performLongClick();
        // Menu item id 2 deletes the pressed card once Yes is answered, so only Family is left.
        cards.get().onContextItemSelected(new RoboMenuItem(2));
        answer(DialogInterface.BUTTON_POSITIVE);
        // the rows as the screen lays them out, with no measure forced
        assertArrayEquals(new String[]{"Family"}, texts((ListView) cards.get().findViewById(R.id.listView)));
    }

    @Test
    public void theMenuJumpsToEachTopic() {
        ActivityCards cards = openTopic(0).get();
        // The order of the menu items matches the topic numbers 0 to 7. Each item must start a new
        // cards screen with that number and the heading from AboutMeData.ItemName at the same
        // index.
        int[] items = {R.id.action_Important, R.id.action_work, R.id.action_LikeAboutMe, R.id.action_ThingsHelpMe,
                R.id.action_HowToSupport, R.id.action_ThinbgsILike, R.id.action_Communicate, R.id.action_DontLike};
        for (int i = 0; i < items.length; i++) {
            shadowOf(cards).clickMenuItem(items[i]);
            ActivityCards topic = startNext(cards, ActivityCards.class).get();
            assertEquals(i, topic.getIntent().getIntExtra("cards_main_id", -1));
            assertEquals(AboutMeData.ItemName[i], ((TextView) topic.findViewById(R.id.textview_heder)).getText());
        }
    }

    @Test
    public void aPhotoNeedsTheCameraPermissionAndStorage() throws Exception {
        ActivityController<ActivityCards> cards = openTopic(2);
        ActivityEdit edit = newCard(cards);
        // Without the camera permission, the first press requests CAMERA and nothing else. The
        // intent started is the permission request, not the camera.
        click(edit, R.id.buttonPhoto);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(edit).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(edit).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(edit, R.id.buttonPhoto);
        // With the permission granted but external storage not set to mounted, the editor is
        // expected to show error_photo instead of opening the camera.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_photo), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(edit, R.id.buttonPhoto);
        // Once storage is mounted, the capture intent carries an EXTRA_OUTPUT Uri, and picture
        // writes the photo there, as the camera would.
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int green = 0xFF2E7D32;
        picture(photo, green);
        // The result has null data, as a camera gives when it writes to EXTRA_OUTPUT. The editor
        // must load the picture from that Uri and show it.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.imageImage).getVisibility());
        assertEquals(green, pixelShown((ImageView) edit.findViewById(R.id.imageImage)));
        save(edit, cards);

        // the row shows the photo's thumbnail, not the placeholder
        ImageView mark = list(cards.get()).getChildAt(0).findViewById(R.id.imageImage);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(green, pixelShown(mark));
        // Clicking the row's thumbnail opens a viewer on the photo's own file path.
        mark.performClick();
        Intent view = shadowOf(cards.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(photo.getPath(), view.getData().getPath());
    }

    @Test
    public void aDocumentIsChosenFromStorageOpenedAndRemoved() throws Exception {
        // Both files are created before the editor opens, so the chooser lists them. The unknown
        // type is used later to check refusal.
        File document = file("Letters/report.pdf");
        File unknown = file("Letters/notes.unknowntype");
        ActivityController<ActivityCards> cards = openTopic(3);
        ActivityEdit edit = newCard(cards);
        ((TextView) edit.findViewById(R.id.editText)).setText("Reports");
        click(edit, R.id.buttonDocument);
        // The chooser first lists the folder as "Letters/", then its files. indexOf fails the test
        // if an entry is not listed.
        shadowOf(latestDialog()).clickOnItem(indexOf(latestDialog(), "Letters/"));
        shadowOf(latestDialog()).clickOnItem(indexOf(latestDialog(), "report.pdf"));
        assertEquals("report.pdf", ((TextView) edit.findViewById(R.id.textDocument)).getText());
        save(edit, cards);

        View mark = list(cards.get()).getChildAt(0).findViewById(R.id.imageDocument);
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        Intent view = shadowOf(cards.get()).getNextStartedActivity();
        assertEquals(document.getAbsolutePath(), view.getData().getPath());
        // The viewer's type follows from the ".pdf" extension.
        assertEquals("application/pdf", view.getType());

        // a document of a type no viewer knows is not opened
        list(cards.get()).getChildAt(0).findViewById(R.id.imageEdit).performClick();
        edit = startNext(cards.get(), ActivityEdit.class).get();
        // The chooser dialog is skipped here: the file is handed straight to the editor's choose
        // callback.
        edit.onFileChoose(unknown.getAbsolutePath());
        save(edit, cards);
        list(cards.get()).getChildAt(0).findViewById(R.id.imageDocument).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_file_type),
                ShadowToast.getTextOfLatestToast());
        // For the unknown type, the expected result is the error_file_type toast and no started
        // screen.
        assertNull(shadowOf(cards.get()).getNextStartedActivity());

        // removed in the editor, the card keeps no document
        list(cards.get()).getChildAt(0).findViewById(R.id.imageEdit).performClick();
        edit = startNext(cards.get(), ActivityEdit.class).get();
        // The remove mark hides the document icon in the editor. After saving, the row's icon
        // stays hidden while the card's text is kept.
        click(edit, R.id.imageDocumentDelete);
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.imageDocument).getVisibility());
        save(edit, cards);
        assertEquals(View.INVISIBLE, list(cards.get()).getChildAt(0).findViewById(R.id.imageDocument).getVisibility());
        assertEquals("Reports", texts(cards.get())[0]);
    }

    /** The gallery's side: answers a picture's Uri with the path of its file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set the answer before the content resolver creates and queries
         * the provider. Null means no row.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the single DATA column that the editor reads. The Uri and all query
            // arguments are ignored, so any picture id gets the same answer.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anImageIsTakenFromTheGalleryAndRemoved() throws Exception {
        Gallery.path = file("DCIM/beach.jpg").getAbsolutePath();
        // The provider is registered under the media authority, so queries on media Uris during
        // this test reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ActivityController<ActivityCards> cards = openTopic(6);
        ActivityEdit edit = newCard(cards);
        click(edit, R.id.buttonImage);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture id "7" is not looked at by Gallery; the row returned depends only on path.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        save(edit, cards);
        list(cards.get()).getChildAt(0).findViewById(R.id.imageImage).performClick();
        // The row's image mark is expected to open the file path that the gallery gave.
        assertEquals(Gallery.path, shadowOf(cards.get()).getNextStartedActivity().getData().getPath());

        list(cards.get()).getChildAt(0).findViewById(R.id.imageEdit).performClick();
        edit = startNext(cards.get(), ActivityEdit.class).get();
        click(edit, R.id.imageImageDelete);
        save(edit, cards);
        assertEquals(View.INVISIBLE, list(cards.get()).getChildAt(0).findViewById(R.id.imageImage).getVisibility());

        // a picture that the gallery gives no row for is reported, and the editor stays
        Gallery.path = null;
        edit = newCard(cards);
        click(edit, R.id.buttonImage);
        // With path null the cursor is empty. The editor is expected to show error_file_gallery
        // and to leave its image hidden.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_file_gallery),
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.imageImage).getVisibility());
    }

    /**
     * Looks through the dialog's items in order and compares them with equals, so the items must
     * be strings equal to the name. It throws an AssertionError when the name is not found.
     */
    private static int indexOf(android.app.AlertDialog dialog, String name) {
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (name.equals(dialog.getListView().getItemAtPosition(i))) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
