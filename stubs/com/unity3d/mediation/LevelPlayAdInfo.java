// Stand-in for Unity LevelPlay's ad info (not served).
package com.unity3d.mediation;

/**
 * Unlike LevelPlay's, keeps only unit id and format.
 */
public final class LevelPlayAdInfo {
    private final String adUnitId;
    private final String adFormat;

    public LevelPlayAdInfo(String adUnitId, String adFormat) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    @Override
    public String toString() {
        return "LevelPlayAdInfo(adUnitId=" + adUnitId + ", adFormat=" + adFormat + ")";
    }
}
