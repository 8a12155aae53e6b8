/*
 * An icon description for a toolbar button, made of a type name and a reference string. setup runs
 * during compilation for the button that owns the icon. It warns and marks that button as having
 * an error when the type name does not match a PerspectiveIconType constant. getIconType does the
 * parsing, and getCopy duplicates both fields.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.perspective.PerspectiveIconType;

@EBXReflection
public final class CtbBeanToolbarItemButtonIcon
{
  /**
   * The type defaults to the name of the css constant, so an icon whose type was never set still
   * parses.
   */
  private String type      = PerspectiveIconType.css.name();
  private String reference;

  /**
   * A null or empty type is not checked and raises no warning. The reference is not checked
   * either.
   */
  public void setup(SchemaCompiler aCompiler, CtbBeanAbstract containerBean)
  {
    // Check icon type
    if (StringUtils.isNotEmpty(this.type))
    {
      PerspectiveIconType iconType = this.getIconType();
      if (iconType == null)
      {
        aCompiler.addSpecificCompilationWarning("Toolbar [" + containerBean.getName() + "]: button " + containerBean.getItemNameForCompilationMessage()
        + "defines an invalid icon type '" + this.type + "'.");
        containerBean.setHasError();
      }
    }
    // Check icon reference
    if (StringUtils.isNotEmpty(this.reference))
    {
      // Nothing to check
    }
  }
  /**
   * Returns null instead of throwing, both for a null type and for a name that matches no
   * PerspectiveIconType constant. setup relies on that null to detect an invalid type.
   */
  public final PerspectiveIconType getIconType()
  {
    if (this.type == null)
    {
      return null;
    }
    try
    {
      return PerspectiveIconType.valueOf(this.type);
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }
  public final String getType()
  {
    return this.type;
  }
  public final void setType(String type)
  {
    this.type = type;
  }
  public final String getReference()
  {
    return this.reference;
  }
  public final void setReference(String reference)
  {
    this.reference = reference;
  }

  public CtbBeanToolbarItemButtonIcon getCopy()
  {
    CtbBeanToolbarItemButtonIcon newIcon = new CtbBeanToolbarItemButtonIcon();
    newIcon.setReference(this.reference);
    newIcon.setType(this.type);
    return newIcon;
  }
}
