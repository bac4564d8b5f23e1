/*
 * Tests two parts of the protobuf lite runtime from inside its package. The first part reads raw
 * bytes through CodedInputStreamReader into an UnknownFieldSetLite by repeated calls to c on an
 * anonymous y1 subclass. It then writes the set back with CodedOutputStream and expects the same
 * bytes. The second part puts frozen ProtobufArrayList values into Holder objects and reaches the
 * list field through an UnsafeUtil offset. It passes that offset to z0_2's a, b and c and checks
 * the resulting list objects, contents, modifiability and capacity.
 */
package com.google.protobuf

import kotlin.Any
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ProtobufSchemaTest {
    /**
     * Only a, b and d are overridden: a casts its argument to UnknownFieldSetLite, so the set
     * handed to c stands for itself, and any other object type throws ClassCastException; b and d
     * do nothing.
     */
    private val schema = object : y1() {
        override fun a(obj: Any?) = obj as UnknownFieldSetLite
        override fun b(obj: Any?) {}
        override fun d(obj: Any?, other: Any?) {}
    }

    /**
     * Takes Ints so literals above 0x7F need no casts; toByte keeps only the low eight bits, so
     * 0x96 becomes the byte -106.
     */
    private fun reader(vararg bytes: Int) =
        CodedInputStreamReader.forCodedInput(CodedInputStream.newInstance(ByteArray(bytes.size) { bytes[it].toByte() }))

    private fun readAll(r: CodedInputStreamReader): UnknownFieldSetLite {
        val set = UnknownFieldSetLite.newInstance()
        // fieldNumber is read before every c call, the same order the end-group test follows by
        // hand; the loop stops when fieldNumber reports Int.MAX_VALUE or c returns false, and the
        // body is empty because c does the work.
        while (r.fieldNumber != Int.MAX_VALUE && schema.c(set, r)) {
        }
        return set
    }

    @Test
    fun unknownFieldsOfEveryWireTypeRoundTrip() {
        // field 5 varint 150, field 6 fixed64, field 2 bytes "hi", group 7 holding field 1 fixed32, field 3 fixed32
        val input = intArrayOf(0x28, 0x96, 0x01, 0x31, 1, 2, 3, 4, 5, 6, 7, 8, 0x12, 2, 'h'.code, 'i'.code,
            0x3B, 0x0D, 9, 0, 0, 0, 0x3C, 0x1D, 1, 0, 0, 0)
        // Passes only if every field, including the group and the field nested in it, is written
        // back with the same tags, lengths and order as it was read.
        val set = readAll(reader(*input))
        val out = ByteString.newOutput()
        val coded = CodedOutputStream.newInstance(out)
        set.writeTo(coded)
        // CodedOutputStream buffers its output, so without flush out would hold too few bytes and
        // the comparison would fail.
        coded.flush()
        assertArrayEquals(ByteArray(input.size) { input[it].toByte() }, out.toByteString().toByteArray())
    }

    @Test
    fun endGroupTagStopsWithoutStoringAndAWrongOneThrows() {
        val set = UnknownFieldSetLite.newInstance()
        val r = reader(0x1C)  // end group of field 3
        // Read on its own so the reader stands on the tag before c is called, as readAll's loop
        // does.
        r.fieldNumber
        // On this lone end-group tag, c must return false, and the set must stay empty, with a
        // serializedSize of 0.
        assertFalse(schema.c(set, r))
        assertEquals(0, set.serializedSize)
        // group 7 closed by the end tag of field 8
        assertThrows(InvalidProtocolBufferException::class.java) { readAll(reader(0x3B, 0x08, 1, 0x44)) }
    }

    class Holder(@JvmField var list: Any?)

    /**
     * One offset serves every Holder instance and is passed with each one to z0_2's methods.
     */
    private val offset = UnsafeUtil.objectFieldOffset(Holder::class.java.getDeclaredField("list"))

    /**
     * makeImmutable freezes each list, so a test can tell whether the field was swapped for
     * another list object.
     */
    private fun frozen(vararg items: String) =
        ProtobufArrayList<String>().apply { addAll(items); makeImmutable() }

    @Test
    fun mergeAppendsIntoACopyOrSharesTheOtherList() {
        val lists = z0_2()
        val message = Holder(frozen("a"))
        val original = message.list
        lists.b(message, offset, Holder(frozen("b", "c")))
        // After b the field must hold a, b and c in that order, and must be a different object
        // from the frozen original.
        assertEquals(listOf("a", "b", "c"), message.list)
        assertNotSame(original, message.list)
        val other = Holder(frozen("x"))
        val empty = Holder(ProtobufArrayList.emptyList<String>())
        // Here the target holds the empty list, and the assertion below requires the other
        // Holder's very list object to end up in the target.
        lists.b(empty, offset, other)
        assertSame(other.list, empty.list)
    }

    @Test
    fun mutableListStartsAtTenThenDoubles() {
        // Reads the private backing array by reflection; its length is the allocated capacity, not
        // the number of elements.
        fun capacity(list: Any?) = ProtobufArrayList::class.java.getDeclaredField("array")
            .apply { isAccessible = true }.get(list).let { java.lang.reflect.Array.getLength(it) }
        val lists = z0_2()
        val empty = Holder(ProtobufArrayList.emptyList<String>())
        val list = lists.c(empty, offset)
        assertTrue((list as Internal.ProtobufList<*>).isModifiable)
        assertSame(list, empty.list)
        // A list obtained through c from the empty list must have room for 10 elements.
        assertEquals(10, capacity(list))
        val four = Holder(frozen("1", "2", "3", "4"))
        // From four frozen items the expected capacity is 8, twice the element count.
        assertEquals(8, capacity(lists.c(four, offset)))
        lists.a(four, offset)
        // After a, the list in the Holder must no longer be modifiable.
        assertFalse((four.list as Internal.ProtobufList<*>).isModifiable)
    }
}
