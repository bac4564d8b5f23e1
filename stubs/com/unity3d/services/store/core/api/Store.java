// Stand-in for Unity Ads' internal Store API (not served): a() passes an operation's result to the store listener.
package com.unity3d.services.store.core.api;

import java.util.function.BiConsumer;

public class Store {
    public static volatile BiConsumer<Integer, String> listener;

    public static void a(Integer operationId, String result) {
        BiConsumer<Integer, String> target = listener;
        if (target != null) target.accept(operationId, result);
    }
}
