package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: the token of an API a GoogleApiClient is built with, typed by
 * its options.
 */
public final class Api<O> {
}
