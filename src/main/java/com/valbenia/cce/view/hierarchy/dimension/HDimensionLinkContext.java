/*
 * Holds the ordered link fields of a dimension link and works out tables, fields and dimension
 * paths from their positions. Index 0 is the target, index 1 the source and the last index the
 * context. Any indexes in between are intermediates, read from the context side downward. The link
 * count is the field count minus one. A direct context treats the stored table as the target
 * table, while an indirect one treats it as the link table. A field without a table-reference
 * facet counts as enumerable and has no table.
 */
package com.valbenia.cce.view.hierarchy.dimension;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.view.hierarchy.dimension.DimensionLinkContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class HDimensionLinkContext implements DimensionLinkContext {
	private final AdaptationTable linkTable;
	private final TNode[] fieldNodes;
	private final HDimensionPath[] dimensionPaths;
	private final boolean direct;

	private final int targetIndex = 0;
	private final int sourceIndex = 1;
	private final int contextIndex;

	public HDimensionLinkContext(AdaptationTable linkTable, boolean isRecursive, TNode[] fieldNodes,
			String[] dimensionPathExpressions, boolean direct) {
		this.linkTable = linkTable;
		this.fieldNodes = fieldNodes;
		this.dimensionPaths = new HDimensionPath[dimensionPathExpressions.length];
		for (int i = 0; i < dimensionPathExpressions.length; i++) {
			this.dimensionPaths[i] = (dimensionPathExpressions[i] == null
					? null
					: new HDimensionPath(dimensionPathExpressions[i]));
		}
		this.direct = direct;
		// For a binary link (two fields) the context index equals the source index, which is why
		// the context accessors check isMultiLinked first.
		this.contextIndex = (this.fieldNodes.length - 1);
	}

	@Override
	public boolean isLinkedByTargetTable() {
		return this.direct;
	}

	@Override
	public boolean isLinkedByLinkTable() {
		return !this.direct;
	}

	@Override
	public AdaptationTable getTargetTable() {
		return this.direct ? this.linkTable : getTable(this.targetIndex);
	}

	@Override
	public AdaptationTable getLinkTable() {
		return this.direct ? null : this.linkTable;
	}

	@Override
	public AdaptationTable getSourceTable() {
		return getTable(this.sourceIndex);
	}

	@Override
	public List<AdaptationTable> getIntermediateTables() {
		List<AdaptationTable> list = new ArrayList<AdaptationTable>();
		// With five fields the context index is 4, so the intermediates are indexes 3 then 2; with
		// three fields the loop never runs and the list is empty.
		for (int i = this.contextIndex - 1; i > this.sourceIndex; i--) {
			list.add(getTable(i));
		}
		return list;
	}

	@Override
	public AdaptationTable getContextTable() {
		if (!isMultiLinked()) {
			return null;
		}
		return getTable(getContextIndex());
	}

	@Override
	public TNode getContextLinkField() {
		if (!isMultiLinked()) {
			return null;
		}
		return getLinkField(getContextIndex());
	}

	@Override
	public TNode getSourceLinkField() {
		return getLinkField(this.sourceIndex);
	}

	@Override
	public TNode getIntermediateLinkField(int index) {
		// Intermediate 0 is the one next to the context field: with five fields, index 0 reads
		// field 3 and index 1 reads field 2.
		return getLinkField(this.contextIndex - 1 - index);
	}

	@Override
	public List<TNode> getIntermediateLinkFields() {
		List<TNode> list = new ArrayList<TNode>();
		for (int i = this.contextIndex - 1; i > this.sourceIndex; i--) {
			list.add(getLinkField(i));
		}
		return list;
	}

	@Override
	public TNode getTargetLinkField() {
		return this.direct ? null : getLinkField(this.targetIndex);
	}

	@Override
	public boolean isContextLinkFieldEnumerable() {
		if (!isMultiLinked()) {
			return false;
		}
		return isFieldEnumerable(getContextIndex());
	}

	@Override
	public boolean isSourceLinkFieldEnumerable() {
		return isFieldEnumerable(this.sourceIndex);
	}

	@Override
	public boolean isIntermediateLinkFieldEnumerable(int index) {
		return isFieldEnumerable(this.contextIndex - 1 - index);
	}

	@Override
	public DimensionPath getContextDimensionPath() {
		if (!isMultiLinked()) {
			return null;
		}
		return getDimensionPath(getContextIndex());
	}

	@Override
	public DimensionPath getSourceDimensionPath() {
		return getDimensionPath(this.sourceIndex);
	}

	@Override
	public DimensionPath getIntermediateDimensionPath(int index) {
		return getDimensionPath(this.contextIndex - 1 - index);
	}

	@Override
	public DimensionPath getTargetDimensionPath() {
		return getDimensionPath(this.targetIndex);
	}

	private int getContextIndex() {
		return this.fieldNodes.length - 1;
	}

	@Override
	public boolean isMultiLinked() {
		// Needs at least three fields, for example target, source and context.
		return getLinkCount() > 1;
	}

	@Override
	public boolean isBiLinked() {
		return getLinkCount() == 2;
	}

	@Override
	public boolean isTriLinkedOrMore() {
		return getLinkCount() >= 3;
	}

	@Override
	public int getLinkCount() {
		return this.fieldNodes.length - 1;
	}

	@Override
	public TNode getLinkField(int fieldIndex) {
		// An index of -1 stands for no field and yields null rather than an array error.
		if (fieldIndex == -1) {
			return null;
		}
		return this.fieldNodes[fieldIndex];
	}

	private HDimensionPath getDimensionPath(int fieldIndex) {
		if (fieldIndex == -1) {
			return null;
		}
		return this.dimensionPaths[fieldIndex];
	}

	@Override
	public AdaptationTable getTable(int fieldIndex) {
		if (fieldIndex == -1) {
			return null;
		}
		if (isFieldEnumerable(fieldIndex)) {
			return null;
		}
		// The table reference is resolved in the value context of the dataset that contains the
		// stored table, in both direct and indirect mode.
		SchemaFacetTableRef tableRef = this.fieldNodes[fieldIndex].getFacetOnTableReference();
		return tableRef == null ? null
				: tableRef.getTable(this.linkTable.getContainerAdaptation().createValueContext());
	}

	private boolean isFieldEnumerable(int fieldIndex) {
		if (fieldIndex == -1) {
			return false;
		}
		return this.fieldNodes[fieldIndex].getFacetOnTableReference() == null;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		Iterator<TNode> it = Arrays.stream(this.fieldNodes).iterator();
		while (it.hasNext()) {
			TNode next = it.next();
			if (next == null)
				continue;
			// Each field is inserted in front of the text built so far, so fields [t, s, c] print
			// as "c -> s -> t -> " before the target table path; null fields are skipped.
			b.insert(0, " -> ");
			b.insert(0, next.getPathInAdaptation().format());
		}

		b.append(getTargetTable().getTableNode().getPathInAdaptation().format());

		return b.toString();
	}
}
