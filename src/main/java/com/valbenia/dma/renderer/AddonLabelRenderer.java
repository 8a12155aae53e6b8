/*
 * Renders an addon record's label by wrapping the current occurrence in a read-only addon view and
 * adding the result of getLabelOrName for the context locale.
 */
package com.valbenia.dma.renderer;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpAddon;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

@EBXReflection
public final class AddonLabelRenderer implements UILabelRenderer {

  public AddonLabelRenderer() {
    super();
  }

  @Override
  public void displayLabel(final UILabelRendererContext context) {
    final DmpAddon addon = DmpFactory.newAddonForRead(context.getOccurrence());
    context.add(addon.getLabelOrName(context.getLocale()));
  }

}
