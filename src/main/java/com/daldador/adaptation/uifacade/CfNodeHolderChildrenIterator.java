package com.daldador.adaptation.uifacade;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Iterates over the children array cached by the parent at construction time, with metadata
 * children included or not. No remove operation is offered.
 */
@EBXInternalAPI
public final class CfNodeHolderChildrenIterator    
{	
	
	CfNodeHolderChildrenIterator(CfNodeHolder aParentNode, boolean includeMetadata)
	{
		this.parentNode=aParentNode;
		// The list is a view of the parent's cached array, not a copy; that array is never
		// reassigned once set.
		this.baseIterator=Arrays.asList(aParentNode.getChildren(includeMetadata)).iterator();
	}
	
	/**
	 * 
	 * @return true if the iterator has more elements.
	 */
	public boolean hasNext() 
	{
		return this.baseIterator.hasNext();
	}
	

	/**
	 * 
	 * @return the next element in the iteration. Throws an error if there is no next element
	 */
	public CfNodeHolder next() 
	{
		return this.baseIterator.next();
	}

	
	@Override
	public String toString()
	{
		return new OToString(this)
		.appendItem(parentNode.toStringDetail())
		.finish();
	}
	
	private final 
	CfNodeHolder parentNode;  

	private final Iterator<CfNodeHolder> baseIterator;
}
