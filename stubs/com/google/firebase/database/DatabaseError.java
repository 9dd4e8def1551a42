// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database never fails, so
// callers only ever get null where an error could stand.
package com.google.firebase.database;

public class DatabaseError {
}
