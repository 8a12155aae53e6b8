/*
 * Gives tree-style enumeration components a fixed code that stands for a null choice, so a null
 * selection can be told apart from an empty string. Asking for that code also turns on
 * null-versus-empty handling, which subclasses report through isHandlingNullVersusEmptyString.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.ui.UIComponentCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.internal.MdwWidget;

/**
 Base class for tree-like enumeration components, using a dedicated code for null.
 */
@EBXInternalAPI
public abstract class UITreeEnumerationBased extends UIComponentChangingValue
 {
  /**
   * A fixed sentinel that is compared as a value, so it must not collide with any real option
   * code.
   */
  public static final String CODE_FOR_NULL = "ebx:null-hucn6i89adzvxu5f7fi3";

  /**
   * Starts true, and the only assignment in this class also sets it to true.
   */
  private boolean isHandlingNullVersusEmptyString = true;

  public UITreeEnumerationBased(final ParameterName pName,
      final Context aContext, final MdwWidget aWidget)
    {
    super(pName, aContext, aWidget);
    }

  public UITreeEnumerationBased(final Context aContext, final MdwWidget aWidget)
    {
    super(aContext, aWidget);
    }

  @Override
  protected boolean isHandlingNullVersusEmptyString()
    {
    // Reports the flag that getCodeForNull sets.
    return this.isHandlingNullVersusEmptyString;
    }

  @Override
  public final String getCodeForNull()
    {
    // ASKING FOR THE CODE FOR NULL TURNS ON NULL-VS-EMPTY STRING HANDLING
    this.isHandlingNullVersusEmptyString = true;
    // The same constant is returned for every instance.
    return CODE_FOR_NULL;
    }

  @Override
  protected void setupInternal(final UIComponentCompiler compiler) throws OCompilationError
    {
    // Adds no step of its own beyond the inherited setup.
    super.setupInternal(compiler);
    }
  }
