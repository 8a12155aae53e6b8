package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * Renders labels. <br>
 */
@EBXPublicAPI
public interface UILabelRenderer extends UIRenderer
{

  /**
   * Renders the label of a node. <br>
   * 
   * @param context
   *          the contextual information
   */
  void displayLabel(UILabelRendererContext context);

}
