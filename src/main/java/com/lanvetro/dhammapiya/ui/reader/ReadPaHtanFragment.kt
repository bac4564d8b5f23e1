package com.lanvetro.dhammapiya.ui.reader

import com.lanvetro.dhammapiya.R

/** Reader of the secondary (Patthana) labels with their MP3 (ActionClickListener kind 14). */
class ReadPaHtanFragment : ReaderFragment(14, R.string.PaHtanPath, 1)
