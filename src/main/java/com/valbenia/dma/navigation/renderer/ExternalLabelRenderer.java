/*
 * Builds labels for entities of external, schema-defined data models, in the same shape as
 * internal element labels: name, type and bracketed cardinality joined through the hierarchy-label
 * message. getLabel takes the entity's raw name and the type from the schema Type, which may be a
 * base, reference or built-in name. Only for elements does it add a cardinality, which comes from
 * the schema occurrence bounds or, for selection nodes, from the select function's parameters.
 * Tables and complex named types show only the name. All methods are static and keep no state.
 */
package com.valbenia.dma.navigation.renderer;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeReference;
import com.daldador.base.text.UserMessageRef;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.navigation.DntElementExternal;
import com.valbenia.dma.navigation.DntEntityExternal;
import com.valbenia.dma.persistence.DataModelExternalEntity;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaTypeName;

public final class ExternalLabelRenderer {
    public static String getLabel(DntEntityExternal entity, UIBuilder aBuilder) {
        StringBuilder buffer = new StringBuilder();
        String name = getName(entity, aBuilder);
        DataModelExternalEntity externalEntity = entity.getExternalEntity();
        // Tables and complex named types display only the name, without type or cardinality.
        boolean displayOnlyName = externalEntity.isTable() || (entity.isNamedType() && entity.isComplex());
        if (displayOnlyName) {
            buffer.append(name);
            return buffer.toString();
        }
        String cardinality = "";
        String elementType = getType(entity, aBuilder);
        // Only elements get a cardinality; other entities reach the message with an empty
        // cardinality string.
        if (entity.isElement()) {
            cardinality = getCardinality((DntElementExternal) entity, aBuilder);
            if (!StringUtils.isEmpty(cardinality)) {
                if (StringUtils.isEmpty(elementType)) {
                    cardinality = getStyleProperties(cardinality);
                } else {
                    cardinality = "&nbsp;&nbsp;" + getStyleProperties(cardinality);
                }
            }
            if (entity.isComplex()) {
                if (StringUtils.isEmpty(cardinality)) {
                    buffer.append(name);
                } else {
                    buffer.append(name + " " + cardinality);
                }
                return buffer.toString();
            }
        }
        buffer.append(DMAMessages.get_DataModel_Hierarchy_Label(name, elementType, cardinality, "").formatMessage(aBuilder.getLocale()));
        return buffer.toString();
    }

    /**
     * Complex entities have no type text. A named type shows its base type: XSD or OSD built-ins
     * use the localized dictionary label, and others use the name without prefix. References show
     * the referenced type name, and anything else shows the built-in label of its xs type name, or
     * "" if it has none.
     */
    private static String getType(DntEntityExternal externalElement, UIBuilder aBuilder) {
        if (externalElement.isComplex()) {
            return "";
        }
        DataModelExternalEntity externalEntity = externalElement.getExternalEntity();
        Type schemaType = externalEntity.getSchemaType();
        if (externalElement.isNamedType()) {
            TypeName baseType = schemaType.getBaseTypeName();
            if (baseType.isXSDBuiltInDatatype() || baseType.isOSDDatatype()) {
                return getBuiltInTypeLabel(aBuilder, baseType);
            }
            return getStyleProperties(baseType.getNameWithoutPrefix());
        } else if (schemaType.isReference()) {
            return getStyleProperties(((TypeReference) schemaType).getTypeReference().getNameWithoutPrefix());
        } else {
            SchemaTypeName xsTypeName = schemaType.getXsTypeName();
            if (xsTypeName == null) {
                return "";
            }
            return getBuiltInTypeLabel(aBuilder, xsTypeName);
        }
    }

    private static String getBuiltInTypeLabel(UIBuilder aBuilder, SchemaTypeName xsTypeName) {
        // The label is looked up in the schema dictionary and formatted in the builder's locale.
        UserMessageRef xsTypeNameLabel = SchemaDictionnary.SINGLETON.getUserLabel(xsTypeName);
        return getStyleProperties(xsTypeNameLabel.formatMessage(aBuilder.getLocale()));
    }

    /**
     * Tables and complex entities have none. Negative bounds are treated as unset and
     * Integer.MAX_VALUE as "unbounded", e.g. min 0 and max MAX_VALUE give "[0..*]".
     */
    private static String getCardinality(DntElementExternal externalElement, UIBuilder aBuilder) {
        DataModelExternalEntity externalEntity = externalElement.getExternalEntity();
        if (externalEntity.isTable()) {
            return "";
        }
        if (externalEntity.isComplex()) {
            return "";
        }
        Type type = externalElement.getExternalEntity().getSchemaType();
        int maxOccurs = type.getMaxOccurs();
        int minOccurs = type.getMinOccurs();
        String maxStringValue = "";
        String minStringValue = "";
        if (maxOccurs >= 0) {
            maxStringValue = maxOccurs == Integer.MAX_VALUE ? "unbounded" : String.valueOf(maxOccurs);
        }
        if (minOccurs >= 0) {
            minStringValue = String.valueOf(minOccurs);
        }
        // Selection nodes replace the schema bounds with the select function's minOccurs and
        // maxOccurs parameters and default to "[0..*]". Other entities with no bounds default to
        // "[0..1]".
        if (externalEntity.isSelectionNode()) {
            JavaBeanSpecification selectFunction = externalEntity.getValueFunction();
            minStringValue = selectFunction.getParameterStringValueOrNull("minOccurs");
            maxStringValue = selectFunction.getParameterStringValueOrNull("maxOccurs");
            if (StringUtils.isEmpty(minStringValue) && StringUtils.isEmpty(maxStringValue)) {
                return "[0..*]";
            }
        } else if (StringUtils.isEmpty(minStringValue) && StringUtils.isEmpty(maxStringValue)) {
            return "[0..1]";
        }
        // With only a minimum, min "0" gives "[0..1]" and min "3" gives "[3]".
        if (StringUtils.isEmpty(maxStringValue)) {
            int intMinOccurs = Integer.parseInt(minStringValue);
            if (intMinOccurs < 1) {
                return "[" + minStringValue + "..1]";
            }
            return "[" + minStringValue + "]";
        }
        // A missing minimum defaults to 0 here, so max "5" gives "[0..5]"; ElementLabelRenderer
        // defaults it to 1 instead.
        if (StringUtils.isEmpty(minStringValue)) {
            minStringValue = "0";
        }
        if ("unbounded".equals(maxStringValue)) {
            return "[" + minStringValue + "..*]";
        }
        int intMaxOccurs = Integer.parseInt(maxStringValue);
        // A maximum of 1 or less is clamped to 1: min "1" gives "[1]", otherwise e.g. "[0..1]".
        if (intMaxOccurs <= 1) {
            if ("1".equals(minStringValue)) {
                return "[1]";
            }
            maxStringValue = "1";
        }
        return "[" + minStringValue + ".." + maxStringValue + "]";
    }

    /**
     * Returns the external entity's raw name rather than a localized label.
     */
    private static String getName(DntEntityExternal externalElement, UIBuilder aBuilder) {
        DataModelExternalEntity externalEntity = externalElement.getExternalEntity();
        return externalEntity.getName();
    }

    protected static final String getStyleProperties(String aProperty) {
        return aProperty;
    }
}
