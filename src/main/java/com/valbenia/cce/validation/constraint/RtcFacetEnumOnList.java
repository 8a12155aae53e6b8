/*
 * An enumeration facet whose allowed values form a list. getSize counts the values, with a null
 * list counting as zero. getLayout_NewCursor_core chooses the display cursor by testing, in order,
 * for a boolean type, an enumeration constraint, a table reference, a nomenclature and a locale
 * type. The first match wins, and a basic list cursor is the fallback.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.schema.definition.FacetEnumOnList;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnList_Basic;
import com.daldador.base.text.DisplayCursorOnList_Boolean;
import com.daldador.base.text.DisplayCursorOnList_ConstraintEnumeration;
import com.daldador.base.text.DisplayCursorOnList_Locale;
import com.daldador.base.text.DisplayCursorOnList_TableRef;
import com.daldador.base.text.DisplayCursorOnNomenclature;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.OFormat;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.Collections;
import java.util.List;

abstract class RtcFacetEnumOnList extends RtcFacetEnumeration {
    public RtcFacetEnumOnList(FacetEnumOnList facet, TNode tnode) {
        super(facet, tnode);
    }

    @Override
    public int getSize(ValueContext aContext) {
        List<?> values = getValues(aContext);
        if (values == null) {
            return 0;
        }
        return values.size();
    }

    @Override
    public <T> DisplayCursor<T> getLayout_NewCursor_core(OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
        // Asks for external values (false), not internal validation values; the unchecked cast
        // relies on the list holding elements of type T.
        List<T> values = (List<T>) getValues_core(false, aContext);
        // A null list is replaced by an empty one, so cursors never receive null.
        if (values == null) {
            values = Collections.emptyList();
        }
        // The node is read from the context, not from this facet, so the checks below follow the
        // node being displayed.
        TNode refNode = (TNode) aContext.getNode();

        // On ajoute le support du BOOLEAN car on ne veut que 2 valeurs : vrai et faux
        // On cree le curseur juste ici
        if (SchemaTypeName.XS_BOOLEAN.equals(refNode.getXsTypeName()))
            return (DisplayCursor<T>) new DisplayCursorOnList_Boolean((List<Boolean>) values, aFormat, aContext, displayPolicy);

        // An enumeration constraint takes priority over a table reference, a nomenclature or a
        // locale type.
        ConstraintEnumeration<T> constraint = refNode.<T> getFacetEnumerationConstraint();
        if (constraint != null)
            return new DisplayCursorOnList_ConstraintEnumeration<T>(values, constraint, aFormat, aContext, displayPolicy);

        SchemaFacetTableRef facetTableRef = refNode.getFacetOnTableReference();
        if (facetTableRef != null)
            return new DisplayCursorOnList_TableRef<T>(values, facetTableRef, aFormat, aContext, displayPolicy);

        // The nomenclature cursor gets only the nomenclature and does not receive the values list.
        Nomenclature<T> nomenc = getNomenclature(aContext);
        if (nomenc != null)
            return new DisplayCursorOnNomenclature<T>(nomenc, aFormat, aContext, displayPolicy);
        if (SchemaTypeName.OSD_LOCALE.equals(refNode.getXsTypeName()))
            return new DisplayCursorOnList_Locale<T>(values, aFormat, aContext, displayPolicy);
        // Used when none of the earlier cases apply.
        return new DisplayCursorOnList_Basic<T>(values, aFormat, aContext, displayPolicy);
    }
}
