/*
 * Renders an entity mapping record as its entity name alone: the occurrence is wrapped for reading
 * and getEntityName is added, with no use of the locale.
 */
package com.valbenia.dma.renderer;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntityMapping;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

@EBXReflection
public final class EntityMappingLabelRenderer implements UILabelRenderer {

  public EntityMappingLabelRenderer() {
    super();
  }

  @Override
  public void displayLabel(final UILabelRendererContext context) {
    final DmpEntityMapping addon =
        DmpFactory.newEntityMappingForRead(context.getOccurrence());
    context.add(addon.getEntityName());
  }

}
