/* Stand-in for the AppMediation ad SDK: why an ad failed. */
package com.appmediation.sdk.models;

public enum AMError {
    NO_FILL
}
