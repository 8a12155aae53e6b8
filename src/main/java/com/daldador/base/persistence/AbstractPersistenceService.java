/*
 * Base for persistence services that keeps a mapper-holder map open to subclasses and one current
 * schema node that callers set and read.
 */
package com.daldador.base.persistence;

import com.daldador.base.schema.definition.TNode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is internal only.
 */
abstract class AbstractPersistenceService implements CommonXMLConstants {
    /**
     * Plain HashMap shared with subclasses, so any concurrent use needs outside locking.
     */
    protected final Map<Serializable, MapperHolder> usedMappersHolder = new HashMap<>();

    /**
     * Stays null until setCurrentNode is first called.
     */
    private TNode currentNode;

    public AbstractPersistenceService() {
        super();
    }

    public final TNode getCurrentNode() {
        return this.currentNode;
    }

    public final void setCurrentModule(com.daldador.base.repository.Module aModule) {
        //NOP
    }

    public final void setCurrentNode(TNode newType) {
        // Replaces the previous node; null is accepted and getCurrentNode then returns null.
        this.currentNode = newType;
    }
}
