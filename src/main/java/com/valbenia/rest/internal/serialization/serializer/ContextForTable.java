/*
 * Holds what a table response needs while it is serialized: a table selection context, the
 * operation scope and a shared ContextCommon. Every ResponseNodeContext accessor delegates to that
 * ContextCommon. The static create factory returns the Compact subclass when the category is
 * compact and the base class otherwise. Both run the same private constructor, which builds the
 * selection once from the table, filter, sort, history mode, view and pagination settings. A
 * static helper writes metadata nodes: it hands their associated records to a caller-supplied
 * writer, with technical and meta output switched off.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.data.DrcCriterionOrder;
import com.valbenia.dataservices.rest.data.DrcSortCriteria;
import com.valbenia.dataservices.rest.data.DrcSortOnLabelCriteria;
import com.valbenia.dataservices.rest.data.DrcSortPriority;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.PageAction;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.rest.internal.serialization.utils.TableSelectContext;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.Session;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.json.bind.serializer.SerializationContext;
import javax.json.stream.JsonGenerator;

/** Context used when serializing a table response. */
class ContextForTable implements ResponseNodeContext
{
	/**
	 * Returns true when the node was handled as metadata, whether its records were written or
	 * there was nothing to write. Returns false when the caller should serialize the node the
	 * usual way.
	 */
	static boolean isMetadataDetectedAndSerialized(ContextForNode.TerminalNode aResponseContext, JsonGenerator aJsonGenerator, SerializationContext aSerializationContext, NodeContext aFieldNode, TNode node, final MetadataSerializationFunction aSerializationFunction)
	{
		// A node reached through an association is never expanded as metadata here, so the caller
		// falls back to normal serialization.
		if(aResponseContext.isGotFromAssociation())
		{
			return false;
		}
		if(!node.isMetadata())
		{
			//No meta data, continue
			return false;
		}
		else
		{
			// Reads the association from the field's current content and collects it into a list.
			// This lets emptiness be tested and the same records be passed to the writer.
			final List<Adaptation> associatedRecords = StreamSupport.stream(node.getAssociationLink().getAssociationResult(aFieldNode.getContent()).spliterator(), false).collect(Collectors.toList());
			// Returning true on an empty list still tells the caller that the node is consumed, so
			// no value is written for it.
			if(associatedRecords.isEmpty())
			{
				//Meta data node without associated records, nothing to write
				return true;
			}
			else
			{
				// Copies every flag from the response context, except that the two positional
				// false values turn off acceptTechnicals and acceptMeta, and the metadata spec is
				// replaced by MtdDataserviceSpec.EMPTY. The argument order must match the
				// ContextCommon constructor: the flags fall between acceptHistory and
				// acceptValidation.
				final ContextCommon contextCommonWithNoMetaData = new ContextCommon(aResponseContext.getSession(),
						aResponseContext.getCategory(), aResponseContext.getCategoryVersion(), aResponseContext.getDisplayPolicy(),
						aResponseContext.isHistory(), aResponseContext.isIncludeContent(), aResponseContext.isIncludeMergeInfo(), aResponseContext.isIncludeOpenApiDetails(),
						aResponseContext.isIncludeSelector(), aResponseContext.isIncludeSortCriteria(), aResponseContext.getIncludeLabel(), aResponseContext.isAcceptDetails(),
						aResponseContext.isAcceptHistory(), false, false, aResponseContext.isAcceptValidation(), aResponseContext.isTransient(),
						aResponseContext.isDisableRedirectionToLastBroadcast(), MtdDataserviceSpec.EMPTY, aResponseContext.getPaginationConfig());
				// The writer receives the reduced context, so the associated records are written
				// without technical fields or meta blocks.
				aSerializationFunction.apply(aJsonGenerator, aFieldNode, aSerializationContext, associatedRecords, contextCommonWithNoMetaData);
				return true;
			}
		}
	}

