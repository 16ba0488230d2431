/* Stand-in for LinkedIn's mobile SDK (see README): what is told the outcome of signing in. */
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
