/*
 * Runs on the export task's worker once the extension service connects. It fetches the parser's
 * exported JSON from the service, writes the catalog entry and a server timestamp to Firebase,
 * then watches that timestamp path through ExportValueListener. The task thread stays blocked on
 * the shared ConditionVariable until this callback opens it.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.ConditionVariable;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.eldebex.smsparser.api.IExtensionService;
import com.eldebex.smsparser.api.data.SmsParserManager;
import com.eldebex.smsparser.api.models.ExternalParserData;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.ParserData;
import com.eldebex.smsparser.catalog.domain.DatabasePaths;

final class ExtensionExportListener implements SmsParserManager.ExtensionConnectedListener
{
    private final ParserListFragment.ExportParserTask exportTask;
    private final Parcelable[] params;
    private final ConditionVariable done;

    ExtensionExportListener(ParserListFragment.ExportParserTask exportTask, Parcelable[] params, ConditionVariable done) {
        this.exportTask = exportTask;
        this.params = params;
        this.done = done;
    }

     @Override public final void onConnected(IExtensionService service)
     {
        try
        {
            // Positions follow the array ExportDialogCallback builds; any other order fails the
            // cast and ends in the catch below.
            Parser2 parser2 = (Parser2) params[0];
            Parser parser = (Parser) params[1];
            Category category = (Category) params[2];

            ExternalParserData data = service.exportParser(parser.getId());

            // Save parser entry and its server timestamp
            final ParserData parserData = new ParserData(data.getJson());
            final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
            reference.child(DatabasePaths.parserChildPath(category, parser2.getKey())).setValue(parser2);
            reference.child(DatabasePaths.parserTimePath(category, parser2.getKey())).setValue(ServerValue.TIMESTAMP);

            // Load back generated time
            final int[] counter = {0};

            // ExportValueListener stores the version under the server-confirmed time, as the
            // detail screen's export does.
            reference.child(DatabasePaths.parserTimePath(category, parser2.getKey())).addValueEventListener(new ExportValueListener(exportTask, counter, reference, parser2, parserData));

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // The condition opens whether the export succeeded or threw, so doInBackground is
            // released once this callback runs. It opens as soon as the listener is registered,
            // before that listener fires.
            done.open();
        }
    }
}
