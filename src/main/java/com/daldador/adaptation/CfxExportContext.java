/*
 * Carries the builder, the procedure context and the per-export options that an export reads while
 * it runs: page size, whether access rights are exported, and the last record together with
 * whether its predicate is kept. The procedure context is mandatory and supplies the session, the
 * permissions and, without a UI builder, the display policy.
 */
package com.daldador.adaptation;

import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.service.ExportSpec;

public final class CfxExportContext
{
	private final AbstractBuilder builder;
	private final ProcedureContextImpl procedureContext;
	private int pageSize;
	private boolean keepLastRecordPredicate;
	private boolean exportAccessRights;
	private Adaptation lastRecord;
	
	/**
	 * The builder may be null; a null procedure context is rejected at once.
	 */
	protected CfxExportContext(AbstractBuilder builder, ProcedureContextImpl procedureContext)
	{
		if(procedureContext == null)
		{
			throw new IllegalArgumentException("ProcedureContext cannot be null.");
		}
		this.builder = builder;
		this.procedureContext = procedureContext;
	}
	
	protected AbstractBuilder getBuilder()
	{
		return this.builder;
	}
	
	public UIBuilder getUIBuilder()
	{
		// Unchecked cast that throws ClassCastException when the builder is not a UIBuilder, so
		// callers check hasUIBuilder first.
		return  (UIBuilder) this.builder;
	}

	public boolean hasUIBuilder()
	{
		return this.builder != null && UIBuilder.class.isInstance(this.builder);
	}
	
	protected ProcedureContextImpl getProcedureContext()
	{
		return this.procedureContext;
	}
	
	protected SessionPermissionsImpl getPermissions()
	{
		return this.procedureContext.getSession().getPermissions();
	}

	protected SessionImpl getSession()
	{
		return this.procedureContext.getSession();
	}
	
	protected DisplayPolicyImpl getDisplayPolicy()
	{
		if(this.hasUIBuilder())
		{
			return this.builder.getDisplayPolicy();
		}
		return this.getProcedureContext().getSessionImpl().getDisplayPolicy();
	}
	
	protected final boolean isKeepLastRecordPredicate()
	{
		return keepLastRecordPredicate;
	}

	protected final void setKeepLastRecordPredicate(boolean keepLastRecordPredicate)
	{
		this.keepLastRecordPredicate = keepLastRecordPredicate;
	}

	/**
	 * Null until setLastRecord has been given a record.
	 */
	protected final String getLastRecordXPathPredicate()
	{
		if(this.lastRecord == null)
		{
			return null;
		}
		return this.lastRecord.toXPathPredicateString();
	}
	
	protected final void setLastRecord(Adaptation lastRecord)
	{
		this.lastRecord = lastRecord;
	}
	
	protected final void setExportAccessRights(boolean exportAccessRights)
	{
		this.exportAccessRights = exportAccessRights;
	}

	protected final boolean isExportAccessRights()
	{
		return exportAccessRights;
	}

	protected final void setPageSize(int aPageSize)
	{
		// Zero is accepted and is also the value before any call.
		if(aPageSize < 0)
		{
			throw new IllegalArgumentException("Page size must be greater than or equal to 0.");
		}
		this.pageSize = aPageSize;
	}
	
	protected int getPageSize()
	{
		return this.pageSize;
	}
	
	/**
	 * Permissions are ignored when the procedure context has all privileges, when no spec is
	 * given, or when the spec does not check access rules. Only a spec with isCheckAccessRules
	 * true under limited privileges returns false.
	 */
	boolean shouldIgnorePermissions(ExportSpec aExportSpec)
	{
		if(this.getProcedureContext().isAllPrivileges())
		{
			return true;
		}
		return aExportSpec == null || !aExportSpec.isCheckAccessRules();
	}
}
