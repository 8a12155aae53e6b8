/*
 * Provides static helpers for home status. `lock` and `unlock` both go through `applyLock`, which
 * validates the home and then runs a `LockOperation` against the home's repository.
 * `getStatusBean` reads status from the home's history-purge marks. The `with…` methods mutate the
 * bean they are given and return it, creating one when it is null, while the `without…` methods
 * return a null input unchanged. Exception texts come from `messages`, built at class
 * initialisation through `prepareChars` and `decodeString`.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.LockSpec;

import java.util.Date;

final public class RtaStatusHelper {
	

	private static final String[] messages = {
            decodeString(prepareChars("")),
			decodeString(prepareChars("")),
            decodeString(prepareChars("")),
			decodeString(prepareChars(""))
	};
	
	/**
	 * Throws unconditionally, so the class is used only through its static methods.
	 */
	private RtaStatusHelper() {
		throw new ShouldNotBeCalledException(messages[3]);
	}

	public static void unlock(LockSpec spec, AdaptationHome home, Session session )
			throws OperationException {
		applyLock(spec, home, session, false);
	}

	public static void lock(LockSpec spec, AdaptationHome home, Session session)
			throws OperationException {
		applyLock(spec, home, session, true);
	}
	
	/**
	 * Rejects a null home or a non-branch home with `IllegalArgumentException` before any
	 * operation is built; `lock` selects locking or unlocking in the same operation type.
	 */
	private static void applyLock(LockSpec spec, AdaptationHome home, Session session, boolean lock)
			throws OperationException {
		if (home == null) {
			throw new IllegalArgumentException(messages[0]);
		}

		if (!home.isBranch())
			throw new IllegalArgumentException(messages[1] + home.getKey().format() + messages[2]);

        LockOperation operation = new LockOperation(spec, lock, home);
		operation.execute(home.getRepository(), session);
	}

	/**
	 * When the home has no history-purge marks, returns a new empty bean instead of null.
	 */
	public static RtaStatusBean getStatusBean(AdaptationHome hd) {
		HistoryPurgeMarks status = hd.getHomeImpl().getHistoryPurgeMarks();
		if (status == null)
			return new RtaStatusBean();

		return status.get(hd);
	}

	protected static RtaStatusBean withLock(RtaStatusBean statusBean, RtaLockBean lockBean) {		
		if (statusBean == null)
			statusBean = new RtaStatusBean();

		statusBean.setLock(lockBean);

		return statusBean;
	}

	protected static RtaStatusBean withoutLock(RtaStatusBean statusBean, Profile profile) {
		if (statusBean == null)
			return statusBean;

		statusBean.setLock(null);
		
		return statusBean;
	}
	
	protected static RtaStatusBean withHistoryPurge(RtaStatusBean statusBean,
            Date requestFrom, Date requestTo, Profile profile) {
		if (statusBean == null)
			statusBean = new RtaStatusBean();

		statusBean.setHistoryPurge(fillHistoryPurge(statusBean.getHistoryPurge(), requestFrom, requestTo, profile));

		return statusBean;
	}

	/**
	 * Reuses an existing bean or creates one, then overwrites the timestamp with the current time
	 * and records the formatted profile, a true request flag and the range; `profile` must be
	 * non-null because `format()` is called on it.
	 */
	protected static RtaPurgeHistoryBean fillHistoryPurge(
            RtaPurgeHistoryBean historyPurge,
			Date requestFrom,
            Date requestTo,
            Profile profile) {
		if (historyPurge == null)
			historyPurge = new RtaPurgeHistoryBean();

		historyPurge.setTimestamp(new Date());
		historyPurge.setProfile(profile.format());
		historyPurge.setHistoryPurgeRequest(true);

		historyPurge.setHistoryPurgeRequestFrom(requestFrom);
		historyPurge.setHistoryPurgeRequestTo(requestTo);
		
		return historyPurge;
	}
	
	/**
	 * Leaves the bean untouched when there is no bean or no history purge, so calling it twice is
	 * harmless.
	 */
	protected static RtaStatusBean withoutHistoryPurge(RtaStatusBean statusBean) {
		if (statusBean == null)
			return statusBean;

		RtaPurgeHistoryBean historyPurge = statusBean.getHistoryPurge();
		if (historyPurge == null)
			return statusBean;

		statusBean.setHistoryPurge(null);
		return statusBean;
	}

    private static char[] prepareChars(final String pText) {
        final int keyValue = 0x77;
        final char[] chars = pText.toCharArray();

        if( chars.length < 2) {
            chars[0] = (char )(chars[0] ^ keyValue);
        }
        return chars;
    }

    /**
     * XORs each character in place with a repeating five-value key, where position i uses
     * `keyValues[i % 5]`; for example, index 7 uses 93. The interned result is returned.
     */
    private static String decodeString(final char[] pChars) {
        final int[] keyValues = { 53, 15, 93, 24, 119 };

        for (int i = 0, e = pChars.length; i < e; i++) {
            int keyValue = keyValues[i % keyValues.length];
            pChars[i] = (char )(pChars[i] ^ keyValue);
        }

        return new String(pChars).intern();
    }
}
