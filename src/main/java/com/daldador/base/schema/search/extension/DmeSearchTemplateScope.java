package com.daldador.base.schema.search.extension;

import com.daldador.base.schema.definition.TNodeHelper;
import com.valbenia.schema.SchemaNode;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The purpose of this class is to capture the scope of a search template. It is a relation that
 * associates a set of fields to a key, which is a table {@link SchemaNode}.
 */
final class DmeSearchTemplateScope {

	/**
	 * Keys are always table root nodes, so fields added through addField and addTable for the same
	 * table land in one set, and a field added twice is kept once.
	 */
	private final Map<SchemaNode, HashSet<SchemaNode>> scope =
		new HashMap<SchemaNode, HashSet<SchemaNode>>();

	/**
	 * Specifies the indexation of the given field.
	 *
	 * @param aFieldNode
	 *            the node of a specific field from the data model
	 * @return the current scope so that several indexation specifications can be chained.
	 */
	public DmeSearchTemplateScope addField(SchemaNode aFieldNode) {
		// The key is normalised to the table's root node so that it matches entries created by
		// addTable for the same table.
		final HashSet<SchemaNode> currentPaths =
			scope.computeIfAbsent(TNodeHelper.getTableRootNode(aFieldNode.getTableNode()),
				_k -> new HashSet<>());
		currentPaths.add(aFieldNode);
		return this;
	}

	/**
	 * Specifies the indexation of the given table's fields.
	 *
	 * @param aTable
	 *            the node of a specific table from the data model
	 * @param aFieldPaths
	 *            the field list from the given table
	 * @throws IllegalArgumentException
	 *             if the given table node is null.
	 * @throws IllegalArgumentException
	 *             if the given {@link Collection} of fields is null.
	 * @return the current scope so that several indexation specifications can be chained.
	 */
	public DmeSearchTemplateScope addTable(SchemaNode aTable, Collection<SchemaNode> aFieldPaths) {
		if (aTable == null) {
			throw new IllegalArgumentException("Specified path must not be null");
		}
		if (aFieldPaths == null) {
			throw new IllegalArgumentException("Specified Collection must not be null.");
		}
		final HashSet<SchemaNode> currentPaths =
			scope.computeIfAbsent(TNodeHelper.getTableRootNode(aTable), _k -> new HashSet<>());
		currentPaths.addAll(aFieldPaths);
		return this;
	}

	/**
	 * @param aSearchTemplateScope
	 *            the scope whose tables and fields are added to this one
	 * @return this, so that the method can be used as a merge function
	 */
	DmeSearchTemplateScope addScope(DmeSearchTemplateScope aSearchTemplateScope) {
		for (final SchemaNode table : aSearchTemplateScope.getTables()) {
			addTable(table, aSearchTemplateScope.getFieldsForTable(table));
		}
		return this;
	}

	/**
	 * @param aTableNode
	 *            table used to extract the set of fields
	 * @return associated fields indexed by the given table node
	 */
	Set<SchemaNode> getFieldsForTable(SchemaNode aTableNode) {
		// A table with no entry in this scope makes scope.get return null, and copying null throws
		// NullPointerException. The returned set is a copy, so changing it does not alter the
		// scope.
		return new HashSet<>(scope.get(TNodeHelper.getTableRootNode(aTableNode)));
	}

	/**
	 * @return the table included in this scope
	 */
	public Set<SchemaNode> getTables() {
		// Returns a copy, so addScope can iterate over another scope's tables, or this scope's
		// own, while adding to this map.
		return new HashSet<>(scope.keySet());
	}

	/**
	 * @return the primary key nodes for all the tables included in this scope
	 */
	public Set<SchemaNode> getPrimaryKeyNodes() {
		final Set<SchemaNode> pkNodes = new HashSet<>();
		for (final SchemaNode tableNode : getTables()) {
			// A key node shared by several tables is kept once in the set.
			pkNodes.addAll(Arrays.asList(tableNode.getTableNode().getTablePrimaryKeyNodes()));
		}
		return pkNodes;
	}

	/**
	 * Source keys are copied without normalisation because they were already normalised when
	 * added. Fields are copied into sets owned by this scope, so the two scopes never share a set.
	 */
	protected void feedWith(DmeSearchTemplateScope aSource) {
		for (final Map.Entry<SchemaNode, HashSet<SchemaNode>> entry : aSource.scope.entrySet()) {
			final HashSet<SchemaNode> nodes =
				scope.computeIfAbsent(entry.getKey(), _k -> new HashSet<>());
			nodes.addAll(entry.getValue());
		}
	}
}
