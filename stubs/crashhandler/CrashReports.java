// Stand-in for facebook-core's CrashHandler.sendExceptionReports (private): uploads the stored crash reports.
package crashhandler;

import com.facebook.f;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class CrashReports {
    public static void process() {
        if (Utility.isDataProcessingRestricted()) {
            return;
        }
        List<InstrumentData> reports = new ArrayList<>();
        for (File file : InstrumentUtility.listExceptionReportFiles()) {
            InstrumentData report = InstrumentData.Builder.load(file);
            if (report.isValid()) {
                reports.add(report);
            }
        }
        reports.sort(InstrumentData::compareTo);
        JSONArray array = new JSONArray();
        for (int i = 0; i < reports.size() && i < 5; i++) {
            array.put(reports.get(i));
        }
        InstrumentUtility.sendReports("crash_reports", array, new f(reports, 3));
    }
}
