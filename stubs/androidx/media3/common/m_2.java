// Stand-in for the optimiser's copy of media3's Format.Builder (id, language, selection flags, MIME type, ...).
package androidx.media3.common;

import androidx.annotation.Nullable;
import java.util.List;

public final class m_2 {
    @Nullable public String a;
    @Nullable public String d;
    public int e;
    @Nullable public String m;
    @Nullable public List<byte[]> p;
    public long r = Format.OFFSET_SAMPLE_RELATIVE;
    public int G = Format.NO_VALUE;
}
