// Stand-in for media3's Timeline under its obfuscated name (isEmpty() is p(), getPeriodByUid() is g()).
package androidx.media3.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class L_2 {
    /** Each period's uid and its position in its window. */
    public final Map<Object, Long> periods = new LinkedHashMap<>();

    public boolean p() {
        return periods.isEmpty();
    }

    public Period g(Object periodUid, Period period) {
        // Sets only e, whereas media3's getPeriodByUid fills every Period field.
        period.e = periods.get(periodUid);
        return period;
    }

    /** Timeline.Period: e is positionInWindowUs. */
    public static final class Period {
        public long e;
    }
}
