package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult: the reason a connection failed (none fails here).
 */
public final class ConnectionResult {
}
