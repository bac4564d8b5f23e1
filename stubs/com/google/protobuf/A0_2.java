// Stand-in for protobuf-javalite's ListFieldSchema (its constructor is private), with the argument order z0_2 uses.
package com.google.protobuf;

import java.util.List;

public abstract class A0_2 {
    public abstract void a(Object message, long offset);

    public abstract void b(Object message, long offset, Object other);

    public abstract List c(Object message, long offset);
}
