/*
 * Renders a node reference by reading the occurrence as a DmpElement and handing it to the base
 * class's addLabelForNodeRef with an empty prefix, so the name and label appear unprefixed. It
 * does not call displayMultiValueInformations, so no cardinality note is written.
 */
package com.valbenia.dma.renderer;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

@EBXReflection
public final class NodeRefLabelRenderer extends NodeRefAbstractRenderer
    implements UILabelRenderer {

  public NodeRefLabelRenderer() {
    super();
  }

  @Override
  public void displayLabel(final UILabelRendererContext aContext) {

    final Adaptation occurrence = aContext.getOccurrence();
    final DmpElement element = DmpFactory.newElementForRead(occurrence);

    this.addLabelForNodeRef(aContext, element);
  }

  @Override
  protected String getPrefix(final UILabelRendererContext aContext, final DmpElement element) {
    return "";
  }

}
