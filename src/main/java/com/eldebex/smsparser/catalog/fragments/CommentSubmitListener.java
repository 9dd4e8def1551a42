/*
 * Writes a comment saved in CommentDialog under the parser's comment path as a new pushed child,
 * with a server timestamp added. It starts the host's loading state first, and
 * UpdateCompletionListener ends it once the write finishes.
 */
package com.eldebex.smsparser.catalog.fragments;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.eldebex.smsparser.catalog.models.Comment;
import com.eldebex.smsparser.catalog.dialogs.CommentDialog;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;

import java.util.Map;

final class CommentSubmitListener implements CommentDialog.OnCommentSavedListener {
    private final ClickHandler clickHandler;

    CommentSubmitListener(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onSaved(Comment comment) {
        clickHandler.fragment.notifyHostStart();
        Map<String, Object> data = comment.toMap();
        // ServerValue.TIMESTAMP is replaced by the database server's clock when the value is
        // written.
        data.put("time", ServerValue.TIMESTAMP);
        DatabaseReference databaseReference = clickHandler.fragment.database.child(DatabasePaths.commentPath(clickHandler.fragment.parser));
        // The loading state ends when the write completes.
        databaseReference.push().setValue(data, new UpdateCompletionListener(clickHandler.fragment));
    }
}
