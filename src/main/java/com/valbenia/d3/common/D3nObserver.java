package com.valbenia.d3.common;

import java.util.Date;

/**
 * Observer notified of the last sent date.
 */
public interface D3nObserver {

	/**
	 * Notifies the observer of the last sent date.
	 *
	 * @param lastSentDate (java.util.Date)
	 */
	public abstract void notifyLastSentDate(Date lastSentDate);
}
