/*
 * Purges the history of one home record per call, for living or deleted homes as chosen at
 * construction. The period comes from the record's purge request, with the start falling back to
 * the dataspace creation date or to the previous purge date for that key, and a deleted home's end
 * capped at its deletion purge date. After HvmPurgeOfHomeData purges the period,
 * RtaUnmarkHomeForHistoryPurgeProcedure unmarks the record; a failure there is returned rather
 * than thrown.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.DateUtils;
import com.valbenia.cce.history.HvmPurgeOfHomeData;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;

import java.util.Date;
import java.util.function.Function;

/**
 * Purges the history of each home record marked for history purge, then unmarks the record.
 * Handles either living homes or deleted homes, and counts the processed records.
 */
final class CfHomeHistoryPurger implements Function<Adaptation, OperationException>
{

	/**
	 * Chooses between reading a homes record (status, dataspace creation date) and a deleted-homes
	 * record (timestamp, stored purge bean).
	 */
	private final boolean isLivingHome;
	private final CfRepositoryPurgeContext runningPurge;
	/**
	 * Number of records purged and unmarked so far; skipped records and failures are not counted.
	 */
	private int count;

	CfHomeHistoryPurger(CfRepositoryPurgeContext aRunningPurge, boolean isForLivingHome)
	{
		this.isLivingHome = isForLivingHome;
		this.runningPurge = aRunningPurge;
	}

	@Override
	public OperationException apply(Adaptation aHomeRecord)
	{
		final CfRepository repository = runningPurge.getRepository();

		final HomeKey homeKey = HomeKey
				.parse(aHomeRecord.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
		final RtaPurgeHistoryBean history;
		final Date creationDate;
		final Date deletedHomePurgeDate;

		if (isLivingHome)
		{
			final RtaStatusBean homeStatus = getHomeStatus(aHomeRecord);
			history = homeStatus.getHistoryPurge();

			final DspDataspace dspDataspace = repository.lookupHome(homeKey);
			// A living home whose dataspace is not found returns null without being counted.
			if (dspDataspace == null)
			{
				// Nothing to do on a non-existing dataspace
				return null;
			}
			creationDate = dspDataspace.getCreationDate();
			deletedHomePurgeDate = null;
		}
		else
		{
			deletedHomePurgeDate = aHomeRecord
					.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath);
			history = (RtaPurgeHistoryBean) aHomeRecord
					.get(RtaRepositoryAdaptationPaths._deletedHomes_HistoryPurgePath);

			// For a deleted home, the history starts at the previous purge date for the same key
			creationDate = new Date(DspBridge.getPreviousPurgeDateForHomeKey(repository, homeKey,
					deletedHomePurgeDate));
		}

		// Records whose purge request status is not accepted are skipped, also returning null.
		if (!RtaFilterOnStatus.acceptStatusForHistoryPurge(history))
		{
			return null;
		}

		// The request timestamp is the default end of the period.
		final Date requestDate = history.getTimestamp();
		Date fromDate = history.getHistoryPurgeRequestFrom();
		if (fromDate == null)
		{
			fromDate = creationDate;
		}
		Date toDate = history.getHistoryPurgeRequestTo();
		if (toDate == null)
		{
			// For example, a deleted home requested on day 10 and purge-deleted on day 7 is purged
			// only up to day 7, while a request on day 5 keeps day 5.
			if (isLivingHome)
			{
				toDate = requestDate;
			}
			else
			{
				// Do not purge beyond the deletion purge date
				toDate = requestDate.after(deletedHomePurgeDate) ? deletedHomePurgeDate
						: requestDate;
			}
		}

		final String profileName = history.getProfile();
		logMessageForHomeHistoryPurge(homeKey.format(), requestDate, fromDate, toDate,
				profileName);

		final long fromTimestamp = fromDate.getTime();
		final long toTimestamp = toDate.getTime();

		HvmPurgeOfHomeData.purgeHome(fromTimestamp, homeKey, toTimestamp, runningPurge);

		// Unmarking comes after the purge, so a record is only unmarked once purgeHome has
		// returned.
		final RtaUnmarkHomeForHistoryPurgeProcedure proc = new RtaUnmarkHomeForHistoryPurgeProcedure(
				aHomeRecord, isLivingHome);
		try
		{
			proc.executeRtaProcedure(repository, runningPurge.getSession());

		}
		catch (final OperationException ex)
		{
			return ex;
		}

		count++;
		return null;
	}

	private RtaStatusBean getHomeStatus(Adaptation aHomeRecord)
	{
		final RtaStatusBean status = (RtaStatusBean) aHomeRecord
				.get(RtaRepositoryAdaptationPaths._homes_StatusPath);
		if (status == null)
		{
			return new RtaStatusBean();
		}
		return status;
	}

	private void logMessageForHomeHistoryPurge(String aHomeKey, Date aMarkingDate, Date aStartDate,
			Date anEndDate, String aProfileName)
	{
		// The suffix names the requester and the request date when known, as in " (requested by P
		// on D)", " (requested by P)" or " (requested on D)", and is empty when both are missing.
		String markingInfo = "";
		if (aProfileName != null)
		{
			String formattedProfile;
			try
			{
				final Profile profile = Profile.parse(aProfileName);
				formattedProfile = profile.getLabel();
			}
			catch (final IllegalArgumentException e)
			{
				// Unparsable profile: logged as is
				formattedProfile = aProfileName;
			}
			if (aMarkingDate != null)
			{
				markingInfo = " (requested by " + formattedProfile + " on "
						+ formatDate(aMarkingDate) + ")";
			}
			else
			{
				markingInfo = " (requested by " + formattedProfile + ")";
			}
		}
		else
		{
			if (aMarkingDate != null)
			{
				markingInfo = " (requested on " + formatDate(aMarkingDate) + ")";
			}
		}

		final String msg = "Preparing to purge history for home between dates [" + formatDate(aStartDate)
				+ "] and [" + formatDate(anEndDate) + "] " + markingInfo
				+ ": [" + aHomeKey + "]";

		runningPurge.logInfo(msg, 2);
	}

	private String formatDate(Date aMarkingDate)
	{
		return DateUtils.formatDateToFullDateTimeForLog(aMarkingDate);
	}

	int getCount()
	{
		return count;
	}
}
