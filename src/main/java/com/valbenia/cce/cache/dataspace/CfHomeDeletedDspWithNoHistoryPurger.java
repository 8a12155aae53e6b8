package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfRepository;
import com.valbenia.service.OperationException;

import java.util.function.Function;

/**
 * Purges each deleted dataspace record that has no history left, and counts the purged records.
 * Returns the failure of the purge procedure, if any, or <code>null</code>.
 */
final class CfHomeDeletedDspWithNoHistoryPurger implements Function<Adaptation, OperationException>
{

	private final CfRepositoryPurgeContext runningPurge;
	private int count;

	CfHomeDeletedDspWithNoHistoryPurger(CfRepositoryPurgeContext aRunningPurge)
	{
		this.runningPurge = aRunningPurge;
	}

	@Override
	public OperationException apply(Adaptation aHomeRecord)
	{
		final CfRepository repository = runningPurge.getRepository();
		// Deleted homes that still have history are skipped and not counted.
		if (DspBridge.isDeletedHomeWithHistory(aHomeRecord))
		{
			// Deleted homes that still have history are left alone
			return null;
		}

		final RtaDeletedDspWithNoHistoryPurgeProcedure proc = new RtaDeletedDspWithNoHistoryPurgeProcedure(
				aHomeRecord);
		try
		{
			proc.executeRtaProcedure(repository, runningPurge.getSession());

		}
		catch (final OperationException ex)
		{
			// A failure is returned instead of thrown, so the caller decides whether to go on. The
			// count is left unchanged.
			return ex;
		}

		// Only successful purges are counted.
		count++;
		return null;
	}

	int getCount()
	{
		return count;
	}
}
