// Stand-in for an ironSource SDK-internal log listener (not served).
package com.ironsource;

public interface rj {
    void onMessage(vg message);
}
