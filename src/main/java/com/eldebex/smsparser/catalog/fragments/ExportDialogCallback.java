/*
 * When the add-parser dialog reports a save, this shows host progress and starts an export task on
 * the saved objects. The task's completion runnable clears that progress again. The array order
 * Parser2, Parser, Category is the order ExtensionExportListener casts by index.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.Parcelable;

import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.dialogs.AddParserDialog;

final class ExportDialogCallback implements AddParserDialog.OnParserSavedListener
{
    private final ParserListFragment fragment;

    ExportDialogCallback(final ParserListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSaved(Parser2 parser2, Parser parser, Category category)
    {
        this.fragment.notifyHostStart();

        this.fragment.exportTask = new ParserListFragment.ExportParserTask(() -> fragment.notifyHostStop());

        this.fragment.exportTask.execute(new Parcelable[]{parser2, parser, category});
    }
}
