/*
 * Stand-in for LinkedIn's mobile SDK, which no registry serves: sign-in is
 * LinkedIn's service and is not rebuilt here, so init always signs in.
 */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;

import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static final LISessionManager INSTANCE = new LISessionManager();

    public static LISessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        listener.onAuthSuccess();
    }
}
