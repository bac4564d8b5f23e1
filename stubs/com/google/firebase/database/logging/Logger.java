// Stand-in for firebase-database's logging.Logger (not served).
package com.google.firebase.database.logging;

public interface Logger {
    /** Ordered from most to least verbose. */
    enum Level { DEBUG, INFO, WARN, ERROR, NONE }

    void log(Level level, String tag, String message);

    /** The least severe level that is logged. */
    Level getLevel();
}
