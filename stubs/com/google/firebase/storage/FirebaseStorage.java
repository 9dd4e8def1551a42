package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's FirebaseStorage: the bucket is a local folder (see
 * StorageReference.ROOT_PROPERTY).
 */
public final class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
