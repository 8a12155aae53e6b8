/*
 * Resolves a schema path in a predicate to a value for the record being evaluated. The value is
 * read from the node directly through the value context or, when a table-reference accessor is
 * given, through the referenced primary key field. Compile-time checking does nothing for paths.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;

final class XPxPath extends XPxExpression {

	private final XPsPathSpec spec;

	private final XPpTableReferenceAccessor accessor;

	private final TNode node;

	public XPxPath(final XPsPathSpec pathSpec,
			XPpTableReferenceAccessor accessor, TNode node) {
		super();
		this.spec = pathSpec;
		this.accessor = accessor;
		this.node = node;
	}

	@Override
	public Object evaluate(ValueContext valueContext) {
		final Object iccValue;
		// Both branches cast the context to ValueContextAbstract, so any other ValueContext
		// implementation fails with ClassCastException.
		if (this.accessor == null) {
			iccValue = ((ValueContextAbstract) valueContext)
					.getValueForNodeWithFullResolution(true, this.node);
		} else {
			iccValue = this.accessor
					.getInternalIccValueFromPrimaryKeyFieldNodeForValueContext((ValueContextAbstract) valueContext);
		}
		return iccValue;
	}

	@Override
	public void checkAtSchemaCompilation(SchemaNodeContext aContext) {
		// No check is performed on paths at schema compilation.
	}

	public boolean isPredicateOnLabel() {
		return this.spec.isPredicateOnLabel();
	}

	@Override
	public String toXPathExpression() {
		return this.spec.toXPathExpression();
	}

	public XPpTableReferenceAccessor getAccessor() {
		return accessor;
	}

	public TNode getNode() {
		return node;
	}

	public final Path getPath() {
		// With an accessor, the path written in the spec is returned; without one, the node's
		// location in the adaptation is returned.
		if (getAccessor() != null) {
			return this.spec.getPath();
		}

		return getNode().getPathInAdaptation();
	}

	public final TNode getContextTableNode() {
		return this.spec.getContextTableNode();
	}

	public final Path getSpecPath() {
		return this.spec.getPath();
	}

	public int getNumberOfEmbeddedListsInAdaptation() {

		// The list count follows the same choice: the referencing table node when an accessor
		// exists, otherwise the node itself.
		if (this.accessor == null) {
			return node.getNumberOfEmbeddedListsInAdaptation();
		} else {
			return this.accessor.getTableRefNode()
					.getNumberOfEmbeddedListsInAdaptation();
		}
	}

	@Override
	public boolean isPath() {
		return true;
	}

}
