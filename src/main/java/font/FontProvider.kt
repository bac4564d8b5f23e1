/*
 * Loads the Padauk typeface from assets on the first request and returns the cached instance
 * afterwards. Later calls ignore the context they pass.
 */
package font

import android.content.Context
import android.graphics.Typeface

/** The app's Myanmar font (assets/fonts), loaded once. */
object FontProvider {
    private var typeface: Typeface? = null

    @JvmStatic
    fun getTypeface(context: Context): Typeface =
        typeface ?: Typeface.createFromAsset(context.assets, "fonts/Padauk-Regular.ttf").also { typeface = it }
}
