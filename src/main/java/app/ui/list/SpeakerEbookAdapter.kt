/*
 * A single adapter that shows either speaker rows (id 0) or ebook rows (any other id), fixed for
 * its lifetime by the constructor. id alone picks the layout, holder type, item cast and click
 * listeners, and viewType is ignored. So items must hold only DhammaSpeaker for id 0 and only
 * EBooks otherwise. Replacing items redraws the whole list. Tap handling lives in
 * SpeakerClickListener for speakers and in EbookClickListener for ebooks. Both read listener,
 * which must be a SpeakerListener for speakers and a FragmentListener for ebooks.
 */
package app.ui.list

import com.lanvetro.dhammapiya.R
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.dhammapiya.databinding.EbookItemBinding
import com.lanvetro.dhammapiya.databinding.SpeakerItemBinding
import app.util.AppUtils
import app.util.Language
import androidx.viewbinding.ViewBindings
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import com.lanvetro.dhammapiya.data.model.EBooks
import com.lanvetro.dhammapiya.mylibrary.circleimageview.CircleImageView
import com.squareup.picasso.Picasso

/**
 * 0 selects speaker rows and any other value selects ebook rows, in both binding and holder
 * creation.
 */
class SpeakerEbookAdapter(val id: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, even when only one item changed.
            notifyDataSetChanged()
        }

    /**
     * Typed as Any because each mode casts it to a different interface when a row is tapped.
     */
    lateinit var listener: Any

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (id) {
            0 -> {
                holder as SpeakerEbookViewHolder
                // An item of the wrong type for this mode throws ClassCastException here.
                val speaker = items[position] as DhammaSpeaker
                val binding = holder.binding
                // A null or empty thumbnail loads nothing and empties the view, so a recycled row
                // does not keep the image of the item it showed before.
                speaker.thumbnail.orEmpty().let {
                    if (it.isNotEmpty()) Picasso.get()
                        .load(speaker.thumbnail)
                        .fit()
                        .into(binding.thumbnailImage)
                    else {
                        Picasso.get().cancelRequest(binding.thumbnailImage)
                        binding.thumbnailImage.setImageDrawable(null)
                    }
                }

                val context = binding.root.context
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                val language = sharedPref.getString("Locale.MMCalendar.Selected.Language", "my")
                // The language preference is read per bind. A missing value counts as "my", so the
                // name goes through Language.display by default.
                if (language?.lowercase() == "my") binding.nameText.run { text = Language.display(speaker.name) } else binding.nameText.run { text = speaker.name }

                // The click passes the DhammaSpeaker at the holder's current position, not the one
                // bound here.
                binding.card.setOnClickListener(SpeakerClickListener(holder, holder.adapter))
            }
            else -> {
                // Ebook mode builds only EbookViewHolder, so this cast relies on id never changing
                // after holders are created.
                holder as EbookViewHolder
                val ebook = items[position] as EBooks
                val binding = holder.binding
                ebook.thumbnail.orEmpty().let {
                    if (it.isNotEmpty()) Picasso.get()
                        .load(ebook.thumbnail)
                        .fit()
                        .into(binding.thumbnailImage)
                    else {
                        Picasso.get().cancelRequest(binding.thumbnailImage)
                        binding.thumbnailImage.setImageDrawable(null)
                    }
                }

                val context = binding.root.context
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                val language = sharedPref.getString("Locale.MMCalendar.Selected.Language", "my")
                if (language?.lowercase() == "my") binding.nameText.run { text = Language.display(ebook.name) } else binding.nameText.run { text = ebook.name }

                // Uses the same "<id>_<name>.pdf" name as EbookClickListener. The button is set
                // visible or gone on every bind, so recycled rows stay correct.
                val isE = AppUtils.fileExists(binding.root.context, "Ebooks", "${ebook.id}_${ebook.name}.pdf")
                binding.downloadButton.visibility = if (isE) View.GONE else View.VISIBLE

                val adapter = holder.adapter
                // Action 0 opens the book on a card tap, and action 1 starts a download from the
                // button.
                binding.card.setOnClickListener(EbookClickListener(holder, adapter, 0))
                binding.downloadButton.setOnClickListener(EbookClickListener(holder, adapter, 1))
            }
        }
    }

    /**
     * viewType is not used, so every row in one adapter gets the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (id == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_speaker, parent, false)
            // The cast runs before any lookup, so a non-CardView root fails with
            // ClassCastException, not the missing-view error.
            val card = view as CardView
            var missingId = R.id.thumbnail_image
            val thumbnailImage = ViewBindings.findChildViewById(view, R.id.thumbnail_image) as CircleImageView?
            if (thumbnailImage != null) {
                missingId = R.id.row_layout
                // row_layout is only checked for presence and is not stored in the binding.
                if ((ViewBindings.findChildViewById(view, R.id.row_layout) as LinearLayout?) != null) {
                    missingId = R.id.name_text
                    val nameText = ViewBindings.findChildViewById(view, R.id.name_text) as TextView?
                    if (nameText != null) {
                        // The speaker binding is filled field by field, with the card used as both
                        // root and card.
                        val binding = SpeakerItemBinding()
                        binding.root = card
                        binding.card = card
                        binding.thumbnailImage = thumbnailImage
                        binding.nameText = nameText
                        return SpeakerEbookViewHolder(this, binding)
                    }
                }
            }
            // missingId holds the first view that was not found, so the message names exactly that
            // view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ebook, parent, false)
            val card = view as CardView
            var missingId = R.id.ebook_download_button
            val downloadButton = ViewBindings.findChildViewById(view, R.id.ebook_download_button) as Button?
            if (downloadButton != null) {
                missingId = R.id.thumbnail_image
                val thumbnailImage = ViewBindings.findChildViewById(view, R.id.thumbnail_image) as ImageView?
                if (thumbnailImage != null) {
                    missingId = R.id.row_layout
                    if ((ViewBindings.findChildViewById(view, R.id.row_layout) as RelativeLayout?) != null) {
                        missingId = R.id.name_text
                        val nameText = ViewBindings.findChildViewById(view, R.id.name_text) as TextView?
                        if (nameText != null) {
                            // card is passed twice, once as the root and once as the clickable
                            // card.
                            val binding = EbookItemBinding(card, card, downloadButton, thumbnailImage, nameText)
                            return EbookViewHolder(this, binding)
                        }
                    }
                }
            }
            // As in the speaker branch, the resource name reported is that of the first lookup
            // that returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