	/**
	 * Lets the caller supply, as a lambda or method reference, how the associated records of a
	 * metadata node are written.
	 */
	@FunctionalInterface
	public static interface MetadataSerializationFunction
	{
		void apply(JsonGenerator aJsonGenerator, NodeContext aFieldNode, SerializationContext aSerializationContext, List<Adaptation> aAssociatedRecords, ContextCommon aContextCommon);
	}

	/**
	 * The row selection for the response, either built by TableContextHelper or passed in
	 * ready-made.
	 */
	private final TableSelectContext tableSelectContext;
	private final OperationScope operationScope;
	/**
	 * The target of every flag and settings accessor below.
	 */
	private final ContextCommon contextCommon;

	/**
	 * Both branches forward the same arguments. The only difference is whether the result's
	 * runtime type is Compact.
	 */
	static ResponseNodeContext create(AdaptationTable aTable, OperationScope operationScope, String aFilterPredicate,
		HvmHistoryMode aHvmHistoryMode, MtdDataserviceSpec aMetadata, PageAction aPageAction,
		DrcSortCriteria aSort, DrcSortOnLabelCriteria aSortOnLabel,
		DrcCriterionOrder aSortByRelevancyOrder, boolean isIncludeOcculting,
		List<DrcSortPriority> sortPriorities, String aViewId, ViewPublicationName aViewPublication, Locale aLocale,
		ContextCommon aContextCommon)
	{
		if(aContextCommon.getCategory().isCompact())
		{
			return new Compact(aTable, operationScope, aFilterPredicate, aHvmHistoryMode, aMetadata, aPageAction,
					aSort, aSortOnLabel, aSortByRelevancyOrder, isIncludeOcculting, sortPriorities,
					aViewId, aViewPublication, aLocale, aContextCommon);
		}
		return new ContextForTable(aTable, operationScope, aFilterPredicate, aHvmHistoryMode,
				aMetadata, aPageAction, aSort, aSortOnLabel, aSortByRelevancyOrder, isIncludeOcculting, sortPriorities,
				aViewId, aViewPublication, aLocale, aContextCommon);
	}

	/**
	 * Takes a selection context that is already built, so unlike the private constructor it does
	 * not call TableContextHelper.
	 */
	ContextForTable(final TableSelectContext aTableSelectContext, OperationScope operationScope,  ContextCommon aContextCommon)
	{
		this.operationScope = operationScope;
		this.tableSelectContext = aTableSelectContext;
		this.contextCommon = aContextCommon;
	}

	private ContextForTable(AdaptationTable aTable, OperationScope operationScope, String aFilterPredicate, HvmHistoryMode aHvmHistoryMode, MtdDataserviceSpec aMetadata, PageAction aPageAction, DrcSortCriteria aSort, DrcSortOnLabelCriteria aSortOnLabel, DrcCriterionOrder aSortByRelevancyOrder, boolean isIncludeOcculting, List<DrcSortPriority> sortPriorities, String aViewId, ViewPublicationName aViewPublication, Locale aLocale, ContextCommon aContextCommon)
	{
		this.operationScope = operationScope;
		this.contextCommon = aContextCommon;
		// contextCommon must be assigned first, because its pagination config, category and
		// session are read here. Each construction also passes a new request from
		// aTable.createRequest().
		this.tableSelectContext = TableContextHelper.buildTableContextFromTable(aTable, this.contextCommon.getPaginationConfig(), aPageAction, aTable.createRequest(), this.contextCommon.getCategory(), this.operationScope,
				this.contextCommon.getSession(), aLocale, isIncludeOcculting, aFilterPredicate, aHvmHistoryMode, aMetadata, aViewPublication, aViewId, aSortByRelevancyOrder, sortPriorities, aSort, aSortOnLabel);
	}

	final TableSelectContext getTableSelectContext()
	{
		return tableSelectContext;
	}

