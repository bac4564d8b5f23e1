// Stand-in for facebook-core's error-report file filter (ErrorReportHandler.listErrorReportFiles).
package errorreport;

import java.io.FilenameFilter;

public final class ErrorReportFilter {
    public static final FilenameFilter FILTER = (dir, name) -> name.matches("^error_log_[0-9]+.json$");
}
