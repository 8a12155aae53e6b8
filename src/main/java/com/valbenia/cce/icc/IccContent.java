package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;

/**
 * Compute the value of a terminal node inside an internal value or adaptation
 */

@EBXInternalAPI
public interface IccContent {

  /**
   * Returns the value of the terminal node aNode read from this content.
   */
  Object getValueForTerminalNode(boolean isInternal, TNode aNode);

}
