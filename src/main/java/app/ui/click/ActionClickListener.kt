/*
 * Routes taps from many screens through one View.OnClickListener: the integer action picks a
 * branch, and target is cast to the type that branch expects. Branches act on state held by the
 * target, such as clearing a search box, toggling password masking, showing or hiding player
 * controls, changing Media3 track selection, showing ads, or queuing downloads with Android's
 * DownloadManager. Download branches save the returned id in the target's downloadId and open a
 * progress dialog, leaving completion handling to the target. Audio reader branches toggle
 * playback once the file is ready; before that, they fetch the file and disable the play button.
 */
package app.ui.click

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.media3.common.Player
import app.ui.player.AnimatedControlsFragment
import app.ui.player.ControlPanelFragment
import app.ui.player.PlayerFragment
import app.ui.player.PlayerHolder
import app.util.AppUtils
import com.google.android.material.datepicker.n_2
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.audiolist.SpeakerListsFragment
import com.lanvetro.dhammapiya.ui.donation.ClickToDonateFragment
import com.lanvetro.dhammapiya.ui.pdfview.PdfRemoteViewerFragment
import com.lanvetro.dhammapiya.ui.reader.ReadDaranaPayateFragment
import com.lanvetro.dhammapiya.ui.reader.ReadDhamaSetkyarFragment
import com.lanvetro.dhammapiya.ui.reader.ReadPaHtanFragment
import com.lanvetro.dhammapiya.ui.reader.ReadPaYateGyiFragment
import com.ironsource.mediationsdk.IronSource
import java.io.File

/**
 * Each instance is fixed to one action code and one target. The cast inside onClick is only
 * checked when the view is tapped, so a target of the wrong type throws ClassCastException at tap
 * time, not at construction.
 */
class ActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * Any action outside 0 to 14, such as 15 or -1, falls to the final branch and is treated as a
     * ReadPaYateGyiFragment.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val f = target as SearchBoxFragment
                // Both the clear and the refresh are skipped when the fragment has no search
                // field, and text?.clear() also skips a null text.
                f.searchEditText?.apply {
                    text?.clear()
                    f.refreshSearch()
                }
            }
            1 -> {
                (target as ProgressFragment).dismissProgress()
            }
            2 -> {
                val f = target as PasswordFieldFragment
                f.passwordField?.run {
                    // The cursor end is read before the swap and restored after it, since changing
                    // the transformation method can move the cursor. selectionEnd is -1 when there
                    // is no selection, hence the check.
                    val pos = selectionEnd
                    // A masked field is unmasked by removing the transformation. Any other state,
                    // including no method at all, is masked again, so each tap flips between the
                    // two.
                    if (f.passwordField?.getTransformationMethod() is PasswordTransformationMethod) {
                        transformationMethod = null
                    } else {
                        transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (pos >= 0) setSelection(pos)
                    f.refreshState()
                }
            }
            // Delegates to g0 on the target, with no further handling here.
            3 -> (target as n_2).g0()
            4 -> (target as SpeakerListsFragment).refreshList()
            5 -> with(target as PdfRemoteViewerFragment) {
                // isDownloading is set before anything is queued, so a tap while it is true only
                // shows the save-progress toast instead of queuing the same book twice.
                if (!isDownloading) {
                    val ebook = eBook
                    isDownloading = true
                    // Files go to an Ebooks folder under the app's external files directory named
                    // Dhamma, which is created with its parents if missing.
                    val downloadDirectory =
                        File(requireContext().getExternalFilesDir("Dhamma"), "Ebooks")
                    if (!downloadDirectory.exists()) downloadDirectory.mkdirs()
                    // The file name joins the book's id and name, so id 12 and name Sutta give
                    // 12_Sutta.pdf.
                    val targetPath =
                        File(downloadDirectory, "${ebook.id}_${ebook.name}" + ".pdf")
                    val uri =
                        Uri.parse(ebook.url)
                    // Create request for android download manager
                    val downloadManager =
                        requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val request = DownloadManager.Request(uri)
                    // The download may run on Wi-Fi or mobile data and shows a system notification
                    // while it runs.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            or DownloadManager.Request.NETWORK_MOBILE)
                    request.setTitle("Download")
                    request.setDescription(getString(R.string.eBookDescrip))
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    request.setDestinationUri(Uri.fromFile(targetPath))
                    // The id returned by enqueue is kept on the fragment so the queued download
                    // can be looked up later.
                    downloadId = downloadManager.enqueue(request)
                    showProgressDialog(getString(R.string.progressSave))
                } else showToast(getString(R.string.progressSave))
            }
            // Sets the player controls to the opposite of their current visibility.
            6 -> with(target as PlayerFragment) { setControlsVisible(!controlsVisible) }
            7 -> with((target as PlayerHolder).playerFragment) {
                val currentPlayer = player
                // Command id that allows changing the track selection
                if (currentPlayer != null && (currentPlayer as Player).isCommandAvailable(29)) {
                    // The new parameters start from a copy of the current ones, so only the
                    // settings changed below differ.
                    val parameters = (player as Player).trackSelectionParameters
                    val builder = parameters.buildUpon()
                    // Removes track overrides of type 1 and re-enables that type before the
                    // parameters are applied.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    (player as Player).setTrackSelectionParameters(builder.build())
                    // Label slot 1 is reset to the enable-subtitle text and the dialog closes. If
                    // the player is null or the command is unavailable, nothing changes and the
                    // dialog stays open.
                    labels.values[1] = resources.getString(R.string.enable_subtitle)
                    dialog.dismiss()
                }
            }
            8 -> with(target as ControlPanelFragment) {
                // Index 0 opens the primary options popup and index 1 the secondary one, both
                // anchored on the player fragment's anchorView. Any other index only closes the
                // dialog.
                val index = selectedIndex()
                val fragment = playerFragment
                val anchor = fragment.anchorView
                if (index == 0) {
                    fragment.showPopup(fragment.primaryOptions, anchor)
                } else if (index == 1) {
                    fragment.showPopup(fragment.secondaryOptions, anchor)
                } else {
                    fragment.dialog.dismiss()
                }
            }
            9 -> with((target as PlayerHolder).playerFragment) {
                val currentPlayer = player
                // Command id that allows changing the track selection
                if (currentPlayer != null && (currentPlayer as Player).isCommandAvailable(29)) {
                    val parameters = (player as Player).trackSelectionParameters
                    val builder = parameters.buildUpon()
                    // Clears overrides of type 3 and resets the text preferences to no preferred
                    // languages and no role flags before applying them.
                    builder.clearOverridesOfType(3)
                    builder.setIgnoredTextSelectionFlags(-3)
                    builder.setPreferredTextLanguages()
                    builder.setPreferredTextRoleFlags(0)
                    (player as Player).setTrackSelectionParameters(builder.build())
                    dialog.dismiss()
                }
            }
            10 -> with(target as AnimatedControlsFragment) {
                // The timer is reset on every tap. The static button starts the fade-in and the
                // animated button the fade-out; any other view id starts neither.
                resetTimer()
                when (v.id) {
                    R.id.static_btn -> fadeIn.start()
                    R.id.animated_btn -> fadeOut.start()
                }
            }
            11 -> with(target as ClickToDonateFragment) {
                // A rewarded video is preferred. The interstitial is tried only when no rewarded
                // video is available and the interstitial exists and is ready; a long toast is
                // shown when neither can play.
                if (IronSource.isRewardedVideoAvailable()) {
                    AppUtils.logCallerMethod(TAG, "showAd for REWARD")
                    IronSource.showRewardedVideo()
                } else if (interstitialAd!=null && interstitialAd!!.isAdReady()) {
                    AppUtils.logCallerMethod(TAG, "showAd for INTERSTITIAL")
                    interstitialAd?.showAd(requireActivity())
                } else {
                    Toast.makeText(requireContext(), "It's not ready. Please Try Again.", Toast.LENGTH_LONG)
                        .show()
                }
            }
            12 -> with(target as ReadDaranaPayateFragment) {
                    // Once the audio file is ready, each tap flips isPlaying and sets the icon to
                    // the action the next tap will take: the play icon while paused, the pause
                    // icon while playing.
                    if (isFileReady) {
                    if (isPlaying) {
                        isPlaying = false
                        // binding!! throws NullPointerException if the view binding has been
                        // cleared.
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_play))
                            mediaPlayer.pause()
                        }
                    } else {
                        isPlaying = true
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_pause))
                            mediaPlayer.start()
                        }
                    }
                } else {
                    // Before the file is ready, a tap queues its download only when AppUtils
                    // reports internet. Otherwise it shows the internet-error toast and queues
                    // nothing.
                    if (AppUtils.hasInternet(requireContext())) {
                        // The play button is disabled so further taps cannot queue the download
                        // again while it runs.
                        binding!!.apply { playButton.isEnabled=false }
                        // The source URL comes from a string resource, and the file is saved to
                        // the fragment's file.
                        val uri = Uri.parse(getString(R.string.DaranaPayatePath))
                        val downloadManager =
                            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val request = DownloadManager.Request(uri).run {
                            setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI or
                                        DownloadManager.Request.NETWORK_MOBILE
                            )
                            setTitle("Download")
                            setDescription("The file is downloading ...")
                            // Only this branch sets a MIME type on the request.
                            setMimeType("application/mp3")
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                            setDestinationUri(Uri.fromFile(file))
                            this
                        }
                        // downloadId keeps the enqueue result on the fragment, and the progress
                        // dialog shows the save-progress text.
                        downloadId = downloadManager.enqueue(request)
                        val message = getString(R.string.progressSave)
                        showProgressDialog(message)
                    } else showToast(getString(R.string.Internet_error))
                }


            }
            13 -> with(target as ReadDhamaSetkyarFragment) {
                // Follows the same play/pause and download flow as action 12, without a MIME type.
                if (isFileReady) {
                    if(isPlaying){
                        isPlaying=false
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_play))
                            mediaPlayer.pause()
                        }
                    }else{
                        isPlaying=true
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_pause))
                            mediaPlayer.start()
                        }
                    }
                } else {
                    if(AppUtils.hasInternet(requireContext())){
                        binding!!.apply { playButton.isEnabled=false }
                        val uri = Uri.parse(getString(R.string.DhamaSetkyarPath))
                        // Create a request for the DownloadManager
                        val downloadManager =
                            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val request = DownloadManager.Request(uri)
                        request.setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI or
                                    DownloadManager.Request.NETWORK_MOBILE
                        )
                        request.setTitle("Download")
                        request.setDescription("The file is downloading ...")
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        request.setDestinationUri(Uri.fromFile(file))
                        downloadId = downloadManager.enqueue(request)
                        // This branch passes inline text to the progress dialog and the toast
                        // rather than string resources.
                        showProgressDialog("\u1012\u1031\u102b\u1004\u103a\u1038\u101c\u102f\u1012\u103a\u1006\u103d\u1032\u1014\u1031\u1015\u102b\u1015\u103c\u102e... \u1001\u100f\u1005\u1031\u102c\u1004\u1037\u103a\u1015\u1031\u1038\u1015\u102b ... ")
                    }else showToast("\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a\u101c\u102d\u102f\u1004\u103a\u1038\u1019\u101b\u101e\u1031\u102c\u1000\u103c\u1031\u102c\u1004\u1037\u103a \u1012\u1031\u102b\u1004\u103a\u1038\u101c\u102f\u1012\u103a\u1006\u103d\u1032\u104d \u1019\u101b\u1014\u102d\u102f\u1004\u103a\u101e\u1031\u1038\u1015\u102b\u104b")


                }
            }
            14 -> with(target as ReadPaHtanFragment) {
                // Follows the same flow as action 12, without a MIME type, using the PaHtanPath
                // resource as the source.
                if (isFileReady) {
                    if (isPlaying) {
                        isPlaying = false
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_play))
                            mediaPlayer.pause()
                        }
                    } else {
                        isPlaying = true
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_pause))
                            mediaPlayer.start()
                        }
                    }
                } else {
                    if (AppUtils.hasInternet(requireContext())) {
                        binding!!.apply { playButton.isEnabled=false }
                        val uri = Uri.parse(getString(R.string.PaHtanPath))
                        val downloadManager =
                            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val request = DownloadManager.Request(uri).run {
                            setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI or
                                        DownloadManager.Request.NETWORK_MOBILE
                            )
                            setTitle("Download")
                            setDescription("The file is downloading ...")
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                            setDestinationUri(Uri.fromFile(file))
                            this
                        }
                        downloadId = downloadManager.enqueue(request)
                        val message = getString(R.string.progressSave)
                        showProgressDialog(message)
                    } else showToast(getString(R.string.Internet_error))
                }


            }
            else -> with(target as ReadPaYateGyiFragment) {
                // Repeats the same flow again, sourced from the PaYateGyiPath resource.
                if (isFileReady) {
                    if (isPlaying) {
                        isPlaying = false
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_play))
                            mediaPlayer.pause()
                        }
                    } else {
                        isPlaying = true
                        binding!!.apply {
                            playButton.setImageDrawable(requireContext().getDrawable(android.R.drawable.ic_media_pause))
                            mediaPlayer.start()
                        }
                    }
                } else {
                    // Without internet the play button stays enabled, so the user can tap again
                    // once connected.
                    if (AppUtils.hasInternet(requireContext())) {
                        binding!!.apply { playButton.isEnabled=false }
                        val uri = Uri.parse(getString(R.string.PaYateGyiPath))
                        val downloadManager =
                            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val request = DownloadManager.Request(uri).run {
                            setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_WIFI or
                                        DownloadManager.Request.NETWORK_MOBILE
                            )
                            setTitle("Download")
                            setDescription("The file is downloading ...")
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                            setDestinationUri(Uri.fromFile(file))
                            this
                        }
                        downloadId = downloadManager.enqueue(request)
                        val message = getString(R.string.progressSave)
                        showProgressDialog(message)
                    } else showToast(getString(R.string.Internet_error))
                }
            }
        }
    }
}
