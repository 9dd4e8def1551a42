package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Result: what a PendingResult hands its callback.
 */
public interface Result {
}
