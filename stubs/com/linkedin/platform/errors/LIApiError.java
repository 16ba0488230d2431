/* Stand-in for LinkedIn's mobile SDK (see README): a failed API request. */
package com.linkedin.platform.errors;

public class LIApiError extends Exception {
    public LIApiError(String message) {
        super(message);
    }
}
