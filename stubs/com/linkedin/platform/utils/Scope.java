/* Stand-in for LinkedIn's mobile SDK (see README): the permissions that signing in asks for. */
package com.linkedin.platform.utils;

public class Scope {
    public static final String R_BASICPROFILE = "r_basicprofile";
    private final String[] permissions;

    private Scope(String... permissions) {
        this.permissions = permissions;
    }

    public static Scope build(String... permissions) {
        return new Scope(permissions);
    }
}
