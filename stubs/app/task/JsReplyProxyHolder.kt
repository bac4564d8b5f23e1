// Stand-in for androidx.webkit's internal JsReplyProxyImpl (androidx.webkit is not on the class path).
package app.task

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** Holds the boundary object the reply proxy forwards to. */
class JsReplyProxyHolder {
    var boundary: JsReplyProxyBoundaryInterface? = null
}
