package com.daldador.core.ui.component;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIComponentCompiler;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>
 * Abstract representation of a UI component.
 *
 */
@EBXInternalAPI
public abstract class UIComponent implements CompilableObject {

  /** additional HTML attributes for the responses of the related component. */
  @Deprecated
  protected List<String> additionalHTMLAttributes = new ArrayList<>();

  /**
   *
   * Response using the configurator of the builder.
   * @param builder response builder
   */
  public void doResponse(UIBuilder builder) {
    doResponse(builder, builder.getUIConfigurator());
  }

  /**
   * Response in the related container context. By default the container is ignored.
   * @param builder response builder
   * @param container context component (e.g. tab)
   */
  public void doResponse(UIBuilder builder, ActiveComponentModel container) {
    // By default, calls chain from the container overload to the builder overload to the
    // configurator overload. So a subclass only has to implement the abstract overload.
    doResponse(builder);
  }

  /**
   * Response by using the given configurator. Mandatory to create a specialization.
   * @param builder response builder
   * @param uiConfigurator specialized configurator
   */
  public abstract void doResponse(UIBuilder builder, UIConfigurator uiConfigurator);
  
  
  /**
   *
   * @return internal representation of the list of HTML attributes which will be insert in HTML code.
   */
  @Deprecated
  public List<String> getAdditionalHTMLAttributes() {
    return this.additionalHTMLAttributes;
  }

  public ParameterName getAlias() {
    // There is no alias by default, so callers must handle null.
    return null;
  }

  /**
   *
   * @return true if the list of additional HTML attributes is neither null nor empty.
   */
  @Deprecated
  public boolean hasAdditionalHTMLAttributes() {
    // A null list is possible, because setAdditionalHTMLAttributes stores whatever it is given.
    // Both null and empty count as no attributes.
    if (this.additionalHTMLAttributes == null) {
      return false;
    }
    if (this.additionalHTMLAttributes.size() == 0) {
      return false;
    }
    return true;
  }

  public boolean isPaneComponent() {
    return false;
  }

  public boolean isPrevalidating(ParameterName pName) {
    // By default no component prevalidates, whatever parameter name is given.
    return false;
  }

  /**
   * Pre-validation using the configurator of the builder.
   * @param builder response builder
   * @param context current validation context
   */
  public void preValidate(final UIBuilder builder, final ValidationContext context) {
    // This uses the builder's own configurator. Subclasses override the three-argument form
    // instead.
    preValidate(builder, context, builder.getUIConfigurator());
  }

  /**
   * Pre-validation using the given configurator. Does nothing by default.
   * @param builder response builder
   * @param context current validation context
   * @param uiConfigurator specialized configurator
   */
  public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator) {
  }

  /**
   *
   * @param newAdditionalHTMLAttributes new internal representation of the list of HTML attributes for HTML code.
   */
  @Deprecated
  public void setAdditionalHTMLAttributes(List<String> newAdditionalHTMLAttributes) {
    this.additionalHTMLAttributes = newAdditionalHTMLAttributes;
  }

  /**
  *
  * @param compiler compiler in charge of compiling
  * @throws OCompilationError
  */
  public final void setupComponent(UIComponentCompiler compiler) throws OCompilationError {
    // This is final, so every setup goes through this entry point. Subclasses customize
    // setupInternal.
    setupInternal(compiler);
  }
   
  /**
   * Called by {@link #setupComponent(UIComponentCompiler)}; does nothing by default.
   */
  protected void setupInternal(final UIComponentCompiler compiler) throws OCompilationError {
  }

  @Override
  public final String toStringForLog() {
    // Log text is always the same as toString. toString is final, so the OToString format applies
    // to every component.
    return toString();
  }

  @Override
  public final String toString() {
    final OToString oToString = new OToString(this);
    // Subclasses add their own fields through toStringDetail before the text is finished.
    toStringDetail(oToString);
    return oToString.finish();
  }
  
  protected void toStringDetail(final OToString anOToString) {
    // nothing to append
  }
}
