// Stand-in for Google Play services (not Google's code): an API that a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
