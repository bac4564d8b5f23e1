// Stand-in for material's MaterialCalendar selector toggle (package-private in the served library).
package com.google.android.material.datepicker;

public final class n_2 {
    public final MaterialCalendar<?> calendar;

    public n_2(MaterialCalendar<?> calendar) {
        this.calendar = calendar;
    }

    /** Switches the calendar between its day and year selectors. */
    public void g0() {
        calendar.toggleVisibleSelector();
    }
}
