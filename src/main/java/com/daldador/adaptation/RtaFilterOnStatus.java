package com.daldador.adaptation;

/**
 * This class is a filter on a values status.
 *
 */
public final class RtaFilterOnStatus {

	protected static boolean isHistoryPurge(RtaStatusBean currentStatus) {
		if (currentStatus == null) return false;
		RtaPurgeHistoryBean historyPurgeBean = currentStatus.getHistoryPurge();
		if (historyPurgeBean == null) return false;
		return historyPurgeBean.isHistoryPurgeRequest();
	}

	/**
	 * This method indicates whether the purge flag is set or not.
	 *
	 * @return true, if the purge history flag is set up.
	 */
	public static boolean acceptStatusForHistoryPurge(RtaPurgeHistoryBean purgeHistory) {
		if (purgeHistory == null) {
			return false;
		}
		return purgeHistory.isHistoryPurgeRequest();
	}

}
