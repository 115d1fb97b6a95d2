// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves:
// told the status of an update check.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
