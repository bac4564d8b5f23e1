package com.lanvetro.dhammapiya.ui.reader

import com.lanvetro.dhammapiya.R

/** Reader of the single (Dharana) labels with their MP3 (ActionClickListener kind 12). */
class ReadDaranaPayateFragment : ReaderFragment(12, R.string.DaranaPayatePath, 4)
