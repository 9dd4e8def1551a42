/*
 * Runs once the extension service connects during an install. It builds an ExternalParserData from
 * the catalog parser's key and time plus the downloaded JSON, then asks the service to import it.
 * The result goes back through the shared one-element success array. Opening the ConditionVariable
 * lets the blocked ParserInstallTask return.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.ConditionVariable;
import android.os.RemoteException;

import com.eldebex.smsparser.api.IExtensionService;
import com.eldebex.smsparser.api.data.SmsParserManager;
import com.eldebex.smsparser.api.models.ExternalParserData;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.models.ParserData;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment2.ParserInstallTask;

import java.util.ArrayList;

final class ImportParserListener implements SmsParserManager.ExtensionConnectedListener {
    private final ParserInstallTask installTask;
    private final ParserData parserData;
    /**
     * This array is shared with doInBackground, which reads success[0] after the wait. It is set
     * only from importParser's return. A throw before that call leaves it false, and a throw from
     * getParsers keeps the true already stored.
     */
    private final boolean[] success;
    private final ConditionVariable done;

    ImportParserListener(ParserInstallTask installTask, ParserData parserData, boolean[] success, ConditionVariable done){
        this.installTask = installTask;
        this.parserData = parserData;
        this.success = success;
        this.done = done;
    }

    @Override
    public final void onConnected(IExtensionService service) {
        try {
            ExternalParserData externalParserData = new ExternalParserData();
            externalParserData.setIdExternal(installTask.parser.getKey());
            externalParserData.setTime(installTask.parser.getTime());
            externalParserData.setJson(parserData.getParserData());
            success[0] = service.importParser(externalParserData);
            // After a successful import, the loader's list of installed parsers is refreshed. This
            // lets showInstallButton match the new parser by its external id.
            if (success[0]) {
                ArrayList<Parser> allParsers = new ArrayList<>();
                allParsers.addAll(service.getParsers());
                App.getCatalogLoader().parsers = allParsers;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Opened even when a call throws, so the waiting install task is always released.
            done.open();
        }
    }
}
