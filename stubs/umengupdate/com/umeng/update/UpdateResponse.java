// Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves:
// what an update check found; the stand-in never finds an update.
package com.umeng.update;

public class UpdateResponse {
	public boolean hasUpdate;
}
