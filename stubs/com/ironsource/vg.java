// Stand-in for an ironSource SDK-internal cached message (not served).
package com.ironsource;

public class vg {
}
