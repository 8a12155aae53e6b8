/*
 * Labels a type record with its localized documentation label when one exists and is non-empty.
 * Otherwise the label is the type name, preceded by the namespace and a colon when a namespace is
 * set.
 */
package com.valbenia.dma.renderer;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

import java.net.URI;

@EBXReflection
public final class TypeLabelRenderer implements UILabelRenderer {

  public TypeLabelRenderer() {
    super();
  }

  @Override
  public void displayLabel(final UILabelRendererContext aContext) {
    final DmpType type = DmpFactory.newTypeForRead(aContext.getOccurrence());

    final LabelDescription labelDescription = type.getDocumentation();
    if (labelDescription != null) {
      // The preferred localized documentation is chosen for the context locale; an empty label
      // falls through to the namespace and name form.
      final String typeLabel = labelDescription
          .getPreferredLocalizedDocumentation(aContext.getLocale()).getLabel();
      if (!StringUtils.isEmpty(typeLabel)) {
        aContext.add(typeLabel);
        return;
      }
    }

    final URI namespace = type.getNamespace();
    if (namespace != null) {
      // Namespace "urn:x" with name "Amount" renders as "urn:x:Amount".
      aContext.add(namespace.toString()).add(":");
    }
    final String name = type.getTypeName();
    aContext.add(name);
  }

}
