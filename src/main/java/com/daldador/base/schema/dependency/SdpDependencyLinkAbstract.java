package com.daldador.base.schema.dependency;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaNodePropertyKey;
import com.daldador.base.schema.definition.TNode;

/**
 * base generic type dependency (SchemaNode to SchemaNode) that is used by validation and functions dependencies.
 */
public abstract class SdpDependencyLinkAbstract<T extends SchemaNodeDependencyLink, P extends SchemaNodePropertyKey> implements SchemaNodeDependencyLink {
    /**
     * Returned by getTargetNode; "source" here means the target of the dependency.
     */
    private final TNode sourceNode;
    private final TNode dependentNode;
    protected final P propertyKey;

    /**
     * Construction of the dependency.
     *
     * @param aSourceNode   the source node represent the TNode of the validation property or the value function property.
     * @param aDependentNode   the dependent node.
     * @param aPropertyKey the property that contains the dependency see {@link #getPropertyKey()}
     */
    protected SdpDependencyLinkAbstract(TNode aSourceNode, TNode aDependentNode, P aPropertyKey) {
        this.sourceNode = aSourceNode;
        this.dependentNode = aDependentNode;
        this.propertyKey = aPropertyKey;

        // Runs in the constructor, so no link is ever built on a history-schema node. Null nodes
        // and a null key pass the check.
        checkDependencyNodes();
    }

    private void checkDependencyNodes() {
        if (sourceNode != null && sourceNode.getSchema().isHistorySchema()) {
            throw new IllegalArgumentException("Source node belongs to history schema:" + sourceNode.getSchema().toStringId());
        }
        if (dependentNode != null && dependentNode.getSchema().isHistorySchema()) {
            throw new IllegalArgumentException("Target node belongs to history schema:" + dependentNode.getSchema().toStringId());
        }
        // A non-null key must return a non-null node here, or this throws NullPointerException.
        if (propertyKey != null && propertyKey.getNode().getSchema().isHistorySchema()) {
            throw new IllegalArgumentException("Property key node belongs to history schema:" + propertyKey.getNode().getSchema().toStringId());
        }
    }

    @Override
    public final TNode getTargetNode() {
        return this.sourceNode;
    }

    @Override
    public final TNode getDependentNode() {
        return this.dependentNode;
    }

    /**
     * TNode with the property that (cf. reified pattern)
     * hold this dependency: this TNode is not the TNode
     * where the dependency is created but the TNode
     * that have the property where the dependency is
     * declared. For dependencies of type localModify this
     * is the dependent TNode:
     * (getPropertyKey().getNode() == getDependentNode())
     *
     * @return the TNode with the property that (cf. reified pattern)
     *         hold this dependency.
     */
    public abstract P getPropertyKey();

    @Override
    public final String toString(){
        // Final, so subclasses change the text only through toStringId.
        return new OToString(this).appendItem(toStringId()).finishWithHashCode();
    }

    @Override
    public final boolean isInterDatasetDependency() {
        // Decided by runtime type: a subclass becomes inter-dataset only by implementing
        // SdpDependencyInterDataset.
        return this instanceof SdpDependencyInterDataset;
    }

    public abstract String toStringId();

    public abstract boolean isSameAs(T aOther);

    public abstract boolean isSameKindOfDependency(T aOther);

}
