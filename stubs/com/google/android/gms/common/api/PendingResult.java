// Stand-in for Google Play services (not Google's code): the result of a call that the stand-in
// has already done. Its callback is posted on the main looper, as the service delivers it.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		GoogleApiClient.post(() -> callback.onResult(result));
	}

	/**
	 * Returns at once and ignores the timeout; Play services' await blocks until the result
	 * arrives or the time runs out.
	 */
	public R await(long time, TimeUnit unit) {
		return result;
	}
}
