package com.ironsource

import android.content.Context
import android.util.AttributeSet
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView

/**
 * LevelPlayMediaView subclass exposing the standard view constructors.
 */
class MediaViewWrapper : LevelPlayMediaView {
    
    /**
     * Constructor that takes only a context
     */
    constructor(context: Context) : super(context)
    
    /**
     * Constructor that takes a context and attribute set
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    /**
     * Constructor that takes a context, attribute set, and default style
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
