package com.eldebex.smsparser.catalog.domain;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Extension of {@link k} with custom options for the application.
 *
 * @param <TranscodeType> The transcode type for the request builder.
 */
public final class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable {

    /**
     * Package-private: instances come from GlideRequestManager.a(Class).
     */
    GlideRequest(e_2 glide,
                   l requestManager,
                   Class<TranscodeType> transcodeClass,
                   Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Returns a GlideRequest, so copies keep the subclass type.
     */
    @Override
    public final Object clone() {
        return (GlideRequest) super.a();
    }
}
