// Stand-in for datatransport's TransportContext (its constructor is package-private; transport-runtime is not on the class path).
package transport;

import com.google.android.datatransport.Priority;

public final class BackendContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public BackendContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
