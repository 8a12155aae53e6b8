/*
 * Registry of the built-in simple types, keyed by XML Schema type name, created once as SINGLETON
 * when the class is initialized. The constructor registers one sample instance per built-in type,
 * keeping name-to-class and class-to-name maps that must stay one-to-one, and records further xs
 * names as unsupported. createType looks up the class for a name and builds a new instance, using
 * the unsupported set only to tell a rejected name from an unknown one. The samples answer label
 * requests and list the names offered as enumeration values.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dictionnary of all the storable types.
 * The Dictionnary has an unique instance : SINGLETON.
 */
@EBXInternalAPI
public final class SchemaDictionnary
{
    /**
     * One sample per registered name; its key set is the source for getAllSimpleTypes and
     * getConstraintEnumerationValues, and the sample supplies the user label.
     */
    private final Map<SchemaTypeName, SimpleType> simpleTypesSamples =
        new HashMap<>();

    /**
     * Inverse of xsTypeNamesByTypeClass; registerType fails rather than let either map hold a
     * duplicate.
     */
    private final Map<SchemaTypeName, Class<? extends SimpleType>> typeClassesByXsTypeName =
        new HashMap<>();
    private final Map<Class<? extends SimpleType>, SchemaTypeName> xsTypeNamesByTypeClass =
        new HashMap<>();

    /**
     * Names that createType rejects with UnsupportedTypeException instead of returning null.
     */
    private final Set<TypeName> unsupportedTypes = new HashSet<>();

    public static final SchemaDictionnary SINGLETON = new SchemaDictionnary();

    /**
     * Constructor
     */
    private SchemaDictionnary()
    {
        // *********
        // Predefined types in EBX5.
        // We assume each predefined type has one and only one implementing Java type.
        //
        // *********

        registerType(new TypeString());
        // Each registration takes its xs name from the sample itself; two samples sharing a name
        // or a class abort construction of the singleton with PreconditionFailure.
        registerType(new Type_boolean());
        registerType(new Type_int());
        registerType(new TypeInteger());
        registerType(new TypeBigDecimal());
        registerType(new TypeDateTime());
        registerType(new TypeDate());
        registerType(new TypeTime());
        registerType(new TypeXMLName());
        registerType(new TypeNmToken());
        registerType(new TypeNmTokens());
        registerType(new TypeAnyURI());
        registerType(new TypeHTML());
        registerType(new TypeEmail());
        registerType(new TypePassword());
        registerType(new TypeText());
        registerType(new TypeOResource());
        registerType(new TypeLocale());
        registerType(new TypeDataspaceKey());
        registerType(new TypeDatasetName());
        registerType(new TypeColor());

        // *********
        // Unsupported types in EBX5.
        // *********

        defineUnsupportedType("float");
        // These names only matter after createType finds no registered class, where they turn an
        // unknown result into an exception.
        defineUnsupportedType("double");
        defineUnsupportedType("duration");
        defineUnsupportedType("gYearMonth");
        defineUnsupportedType("gYear");
        defineUnsupportedType("gMonthDay");
        defineUnsupportedType("gDay");
        defineUnsupportedType("gMonth");
        defineUnsupportedType("hexBinary");
        defineUnsupportedType("base64Binary");
        defineUnsupportedType("QName");
        defineUnsupportedType("NOTATION");

        defineUnsupportedType("normalizedString");
        defineUnsupportedType("token");
        defineUnsupportedType("language");
        defineUnsupportedType("NCName");
        defineUnsupportedType("ID");
        defineUnsupportedType("IDREF");
        defineUnsupportedType("IDREFS");
        defineUnsupportedType("ENTITY");
        defineUnsupportedType("ENTITIES");

        defineUnsupportedType("nonPositiveInteger");
        defineUnsupportedType("negativeInteger");
        defineUnsupportedType("long");
        defineUnsupportedType("int");
        defineUnsupportedType("short");
        defineUnsupportedType("byte");

        defineUnsupportedType("nonNegativeInteger");
        defineUnsupportedType("unsignedLong");
        defineUnsupportedType("unsignedInt");
        defineUnsupportedType("unsignedShort");
        defineUnsupportedType("unsignedByte");
        defineUnsupportedType("positiveInteger");

        defineUnsupportedType("anyType");
        defineUnsupportedType("anySimpleType");
        defineUnsupportedType("anyAtomicType");
    }

