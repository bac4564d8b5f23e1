// Stand-in for firebase-components' OptionalProvider (package-private there).
package app.components;

import app.providers.Deferred;

public class ProviderHolder {
    /** The delegate until a provider is set. */
    public static final Deferred EMPTY_PROVIDER = () -> null;

    public Deferred current = EMPTY_PROVIDER;
    /** Told once of the provider when it is set; does nothing until a handler is added. */
    public Handler pendingHandler = provider -> { };

    public interface Handler {
        void handle(Deferred provider);
    }
}
