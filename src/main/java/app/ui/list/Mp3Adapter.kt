/*
 * Shows a speaker's MP3 list as cards, each with a name, a play button and a download button.
 * Binding reads the language preference to pick how the name is shown. It hides the download
 * button once "<speakerId>_<mp3 id>.mp3" exists in the Audios folder. Play taps go to
 * SpeakerClickListener and download taps go to Mp3DownloadClickListener; both read
 * listener.fragment, so listener must be set before any tap.
 */
package app.ui.list

import com.lanvetro.dhammapiya.R
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.dhammapiya.databinding.Mp3ItemBinding
import app.listener.FragmentListener
import app.util.AppUtils
import app.util.Language
import androidx.viewbinding.ViewBindings
import com.lanvetro.dhammapiya.data.model.DhammaMP3

class Mp3Adapter : RecyclerView.Adapter<Mp3ViewHolder>() {
    /**
     * Assigning this list does not notify the RecyclerView, so the caller must refresh the adapter
     * after changing it.
     */
    var items: List<DhammaMP3> = emptyList()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which the
     * click listeners would hit.
     */
    lateinit var listener: FragmentListener
    /**
     * A null value is written as the text "null" in the file name. The value must equal the
     * speaker id that Mp3DownloadClickListener uses, or downloaded files will not hide the button.
     */
    var speakerId: String? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: Mp3ViewHolder, position: Int) {
        val binding = holder.binding
        val mp = items[position]
        val context = binding.root.context
        // The preference is read on every bind, so a language change shows once rows are bound
        // again.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing preference counts as "my"; only "my", in any case, passes the name through
        // Language.display.
        val language = sharedPref.getString("Locale.MMCalendar.Selected.Language", "my")
        if (language?.lowercase() == "my") binding.nameText.run { text = Language.display(mp.name) } else binding.nameText.run { text = mp.name }

        val adapter = holder.adapter
        val isE = AppUtils.fileExists(binding.root.context, "Audios", "${adapter.speakerId}_${mp.id}.mp3")
        // Both branches are set each time because recycled holders keep the visibility from their
        // previous item.
        binding.downloadButton.visibility = if (isE) View.GONE else View.VISIBLE

        // New listeners are made on every bind and hold this row's DhammaMP3 directly.
        binding.playButton.setOnClickListener(SpeakerClickListener(holder, adapter, mp))

        binding.downloadButton.setOnClickListener(Mp3DownloadClickListener(holder, adapter, mp))
    }

    /**
     * Each required child is looked up in turn, and missingId is updated before each lookup. This
     * way the exception names the first view the layout lacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Mp3ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mp3, parent, false)
        var missingId = R.id.download_button
        val downloadButton = ViewBindings.findChildViewById(view, R.id.download_button) as Button?
        if (downloadButton != null) {
            missingId = R.id.play_button
            val playButton = ViewBindings.findChildViewById(view, R.id.play_button) as Button?
            if (playButton != null) {
                // The layout root must be a CardView; any other root type throws
                // ClassCastException here.
                val card = view as CardView
                missingId = R.id.mp3_icon
                // mp3_icon and row_layout are only checked for presence and are not kept in the
                // binding.
                if ((ViewBindings.findChildViewById(view, R.id.mp3_icon) as ImageView?) != null) {
                    missingId = R.id.row_layout
                    if ((ViewBindings.findChildViewById(view, R.id.row_layout) as RelativeLayout?) != null) {
                        missingId = R.id.mp3_name_text
                        val nameText = ViewBindings.findChildViewById(view, R.id.mp3_name_text) as TextView?
                        if (nameText != null) {
                            val binding = Mp3ItemBinding(card, downloadButton, playButton, nameText)
                            return Mp3ViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
