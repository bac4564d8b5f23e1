/*
 * Stores each field read from a protobuf reader as raw data in a lite unknown-field set, keyed by
 * its tag. Method c dispatches on the wire type of the reader's current tag. It reads a varint,
 * fixed64, length-delimited bytes or fixed32 value, and for a start-group tag it recurses into a
 * fresh set until the matching end-group tag.
 */
package com.google.protobuf;

import java.io.IOException;

public abstract class y1 {

    public abstract UnknownFieldSetLite a(Object obj);

    public abstract void b(Object obj);

    public abstract void d(Object obj, Object other);

    // Reads one field from the reader into the unknown field set; returns false on an end-group tag
    public final boolean c(Object unknownFields, CodedInputStreamReader reader) throws IOException {

        int tag = reader.getTag();
        int fieldNumber = WireFormat.getTagFieldNumber(tag);
        int wireType = WireFormat.getTagWireType(tag);

        if (wireType == 0) {
            long varint = reader.readInt64();
            ((UnknownFieldSetLite) unknownFields).storeField(WireFormat.makeTag(fieldNumber, 0), varint);
            return true;
        }

        if (wireType == 1) {
            long fixed64 = reader.readFixed64();
            ((UnknownFieldSetLite) unknownFields).storeField(WireFormat.makeTag(fieldNumber, 1), fixed64);
            return true;
        }

        if (wireType == 2) {
            ByteString bytes = reader.readBytes();
            ((UnknownFieldSetLite) unknownFields).storeField(WireFormat.makeTag(fieldNumber, 2), bytes);
            return true;
        }

        if (wireType == 3) {
            UnknownFieldSetLite group = UnknownFieldSetLite.newInstance();
            int endGroupTag = WireFormat.makeTag(fieldNumber, 4);
            // Reads nested fields until the reader reports field number Integer.MAX_VALUE or the
            // recursive call meets an end-group tag and returns false.
            while (reader.getFieldNumber() != Integer.MAX_VALUE && c(group, reader)) {
            }
            // The tag that stopped the loop must close this group: for field 7 it must be
            // makeTag(7, 4), which is 60, otherwise the data is rejected.
            if (endGroupTag != reader.getTag()) {
                throw InvalidProtocolBufferException.invalidEndTag();
            }
            group.makeImmutable();
            ((UnknownFieldSetLite) unknownFields).storeField(WireFormat.makeTag(fieldNumber, 3), group);
            return true;
        }

        if (wireType == 4) {
            // Returning false without reading leaves the end-group tag current, so the enclosing
            // group's check can compare it.
            return false;
        }

        if (wireType == 5) {
            int fixed32 = reader.readFixed32();
            ((UnknownFieldSetLite) unknownFields).storeField(WireFormat.makeTag(fieldNumber, 5), fixed32);
            return true;
        }

        // Wire types 6 and 7 reach here.
        throw InvalidProtocolBufferException.invalidWireType();
    }
}
