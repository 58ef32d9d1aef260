// Stand-in for Google Play services (not Google's code): a sign-in scope that a client asks for.
package com.google.android.gms.common.api;

public final class Scope {
}
