package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class XsAttributeLocal extends XsAttribute
{
  /**
   * Constructs a local attribute with the given name and URI.
   */
  public XsAttributeLocal(String aName, String anUri)
  {
    super(aName, anUri);
  }

  @Override
  public boolean isLocal()
  {
    // Written unqualified and looked up unqualified before any namespace fallback.
    return true;
  }
}
