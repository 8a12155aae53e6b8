/*
 * Finds the source values of a target when a level is linked through a link (join) table.
 * getSources takes one of three paths. An incomplete ternary link asks the ternary join for source
 * record keys. A link with no ternary join reads the join records and collects the distinct
 * origin-field values. A ternary link asks the ternary join for source tuple keys that match the
 * target and its tuple key. On the path without a ternary join, each value is either the raw field
 * value or, for a foreign-key field, a source occurrence that passes the optional filter.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RCpHelper;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.icc.IccListHelper;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.utils.HUtils;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class HSourceExtractorOnLinkTable implements SourceExtractor
{
	private final HJoinLinkTernary ternary;
	private final boolean isUncompleteTernary;
	private final DimensionLevel sourceLevel;
	private final AdaptationFilter sourceFilter;
	private final DimensionLink link;
	private final TNode linkNode;

	HSourceExtractorOnLinkTable( DimensionLink link,
								 DimensionLevel sourceLevel,
								 AdaptationFilter sourceFilter,
								 HJoinLinkTernary ternary)
	{
		this.link = link;
		this.linkNode = (TNode) link.getOriginLinkField();
		this.sourceLevel = sourceLevel;
		this.sourceFilter = sourceFilter;
		this.ternary = ternary;
		// The link is cast to HDimensionLink, and the incomplete-ternary flag is read once here;
		// it takes priority over every other path in getSources.
		this.isUncompleteTernary = ((HDimensionLink) this.link).isIncompleteTernaryLinkTable();
	}

	public int getSourceIndexOnTernary()
	{
		// Returns 0 when there is no ternary join.
		return ( this.ternary == null) ? 0 : this.ternary.getSourceIndex();
	}

	@Override
	public List<Object> getSources(Adaptation target, boolean filtered)
	{
		// Passes a null tuple key; the path without a ternary join does not use it.
		return getSources( target, null, filtered);
	}

	@Override
	public List<Object> getSources(Adaptation target, Object targetTupleKey, boolean filtered)
	{
		if( this.isUncompleteTernary)
		{
			// This branch calls the ternary join, so the constructor must be given one whenever
			// the link is an incomplete ternary; the tuple key and the filtered flag are not used
			// here.
			return this.ternary.getSourceIccRecordKeys( target, null);
		}
		else if( this.ternary == null)
		{
			return getParentInternalValues( target, filtered);
		}
		else
		{
			return this.ternary.getSourceTupleKeysForTargetAndContext( target, targetTupleKey);
		}
	}
	
	List<Object> getContextForSource( Adaptation source)
	{
		List<Object> objects = new ArrayList<>();
		if( this.ternary == null)
		{
			// Without a ternary join there is no context, so an empty list is returned.
			return objects;
		}
		else
		{
			return this.ternary.getSourceTupleKeysForSource( source);
		}
	}

	@Override
	public boolean isSimpleForeignKey()
	{
		return false;
	}

	@Override
	public CfOccurrence getSource( Adaptation target)
	{
		// A link table can map one target to several sources, so only getSources applies;
		// isSimpleForeignKey returns false, which lets callers tell the two cases apart.
		throw new ShouldNotBeCalledException("Because there might be many sources !");
	}

	/**
	 * Finds the join records tied to targetRecord in the join-table instance for the target's
	 * table. Each distinct origin-field value is kept once, compared using a set built for that
	 * field's comparison rules.
	 */
	private List<Object> getParentInternalValues( Adaptation targetRecord, boolean filtered)
	{
		List<Object> parentValues = new ArrayList<>();
		
		if( targetRecord == null)
		{
			return parentValues;
		}

		HDimensionLink jlink = (HDimensionLink) this.link;
		DstDatasetWithContentType joinInstance =
				jlink.getJoinTableInstance(DstDatasetWithContentType.forTable(targetRecord.getContainerTable()));
		List<Adaptation> joinRecords =
				jlink.getJoinRecords(joinInstance, this.sourceLevel, targetRecord);

		AdaptationTable parentTable = sourceLevel.getTable();

		Set<Object> distinctValues = RCpHelper.newSetOnIccInternalValues( this.linkNode);

		for( Adaptation joinRecord : joinRecords)
		{
			if( joinRecord == null)
			{
				continue;
			}

			Object parentFieldValue = AdaptationBridge.getInternalIccValueForNode( this.linkNode, joinRecord);

			boolean contains = distinctValues.contains( parentFieldValue);
			if( contains)
			{
				continue;
			}

			distinctValues.add( parentFieldValue);

			// Without a table-reference facet the field is not a foreign key, so the raw value is
			// itself the source value and no filter applies.
			if( this.linkNode.getFacetOnTableReference() == null)
			{
				parentValues.add( parentFieldValue);
				continue;
			}

			boolean isList = this.linkNode.isAncestorOrSelfMultiOccurrenced();

			// The source filter is applied only when filtered is true; a list field is expanded
			// key by key.
			List<Object> v = selectFilteredOccurrencesFromForeignKeyInternalValue(
					parentFieldValue,
					(filtered ? this.sourceFilter : null),
					parentTable,
					isList);

			parentValues.addAll( v);
		}

		// An empty result becomes a single null, for example when no join record exists;
		// SourceIterator then yields nothing for it.
		if( parentValues.size() == 0)
		{
			parentValues.add( null);
		}

		return parentValues;
	}

	private List<Object> selectFilteredOccurrencesFromForeignKeyInternalValue( Object foreignKeyValue,
			AdaptationFilter filter,
			AdaptationTable targetTable,
			boolean isList)
	{
		List<Object> records = new ArrayList<Object>();
		if( isList)
		{
			List<?> iccRecords = IccListHelper.castToExpectedType( foreignKeyValue);
			for( int i = 0; i < iccRecords.size(); ++i)
			{
				collectOccurrenceFromIccRecordKey( iccRecords.get( i), filter, targetTable, records);
			}
		}
		else
		{
			collectOccurrenceFromIccRecordKey( foreignKeyValue, filter, targetTable, records);
		}
		return records;
	}

	private void collectOccurrenceFromIccRecordKey(
			Object iccRecordKey,
			AdaptationFilter filter,
			AdaptationTable targetTable,
			List<Object> occurrences)
	{
		if( iccRecordKey == null)
		{
			return;
		}
		// Keys with no occurrence in the source table are dropped, as are occurrences that the
		// filter rejects.
		final CfOccurrence occ = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(
				iccRecordKey,
				false,
				targetTable);

		if( occ == null)
		{
			return;
		}

		if( filter == null || HUtils.accept( occ, filter) )
		{
			occurrences.add( occ);
		}
	}
}
