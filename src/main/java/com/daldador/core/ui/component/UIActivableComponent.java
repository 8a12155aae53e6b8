/*
 * Wraps an optional value-changing sub-component in a control whose display follows a status
 * string that callers set. The constructor derives the status aspect path from the value path and
 * turns off the sub-component's own prevalidation. doResponse and preValidate both delegate to the
 * configurator's activable component, and doResponse first has it compute the value status. Web
 * names for the inherited flag, the null flag and the divs are made by appending fixed suffixes to
 * this component's input name.
 */
package com.daldador.core.ui.component;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.configuration.UIAbstractVC;
import com.daldador.core.ui.configuration.UIActivableComponentAbstractVC;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;

/**
 *
 * Wrapper for a sub-component ({@link #getSubComponent()}), whose display depends on the
 * status of the value ({@link #setStatus(String)}): absent, or present and null.
 * <p>
 * The status aspect is computed from the main path in constructor.
 *
 */
@EBXInternalAPI
public final class UIActivableComponent extends UIComponentChangingValue {
  private final UIComponentChangingValue subComponent;
  private final Path aspectPathToStatus;
  private String status;

  public static final String getNullButtonId(final String webName) {
    return webName + nullButtonSuffix;
  }

  
  public UIActivableComponent(ParameterName pName, Path pathToValue, ValidationContext context, UIComponentChangingValue subComponent) {
    super(pName, context, MdwBestMatchingWidget.newInstance(pathToValue));
    aspectPathToStatus = _PathServices.getCfPathForOwnValueStatusOrNull(pathToValue);
    
    this.subComponent = subComponent;
    // A null sub-component is accepted, and every place in this class that dereferences it checks
    // for null first.
    if (subComponent != null) {
      this.subComponent.setIsPrevalidating(false); // the wrapped sub-component does not prevalidate on its own
    }
  }

  @Override
  public void doResponse(final UIBuilder builder, final UIConfigurator uiConfigurator) {
    super.doResponse(builder, uiConfigurator);

    // Only a configurator component of type UIActivableComponentAbstractVC can render this
    // wrapper. Any other registered type ends the response with IllegalStateException, after the
    // superclass response has already run.
    final UIAbstractVC activableComponent = uiConfigurator.getActivableComponent();
    if (UIActivableComponentAbstractVC.class.isInstance(activableComponent)) {
      ((UIActivableComponentAbstractVC) activableComponent).computeValueStatus(this, this.aspectPath, aspectPathToStatus, builder);
      activableComponent.doResponse(this, builder);
    }
    else
      throw new IllegalStateException("Registered component for activable is not an instance of " + UIActivableComponentAbstractVC.class.getName());
  }

  /**
   * @return the aspectPathToStatus
   */
  public Path getAspectPathToStatus() {

    return this.aspectPathToStatus;
  }


  /**
   * @return the inheriteWebName
   */
  public String getInheritedWebName() {
    // Example: an input name of "x" gives "x_isInherited". The null and div getters below follow
    // the same pattern with their own suffix.
    return getInputName() + InheritedAlias;
  }

  /**
   * @return the NullWebName
   */
  public String getNullWebName() {
    return getInputName() + NullAlias;
  }

  /**
   * @return the DivWebName
   */
  public String getDivWebName() {
    return getInputName() + DivAlias;
  }

  /**
   * @return the DefaultDivWebName
   */
  public String getDivDefaultWebName() {
    return getInputName() + DefaultDivAlias;
  }

  public UIComponentChangingValue getSubComponent() {
    return subComponent;
  }

  @Override
  @Deprecated
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context) {
    // Recreating this wrapper through the generic factory is not supported and always throws
    // InvalidModelException.
    throw new InvalidModelException("limited for the moment");
  }

  /**
   * isHidden and isInherited test the same status expression, so they always return the same
   * result.
   */
  public boolean isHidden() {
    return this.status == "ABSENT";
  }

  public boolean isNull() {
    return this.status == "PRESENT_AND_NULL";
  }

  public boolean isInherited() {
    return this.status == "ABSENT";
  }

  /**
   * No check is made on the value. Any status other than the two tested strings, including null,
   * makes isHidden, isInherited and isNull all false.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  @Override
  public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator) {
    // Prevalidation goes to the configurator's activable component without the type check that
    // doResponse applies.
    uiConfigurator.getActivableComponent().preValidate(this, builder, context);
  }

  public static String getInheritedAlias() {
	return InheritedAlias;
  }

  public static String getDefaultDivAlias() {
	return DefaultDivAlias;
  }

  public static String getDivAlias() {
	return DivAlias;
  }

  public static String getNullAlias() {
	return NullAlias;
  }

  @Override
  public void setIsAJAXPrevalidating(boolean isAJAXPrevalidating) {
    // The flag is forwarded so the wrapped sub-component prevalidates through AJAX exactly when
    // this wrapper does.
    super.setIsAJAXPrevalidating(isAJAXPrevalidating);
    if (subComponent != null) {
      subComponent.setIsAJAXPrevalidating(isAJAXPrevalidating);
    }
  }

  public final String getNullButtonId() {
    // The id is built from the wrapped component's input name, or from this wrapper's when there is
    // no wrapped component.
    if (subComponent == null) {
      return getNullButtonId(getInputName());
    }
    // Example: a sub-component whose input name is "v" yields the id "v_nullButton".
    return getNullButtonId(subComponent.getInputName());
  }


  // /////////////////////////////
  // PRIVATE
  // /////////////////////////////

  private static final String InheritedAlias = "_isInherited";
  private static final String NullAlias = "_isNull";
  private static final String DivAlias = "_div";
  private static final String DefaultDivAlias = "_defDiv";
  private static final String nullButtonSuffix = "_nullButton";

}
