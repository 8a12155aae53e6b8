/*
 * Static helpers for the script parser. unquote turns an identifier context or token into its
 * plain text. The addOverridableMethod overloads register a method on an EBXScriptContextBuilder,
 * wrapping each schema type name in a SimpleType with a false flag.
 */
package com.valbenia.dsl.script.parser;

import com.daldador.org.antlr.v4.runtime.Token;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;
import com.valbenia.schema.SchemaTypeName;

final class EBXScriptUtil {
    static String unquote(final EBXScriptParser.IdentifierContext step) {
        // Only the identifier's first token is looked at, so an identifier is expected to consist
        // of that single token.
        return unquote(step.start);
    }

    /*
     * For a QUOTED_IDENTIFIER token, removes the starting and ending quotes. Else, keeps the text as is.
     */
    static String unquote(final Token token) {
        if (token.getType() == EBXScriptParser.QUOTED_IDENTIFIER) {
            final String asText = token.getText();
            // Drops the first and last characters, the surrounding quotes, so the token text must
            // be at least two characters long or substring throws.
            return asText.substring(1, asText.length() - 1);
        }
        return token.getText();
    }

    static void addOverridableMethod(final EBXScriptContextBuilder builder, final String name, final SchemaTypeName returnSchemaName, final SchemaTypeName... parameterSchemaNames) {
        // Uses the same name on the script side and the Java side.
        addOverridableMethod(builder, name, name, returnSchemaName, parameterSchemaNames);
    }

    static void addOverridableMethod(final EBXScriptContextBuilder builder, final String scriptName, final String javaName, final SchemaTypeName returnSchemaName, final SchemaTypeName... parameterSchemaNames) {
        // Parameter types keep the order of the varargs; with no schema names the array is empty.
        final EBXScriptContextBuilder.SimpleType[] parameterSimpleTypes = new EBXScriptContextBuilder.SimpleType[parameterSchemaNames.length];
        for (int i = 0; i < parameterSchemaNames.length; i++) {
            parameterSimpleTypes[i] = new EBXScriptContextBuilder.SimpleType(parameterSchemaNames[i], false);
        }
        builder.addOverridableMethod(scriptName, true, javaName, new EBXScriptContextBuilder.SimpleType(returnSchemaName, false), parameterSimpleTypes);
    }

    public static void addOverridableMethod(final EBXScriptContextBuilder builder, final String name) {
        // Registers a name with false instead of true, a null return type and no parameter types.
        builder.addOverridableMethod(name, false, name, null);
    }
}