	final OperationScope getOperationScope()
	{
		return operationScope;
	}

	final ContextCommon getContextCommon()
	{
		return contextCommon;
	}

	/**
	 * This accessor and the ones that follow only forward to contextCommon, so ContextForTable
	 * holds no flag values of its own.
	 */
	@Override
	public final Session getSession()
	{
		return this.contextCommon.getSession();
	}

	@Override
	public final DrcCategory getCategory()
	{
		return this.contextCommon.getCategory();
	}

	@Override
	public final DrcCategoryVersion getCategoryVersion()
	{
		return this.contextCommon.getCategoryVersion();
	}

	@Override
	public final DisplayPolicyImpl getDisplayPolicy()
	{
		return this.contextCommon.getDisplayPolicy();
	}

	@Override
	public final boolean isHistory()
	{
		return this.contextCommon.isHistory();
	}

	@Override
	public final boolean isIncludeContent()
	{
		return this.contextCommon.isIncludeContent();
	}

	@Override
	public final boolean isIncludeMergeInfo()
	{
		return this.contextCommon.isIncludeMergeInfo();
	}

	@Override
	public final boolean isIncludeOpenApiDetails()
	{
		return this.contextCommon.isIncludeOpenApiDetails();
	}

	@Override
	public final boolean isIncludeSelector()
	{
		return this.contextCommon.isIncludeSelector();
	}

	@Override
	public final boolean isIncludeSortCriteria()
	{
		return this.contextCommon.isIncludeSortCriteria();
	}

	@Override
	public final IncludeLabelOptions getIncludeLabel()
	{
		return this.contextCommon.getIncludeLabel();
	}


	@Override
	public final boolean isAcceptDetails()
	{
		return this.contextCommon.isAcceptDetails();
	}

	@Override
	public final boolean isAcceptHistory()
	{
		return this.contextCommon.isAcceptHistory();
	}

	@Override
	public final boolean isAcceptTechnicals()
	{
		return this.contextCommon.isAcceptTechnicals();
	}

	@Override
	public final boolean isAcceptMeta()
	{
		return this.contextCommon.isAcceptMeta();
	}

	@Override
	public final boolean isAcceptValidation()
	{
		return this.contextCommon.isAcceptValidation();
	}

	@Override
	public final boolean isTransient()
	{
		return this.contextCommon.isTransient();
	}

	@Override
	public final boolean isDisableRedirectionToLastBroadcast()
	{
		return this.contextCommon.isDisableRedirectionToLastBroadcast();
	}

	/**
	 * The only accessor not marked final, so a subclass may override the metadata spec.
	 */
	@Override
	public MtdDataserviceSpec getMetadata()
	{
		return this.contextCommon.getMetadata();
	}

	@Override
	public final PaginationConfig getPaginationConfig()
	{
		return this.contextCommon.getPaginationConfig();
	}

	/**
	 * Adds no fields or overrides. It differs from the base class only in its runtime type, which
	 * create chooses for compact categories.
	 */
	static final class Compact extends ContextForTable
	{
		private Compact(AdaptationTable aTable, OperationScope operationScope, String aFilterPredicate, HvmHistoryMode aHvmHistoryMode, MtdDataserviceSpec aMetadata, PageAction aPageAction, DrcSortCriteria aSort, DrcSortOnLabelCriteria aSortOnLabel, DrcCriterionOrder aSortByRelevancyOrder, boolean isIncludeOcculting, List<DrcSortPriority> sortPriorities, String aViewId, ViewPublicationName aViewPublication, Locale aLocale, ContextCommon aContextCommon)
		{
			super(aTable, operationScope, aFilterPredicate, aHvmHistoryMode, aMetadata, aPageAction, aSort, aSortOnLabel, aSortByRelevancyOrder, isIncludeOcculting, sortPriorities, aViewId, aViewPublication, aLocale, aContextCommon);
		}
	}
}
