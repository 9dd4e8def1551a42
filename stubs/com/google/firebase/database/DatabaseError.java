// Stand-in for Firebase Realtime Database's DatabaseError: what a read or write gets where the rules
// refuse it (see FirebaseDatabase.deny); the in-memory database fails nowhere else.
package com.google.firebase.database;

public class DatabaseError {
}
