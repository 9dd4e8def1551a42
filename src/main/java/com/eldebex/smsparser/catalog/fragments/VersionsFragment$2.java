/*
 * Binds version rows for a FirebaseUI recycler adapter. Each row's database key is read as a
 * millisecond timestamp, shown as a relative time, and compared with the fragment's currentVersion
 * so that only the matching row shows the version icon. onCreateViewHolder supplies the time and
 * icon views that binding fills.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.eldebex.smsparser.catalog.R;

import holders.VersionViewHolder;
import o0.h0_2;

class VersionsFragment$2 extends FirebaseRecyclerAdapter {
    public final VersionsFragment versionsFragment;

    public VersionsFragment$2(VersionsFragment versionsFragment, FirebaseRecyclerOptions firebaseRecyclerOptions) {
        super(firebaseRecyclerOptions);
        this.versionsFragment = versionsFragment;
    }

    @Override
    public final void onBindViewHolder(h0_2 viewHolder, int i, Object model) {
        VersionViewHolder versionViewHolder = (VersionViewHolder) viewHolder;
        if (this.versionsFragment.k() != null) {
            // The version's key is its timestamp
            long parseLong = Long.parseLong(this.versionsFragment.adapter.getRef(i).n());
            versionViewHolder.timeView.setText(DateUtils.getRelativeTimeSpanString(parseLong, System.currentTimeMillis(), 60000).toString());
            // 0 and 4 are View.VISIBLE and View.INVISIBLE, so rows that don't match keep the
            // icon's space but hide it. The match must be exact to the millisecond.
            versionViewHolder.versionIconView.setVisibility(this.versionsFragment.currentVersion.getTime() == parseLong ? 0 : 4);
        }
    }

    @Override
    public final h0_2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.versionsFragment.k()).inflate(R.layout.catalog_version_item, viewGroup, false);
        VersionViewHolder versionViewHolder = new VersionViewHolder(inflate);
        versionViewHolder.timeView = inflate.findViewById(R.id.timeTextView);
        versionViewHolder.versionIconView = inflate.findViewById(R.id.versionIcon);
        return versionViewHolder;
    }
}
