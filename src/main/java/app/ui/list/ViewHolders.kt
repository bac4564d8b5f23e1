/*
 * Row holders that keep their adapter and row binding and use the binding's root as the item view.
 * SpeakerEbookAdapter has two holder types, one for e-book rows and one for speaker rows.
 */
package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.dhammapiya.databinding.Mp3ItemBinding
import com.lanvetro.dhammapiya.databinding.EbookItemBinding
import com.lanvetro.dhammapiya.databinding.SpeakerItemBinding

class EbookViewHolder(val adapter: SpeakerEbookAdapter, val binding: EbookItemBinding) : RecyclerView.ViewHolder(binding.root)

class SpeakerEbookViewHolder(val adapter: SpeakerEbookAdapter, val binding: SpeakerItemBinding) : RecyclerView.ViewHolder(binding.root)

class Mp3ViewHolder(val adapter: Mp3Adapter, val binding: Mp3ItemBinding) : RecyclerView.ViewHolder(binding.root)
