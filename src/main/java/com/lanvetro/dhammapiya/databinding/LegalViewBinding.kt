package binding

import android.widget.ScrollView
import android.widget.TextView

/** View binding of legal_view (TextFragment): the ScrollView root and its text body. */
class EbookClickListener(val root: ScrollView, val stringValue: TextView)
