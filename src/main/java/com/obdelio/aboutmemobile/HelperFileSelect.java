/*
 * Lets the user pick a file by walking external storage through a chain of list dialogs. Each
 * folder gets its own dialog, titled with its path. Tapping a folder opens the dialog for that
 * folder, and tapping a file hands its absolute path to the caller's onFileChoose.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * A dialog that lists external storage, enters the folder that is tapped, and hands the path of
 * the file that is tapped to the caller.
 */
public class HelperFileSelect {

    public interface IDialogEvent {
        void onFileChoose(String file_name);
    }

    private Context mContext;

    public HelperFileSelect(Context context) {
        mContext = context;
    }

    public void openFileDialog(IDialogEvent sender) {
        showFolder(Environment.getExternalStorageDirectory(), sender);
    }

    private void showFolder(File folder, final IDialogEvent sender) {
        File[] listed = folder.listFiles();
        // listFiles gives null for an unreadable folder; the empty array then shows an empty list
        // instead of failing.
        final File[] files = listed == null ? new File[0] : listed;
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // A trailing separator marks folders, e.g. "Music/".
            names[i] = files[i].isDirectory() ? files[i].getName() + File.separator : files[i].getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(folder.getAbsolutePath());
        builder.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // files is captured as final, so which indexes the same sorted array that the
                // names were built from.
                if (files[which].isDirectory()) {
                    showFolder(files[which], sender);
                } else {
                    sender.onFileChoose(files[which].getAbsolutePath());
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }
}
