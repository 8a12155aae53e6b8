/*
 * Holder tree for content being updated, built like the creation tree: the root has a null
 * container, and each child gets its parent as container and the same content holder. The added
 * getters reach the origin content through that holder.
 */
package com.daldador.adaptation.uifacade;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class CfNodeHolderForUpdate extends CfNodeHolder 
{
	CfNodeHolderForUpdate(TNode aTNode, CfContentHolder aContentHolder) 
	{
		this(null, aTNode, aContentHolder);
	}

	private CfNodeHolderForUpdate(CfNodeHolder aContainerHolder, TNode aTNode, CfContentHolder aContentHolder) 
	{
		super(aContentHolder, aTNode);
		this.container=aContainerHolder;
	}

	@Override
	protected CfNodeHolder _createChildNode(TNode aTNodeChild) 
	{
		return new CfNodeHolderForUpdate(this, aTNodeChild, getContentHolder());
	}

	@Override
	public CfNodeHolder getContainer() 
	{
		return container;
	}
	
	
	private CfContentHolderForUpdate getContentHolderForUpdate() 
	{
		// The cast throws ClassCastException unless the holder given at construction is a
		// CfContentHolderForUpdate.
		return (CfContentHolderForUpdate) getContentHolder();
	}
	
	/**
	 * @return the origin adaptation.
	 */
	public Adaptation getAdaptation()
	{
		return getContent();
	}

	/**
	 * @return the origin content.
	 */
	public CfContent getContent()
	{
		return getContentHolderForUpdate().getContent();
	}

	    					
	private final CfNodeHolder container;
}
