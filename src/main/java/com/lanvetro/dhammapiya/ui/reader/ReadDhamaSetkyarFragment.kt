package com.lanvetro.dhammapiya.ui.reader

import com.lanvetro.dhammapiya.R

/** Reader of the mixed (Dhammacakka) labels with their MP3 (ActionClickListener kind 13). */
class ReadDhamaSetkyarFragment : ReaderFragment(13, R.string.DhamaSetkyarPath, 5)
