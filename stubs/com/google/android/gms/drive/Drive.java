// Stand-in for Google Play services' Drive API (not Google's code): only what a client asks for.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
	public static final Api API = new Api();
	public static final Scope SCOPE_APPFOLDER = new Scope();
}
