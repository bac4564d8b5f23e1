/*
 * Empty interface that the splash activity's generated component is cast to.
 */
package com.lanvetro.dhammapiya.ui;

public interface SplashActivityComponent {
}
