/*
 * Pages through one label group with a ViewPager2 of TextFragments. The group comes from the
 * constructor, or from the GROUP argument when the constructor value is negative. With a kind, the
 * view also sets up an MP3 under Dhamma/Audios, named after the last segment of the pathId
 * address. An existing MP3 is prepared at once; otherwise the receiver prepares it when the
 * download matching downloadId ends. The receiver and media player live from onViewCreated to
 * onDestroyView, where the playback flags are reset.
 */
package com.lanvetro.dhammapiya.ui.reader

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.legal.TextFragment
import app.ui.click.ActionClickListener
import app.util.AppUtils
import com.lanvetro.dhammapiya.databinding.FragmentReaderBinding
import com.lanvetro.dhammapiya.ui.RewardedAdFragment
import java.io.File

/**
 * The text pages (one TextFragment per label) of one label group of AppUtils. A reader (a
 * subclass) adds the play button: ActionClickListener `kind` plays or pauses its MP3, or downloads
 * it from the address `pathId` into `file`; the download's completion makes the file ready. Used
 * as it is (argument GROUP), it shows a group without audio.
 */
open class ReaderFragment(private val kind: Int? = null, private val pathId: Int = 0, private val group: Int = -1) :
    RewardedAdFragment() {
    var binding: FragmentReaderBinding? = null
    /**
     * True only between a completed prepare() and onDestroyView.
     */
    var isFileReady = false
    var isPlaying = false
    lateinit var mediaPlayer: MediaPlayer
    lateinit var file: File
    /**
     * The receiver handles only broadcasts whose id equals this value.
     */
    var downloadId = -1L

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
            dismissDialog()
            // The button is enabled again whenever the matched download ends, even when no MP3
            // appeared; in that case nothing is prepared.
            binding?.playButton?.isEnabled = true
            if (file.exists()) prepare()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReaderBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A subclass's fixed group wins. The default of -1 reads the argument, so a plain
        // ReaderFragment needs GROUP set.
        val labels = groups[if (group < 0) requireArguments().getInt(GROUP) else group]
        val binding = binding!!
        binding.pages.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = labels.size
            override fun createFragment(position: Int): Fragment = TextFragment(labels[position])
        }
        if (kind == null) {
            // No kind means no audio: the play button is hidden and no MP3, player or receiver is
            // set up.
            binding.playButton.visibility = View.GONE
            return
        }
        // Only the last path segment is kept, so an address ending in /talk.mp3 is stored as
        // Dhamma/Audios/talk.mp3. mkdirs creates the folder first.
        val name = Uri.parse(getString(pathId)).lastPathSegment!!
        file = File(File(requireContext().getExternalFilesDir("Dhamma"), "Audios").apply { mkdirs() }, name)
        if (file.exists()) prepare()
        binding.playButton.setOnClickListener(ActionClickListener(this, kind))
        ContextCompat.registerReceiver(requireContext(), downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }

    private fun prepare() {
        // MediaPlayer.prepare blocks until the data source is ready, so isFileReady is set only
        // once there is a player that can start.
        mediaPlayer = MediaPlayer().apply {
            setDataSource(file.path)
            prepare()
        }
        isFileReady = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered only when there is a kind, mirroring the registration in onViewCreated.
        if (kind != null) requireContext().unregisterReceiver(downloadReceiver)
        // The isInitialized check covers views where no MP3 was ever prepared.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        isFileReady = false
        isPlaying = false
        binding = null
    }

    companion object {
        const val GROUP = "group"

        /** The label groups of AppUtils in the order of the Home tiles. */
        val groups = arrayOf(
            AppUtils.primaryLabels, AppUtils.secondaryLabels, AppUtils.noticeLabels, AppUtils.groupLabels,
            AppUtils.singleLabels, AppUtils.mixedLabels, AppUtils.promptLabels, AppUtils.greetingLabels
        )
    }
}
