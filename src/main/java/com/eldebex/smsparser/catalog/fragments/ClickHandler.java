/*
 * Handles every click on the parser detail screen. Install starts a background install task, and
 * Reinstall or Update first ask for confirmation. Add Comment opens a comment dialog, and the plus
 * and minus toggles write votes to the database. The handler reads and writes the fragment's
 * package-visible state: parser, category, database reference, install task and the two toggles.
 * Each long operation calls notifyHostStart, and notifyHostStop follows from
 * InstallResultListener, UpdateCompletionListener or an onCancelled branch. A vote chains two
 * single reads, the parser's total rate and then the user's own rating, before one multi-path
 * write.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.models.Comment;
import com.eldebex.smsparser.catalog.models.Rating;
import com.eldebex.smsparser.catalog.dialogs.CommentDialog;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment2.ParserInstallTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the fragment so that the listeners it creates (InstallResultListener,
 * ReinstallConfirmListener and CommentSubmitListener) can reach the fragment's fields through it.
 */
final class ClickHandler implements View.OnClickListener {
    final ParserDetailFragment2 fragment;

    ClickHandler(ParserDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    // Each vote rereads the parser's total rate and replaces the user's previous vote in it
    @Override
    public final void onClick(View v) {
        // The task is stored on the fragment so that onDestroy can cancel it. The parser goes to
        // the constructor, where ImportParserListener reads its key and time, and also to execute,
        // where doInBackground builds the version path from it.
        if (v.getId() == R.id.buttonInstall) {
            fragment.notifyHostStart();
            fragment.installTask = new ParserInstallTask(new InstallResultListener(this), fragment.parser);
            fragment.installTask.execute(fragment.parser);
        } else if (v.getId() == R.id.buttonReinstall || v.getId() == R.id.buttonUpdate) {
            // Reinstall and Update share one confirmation dialog. ReinstallConfirmListener starts
            // the same install as the Install button, and NoOpDialogListener takes no action.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.b();
            builder.a();
            builder.a(R.string.parser_update_info);
            builder.a(new ReinstallConfirmListener(this));
            builder.b(NoOpDialogListener.noOpListener);
            builder.c().show();
        } else if (v.getId() == R.id.buttonAddComment) {
            // The new comment carries the current user's name and a null first value.
            // CommentSubmitListener writes it once the dialog reports it saved.
            CommentDialog dialog = CommentDialog.newInstance(new Comment(null, App.getCatalogLoader().user.getName()));
            dialog.listener = new CommentSubmitListener(this);
            dialog.show(fragment.getChildFragmentManager(), "dialog");
        } else if (v.getId() == R.id.buttonPlus) {
            // A ToggleButton flips its checked state before its click listener runs. So checked
            // here means the user just voted plus, and unchecked means the plus vote was
            // withdrawn.
            if (fragment.plusButton.isChecked()) {
                fragment.notifyHostStart();
                DatabaseReference databaseReference = fragment.database.child(DatabasePaths.parserRatePath(fragment.category, fragment.parser));
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // This is the parser's current total rate. The user's earlier vote is
                        // taken out of it before the new vote is added.
                        final int startRate = dataSnapshot.getValue(Integer.class);
                        DatabaseReference reference = fragment.database.child(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser));
                        reference.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                final int rate;
                                // Example: a total of 5 with an earlier minus vote of -1 gives 5 -
                                // (-1) + 1 = 7. With no earlier vote it gives 5 + 1 = 6, and with
                                // an earlier +1 it stays at 5.
                                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                                    Rating existed = dataSnapshot.getValue(Rating.class);
                                    rate = startRate - existed.getRate() + 1;
                                } else
                                    rate = startRate + 1;
                                // The user's rating record is replaced with +1 and stamped with
                                // the database server's time instead of the device clock.
                                Rating r = new Rating(1);
                                Map<String, Object> rateMap = r.toMap();
                                rateMap.put("time", ServerValue.TIMESTAMP);
                                // Both paths go into one updateChildren call, so the user's rating
                                // and the parser total are written together.
                                // UpdateCompletionListener ends the loading state whatever the
                                // outcome.
                                Map<String, Object> childUpdates = new HashMap<>();
                                childUpdates.put(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser), rateMap);
                                childUpdates.put(DatabasePaths.parserRatePath(fragment.category, fragment.parser), rate);
                                fragment.database.updateChildren(childUpdates, new UpdateCompletionListener(fragment));
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                fragment.notifyHostStop();
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        fragment.notifyHostStop();
                    }
                });
            } else {
                // Unchecking plus withdraws the vote. The earlier vote leaves the total and the
                // stored rating becomes 0, so a total of 6 with an earlier +1 becomes 5.
                fragment.notifyHostStart();
                DatabaseReference databaseReference = fragment.database.child(DatabasePaths.parserRatePath(fragment.category, fragment.parser));
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        final int startRate = dataSnapshot.getValue(Integer.class);
                        DatabaseReference reference = fragment.database.child(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser));
                        reference.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                final int rate;
                                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                                    Rating existed = dataSnapshot.getValue(Rating.class);
                                    rate = startRate - existed.getRate();
                                } else
                                    rate = startRate;
                                Rating r = new Rating(0);
                                Map<String, Object> rateMap = r.toMap();
                                rateMap.put("time", ServerValue.TIMESTAMP);
                                Map<String, Object> childUpdates = new HashMap<>();
                                childUpdates.put(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser), rateMap);
                                childUpdates.put(DatabasePaths.parserRatePath(fragment.category, fragment.parser), rate);
                                fragment.database.updateChildren(childUpdates, new UpdateCompletionListener(fragment));
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                fragment.notifyHostStop();
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        fragment.notifyHostStop();
                    }
                });
            }
            // Plus and minus exclude each other, so minus is unchecked after every plus click.
            // This runs at once, while the database reads are still pending.
            fragment.minusButton.setChecked(false);
        } else if (v.getId() == R.id.buttonMinus) {
            // This follows the same two-read flow as the plus branch, with -1 as the new vote.
            if (fragment.minusButton.isChecked()) {
                fragment.notifyHostStart();
                DatabaseReference databaseReference = fragment.database.child(DatabasePaths.parserRatePath(fragment.category, fragment.parser));
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        final int startRate = dataSnapshot.getValue(Integer.class);
                        DatabaseReference reference = fragment.database.child(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser));
                        reference.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                final int rate;
                                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                                    Rating existed = dataSnapshot.getValue(Rating.class);
                                    // Example: a total of 5 with an earlier +1 becomes 5 - 1 - 1 =
                                    // 3. With no earlier vote it becomes 4, and with an earlier -1
                                    // it stays at 5.
                                    rate = startRate - existed.getRate() - 1;
                                } else
                                    rate = startRate - 1;
                                Rating r = new Rating(-1);
                                Map<String, Object> rateMap = r.toMap();
                                rateMap.put("time", ServerValue.TIMESTAMP);
                                Map<String, Object> childUpdates = new HashMap<>();
                                childUpdates.put(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser), rateMap);
                                childUpdates.put(DatabasePaths.parserRatePath(fragment.category, fragment.parser), rate);
                                fragment.database.updateChildren(childUpdates, new UpdateCompletionListener(fragment));
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                fragment.notifyHostStop();
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        fragment.notifyHostStop();
                    }
                });
            } else {
                // Unchecking minus withdraws it. A total of 3 with an earlier -1 becomes 4, and
                // the stored rating becomes 0.
                fragment.notifyHostStart();
                DatabaseReference databaseReference = fragment.database.child(DatabasePaths.parserRatePath(fragment.category, fragment.parser));
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        final int startRate = dataSnapshot.getValue(Integer.class);
                        DatabaseReference reference = fragment.database.child(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser));
                        reference.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                final int rate;
                                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                                    Rating existed = dataSnapshot.getValue(Rating.class);
                                    rate = startRate - existed.getRate();
                                } else
                                    rate = startRate;
                                Rating r = new Rating(0);
                                Map<String, Object> rateMap = r.toMap();
                                rateMap.put("time", ServerValue.TIMESTAMP);
                                Map<String, Object> childUpdates = new HashMap<>();
                                childUpdates.put(DatabasePaths.ratePath(App.getCatalogLoader().user, fragment.parser), rateMap);
                                childUpdates.put(DatabasePaths.parserRatePath(fragment.category, fragment.parser), rate);
                                fragment.database.updateChildren(childUpdates, new UpdateCompletionListener(fragment));
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                fragment.notifyHostStop();
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        fragment.notifyHostStop();
                    }
                });
            }
            // Plus is cleared for the same reason that minus is cleared after a plus click.
            fragment.plusButton.setChecked(false);
        }
    }
}
