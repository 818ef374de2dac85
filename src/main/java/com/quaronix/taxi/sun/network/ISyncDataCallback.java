/*
 * Callback that a sync run uses to report that it has started or that it failed.
 */
package com.quaronix.taxi.sun.network;

public interface ISyncDataCallback {
	
	/**
	 * Sync thread start.
	 */
	void onSyncStart();
	
	/**
	 * @param ex the error that occurred during sync.
	 */
	void onSyncError(Exception ex);
}
