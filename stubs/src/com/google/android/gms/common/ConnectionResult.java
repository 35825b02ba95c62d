// Stand-in for Google Play services' ConnectionResult (host program): the status codes the project reads.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
