/*
 * Exposes a custom permission name as the constant Manifest.permission.JPUSH_MESSAGE.
 */
package com.fenriria.client;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.fenriria.client.permission.JPUSH_MESSAGE";
	}
}
