/*
 * Supplies a repository and a log sink that takes a line number, plus defaults that resolve a
 * schema node from a schema URN and a path, and that find the line number of an exception within
 * the implementing class.
 */
package com.valbenia.dsl.bc.runtime.context;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.log.ScriptLogLevel;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;

@EBXReflection
public interface ScriptContext {

    Repository getRepository();

    void log(ScriptLogLevel level, int lineNumber, String message);

    default TNode findSchemaNode(String schemaLocation, String pathInSchema) {
        // Parses the location as an EBX URN, looks the schema up in this context's repository and
        // throws if it is absent; an unknown path is left to getTNode's own handling.
        final SchemaName schemaName = SchemaName.parseEBXUrn(schemaLocation);
        final Schema schema = schemaName.lookupSchemaInRepository(getRepository());
        if (schema == null) {
            throw new EbxRuntimeException("Lookup of schema '" + schemaLocation + "' failed");
        }
        return schema
                .getRootTNode()
                .getTNode(Path.parse(pathInSchema), false, false);
    }


    default int findExceptionLineNumber(Throwable e) {
        StackTraceElement[] traceElements = e.getStackTrace();
        if (traceElements != null) {
            // Frames are matched against the implementing class's canonical name, and the first
            // (innermost) matching frame's line is returned; -1 means no frame matched.
            final String className = this.getClass().getCanonicalName();
            for (StackTraceElement traceElement : traceElements) {
                if (className.equals(traceElement.getClassName())) {
                    return traceElement.getLineNumber();
                }
            }
        }
        return -1;
    }
}
