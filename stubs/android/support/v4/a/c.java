package android.support.v4.a;

import android.content.Context;

/**
 * Stand-in for the support library's loader (short name c): a subclass starts and stops its own
 * work and hands each result to deliverResult, which passes it to the registered listener.
 */
public class c {
    /** The listener of a loader's results (short name b, its method c). */
    public interface b {
        void c(Object data);
    }

    private final Context context;
    private b listener;
    private boolean started;

    public c(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerListener(int id, b listener) {
        this.listener = listener;
    }

    public void unregisterListener(b listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public final void startLoading() {
        started = true;
        onStartLoading();
    }

    public final void stopLoading() {
        started = false;
        onStopLoading();
    }

    public final boolean cancelLoad() {
        return onCancelLoad();
    }

    protected void onStartLoading() {
    }

    protected void onStopLoading() {
    }

    protected boolean onCancelLoad() {
        return false;
    }

    public boolean isStarted() {
        return started;
    }

    public void deliverResult(Object data) {
        if (listener != null) {
            listener.c(data);
        }
    }
}
