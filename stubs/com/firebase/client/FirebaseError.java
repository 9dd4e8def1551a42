// Stand-in for the legacy Firebase client's FirebaseError. The stand-in never fails a listener, so
// none is ever made.
package com.firebase.client;

public class FirebaseError {
}
