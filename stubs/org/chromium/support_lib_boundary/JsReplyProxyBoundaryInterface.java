// Stand-in for androidx.webkit's bundled boundary interface of a JavaScript reply proxy (not on the class path).
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface {
}
