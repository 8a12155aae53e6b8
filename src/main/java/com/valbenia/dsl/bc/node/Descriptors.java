/*
 * Holds the method descriptors and ASM types that node classes invoke when generating code, each
 * resolved through ReflectHelper when the interface is first initialized. Each lookup names the
 * owner class, method name, return type and then the parameter types. For example, MAKE_TIME lists
 * Date and then four ints, matching the four ints BTimeConstant pushes. STRING_CONCAT lists three
 * strings: a String result and two String arguments.
 */
package com.valbenia.dsl.bc.node;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.objectweb.asm.Type;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.dsl.bc.runtime.util.AboveTerminalValue;
import com.valbenia.dsl.bc.runtime.util.CollectionHelper;
import com.valbenia.dsl.bc.runtime.util.ComplexHelper;
import com.valbenia.dsl.bc.runtime.util.DateHelper;
import com.valbenia.dsl.bc.runtime.util.NumberHelper;
import com.valbenia.dsl.bc.runtime.util.PrimaryKeyFieldHelper;
import com.valbenia.dsl.bc.runtime.util.StringHelper;
import com.valbenia.dsl.bc.util.ReflectHelper;
import com.valbenia.instance.ValueContext;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Package-private, so these constants are visible only to classes in this package.
 */
interface Descriptors
{
    MethodDescriptor MAKE_ABOVE_TERMINAL =
        ReflectHelper.findMethodDescriptor(AboveTerminalValue.class, "make", AboveTerminalValue.class, ValueContext.class, String.class);

    MethodDescriptor EXECUTE_READ_VALUE_CONTEXT =
        ReflectHelper.findMethodDescriptor(ComplexHelper.class, "executeRead", Object.class, ValueContext.class, String.class);

    MethodDescriptor EXECUTE_READ_TERMINAL =
        ReflectHelper.findMethodDescriptor(ComplexHelper.class, "executeRead", Object.class, Object.class, ScriptContext.class, String.class, String.class);

    MethodDescriptor EXECUTE_WRITE_TERMINAL =
        ReflectHelper.findMethodDescriptor(ComplexHelper.class, "executeWrite", void.class, Object.class, ScriptContext.class, String.class, String.class, Object.class);

    MethodDescriptor PRIMARY_KEY_READ_FIELD =
    		ReflectHelper.findMethodDescriptor(PrimaryKeyFieldHelper.class, "readField", Object.class, String.class, ScriptContext.class, String.class, String.class, int.class,
    				int.class);

    MethodDescriptor PRIMARY_KEY_UPDATE_FIELD =
    		ReflectHelper.findMethodDescriptor(PrimaryKeyFieldHelper.class, "updateField", String.class, String.class, ScriptContext.class, String.class, String.class, int.class,
    				int.class, Object.class);

    /**
     * The owner is ScriptContext; BSchemaNodeLoad supplies the two strings, the schema name and
     * the node path, ahead of this call.
     */
    MethodDescriptor FIND_SCHEMA_NODE =
        ReflectHelper.findMethodDescriptor(ScriptContext.class, "findSchemaNode", TNode.class, String.class, String.class);

    MethodDescriptor LIST_TO_ITEM =
        ReflectHelper.findMethodDescriptor(CollectionHelper.class, "listToItem", Object.class, List.class, int.class);

    /**
     * Used by BStringConcat after both operands have been turned into strings.
     */
    MethodDescriptor STRING_CONCAT =
        ReflectHelper.findMethodDescriptor(StringHelper.class, "concat", String.class, String.class, String.class);

    MethodDescriptor MAKE_DATETIME =
        ReflectHelper.findMethodDescriptor(DateHelper.class, "makeDatetime", Date.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class);

    MethodDescriptor MAKE_DATE =
        ReflectHelper.findMethodDescriptor(DateHelper.class, "makeDate", Date.class, int.class, int.class, int.class);

    /**
     * The last int is milliseconds, because BTimeConstant divides nanoseconds by one million
     * before pushing it.
     */
    MethodDescriptor MAKE_TIME =
        ReflectHelper.findMethodDescriptor(DateHelper.class, "makeTime", Date.class, int.class, int.class, int.class, int.class);

    MethodDescriptor TO_INDEX =
        ReflectHelper.findMethodDescriptor(CollectionHelper.class, "toIndex", int.class, BigDecimal.class);

    /**
     * Both conversions take and return object types, Integer and BigDecimal, so numeric values
     * stay references on the stack.
     */
    MethodDescriptor INTEGER32_TO_DECIMAL =
        ReflectHelper.findMethodDescriptor(NumberHelper.class, "integer32ToDecimal", BigDecimal.class, Integer.class);

    MethodDescriptor DECIMAL_TO_INTEGER32 =
        ReflectHelper.findMethodDescriptor(NumberHelper.class, "decimalToInteger32", Integer.class, BigDecimal.class);

    /**
     * ASM Type values for BigDecimal, Integer and Object, for code that needs a type rather than a
     * method.
     */
    Type DECIMAL_JAVA_TYPE = Type.getType(BigDecimal.class);
    Type INTEGER32_JAVA_TYPE = Type.getType(Integer.class);
    Type OBJECT_JAVA_TYPE = Type.getType(Object.class);
}
