/*
 * Two navigation directions from the e-book list that differ only in the action they fire. Both
 * pass the chosen book under the key "ebook", which the destination must read back with the same
 * key.
 */
package app.ebooks

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.EBooks

/** From the e-book list to the viewer that downloads and shows the PDF. */
class RemoteEbookDirections(val ebook: EBooks) : NavDirections {
    override val actionId = R.id.action_to_pdf_remote_viewer
    override val arguments: Bundle get() = bundleOf("ebook" to ebook)
}

/** From the e-book list to the viewer of the saved PDF. */
class DownloadedEbookDirections(val ebook: EBooks) : NavDirections {
    override val actionId = R.id.action_to_pdf_local_viewer
    override val arguments: Bundle get() = bundleOf("ebook" to ebook)
}