    /**
     * Register the type's sample.
     * @param typeSample an instance of native type.
     */
    private void registerType(SimpleType typeSample)
    {
        // The key comes from the sample and the class from the instance, so a subclass instance
        // would register its own class rather than its parent's.
        SchemaTypeName xsTypeName = typeSample.getXsTypeName();

        Class<? extends SimpleType> typeClass =
            typeSample.getClass();
        Object previous =
            typeClassesByXsTypeName.put(xsTypeName, typeClass);
        if (previous != null)
        {
            throw new PreconditionFailure(
                "Type name "
                    + xsTypeName
                    + " already registered with "
                    + previous);
        }

        // Checks the reverse map so no class can serve two names, which getXsTypeNameForClass
        // relies on to give one answer.
        previous = xsTypeNamesByTypeClass.put(typeClass, xsTypeName);
        if (previous != null)
        {
            throw new PreconditionFailure(
                "Type class "
                    + typeClass.getName()
                    + " already registered with "
                    + previous);
        }

        // The sample is stored only after both maps accepted it.
        simpleTypesSamples.put(xsTypeName, typeSample);
    }

    /**
     * Only for type not supported in the Base Types
     */
    private void defineUnsupportedType(String aXsTypeName)
    {
        // Every unsupported name is stored with the xs prefix, so createType matches it only for
        // names in that namespace.
        unsupportedTypes.add(
            TypeName.forNamespacePrefixAndLocalName("xs:", aXsTypeName));
    }

    /**
     * Create a new Instance from the given type name.
     * @param typeName The name of the type of the instance.
     * @return The new instance of the type, or <code>null</code> if the type is unknown.
     *
     * @throws UnsupportedTypeException when the requested Type is not supported
     */
    public Type createType(TypeName typeName) throws UnsupportedTypeException
    {
        // For example, a name in neither map nor the unsupported set gives null, while one added
        // by defineUnsupportedType and never registered throws.
        Class<?> c = getTypeClassForXsName(typeName);
        if (c == null)
        {
            if (this.unsupportedTypes.contains(typeName))
            {
                throw new UnsupportedTypeException(typeName);
            }
            else
            {
                return null;
            }
        }

        try
        {
            // Each call builds a fresh instance through the default constructor; any failure,
            // including errors, is wrapped in ShouldNotBeThrownException.
            return (Type)JavaClassUtils.newInstanceUsingDefaultConstructor(c);
        }
        catch (Throwable ex)
        {
            throw new ShouldNotBeThrownException(ex);
        }
    }

    /**
     * Return the list of all registered Base Types
     *
     * @return a List of SimpleType names
     */
    public List<SchemaTypeName> getAllSimpleTypes()
    {
        // Returns a new list, so callers may change it without affecting the dictionary; its order
        // follows the hash map and is not fixed.
        return new ArrayList<>(simpleTypesSamples.keySet());
    }

    public Class<? extends SimpleType> getTypeClassForXsName(
        SchemaTypeName typeName)
    {
        // Returns null for an unregistered name instead of throwing.
        return typeClassesByXsTypeName.get(typeName);
    }

    public SchemaTypeName getXsTypeNameForClass(Class<?> aTypeClass)
    {
        // The lookup matches the exact class, so a subclass of a registered type is reported as
        // unknown and throws.
        SchemaTypeName typeName = xsTypeNamesByTypeClass.get(aTypeClass);
        if (typeName == null)
        {
            throw new ShouldNotBeCalledException(
                "Unknown Type class " + aTypeClass.getName());
        }
        return typeName;
    }


    /**
     * Return the names of all the registered base types.
     * @param typeNamesToExclude all the base types to exclude from the result. Can be null.
     * @return a list of string xsTypeNames.
     */
    public List<String> getConstraintEnumerationValues(
        Collection<SchemaTypeName> typeNamesToExclude)
    {
        List<String> result = new ArrayList<>(this.simpleTypesSamples.size());

        for (Iterator<SchemaTypeName> it = simpleTypesSamples.keySet().iterator(); it.hasNext();)
        {
            // Every key is cast to TypeName so its name can be read for the result.
            TypeName typeName = (TypeName) it.next();
            // A null exclusion collection means every registered name is returned.
            if (typeNamesToExclude != null && typeNamesToExclude.contains(typeName))
            {
                continue;
            }
            result.add(typeName.getName());
        }

        return result;
    }

    private SimpleType getTypeSample(SchemaTypeName aTypeName)
    {
        return simpleTypesSamples.get(aTypeName);
    }

    public UserMessageRef getUserLabel(SchemaTypeName aTypeName)
    {
        // An unregistered name is a caller error, unlike getTypeClassForXsName which returns null.
        SimpleType typeSample = this.getTypeSample(aTypeName);
        if (typeSample == null)
        {
            throw new IllegalArgumentException(
                "Undeclared type name "
                    + aTypeName
                    + ", is it a standard simple type ?");
        }

        // The label is cast to UserMessageRef, so each registered sample must return a label of
        // that kind.
        return (UserMessageRef) typeSample.getUserLabel();
    }
}
