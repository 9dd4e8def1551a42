package com.bumptech.glide;

/**
 * Stand-in for Glide's Glide instance (short name e_2): holds the registry the app's module
 * filled.
 */
public class e_2 {
    final j registry = new j();
}
