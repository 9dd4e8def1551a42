package com.bumptech.glide.f;

/**
 * Stand-in for Glide's RequestOptions (short name e): no options are offered, so merging changes
 * nothing.
 */
public class e implements Cloneable {

    /** Merges other into these options and returns them. */
    public e a(e other) {
        return this;
    }

    /** A copy of these options, of the same class. */
    public e a() {
        try {
            return (e) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
