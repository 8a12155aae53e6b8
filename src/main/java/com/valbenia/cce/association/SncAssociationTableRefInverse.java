/*
 * Implements an association whose target records point back at the source record through a
 * foreign-key field in the target table (the "field to source"). An executor from
 * createAssociationExec, static or for a target dataset extension, resolves that field node and
 * handles setup, so createAssociationExec must run before any method that reads exec. Most methods
 * first ask the executor for the field node and then build a filter from it. Listing uses an
 * inherited foreign-key filter, creation and attach compare the field with the source's primary
 * key, and reverse lookups use a primary-key set. When a session is supplied, the listing filter
 * is chained with a permission filter that drops records whose field is hidden.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.ValueContextAbstractBridge;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Session;

import java.util.List;
import java.util.Set;

import javax.xml.stream.XMLStreamException;

/**
 * An implementation of {@link AssociationLinkByTableRefInverse}.
 *
 */
// NOT API - Do not reference
@EBXReflection
@SuppressWarnings("synthetic-access")
public final class SncAssociationTableRefInverse extends SncAssociationAbstractImpl implements
AssociationLinkByTableRefInverse
{
	/**
	 * Parameter name passed to the inherited computeFilterForForeignKeyField when building the
	 * listing filter.
	 */
	private static final String XPATH_PARAM_NAME = "EBX_ASSOCIATION_TABLE_REF_INVERSE";
	/**
	 * Textual path of the target-table field that refers back to the source; getFieldToSourcePath
	 * parses it and serializeXML writes it only when it is non-empty.
	 */
	private String fieldToSource;
	/**
	 * Set only by createAssociationExec; setup_core, getFieldToSourceNodeOrNull and
	 * getAssociationExec dereference it, so calling them before creation fails.
	 */
	private SncAssociationExecTableRef exec;

	@Override
	protected SncAssociationExec createAssociationExec()
	{
		// An empty or null targetDatasetExtension selects the static executor; any other value
		// selects the Dme executor.
		if (StringUtils.isEmpty(targetDatasetExtension))
			exec = new SncAssociationTableRefExecStatic(this);
		else
			exec = new SncAssociationTableRefExecDme(this);

		return exec;
	}

	@Override
	protected boolean setup_core(SchemaNode aNode, ValueFunctionContext aContext)
	{
		return exec.setup_core(aNode,aContext);

	}

	@Override
	protected AdaptationFilter computeAdaptationFilterOnTargetTableWithoutXPathFilter(final Adaptation aRecord, Session aSessionOrNull)
	{
		TNode targetNode = getFieldToSourceNodeOrNull(aRecord);
		AdaptationFilter filter = computeFilterForForeignKeyField(targetNode, aRecord, true, SncAssociationTableRefInverse.XPATH_PARAM_NAME);

		// Without a session, no permission step is added and the foreign-key filter is returned
		// alone.
		if (aSessionOrNull == null)
			return filter;

		// The chained result keeps a record only if it passes the foreign-key filter and the field
		// to source is not hidden for this session on that record.
		SncAssociationTableRefNodePermissionsFilter tableRefNodeFilter = new SncAssociationTableRefNodePermissionsFilter(targetNode,aSessionOrNull);
		return PipeFilter.createFilter(filter, tableRefNodeFilter);
	}

	@Override
	protected XPathPredicateFilter computeFilterForCreateInTargetTable(Adaptation aRecord)
	{
		TNode targetNode = getFieldToSourceNodeOrNull(aRecord);
		// A new target record must have the field to source equal to the formatted primary key of
		// aRecord, so it is born attached to that source.
		return XPathPredicateFactory.createEqual(targetNode, aRecord.getOccurrencePrimaryKey().format());
	}

	@Override
	protected AdaptationFilter computeFilterForAttach(final Adaptation aParentRecord, Session aSessionOrNull)
	{
		final TNode targetNode = getFieldToSourceNodeOrNull(aParentRecord);

		// Attach candidates are records not yet attached to this parent: the field is null, or it
		// holds a key different from the parent's formatted primary key.
		XPathPredicateFilter predicateFilter =  XPathPredicateFactory.createOr(
				XPathPredicateFactory.createIsNull(targetNode),
				XPathPredicateFactory.createNot(XPathPredicateFactory.createEqual(targetNode, aParentRecord.getOccurrencePrimaryKey().format())));

		// Find if there is a table ref filter
		SchemaFacetTableRef facetOnTableReference = targetNode.getFacetOnTableReference();
			final TableRefFilter tableRefFilter = RtcFacetBridge.getTableRefFilter(facetOnTableReference);
		// With no table-ref filter declared on the field, the null-or-different predicate is the
		// whole attach filter.
		if(tableRefFilter == null)
		{
			return predicateFilter;
		}

		// Runs the field's own table-ref filter against the parent, so only records whose field
		// could legally refer to the parent are offered for attach.
		AdaptationFilter adaptationFilterForTableRef = new AdaptationFilter()
		{

			@Override
			public boolean accept(Adaptation aRecord)
			{
				ValueContext valueContext = AdaptationBridge.toCfContent(aRecord);
				// The value context must be positioned on targetNode before accept, because the
				// table-ref filter evaluates relative to the current node.
				ValueContextAbstractBridge.setCurrentNode(targetNode, ((ValueContextAbstract) valueContext));
				return tableRefFilter.accept(aParentRecord, valueContext);
			}
		};
		return PipeFilter.createFilter(predicateFilter, adaptationFilterForTableRef);

	}

	@Override
	protected AdaptationFilter computeFilterForMove(Adaptation aRecord)
	{
		// Builds a predicate that matches aRecord itself in its own table and negates it, so the
		// current parent is excluded from move destinations.
		XPathPredicateFilter filterPredicate = XPathPredicateFactory.create(aRecord.toXPathPredicateString(),(TNode) aRecord.getContainerTable().getTableNode());
		return XPathPredicateFactory.createNot(filterPredicate);
	}

	@Override
	protected AdaptationFilter computeFilterForReverseResult(final Adaptation aReferencedRecord, Adaptation aReferringDataset, Session aSessionOrNull)
	{
		// The key set is created for the table holding this association, and the referenced
		// record's field-to-source value is added to it as record keys.
		Set<Object> iccKeys =RCpHelper.newSetOnIccRecordKeys(getTNode().getTableNode().getTableFunction());

		CfContent vc=AdaptationBridge.toCfContent(aReferencedRecord);
		Object iccTableRefValue = vc.getValueForNodeWithFullResolution(true, getFieldToSourceNodeOrNull(aReferringDataset));
		// A null value leaves the set empty, so the resulting primary-key filter can match
		// nothing.
		if(iccTableRefValue != null)
		{
			// A list-typed field adds every element. For example, a value of [k1, k2] puts both
			// keys in the set, whereas a single value adds one key.
			if(getFieldToSourceNodeOrNull(aReferringDataset).isList())
			{
				List<?> values = (List) iccTableRefValue;
				iccKeys.addAll(values);
			}
			else
			{
				iccKeys.add(iccTableRefValue);
			}
		}
		return PrimaryKeyFilter.PrimaryKeyFilterBuilder.createOnIccRecordKeys(iccKeys, false).buildWithoutCopy();
	}

	public String getFieldToSource()
	{
		return fieldToSource;
	}

	public void setFieldToSource(String aFieldToSource)
	{
		fieldToSource = aFieldToSource;
	}

	/**
	 * Delegates to the executor; callers may pass null, as getSourceContainerOrNull does, to
	 * resolve the node without a record.
	 */
	public TNode getFieldToSourceNodeOrNull(Adaptation anAdaptationOrNull)
	{
		return this.exec.getFieldToSourceNodeOrNull(anAdaptationOrNull);
	}

	//
	// INTERFACE : AssociationLinkByTableRefInverse
	// NOT API - DO NOT REFERENCE
	//
	@Override
	public boolean isTableRefInverse()
	{
		return true;
	}

	@Override
	public boolean isInterDataspaceRelationship()
	{
		// The relationship counts as inter-dataspace exactly when a container home is configured.
		boolean dme = (getContainerHome() != null);
		return dme;
	}

	/**
	 * Overrides the implementation from the super class: when no session is given and the
	 * only primary key field of the target table is the field to source, the record is
	 * looked up directly by primary key.
	 */
	@Override
	public Adaptation getSingleResult(Adaptation aRecord, Session aSessionOrNull)
	{
		if(aRecord == null)
		{
			throw new IllegalArgumentException("A record must be specified.");
		}

		// The direct lookup is tried only without a session; with a session the call always goes
		// to the superclass.
		if (aSessionOrNull == null)
		{
			TNode fkField = getFieldToSourceNodeOrNull(aRecord);
			AdaptationTable table = null;
			final SchemaNode targetTableNode;
			// For a dynamic association the target table is resolved from the record and kept in
			// table, so it is not fetched a second time below.
			if(isDynamic())
			{
				table = getTargetTable(aRecord);
				targetTableNode =table.getTableNode();
			}
			else
			{
				targetTableNode =this.getTargetTableNode();
			}
			SchemaNode[] tablePrimaryKeyNodes = targetTableNode.getTablePrimaryKeyNodes();
			// Applies only when the target key is the single field to source. A target record then
			// shares the source's key, so a target keyed by (id) with id as the field to source is
			// fetched by the source key, while a key (id, version) falls through to super.
			if(tablePrimaryKeyNodes.length==1 && tablePrimaryKeyNodes[0].equals(fkField))
			{
				// In the non-dynamic branch table is still null here and is resolved lazily.
				if(table==null)
					table = getTargetTable(aRecord);

				return table.lookupAdaptationByPrimaryKey(aRecord.getOccurrencePrimaryKey());
			}
		}

		return super.getSingleResult(aRecord,aSessionOrNull);
	}

	@Override
	public Path getFieldToSourcePath() {
		// A null or empty fieldToSource yields a null path rather than a parse failure.
		if(StringUtils.isEmpty(fieldToSource))
			return null;
		return Path.parse(fieldToSource);
	}

	// NOT API - DO NOT REFERENCE
	public void serializeXML(StaxSerializer aWriter) throws XMLStreamException
	{
		// Writes a tableRefInverse element holding the container properties and, when set, a
		// fieldToSource child carrying the raw path text.
		aWriter.writeStart("tableRefInverse", "");
		serializeContainerProperties(aWriter);
		if (StringUtils.isNotEmpty(fieldToSource))
		{
			aWriter.writeStartEndWithValue("fieldToSource", fieldToSource, "");
		}
		aWriter.writeEnd("tableRefInverse", "");
	}

	@Override
	protected String getXSDTagName()
	{
		return "tableRefInverse";
	}

	@Override
	protected String toStringId()
	{
		// Identifier is the formatted schema path of associationNode, then "/", then this element
		// name; with no node, only the element name.
		final String xmlElement = "osd:association/tableRefInverse";
		if (associationNode == null)
		{
			return xmlElement;
		}
		return associationNode.getPathInSchema().format() + "/" + xmlElement;
	}

	//
	// Internal: create link validation
	//
	@Override
	protected void checkConsistencyOnCreate_core(CfContentHolderForCreateStateful aContentHolder)
	{
		ValueContext sourceRecord = aContentHolder.getCreationContext_associationSourceRecordValueContext();
		// Checks the record being created against the table-ref filter of the field to source,
		// with the field node resolved from the source record's dataset instance.
		this.exec.checkTableRefFilter(getFieldToSourceNodeOrNull(sourceRecord.getAdaptationInstance()), aContentHolder, sourceRecord,false);
	}

	//
	// INTERNAL
	//
	@Override
	protected SncAssociationExec getAssociationExec()
	{
		return this.exec;
	}

	@Override
	public boolean isSingleValuedRelationship(ValueContext aSourceContextOrNull) {
		// A null source context resolves the field node without a record.
		TNode fkField = getFieldToSourceNodeOrNull(aSourceContextOrNull==null?null:aSourceContextOrNull.getAdaptationInstance());
		if(fkField == null)
			return false;

		// A unique field means at most one target record can point at a given source.
		if(fkField.isUnique())
			return true;

		// Otherwise the relationship is single-valued only when the target's primary key is
		// exactly this one field; a composite key returns false.
		SchemaNode[] tablePrimaryKeyNodes = fkField.getTableNode().getTablePrimaryKeyNodes();
		if(tablePrimaryKeyNodes.length>1)
			return false;

		return tablePrimaryKeyNodes[0].equals(fkField);
	}

	@Override
	public boolean isConsistent(Adaptation aRecordOrDataSet) {
		TNode fieldToSourceNodeOrNull;
		// Resolving the field in another dataset can throw InvalidSchemaException; that case is
		// logged at info level with the association path, dataset and dataspace, and reported as
		// inconsistent instead of propagating.
		try
		{
			fieldToSourceNodeOrNull = getFieldToSourceNodeOrNull(aRecordOrDataSet);
		}
		catch(InvalidSchemaException ex)
		{
			VM.log.kernelInfo("Association ["+getOwnerNode().getPathInSchema().format()+"]: "
					+ "the association is not consistent in the specified dataset. "
					+ "The current dataset is ["+aRecordOrDataSet.getDatasetReference().getStringName()+"] in dataspace "+aRecordOrDataSet.getHome().getKey().format()+"."+ex.getMessage());
			return false;
		}
		return isConsistent_core(aRecordOrDataSet, fieldToSourceNodeOrNull);
	}

	@Override
	protected AdaptationReference getSourceContainerOrNull() {
		// Resolved without a record; a null node or a field without a table-reference facet gives
		// null.
		TNode fieldToSourceNode = getFieldToSourceNodeOrNull(null);
		if(fieldToSourceNode==null)
			return null;
		SchemaFacetTableRef facetOnTableReference = fieldToSourceNode.getFacetOnTableReference();
		if(facetOnTableReference==null)
			return null;
		return facetOnTableReference.getContainerReference();
	}
}
