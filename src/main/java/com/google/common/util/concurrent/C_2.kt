/*
 * Keeps three untyped slots whose contents depend on the constructor or setter used, and an
 * integer kind recording which constructor ran. Each public method casts the slots to the types it
 * expects, so it works only on an instance built for that use. The uses are cue timelines, a
 * metadata sample writer, caption track setup, an audio processor chain, tree node paths, a
 * websocket handshake, prefixed logging, styled attribute reads and extractor selection. Calling a
 * method on an instance built for another use fails at the first cast. Some uses need an order of
 * calls, such as initialize before consume and open before getDurationUs reports a position.
 */
package com.google.common.util.concurrent

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.AudioTrack
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.view.f0_2
import androidx.media3.datasource.AssetDataSource.AssetDataSourceException
import androidx.media3.datasource.ContentDataSource.ContentDataSourceException
import androidx.media3.datasource.FileDataSource.FileDataSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.RawResourceDataSource.RawResourceDataSourceException
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.common.audio.AudioProcessor.AudioFormat
import androidx.media3.common.audio.AudioProcessor
import audio.PitchSpeedProcessor
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import audiosink.RoutingListener
import androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor
import audiosink.StreamEventCallback
import androidx.media3.exoplayer.audio.AudioSink
import backnav.Api33BackDelegate
import backnav.Api34BackDelegate
import callbacks.IndexedCallback
import com.google.android.datatransport.Priority
import com.google.android.material.navigation.NavigationView
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.firebase.database.logging.Logger.Level
import com.google.firebase.database.tubesock.WebSocketException
import com.google.firebase.encoders.EncodingException
import comparators.IndexedComparator
import cues.Caption
import androidx.media3.common.DataReader
import dbutil.Asserts
import dbutil.ChildTree
import dbview.ChildSource
import com.google.firebase.encoders.ObjectEncoder
import extraction.ContainerExtractor
import extraction.ExtractorFactory
import extraction.InputReader
import extraction.SampleSink
import androidx.media3.extractor.SniffFailure
import extraction.TrackProvider
import functions.IndexedFunction
import loudness.LoudnessListener
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import mediautil.TimestampShifter
import memo.LazyValue
import com.google.firebase.database.logging.Logger
import payload.SectionReader
import androidx.media3.extractor.ExtractorOutput
import protobuf.ProtoEncoderContext
import res.FontLoader
import snapshot.KeyedNode
import snapshot.NodeIndex
import snapshot.NodeKey
import snapshot.TreeNode
import subtitles.TimedCues
import com.google.common.base.Joiner
import trackids.TrackIds
import transport.BackendContext
import webvtt.TimedCue
import widget.DrawableManager
import androidx.core.content.res.ResourcesCompat.FontCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.media3.common.MimeTypes
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.URI
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects

class C_2 : ChildSource, TimedCues, SectionReader {

    /**
     * Set once by each constructor. Only toString branches on it (kind 10), while every other
     * method relies on what the slots hold.
     */
    @JvmField
    val kind: Int

    /**
     * The first slot, whose type depends on the use: for example the cue list for kind 4, a
     * Context for kind 11, and the Logger for the logging methods.
     */
    @JvmField
    var primary: Any? = null
    /**
     * The second slot; for example the interleaved cue times for kind 4, the TypedArray for kind
     * 11, or the chosen extractor after open.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * The third slot; for example the sorted cue times for kind 4, the sample sink after
     * initialize, or the InputReader after open.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Leaves all three slots null, for uses whose slots are filled later, such as setBackendName
     * followed by build.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The parameter order differs from the slot order: kind is the second argument.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Sets kind 13 and keeps the first three maps in the three slots.
     */
    constructor(
        primaryMap: Map<*, *>?,
        secondaryMap: Map<*, *>?,
        tertiaryMap: Map<*, *>?,
        extraMap: Map<*, *>?,
        extraMap2: Map<*, *>?,
    ) {
        this.kind = 13
        this.primary = primaryMap
        this.secondary = secondaryMap
        this.tertiary = tertiaryMap
    }

