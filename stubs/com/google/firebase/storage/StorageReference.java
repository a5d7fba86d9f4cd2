// Stand-in for firebase-storage's StorageReference (not served here): one object path, kept as
// a file under FirebaseStorage's local root; its download URL is the file's file:// Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    private File file() {
        return new File(storage.root(), path);
    }

    public UploadTask putBytes(byte[] bytes) {
        return putBytes(bytes, null);
    }

    /** The bytes are written at once; the metadata is not kept. */
    public UploadTask putBytes(byte[] bytes, StorageMetadata metadata) {
        // The file is written on the calling thread before the task exists, unlike the library,
        // which uploads in the background after putBytes returns.
        File file = file();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            return new UploadTask(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
        return new UploadTask();
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, null));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<Void> delete() {
        // A delete that fails for any reason is reported as not found.
        if (!file().delete()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, null));
        }
        return Tasks.forResult(null);
    }
}
