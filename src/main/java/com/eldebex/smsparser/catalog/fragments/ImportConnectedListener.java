/*
 * Runs once the extension service connects during ImportVersionTask. It builds ExternalParserData
 * from the task's version key and time plus the JSON of the first ParserData, and asks the service
 * to import it. On success it replaces the catalog loader's parser list with the service's list.
 * The outcome goes into the shared one-element result array, which the task returns after done is
 * opened.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.ConditionVariable;
import android.os.RemoteException;

import com.eldebex.smsparser.api.IExtensionService;
import com.eldebex.smsparser.api.data.SmsParserManager;
import com.eldebex.smsparser.api.models.ExternalParserData;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.models.ParserData;

import java.util.ArrayList;

/**
 * Handles parser manager service connection for ImportVersionTask.
 */
 final class ImportConnectedListener implements SmsParserManager.ExtensionConnectedListener {
	private final ParserDetailFragment.ImportVersionTask task;
	private final ParserData[] versions;
	private final boolean[] result;
	private final ConditionVariable done;

	ImportConnectedListener(ParserDetailFragment.ImportVersionTask task, ParserData[] versions, boolean[] result, ConditionVariable done) {
		this.task = task;
		this.versions = versions;
		this.result = result;
		this.done = done;
	}

	@Override
	public void onConnected(IExtensionService service) {
		try {
			ExternalParserData data = new ExternalParserData();
			data.setIdExternal(task.version.getKey());
			data.setTime(task.version.getTime());
			data.setJson(versions[0].getParserData());
			// If importParser throws RemoteException, result keeps its initial false and the task
			// reports failure.
			result[0] = service.importParser(data);
			if (result[0]) {
				ArrayList<Parser> parsers = new ArrayList<>();
				parsers.addAll(service.getParsers());
				App.getCatalogLoader().parsers = parsers;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		done.open();
	}
}
