/*
 * Exposes the Android remote-views binding permission name as a string constant.
 */
package com.melvinix.app.ddrc;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String BIND_REMOTEVIEWS = "android.permission.BIND_REMOTEVIEWS";
	}
}
