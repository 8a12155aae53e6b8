package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class XsAttributeGlobal extends XsAttribute
{
  /**
   * Constructs a global attribute with the given name and the namespace given through
   * <code>anUri</code>.
   */
  public XsAttributeGlobal(String aName, String anUri)
  {
    super(aName, anUri);
  }

  @Override
  public boolean isLocal()
  {
    // Written with its namespace, and read unqualified only when it shares the element's
    // namespace.
    return false;
  }
}
