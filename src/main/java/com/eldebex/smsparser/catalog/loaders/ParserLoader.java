package com.eldebex.smsparser.catalog.loaders;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.domain.App;

import java.util.List;

/**
 * Loads the parsers installed in the SMS Parser app through App.getParserManager() and delivers
 * the list on the main thread. Each start, stop and cancel opens a new run; a result that arrives
 * for an older run is dropped.
 */
public class ParserLoader extends android.support.v4.a.c {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int run;
    private boolean pending;

    public ParserLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        final int started = ++this.run;
        this.pending = true;
        App.getParserManager().callService(service -> {
            try {
                final List<Parser> parsers = service.getParsers();
                this.mainHandler.post(() -> {
                    if (started == this.run) {
                        this.pending = false;
                        deliverResult(parsers);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onStopLoading() {
        this.run++;
        this.pending = false;
    }

    /** True when a result was still pending. */
    @Override
    protected boolean onCancelLoad() {
        boolean cancelled = this.pending;
        this.run++;
        this.pending = false;
        return cancelled;
    }
}
