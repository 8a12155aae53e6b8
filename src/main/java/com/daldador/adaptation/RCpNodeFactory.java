/*
 * Turns request sort criteria, or the table's primary key when no criteria are given, into one
 * RCpNode. Each criterion or key column becomes an atomic comparator, and several of them are
 * wrapped in an RCpNodeContainer that applies them in order.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.util.Locale;

/**
 * Builds a comparator from a list of {@link RequestSortCriterion}, or from the primary key nodes.
 */
public final class RCpNodeFactory
{
	public final static RCpNodeFactory SINGLETON=new RCpNodeFactory();
	private RCpNodeFactory(){}
	
	public RCpNode buildFromSortCriteria(final Locale aLocale,
			final RequestSortCriteria sortCriteria,
			final TblTableInTransaction aTable,
			final AdaptationFilter aRequestFilter)
	{
		// Null or empty criteria fall back to primary-key order, so a request always gets a
		// comparator.
		if (sortCriteria==null || sortCriteria.size()==0)
		{
			final TNode[] primaryKeyNodes=aTable.getPrimaryKeySpec().getTNodes();
			return buildFromTNodes(primaryKeyNodes);
		}

		final RCpNodeAtomic[] children=buildFromSortCriteria_basic(aLocale,aRequestFilter,sortCriteria,aTable);
		// A single comparator is returned unwrapped, which avoids a container with one child.
		if (children.length==1)
		{
			return children[0];
		}
		return new RCpNodeContainer(children);
	}

	public RCpNode buildFromTNodes(TNode[] tNodes)
	{
		RCpNodeAtomic[] children=buildFromTNodes_basic(tNodes);
		if (children.length==1)
		{
			return children[0];
		}
		return new RCpNodeContainer(children);
	}

	private RCpNodeAtomic[] buildFromSortCriteria_basic(Locale aLocale,AdaptationFilter aFilter,
			RequestSortCriteria aSortCriteria,
			TblTableInTransaction aTable)
	{
		final int size=aSortCriteria.size();
		final RCpNodeAtomic[] rcnodes=new RCpNodeAtomic[size];
		int index=0;
		for(int i=0;i<size;i++)
		{
			final RequestSortCriterion sortCriterion=aSortCriteria.getSortCriterion(i);
			final RCpOrderingSpec orderingSpec=new RCpOrderingSpec(sortCriterion,aLocale,aTable);
			final RCpNodeAtomic rcnode=orderingSpec.createComparator(aFilter);
			rcnodes[index++]=rcnode;
		}

		if (index<size)
		{
			RCpNodeAtomic[] result=new RCpNodeAtomic[index];
			System.arraycopy(rcnodes,0,result,0,index);
			return result;
		}

		return rcnodes;
	}
	
	private RCpNodeAtomic[] buildFromTNodes_basic(TNode[] tNodes)
	{
		final int size=tNodes.length;
		RCpNodeAtomic[] rcnodes=new RCpNodeAtomic[size];
		int index=0;
		for(int i=0;i<size;i++)
		{
			final TNode columnNode=tNodes[i];
			// Null key nodes are skipped, and the array is trimmed afterwards. Example: three
			// nodes with one null give an array of length 2.
			if (columnNode==null)
				continue;
			final RCpNodeAtomic rcnode=new RcpAtomicOrderingSpec(true,columnNode).createComparator();
			rcnodes[index++]=rcnode;
		}

		if (index<size)
		{
			RCpNodeAtomic[] result=new RCpNodeAtomic[index];
			System.arraycopy(rcnodes,0,result,0,index);
			return result;
		}

		return rcnodes;
	}
}
