/*
 * Binds to the one service that answers the BIND_EXTENSION action and hands its IExtensionService
 * to callers once connected. callService queues a listener, then either drains the queue at once
 * when bound or starts a bind. onServiceConnected then stores the interface and drains everything
 * waiting. The context is held weakly, so once it is collected, binding and unbinding do nothing.
 * Listeners run on the thread that calls callService or delivers onServiceConnected.
 */
package com.eldebex.smsparser.api.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.eldebex.smsparser.api.IExtensionService;
import com.eldebex.smsparser.api.domain.Actions;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class SmsParserManager {
    /**
     * Receives the bound service. It is called once for each queued callService request.
     */
    public interface ExtensionConnectedListener {
        void onConnected(IExtensionService extensionService);
    }

    /**
     * True between onServiceConnected and onServiceDisconnected. It gates both binding in connect
     * and draining in processQueue.
     */
    private boolean mConnected = false;
    /**
     * Connection state changes only here (disconnect calls onServiceDisconnected itself, since
     * unbinding does not); callbacks queued before binding run from onServiceConnected.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            SmsParserManager.this.mConnected = true;
            SmsParserManager.this.mExtensionService = IExtensionService.Stub.asInterface(service);
            // Needs mConnected already set to true, or processQueue would try to bind again
            // instead of draining.
            SmsParserManager.this.processQueue();
        }

        public void onServiceDisconnected(ComponentName name) {
            SmsParserManager.this.mConnected = false;
            SmsParserManager.this.mExtensionService = null;
        }
    };
    private IExtensionService mExtensionService;
    /**
     * Weak, so the manager does not keep the context alive. Every use checks get() for null.
     */
    private WeakReference<Context> mContext;
    /**
     * Created by the first callService. The queue is unbounded, so add never blocks or fails for
     * capacity.
     */
    private LinkedBlockingQueue<ExtensionConnectedListener> mQueue;

    public SmsParserManager(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    private void connect() {
        if (!this.mConnected) {
            if (this.mContext.get() != null) {
                try {
                    Intent intent = new Intent(Actions.BIND_EXTENSION);
                    // Binding needs an explicit component. If resolution returns null, the bind
                    // call gets a null intent; any exception is printed below and listeners stay
                    // queued.
                    intent = createExplicitFromImplicitIntent(intent);
                    // BIND_AUTO_CREATE starts the service if it is not already running.
                    this.mContext.get().bindService(intent, this.mConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Resolves the action to the single service that handles it; null if none or several match
    private Intent createExplicitFromImplicitIntent(Intent implicitIntent) {
        if (this.mContext.get() == null) {
            return null;
        }
        List<ResolveInfo> resolveInfo = this.mContext.get().getPackageManager().queryIntentServices(implicitIntent, 0);
        // For example, two installed apps exporting the action give a size of 2, so nothing is
        // bound.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ServiceInfo serviceInfo = resolveInfo.get(0).serviceInfo;
        ComponentName component = new ComponentName(serviceInfo.packageName, serviceInfo.name);
        // The copy keeps the action and extras of the implicit intent and adds only the component.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    private void processQueue() {
        // Drains only when connected. With an empty or absent queue it simply returns; only an
        // unconnected, non-empty queue triggers connect.
        if (this.mConnected || this.mQueue == null || this.mQueue.size() <= 0) {
            if (this.mQueue != null) {
                while (this.mQueue.size() > 0) {
                    ExtensionConnectedListener extensionConnectedListener = this.mQueue.remove();
                    if (extensionConnectedListener != null) {
                        try {
                            // Each listener's exception is printed so the rest still run. A
                            // removed listener is not retried.
                            extensionConnectedListener.onConnected(this.mExtensionService);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            return;
        }
        connect();
    }

    public void callService(ExtensionConnectedListener extensionConnectedListener) {
        if (extensionConnectedListener != null) {
            if (this.mQueue == null) {
                this.mQueue = new LinkedBlockingQueue<>();
            }
            // Queued before the connection check, so a listener added while unbound runs on the
            // next onServiceConnected.
            this.mQueue.add(extensionConnectedListener);
            if (this.mConnected) {
                processQueue();
            } else {
                connect();
            }
        }
    }

    public void disconnect() {
        // Unbinds only while connected with a service; otherwise, or when the context is gone,
        // this does nothing. Once unbound, the next callService binds again.
        if (this.mExtensionService != null && this.mConnected) {
            if (this.mContext.get() != null) {
                this.mContext.get().unbindService(this.mConnection);
                this.mConnection.onServiceDisconnected(null);
            }
        }
    }
}
