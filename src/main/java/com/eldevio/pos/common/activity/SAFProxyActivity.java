/*
 * Copies a local file to a place the user picks in the system's create-document picker.
 * startSaveAs passes the file's absolute path in an extra. onCreate opens the picker with the
 * file's name and a MIME type guessed from its extension. onActivityResult copies the bytes into
 * the returned Uri and finishes the activity whether the copy succeeds, fails or is cancelled.
 */
package com.eldevio.pos.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a copy of a local file where the user chooses, through the system's document picker
 * (Storage Access Framework). It shows nothing itself and finishes once the copy is written or the
 * picker is left.
 */
public class SAFProxyActivity extends Activity {

    private static final String EXTRA_FILE_PATH = "file_path";
    /**
     * Lets onActivityResult match its result to this picker request; only results carrying this
     * code are copied.
     */
    private static final int REQUEST_CREATE_DOCUMENT = 7301;

    /**
     * Does nothing when either argument is null. Only the path travels in the intent, so the file
     * must still exist when the user confirms the picker.
     */
    public static void startSaveAs(Activity activity, File file) {
        if (activity == null || file == null) return;
        activity.startActivity(new Intent(activity, SAFProxyActivity.class).putExtra(EXTRA_FILE_PATH, file.getAbsolutePath()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity was recreated while the picker was already open, so
        // launching it again would stack a second picker.
        if (savedInstanceState != null) return;
        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        if (path == null) {
            finish();
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType(file))
                .putExtra(Intent.EXTRA_TITLE, file.getName());
        startActivityForResult(intent, REQUEST_CREATE_DOCUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request or a missing Uri skips the copy, but the
        // activity still finishes below.
        if (requestCode == REQUEST_CREATE_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The path is read from the launch intent again, which survives recreation, rather
            // than from a field.
            File file = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
            try {
                copy(file, data.getData());
                // On success the toast shows the file's name; on an IOException it shows the
                // exception's message instead.
                Toast.makeText(this, file.getName(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    private void copy(File file, Uri target) throws IOException {
        // Try-with-resources closes both streams even when a write throws.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = getContentResolver().openOutputStream(target)) {
            // The resolver can return null for the target, which is reported as an IOException so
            // the caller's toast covers it.
            if (out == null) throw new IOException("Cannot write " + target);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop; each chunk of up to 8192 bytes
            // is written as read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Example: "Report.PDF" gives the extension "pdf" and, through MimeTypeMap, "application/pdf".
     * A name with no dot, or an extension MimeTypeMap does not know, falls back to
     * "application/octet-stream".
     */
    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
