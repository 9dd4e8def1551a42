/*
 * Fills public parser and category lists that callers read directly, starting both sources from
 * load(): a ParserLoader and a one-time read of the Firebase categories node sorted by its order
 * child. Each source sets its own loaded flag when it delivers. Whichever source arrives second
 * sets ready, calls the pending callback once and then clears it. A callback assigned after ready
 * has been set is not called by this class.
 */
package com.eldebex.smsparser.catalog.domain;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.loaders.ParserLoader;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CatalogLoader implements android.support.v4.a.c.b {
  public Callback callback;
  private boolean categoriesLoaded;
  /**
   * The first load() needs this context to still be reachable, because loader is created only then
   * and is used right after.
   */
  private WeakReference<Context> contextRef;
  private DatabaseReference database;
  private ParserLoader loader;
  private boolean parsersLoaded;
  public ArrayList<Parser> parsers;
  public ArrayList<Category> categories;
  public User user;

  public CatalogLoader(Context ctx) {
      this.contextRef = new WeakReference<Context>(ctx);

      this.parsers = new ArrayList<Parser>();
      this.categories = new ArrayList<Category>();

      this.database = FirebaseDatabase.getInstance().getReference();
  }

  public boolean ready;

  /**
   * Restarts both loads from scratch. The old loader's listener is removed first, so an earlier
   * run's result is not delivered into the cleared lists; each category read, an earlier one
   * included, replaces the list.
   */
  public final void load() {
      // An earlier ParserLoader is reused: this object stops listening to it, and its running load
      // is cancelled and stopped before it restarts.
      if (this.loader != null) {
          this.loader.unregisterListener(this);

          this.loader.cancelLoad();
          this.loader.stopLoading();
      }

      this.parsers.clear();
      this.categories.clear();

      this.ready = false;
      this.parsersLoaded = false;
      this.categoriesLoaded = false;

      if (this.loader == null && this.contextRef.get() != null) {
          this.loader = new ParserLoader(this.contextRef.get());
      }

      this.loader.registerListener(0, this);
      this.loader.startLoading();

      // This is a single-value read, so an error goes to the empty onCancelled, leaving
      // categoriesLoaded false and ready false for this run.
      this.database.child("categories").orderByChild("order").addListenerForSingleValueEvent(new ValueEventListener() {
          public final void onDataChange(DataSnapshot dataSnapshot) {
              Category category;
              categories.clear();
              for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                  // Each child becomes a Category and is given its snapshot through initKey;
                  // children arrive sorted by their order value.
                  category = snapshot.getValue(Category.class);
                  category.initKey(snapshot);
                  categories.add(category);
              }

              // Ready only once both the parsers and the categories have arrived
              categoriesLoaded = true;
              if (parsersLoaded) {
                  ready = true;
              }

              // Example: parsers arrive first, so parsersLoaded is set while categoriesLoaded is
              // false and nothing fires; this read then sets categoriesLoaded, ready turns true
              // and onReady runs.
              if (!ready || callback == null) {
                  return;
              }

              callback.onReady();
              callback = null;
          }

          public final void onCancelled(DatabaseError databaseError) {

          }
      });
  }

  @Override
  public final void c(Object data) {
      // The loader's result is cast to List<Parser> and copied into the existing list object, so
      // callers holding that list see the new items.
      List<Parser> parsers = (List<Parser>) data;

      this.parsers.clear();
      this.parsers.addAll(parsers);

      this.parsersLoaded = true;
      if (this.categoriesLoaded) {
          this.ready = true;
      }

      // Same completion check as the category handler: onReady runs once and the callback is then
      // dropped.
      if (!this.ready || this.callback == null) {
          return;
      }

      this.callback.onReady();
      this.callback = null;
  }

  public interface Callback {
      void onReady();
  }
}
