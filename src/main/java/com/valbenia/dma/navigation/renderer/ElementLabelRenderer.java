/*
 * Builds the HTML label shown for an internal data-model element in the navigation tree: the
 * element's label or name, optionally followed by its type and a bracketed cardinality. getLabel
 * returns early for root and table elements. Otherwise it asks getType and getCardinality for the
 * other two parts. getType dispatches through getElementType to the foreign-key, selection,
 * association or type-link helpers inherited from EntityLabelRenderer. Complex elements get only
 * name and cardinality, while simple ones have all three parts passed to a localized
 * hierarchy-label message. All methods are static and keep no state.
 */
package com.valbenia.dma.navigation.renderer;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.SelectBean;
import com.valbenia.dma.navigation.DntEntityInternal;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.SchemaTypeName;

public final class ElementLabelRenderer extends EntityLabelRenderer {
    public static String getLabel(DntEntityInternal anEntity, boolean addLinkToType, UIBuilder aBuilder) {
        DmpElement element = anEntity.getEntity().toElement();
        StringBuilder buffer = new StringBuilder();
        // The name is HTML-formatted here because the other parts are already markup (links,
        // non-breaking spaces) and are concatenated as-is.
        String elementName = TextUtils.formatToSafeHTML(element.getLabelOrName(aBuilder.getLocale()));
        if (element.isRoot()) {
            buffer.append(elementName);
            return buffer.toString();
        }
        String elementType = "";
        // Elements using a complex named type keep an empty type, which also decides the
        // cardinality spacing below.
        if (!element.isUsingComplexNamedType()) {
            elementType = getType(anEntity, element, addLinkToType, aBuilder);
        }
        boolean isTable = element.isTable();
        if (isTable) {
            buffer.append(elementName);
            return buffer.toString();
        }
        String cardinality = getCardinality(element, aBuilder);
        // Two non-breaking spaces are prefixed only when a type precedes the cardinality, e.g.
        // type "String" with "[0..1]" gives "&nbsp;&nbsp;[0..1]".
        if (!StringUtils.isEmpty(cardinality)) {
            if (StringUtils.isEmpty(elementType)) {
                cardinality = getStyleProperties(cardinality);
            } else {
                cardinality = "&nbsp;&nbsp;" + getStyleProperties(cardinality);
            }
        }
        // Complex elements skip the message template and the type, giving e.g. "Address [0..*]" or
        // just "Address" when cardinality is empty.
        if (element.isComplex()) {
            if (StringUtils.isEmpty(cardinality)) {
                buffer.append(elementName);
            } else {
                buffer.append(elementName + " " + cardinality);
            }
            return buffer.toString();
        }
        buffer.append(DMAMessages.get_DataModel_Hierarchy_Label(elementName, elementType, cardinality, "").formatMessage(aBuilder.getLocale()));
        return buffer.toString();
    }

    /**
     * A complex element is resolved only when its type exists and has a non-empty type name; a
     * missing type yields "". Simple elements always go to getElementType.
     */
    private static String getType(DntEntityInternal anEntity, DmpElement element, boolean addLinkToType, UIBuilder aBuilder) {
        String elementType = "";
        if (element.isComplex()) {
            DataModelType type = element.getType();
            if (type != null) {
                elementType = type.getTypeName();
                if (!StringUtils.isEmpty(elementType)) {
                    elementType = getElementType(anEntity, element, addLinkToType, aBuilder);
                }
            } else {
                return "";
            }
        } else {
            elementType = getElementType(anEntity, element, addLinkToType, aBuilder);
        }
        if (StringUtils.isEmpty(elementType)) {
            return "";
        }
        return elementType;
    }

    /**
     * Checks run in a fixed precedence: foreign key, then selection node, then association node,
     * then the plain type. So an element that is both a foreign key and a selection node shows the
     * foreign-key target.
     */
    private static String getElementType(DntEntityInternal anEntity, DmpElement element, boolean addLinkToType, UIBuilder aBuilder) {
        if (element.isForeignKey()) {
            return getFKTableLink(anEntity, element, addLinkToType, aBuilder);
        }
        if (element.isSelectionNode()) {
            return getSelectionTableLink(anEntity, element, addLinkToType, aBuilder);
        }
        if (element.isAssociationNode()) {
            return getAssociationTableLink(anEntity, element, addLinkToType, aBuilder);
        }
        DataModelType type = element.getType();
        // Without a type object the raw type name is shown; internal types may become links, other
        // types show their name as text.
        if (type == null) {
            return getStyleProperties(element.getTypeName());
        }
        if (type.isInternal()) {
            return getTypeLink((DmpType) type, addLinkToType, aBuilder);
        }
        return getStyleProperties(type.getTypeName());
    }

    /**
     * Tables, UDA catalog entities and association nodes show no cardinality. Bounds come from the
     * OSD select bean when present, otherwise from the minOccurs and maxOccurs facets.
     */
    private static String getCardinality(DmpElement element, UIBuilder aBuilder) {
        if (element.isTable()) {
            return "";
        }
        if (element.isOfType(SchemaTypeName.OSD_UDA_CATALOG)) {
            return "";
        }
        if (element.isAssociationNode()) {
            return "";
        }
        String minOccurs = "";
        String maxOccurs = "";
        SelectBean osdSelect = element.getOsdSelect();
        if (osdSelect != null) {
            minOccurs = String.valueOf(osdSelect.getMinOccurs());
            maxOccurs = osdSelect.getMaxOccurs();
            if (StringUtils.isEmpty(minOccurs) && StringUtils.isEmpty(maxOccurs)) {
                return "[0..*]";
            }
        } else {
            FacetBean minOccursBean = element.getMinOccurs();
            if (minOccursBean != null) {
                minOccurs = minOccursBean.getValue();
            }
            FacetBean maxOccursBean = element.getMaxOccurs();
            if (maxOccursBean != null) {
                maxOccurs = maxOccursBean.getValue();
            }
            // With no facets at all, complex elements show nothing and simple ones default to
            // "[1]".
            if (StringUtils.isEmpty(minOccurs) && StringUtils.isEmpty(maxOccurs)) {
                if (element.isComplex()) {
                    return "";
                }
                return "[1]";
            }
        }
        // With only a minimum, e.g. min "0" gives "[0..1]" for a simple element and "" for a
        // complex one, while min "2" gives "[2]". A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (StringUtils.isEmpty(maxOccurs)) {
            int intMinOccurs = Integer.parseInt(minOccurs);
            if (intMinOccurs < 1) {
                if (element.isComplex()) {
                    return "";
                }
                return "[" + minOccurs + "..1]";
            }
            return "[" + minOccurs + "]";
        }
        // A maximum without a minimum defaults the minimum to 1, e.g. max "5" gives "[1..5]".
        if (StringUtils.isEmpty(minOccurs)) {
            minOccurs = "1";
        }
        // "unbounded" is shown as "*", e.g. "[0..*]".
        if ("unbounded".equals(maxOccurs)) {
            return "[" + minOccurs + "..*]";
        }
        int intMaxOccurs = Integer.parseInt(maxOccurs);
        // A maximum of 1 or less is clamped to 1: min "1" gives "[1]", and min "0" with max "0"
        // gives "[0..1]".
        if (intMaxOccurs <= 1) {
            if ("1".equals(minOccurs)) {
                return "[1]";
            }
            maxOccurs = "1";
        }
        return "[" + minOccurs + ".." + maxOccurs + "]";
    }
}
