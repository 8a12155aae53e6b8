/*
 * Holder tree for content being created: the package-private constructor makes a root with a null
 * container, and each child made by the base class takes its parent as container.
 */
package com.daldador.adaptation.uifacade;

import com.daldador.base.schema.definition.TNode;

public final class CfNodeHolderForCreate extends CfNodeHolder
{	
	CfNodeHolderForCreate(TNode aTNode, CfContentHolder aContentHolder) 
	{
		this(null, aTNode,aContentHolder);
	}
	
	private CfNodeHolderForCreate(CfNodeHolder aContainerHolder, TNode aTNode, CfContentHolder aContentHolder) 
	{
		super(aContentHolder, aTNode);
		this.container=aContainerHolder;
	}

	@Override
	protected CfNodeHolder _createChildNode(TNode aTNodeChild)
	{
		return new CfNodeHolderForCreate(this, aTNodeChild, getContentHolder());
	}

	@Override
	public CfNodeHolder getContainer() 
	{
		return container;
	}

	@Override
	public boolean isForCreate()
	{
		// Overrides the base default of false.
		return true;
	}
	
	
	private final CfNodeHolder container;
}
