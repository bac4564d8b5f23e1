/*
 * Tests the speaker lists: the list opened at nav_fav (monks), the one at nav_list (lay people)
 * and one speaker's talks. Online they follow Firebase data, and offline they come from the local
 * database. Before each test firebaseData seeds one lay speaker, two monks and one talk under p1.
 * The tests then change that tree and check which screen sees each change, while go() moves
 * between screens through the activity's NavController.
 */
package com.lanvetro.dhammapiya.ui.people

import android.app.DownloadManager
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.database.FirebaseDatabase
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.*
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import com.lanvetro.dhammapiya.ui.audiolist.SpeakerListsFragment
import com.lanvetro.dhammapiya.ui.sayardaw.SayardawFragment
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SpeakerListsTest {
    /**
     * Seeds the tree before every test. The offline test replaces it with an empty one.
     */
    @Before
    fun data() = firebaseData("""{"dhamma_personal_speaker": {"p1": {"id": "p1", "name": "Lay"}},
        "dhamma_sayadaw_speaker": {"s1": {"id": "s1", "name": "Monk"}, "s2": {"id": "s2", "name": "Monk 2"}},
        "dhamma_mp3": {"p1": {"m1": {"id": "m1", "name": "Talk", "url": "http://127.0.0.1:9/m1.mp3"}}}}""")

    /**
     * Navigates from whatever screen is shown and returns the new one. idle() lets the transaction
     * finish first, so shownScreen sees the destination and not the old screen.
     */
    private fun <T> MainActivity.go(dest: Int): T {
        NavHostFragment.findNavController(shownScreen(this)).navigate(dest)
        idle()
        return shownScreen(this)
    }

    @Test
    fun listsFollowTheDatabaseAndATapOpensTheSpeakersTalks() {
        online(true)
        val monks: SayardawFragment = openScreen(R.id.nav_fav)
        // Order follows the stored keys, s1 then s2.
        assertEquals(listOf("s1", "s2"), monks.speakers.map { it.id })
        val sayadaws = FirebaseDatabase.getInstance().reference.child("dhamma_sayadaw_speaker")
        // A removed speaker that the list no longer holds
        monks.speakers.clear()
        // The list was cleared just before this removal, so the screen must take an event for a
        // speaker it no longer holds without failing.
        sayadaws.child("s2").removeValue(); idle()
        val people: PeopleFragment = (monks.requireActivity() as MainActivity).go(R.id.nav_list)
        assertEquals(listOf("p1"), people.speakers.map { it.id })

        val ref = FirebaseDatabase.getInstance().reference.child("dhamma_personal_speaker")
        // p2 is added and removed, and p1 is renamed, all before idle(). Afterwards the adapter
        // must hold exactly one item, p1 named Lay one.
        ref.child("p2").setValue(mapOf("id" to "p2", "name" to "Lay 2"))
        ref.child("p1").setValue(mapOf("id" to "p1", "name" to "Lay one"))
        ref.child("p2").removeValue()
        // The monks' screen, out of view, is not told
        sayadaws.child("s3").setValue(mapOf("id" to "s3", "name" to "Monk 3"))
        idle()
        // Reads names from the adapter's items rather than from speakers, so the rows match the
        // events above.
        assertEquals(listOf("Lay one"), people.dhammaSpeakerAdpater.items.map { (it as DhammaSpeaker).name })
        people.speakers.clear()
        ref.child("p1").removeValue(); idle()
        // With the list cleared, removing p1 and adding it back with a thumbnail leaves p1 as row
        // 0 for the tap below.
        ref.child("p1").setValue(mapOf("id" to "p1", "name" to "Lay one", "thumbnail" to "http://127.0.0.1:9/p1.png")); idle()

        // Tapping the first row must open the talks screen for that row's speaker.
        row(people._binding!!.speakerRecyclerView, 0).performClick()
        idle()
        val talks: SpeakerListsFragment = shownScreen(people.requireActivity() as MainActivity)
        assertEquals("p1", talks.dhammaSpeaker.id)
        // Talks come from dhamma_mp3/p1, which holds the single seeded talk m1.
        assertEquals(listOf("Talk"), talks.mp3List.map { it.name })
        // The people's screen, out of view, is not told
        ref.child("p3").setValue(mapOf("id" to "p3", "name" to "Lay 3")); idle()

        // A row bound again shows the download button of the talk it now holds
        val talk = File(File(talks.requireContext().getExternalFilesDir("Dhamma"), "Audios"), "p1_m1.mp3")
        // The saved file is external files/Dhamma/Audios/<speaker id>_<talk id>.mp3, here
        // p1_m1.mp3. With the file present the button must be hidden, and once the file is deleted
        // it must show again.
        for (saved in listOf(true, false)) {
            if (saved) talk.writeText("") else talk.delete()
            // Rebinds row 0, so the button's visibility must be worked out from the file on every
            // bind, not kept from an earlier one.
            talks.mp3Adapter.notifyDataSetChanged()
            assertEquals(if (saved) View.GONE else View.VISIBLE, row(talks._binding!!.mp3RecyclerView, 0, R.id.download_button).visibility)
        }
    }

    @Test
    fun offlineTheSavedSpeakersSplitByThePPrefix() {
        // Offline with an empty tree, so nothing from Firebase can fill either list.
        online(false)
        firebaseData("{}")
        val monks: SayardawFragment = openScreen(R.id.nav_fav)
        // Both speakers go in through the same view model. The test expects p1, which starts with
        // p, in the people's list and s1 in the monks' list.
        monks.mAppViewModel.insertDhammaSpeaker(OfflineDhammaSpeaker("p1", "Lay", "", ""))
        monks.mAppViewModel.insertDhammaSpeaker(OfflineDhammaSpeaker("s1", "Monk", "", ""))
        // The inserted rows reach the list later, so the test polls instead of asserting at once.
        waitFor { monks.speakers.isNotEmpty() }
        val people: PeopleFragment = (monks.requireActivity() as MainActivity).go(R.id.nav_list)
        waitFor { people.speakers.isNotEmpty() }
        assertEquals(listOf("p1"), people.speakers.map { it.id })
        assertEquals("s1", monks.speakers.first().id)
    }

    @Test
    fun aFinishedTalkDownloadIsSavedAndListedOffline() {
        online(true)
        // Opens the talks screen directly with a speaker argument, with no list screen before it.
        val talks: SpeakerListsFragment = openScreen(R.id.speakerListsFragment,
            bundleOf("dhammaSpeaker" to DhammaSpeaker("p1", "Lay")))
        val nav = NavHostFragment.findNavController(talks)
        val activity = talks.requireActivity() as MainActivity
        // Row 0 is talk m1. Its request is only recorded by the shadow DownloadManager and never
        // fetched.
        row(talks._binding!!.mp3RecyclerView, 0, R.id.download_button).performClick()
        val file = File(File(talks.requireContext().getExternalFilesDir("Dhamma"), "Audios"), "p1_m1.mp3")
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        assertEquals(Uri.fromFile(file), shadowOf(downloads.getRequest(talks.downloadId)).destination)

        // A completion for another id must be ignored, and a failed one must not count as done, so
        // the screen stays on the talks list.
        downloadComplete(talks.downloadId + 1)
        downloadComplete(talks.downloadId, DownloadManager.STATUS_FAILED)
        assertEquals(R.id.speakerListsFragment, nav.currentDestination!!.id)
        // Only the successful completion of this id shows the toast and moves navigation to
        // nav_daily_calender.
        downloadComplete(talks.downloadId)
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.nav_daily_calender, nav.currentDestination!!.id)

        online(false)
        nav.navigate(R.id.speakerListsFragment, bundleOf("dhammaSpeaker" to DhammaSpeaker("p1", "Lay")))
        idle()
        val again: SpeakerListsFragment = shownScreen(activity)
        // Offline, the talks screen opened again must list the saved file by its absolute path as
        // the last item.
        waitFor { again.mp3List.any { it.url == file.absolutePath } }
        assertEquals(file.absolutePath, again.mp3List.last().url)
    }
}
