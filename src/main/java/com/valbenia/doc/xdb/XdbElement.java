/*
 * Base for non-section document objects: isSection always returns false.
 */
package com.valbenia.doc.xdb;

public abstract class XdbElement extends XdbObject
{

  @Override
  public boolean isSection()
  {
    return false;
  }

}
