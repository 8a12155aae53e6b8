/*
 * Turns one value of one record into filter conditions that match records holding the same value,
 * for use on a CteRelBuilder. It visits the way a node is labelled and chooses one of two
 * comparisons. One compares the displayed label in the visitor's locale. The other compares the
 * internal value converted for Calcite. A missing value gives IS NULL. For reference nodes, a
 * nested visitor is made for the referenced table. The builder may left-join that table under a
 * new alias, and the referenced record becomes the source of values, so one label can give several
 * conditions.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessor;
import com.daldador.adaptation.xpath.XPpTableReferenceAccessorFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeValueLabellingVisitor;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.instance.ValueContext;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

final class CteLabelFilterExpressionBuilder implements TNodeValueLabellingVisitor<List<RexNode>> {

	private final CteRelBuilder rBuilder;
	private final AdaptationTable currentTable;
	private final String currentAlias;
	private final Path currentPath;
	/**
	 * The record whose values become literals. Nested visitors may hold null when no referenced
	 * record exists, and then every condition they build is IS NULL.
	 */
	private final CfOccurrence cfOccurrence;
	/**
	 * May be null, which skips the hidden-field check on referenced tables.
	 */
	private final Session session;
	private final Locale locale;

	/**
	 * Requires everything except session and locale. A null locale makes the label-based visits
	 * compare internal values instead.
	 */
	static CteLabelFilterExpressionBuilder of(
			CteRelBuilder rBuilder,
			AdaptationTable currentTable,
			String currentAlias,
			Path currentPath,
			CfOccurrence cfOccurrence,
			Session session,
			Locale locale) {
		Objects.requireNonNull(rBuilder);
		Objects.requireNonNull(currentTable);
		Objects.requireNonNull(currentAlias);
		Objects.requireNonNull(currentPath);
		Objects.requireNonNull(cfOccurrence);
		return new CteLabelFilterExpressionBuilder(rBuilder, currentTable, currentAlias, currentPath, cfOccurrence, session, locale);
	}

	private CteLabelFilterExpressionBuilder(
			CteRelBuilder rBuilder,
			AdaptationTable currentTable,
			String currentAlias,
			Path currentPath,
			CfOccurrence cfOccurrence,
			Session session,
			Locale locale) {
		this.rBuilder = rBuilder;
		this.currentTable = currentTable;
		this.currentAlias = currentAlias;
		this.currentPath = currentPath;
		this.cfOccurrence = cfOccurrence;
		this.session = session;
		this.locale = locale;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public List<RexNode> visitStaticLabelOnEnumeration(TNode aStaticLabelNode) {
		return visitDefault(aStaticLabelNode, locale);
	}

	@Override
	public List<RexNode> visitConstraintLabelOnEnumeration(TNode aSchemaLabelNode) {
		return visitDefault(aSchemaLabelNode, locale);
	}

	/**
	 * Dynamic labels are not compared as text; the internal value is used.
	 */
	@Override
	public List<RexNode> visitDynamicLabelOnEnumeration(TNode aDynamicLabelNode) {
		return visitNoLabelDefault(aDynamicLabelNode);
	}

	@Override
	public List<RexNode> visitProgrammaticLabelOnTableRef(TNode aNode_UPALR) {
		return visitDefault(aNode_UPALR, locale);
	}

	@Override
	public List<RexNode> visitNoLabelDefault(TNode aNode_UPALR) {
		return visitDefault(aNode_UPALR, null);
	}

	/**
	 * The linked field is resolved for the current record and handled as a pattern label with that
	 * single field to display.
	 */
	@Override
	public List<RexNode> visitLinkNodeByTableRef(TNode aLinkNodeByTableRef) {
		// Get the linked field
		LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction) aLinkNodeByTableRef.getSchemaLinkedField();

		// Get the relationship node and linked field
		TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
		TNode linkedNode = linkedField.getLinkedField((ValueContext) cfOccurrence);

		// Visit like pattern label on table ref
		return visitPatternLabelOnTableRef(relationshipNode, linkedNode);
	}

	/**
	 * The linked field and target table are resolved from the container of the current table. The
	 * related record is the first result of the relationship for the current record, and stays
	 * null when there is no current record. The nested visitor starts at the root of the joined
	 * target alias.
	 */
	@Override
	public List<RexNode> visitLinkNodeByTableRefInverse(TNode aLinkNodeByTableRefInverse) {
		LinkedFieldValueFunction linkedField = (LinkedFieldValueFunction) aLinkNodeByTableRefInverse.getSchemaLinkedField();
		TNode relationshipNode = (TNode) linkedField.getRelationshipNode();
		TNode linkedNode = linkedField.getLinkedField(currentTable.getContainerAdaptation());
		SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();

		AssociationLinkByTableRefInverse associationLink = (AssociationLinkByTableRefInverse) relationship;
		AdaptationTable targetTable = associationLink.getTargetTable(currentTable.getContainerAdaptation());
		String targetTableAlias = rBuilder.leftJoinIfNeeded(currentAlias, currentTable, relationshipNode);

		CfOccurrence refCfOccurrence = null;
		if (cfOccurrence != null) {
			// try-with-resources closes the request result once its first record is read.
			try (RequestResult result = relationship.getResult(cfOccurrence, null)) {
				refCfOccurrence = (CfOccurrence) result.nextAdaptation();
			}
		}

		CteLabelFilterExpressionBuilder visitor = new CteLabelFilterExpressionBuilder(
				rBuilder, targetTable, targetTableAlias, Path.ROOT, refCfOccurrence, session, locale);

		return linkedNode.accept(visitor);
	}

	/**
	 * The field path is the visitor's base path joined with the node's path, so nested visitors
	 * reach fields under a reference or a join alias.
	 */
	private List<RexNode> visitDefault(TNode aNode_UPALR, Locale aLocale) {
		RexNode fieldExp = rBuilder.field(currentAlias, currentPath.add(aNode_UPALR.getPathInAdaptation()));
		return Collections.singletonList(createEquality(fieldExp, aNode_UPALR, aLocale));
	}

	@Override
	public List<RexNode> visitPatternLabelOnTableRef(
			TNode aReferenceNode,
			TNode... aNodesToDisplay) {
		SchemaFacetTableRef tblRefFacet = aReferenceNode.getFacetOnTableReference();
		String alias = currentAlias;
		// The referenced record is looked up through the reference field's internal key. A null
		// key leaves it null.
		Path fieldPath = currentPath.add(aReferenceNode.getPathInAdaptation());
		AdaptationTable refTable = RtcFacetBridge.getReferencedFunctionalTable(
				currentTable,
				tblRefFacet);
		Object key = getValueForTerminalNode(true, aReferenceNode);
		CfOccurrence refCfOccurrence = (key == null) ? null
				: AdaptationTableBridge.getTableImpl(refTable).lookupRecordByIccRecordKey(key, false);
		if (session != null) {
			AcfTablePermissions tablePermissions = ((SessionImpl) session)
					.getPermissionsManager()
					.getTablePermissions(refTable);
			for (TNode dNode : aNodesToDisplay) {
				// If any field to display is hidden for this session, the label is not used, and
				// the comparison falls back to the reference's key fields.
				if (tablePermissions.getNodePermission(dNode).isHidden()) {
					return visitNoLabelOnTableRef(aReferenceNode);
				}
			}
		}
		// Without a join, the nested visitor keeps the current alias and resolves the displayed
		// fields under the reference field's path. With a join, it uses the joined alias starting
		// from the root.
		if (TNodeValueLabellingVisitor.isJoinRequired(tblRefFacet, aNodesToDisplay)) {
			alias = rBuilder.leftJoinIfNeeded(currentAlias, fieldPath, aReferenceNode, refTable);
			fieldPath = Path.ROOT;
		}

		// Visitor on the referenced table
		CteLabelFilterExpressionBuilder visitor = new CteLabelFilterExpressionBuilder(
				rBuilder, refTable, alias, fieldPath, refCfOccurrence, session, locale);

		// Call nested nodes
		List<RexNode> filterListResult = new ArrayList<>(aNodesToDisplay.length);

		for (TNode dNode : aNodesToDisplay) {
			filterListResult.addAll(dNode.accept(visitor));
		}

		return filterListResult;
	}

	/**
	 * One condition is built per accessor of the reference. Each compares the target field with
	 * the value read from the current record, or tests IS NULL when there is no record or no
	 * value.
	 */
	@Override
	public List<RexNode> visitNoLabelOnTableRef(TNode aReferenceNode) {
		List<XPpTableReferenceAccessor> accessors = XPpTableReferenceAccessorFactory.getTableReferenceAccessors(aReferenceNode);
		List<RexNode> filterListResult = new ArrayList<>(accessors.size());
		for (XPpTableReferenceAccessor acc : accessors) {
			Path targetPath = acc.getFullPathToTargetNode();
			RexNode fieldExp = rBuilder.field(currentAlias, currentPath.add(targetPath));
			Object value = cfOccurrence == null ? null
					: acc.getInternalIccValueFromPrimaryKeyFieldNodeForValueContext(cfOccurrence);
			filterListResult.add(value == null
					? rBuilder.getRexBuilder().makeCall(SqlStdOperatorTable.IS_NULL, fieldExp)
					: createEquality(fieldExp, acc.getTargetNode(), null, value));
		}
		return filterListResult;
	}

	private RexNode createEquality(RexNode fieldExp, TNode aNodeToDisplay, Locale locale) {
		return createEquality(fieldExp, aNodeToDisplay, locale, null);
	}

	/**
	 * The label branch is taken only with a locale and an enumeration on the node. The field is
	 * wrapped in a label call that uses the record's adaptation column, and it is compared with
	 * the label displayed for the record's external value. If the external value is null, the
	 * unwrapped field gets IS NULL instead.
	 */
	private RexNode createEquality(
			RexNode fieldExp,
			TNode aNodeToDisplay,
			Locale locale,
			Object precomputedInternalValue) {
		RexBuilder rexBuilder = rBuilder.getRexBuilder();

		RexNode literal;
		if (locale != null && aNodeToDisplay.getFacetEnumeration() != null) {

			// Expect the external value for the fields
			Object externalValue = getValueForTerminalNode(false, aNodeToDisplay);
			if (externalValue == null) {
				literal = null;
			} else {
				RexNode valueContext = rBuilder.field(currentAlias, CteSystemColumn.ADAPTATION.name);

				fieldExp = rBuilder.makeLabelCall(fieldExp, valueContext, aNodeToDisplay, locale);

				// Use the label
				String label = aNodeToDisplay.displayOccurrence(externalValue, true, cfOccurrence, locale);
				literal = makeRexLiteralOrNull(label);
			}
		} else {
			// Expect the internal value for the fields
			Object internalValue = precomputedInternalValue != null
					? precomputedInternalValue
					: getValueForTerminalNode(true, aNodeToDisplay);
			Object calciteValue = aNodeToDisplay.getConverter(ConverterKey.ICC_CALCITE).convert(internalValue);
			literal = makeRexLiteralOrNull(calciteValue);
		}
		if (literal == null) {
			return rexBuilder.makeCall(SqlStdOperatorTable.IS_NULL, fieldExp);
		}
		return rexBuilder.makeCall(SqlStdOperatorTable.EQUALS, fieldExp, literal);
	}

	private RexNode makeRexLiteralOrNull(Object value) {
		return value == null ? null : rBuilder.literal(value);
	}

	/**
	 * Returns null when there is no record, so callers build IS NULL.
	 */
	private Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNodeToDisplay) {
		if (cfOccurrence == null) {
			return null;
		}
		return cfOccurrence.getValueForTerminalNode(isInternalIccValue, aNodeToDisplay);
	}

}
