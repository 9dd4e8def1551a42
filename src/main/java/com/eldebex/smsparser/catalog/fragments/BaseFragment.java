/*
 * Lets a fragment show or hide its host activity's progress indicator, and does nothing while
 * detached; every stop hides it. The host must be a BaseActivity, or the cast throws.
 */
package com.eldebex.smsparser.catalog.fragments;

public class BaseFragment extends android.support.v4.app.h {
    public final void notifyHostStart() {
        if (this.getActivity() == null) {
            return;
        }

        ((com.eldebex.smsparser.catalog.activities.BaseActivity) this.getActivity()).showProgress();
    }

    public final void notifyHostStop() {
        if (this.getActivity() == null) {
            return;
        }

        ((com.eldebex.smsparser.catalog.activities.BaseActivity) this.getActivity()).hideProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        notifyHostStop();
    }
}
