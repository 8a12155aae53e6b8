/*
 * Lets code outside the package check whether a UUID is queued.
 */
package com.valbenia.d3.master;

public final class BroadcastQueueBridge {

	public static boolean contains(String anUUID) {

		return BroadcastQueue.getInstance ().isContains ( anUUID	);
	}

}
