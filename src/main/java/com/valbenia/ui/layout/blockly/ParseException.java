/*
 * Unchecked error for Blockly XML that the block parsers cannot map to a layout. It carries a
 * message and no cause.
 */
package com.valbenia.ui.layout.blockly;

import com.valbenia.build.EBXInternalAPI;

/**
 * Blockly XML that does not describe a layout or a component: a block of an unexpected type or an
 * unknown operator. It is unchecked, so the block parsers can throw it from their functions.
 */
@EBXInternalAPI
public class ParseException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * @param aMessage the message
   */
  public ParseException(final String aMessage) {
    super(aMessage);
  }
}
