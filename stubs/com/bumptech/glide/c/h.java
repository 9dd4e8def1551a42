package com.bumptech.glide.c;

/**
 * Stand-in for Glide's Lifecycle (short name h): requests here are not tied to a lifecycle.
 */
public class h {
}
