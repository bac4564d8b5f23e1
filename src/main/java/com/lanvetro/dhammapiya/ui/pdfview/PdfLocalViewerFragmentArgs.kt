/*
 * Holds the required ebook argument for the local PDF viewer as a NavArgs value and reads it back
 * from a navigation Bundle. Equality, hash code and text form all depend on ebook alone, so two
 * args holding equal books compare equal.
 */
package com.lanvetro.dhammapiya.ui.pdfview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanvetro.dhammapiya.data.model.EBooks
import java.io.Serializable

class PdfLocalViewerFragmentArgs(public val ebook: EBooks) : NavArgs {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdfLocalViewerFragmentArgs) return false

        if (ebook != other.ebook) return false
        return true
    }

    public override fun hashCode(): Int = ebook.hashCode()

    public override fun toString(): String =
            "PdfLocalViewerFragmentArgs(ebook=$ebook)"

    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PdfLocalViewerFragmentArgs {
            // Lets the Bundle rebuild an EBooks stored as Parcelable or Serializable with this
            // app's class loader.
            bundle.setClassLoader(PdfLocalViewerFragmentArgs::class.java.classLoader)
            val __ebook : EBooks?
            if (bundle.containsKey("ebook")) {
                // Checks the class, not the value: EBooks itself must be Parcelable or
                // Serializable before the stored value is read.
                if (Parcelable::class.java.isAssignableFrom(EBooks::class.java) ||
                        Serializable::class.java.isAssignableFrom(EBooks::class.java)) {
                    __ebook = bundle.get("ebook") as EBooks?
                } else {
                    throw UnsupportedOperationException(EBooks::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a key holding null fail with different
                // IllegalArgumentException messages; fromBundle never returns a null ebook.
                throw IllegalArgumentException("Required argument \"ebook\" is missing and does not have an android:defaultValue")
            }
            if (__ebook == null) {
                throw IllegalArgumentException("Argument \"ebook\" is marked as non-null but was passed a null value.")
            }
            return PdfLocalViewerFragmentArgs(__ebook)
        }
    }
}
