/*
 * Maps schema type names to SimpleDataType values through a table that is built once when the
 * class loads and is read-only afterwards. Numeric, boolean, temporal, URI, locale and resource
 * types are registered by hand. Every other type name reported by TypeHelper whose occurrences are
 * Strings falls back to STRING, and any other unregistered name makes class initialization fail.
 * findNoneListDataType resolves a single schema node by trying a table-reference facet first, then
 * a complex node, and only then this table.
 */
package com.valbenia.dsl.bc.types;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeHelper;
import com.daldador.base.schema.definition.TypeName;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.schema.SchemaTypeName;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SchemaTypeHelper {
    /**
     * Filled by a static initializer, so an exception thrown while building it surfaces as a class
     * initialization failure on first use of any method here.
     */
    private static final Map<SchemaTypeName, SimpleDataType> schemaTypeToSimpleDataTypes = initializeSchemaTypeToSimpleDataTypes();

    public static boolean isSupported(SchemaTypeName schemaTypeName) {
        return schemaTypeToSimpleDataTypes.containsKey(schemaTypeName);
    }

    public static Set<SchemaTypeName> getSupportedSchemaTypeNames() {
        // The set is a key view of an unmodifiable map, so callers cannot add or remove supported
        // types through it.
        return schemaTypeToSimpleDataTypes.keySet();
    }

    public static SimpleDataType findDataType(SchemaTypeName schemaTypeName) {
        SimpleDataType dataType = schemaTypeToSimpleDataTypes.get(schemaTypeName);
        // Unsupported names throw here instead of returning null; callers that need to test first
        // use isSupported.
        if (dataType == null) {
            throw new ParserInternalException("Schema type '" + schemaTypeName.getNameWithoutPrefix() + "' is not supported");
        }
        return dataType;
    }

    public static DataType findNoneListDataType(TNode schemaNode, boolean isImmutable) {
        // The reference check comes first, so a node with a table-reference facet always becomes a
        // primary-key type of the referenced table, even if it is also complex.
        if (schemaNode.getFacetOnTableReference() != null) {
            return new PrimaryKeyDataType((TNode) schemaNode.getFacetOnTableReference().getTableNode(), isImmutable);
        }
        else if (schemaNode.isComplex()) {
            return new SchemaComplexDataType(schemaNode, isImmutable);
        }
        else {
            // isImmutable is not used on this path, because every SimpleDataType reports itself as
            // immutable.
            return findDataType(schemaNode.getXsTypeName());
        }
    }

    private static Map<SchemaTypeName, SimpleDataType> initializeSchemaTypeToSimpleDataTypes() {
        Map<SchemaTypeName, SimpleDataType> typeMap = new HashMap<>();

        // Register supported types
        typeMap.put(SchemaTypeName.XS_INT, SimpleDataType.INTEGER32);
        // XS_INTEGER shares INTEGER32 with XS_INT, so both resolve to the same 32-bit type.
        typeMap.put(SchemaTypeName.XS_INTEGER, SimpleDataType.INTEGER32);
        typeMap.put(SchemaTypeName.XS_DECIMAL, SimpleDataType.DECIMAL);
        typeMap.put(SchemaTypeName.XS_BOOLEAN, SimpleDataType.TRILEAN);
        typeMap.put(SchemaTypeName.XS_DATETIME, SimpleDataType.DATETIME);
        typeMap.put(SchemaTypeName.XS_DATE, SimpleDataType.DATE);
        typeMap.put(SchemaTypeName.XS_TIME, SimpleDataType.TIME);
        typeMap.put(SchemaTypeName.XS_ANY_URI, SimpleDataType.URI);
        typeMap.put(SchemaTypeName.OSD_LOCALE, SimpleDataType.LOCALE);
        typeMap.put(SchemaTypeName.OSD_RESOURCE, SimpleDataType.RESOURCE);

        // Finding all other registered simple types
        Set<SchemaTypeName> unsupportedSimpleDataTypes = new HashSet<>(Arrays.asList(
                SchemaTypeName.OSD_UDA,
                SchemaTypeName.OSD_UDA_CATALOG
        ));
        // Hand-registered names are skipped so the String fallback cannot override them, and the
        // two excluded names never get an entry, so isSupported returns false for them.
        for (String name : TypeHelper.getTypeNames()) {
            SchemaTypeName schemaType = TypeName.getTypeName(name);
            if (typeMap.containsKey(schemaType) || unsupportedSimpleDataTypes.contains(schemaType))
                continue;

            Class<?> javaClass = TypeHelper.getOccurrencesJavaClass(schemaType);
            // Only String-backed types are accepted automatically, and any other occurrence class
            // stops initialization with an exception.
            if (javaClass.equals(String.class)) {
                typeMap.put(schemaType, SimpleDataType.STRING);
            } else {
                throw makeException("Unregistered type '" + schemaType.getNameWithoutPrefix() + "'");
            }
        }

        return Collections.unmodifiableMap(typeMap);
    }

    private static EbxRuntimeException makeException(String message) {
        // Prefixes the class's simple name, producing messages such as "[SchemaTypeHelper]
        // Unregistered type 'x'".
        return new EbxRuntimeException("[" + SchemaTypeHelper.class.getSimpleName() + "] " + message);
    }
}
