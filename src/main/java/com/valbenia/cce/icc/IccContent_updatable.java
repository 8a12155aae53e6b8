package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.TNode;

/**
 * Values passed to this content must already be internal ICC values.
 */
interface IccContent_updatable extends IccContent {

  /**
   * Sets the internal ICC value of the specified node.
   */
  void setInternalIccValue(Object aInternalIccValue, TNode aNode);

}
