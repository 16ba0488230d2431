/* Stand-in for LinkedIn's mobile SDK (see README): a failed sign-in, which the stand-in's sign-in never gives. */
package com.linkedin.platform.errors;

public class LIAuthError extends Exception {
}
