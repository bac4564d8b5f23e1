/*
 * Top-level helpers shared by the UI tests. They point FirebaseDatabase at a JSON file and set the
 * network that ConnectivityManager reports. They also poll a condition while advancing the main
 * looper, lay out a RecyclerView to reach a row, and deliver DownloadManager's completion
 * broadcast. All of them act on the single Robolectric application and rely on idle from
 * Screens.kt.
 */
package com.lanvetro.dhammapiya.ui

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** Points the database stand-in at a file holding [json]. */
fun firebaseData(json: String) {
    // deleteOnExit removes the file only when the JVM ends, so it outlives every screen that reads
    // it during the run.
    val file = File.createTempFile("firebase", ".json").apply { writeText(json); deleteOnExit() }
    System.setProperty("firebase.database.file", file.path)
    // The stand-in reads its file once per process: start it afresh
    FirebaseDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/**
 * online(false) still installs capabilities on the active network, just without
 * NET_CAPABILITY_INTERNET, so the network reports no internet instead of vanishing.
 */
fun online(on: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * Up to 300 rounds, each of 10 ms looper time and 10 ms of sleep, about 6 s in all; once the
 * condition holds the remaining rounds do nothing, and a timeout never throws, so callers assert
 * afterwards.
 */
fun waitFor(condition: () -> Boolean) = repeat(300) { if (!condition()) { idle(10); Thread.sleep(10) } }

fun row(list: RecyclerView, position: Int, id: Int = 0): View {
    // Measuring with 0 specs and laying out to 1000 by 2000 makes the RecyclerView bind its
    // visible rows; without layout findViewHolderForAdapterPosition returns null.
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    // With an id of 0 the whole row comes back; otherwise the child view must exist, or !! throws.
    return list.findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == 0) it else it.findViewById<View>(id)!! }
}

/** DownloadManager says download [id] finished, with [status]. */
fun downloadComplete(id: Long, status: Int = DownloadManager.STATUS_SUCCESSFUL) {
    val downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)
    // The status is set only for a request the shadow knows, but an unknown id still gets the
    // broadcast.
    shadowOf(downloads).getRequest(id)?.let { shadowOf(it).status = status }
    RuntimeEnvironment.getApplication().sendBroadcast(
        Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    // Idling delivers the broadcast to registered receivers before the helper returns.
    idle()
}
