// Stand-in for firebase-database's tubesock.WebSocketException (not served).
package com.google.firebase.database.tubesock;

public class WebSocketException extends RuntimeException {
    public WebSocketException(String message) {
        super(message);
    }
}
