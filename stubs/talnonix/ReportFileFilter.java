// Stand-in for facebook-core's analysis-report file filter (InstrumentUtility.listExceptionAnalysisReportFiles).
package talnonix;

import java.io.FilenameFilter;

public final class ReportFileFilter {
    public static final FilenameFilter CRASH_SHIELD = (dir, name) -> name.matches("^analysis_log_[0-9]+.json$");
}
