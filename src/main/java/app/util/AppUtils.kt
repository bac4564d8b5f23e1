/*
 * Stateless helper object that holds fixed label arrays and small Android helpers: reading the
 * version name and the requested permissions, checking connectivity and granted permissions,
 * checking a file under the external "Dhamma" folder, checking a download's final status, logging
 * with the caller's method name, emptying the cache and opening the store page. The helpers share
 * no state and can be called in any order; each needs only a Context or the MainActivity passed
 * in.
 */
package app.util

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log

import androidx.core.content.ContextCompat

import com.lanvetro.dhammapiya.ui.MainActivity

import java.io.File

object AppUtils {

    /**
     * These are vals, but Array is mutable, so any caller can still replace an element in place.
     */
    val primaryLabels = arrayOf(
        "ပရိတ်နိဒါန်း",
        "မင်္ဂလသုတ်",
        "ရတနသုတ်",
        "မေတ္တာသုတ်",
        "ခန္ဓသုတ်",
        "မောရသုတ်",
        "ဝဋ္ဋသုတ်",
        "ဓဇဂ္ဂသုတ်",
        "အာဋာနာဋိယသုတ်",
        "အင်္ဂုလိမာလသုတ်",
        "ဗောဇ္ဈင်္ဂသုတ်",
        "ပုဗ္ဗဏှသုတ်"
    )

    val secondaryLabels = arrayOf(
        "ပဋ္ဌာန်းအကျဉ်း",
        "ပဋ္ဌာန်းအကျယ်"
    )

    val noticeLabels = arrayOf(
        "ဘုရားဂုဏ်တော် (၉) ပါး",
        "တရားဂုဏ်တော် (၆) ပါး",
        "သံဃာ့ဂုဏ်တော် (၉) ပါး"
    )

    val groupLabels = arrayOf(
        "ဂုဏ်တော်ကွန်ခြာ"
    )

    val singleLabels = arrayOf(
        "ဓာရဏပရိတ်"
    )

    val mixedLabels = arrayOf(
        "ဓမ္မစကြာတရားတော်",
        "အနတ္တလက္ခဏသုတ်",
        "မဟာသမယသုတ်"
    )

    val promptLabels = arrayOf(
        "ဒီသာဖရဏ မေတ္တာပို့",
        "မေတ္တာသုတ်လာ မေတ္တာပို့",
        "ရှေးရိုးစဉ်လာ မေတ္တာပို့"
    )

    val greetingLabels = arrayOf(
        "အမျှဝေ"
    )

    fun getVersionName(context: Context): String {
        var version = ""
        try {
            // Flag 0 asks for no extra package details, only what the version name needs.
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            version = "${packageInfo.versionName}"
            // Every ASCII letter and hyphen is removed, so "1.4.2-beta" becomes "1.4.2". A null
            // versionName becomes the text "null", which this also strips to "". An unknown
            // package also leaves "".
            version = version.replace("[a-zA-Z]|-".toRegex(), "")
        } catch (e: PackageManager.NameNotFoundException) { e.printStackTrace() }
        return version
    }

    fun getRequestedPermissions(activity: MainActivity): Array<String> = try {
        // The result is an empty array, never null, when nothing is requested or any exception is
        // thrown.
        activity.packageManager
            .getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions
            .let { if(it == null || it.isEmpty()) arrayOf() else it }
    } catch (_: Exception) {
        arrayOf()
    }

    fun hasInternet(context: Context): Boolean {
        val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            // The result is false when there is no active network, because the capabilities are
            // then null. The check is the declared internet capability, not a proven working
            // connection.
            cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } catch (e: Exception) {
            Log.d("NETWORK", "exception thrown: ${e.localizedMessage}")
            false
        }
    }

    fun fileExists(context: Context, subDir: String, fileName: String): Boolean {
        val dir = File(context.getExternalFilesDir("Dhamma"), subDir)
        // Checking a file here also creates the sub-folder as a side effect.
        if(!dir.exists()) dir.mkdirs()
        return File(dir, fileName).exists()
    }

    // A download that failed sends the completion broadcast too; only a successful one counts.
    fun downloadSucceeded(context: Context, id: Long): Boolean {
        val downloads = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // `use` closes the cursor. An empty cursor fails moveToFirst, and a null query result
        // makes `== true` false, so both count as not succeeded.
        return downloads.query(DownloadManager.Query().setFilterById(id))?.use {
            it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                DownloadManager.STATUS_SUCCESSFUL
        } == true
    }

    fun hasPermission(activity: MainActivity, permission: String): Boolean {
        // The result is logged either way, so every check leaves a log line.
        return if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, permission)) {
            Log.i("PERMISSION", "Permission granted: $permission")
            true
        } else {
            Log.i("PERMISSION", "Permission NOT granted: $permission")
            false
        }
    }

    // Prefixes the message with a method name taken from the current call stack.
    fun logCallerMethod(tag: String, fmt: String) {
        // fmt is passed as an argument, so a % in it is logged as it is. The method name is empty
        // when the stack has fewer than five frames.
        Log.d(tag, String.format("%s %s", Thread.currentThread().stackTrace
            .takeIf { it.size >= 5 }?.get(4)?.methodName ?: "", fmt))
    }

    // Empties the cache folder (the remote PDFs live there).
    fun clearCache(context: Context) {
        // Only the contents are deleted, not the cache folder itself. If listFiles returns null,
        // nothing happens.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    fun openStoreListing(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")

        // NEW_TASK lets a non-Activity context start the intent. CLEAR_TASK empties the task the
        // store page opens into.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // This throws ActivityNotFoundException if no app handles the intent.
        context.startActivity(intent)
    }
}
