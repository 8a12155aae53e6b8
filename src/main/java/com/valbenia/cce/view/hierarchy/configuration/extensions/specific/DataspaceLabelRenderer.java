/*
 * Renders a dataspace member's label as the label or name of the dataspace its record points to,
 * in the locale of the hierarchy configuration.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions.specific;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.hierarchy.LevelLabelRenderer;
import com.valbenia.hierarchy.MemberExtensionContext;

/**
 * The label renderer for DataSpaces.
 */
public final class DataspaceLabelRenderer implements LevelLabelRenderer
{
  @Override
  public String render(MemberExtensionContext aContext)
  {
    final AdaptationHome dataspace = DataspaceHelper.getDataspaceFromRecord(aContext.getMember().getRecord());
    // Both a null record and a key with no matching home end here, and the literal text "null" is
    // shown.
    if(dataspace == null)
      return "null"; //$NON-NLS-1$
    
    return dataspace.getLabelOrName(aContext.getHierarchy().getConfiguration().getLocale());
  }  
}
