// Stand-in for the optimiser's copy of media3's Format (fields under their merged names).
package androidx.media3.common;

import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.List;

public final class n_2 {
    @Nullable public final String a;
    @Nullable public final String d;
    public final int e;
    @Nullable public final String n;
    public final List<byte[]> q;
    public final long s;
    public final int H;

    public n_2(m_2 builder) {
        a = builder.a;
        d = builder.d;
        e = builder.e;
        n = builder.m;
        q = builder.p == null ? Collections.emptyList() : builder.p;
        s = builder.r;
        H = builder.G;
    }

    /** buildUpon(): a builder holding this format's values. */
    public m_2 a() {
        m_2 builder = new m_2();
        builder.a = a;
        builder.d = d;
        builder.e = e;
        builder.m = n;
        builder.p = q;
        builder.r = s;
        builder.G = H;
        return builder;
    }
}
