// Stand-in for ironSource Ads' InitRequest (not served).
package com.unity3d.ironsourceads;

public class InitRequest {
}
