/*
 * Adapts an external schema Type to the model-element interface. Most accessors first read the
 * value declared on the element's own schema type. When that is absent, they fall back to the
 * referenced named type from the inherited getReferencedType, and finally to a default such as
 * null, false, true or the element name. Because of this, a value set on the element overrides the
 * same value on its named type. Facet checks hand the facet they find to the inherited
 * isValidStructuralConstraintsForMappedTables.
 */
package com.valbenia.dma.persistence;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.FacetFractionDigits;
import com.daldador.base.schema.definition.FacetLength;
import com.daldador.base.schema.definition.FacetMaxLength;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.FacetTotalDigits;
import com.daldador.base.schema.definition.InheritanceSpec;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class DataModelExternalElement extends DataModelExternalEntity implements DataModelElement
{

    /**
     * Construction goes only through createElement, which adds nothing beyond calling this
     * constructor.
     */
    private DataModelExternalElement(Type aType, DmpModel aModel)
    {
        super(aType, aModel);
    }

    @Override
    public boolean isType()
    {
        return false;
    }

    public static DataModelExternalElement createElement(Type aType, DmpModel aModel)
    {
        return new DataModelExternalElement(aType, aModel);
    }

    /**
     * A reference whose named type cannot be resolved counts as not simple, and isComplex also
     * returns false for it, so such an element is neither simple nor complex.
     */
    public boolean isSimple()
    {
        Type type = getSchemaType();
        if(! type.isReference())
        {
            return ! type.isComplexType();
        }
        DataModelExternalType externalType = getReferencedType();
        if(externalType == null)
        {
            return false;
        }
        return externalType.isSimple();
    }

    public DataModelType getType()
    {
        // When the schema type is not a reference, a new DataModelExternalType is built from it on
        // each call rather than cached.
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType != null)
        {
            return referencedType;
        }
        return DataModelExternalType.createType(getSchemaType(), getDataModel());
    }

    /**
     * Internal types never match. A reference compares through its named type. An anonymous type
     * with no TypeName never matches. Otherwise the local TypeName's name must equal the other
     * type's name.
     */
    public boolean isSameType(DataModelType otherType)
    {
        if(otherType.isInternal())
        {
            return false;
        }

        Type type = getSchemaType();
        if(type.isReference())
        {
            DataModelExternalType referencedType = getReferencedType();
            if(referencedType == null)
            {
                return false;
            }
            return referencedType.isSameType(otherType);
        }
        TypeName typeName = type.getTypeName();
        if(typeName == null)
        {
            return false;
        }
        return typeName.getName().equals(otherType.getTypeName());
    }

    public JavaBeanSpecification getValueFunction()
    {
        Type type = getSchemaType();
        JavaBeanSpecification valueFunctionSpec = type.getValueFunctionSpec();
        if(valueFunctionSpec != null)
        {
            return valueFunctionSpec;
        }

        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return null;
        }
        return referencedType.getValueFunction();
    }

    public String getInformation()
    {
        Type type = getSchemaType();
        JavaBeanSpecification spec = type.getInformationSpec();
        if(spec != null)
        {
            // Only the parameter called "information" of the information spec is read; a spec
            // without it yields null and does not fall back to the referenced type.
            return spec.getParameterStringValueOrNull("information");
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return null;
        }
        return referencedType.getInformation();
    }

    public String getXsDefaultValue()
    {
        Type type = getSchemaType();
        return TypeBridge.getDefaultValue(type);
    }

    public String getOsdAccess()
    {
        Type type = getSchemaType();
        String osdAccess = type.getValueAccessSpecString();
        // An empty access string counts as unset, so the referenced type's value is used instead.
        if(StringUtils.isNotEmpty(osdAccess))
        {
            return osdAccess;
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return null;
        }
        return referencedType.getOsdAccess();
    }

    public String getName()
    {
        return getSchemaType().getElementName().format();
    }

    public boolean isForeignKey()
    {
        // Because getFacetOnTableReference falls back to the referenced type, an element is a
        // foreign key when either it or its named type declares the table reference.
        return getFacetOnTableReference() != null;
    }

    public FacetOnTableReference getFacetOnTableReference()
    {
        FacetOnTableReference facetOnTableReference = TypeBridge.getFacetOnTableReference(getSchemaType());
        if(facetOnTableReference != null)
        {
            return facetOnTableReference;
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return null;
        }
        return referencedType.getFacetOnTableReference();
    }

    public FacetEnumeration getFacetFacetEnum()
    {
        FacetEnumeration facetEnum = TypeBridge.getFacetEnumeration(getSchemaType());
        if(facetEnum != null)
        {
            return facetEnum;
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return null;
        }
        return referencedType.getFacetFacetEnum();

    }

    public boolean isHistoryDisabled()
    {
        // A null Boolean means the element does not say; a non-null value, including false, stops
        // the lookup. With nothing declared anywhere, history stays enabled.
        Boolean isHistoryDisabled = getSchemaType().isHistoryDisabled();
        if(isHistoryDisabled != null)
        {
            return isHistoryDisabled;
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return false;
        }
        return referencedType.isHistoryDisabled();
    }

    public boolean isReplicationDisabled()
    {
        Boolean isReplicationDisabled = getSchemaType().isReplicationDisabled();
        if(isReplicationDisabled != null)
        {
            return isReplicationDisabled;
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return false;
        }
        return referencedType.isReplicationDisabled();
    }

    @Override
    protected List<JavaBeanSpecification> getTriggers()
    {
        // Only null triggers the fallback; an empty list from the element's own type is returned
        // as it is and hides the referenced type's triggers.
        List<JavaBeanSpecification> triggers = TypeBridge.getTriggersSpecs(getSchemaType());
        if(triggers != null)
        {
            return triggers;
        }

        DataModelExternalType referencedType = getReferencedType();
        if(referencedType == null)
        {
            return null;
        }

        return referencedType.getTriggers();
    }

    public String getLabelOrName(Locale locale)
    {
        // A label that formats to an empty string for the locale counts as missing. The order is
        // own label, then the named type's label or name, then the element name.
        String labelOrName = "";
        Type type = getSchemaType();
        UserMessage label = type.getLabel();
        if(label != null)
        {
            labelOrName = label.formatMessage(locale);
        }
        if(! StringUtils.isEmpty(labelOrName))
        {
            return labelOrName;
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType != null)
        {
            return referencedType.getLabelOrName(locale);
        }
        return getName();
    }

    public String getDescription(Locale locale)
    {
        String description = "";
        Type type = getSchemaType();
        UserMessage userMessage = type.getDescription();
        if(userMessage != null)
        {
            description = userMessage.formatMessage(locale);
        }
        if(! StringUtils.isEmpty(description))
        {
            return description;
        }
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType != null)
        {
            return referencedType.getDescription(locale);
        }
        // Unlike getLabelOrName, there is no final fallback, so callers must handle null.
        return null;
    }

    public String getElementName()
    {
        return getName();
    }

    public SchemaTypeName getSchemaTypeName()
    {
        // The referenced named type wins; otherwise a reference reports the name it points to, and
        // an inline type reports its xs type name.
        DataModelExternalType referencedType = getReferencedType();
        if(referencedType != null)
        {
            return referencedType.getSchemaTypeName();
        }
        Type schemaType = getSchemaType();
        if(schemaType == null)
        {
            return null;
        }
        if(schemaType.isReference())
        {
            return ((TypeReference) schemaType).getTypeReference();
        }
        return schemaType.getXsTypeName();
    }

    public boolean isList()
    {
        // A table never counts as a list, even with repeated occurrences. Otherwise maxOccurs 1
        // gives false and maxOccurs 2 gives true.
        if(isTable())
        {
            return false;
        }
        return (getSchemaType().getMaxOccurs() > 1);
    }


    /**
     * Searches aType depth first for a child whose schema Type equals this element's, and returns
     * the path relative to aType. For example, a match found inside complex child "address"
     * returns "/address/street". Internal children are never matched, but complex ones are still
     * searched. When nothing is found, the result is the empty string.
     */
    public String getPathFromContainer(DataModelEntity aType)
    {
        if(aType == null)
        {
            return "";
        }
        List<? extends DataModelElement> children = aType.getChildren();
        for(DataModelElement child : children)
        {
            if(! child.isInternal())
            {
                DataModelExternalElement externalChild = (DataModelExternalElement) child;
                if(externalChild.getSchemaType().equals(this.getSchemaType()))
                {
                    return "/" + this.getElementName();
                }
            }
            if(child.isComplex())
            {
                String path = getPathFromContainer(child);
                if(! StringUtils.isEmpty(path))
                {
                    // Each level of recursion prefixes its own child name, so the path is built
                    // from the match outward.
                    return "/" + child.getName() + path;
                }
            }
        }
        return "";
    }

    public boolean isComplex()
    {
        Type type = getSchemaType();
        if(! type.isReference())
        {
            return type.isComplexType();
        }
        DataModelExternalType externalType = getReferencedType();
        if(externalType == null)
        {
            return false;
        }
        return externalType.isComplex();
    }

    /**
     * True only for a complex element whose schema type is a reference to a named type; an inline
     * complex definition gives false.
     */
    @Override
    public boolean isUsingComplexNamedType()
    {
        if(! isComplex())
        {
            return false;
        }
        return getSchemaType().isReference();
    }

    @Override
    public boolean isFieldWithNotManagableValue()
    {
        // Groups and tables are excluded first, so the tests below only ever look at simple
        // fields.
        if(! isSimple())
        {
            return false;
        }
        if(isSelectionNode())
        {
            return true;
        }
        if(isAssociationNode())
        {
            return true;
        }

        final SchemaTypeName typeName = getSchemaTypeName();

        // This is an identity comparison, so it relies on SchemaTypeName.OSD_UDA being a shared
        // constant instance.
        if(SchemaTypeName.OSD_UDA == typeName)
        {
            return true;
        }

        // Any simple type that XPoAtomic does not support is also treated as holding a value that
        // cannot be managed.
        return ! XPoAtomic.isSupportedType(typeName);
    }

    public boolean isInheritedAttribute()
    {
        Type type = getSchemaType();
        // Any inheritance spec, whatever its content, marks the attribute as inherited.
        InheritanceSpec spec = type.getInheritanceSpec();
        if(spec != null)
        {
            return true;
        }

        DataModelExternalType externalType = getReferencedType();
        if(externalType == null)
        {
            return false;
        }
        return externalType.isInheritedAttribute();
    }

    /**
     * Each check uses exact equality of the resolved type name, so a type derived by restriction
     * from one of these seven does not match unless it resolves to one of the names itself.
     */
    public final boolean isStringOrSubTypeString()
    {
        if(isOfType(SchemaTypeName.XS_STRING))
        {
            return true;
        }
        if(isOfType(SchemaTypeName.OSD_STRING_HTML))
        {
            return true;
        }
        if(isOfType(SchemaTypeName.OSD_EMAIL))
        {
            return true;
        }
        if(isOfType(SchemaTypeName.OSD_RESOURCE))
        {
            return true;
        }
        if(isOfType(SchemaTypeName.OSD_TEXT))
        {
            return true;
        }
        if(isOfType(SchemaTypeName.XS_NAME))
        {
            return true;
        }
        if(isOfType(SchemaTypeName.XS_ANY_URI))
        {
            return true;
        }
        return false;
    }

    public boolean isOfType(SchemaTypeName aSchemaTypeName)
    {
        // A null type name never matches, even when getSchemaTypeName itself returns null.
        if(aSchemaTypeName == null)
        {
            return false;
        }
        return aSchemaTypeName.equals(getSchemaTypeName());
    }

    /**
     * A length or maxLength facet on the element's own type is enough; otherwise the named type is
     * asked, so a restriction declared there counts too.
     */
    public boolean hasStringLengthRestrictions()
    {
        Type schemaType = this.getSchemaType();

        if(TypeBridge.getFacetLength(schemaType) != null)
        {
            return true;
        }

        if(TypeBridge.getFacetMaxLength(schemaType) != null)
        {
            return true;
        }

        DataModelExternalType externalType = this.getReferencedType();
        if(externalType != null)
        {
            return externalType.hasStringLengthRestrictions();
        }

        return false;
    }

    /**
     * The first facet found decides the result. A facet on the element hides any facet on its
     * named type, and when no facet exists anywhere, the result is true.
     */
    @Override
    public final boolean isFacetLengthValidForMappedTables()
    {
        Type schemaType = this.getSchemaType();
        FacetLength facetLength = TypeBridge.getFacetLength(schemaType);
        if(facetLength != null)
        {
            return isValidStructuralConstraintsForMappedTables(facetLength);
        }

        DataModelExternalType externalType = this.getReferencedType();
        if(externalType != null)
        {
            return externalType.isFacetLengthValidForMappedTables();
        }

        return true;
    }

    /**
     * Follows the same lookup as the length check, applied to the maxLength facet.
     */
    @Override
    public final boolean isFacetMaxLengthValidForMappedTables()
    {
        Type schemaType = this.getSchemaType();
        FacetMaxLength valueMax = TypeBridge.getFacetMaxLength(schemaType);
        if(valueMax != null)
        {
            return isValidStructuralConstraintsForMappedTables(valueMax);
        }

        DataModelExternalType externalType = this.getReferencedType();
        if(externalType != null)
        {
            return externalType.isFacetMaxLengthValidForMappedTables();
        }

        return true;
    }

    /**
     * Follows the same lookup, applied to the fractionDigits facet.
     */
    @Override
    public final boolean isFacetFractionDigitsValidForMappedTables()
    {
        Type schemaType = this.getSchemaType();
        FacetFractionDigits valueMax = TypeBridge.getFacetFractionDigits(schemaType);
        if(valueMax != null)
        {
            return isValidStructuralConstraintsForMappedTables(valueMax);
        }

        DataModelExternalType externalType = this.getReferencedType();
        if(externalType != null)
        {
            return externalType.isFacetFractionDigitsValidForMappedTables();
        }

        return true;
    }

    /**
     * Follows the same lookup, applied to the totalDigits facet.
     */
    @Override
    public final boolean isFacetTotalDigitsValidForMappedTables()
    {
        Type schemaType = this.getSchemaType();
        FacetTotalDigits valueMax = TypeBridge.getFacetTotalDigits(schemaType);
        if(valueMax != null)
        {
            return isValidStructuralConstraintsForMappedTables(valueMax);
        }

        DataModelExternalType externalType = this.getReferencedType();
        if(externalType != null)
        {
            return externalType.isFacetTotalDigitsValidForMappedTables();
        }

        return true;
    }

    @Override
    public String toString()
    {
        // The text describes the element's schema type, not the element's name.
        return "External type: " + this.getSchemaType().toDisplayString();
    }

}
