/*
 * Base type for statement nodes; it only forwards the line number.
 */
package com.valbenia.dsl.bc.node;

public abstract class BStatement extends BMethodNode
{
    protected BStatement(int lineNumber)
    {
        super(lineNumber);
    }
}
