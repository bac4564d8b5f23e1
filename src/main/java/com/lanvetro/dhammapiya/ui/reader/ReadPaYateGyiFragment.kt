package com.lanvetro.dhammapiya.ui.reader

import com.lanvetro.dhammapiya.R

/** Reader of the primary (Paritta) labels with their MP3 (ActionClickListener kind 15). */
class ReadPaYateGyiFragment : ReaderFragment(15, R.string.PaYateGyiPath, 0)
