package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * UIButtonRelief formats and parses these constant names, so renaming a constant breaks parsing of
 * stored values.
 */
@EBXInternalAPI
public enum UIButtonReliefType
{
  /**
   * The default HTML button's look.
   */
  EMBOSSED,
  
  /**
   * Same as flat but without border.
   */
  FLAT_NO_BORDER,
  
  /**
   * A flat button.
   */
  FLAT;

}