    /**
     * Kind 4 cue timeline. Cue i has its start at 2i and its end at 2i+1 of secondary, and
     * tertiary holds all those times sorted. For example, cues [0,5] and [2,3] give secondary
     * [0,5,2,3] and tertiary [0,2,3,5].
     */
    constructor(listeners: ArrayList<TimedCue>) {
        this.kind = 4
        primary = Collections.unmodifiableList(ArrayList(listeners))
        secondary = LongArray(listeners.size * 2).also {
            for (index in listeners.indices) {
                val eventTime = listeners[index]
                it[index * 2] = eventTime.startTimeUs
                it[index * 2 + 1] = eventTime.endTimeUs
            }
        }
        // The sort runs on a copy so that secondary keeps each start/end pair aligned with the cue
        // order that cuesAt reads.
        val sortedTimesUs = (secondary as LongArray).copyOf()
        tertiary = sortedTimesUs
        Arrays.sort(sortedTimesUs)
    }

    /**
     * Kind 6 caption setup. Secondary has one empty sink slot per format, which
     * createCaptionTracks fills by index.
     */
    constructor(formats: List<androidx.media3.common.n_2>) {
        this.kind = 6
        primary = formats
        secondary = arrayOfNulls<SampleSink>(formats.size)
        tertiary = LazyValue(IndexedCallback(this, 29))
    }

    /**
     * Kind 5 metadata writer. The only format field set is the normalized sample MIME type;
     * consume may replace this format later.
     */
    constructor(codecMimeType: String) {
        this.kind = 5
        val formatBuilder = androidx.media3.common.m_2()
        formatBuilder.m = MimeTypes.normalizeMimeType(codecMimeType)
        primary = androidx.media3.common.n_2(formatBuilder)
    }

    /**
     * Kind 17. The back delegate depends on API level: 34 and above get Api34BackDelegate, 33 gets
     * Api33BackDelegate, and lower levels get null. The same view is stored in both secondary and
     * tertiary.
     */
    constructor(navigationView: NavigationView) {
        this.kind = 17
        val sdk = Build.VERSION.SDK_INT
        primary = if (sdk >= 34) {
            Api34BackDelegate()
        } else if (sdk >= 33) {
            Api33BackDelegate()
        } else {
            null
        }
        secondary = navigationView
        tertiary = navigationView
    }

    /**
     * Kind 16. The codec set starts empty and tertiary stays null here, which releaseCodec
     * tolerates.
     */
    constructor() {
        this.kind = 16
        primary = HashSet<MediaCodec>()
        secondary = LoudnessListener.DEFAULT
    }

    /**
     * Kind 19. Only the factory is stored; open fills secondary with the chosen extractor and
     * tertiary with the input reader.
     */
    constructor(extractorFactory: ExtractorFactory) {
        this.kind = 19
        primary = extractorFactory
    }

    /**
     * Kind 11. This is built by obtainStyled, and the attribute getters read the Context and the
     * TypedArray from here.
     */
    constructor(context: Context, attrs: TypedArray) {
        this.kind = 11
        primary = context
        secondary = attrs
    }

    constructor(context: Context, locationManager: LocationManager) {
        this.kind = 3
        tertiary = com.google.common.base.A_2(1)
        primary = context
        secondary = locationManager
    }

    /**
     * Kind 7 audio chain: the caller's processors in their order, followed by a
     * SilenceSkippingAudioProcessor and a PitchSpeedProcessor. For example, two processors give an
     * array of length 4, with the added ones at indices 2 and 3. The speed processor starts at
     * speed and pitch 1, NOT_SET formats, empty buffers and a pending output rate of -1.
     */
    constructor(processors: Array<AudioProcessor>) {
        this.kind = 7
        val channelMixingProcessor = SilenceSkippingAudioProcessor()
        val speedProcessor = PitchSpeedProcessor()
        speedProcessor.speed = 1.0f
        speedProcessor.pitch = 1.0f
        val notSet = AudioFormat.NOT_SET
        speedProcessor.pendingInputFormat = notSet
        speedProcessor.pendingOutputFormat = notSet
        speedProcessor.inputFormat = notSet
        speedProcessor.outputFormat = notSet
        val emptyBuffer = AudioProcessor.EMPTY_BUFFER
        speedProcessor.buffer = emptyBuffer
        speedProcessor.shortBuffer = emptyBuffer.asShortBuffer()
        speedProcessor.outputBuffer = emptyBuffer
        speedProcessor.pendingOutputSampleRate = -1
        // Two extra places for the two processors appended after the copy.
        val allProcessors = arrayOfNulls<AudioProcessor>(processors.size + 2)
        primary = allProcessors
        System.arraycopy(processors, 0, allProcessors, 0, processors.size)
        secondary = channelMixingProcessor
        tertiary = speedProcessor
        allProcessors[processors.size] = channelMixingProcessor
        allProcessors[processors.size + 1] = speedProcessor
    }

