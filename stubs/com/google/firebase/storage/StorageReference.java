package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Firebase Storage's StorageReference: a path in the bucket, whose object is the file
 * at that path under the folder ROOT_PROPERTY names, or, with the property unset, the class path
 * resource under this package's bucket folder (stubs/com/google/firebase/storage/bucket).
 */
public final class StorageReference {
    /** System property naming the folder the bucket's objects are served from. */
    public static final String ROOT_PROPERTY = "firebase.storage.dir";
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The reference at path below this one, e.g. root.child("catalog/mdpi/finance.png"). */
    public StorageReference child(String path) {
        return new StorageReference(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /** Opens the object's bytes; FileNotFoundException when there is no such object. */
    public InputStream openStream() throws IOException {
        String root = System.getProperty(ROOT_PROPERTY);
        if (root != null) {
            return new FileInputStream(new File(root, path));
        }
        InputStream in = StorageReference.class.getResourceAsStream("bucket/" + path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }

    @Override
    public String toString() {
        return path;
    }
}
