/*
 * Stateless string restriction format for dataset names. A FormatWriter is sent to
 * visitODatasetNameFormat, TypeDatasetName is its associated type, and the policy's dataset name
 * format is the one to use.
 */
package com.daldador.base.text;

import com.daldador.base.schema.definition.TypeDatasetName;

/**
 * Dataset name format on string.
 */
public final class ODatasetNameFormat extends OStringRestrictionFormat
{

  public ODatasetNameFormat()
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
    fw.visitODatasetNameFormat(this);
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
    // Runs only after super.equals accepts; this test then rejects instances of other format
    // classes.
    return x instanceof ODatasetNameFormat;
  }


  /*
   * @see com.daldador.base.text.OFormat#getAssociatedTypeClass()
   */
  @Override
  public Class<?> getAssociatedTypeClass()
  {
    return TypeDatasetName.class;
  }


  /*
   * @see com.daldador.base.text.OFormat#getFormatFromPolicy(FormattingPolicy)
   */
  @Override
  public OFormat getFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    // No state of this instance is used.
    return formattingPolicy.getDatasetNameFormat();
  }

}
