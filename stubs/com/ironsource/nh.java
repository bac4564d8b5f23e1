// Stand-in for an ironSource SDK-internal message type (com.ironsource.nh, not served).
package com.ironsource;

public class nh {
}
