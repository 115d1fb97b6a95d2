/*
 * Switches the launcher icon by turning the chosen alias on and the other off.
 */
package com.ixnolin.consignor.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 切换桌面图标：启用名为 activityAlias 的 activity-alias（Constants 中的 main.normal / main.bglw），停用另一个。
 * 别名的组件名为 包名 + "." + activityAlias。
 */
public class IconUtil {

	private IconUtil() {
	}

	public static void setIcon(Context context, String activityAlias) {
		PackageManager pm = context.getPackageManager();
		// Only these two aliases are ever changed. A value matching neither disables both.
		String[] aliases = {Constants.ACTIVITY_ALIAS_Main1, Constants.ACTIVITY_ALIAS_Main2};
		for (String alias : aliases) {
			ComponentName name = new ComponentName(context, context.getPackageName() + "." + alias);
			int state = alias.equals(activityAlias) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
					: PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			// Writes happen only when the state differs. DONT_KILL_APP keeps the running process
			// alive through the change.
			if (pm.getComponentEnabledSetting(name) != state) {
				pm.setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP);
			}
		}
	}
}
