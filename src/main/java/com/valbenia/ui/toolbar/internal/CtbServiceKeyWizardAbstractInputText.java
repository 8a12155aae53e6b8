/*
 * Supplies a tree-mode text-input wizard that lets the user pick a service from a tree, with the
 * picked value replacing the field content. init reads the HELPER_SPECS map from the wizard
 * parameters and picks the entry keyed by the concrete subclass's class name. It then keeps that
 * spec's tree path helper as a CtbServiceKeyWizardAbtractServices. getTree delegates to that
 * helper, so init must run before getTree, or the helper field is still null.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.ui.UIInputTextWizard;

import java.util.Map;

/**
 * The wizard to select a service.
 */
public abstract class CtbServiceKeyWizardAbstractInputText extends UIInputTextWizard
{

  private TreePathHelperSpec helperSpec;

  private CtbServiceKeyWizardAbtractServices helper;

  /**
   * The constructor.
   */
  public CtbServiceKeyWizardAbstractInputText()
  {
    super();
  }

  @Override
  public final DisplayMode getDisplayMode()
  {
    return DisplayMode.TREE;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void init(WizardParametersMap aParameters)
  {
    final Map<String, TreePathHelperSpec> specs = (Map<String, TreePathHelperSpec>) aParameters.getParameterValue(WizardParameterName.HELPER_SPECS);
    // The key is the runtime class name, so each concrete subclass needs its own entry in the map.
    this.helperSpec = specs.get(this.getClass().getName());
    if (this.helperSpec == null)
    {
      throw new IllegalStateException("Tree path helper spec must be defined.");
    }
    // A ClassCastException is thrown here if the spec holds a helper of another type.
    this.helper = (CtbServiceKeyWizardAbtractServices) this.helperSpec.getTreePathHelper();
  }

  @Override
  public final InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }
  
  @Override
  public TreeElement getTree() {
    // Can be null when no service group ends up with any services.
    return this.helper.getServices();
  }
  

}
