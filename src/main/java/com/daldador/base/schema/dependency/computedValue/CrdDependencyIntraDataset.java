/*
 * Abstract base for computed-value dependencies between two nodes of the same dataset; it only
 * marks a CrdDependencyLink as intra-dataset and passes the source node and value function holder
 * to the superclass constructor.
 */
package com.daldador.base.schema.dependency.computedValue;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.SdpDependencyIntraDataset;
import com.valbenia.cce.computedValue.ComputationRuleHolder;

/**
 * a computed value intra dataset dependency (SchemaNode to SchemaNode) representation
 */
public abstract class CrdDependencyIntraDataset extends CrdDependencyLink implements SdpDependencyIntraDataset {

    protected CrdDependencyIntraDataset(TNode aSourceNode, ComputationRuleHolder aValueFunctionHolder) {
        super(aSourceNode, aValueFunctionHolder);
    }

}
