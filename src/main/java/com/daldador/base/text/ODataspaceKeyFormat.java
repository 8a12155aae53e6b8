/*
 * Stateless string restriction format for dataspace keys. A FormatWriter is sent to
 * visitODataspaceKeyFormat, TypeDataspaceKey is its associated type, and the policy's dataspace
 * key format is the one to use.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeDataspaceKey;

/**
 * Dataspace key format on string.
 */
public final class ODataspaceKeyFormat extends OStringRestrictionFormat
{

  public ODataspaceKeyFormat()
  {
  }


  /**
   * Implements the Visitor pattern.
   *
   * @see FormatWriter
   */
  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitODataspaceKeyFormat(this);
  }


  /*
   * @see com.daldador.base.text.OFormat#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!super.equals(x))
    {
      return false;
    }
    // Reached only when super.equals agrees; it keeps other format subclasses from comparing
    // equal.
    return x instanceof ODataspaceKeyFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeDataspaceKey.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // Picks the dataspace key format held by the policy.
    return formattingPolicy.getDataspaceKeyFormat();
  }

}
