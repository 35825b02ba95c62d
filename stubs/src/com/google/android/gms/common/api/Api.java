// Stand-in for Google Play services' Api (host program): the type of an API handed to GoogleApiClient.Builder.
package com.google.android.gms.common.api;

public final class Api<O> {
}