    /**
     * Kind 8. The routing listener runs on a Handler for the calling thread's Looper, so the
     * constructor throws NullPointerException on a thread that has no Looper.
     */
    constructor(audioTrack: AudioTrack, receiver: AudioCapabilitiesReceiver) {
        this.kind = 8
        primary = audioTrack
        secondary = receiver
        val listener = RoutingListener(this)
        tertiary = listener
        audioTrack.addOnRoutingChangedListener(
            listener,
            Handler(Looper.myLooper()!!)
        )
    }

    /**
     * Kind 9. This has the same Looper requirement as the routing constructor, because the Handler
     * is bound to the calling thread.
     */
    constructor(target: AudioSink.Listener) {
        this.kind = 9
        tertiary = target
        primary = Handler(Looper.myLooper()!!)
        secondary = StreamEventCallback(this)
    }

    /**
     * For kind 10, prints the key (or "<anon>" if none), a newline, then the tree description
     * indented with a tab; any other kind uses the default text.
     */
    override fun toString(): String {
        return when (kind) {
            10 -> {
                val str = primary as NodeKey?
                StringBuilder().append(if (str == null) "<anon>" else str.key).append("\n")
                    .append((tertiary as ChildTree).describe("\t"))
                    .toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Finds the neighbour of comparator in key's order. Without reverse, it keeps the nodes that
     * compare after comparator and returns the closest of them. With reverse, both comparisons
     * flip, giving the closest node before it. It returns null when nothing qualifies.
     */
    override fun childAfter(
        key: NodeIndex,
        comparator: KeyedNode,
        reverse: Boolean,
    ): KeyedNode? {
        // The start node stored in tertiary takes precedence; q() on secondary is consulted only
        // when tertiary is null.
        var startNode = tertiary as TreeNode?
        if (startNode == null) {
            startNode = (secondary as f0_2).q()
        }
        val outerNode = primary as f0_2
        val node = ((outerNode.c as com.google.firebase.database.core.A_2).a as com.google.firebase.database.core.c_2)
            .e(outerNode.b as com.google.firebase.database.core.i_2)
        // The child listing comes from the node resolved through primary's fields.
        var iterable = node.g(com.google.firebase.database.core.i_2.d) as Iterable<KeyedNode>?
        var best: KeyedNode? = null
        // With no listing, iteration falls back to node.c(startNode), and returns null if no start
        // node was found either.
        if (iterable == null) {
            if (startNode == null) {
                return null
            }
            iterable = node.c(startNode) as Iterable<KeyedNode>
        }
        for (next in iterable) {
            val cmp = if (reverse) key.compare(comparator, next) else key.compare(next, comparator)
            if (cmp > 0) {
                if (best == null) {
                    best = next
                } else {
                    // A candidate replaces best only when it lies strictly closer to comparator,
                    // so on ties the first node found stays.
                    val bestCmp = if (reverse) key.compare(best, next) else key.compare(next, best)
                    if (bestCmp < 0) {
                        best = next
                    }
                }
            }
        }
        return best
    }

    /**
     * Must run before consume, which casts secondary to the shifter and tertiary to the sink. It
     * requests a new track of type 5 and writes the current format to it at once.
     */
    override fun initialize(
        format: TimestampShifter,
        contentMetadata: TrackProvider,
        t: TrackIds,
    ) {
        secondary = format
        t.generateNewId()
        t.checkInitialized()
        val eventStream = contentMetadata.track(t.trackId, 5)
        tertiary = eventStream
        eventStream.format(primary as androidx.media3.common.n_2)
    }

    /**
     * Writes the whole remaining buffer as a single sample timed by the shifter.
     */
    override fun consume(bufferReplacement: ParsableByteArray) {
        Assertions.checkNotNull(secondary as TimestampShifter?)
        val handle = secondary as TimestampShifter
        // Read under the shifter's lock. When lastTimestampUs is set (not Long.MIN_VALUE+1), the
        // time is that value plus offsetUs; for example, 1000 and 500 give 1500. Otherwise it is
        // firstSampleTimestampUs().
        val seekToUs = synchronized(handle) {
            val anchor = handle.lastTimestampUs
            if (anchor != -9223372036854775807L) {
                anchor + handle.offsetUs
            } else {
                handle.firstSampleTimestampUs()
            }
        }
        val frameRate = (secondary as TimestampShifter).timestampOffsetUs()

        // If either value is still the unset sentinel, the buffer is dropped without writing
        // anything.
        if (seekToUs == -9223372036854775807L || frameRate == -9223372036854775807L) {
            return
        }

        // When the offset differs from the format's s field, a copy with r set to it is stored in
        // primary and sent to the sink before the sample. This way the sink's format tracks the
        // offset.
        val currentFormat = primary as androidx.media3.common.n_2?
        if (frameRate != currentFormat!!.s) {
            val builder = currentFormat.a()
            builder.r = frameRate
            primary = androidx.media3.common.n_2(builder)
            (tertiary as SampleSink).format(primary as androidx.media3.common.n_2)
        }

        // The sample covers all bytes left in the buffer, with flags 1 and offset 0, and is
        // written after the data call.
        val byteBuffer = bufferReplacement.bytesLeft()
        (tertiary as SampleSink).sampleData(byteBuffer, bufferReplacement)
        (tertiary as SampleSink).sampleMetadata(seekToUs, 1, byteBuffer, 0, null)
    }

    /**
     * binarySearchCeil with inclusive false gives the first sorted time strictly greater than
     * sampleTimeUs. With times [0,2,3,5], time 2 gives index 2, and time 5 gives 4, which is past
     * the end and so returns -1.
     */
    override fun eventIndexAfter(sampleTimeUs: Long): Int {
        val n = tertiary as LongArray
        val index = Util.binarySearchCeil(n, sampleTimeUs, false, false)
        return if (index < n.size) index else -1
    }

    /**
     * Throws IllegalArgumentException for an index outside the sorted times.
     */
    override fun eventTimeAt(index: Int): Long {
        Assertions.checkArgument(index >= 0)
        val n = tertiary as LongArray
        Assertions.checkArgument(index < n.size)
        return n[index]
    }

    /**
     * Returns the cues active at timeUs. Cues with a set line come first, in their list order.
     * Cues whose line is -Float.MAX_VALUE follow, sorted by IndexedComparator(7) and placed on
     * lines -1, -2 and so on.
     */
    override fun cuesAt(timeUs: Long): List<*> {
        val subtitlesWithPositiveVPos = ArrayList<Caption>()
        val subtitlesWithNegativeVPos = ArrayList<TimedCue>()

        for (index in (primary as List<TimedCue>).indices) {
            val offset = index * 2
            // The start is inclusive and the end exclusive. For cue [2,3], time 2 is active and
            // time 3 is not.
            if ((secondary as LongArray)[offset] <= timeUs) {
                if (timeUs < (secondary as LongArray)[offset + 1]) {
                    val element = (primary as List<TimedCue>).get(index)
                    val subtitle = element.cue
                    // Such cues keep their TimedCue wrapper so that they can be sorted before
                    // lines are assigned.
                    if (subtitle.line == -3.4028235E38f) {
                        subtitlesWithNegativeVPos.add(element)
                    } else {
                        subtitlesWithPositiveVPos.add(subtitle)
                    }
                }
            }
        }

        subtitlesWithNegativeVPos.sortWith(IndexedComparator(7))
        for (index in subtitlesWithNegativeVPos.indices) {
            val builder = subtitlesWithNegativeVPos[index].cue.buildUpon()
            // Sorted position 0 gets line -1 and position 1 gets line -2, with lineType 1.
            builder.line = -1f - index.toFloat()
            builder.lineType = 1
            subtitlesWithPositiveVPos.add(builder.build())
        }

        return subtitlesWithPositiveVPos
    }

    override fun eventTimeCount(): Int {
        return (tertiary as LongArray).size
    }

    /**
     * Rejects null at once, so build never sees a null name it would cast.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) throw NullPointerException("Null backendName")
        primary = backendName
    }

    /**
     * Lists every missing required field in one message; with both missing, the text ends in "
     * backendName priority".
     */
    fun build(): BackendContext {
        var missing = if (primary == null) " backendName" else ""
        if (tertiary == null) missing += " priority"
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
        // Only secondary may be null here; primary and tertiary were checked above.
        return BackendContext(primary as String, secondary as ByteArray?, tertiary as Priority)
    }

    /**
     * Returns the position of the reader created by the latest open, or -1 before any open.
     */
    fun getDurationUs(): Long {
        val info = tertiary as InputReader?
        return info?.position ?: -1L
    }

    /**
     * Walks destination and then each parent. An id in the primary set matches at once for a plain
     * destination; for a graph, it matches only when destination is that graph's start
     * destination.
     */
    fun containsTopLevelDestination(destination: androidx.navigation.NavDestination): Boolean {
        for (current in destination.hierarchy) {
            if (!(primary as HashSet<Any?>).contains(current.id)) {
                continue
            }
            if (current !is androidx.navigation.NavGraph) {
                return true
            }
            // A NavGraph entry counts only when the destination's id equals that
            // of current's start destination.
            if (destination.id == current.findStartDestination().id) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the request line, the headers in insertion order and a blank line, then encodes the
     * text with the platform default charset.
     */
    fun buildHandshakeRequest(): ByteArray {
        val uri = primary as URI
        val path = uri.path
        val query = uri.query

        // For a URI with path /a and query b=1 this gives "/a?b=1"; when there is no query it
        // gives just the path.
        val pathQuery = StringBuilder(path).append(
            if (query == null) "" else "?$query"
        ).toString()

        val host = uri.host
        val hostname = if (uri.port != -1) StringBuilder(host).append(":").append(uri.port).toString() else host

        // Insertion order keeps the required headers first, in this order, ahead of the extra
        // ones.
        val headerEntries = LinkedHashMap<String, String?>()
        headerEntries["Host"] = hostname
        headerEntries["Upgrade"] = "websocket"
        headerEntries["Connection"] = "Upgrade"
        headerEntries["Sec-WebSocket-Version"] = "13"
        headerEntries["Sec-WebSocket-Key"] = secondary as String?

        // Extra headers never replace the ones required by the handshake.
        val extraHeaders = tertiary as HashMap<String, String?>
        for (key in extraHeaders.keys) {
            if (!headerEntries.containsKey(key)) {
                headerEntries[key] = extraHeaders[key]
            }
        }

        // Every header line ends with CRLF, and an extra CRLF after the last header ends the
        // request.
        val handshake = StringBuilder("GET $pathQuery HTTP/1.1\r\n")
        var headersStr = String()
        for (key in headerEntries.keys) {
            headersStr = "$headersStr$key: ${headerEntries[key]}\r\n"
        }

        // The bytes are copied into a fresh array of the same length, which is returned.
        val output = (handshake.append(headersStr).toString() + "\r\n")
            .toByteArray(Charset.defaultCharset())
        val buffer = ByteArray(output.size)
        System.arraycopy(output, 0, buffer, 0, output.size)
        return buffer
    }

    /**
     * Builds the path recursively: a root with no key gives i_2.d, a root with a key gives a
     * one-segment path, and each child appends its key to its parent's path.
     */
    fun toPath(): com.google.firebase.database.core.i_2 {
        val childKey = primary as NodeKey?
        val parent = secondary as C_2?
        if (parent != null) {
            // A node that has a parent must carry a key.
            Asserts.hardAssert(childKey != null)
            return parent.toPath().c(childKey)
        }
        return if (childKey != null) com.google.firebase.database.core.i_2(childKey) else com.google.firebase.database.core.i_2.d
    }

    companion object {
        @JvmField
        var sharedInstance: C_2? = null

        /**
         * Looks up lower-case names and compares the values exactly, so the header "Upgrade:
         * WebSocket" stored as given would fail.
         */
        @JvmStatic
        fun verifyHandshakeHeaders(headers: HashMap<String, String>) {
            if ("websocket" != headers["upgrade"]) {
                throw WebSocketException("connection failed: missing header field in server handshake: Upgrade")
            }
            if ("upgrade" != headers["connection"]) {
                throw WebSocketException("connection failed: missing header field in server handshake: Connection")
            }
        }

        /**
         * Only 101 passes; 407 and 404 get their own messages, and any other code gets a generic
         * one.
         */
        @JvmStatic
        fun checkStatusLine(line: String) {
            // The code is taken from characters 9–11, as in "HTTP/1.1 101 Switching Protocols". A
            // shorter line, or non-digits there, throws before any check.
            val statusCode = line.substring(9, 12).toInt()
            if (statusCode == 407) {
                throw WebSocketException("connection failed: proxy authentication not supported")
            }
            if (statusCode == 404) {
                throw WebSocketException("connection failed: 404 not found")
            }
            if (statusCode != 101) {
                throw WebSocketException("connection failed: unknown status code $statusCode")
            }
        }

        /**
         * Uses no default style resource (0). The caller must call recycleAttributes on the result
         * when done.
         */
        @JvmStatic
        fun obtainStyled(
            context: Context,
            attrs: AttributeSet?,
            styleableId: IntArray,
            defStyleAttr: Int,
        ): C_2 {
            val a = context.obtainStyledAttributes(
                attrs, styleableId, defStyleAttr, 0
            )
            return C_2(context, a)
        }
    }

    /**
     * Interleaves segments and placeholders: segments holds one more entry than types. For
     * example, segments ["a/","/b"] with types [1] give "a/" + adMediaId + "/b". Types 2–4 format
     * the pattern at the same index of tertiary with Locale.US, and any other type inserts
     * nothing.
     */
    fun formatTemplate(
        adMediaId: String,
        adPodIndex: Long,
        customTemplateIndex: Long,
        adIndexInAdGroup: Int,
    ): String {
        val sb = StringBuilder()
        val types = secondary as ArrayList<*>
        val segments = primary as ArrayList<*>
        for (index in types.indices) {
            sb.append(segments[index] as String?)
            when (types[index] as Int) {
                1 -> sb.append(adMediaId)
                2 -> sb.append(String.format(Locale.US, (tertiary as ArrayList<*>)[index] as String, adPodIndex))
                3 -> sb.append(String.format(Locale.US, (tertiary as ArrayList<*>)[index] as String, adIndexInAdGroup))
                4 -> sb.append(String.format(Locale.US, (tertiary as ArrayList<*>)[index] as String, customTemplateIndex))
                else -> {}
            }
        }
        // The trailing segment after the last placeholder.
        sb.append(segments[types.size] as String?)
        return sb.toString()
    }

    /**
     * For each caption format, opens a new track of type 3 and writes a copied format to it. It
     * stores each sink at the matching index of secondary.
     */
    fun createCaptionTracks(output: TrackProvider, t: TrackIds) {
        val outputs = secondary as Array<SampleSink?>
        for (index in outputs.indices) {
            t.generateNewId()
            t.checkInitialized()
            val t2 = output.track(t.trackId, 3)
            val caption = (primary as List<*>)[index] as androidx.media3.common.n_2
            val caption2 = caption.n
            // Only CEA-608 and CEA-708 MIME types are accepted; any other type throws
            // IllegalArgumentException.
            val isCaptionMimeType = "application/cea-608" == caption2 || "application/cea-708" == caption2
            Assertions.checkArgument(isCaptionMimeType, "Invalid closed caption MIME type provided: " + caption2)
            var formatId = caption.a
            // A format without an id takes the id string from t.
            if (formatId == null) {
                t.checkInitialized()
                formatId = t.formatId as String
            }
            val nextCaption = androidx.media3.common.m_2()
            nextCaption.a = formatId
            nextCaption.m = caption2?.let { MimeTypes.normalizeMimeType(it) }
            nextCaption.e = caption.e
            nextCaption.d = caption.d
            nextCaption.G = caption.H
            nextCaption.p = caption.q
            t2.format(androidx.media3.common.n_2(nextCaption))
            outputs[index] = t2
        }
    }

    /**
     * Chooses the encoder by the exact runtime class of value, so a subclass with no encoder of
     * its own throws EncodingException. The context gets all three encoder sets.
     */
    @Throws(IOException::class)
    fun encodeObject(value: Any, outputStream: ByteArrayOutputStream) {
        ProtoEncoderContext.defaultEncoder
        val valueEncoders = secondary as HashMap<Any?, Any?>?
        val objectEncoders = primary as HashMap<Any?, Any?>
        val fallbackEncoder = tertiary as ObjectEncoder<Any>?
        val context = ProtoEncoderContext(outputStream, objectEncoders, valueEncoders, fallbackEncoder)
        val encoder: ObjectEncoder<Any>? = objectEncoders[value.javaClass] as ObjectEncoder<Any>?
        if (encoder == null) {
            throw EncodingException("No encoder for " + value.javaClass.toString())
        }
        encoder.encode(value, context)
    }

    /**
     * Skipped entirely unless isDebugEnabled. A given throwable's stack trace is appended after a
     * newline, and secondary is passed as the tag.
     */
    fun logDebug(message: String, e: Throwable?, vararg args: Any?) {
        if (isDebugEnabled()) {
            var str = formatMessage(message, *args)
            if (e != null) {
                val builder = StringBuilder(str).append("\n")
                val stringWriter = StringWriter()
                e.printStackTrace(PrintWriter(stringWriter))
                str = builder.append(stringWriter.toString()).toString()
            }
            System.currentTimeMillis()
            (primary as Logger).log(Level.DEBUG, secondary as String?, str)
        }
    }

    /**
     * Always logs, with the stack trace after a newline.
     */
    fun logError(message: String, e: Throwable) {
        val str = formatMessage(message)
        val stringWriter = StringWriter()
        e.printStackTrace(PrintWriter(stringWriter))
        val fullMessage = str + "\n" + stringWriter.toString()
        System.currentTimeMillis()
        (primary as Logger).log(Level.ERROR, secondary as String?, fullMessage)
    }

    /**
     * Always logs the formatted message at WARN.
     */
    fun logWarning(message: String) {
        val str = formatMessage(message)
        System.currentTimeMillis()
        (primary as Logger).log(Level.WARN, secondary as String?, str)
    }

    /**
     * Prefixes the message with tertiary as "prefix - message" when it is set.
     */
    fun formatMessage(message: String, vararg args: Any?): String {
        // String.format runs only when there are arguments, so a message with a literal % and no
        // arguments passes through unchanged.
        val str = if (args.isEmpty()) message else String.format(message, *args)
        val obj = tertiary as String?
        return if (obj != null) {
            "$obj - $str"
        } else {
            str
        }
    }

    /**
     * Compares enum ordinals, so any level declared at or before DEBUG counts as enabled.
     */
    fun isDebugEnabled(): Boolean {
        val level = (primary as Logger).level as Level
        return level.ordinal <= Level.DEBUG.ordinal
    }

    fun getColorStateListAttr(styleableIndex: Int): ColorStateList? {
        val attrs = secondary as TypedArray
        // A resource id goes to AppCompatResources first; the TypedArray value is the
        // fallback when there is no id or that lookup returns null.
        if (attrs.hasValue(styleableIndex)) {
            val resourceId = attrs.getResourceId(styleableIndex, 0)
            if (resourceId != 0) {
                val colorStateList = AppCompatResources.getColorStateList(
                    primary as Context, resourceId
                )
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return attrs.getColorStateList(styleableIndex)
    }

    fun recycleAttributes() {
        (secondary as TypedArray).recycle()
    }

    /**
     * Unlike getColorStateListAttr, a non-zero resource id returns the AppCompatResources result
     * even when that is null, with no TypedArray fallback.
     */
    fun getDrawableAttr(styleableIndex: Int): Drawable? {
        val attrs = secondary as TypedArray
        if (attrs.hasValue(styleableIndex)) {
            val resourceId = attrs.getResourceId(styleableIndex, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(primary as Context, resourceId)
            }
        }
        return attrs.getDrawable(styleableIndex)
    }

    /**
     * Resolves only resource ids, through the shared manager under its lock; an attribute with no
     * resource id gives null.
     */
    fun getDrawableIfPresent(styleableIndex: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(styleableIndex)) {
            val resourceId = (secondary as TypedArray).getResourceId(styleableIndex, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context?
                val drawable = synchronized(manager) {
                    manager.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Returns null for a missing resource id or a restricted Context.
     */
    fun getFont(styleableIndex: Int, style: Int, callback: FontCallback?): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(styleableIndex, 0)
        if (resourceId == 0) {
            return null
        }
        // One TypedValue is created lazily and reused by later calls.
        if (tertiary == null) {
            tertiary = TypedValue()
        }
        val typedValue = tertiary as TypedValue
        FontLoader.typedValueCache
        val context = primary as Context
        return if (!context.isRestricted) {
            FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false)
        } else {
            null
        }
    }

    /**
     * Only codecs still in the set are removed from the controller, so a second release of the
     * same codec does nothing. A null controller skips that step.
     */
    fun releaseCodec(codec: MediaCodec) {
        if ((primary as HashSet<Any?>).remove(codec)) {
            (tertiary as LoudnessCodecController?)?.removeMediaCodec(codec)
        }
    }

    /**
     * Wraps the stream, picks an extractor on the first call, and attaches it to output.
     */
    @Throws(AssetDataSourceException::class, ContentDataSourceException::class, FileDataSourceException::class, HttpDataSourceException::class, RawResourceDataSourceException::class, UdpDataSourceException::class, UnrecognizedInputFormatException::class, InterruptedIOException::class)
    fun open(
        inputStream: DataReader,
        uri: Uri?,
        responseHeaders: Map<*, *>?,
        position: Long,
        length: Long,
        output: ExtractorOutput,
    ) {
        // A new reader at position with the given length replaces the previous one on every call.
        val extractorInput = InputReader(inputStream, position, length)
        tertiary = extractorInput
        // Once an extractor has been chosen, later calls only swap the reader and return without
        // sniffing or attaching again.
        if (secondary != null) return
        val extractors = (primary as ExtractorFactory).createExtractors(uri, responseHeaders)
        val builder = ImmutableList.builderWithExpectedSize<SniffFailure>(extractors.size)
        // A single candidate is taken without sniffing.
        if (extractors.size != 1) {
            // Tries each extractor in turn until one recognises the stream.
            for (candidate in extractors) {
                try {
                    // The first extractor that recognises the stream wins, and the peek position
                    // is reset so that reading starts from the beginning.
                    if (candidate.sniff(extractorInput)) {
                        secondary = candidate
                        extractorInput.peekPosition = 0
                        break
                    }
                    // Failures are collected only from extractors that returned false, for the
                    // exception below.
                    builder.addAll(candidate.sniffFailures())
                } catch (e: EOFException) {
                    // The input ended while sniffing; move on to the next extractor.
                } catch (e: Throwable) {
                    // On any other error the peek position is reset and the error rethrown; the
                    // reader must not have advanced unless an extractor was chosen.
                    Assertions.checkState(secondary != null || extractorInput.position == position)
                    extractorInput.peekPosition = 0
                    throw e
                }
                // This also runs after an EOFException, so each candidate starts sniffing from a
                // reset peek position.
                Assertions.checkState(secondary != null || extractorInput.position == position)
                extractorInput.peekPosition = 0
            }
            // When no extractor matched, the exception names each candidate through
            // IndexedFunction(12); a null uri throws NullPointerException instead.
            if (secondary == null) {
                throw UnrecognizedInputFormatException(
                    "None of the available extractors ("
                        + Joiner.on(", ").join(Lists.transform(ImmutableList.copyOf(extractors), IndexedFunction(12)))
                        + ") could read the stream.",
                    Objects.requireNonNull<Uri>(uri),
                    builder.build()
                )
            }
        } else {
            // The only extractor is used as it is, even if it could not read the stream.
            secondary = extractors[0]
        }
        (secondary as ContainerExtractor).attach(output)
    }
}
