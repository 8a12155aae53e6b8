/*
 * Gives a newly started replication record default properties whose refresh policy is on-commit.
 * Setup registers nothing, and a record started as a duplicate is left with the values it was
 * copied with.
 */
package com.valbenia.dma.triggers;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.dma.beans.ReplicationBean;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpReplication;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.ValueContextForUpdate;

@EBXReflection
public final class ReplicationTrigger extends TableTrigger
{
	
	@Override
	public void setup(
		@SuppressWarnings("unused") TriggerSetupContext aContext)
	{
	}

	@Override
	public void handleNewContext(NewTransientOccurrenceContext aContext)
	{
		if (aContext.isDuplication())
		{
			return;
		}
		
		ValueContextForUpdate contextForUpdate = aContext.getOccurrenceContextForUpdate();
		DmpReplication replication = DmpFactory.newReplicationForUpdate(contextForUpdate);
		ReplicationBean properties = new ReplicationBean();
		// A fresh ReplicationBean replaces any properties the record already had; only its refresh
		// flag is set.
		properties.setRefresh(RpRefreshPolicy.ON_COMMIT.getFlag());
		replication.setProperties(properties);
	}

}
