/*
 * Holds a bean specification for a validation and, once set up against a schema compiler, the
 * validation object built from it, whose message subclasses can read.
 */
package com.valbenia.cce.association;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.FacetValidationSpec;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.build.EBXReflection;

@EBXReflection
public abstract class SncAssociationAbstractConstraintSpec
{
  private JavaBeanSpecification spec;
  private FacetValidationSpec validation;
  
  /**
   * Without a specification there is nothing to build and setup succeeds; otherwise it fails only
   * when the compiler cannot create the bean, and getValidationMessage stays null.
   */
  public final boolean setup(SchemaCompiler aCompiler)
  {
    if (this.spec != null)
    {
      this.validation = (FacetValidationSpec)this.spec.createBeanAndInitializeIt(aCompiler);
      if (this.validation == null) return false;
    }
    return true;
  }


  /**
   * Returns the stored specification, not the validation bean built from it in setup.
   */
  public final JavaBeanSpecification getValidation()
  {
    return spec;
  }

  public final void setValidation(JavaBeanSpecification aSpec)
  {
    this.spec = aSpec;
  }

  public final UserMessageLocalized getValidationMessage()
  {
    if (this.validation == null) return null;
    return this.validation.getValidationMessage();
  }

  public abstract String getValue();
}
