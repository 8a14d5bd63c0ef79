/*
 * Static helpers shared by the app's screens. They open a file or web address with ACTION_VIEW,
 * resolve a picked gallery item to its file path and name a new photo file from the current time.
 * Others read string settings from default shared preferences, test the screen size, launch the
 * FAQ, user guide and password help screens, and decode a downsampled image into an ImageView.
 * None of the methods keeps state between calls.
 */
package com.obdelio.aboutmemobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static int flag = 0;

    /**
     * Takes the text after the last dot as the extension, for example "/x/report.pdf" gives "pdf"
     * and then "application/pdf"; unknown extensions give null.
     */
    private static String getMimeType(String url) {
        String type = null;
        String[] parts = url.split("\\.");
        String extension = parts[parts.length-1];
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        return type;
    }

    /**
     * Returns false for a null path or an unrecognised extension; otherwise it starts an
     * ACTION_VIEW for a file Uri, and startActivity throws if no app can handle that type.
     */
    public static boolean openFileByIntent(Context context, String uri) {
        if (uri == null) {
            return false;
        }
        String type = getMimeType(uri);

        if (type == null) {
            return false;
        }
        File file = new File(uri);
        Intent i = new Intent();
        i.setAction(android.content.Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(i);
        return true;
    }

    /**
     * Returns the MediaStore DATA column of the first row for the intent's data Uri. A null intent,
     * or content with no row or no such column, gives null.
     */
    public static String getFileNameFromIntent(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri fileUri = intent.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        // The projection asks only for the DATA column, so column lookups below can only find that
        // one.
        Cursor cursor = context.getContentResolver().query(fileUri, filePathColumn, null, null, null);
        String pictureFileLocation = null;
        try {
            cursor.moveToFirst();
            pictureFileLocation = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        } catch (RuntimeException e) {
            // No row or no data column: null, which the caller reports as a gallery error
        } finally {
            cursor.close();
        }

        return pictureFileLocation;
    }

    /**
     * Returns only a path and creates no file; the result is null when external storage isn't
     * mounted.
     */
    public static File getPhotoFile() {
        // The name follows the MMddyyyy_HHmmss pattern, so two photos taken in the same second get
        // the same file name.
        String fileName = Utils.getCurrentDateTime() + ".jpg";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        file = new File(file, fileName);
        return file;
    }

	// ---Reads a string setting from the default shared preferences

    public static String GetSetting(Context pContext, String pName, String pDefaultValue)
    {
        SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
        // Returns pDefaultValue when the key is absent; a stored non-string value under the key
        // makes getString throw ClassCastException.
        return mypreferences.getString(pName, pDefaultValue);
			
			
			
			
		}
    /**
     * Masks screenLayout down to its size bits; large and xlarge both pass the >= LARGE test,
     * while small and normal don't.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    public static void ShowUserGuide_(Context pActivity) {


        // Get the UserGuideUrl value from the default shared preferences
        SharedPreferences mypreferences = PreferenceManager.getDefaultSharedPreferences(pActivity);
        // When no UserGuideUrl is stored, a fixed default address is opened instead.
        String showUrl = mypreferences.getString("UserGuideUrl", "http://www.app-vendor.example");







        pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(showUrl)));                       //   OPEN USER GUIDE InTERNET


    }


    /**
     * Uri.parse doesn't validate the string, so a malformed address only fails when an app tries
     * to handle the intent.
     */
    public static void OpenURL(String url,Context pActivity) {



        PreferenceManager.getDefaultSharedPreferences(pActivity);


        pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));                       //   open internet page and display

    }

    /**
     * Neither this method nor the two below add FLAG_ACTIVITY_NEW_TASK, so each must be given an
     * Activity context.
     */
    public static void ShowFAQ(Context pActivity) {



        Intent faqIntent = new Intent(pActivity, faq.class);

        pActivity.startActivity(faqIntent);

    }

    public static void ShowUserGuide(Context pActivity) {



        Intent userGuideIntent = new Intent(pActivity, userguide.class);

        pActivity.startActivity(userGuideIntent);

    }

    public static void ShowPasswordHelp (Context pActivity) {



        Intent passHintIntent = new Intent(pActivity, PasswordHelp.class);

        pActivity.startActivity(passHintIntent);

    }



    public static String getCurrentDateTime() {
        SimpleDateFormat dateformat = new SimpleDateFormat("MMddyyyy_HHmmss");
        return dateformat.format(new Date());
    }



    public static void setThumbnail(ImageView imageView, String imagePath) {
        // Get the dimensions of the View
        int targetW = imageView.getWidth();
        // An ImageView that isn't laid out yet reports 0, so 100 pixels is used for each such
        // side.
        if(targetW == 0) {
            targetW = 100;
        }
        int targetH = imageView.getHeight();
        if(targetH == 0) {
            targetH = 100;
        }

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first decode reads only the bounds into outWidth and outHeight and allocates no
        // pixels.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
        imageView.setImageBitmap(bitmap);
    }
}
