// Stand-in for Crashlytics' ReportQueue (not served): transport is its datatransport Transport.
package app.reporting;

import com.google.android.datatransport.runtime.TransportContext;

public class MetricsReporter {
    public final Transport transport;

    public MetricsReporter(Transport transport) {
        this.transport = transport;
    }

    /** datatransport's TransportImpl (package-private there): context is its TransportContext. */
    public static class Transport {
        public final TransportContext context;

        public Transport(TransportContext context) {
            this.context = context;
        }
    }
}
