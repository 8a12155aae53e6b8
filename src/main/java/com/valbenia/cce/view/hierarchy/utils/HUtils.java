/*
 * Static, stateless helpers for hierarchy views: testing whether one record passes a filter by
 * running a one-record query, deciding whether a link table has user-editable fields, building
 * link-table predicates for new or modified members, stripping a function call from an XPath
 * expression, and collecting the values on the path above a member. The predicate builders cast
 * the dimension link to HDimensionLink and return null when it does not go through a link table.
 */
package com.valbenia.cce.view.hierarchy.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkContext;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.MalformedXPathPredicateException;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.ArrayList;
import java.util.List;

public final class HUtils {
	/**
	 * The record's own predicate limits the query to that record, and the caller's filter is piped
	 * after any filter already on the request, so true means the record passes both.
	 */
	public static boolean accept(final CfOccurrence record, AdaptationFilter filter) {
		final AdaptationTable table = record.getAdaptationTable();
		final Request request = table.createRequest();

		final String predicateExpression = record.toXPathPredicateString();
		request.setXPathFilter(predicateExpression);

		PipeFilter pipeFilter = new PipeFilter(request.getSpecificFilter(), filter);
		request.setSpecificFilter(pipeFilter);

		try (RequestResult requestResult = request.execute()) {
			return !requestResult.isEmpty();
		}
	}

	/**
	 * Same test, but the XPath filter is joined to the record predicate with a logical and.
	 */
	public static boolean accept(final CfOccurrence record, XPathFilter filter) {
		final String predicate = XPathUtils.and(record.toXPathPredicateString(), filter.getPredicateExpression());

		final Request request = record.getAdaptationTable().createRequest();
		request.setXPathFilter(predicate);

		try (RequestResult requestResult = request.execute()) {
			return !requestResult.isEmpty();
		}
	}

	/**
	 * True only for a binary link table with at least one field, other than the context, ordering,
	 * source and target fields, that is read-write for the session on dataSet.
	 */
	public static boolean isLinkTableFieldsEditable(DimensionLevel sourceLevel, DimensionLevel targetLevel,
			DimensionLink link, Adaptation dataSet, Session aSession) {

		if (link == null) {
			return false;
		}

		if (!link.isLinkedByLinkTable()) {
			return false;
		}

		{
			final JoinTableContext linkTableContext = JoinTableContext.build(sourceLevel, targetLevel, link);

			if (linkTableContext.isTernaryContext()) {
				return false;
			}

			final SchemaNode tableNode = linkTableContext.getLinkTable().getTableNode();
			final SchemaNode[] fieldNodes = tableNode.getTableOccurrenceRootNode().getNodeChildren();

			final TNode contextNode = linkTableContext.getContextNode();
			final TNode sourceNode = linkTableContext.getSourceNode();

			final TNode targetNode = linkTableContext.getTargetNode();
			final Path joinOrderedPath = targetLevel.getOrderingFieldPath();

			for (int i = 0; i < fieldNodes.length; i++) {
				final SchemaNode child = fieldNodes[i];
				final Path fieldPath = child.getPathInAdaptation();

				// Context and target nodes may be null and are guarded; the source node must be
				// present.
				if (contextNode != null && fieldPath.equals(contextNode.getPathInAdaptation())) {
					continue;
				}

				if (fieldPath.equals(joinOrderedPath)) {
					continue;
				}

				if (fieldPath.equals(sourceNode.getPathInAdaptation())) {
					continue;
				}

				if (targetNode != null && fieldPath.equals(targetNode.getPathInAdaptation())) {
					continue;
				}

				if (aSession.getPermissions().getNodeAccessPermission(child, dataSet).isReadWrite()) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * The first target record matching the child expression's predicate is used; with no predicate
	 * the join context gets null for it.
	 */
	public static XPathPredicateFilter getLinkTablePredicateForCreation(final Member member,
			final DimensionLevel targetLevel, final String aChildXPathExpression)
			throws MalformedXPathPredicateException {

		final HDimensionLink link = (HDimensionLink) member.getLinkForTargetLevel(targetLevel);

		if (!link.isLinkedByLinkTable()) {
			return null;
		}

		final String aPredicateExpression = XPathExpressionUtils.extractPredicateExpression(aChildXPathExpression);

		final DimensionLevel sourceLevel = member.getLevel();

		final JoinLinkContext joinLinkContext = link.getJoinLinkContext(sourceLevel, targetLevel);

		final Adaptation sourceRecord = member.getRecord();
		final Adaptation sourceJoinRecord = member.getLinkRecord();

		final Adaptation targetRecord = (aPredicateExpression == null) ? null
				: targetLevel.getTable().lookupFirstRecordMatchingPredicate(aPredicateExpression);

		return joinLinkContext.getPredicate(sourceRecord, sourceJoinRecord, targetRecord);
	}

	/**
	 * Only the member's own link record feeds the predicate; the member must have a parent.
	 */
	public static XPathPredicateFilter getLinkTablePredicateForModification(final Member targetMember) {

		final Member sourceMember = targetMember.getParent();
		final DimensionLevel targetLevel = targetMember.getLevel();
		final DimensionLevel sourceLevel = sourceMember.getLevel();
		final HDimensionLink link = (HDimensionLink) sourceLevel.getLinkForTargetLevel(targetLevel);

		if (!link.isLinkedByLinkTable()) {
			return null;
		}

		final JoinLinkContext joinLinkContext = link.getJoinLinkContext(sourceLevel, targetLevel);

		final Adaptation sourceJoinRecord = targetMember.getLinkRecord();

		return joinLinkContext.getPredicate(sourceJoinRecord);
	}

	/**
	 * Removes the first call from "functionName(" to the first ')' after it, so nested parentheses
	 * are not matched. Example: removing "f" from "a and f(x) or b" gives "a and  or b".
	 */
	public static String removeFunctionFromExpression(String functionName, String expression) {

		int startIndex = expression.indexOf(functionName + "(");

		if (startIndex == -1) {
			return expression;
		}

		int endIndex = expression.indexOf(")", startIndex);

		return expression.substring(0, startIndex) + expression.substring(endIndex + 1);
	}

	/**
	 * Values run from the top of the chain down, optionally ending with member's own value; a root
	 * member gives an empty list.
	 */
	public static List<MemberValue> getNestedPreviousValues(final Member member, boolean includingMember) {

		final List<MemberValue> values = new ArrayList<>();

		if (member.isRoot()) {
			return values;
		}

		if (includingMember) {
			values.add(member.getMemberValue());

			if (member.getParent().isRoot()) {
				return values;
			}
		}

		Member parent = member.getParent();
		Member child = member;
		HDimensionLink link;

		// Each step prepends the parent's value, or a null placeholder of the link's kind when it
		// has none, preceded by an extra placeholder when the child's level is skipped for the
		// parent; the walk stops after link index 0. Example: M under P2 under P1, P1→P2 at index
		// 0, including M: [M], [P2, M], [P1, P2, M].
		do {
			link = (HDimensionLink) parent.getLinkForTargetLevel(child.getLevel());
			MemberValue nullValue = link.isLinkedByEnumerable() ? HMemberValue.nullValue() : HMemberValue.nullKey();

			if (child.getLevel().isSkippedTargetLevelFor(parent)) {
				values.add(0, nullValue);
			}

			MemberValue v = parent.getMemberValue();
			values.add(0, v == null ? nullValue : v);

			child = parent;
			parent = parent.getParent();
		} while (link.getLinkIndex() != 0);

		return values;
	}

}
