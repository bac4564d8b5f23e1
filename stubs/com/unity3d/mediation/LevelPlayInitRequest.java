// Stand-in for Unity LevelPlay's init request (not served).
package com.unity3d.mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike LevelPlay's, keeps only app key and legacy formats: no user id, no getters.
 */
public final class LevelPlayInitRequest {
    private final String appKey;
    private final List<LevelPlay.AdFormat> legacyAdFormats;

    private LevelPlayInitRequest(String appKey, List<LevelPlay.AdFormat> legacyAdFormats) {
        this.appKey = appKey;
        this.legacyAdFormats = legacyAdFormats;
    }

    public static final class Builder {
        private final String appKey;
        private final List<LevelPlay.AdFormat> legacyAdFormats = new ArrayList<>();

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> adFormats) {
            legacyAdFormats.addAll(adFormats);
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(appKey, new ArrayList<>(legacyAdFormats));
        }
    }
}
