/*
 * Turns a data-model entity's schema-type facets into a constraints block.
 * getConstraintsDescriptions walks the type's facets, skips built-in ones, and has a visitor fill
 * a shared list with descriptions. addConstraintsDocumentation then renders that list as HTML.
 */
package com.valbenia.dma.utils;

import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.persistence.DataModelExternalEntity;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIFormLabelSpec.DocumentationPane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DMAExternalFacetDocumentationHelper {

    protected final void addConstraintsDocumentation(final DataModelExternalEntity entity,
                                                  final UIBuilder builder,
                                                  final DocumentationPane aDocumentationPane) {

        final List<String> constraintsDescriptions = getConstraintsDescriptions(entity, builder);
        // An empty list adds no block. One description is inserted bare, and two or more become
        // list items: ["a","b"] gives <ul><li>a</li><li>b</li></ul>, with the descriptions
        // unescaped.
        if (constraintsDescriptions.isEmpty()) {
            return;
        }

        final StringBuilder content = new StringBuilder();
        if (constraintsDescriptions.size() == 1) {
            content.append(constraintsDescriptions.get(0));
        } else {
            content.append("<ul>");
            for (int i = 0; i < constraintsDescriptions.size(); ++i) {
                content.append("<li>");
                content.append(constraintsDescriptions.get(i));
                content.append("</li>");
            }
            content.append("</ul>");
        }

        aDocumentationPane.addBlock(CommonMessages.get_Adaptation_Node_Constraints(), content.toString());
    }

    protected final List<String> getConstraintsDescriptions(final DataModelExternalEntity entity, final UIBuilder builder) {
        final List<String> constraintsDescriptionList = new ArrayList<String>();
        // The visitor writes into this same list as each facet accepts it, so the returned list
        // holds whatever the visits added.
        final DMADocumentationFacetVisitor visitor = new DMADocumentationFacetVisitor(constraintsDescriptionList, builder);
        Iterator<Facet> it = TypeBridge.getFacetsIterator(entity.getSchemaType());

        while (it.hasNext()) {
            Facet facet = it.next();
            // Built-in facets are skipped, so only constraints declared beyond the base type are
            // described.
            if (facet.isBuiltInFacetOnType()) {
                continue;
            }
            facet.accept(visitor);
        }
        return constraintsDescriptionList;
    }

}
