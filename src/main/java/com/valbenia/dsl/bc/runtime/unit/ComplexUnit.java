/*
 * Script functions for complex values: creating a new occurrence from a schema node, and building
 * a default primary key string for a table node.
 */
package com.valbenia.dsl.bc.runtime.unit;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.annotation.UnitValueType;
import com.valbenia.dsl.bc.util.PrimaryKeyHelper;

// ===================
// Complex data values
// ===================
@Unit("core.complex")
@EBXReflection
public final class ComplexUnit {

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.METHOD_TYPE) Object of(TNode schemaNode) { // Do not return null
        // A node for which isAboveTerminalNode is true is rejected with IllegalArgumentException,
        // and the message reports the node's formatted path.
        if (schemaNode.isAboveTerminalNode()) {
            throw new IllegalArgumentException("The specified node is not a terminal node: " + schemaNode.getPathInSchema().format());
        }
        return schemaNode.createNewOccurrence();
    }


    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.METHOD_TYPE) String foreignKeyOf(TNode tableSchemaNode) {
        // Delegates to PrimaryKeyHelper, where the key format is defined.
        return PrimaryKeyHelper.makeDefaultPrimaryKey(tableSchemaNode);
    }
}
