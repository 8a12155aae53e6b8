/*
 * Finds the source of a target when the link is a field of the target record itself rather than a
 * link table. buildSourceExtractor picks one of four subclasses from two facts about the link
 * field: whether it references a table (foreign key) or holds plain values (enumeration), and
 * whether it is multi-occurrenced (list). The foreign-key kinds resolve keys to occurrences of the
 * source table through getRecord, applying the source filter on request. When the link field's
 * table is the source table, they also drop a target's reference to itself. The enumeration kinds
 * return the stored values directly.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.icc.IccListHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HSourceExtractorOnTableReference implements SourceExtractor
{
	final TNode linkNode;
	
	private final AdaptationTable sourceTable;
	
	private final AdaptationFilter sourceFilter;
	
	static SourceExtractor buildSourceExtractor(
			TNode linkNode,
			AdaptationTable sourceTable,
			AdaptationFilter sourceFilter,
			RCpNodeAtomic sourceComparator)
	{
		boolean isList = linkNode.isAncestorOrSelfMultiOccurrenced();

		if( linkNode.getFacetOnTableReference() != null)
		{
			// foreign key
			boolean recursive = linkNode.getTableNode().equals( sourceTable.getTableNode());

			if( isList)
			{
				return new HBuSourceExtractor_ListFk( linkNode, sourceTable, sourceFilter, recursive, sourceComparator);
			}
			else
			{
				return new HBuSourceExtractor_SimpleFk( linkNode, sourceTable, sourceFilter, recursive, sourceComparator);
			}
		}
		else
		{
			if( isList)
			{
				return new HBuSourceExtractor_ListEnum( linkNode, sourceTable, sourceFilter);
			}
			else
			{
				return new HBuSourceExtractor_SimpleEnum( linkNode, sourceTable, sourceFilter);
			}
		}
	}
	
	HSourceExtractorOnTableReference( TNode linkNode, AdaptationTable sourceTable, AdaptationFilter sourceFilter)
	{
		this.linkNode = linkNode;
		this.sourceTable = sourceTable;
		this.sourceFilter = sourceFilter;
	}
	
	@Override
	public abstract List<Object> getSources(Adaptation target, boolean filtered); 
	
	@Override
	public List<Object> getSources(Adaptation target, Object targetTupleKey, boolean filtered)
	{
		// A field reference has no tuple context, so the tuple key is ignored.
		return getSources( target, filtered);
	}
	
	@Override
	public boolean isSimpleForeignKey()
	{
		return false;
	}
	
	@Override
	public CfOccurrence getSource( Adaptation target)
	{
		throw new ShouldNotBeCalledException("To be called only in HBuSourceExtractor_SimpleFk");
	}
	
	/**
	 * Looks a key up in the source table. It returns null when no occurrence matches, or when
	 * filtering is requested and the filter rejects the occurrence; a null filter means no
	 * filtering even if filtered is true.
	 */
	final CfOccurrence getRecord( Object iccRecordKey, boolean filtered)
	{
		CfOccurrence record = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(
				iccRecordKey,
				false,
				this.sourceTable);
		
		if( record == null)
		{
			return null;
		}
		
		if( filtered && this.sourceFilter != null)
		{
			return ( this.sourceFilter.accept( record) ? record : null);
		}
		else
		{
			return record;
		}
	}
	
	static final class HBuSourceExtractor_SimpleFk extends HSourceExtractorOnTableReference
	{
		private final boolean recursive;
		
		private final RCpNodeAtomic sourceComparator;
	
		HBuSourceExtractor_SimpleFk(
				TNode linkNode,
				AdaptationTable sourceTable,
				AdaptationFilter sourceFilter,
				boolean recursive,
				RCpNodeAtomic sourceComparator)
		{
			super( linkNode, sourceTable, sourceFilter);
			this.recursive = recursive;
			this.sourceComparator = sourceComparator;
		}
	 
		@Override
		public boolean isSimpleForeignKey()
		{
			return true;
		}
	
		@Override
		public List<Object> getSources(Adaptation target, boolean filtered)
		{
			if( target == null)
			{
				return null;
			}
	
			Object source = getSourceRecordForSimpleForeignKey( target, filtered);
	
			Object iccRecordKey = AdaptationBridge.getIccRecordKey( target);
			// On a recursive link, a record whose foreign key equals its own key gets no parent:
			// for example, record key 7 with link value 7 returns null, which HSourceExtractor
			// turns into an empty iteration.
			if( this.recursive && this.sourceComparator.isEqualForBasicValues( iccRecordKey, AdaptationBridge.getInternalIccValueForNode( this.linkNode, target)))
			{
				return null;
			}
			else
			{
				// The list holds a single null when the key is missing, matches no occurrence, or
				// is filtered out.
				return Collections.singletonList( source);
			}
		}
	
		@Override
		public CfOccurrence getSource( Adaptation target)
		{
			if( target == null)
			{
				return null;
			}
	
			// Unfiltered: the parent is returned even if the source filter would reject it.
			return getSourceRecordForSimpleForeignKey( target, false);
		}
	
		CfOccurrence getSourceRecordForSimpleForeignKey( Adaptation targetRecord, boolean filtered)
		{
			Object iccRecordKey = AdaptationBridge.getInternalIccValueForNode( this.linkNode, targetRecord);
	
			if( iccRecordKey == null)
			{
				return null;
			}
			else
			{
				return getRecord( iccRecordKey, filtered);
			}
		}
	}
	
	static final class HBuSourceExtractor_ListFk extends HSourceExtractorOnTableReference
	{
		private final boolean recursive;
		private final RCpNodeAtomic sourceComparator;
		
		HBuSourceExtractor_ListFk(
				TNode linkNode,
				AdaptationTable sourceTable,
				AdaptationFilter sourceFilter,
				boolean recursive,
				RCpNodeAtomic sourceComparator)
		{
			super( linkNode, sourceTable, sourceFilter);
			this.recursive = recursive;
			this.sourceComparator = sourceComparator;
		}
	
		@Override
		public List<Object> getSources( Adaptation target, boolean filtered)
		{
			if( target == null)
			{
				return null;
			}
			return getSourceRecordsForForeignKeyList( target, filtered);
		}
	
		List<Object> getSourceRecordsForForeignKeyList( Adaptation targetRecord, boolean filtered)
		{
			Object values = AdaptationBridge.getInternalIccValueForNode( this.linkNode, targetRecord);
			// A missing or empty list yields [null], which SourceIterator turns into no parent at
			// all.
			if( values == null || IccListHelper.castToExpectedType( values).size() == 0)
			{
				return Collections.singletonList( null);
			}
			else
			{
				List<?> iccRecordKeys = IccListHelper.castToExpectedType( values);
				List<Object> records = new ArrayList<Object>();
	
				Object targetIccRecordKey = AdaptationBridge.getIccRecordKey( targetRecord);
	
				for( Object sourceIccRecordKey : iccRecordKeys)
				{
					// if recursive and same id, exclude it !
					if( this.recursive && this.sourceComparator.isEqualForBasicValues( targetIccRecordKey, sourceIccRecordKey))
					{
						continue;
					}
					// Keys that resolve to nothing or are filtered out are dropped, so the result
					// can be empty; for example, keys [3, 3] on recursive record 3 give an empty
					// list.
					CfOccurrence record = getRecord( sourceIccRecordKey, filtered);
					if( record != null)
					{
						records.add( record);
					}
				}
				return records;
			}
		}
	}
	
	static final class HBuSourceExtractor_SimpleEnum extends HSourceExtractorOnTableReference
	{
		HBuSourceExtractor_SimpleEnum(
				TNode linkNode,
				AdaptationTable sourceTable,
				AdaptationFilter sourceFilter)
		{
			super(linkNode, sourceTable, sourceFilter);
		}

		/**
		 * For enumeration links the stored value itself is the source; the source table and filter
		 * are never consulted, whatever filtered says.
		 */
		@Override
		public List<Object> getSources( Adaptation target, boolean filtered)
		{
			if( target == null)
			{
				return null;
			}
			else
			{
				// L'information demandée devient la valeur de l'énumération !
				return Collections.singletonList( AdaptationBridge.getInternalIccValueForNode( this.linkNode, target));
			}
		}
	}
	
	static final class HBuSourceExtractor_ListEnum extends HSourceExtractorOnTableReference
	{
		HBuSourceExtractor_ListEnum(
				TNode linkNode,
				AdaptationTable sourceTable,
				AdaptationFilter sourceFilter)
		{
			super( linkNode, sourceTable, sourceFilter);
		}

		@Override
		public List<Object> getSources(Adaptation target, boolean filtered)
		{
			if( target == null)
			{
				return null;
			}
			Object internalValue = AdaptationBridge.getInternalIccValueForNode(this.linkNode, target);
			// As with list foreign keys, a missing or empty list yields [null]; otherwise the
			// values are returned as cast, with no lookup or filtering.
			if( internalValue == null || IccListHelper.castToExpectedType( internalValue).size() == 0)
			{
				return Collections.singletonList( null);
			}
			else
			{
				return IccListHelper.castToExpectedType( internalValue);
			}
		}
	}
}
