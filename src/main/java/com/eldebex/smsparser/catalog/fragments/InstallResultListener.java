package com.eldebex.smsparser.catalog.fragments;

import android.view.View;
import android.widget.Toast;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment2.InstallCallback;

import com.eldebex.smsparser.api.models.Parser;

final class InstallResultListener implements InstallCallback {
    private final ClickHandler clickHandler;

    InstallResultListener(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onInstallFinished(boolean success) {
        clickHandler.fragment.notifyHostStop();
        if (success) {
            clickHandler.fragment.installButton.setVisibility(View.GONE);
            clickHandler.fragment.reinstallButton.setVisibility(View.GONE);
            clickHandler.fragment.updateButton.setVisibility(View.GONE);
            if (!clickHandler.fragment.parser.getUserId().equals(App.getCatalogLoader().user.getKey())) {
                String key = clickHandler.fragment.parser.getKey();
                Long time = null;
                for (Parser installed : App.getCatalogLoader().parsers) {
                    if (installed.getIdExternal() != null && installed.getIdExternal().equals(key)) {
                        time = installed.getTime();
                        break;
                    }
                }
                if (time == null) {
                    clickHandler.fragment.installButton.setVisibility(View.VISIBLE);
                } else if (time == clickHandler.fragment.parser.getTime()) {
                    clickHandler.fragment.reinstallButton.setVisibility(View.VISIBLE);
                } else if (time != clickHandler.fragment.parser.getTime()) {
                    clickHandler.fragment.updateButton.setVisibility(View.VISIBLE);
                }
            }
            Toast.makeText(clickHandler.fragment.getContext(),
                    R.string.parser_added, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(clickHandler.fragment.getContext(),
                    R.string.parser_not_added, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
