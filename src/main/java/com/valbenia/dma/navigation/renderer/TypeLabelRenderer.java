/*
 * Builds the HTML label shown for a navigation entity's type. getLabel escapes the type's label or
 * name, asks getType for an extra fragment, and wraps both in the localized hierarchy message only
 * when that fragment is non-empty; otherwise it returns the escaped name alone. getType returns
 * nothing for non-simple types or types without a base type. It hands foreign keys, selection
 * nodes and association nodes to inherited link helpers, and otherwise styles the escaped base
 * type name.
 */
package com.valbenia.dma.navigation.renderer;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.navigation.DntEntityInternal;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;

public final class TypeLabelRenderer extends EntityLabelRenderer
{

    public static String getLabel(DntEntityInternal anEntity, boolean addLinkToType, UIBuilder aBuilder)
    {
        StringBuilder buffer = new StringBuilder();

        DmpType type = anEntity.getEntity().toType();
        // The name is escaped here, before it reaches either the message or the plain buffer, so
        // both output branches carry safe HTML.
        String typeName = TextUtils.formatToSafeHTML(type.getLabelOrName(aBuilder.getLocale()));

        String link = getType(anEntity, type, addLinkToType, aBuilder);

        // Append the type name
        if (!StringUtils.isEmpty(link))
        {
            // The two empty strings fill the message's last two arguments, so only the name and
            // the link are substituted.
            buffer.append(DMAMessages.get_DataModel_Hierarchy_Label(typeName, link, "", "")
                            .formatMessage(aBuilder.getLocale()));
        }
        else
        {
            buffer.append(typeName);
        }
        return buffer.toString();
    }

    private static String getType(DntEntityInternal node, DmpType type, boolean addLinkToType, UIBuilder aBuilder)
    {
        // Complex types such as groups and tables get no fragment, so getLabel falls back to the
        // bare name.
        if (!type.isSimple())
        {
            return "";
        }

        // The order matters: a foreign key is checked before a selection or association node, so a
        // type that is both takes the foreign-key link.
        if (type.isForeignKey())
        {
            return getFKTableLink(node, type, addLinkToType, aBuilder);
        }

        if (type.isSelectionNode())
        {
            return getSelectionTableLink(node, type, addLinkToType, aBuilder);
        }

        if (type.isAssociationNode())
        {
            return getAssociationTableLink(node, type, addLinkToType, aBuilder);
        }

        DataModelType baseType = type.getBaseType();

        if (baseType == null)
        {
            return "";
        }

        String typeName;
        // An internal base type can be cast to DmpType to reach its localized label; an external
        // one only offers its raw type name.
        if (baseType.isInternal())
        {
            typeName = ((DmpType) baseType).getLabelOrName(aBuilder.getLocale());
        }
        else
        {
            typeName = baseType.getTypeName();
        }
        return getStyleProperties(ValueToHTMLEscaping.INNER_HTML.escape(typeName));

    }
}
