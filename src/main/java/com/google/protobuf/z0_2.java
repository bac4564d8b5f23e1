/*
 * Manages repeated-field lists held at a raw field offset inside message objects. Method a freezes
 * the stored list, b merges another message's list into this one, and c hands out a modifiable
 * list, swapping in a copy when the stored one is frozen.
 */
package com.google.protobuf;

import java.util.List;

public final class z0_2 extends A0_2 {

    @Override
    public final void a(Object message, long offset) {
        Object obj = UnsafeUtil.getObject(message, offset);
        Internal.ProtobufList list = (Internal.ProtobufList) obj;
        list.makeImmutable();
    }

    @Override
    public final void b(Object message, long offset, Object other) {

        Internal.ProtobufList list = (Internal.ProtobufList) UnsafeUtil.getObject(message, offset);

        Object obj = UnsafeUtil.getObject(other, offset);
        Internal.ProtobufList list2 = (Internal.ProtobufList) obj;

        int size = list.size();
        int size2 = list2.size();

        // If this message's list is empty, it ends up holding the other message's list object
        // itself; a copy is made only when both have elements and this one is frozen.
        if (size > 0 && size2 > 0) {
            if (!list.isModifiable()) {
                list = list.mutableCopyWithCapacity(size2 + size);
            }

            list.addAll(list2);
        }

        Object merged = size > 0 ? list : list2;

        UnsafeUtil.putObject(message, offset, merged);
    }

    @Override
    public final List c(Object message, long offset) {
        Object obj = UnsafeUtil.getObject(message, offset);
        Internal.ProtobufList list = (Internal.ProtobufList) obj;
        int size = list.size();

        if (!list.isModifiable()) {

            // A frozen empty list gets room for 10, and a frozen list of 3 gets room for 6.
            if (size == 0) {
                size = 10;
            } else {
                size = size * 2;
            }

            list = list.mutableCopyWithCapacity(size);
            // Writing the copy back means later calls find a modifiable list and skip the copy.
            UnsafeUtil.putObject(message, offset, list);
        }

        return list;
    }
}
