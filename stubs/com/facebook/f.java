// Stand-in for facebook-core's merged report-upload callbacks (R8 lambda class): clears reports the server accepted.
package com.facebook;

import com.facebook.internal.instrument.InstrumentData;

import errorreport.ErrorReport;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class f implements GraphRequest.Callback {
    private final Object target;
    private final int kind;

    /** kind 1: target is one InstrumentData; kind 3: target is a list of InstrumentData or ErrorReport. */
    public f(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject json = response.getJSONObject();
            if (response.getError() != null || json == null || !json.getBoolean("success")) {
                return;
            }
        } catch (JSONException e) {
            return;
        }
        if (kind == 1) {
            clear(target);
        } else {
            for (Object report : (List<?>) target) {
                clear(report);
            }
        }
    }

    private static void clear(Object report) {
        if (report instanceof InstrumentData) {
            ((InstrumentData) report).clear();
        } else {
            ((ErrorReport) report).clear();
        }
    }
}
