// Stand-in for Unity LevelPlay's init error (not served).
package com.unity3d.mediation;

/**
 * Unlike LevelPlay's, this stub has no getters.
 */
public final class LevelPlayInitError {
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayInitError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "LevelPlayInitError(errorCode=" + errorCode + ", errorMessage=" + errorMessage + ")";
    }
}
