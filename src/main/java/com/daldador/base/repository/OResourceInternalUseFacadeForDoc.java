package com.daldador.base.repository;

import com.daldador.base.service.OperationName;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.fsm.FsmVisitorHtmlDoc;
import com.daldador.core.ui.PaneName;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the operations and panes used by a module, for the HTML documentation creation.
 */
public final class OResourceInternalUseFacadeForDoc extends OResourceInternalUseFacade
{
	// consumer
	protected final FsmVisitorHtmlDoc visitor;
	// results
	protected final List<OperationName> operationNameList=new ArrayList<OperationName>();
	// results
	protected final List<PaneName> paneNameList=new ArrayList<PaneName>();

	public OResourceInternalUseFacadeForDoc(FsmVisitorHtmlDoc newVisitor)
	{
		// No compilation context here, so the overrides below never consult the compiler.
		super(null);
		this.visitor=newVisitor;
	}

	public final List<OperationName> getOperationNameList()
	{
		return this.operationNameList;
	}
	public final List<PaneName> getPaneNameList()
	{
		return this.paneNameList;
	}

	/**
	 * Declare the use of an operation
	 * @param operationName
	 */
	@Override
	public void useOperation(OperationName operationName) throws OCompilationError
	{
	
		// Recorded without any definition check. Duplicates are kept in call order.
		this.operationNameList.add(operationName);
	}

	@Override
	public void useResourceInternal(PaneName aPaneName) throws OCompilationError
	{
		this.paneNameList.add(aPaneName);
	}
}
