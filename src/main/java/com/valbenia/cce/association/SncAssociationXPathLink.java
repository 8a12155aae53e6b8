/*
 * Implements an association whose target records are those matching an XPath predicate stored as
 * raw text. An executor from createAssociationExec, static or for a target dataset extension,
 * resolves the predicate for a record or dataset. The listing and creation filters are that
 * predicate resolved against the current record. With a session, any target node referred to by
 * the predicate that is hidden on the target dataset makes the listing return the constant false
 * filter. Nodes that only carry access rules get a per-record check chained in front.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.adaptation.xpath.XPathContextualPredicateType;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPpConstant_False;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.QueryPermissionChecker;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.schema.info.AssociationLinkByXPathLink;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.stream.XMLStreamException;

/**
 * An implementation of {@link AssociationLinkByXPathLink}.
 *
 */
// NOT API - Do not reference
@EBXReflection
@SuppressWarnings("synthetic-access")
public final class SncAssociationXPathLink extends SncAssociationAbstractImpl
implements
AssociationLinkByXPathLink {

	/**
	 * Predicate text as set by setPredicate; serializeXML writes it only when non-empty.
	 */
	private String rawPredicate;
	/**
	 * Set only by createAssociationExec; every method that resolves the predicate goes through it.
	 */
	private SncAssociationExecXPath exec;

	@Override
	protected SncAssociationExec createAssociationExec()
	{
		// An empty or null targetDatasetExtension selects the static executor; any other value
		// selects the Dme executor.
		if (StringUtils.isEmpty(targetDatasetExtension))
			exec = new SncAssociationExecXPathStatic(this);
		else
			exec = new SncAssociationExecXPathDme(this);

		return exec;
	}

	@Override
	protected boolean setup_core(SchemaNode aNode, ValueFunctionContext aContext)
	{
		return exec.setup_core(aNode,aContext);
	}

	@Override
	protected SncAssociationExec getAssociationExec()
	{
		return this.exec;
	}

	/**
	 * Override to take the predicate into account
	 */
	@Override
	public void checkQueryPermissions(Session aSession, Adaptation aDataset, Set<TNode> processedRelationshipNodes)
	{
		// After the inherited checks, the nodes used in the predicate are also checked against the
		// session's query permissions.
		super.checkQueryPermissions(aSession, aDataset, processedRelationshipNodes);

		XPpContextualPredicate xpathPredicate = this.getXPathPredicate((CfContent) aDataset);
		// Without a predicate there is nothing more to check.
		if(xpathPredicate==null)
			return;

		String xpathPredicateExpression = xpathPredicate.getPredicateSpec().toXPathExpression();
		SchemaNode associationNode = super.associationNode;
		AdaptationTable targetTable = this.getTargetTable(aDataset);
		QueryPermissionChecker.checkPredicatePermissions(aDataset, aSession, xpathPredicateExpression, associationNode, targetTable, processedRelationshipNodes);

	}

	@Override
	protected AdaptationFilter computeFilterForReverseResult(Adaptation aReferencedRecord, Adaptation aReferringDataset, Session aSessionOrNull) {
		// Builds a filter from the predicate resolved for the referring dataset, this association
		// node and the referenced record.
		return new SncReverseXPathFilter(this.getXPathPredicate((CfContent) aReferringDataset),getTNode(),aReferencedRecord);
	}

	@Override
	protected AdaptationFilter computeFilterForAttach(Adaptation aRecord, Session aSessionOrNull)
	{
		// Attach has no filter for an XPath link; null is returned.
		return null;
	}

	@Override
	protected AdaptationFilter computeFilterForMove(Adaptation aCurrentParent) {
		return null;
	}

	@Override
	protected AdaptationFilter computeAdaptationFilterOnTargetTableWithoutXPathFilter(Adaptation aCurrentParent,Session aSessionOrNull)
	{
		AdaptationFilter filter = getResolvedFilter(aCurrentParent);
		// Without a session, the resolved predicate filter is returned as is, possibly null.
		if (aSessionOrNull == null)
			return filter;

		//take into account node read permission
		final SessionPermissionsImpl permissions = (SessionPermissionsImpl) aSessionOrNull.getPermissions();
		List<TNode> referedNodesInTargetTable = this.exec.getReferedNodesInTargetTable(aCurrentParent);
		List<TNode> referredNodesInTargetTableWithAccessRule=new ArrayList<>();
		Adaptation targetDataset = null;

		// The target dataset is fetched only when the predicate refers to target nodes; otherwise
		// it stays null and the loop does not run.
		if(!referedNodesInTargetTable.isEmpty())
			targetDataset = getTargetTable(aCurrentParent).getContainerAdaptation();

		for(TNode tNode: referedNodesInTargetTable)
		{
			// A node hidden on the whole target dataset means no record can be shown, so the loop
			// returns the constant false filter at once.
			if(permissions.getNodeAccessPermission(tNode, targetDataset).isHidden())
				return XPpConstant_False.SINGLETON;
			else if(permissions.isAccessRuleDefinedOnNode(tNode))
				referredNodesInTargetTableWithAccessRule.add(tNode);
		}

		//AND merge with the permission filter
		if(!referredNodesInTargetTableWithAccessRule.isEmpty())
		{
			// Only nodes with access rules need per-record checking; the permission filter runs
			// before the predicate filter in the chain.
			SncAssociationXPathLinkPermissionsFilter permissionFilter = new SncAssociationXPathLinkPermissionsFilter(referredNodesInTargetTableWithAccessRule, aSessionOrNull);
			return PipeFilter.createFilter(permissionFilter, filter);
		}
		return filter;
	}

	@Override
	protected XPathPredicateFilter computeFilterForCreateInTargetTable(Adaptation aRecord)
	{
		return getResolvedPredicate(aRecord);
	}

	//
	// PROTECTED
	//

	protected AdaptationFilter getResolvedFilter(Adaptation aRecord)
	{
		// Both resolution helpers return null when the executor finds no predicate for the record.
		XPpContextualPredicate xPathPredicate = getXPathPredicate((CfContent)aRecord);
		if (xPathPredicate == null)
			return null;

		// Resolved against aRecord in the association context type.
		return xPathPredicate.getResolvedFilter((CfContent) aRecord,XPathContextualPredicateType.ASSOCIATION);
	}

	protected XPathPredicateFilter getResolvedPredicate(Adaptation aRecord)
	{
		XPpContextualPredicate xPathPredicate = getXPathPredicate((CfContent)aRecord);
		if (xPathPredicate == null)
			return null;

		return xPathPredicate.getResolvedPredicate((CfContent) aRecord);
	}
	// NOT API - DO NOT REFERENCE
	public void serializeXML(StaxSerializer aWriter) throws XMLStreamException
	{
		// Writes an xpathLink element holding the container properties and, when set, a predicate
		// child carrying the raw text.
		aWriter.writeStart("xpathLink", "");
		serializeContainerProperties(aWriter);
		if (StringUtils.isNotEmpty(rawPredicate))
		{
			aWriter.writeStartEndWithValue("predicate", rawPredicate, "");
		}
		aWriter.writeEnd("xpathLink", "");
	}

	//
	// ADVANCED METHODS
	//
	@Override
	protected String getXSDTagName()
	{
		return "xpathLink";
	}

	@Override
	protected String toStringId()
	{
		// Identifier is the formatted schema path of associationNode, then "/", then this element
		// name; with no node, only the element name.
		final String xmlElement = "osd:association/xpathLink";
		if (associationNode == null)
		{
			return xmlElement;
		}
		return associationNode.getPathInSchema().format() + "/" + xmlElement;
	}


	//
	//INTERFACE  : AssociationLinkByXPathLink
	//NOT API : DO NOT REFERENCE
	//
	@Override
	public boolean isXPathLink()
	{
		return true;
	}

	@Override
	public String getPredicate()
	{
		return rawPredicate;
	}

	public void setPredicate(String aPredicate)
	{
		rawPredicate = aPredicate;
	}

	@Override
	public boolean isInterDataspaceRelationship()
	{
		// The relationship counts as inter-dataspace exactly when a container home is configured.
		boolean dme = (getContainerHome() != null);
		return dme;
	}

	//
	// Internal: create link validation
	//
	@Override
	protected void checkConsistencyOnCreate_core(CfContentHolderForCreateStateful aContentHolder)
	{
		ValueContext sourceRecord = aContentHolder.getCreationContext_associationSourceRecordValueContext();
		// Without a source record or a predicate the new record is accepted unchecked.
		if (sourceRecord == null)
			return;

		XPpContextualPredicate predicate = exec.getXPathPredicate(aContentHolder);
		if (predicate == null)
			return;

		XPathPredicateFilter resolvedPredicate = predicate.getResolvedPredicate(sourceRecord);
		// The predicate is resolved with the source record's values and tested on the record being
		// created.
		boolean isValid = resolvedPredicate.acceptForContext(aContentHolder);
		if (isValid)
			return;

		// A failing record raises ConstraintViolationException whose message carries the resolved
		// predicate expression.
		UserMessage msg = EbxMessages.get_Association_Xpath_Create_Filter_InvalidRecord(resolvedPredicate.toXPathExpression());
		throw new ConstraintViolationException(msg);
	}

	public XPpContextualPredicate getXPathPredicate(ValueContextOnDataset aRecord)
	{
		return exec.getXPathPredicate(aRecord);
	}

	@Override
	public boolean isSingleValuedRelationship(ValueContext aSourceContextOrNull)
	{
		// Always reported as multi-valued, whatever the source context.
		return false;
	}

	@Override
	public boolean isConsistent(Adaptation aRecordOrDataSet)
	{
		// Always consistent, whatever the record or dataset.
		return true;
	}

	@Override
	protected AdaptationReference getSourceContainerOrNull()
	{
		// This link type has no source container.
		return null;
	}

}
