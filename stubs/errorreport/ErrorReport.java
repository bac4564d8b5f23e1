// Stand-in for facebook-core's ErrorReportData: one stored error_log file.
package errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReport {
    public String filename;
    public Long timestamp;
    public String errorMessage;

    public void clear() {
        InstrumentUtility.deleteFile(filename);
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("timestamp", timestamp).put("error_message", errorMessage).toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
