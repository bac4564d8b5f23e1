// Stand-in for facebook-core's ErrorReportData order: newest first.
package errorreport;

import java.util.Comparator;

public final class ErrorReportComparator implements Comparator<ErrorReport> {
    public static final ErrorReportComparator INSTANCE = new ErrorReportComparator();

    @Override
    public int compare(ErrorReport a, ErrorReport b) {
        // Null timestamps throw here, unlike facebook-core.
        return b.timestamp.compareTo(a.timestamp);
    }
}
