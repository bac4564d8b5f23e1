/*
 * Adapts several unrelated callbacks to one function type: the constructor stores a kind code and
 * a target, and each invoke casts both target and argument to the types that kind expects, so a
 * mismatched pairing fails with ClassCastException. Most kinds turn a list of saved offline
 * records into display models, append them to a fragment's list, give that list to its adapter and
 * hide the progress bar. Kind 0 starts an in-app update instead. The fragment kinds dereference
 * _binding with !!, so they must run while the fragment's view exists.
 */
package com.lanvetro.dhammapiya.ui

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

import android.view.View

import androidx.activity.result.IntentSenderRequest

import com.lanvetro.dhammapiya.data.model.DhammaMP3
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import com.lanvetro.dhammapiya.data.model.EBooks
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import com.lanvetro.dhammapiya.ui.audiolist.SpeakerListsFragment
import com.lanvetro.dhammapiya.ui.ebooks.EbookFragment
import com.lanvetro.dhammapiya.ui.people.PeopleFragment
import com.lanvetro.dhammapiya.ui.sayardaw.SayardawFragment
import com.ironsource.nh
import com.ironsource.sdk.controller.v_2

// Runs one of several callbacks, chosen by kind, against the given target.
class MainCallbackFunction(private val kind: Int, private val target: Any?) :
    (Any?) -> Any? {
    /**
     * The update manager argument is not stored; the activity becomes the kind 0 target, and
     * invoke reads the activity's own appUpdateManager and resultLauncher.
     */
    constructor(source: AppUpdateManager, activity: MainActivity) :
            this(0, activity)

    override fun invoke(p1: Any?): Any? {

        // Kinds 0, 1, 3, 6 and the else branch return Unit, kinds 4 and 5 return a value, and kind
        // 2 returns whatever its call returns.
        return when (kind) {
            0 -> {
                val activity = (target as MainActivity)
                val appUpdateInfo = p1 as AppUpdateInfo
                // Launches only when an update is available (2) and resultLauncher is set. The
                // update manager launches one AppUpdateInfo at most once.
                if (appUpdateInfo.updateAvailability() == 2) {
                    // With no resultLauncher set, the update is skipped without any notice.
                    activity.resultLauncher?.let { resultLauncher ->
                        activity.appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, resultLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                        )
                    }
                }
                Unit
            }

            1 -> {
                // The table holds every speaker's saved MP3s; only this speaker's are listed.
                val speakerId = (target as SpeakerListsFragment).dhammaSpeaker.id
                // For example, with speakerId "s1" and rows for s1, s2 and s1, two tracks are
                // listed, each using the saved file path as its url.
                val items = (p1 as List<OfflineDhammaMP3>).filter { it.speakerId == speakerId }.map {
                    DhammaMP3(
                        id = it.mp3Id,
                        name = it.mp3NameDesc,
                        url = it.filePath
                    )
                }
                (target as SpeakerListsFragment).apply {
                    // Appends to the existing mp3List, so tracks already there stay, and the
                    // adapter is handed that same list before a full refresh.
                    mp3List.addAll(items)
                    mp3Adapter.apply {
                        this.items = mp3List
                        notifyDataSetChanged()
                    }
                    _binding!!.progressBar.visibility = View.GONE
                }
                Unit
            }

            2 -> v_2.k(target as v_2, p1 as nh)
            3 -> {
                val offline = p1 as List<OfflineEBook>
                // The empty check gives the same result as mapping an empty list; saved books get
                // no url and reuse the book name as their description.
                val items = if (offline.isEmpty()) emptyList() else offline.map {
                    EBooks(
                        id = it.bookId,
                        name = it.bookName,
                        url = null,
                        desc = it.bookName,
                        thumbnail = it.thumbnailPath,
                    )
                }
                (target as EbookFragment).apply {
                    ebookList.addAll(items)
                    ebookAdapter.apply {
                        this.items = ebookList
                        notifyDataSetChanged()
                    }
                    _binding!!.progressBar.visibility = View.GONE
                }
                Unit
            }

            // Renders one element as text, writing the placeholder when the element is the target
            // itself, so the target's own toString is not entered again from inside.
            4 -> (if (p1 === target) "(this Collection)" else p1).toString()
            // Ignores the argument and returns whatever the stored no-argument function returns.
            5 -> (target as () -> Any?).invoke()
            6 -> {
                val list = p1 as List<OfflineDhammaSpeaker>
                (target as PeopleFragment).apply {
                    _binding!!.progressBar.visibility = View.GONE
                    // An empty list leaves the adapter untouched, though the progress bar is still
                    // hidden.
                    if (list.isNotEmpty()) {
                        list.forEach {
                            // Speakers whose id starts with "p" go to this screen; the else branch
                            // takes every other id, so between them each row lands in exactly one
                            // of the two screens.
                            if (it.speaker_id.startsWith("p")) {
                                speakers.add(
                                    DhammaSpeaker(
                                        id = it.speaker_id,
                                        name = it.name,
                                        thumbnail = it.thumbnail,
                                        description = it.description,
                                    )
                                )
                            }
                        }
                        dhammaSpeakerAdpater.items = speakers
                    }
                    _binding!!.progressBar.visibility = View.GONE
                }
                Unit
            }

            else -> {
                // Any kind outside 0 to 6 lands here and expects a SayardawFragment target.
                val list = p1 as List<OfflineDhammaSpeaker>
                (target as SayardawFragment).apply {
                    _binding!!.progressBar.visibility = View.GONE
                    if (list.isNotEmpty()) {
                        list.forEach {
                            if (!it.speaker_id.startsWith("p")) {
                                speakers.add(
                                    DhammaSpeaker(
                                        id = it.speaker_id,
                                        name = it.name,
                                        thumbnail = it.thumbnail,
                                        description = it.description,
                                    )
                                )
                            }
                        }
                        dhamaSpeakerAdapter.items = speakers
                    }
                }
                Unit
            }

        }
    }
}
