package com.daldador.base.schema.search.extension;

import com.daldador.base.schema.definition.TNodeHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The purpose of this class is to record the scope <b>any</b> {@link SearchTemplate}
 * may access.
 */
public final class DmeSearchTemplateScopeRegistry {

	/**
	 * Holds one scope per template key. Scopes are created on first use and only ever grow.
	 */
	private final Map<SearchTemplateKey, DmeSearchTemplateScope> registry =
		new HashMap<SearchTemplateKey, DmeSearchTemplateScope>();

	/**
	 * Adds some extra information to the current scope.
	 *
	 * @param aKey
	 *            to consider
	 * @param aScope
	 *            to add to the current scope
	 * @throws NullPointerException
	 *             if one of the parameters is null.
	 */
	void addScope(SearchTemplateKey aKey, DmeSearchTemplateScope aScope) {
		Objects.requireNonNull(aKey, "Specified SearchTemplateKey should not be null.");
		Objects.requireNonNull(aScope, "Specified SearchTemplateScope should not be null.");

		// On a new key, the given scope object itself is stored, so later changes to aScope show
		// up here. On an existing key, aScope is added into the stored scope, which addScope
		// returns, so the stored instance stays the same.
		registry.merge(aKey, aScope, DmeSearchTemplateScope::addScope);
	}

	/**
	 * Specifies the indexation of the given field.
	 *
	 * @param aKey
	 *            to consider
	 * @param aFieldNodeOrNull
	 *            the node of a specific field from the data model
	 * @param aPath
	 *            of the field node
	 * @throws NullPointerException
	 *             if the key is null.
	 * @throws IllegalArgumentException
	 *             if the field does not exists.
	 */
	public void addField(SearchTemplateKey aKey, SchemaNode aFieldNodeOrNull, Path aPath) {
		Objects.requireNonNull(aKey, "Specified SearchTemplateKey should not be null.");

		// aPath is used only to build this message.
		if (aFieldNodeOrNull == null) {
			throw new IllegalArgumentException("Specified '" + aPath.format()
				+ "' field schema node does not exist.");
		}

		final DmeSearchTemplateScope scope =
			registry.computeIfAbsent(aKey, _k -> new DmeSearchTemplateScope());
		scope.addField(aFieldNodeOrNull);
	}

	/**
	 * @param aKey
	 *            associated with the desired scope
	 * @param aTableNode
	 *            table used to extract the set of fields
	 * @return associated fields indexed by the given table node
	 * @throws NullPointerException
	 *             if the key is null.
	 * @throws NullPointerException
	 *             if table node is null.
	 * @throws NullPointerException
	 *             if the key has no scope associated.
	 */
	public Set<SchemaNode> getFields(SearchTemplateKey aKey, SchemaNode aTableNode) {
		Objects.requireNonNull(aKey, "Specified SearchTemplateKey should not be null.");
		Objects.requireNonNull(aTableNode, "Specified table SchemaNode should not be null.");

		// The default template never consults the registry. It returns every child of the table
		// root, even when nothing was registered.
		if (aKey.equals(SearchTemplate.defaultKey())) {
			return getFieldNodesFromTable(aTableNode);
		} else {
			final DmeSearchTemplateScope scope = registry.get(aKey);
			// A key with no scope fails here. A registered key whose scope lacks this table fails
			// inside getFieldsForTable instead.
			Objects.requireNonNull(scope, "No fields are defined in the table ["
				+ aTableNode.toString()
				+ "] for the given search template key [" + aKey.format() + "].");

			return scope.getFieldsForTable(aTableNode);
		}
	}

	private Set<SchemaNode> getFieldNodesFromTable(SchemaNode aTableNode) {
		final SchemaNode[] children = TNodeHelper.getTableRootNode(aTableNode).getNodeChildren();
		// Sized to the child count, so the set does not have to grow while it is filled.
		final Set<SchemaNode> set = new HashSet<>(children.length);
		Collections.addAll(set, children);
		return set;
	}

	/**
	 * @param aKey
	 *            associated with the desired scope
	 * @return the table included in this scope
	 */
	Set<SchemaNode> getTableNodes(SearchTemplateKey aKey) {
		Objects.requireNonNull(aKey, "Specified SearchTemplateKey should not be null.");

		final DmeSearchTemplateScope scope = registry.get(aKey);
		// Unlike getFields, an unknown key gives an empty set rather than an exception.
		if (scope == null) {
			return Collections.emptySet();
		} else {
			return scope.getTables();
		}
	}

	/**
	 * @return <tt>true</tt> if this registry is empty, <tt>false</tt> otherwise.
	 */
	public boolean isEmpty() {
		return registry.isEmpty();
	}

	/**
	 * @return primary key {@link SchemaNode} for all the tables' fields present in a scope, for
	 *         any scope
	 */
	Set<SchemaNode> getAllTablePrimaryKeyNodes() {
		final Set<SchemaNode> pkNodes = new HashSet<>();
		for (final DmeSearchTemplateScope scope : registry.values()) {
			pkNodes.addAll(scope.getPrimaryKeyNodes());
		}
		return pkNodes;
	}

	protected void feedWith(DmeSearchTemplateScopeRegistry aSource) {
		// A null source is accepted and adds nothing.
		if (null == aSource) {
			return;
		}
		for (final Map.Entry<SearchTemplateKey, DmeSearchTemplateScope> entry : aSource.registry
			.entrySet()) {
			// Each source scope is copied into a scope owned by this registry, so later changes to
			// the source do not show up here.
			final DmeSearchTemplateScope scope =
				registry.computeIfAbsent(entry.getKey(), _k -> new DmeSearchTemplateScope());

			scope.feedWith(entry.getValue());
		}
	}
}
