// Stand-in for firebase-database's core.WriteTree (not served): the visible writes.
package com.google.firebase.database.core;

public final class A_2 {
    public c_2 a;

    public A_2(c_2 visibleWrites) {
        a = visibleWrites;
    }
}
