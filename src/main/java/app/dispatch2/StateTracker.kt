/*
 * Holds four loosely typed fields whose meaning depends on which constructor and methods are used,
 * and hosts several unrelated helpers over them. For table observation, host is a LongArray of
 * per-table counts, cache the last observed flags and source the IntArray result. In that role,
 * onAdded and onRemoved set dirty when a count crosses between zero and one, and tablesToSync
 * turns that into a one-shot diff. For auto-init, source is a FirebaseMessaging, host an event
 * dispatcher and cache the flag that was read, with dirty marking that initialization ran. Other
 * methods reuse host as a Spatializer or as the window manager singleton found by reflection.
 */
package app.dispatch2

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import android.opengl.Matrix
import android.util.Log
import android.view.View
import android.view.WindowManager

import app.bus.EventDispatcher
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.keys.BoundedKeyMap
import app.metadata.UserMetadataStore
import app.ui.click.ChangeHandler
import androidx.media3.common.util.Util
import app.windows.RootViewEntry

import com.google.firebase.messaging.FirebaseMessaging

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class StateTracker {
    /**
     * Every method casts these fields to the role it expects, so calling a method on an instance
     * set up for a different role throws ClassCastException.
     */
    var host: Any? = null
    var cache: Any? = null
    var source: Any? = null
    /**
     * Depending on the method, dirty means a pending table diff, that initialize has run, or that
     * reflection was attempted. The first two constructors set it from their flag.
     */
    var dirty: Boolean = false

    /**
     * The key map has a bound of 8192 when initialized is true, else 1024. It is wrapped in a
     * markable reference whose mark starts false, and cache starts as an empty atomic reference.
     */
    constructor(source: UserMetadataStore?, initialized: Boolean) {
        this.source = source
        cache = AtomicReference<Any?>(null)
        this.dirty = initialized
        val keys = BoundedKeyMap(if (initialized) 8192 else 1024)
        host = AtomicMarkableReference(keys, false)
    }

    /**
     * This constructor only stores the four values. No database or callback work happens here.
     */
    constructor(context: Context, key: String?, callback: SupportSQLiteOpenHelper.Callback, initialized: Boolean) {
        this.host = context
        this.cache = key
        this.source = callback
        this.dirty = initialized
    }

    /**
     * All fields start null and dirty starts false, so every method that casts a field needs that
     * field assigned first.
     */
    constructor()

    fun canBeSpatialized(attributes: androidx.media3.common.AudioAttributes, format: androidx.media3.common.Format): Boolean {
        // Some channel counts are remapped before lookup: E-AC-3 JOC with 16 is treated as 12,
        // IAMF with an unknown count of -1 as 6, and AC-4 with 18 or 21 as 24.
        val isJoc = format.sampleMimeType == "audio/eac3-joc"
        var channelCount = format.channelCount
        if (isJoc) {
            if (channelCount == 16) {
                channelCount = 12
            }
        } else {
            val mimeType = format.sampleMimeType
            if (mimeType == "audio/iamf") {
                if (channelCount == -1) {
                    channelCount = 6
                }
            } else if (mimeType == "audio/ac4" && (channelCount == 18 || channelCount == 21)) {
                channelCount = 24
            }
        }
        // A count with no channel config yields mask 0. The format is then reported as not
        // spatializable without asking the spatializer.
        val channelMask = Util.getAudioTrackChannelConfig(channelCount)
        if (channelMask == 0) {
            return false
        }
        val builder = AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask)
        val sampleRate = format.sampleRate
        // The sample rate is set only when known, since -1 means unset. Otherwise the builder
        // keeps its default rate.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate)
        }
        return (host as Spatializer).canBeSpatialized(attributes.audioAttributesV21.audioAttributes as AudioAttributes, builder.build())
    }

    // Marks each table 1 when it became observed, 2 when it stopped being observed, 0 when unchanged.
    fun tablesToSync(): IntArray? {
        synchronized(this) {
            // Returns null when no count crossed zero since the last call. Examples of the
            // per-table result: a table going from 0 to 2 observers gives 1, from 2 to 0 gives 2,
            // and from 1 to 3 gives 0.
            if (dirty) {
                val counts = host as LongArray
                for ((i, count) in counts.withIndex()) {
                    val observed = count > 0L
                    val observedStates = cache as BooleanArray
                    if (observed != observedStates[i]) {
                        (source as IntArray)[i] = if (observed) 1 else 2
                    } else {
                        (source as IntArray)[i] = 0
                    }
                    // The new flag is recorded so the next diff compares against it.
                    observedStates[i] = observed
                }
                // dirty is cleared under the same lock that onAdded and onRemoved take. A crossing
                // that happens after this point sets dirty again and produces another diff.
                dirty = false
                // A copy is returned so callers cannot alter the array reused for the next diff.
                return (source as IntArray).clone()
            }
        }
        return null
    }

    @Synchronized
    fun initialize() {
        // Runs once per instance. Later calls return at once and keep the flag read the first
        // time.
        if (dirty) {
            return
        }
        cache = readAutoInitFlag()
        // Change events are subscribed to only when neither preferences nor manifest metadata
        // supplied a flag.
        if (cache == null) {
            val handler = ChangeHandler(4)
            val subscriber = host as EventDispatcher
            subscriber.subscribe(subscriber.subscriptionKey, handler)
        }
        dirty = true
    }

    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        // A stored or manifest flag wins. When neither exists, the result falls back to k() on the
        // messaging object's a.
        initialize()
        val flag = cache as Boolean?
        return flag ?: (source as FirebaseMessaging).a.k()
    }

    fun getRootViews(): ArrayList<RootViewEntry>? {
        // Reflection is tried only on the first call. If it fails partway, the fields already set
        // stay in place, and later calls return null from the checks below without retrying.
        if (!dirty) {
            dirty = true
            try {
                val clazz = Class.forName("android.view.WindowManagerGlobal")
                val method = clazz.getMethod("getInstance")
                // getInstance is static, so it is invoked with a null receiver.
                host = method.invoke(null)
                val viewsField: AccessibleObject? = clazz.getDeclaredField("mViews")
                cache = viewsField
                viewsField?.isAccessible = true
                val paramsField: AccessibleObject? = clazz.getDeclaredField("mParams")
                source = paramsField
                paramsField?.isAccessible = true
            } catch (e: InvocationTargetException) {
                Log.d("r",
                    String.format("could not invoke: %s on %s", "getInstance", "android.view.WindowManagerGlobal"),
                    e.cause)
            } catch (e: ClassNotFoundException) {
                Log.d("r",
                    String.format("could not find class: %s", "android.view.WindowManagerGlobal"), e)
            } catch (e: NoSuchFieldException) {
                Log.d("r",
                    String.format("could not find field: %s or %s on %s",
                        "mParams", "mViews", "android.view.WindowManagerGlobal"), e)
            } catch (e: NoSuchMethodException) {
                Log.d("r",
                    String.format("could not find method: %s on %s", "getInstance", "android.view.WindowManagerGlobal"), e)
            } catch (e: RuntimeException) {
                Log.d("r",
                    String.format("reflective setup failed using obj: %s method: %s field: %s",
                        "android.view.WindowManagerGlobal", "getInstance", "mViews"), e)
            } catch (e: IllegalAccessException) {
                Log.d("r",
                    String.format("reflective setup failed using obj: %s method: %s field: %s",
                        "android.view.WindowManagerGlobal", "getInstance", "mViews"), e)
            }
        }
        val windowManager = host
        if (windowManager == null) {
            Log.d("r", "No reflective access to windowmanager object.")
            return null
        }
        val viewsField = cache as Field?
        if (viewsField == null) {
            Log.d("r", "No reflective access to mViews")
            return null
        }
        if (source as Field? == null) {
            Log.d("r", "No reflective access to mPArams")
            return null
        }
        val views: List<*>?
        val params: List<*>?
        try {
            views = viewsField.get(windowManager) as List<*>?
            val paramsField = source as Field?
            params = (if (paramsField != null) paramsField.get(host) else null) as List<*>?
        } catch (e: RuntimeException) {
            Log.d("r",
                String.format("Reflective access to %s or %s on %s failed.", cache as Field?, source as Field?, host), e)
            return null
        } catch (e: IllegalAccessException) {
            Log.d("r",
                String.format("Reflective access to %s or %s on %s failed.", cache as Field?, source as Field?, host), e)
            return null
        }
        val rootViews = ArrayList<RootViewEntry>()
        // zip pairs views and params by index and stops at the shorter list, and a null list
        // counts as empty. For example, 3 views and 2 params give 2 entries.
        for ((view, layoutParams) in (views ?: emptyList<Any?>()).zip(params ?: emptyList<Any?>())) {
            rootViews.add(RootViewEntry(view as View, layoutParams as WindowManager.LayoutParams))
        }
        return rootViews
    }

    /**
     * Counts are kept per table id, and only a count going from 0 to 1 needs a sync. Adding to an
     * already observed table returns false, and an id repeated in one call is counted each time.
     */
    fun onAdded(vararg tableIds: Int): Boolean {
        var needsSync: Boolean
        synchronized(this) {
            needsSync = false
            for (i in tableIds) {
                val counts = host as LongArray
                val previous = counts[i]
                counts[i] = previous + 1
                if (previous == 0L) {
                    needsSync = true
                    dirty = true
                }
            }
        }
        return needsSync
    }

    /**
     * Only a count going from 1 to 0 needs a sync. A table that still has other observers returns
     * false.
     */
    fun onRemoved(vararg tableIds: Int): Boolean {
        var needsSync: Boolean
        synchronized(this) {
            needsSync = false
            for (i in tableIds) {
                val counts = host as LongArray
                val previous = counts[i]
                counts[i] = previous - 1
                if (previous == 1L) {
                    needsSync = true
                    dirty = true
                }
            }
        }
        return needsSync
    }

    fun readAutoInitFlag(): Boolean? {
        val firebaseApp = (source as FirebaseMessaging).a
        firebaseApp.b()
        val context = firebaseApp.a
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        // A stored auto_init value is returned even when manifest metadata also sets one.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                // Flag 128 asks for meta-data in the returned info, and the check below reads it.
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Treated as not configured.
        }
        // null means neither source holds a value. initialize then subscribes, and
        // isAutoInitEnabled falls back.
        return null
    }

    companion object {
        @JvmStatic
        fun extractYawRotation(out: FloatArray, source: FloatArray) {
            Matrix.setIdentityM(out, 0)
            val f1 = source[10]
            val f2 = source[8]
            val length = Math.sqrt((f2 * f2 + f1 * f1).toDouble()).toFloat()
            val cos = source[10] / length
            out[0] = cos
            val sin = source[8]
            out[2] = sin / length
            out[8] = -sin / length
            out[10] = cos
        }
    }
}
