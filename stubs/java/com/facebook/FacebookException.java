// Stand-in for the Facebook SDK's com.facebook.FacebookException: the error a share dialog reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
