/*
 * Fills in the order of a new recommended-perspective record when none was supplied: the pending
 * values are read through a writable bean and, only when the order is null, the repository's table
 * is scanned for its highest order, which is incremented.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Comparator;
import java.util.Objects;

@EBXReflection
public final class PprTrigger extends TableTrigger
{
	/**
	 * Nothing to prepare; the trigger keeps no state.
	 */
	@Override
	public void setup(final TriggerSetupContext aContext)
	{
	}

	@Override
	public void handleBeforeCreate(final BeforeCreateOccurrenceContext aContext)
			throws OperationException
	{
		final ValueContextForUpdate valueContext = aContext.getOccurrenceContextForUpdate();

		final PprBeanFactory recommendedPerspectiveFactory = PprBean.factory();
		final PprBean_RW recommendedPerspective = recommendedPerspectiveFactory.newInstance(valueContext);

		final Integer thisOrder = recommendedPerspective.getOrder();
		if (thisOrder != null)
		{
			return;
		}

		// No order given: place the new record after the highest existing order.
		final Repository repository = aContext.getAdaptationHome().getRepository();
		final PprTable recommendedPerspectiveTable = PprTable.forRepository(repository);
		final Integer maxOrder = recommendedPerspectiveTable.stream()
				.map(PprBean_R::getOrder)
				.filter(Objects::nonNull)
				.max(Comparator.naturalOrder())
				.orElse(-1);
		// An empty table, or one whose orders are all null, gives -1 and so a first order of 0;
		// orders 2, 5 and a null give 6.
		final Integer newOrder = maxOrder + 1;

		recommendedPerspective.setOrder(newOrder);
	}
}
