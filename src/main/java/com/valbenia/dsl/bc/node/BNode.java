/*
 * Common root of all script nodes, giving each one a printNode that subclasses extend field by
 * field for debug output.
 */
package com.valbenia.dsl.bc.node;

import com.valbenia.dsl.bc.node.util.ObjectPrinter;
import com.valbenia.dsl.bc.node.util.PrinterFactory;

/**
 * Root of the node model built from a script. Method-level nodes derive from BMethodNode and
 * class-level nodes from BClassNode.
 */
public abstract class BNode
{
    /**
     * Package-private, so only node classes in this package can extend it.
     */
    BNode()
    {
    }

    /**
     * Debug output of the node. The printer names the node class; subclasses add their own
     * fields to it.
     */
    public ObjectPrinter printNode(PrinterFactory factory)
    {
        return factory.createObjectPrinter()
            .add("node", getClass().getSimpleName());
    }
}
