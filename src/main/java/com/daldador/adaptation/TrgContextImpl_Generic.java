/*
 * Exposes a unit of work to triggers as a context, with each accessor forwarding to the wrapped
 * unit of work; the same class serves directly as the after-delete context and as the base for
 * richer contexts.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.trigger.AfterDeleteInstanceContext;

public class TrgContextImpl_Generic<T extends UnitOfWork>
	implements
	AfterDeleteInstanceContext
{
	private final T uow;
	
	TrgContextImpl_Generic (T aUow)
	{
		uow=aUow;
	}

	@Override
	public final SessionImpl getSession()
	{
		return uow.getSession();
	}

	public final T getUnitOfWork()
	{
		return uow;
	}

	@Override
	public final DspDataspace getAdaptationHome()
	{
		return uow.getHome();
	}

	/**
	 * A new procedure context is built on every call, so two calls never return the same instance.
	 */
	@Override
	public final ProcedureContextImpl getProcedureContext()
	{
		return new ProcedureContextImpl(uow);
	}

	public final boolean isHistoryRestore()
	{
		return this.uow.isHistoryRestore();
	}	
}
