/*
 * Empty interface that the main activity's generated component is cast to.
 */
package com.lanvetro.dhammapiya.ui;

public interface MainActivityComponent {
}
