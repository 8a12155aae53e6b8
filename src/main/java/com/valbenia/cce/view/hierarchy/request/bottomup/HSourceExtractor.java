/*
 * Builds, for one hierarchy link, the strategy that finds the source (parent) values of a target
 * record, and wraps what that strategy returns in an iterator. The constructor chooses a
 * link-table extractor or a table-reference extractor. It also combines the level predicate and
 * the user filter into one source filter that it hands to that extractor. iterateForTarget asks
 * the extractor for source values and passes them to SourceIterator, which skips nulls and, when
 * enabled, values it has already returned. The recursive and duplicate flags are fixed at
 * construction and shared by every iterator this instance creates.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.request.HCLinkContext;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Hierarchy;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class HSourceExtractor
{
	private final boolean simpleForeignKey;

	private final boolean recursive;

	private final boolean avoidDuplicates;

	private final SourceExtractor sourceExtractor;

	HSourceExtractor(HCLinkContext context)
	{
		DimensionLevel sourceLevel = context.getSourceLevel();
		DimensionLink link = context.getLink();

		this.recursive = sourceLevel.isRecursive();

		// duplicates are only filtered out for link tables when incomplete ternary joint links are allowed
		boolean allowIncompleteTernaryJointLink = context.getHierarchy().getConfiguration().isAllowIncompleteTernaryJointLink();
		this.avoidDuplicates = allowIncompleteTernaryJointLink && link.isLinkedByLinkTable();

		// Built once and given to whichever extractor is chosen below; it is null when neither a
		// level predicate nor a user filter is set.
		AdaptationFilter sourceFilter = getSourceFilter( context.getHierarchy(), sourceLevel);

		if( link.isLinkedByLinkTable())
		{
			final JoinTableContext linkTableContext = JoinTableContext.build( sourceLevel, context.getTargetLevel(), link);

			// A ternary join is resolved only for ternary links or incomplete ternary joint links;
			// otherwise null makes the link-table extractor read the join records directly.
			HJoinLinkTernary ternary = ((context.isLinkTernary() || context.isIncompleteTernaryJointLink())
					? linkTableContext.getTernary( sourceLevel, sourceFilter)
					: null);

			this.sourceExtractor = new HSourceExtractorOnLinkTable( link, sourceLevel, sourceFilter, ternary);
		}
		else
		{
			TNode linkNode = (TNode) link.getOriginLinkField();
			RCpNodeAtomic comparator = RCpNodeAtomicFactory.createComparatorForNode( linkNode);
			this.sourceExtractor = HSourceExtractorOnTableReference.buildSourceExtractor(
					linkNode,
					sourceLevel.getTable(),
					sourceFilter,
					comparator);
		}

		// Cached from the extractor; of the extractors shown, only the single (non-list)
		// foreign-key kind reports true.
		this.simpleForeignKey = this.sourceExtractor.isSimpleForeignKey();
	}

	private AdaptationFilter getSourceFilter( Hierarchy hierarchy, DimensionLevel sourceLevel)
	{
        int index = sourceLevel.getIndex();

        Configuration configuration = hierarchy.getConfiguration();
        XPathFilter levelFilter = configuration.getLevelPredicate(index);
        XPathFilter userFilter = hierarchy.getSpecificFilters().getUserFilter( index);
        // XPathUtils.and combines both filters; a null result means there is no predicate, so null
        // is returned and lookups apply no filter.
        String sourcePredicate = XPathUtils.and(levelFilter, userFilter);

        return sourcePredicate == null ? null : XPathPredicateFactory.create(
        		sourcePredicate,
        		(TNode) sourceLevel.getTable().getTableOccurrenceRootNode());
    }

	public boolean isSimpleForeignKey()
	{
		return this.simpleForeignKey;
	}

	public CfOccurrence getSource( Adaptation target)
	{
		// A null target returns null before the extractor is reached; the link-table and
		// non-simple-foreign-key extractors throw ShouldNotBeCalledException from getSource.
		return (target == null ? null : this.sourceExtractor.getSource( target));
	}

	SourceExtractor getSourceExtractor()
	{
		return this.sourceExtractor;
	}

	public Iterator<Object> iterateForTarget( Adaptation target, Object targetTupleKey, boolean filtered)
	{
		// Table-reference extractors return null for a null target or for a recursive
		// self-reference, so null is mapped to an empty list and the iterator still works.
		List<Object> parentValues = this.sourceExtractor.getSources( target, targetTupleKey, filtered);
		if( parentValues == null)
		{
			parentValues = Collections.emptyList();
		}

		return new SourceIterator(parentValues, this.recursive, this.avoidDuplicates);
	}

	/**
	 * Iterates a list of source values one step ahead, skipping nulls and, if asked, repeats.
	 */
	static final class SourceIterator implements Iterator<Object>
	{
		private final Iterator<?> iterator;
		private final boolean isEmpty;
		private final boolean avoidDuplicates;
		private final Set<Object> duplicates = new HashSet<>();

		private Object next;

		SourceIterator(List<?> parents, boolean recursive, boolean avoidDuplicates)
		{
			// A recursive level whose only parent is null counts as empty: for example, [null]
			// with recursive set to true gives isEmpty true, so hasNext is false from the start.
			this.isEmpty = parents.isEmpty()
					|| (recursive && parents.size() == 1 && parents.get(0) == null);

			this.avoidDuplicates = avoidDuplicates;
			this.iterator = parents.iterator();

			// Prefetches the first value so that hasNext can answer from next; each call to next
			// returns the prefetched value and fetches the one after it.
			next = getNext();
		}

		@Override
		public boolean hasNext()
		{
			// A null next means the list is exhausted, because getNext never returns a null
			// element.
			return !this.isEmpty && next != null;
		}

		@Override
		public Object next()
		{
			Object tmp = next;
			next = getNext();
			return tmp;
		}

		/**
		 * Advances past null elements and, when avoidDuplicates is set, past values already
		 * returned; for example, [A, null, A, B] yields A then B. Every value returned is stored
		 * in duplicates, so memory grows with the number of distinct values.
		 */
		private Object getNext()
		{
			if( !iterator.hasNext() )
			{
				return null;
			}

			Object n = iterator.next();

			boolean contains = this.avoidDuplicates && duplicates.contains( n);

			while( n == null || contains)
			{
				if( !iterator.hasNext() )
				{
					return null;
				}

				n = iterator.next();
				contains = this.avoidDuplicates && duplicates.contains( n);
			}

			if( this.avoidDuplicates)
			{
				duplicates.add( n);
			}

			return n;
		}

		@Override
		public void remove()
		{
			iterator.remove();
		}
	}
}
