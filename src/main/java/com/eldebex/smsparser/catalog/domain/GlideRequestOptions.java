/*
 * Options subclass whose merge and copy methods return results typed as GlideRequestOptions; the
 * inherited merge override forwards to applyOptions, which casts the superclass result to this
 * type.
 */
package com.eldebex.smsparser.catalog.domain;

/**
 * Extension of {@link com.bumptech.glide.f.e} with custom options for the application.
 */
public final class GlideRequestOptions extends com.bumptech.glide.f.e implements Cloneable {

    @Override
    public final com.bumptech.glide.f.e a(com.bumptech.glide.f.e other) {
        return applyOptions(other);
    }

    public final GlideRequestOptions applyOptions(com.bumptech.glide.f.e options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final Object clone()
    {
        return (GlideRequestOptions) super.a();
    }
}
