/*
 * Combines several atomic comparators into a multi-column ordering. Each comparison entry point
 * (revisions, records, ICC contents, record keys and index nodes) asks the children in order, and
 * the first non-zero child result wins. It is built by RCpNodeFactory when more than one sort
 * criterion or key column applies.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.icc.IccContent;

final class RCpNodeContainer extends RCpNode
{
	private final RCpNodeAtomic[] children;
	
	protected RCpNodeContainer(RCpNodeAtomic[] children)
	{
		super(true);
		this.children =children;
	}
	
	@Override
	protected final int compareRevisions(OcROccurrenceReference ref1,
			CfrOccurrence rev1,
			OcROccurrenceReference ref2,
			CfrOccurrence rev2,
			CfTableCache aTable)
	{
		// Lexicographic order: example: with children (name, age), two revisions with the same
		// name are ordered by age alone.
		final RCpNodeAtomic[] fastChildren=children;
		final int length=fastChildren.length;
		for (int i=0; i < length; i++)
		{
			final RCpNodeAtomic rcpNode=fastChildren[i];
			final int result=rcpNode.compareRevisions(ref1, rev1,ref2, rev2,aTable);
			if (result!=0)
				return result;
		}
		return 0;
	}

	@Override
	protected final int compareRecords(CfOccurrence a1,
			CfOccurrence a2)
	{
		final RCpNode[] fastChildren=children;
		final int length=fastChildren.length;
		for (int i=0; i < length; i++)
		{
			final RCpNode rcpNode=fastChildren[i];
			final int result=rcpNode.compareRecords(a1, a2);
			if (result!=0)
				return result;
		}
		return 0;
	}

	@Override
	public int compareForIccContents(final IccContent h1,final IccContent h2)
	{
		final RCpNode[] fastChildren=children;
		final int length=fastChildren.length;
		for (int i=0; i < length; i++)
		{
			final RCpNode rcpNode=fastChildren[i];
			final int result=rcpNode.compareForIccContents(h1,h2);
			if (result!=0)
				return result;
		}
		return 0;
	}

	@Override
    public int compareForIccContentAndIccRecordKey(final IccContent aKeyHolder,Object anIccRecordKey)
	{
		final RCpNode[] fastChildren=children;
		final int length=fastChildren.length;
		// The record key is an Object[] aligned with children, so keys[i] is passed to the child
		// at position i.
		final Object[] keys=(Object[])anIccRecordKey;
		for (int i=0; i < length; i++)
		{
			final RCpNode rcpNode=fastChildren[i];
			final int result=rcpNode.compareForIccContentAndIccRecordKey(aKeyHolder,keys[i]);
			if (result!=0)
				return result;
		}
		return 0;
	}
	
	@Override
	public int compareIndexNodes(Object v1,Object v2)
	{
		// A null value is lesser than any non-null value, and two nulls are equal. These checks
		// come before the MAX_VALUE tests, so null versus MAX_VALUE still returns the lesser code.
		if (v1==null)
		{
			if(v2==null)
				return 0;
			return -getGreaterReturnCode();
		}
		
		if(v2==null)
		{
			return getGreaterReturnCode();
		}
		// MAX_VALUE is a sentinel that sorts above every real tuple, so it is tested before the
		// cast to Object[].
		if (v1==MAX_VALUE)
		{
			return getGreaterReturnCode();
		}
		if (v2==MAX_VALUE)
		{
			return -getGreaterReturnCode();
		}


		final Object[] v1Objects=(Object[])v1;
		final Object[] v2Objects=(Object[])v2;
		
		final RCpNodeAtomic[] fastChildren=children;
		final int size=fastChildren.length;
		for(int i=0;i<size;i++)
		{
			final RCpNodeAtomic rcpNode=fastChildren[i];
			final Object os1=v1Objects[i];
			final Object os2=v2Objects[i];
			final int result=rcpNode.compareIndexNodes(os1, os2);
			if (result!=0)
				return result;
		}
		return 0;
	}

	@Override
	protected RCpNodeAtomic[] toAtomicComparatorsArray()
	{
		// Returns a fresh array, so callers that change it do not change this container's
		// children.
		final RCpNodeAtomic[] elements=new RCpNodeAtomic[children.length];
		for(int i=0;i<elements.length;i++)
		{
			final RCpNodeAtomic rcpNode=children[i];
			elements[i]=rcpNode;
		}
		return elements;
	}


	@Override
	public final String toStringId()
	{
		// Example output: children with ids a and b give "(a b )", with a trailing space after
		// each id.
		final StringBuilder w=new StringBuilder(50);
		w.append("(");
		for(int i=0;i<children.length;i++)
		{
			final RCpNodeAtomic c=children[i];
			w.append(c.toStringId());
			w.append(" ");
		}
		w.append(")");
		return w.toString();
	}
}
