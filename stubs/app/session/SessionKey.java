// Stand-in for a Firebase Realtime Database internal that carries a key (not served).
package app.session;

public class SessionKey {
    public final String key;

    public SessionKey(String key) {
        this.key = key;
    }
}
