/*
 * Contract for a sync runner: callbacks register for events, sync() starts a run, and it can be
 * polled and stopped.
 */
package com.quaronix.taxi.sun.network;

public interface ISyncManager {

	
	void registerSyncDataCallback(ISyncDataCallback callback);
	void unRegisterSyncDataCallback(ISyncDataCallback callback);
	
	void sync();
	
	boolean isSyncRunning();
	
	void stopSync();
}
