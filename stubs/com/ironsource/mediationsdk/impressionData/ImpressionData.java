// Stand-in for ironSource's ImpressionData (not served).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
