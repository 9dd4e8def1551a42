// Stand-in for the legacy Firebase client's ValueEventListener: told a value on the main thread.
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
