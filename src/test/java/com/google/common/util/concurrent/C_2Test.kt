/*
 * Each test builds a C_2 through a different constructor and checks one behaviour. These cover
 * WebVTT cue ordering, section reading, caption tracks, extractor choice, tree dumps and paths,
 * sibling lookup, object encoding, the WebSocket handshake, template formatting, logging,
 * navigation config and styled attributes. Sink records every format and a text line for each
 * sample's time, flags and size. Fake is a ContainerExtractor with a fixed sniff answer that keeps
 * the output it is attached to.
 */
package com.google.common.util.concurrent

import android.net.Uri
import android.view.ContextThemeWrapper
import androidx.core.view.f0_2
import androidx.media3.common.m_2
import androidx.media3.common.n_2
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.extractor.*
import androidx.navigation.*
import com.google.firebase.database.core.*
import com.google.firebase.database.logging.Logger
import com.google.firebase.database.logging.Logger.Level
import com.google.firebase.database.tubesock.WebSocketException
import com.google.firebase.encoders.*
import com.google.firebase.encoders.proto.AtProtobuf
import com.lanvetro.dhammapiya.R
import cues.Caption
import dbutil.ChildTree
import extraction.*
import mediautil.TimestampShifter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import snapshot.*
import trackids.TrackIds
import webvtt.TimedCue
import java.io.ByteArrayOutputStream
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class C_2Test {
    private class Sink : SampleSink {
        val formats = mutableListOf<n_2>()
        val samples = mutableListOf<String>()
        override fun format(format: n_2) { formats += format }
        override fun sampleData(length: Int, data: ParsableByteArray) = data.skipBytes(length)
        override fun sampleMetadata(t: Long, flags: Int, size: Int, o: Int, c: TrackOutput.CryptoData?) { samples += "$t $flags $size" }
    }

    private class Fake(val accepts: Boolean) : ContainerExtractor {
        var output: ExtractorOutput? = null
        override fun sniff(input: InputReader) = accepts
        override fun sniffFailures() = emptyList<SniffFailure>()
        override fun attach(output: ExtractorOutput) { this.output = output }
    }

    @Test fun webvttCues() {
        fun cue(text: String, line: Float, start: Long, end: Long) = TimedCue(Caption(text, line, 0), start, end)
        val own = cue("own", 5f, 0, 10)
        val subtitle = C_2(arrayListOf(cue("late", -Float.MAX_VALUE, 4, 8), own, cue("early", -Float.MAX_VALUE, 2, 8)))
        // Event times are all start and end times sorted with duplicates kept: starts 0, 2 and 4,
        // then ends 8, 8 and 10.
        assertEquals(listOf(0L, 2, 4, 8, 8, 10), (0 until subtitle.eventTimeCount()).map { subtitle.eventTimeAt(it) })
        // Time 4, at index 2, is the first event after 3, and no event follows 10, so that lookup
        // gives -1.
        assertEquals(2, subtitle.eventIndexAfter(3))
        assertEquals(-1, subtitle.eventIndexAfter(10))
        val active = subtitle.cuesAt(4).map { it as Caption }
        assertEquals(listOf("own 5.0 0", "early -1.0 1", "late -2.0 1"), active.map { "${it.text} ${it.line} ${it.lineType}" })
        // At 8 both cues without a set line have ended, so only own remains, returned as its
        // original Caption object.
        assertEquals(listOf(own.cue), subtitle.cuesAt(8))
    }

    @Test fun sectionReader() {
        val sink = Sink()
        val shifter = TimestampShifter(0)
        val reader = C_2("application/x-scte35")
        reader.initialize(shifter, TrackProvider { _, _ -> sink }, TrackIds(1, 0, 1))
        reader.consume(ParsableByteArray(3))
        shifter.offsetUs = 100
        shifter.lastTimestampUs = 50
        reader.consume(ParsableByteArray(3))
        // The first consume runs while the shifter has no offset, so it emits only a format whose
        // s is Long.MAX_VALUE and no sample. With offset 100 and last timestamp 50, the second
        // consume emits a format with s of 100 and one sample at 150, flags 1 and size 3.
        assertEquals(listOf("150 1 3"), sink.samples)
        assertEquals(listOf(Long.MAX_VALUE, 100L), sink.formats.map { it.s })
        assertEquals("application/x-scte35", sink.formats[1].n)
    }

    @Test fun captionTracks() {
        val sink = Sink()
        val cc = m_2().apply { m = "application/cea-608"; d = "en"; G = 1 }
        C_2(listOf(n_2(cc))).createCaptionTracks({ _, _ -> sink }, TrackIds(1, 10, 1))
        val f = sink.formats.single()
        // The format keeps the MIME type and language, and its a field joins the first two
        // TrackIds values as 1/10. A text/vtt format is rejected with IllegalArgumentException.
        assertEquals(listOf<Any?>("1/10", "application/cea-608", "en", 1), listOf(f.a, f.n, f.d, f.H))
        val vtt = C_2(listOf(n_2(m_2().apply { m = "text/vtt" })))
        assertThrows(IllegalArgumentException::class.java) { vtt.createCaptionTracks({ _, _ -> Sink() }, TrackIds(1, 10, 1)) }
    }

    @Test fun openPicksExtractor() {
        val chosen = Fake(true)
        val out = ExtractorOutput.PLACEHOLDER
        fun open(vararg fakes: Fake) = C_2(ExtractorFactory { _, _ -> fakes }).apply { open({ _, _, _ -> -1 }, Uri.EMPTY, null, 5, 10, out) }
        // The read stub always returns -1, and the expected duration of 5 matches the value passed
        // after null.
        assertEquals(5L, open(Fake(false), chosen).getDurationUs())
        // Only the extractor whose sniff answers true is attached to the output.
        assertSame(out, chosen.output)
        val e = assertThrows(UnrecognizedInputFormatException::class.java) { open(Fake(false), Fake(false)) }
        // When no extractor accepts the stream, the message names each one by its simple class
        // name.
        assertTrue(e.message!!.startsWith("None of the available extractors (Fake, Fake) could read the stream."))
    }

    @Test fun treeDumpAndPath() {
        val child = ChildTree().apply { value = 1 }
        val root = C_2(null, 10, null, ChildTree().apply { children[NodeKey("a")] = child })
        // The dump indents each depth with a tab. It prints <anon> for a node without a key, a
        // <value> line per node and <empty> for a child with no children.
        assertEquals("<anon>\n\t<value>: null\n\ta:\n\t\t<value>: 1\n\t\t<empty>\n", root.toString())
        // The path follows the parent chain of keys, so b under a under the root gives /a/b.
        assertEquals("/a/b", C_2(NodeKey("b"), 10, C_2(NodeKey("a"), 10, root, child), null).toPath().toString())
        // A node without a key that still has a parent cannot form a path and fails with an
        // AssertionError.
        assertThrows(AssertionError::class.java) { C_2(null, 10, root, null).toPath() }
    }

    @Test fun childAfter() {
        fun kn(k: String) = KeyedNode(NodeKey(k), TreeNode())
        // after compares keys as strings and returns the key of the next child, or the previous
        // one when reversed, or null past the end: for b this gives c forward and a reversed.
        fun C_2.after(k: String, rev: Boolean = false) = childAfter({ x, y -> x.name.key.compareTo(y.name.key) }, kn(k), rev)?.name?.key
        val ref = f0_2().apply { b = i_2(NodeKey("x")); c = A_2(c_2(null)) }
        val source = C_2(ref, 0, null, TreeNode(kn("a"), kn("c"), kn("e")))
        assertEquals(listOf("c", "a", null), listOf(source.after("b"), source.after("b", true), source.after("e")))
        assertNull(C_2(ref, 0, f0_2(), null).after("b"))
        // Once ref.c holds a tree with child d under key x, the same call answers d instead of c,
        // so the data under ref's key takes over from the node given to the constructor.
        ref.c = A_2(c_2(TreeNode(KeyedNode(NodeKey("x"), TreeNode(kn("d"))))))
        assertEquals("d", source.after("b"))
    }

    @Test fun encodeObject() {
        fun field(tag: Int) = FieldDescriptor.builder("f$tag").withProperty(AtProtobuf.builder().tag(tag).build()).build()
        // Fields 1 and 2 carry protobuf tags through AtProtobuf, and the encoded bytes are
        // compared exactly.
        val pairs = ObjectEncoder<Pair<*, *>> { p, ctx -> ctx.add(field(1), p.first).add(field(2), p.second as Int) }
        val out = ByteArrayOutputStream()
        C_2(hashMapOf(Pair::class.java to pairs), null, null, null, null).encodeObject("ab" to 3, out)
        assertArrayEquals(byteArrayOf(10, 2, 97, 98, 16, 3), out.toByteArray())
        // A class with no registered encoder fails with EncodingException.
        assertThrows(EncodingException::class.java) { C_2(hashMapOf<Any, Any>(), null, null, null, null).encodeObject(1, out) }
    }

    @Test fun handshake() {
        val hs = C_2(URI("ws://localhost:8080/.ws?v=5"), 0, "k", hashMapOf("Host" to "x", "A" to "t"))
        // The caller's Host header is replaced by one built from the URI's host and port. The
        // fixed upgrade headers follow, then the remaining extra headers, and a blank line ends
        // the request.
        assertEquals("GET /.ws?v=5 HTTP/1.1\r\nHost: localhost:8080\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Version: 13\r\nSec-WebSocket-Key: k\r\nA: t\r\n\r\n", String(hs.buildHandshakeRequest()))
        C_2.checkStatusLine("HTTP/1.1 101 Switching Protocols")
        // A 101 status line passes, while 404 and any other status each fail with their own
        // message.
        for ((line, msg) in listOf("HTTP/1.1 404 x" to "404 not found", "HTTP/1.1 500 x" to "unknown status code 500")) {
            assertEquals("connection failed: $msg", assertThrows(WebSocketException::class.java) { C_2.checkStatusLine(line) }.message)
        }
        C_2.verifyHandshakeHeaders(hashMapOf("upgrade" to "websocket", "connection" to "upgrade"))
        // Header names are matched in lowercase, and any upgrade value other than websocket is
        // rejected.
        assertThrows(WebSocketException::class.java) { C_2.verifyHandshakeHeaders(hashMapOf("upgrade" to "h2")) }
    }

    @Test fun templateLoggingNavigation() {
        val template = C_2(arrayListOf("a/", "-", "/b"), 0, arrayListOf(1, 2), arrayListOf(null, "%05d"))
        // The pieces a/, -, /b are joined with identifier 1 giving the id rep and identifier 2
        // giving 7 through %05d, which makes 00007.
        assertEquals("a/rep-00007/b", template.formatTemplate("rep", 7, 9, 300))

        val lines = mutableListOf<String>()
        var level = Level.INFO
        val log = C_2(object : Logger {
            override fun log(l: Level, tag: String?, message: String) { lines += "$l $tag $message" }
            override fun getLevel() = level
        }, 0, "T", "c1")
        log.logDebug("hidden %d", null, 1)
        // At INFO the debug line is dropped. A message passed with no format arguments, such as
        // one holding a literal %, is printed unchanged with the tag and the c1 prefix.
        log.logWarning("50% done")
        level = Level.DEBUG
        log.logDebug("got %d", null, 2)
        assertEquals(listOf("WARN T c1 - 50% done", "DEBUG T c1 - got 2"), lines)

        val graph = NavGraph(NavGraphNavigator(NavigatorProvider())).apply { id = 1 }
        val (start, other) = listOf(2, 3).map { NavDestination("test").apply { id = it; graph.addDestination(this) } }
        graph.setStartDestination(2)
        val config = C_2(hashSetOf<Any?>(1), 0, null, null)
        // Only id 1, the graph, is top level. The start destination 2 counts as top level and
        // destination 3 does not.
        assertEquals(listOf(true, false), listOf(start, other).map { config.containsTopLevelDestination(it) })
    }

    @Test fun tintTypedArray() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Dhamma)
        val a = C_2.obtainStyled(context, null, intArrayOf(androidx.appcompat.R.attr.colorPrimary, android.R.attr.textStyle), 0)
        // Index 0 resolves the theme's primary colour to a colour state list.
        assertEquals(0xFFB06A10.toInt(), a.getColorStateListAttr(0)!!.defaultColor)
        // Index 1 yields null both as a drawable and as a font.
        assertNull(a.getDrawableIfPresent(1))
        assertNull(a.getFont(1, 0, null))
        a.recycleAttributes()
    }
}
