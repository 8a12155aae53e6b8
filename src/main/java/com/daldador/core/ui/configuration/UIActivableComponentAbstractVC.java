/*
 * Handles an optional sub-component that can be left inherited, set to null or given a value.
 * Pre-validation reads two request flags to choose one of three status strings and stores it under
 * the component's status path. When a value is given, it then delegates to the sub-component.
 * Rendering and status computation are left to subclasses.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIActivableComponent;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Internal.
 * @exclude
 */
@EBXInternalAPI
public abstract class UIActivableComponentAbstractVC extends UIAbstractVC
{
  protected abstract void doResponse(UIActivableComponent component, UIBuilder builder);

  @Override
  public final void doResponse(UIComponent component, UIBuilder builder)
  { doResponse((UIActivableComponent)component, builder);
  }

  public abstract void computeValueStatus(UIActivableComponent container,Path inheritedPath , Path aspectPathToStatus , UIBuilder builder) ;

  protected final void preValidate(UIActivableComponent component, UIBuilder builder, ValidationContext context)
  {
    String isInheritedValue = builder.getOptionalRequestParameterValue(component.getInheritedWebName());
    String isNullValue = builder.getOptionalRequestParameterValue(component.getNullWebName());

    // The inherited flag wins over the null flag: if both request parameters are non-empty, the
    // status is ABSENT and the null flag is ignored.
    if (!StringUtils.isEmpty(isInheritedValue))
    {
      setComponentStatus(component, builder, "ABSENT");
      return;
    }

    if (!StringUtils.isEmpty(isNullValue))
    {
      setComponentStatus(component, builder, "PRESENT_AND_NULL");
      // Setting the sub-component's aspect path to null makes the stored value explicitly null,
      // and the sub-component is not asked to validate.
      builder.getValidationContext().set(component.getSubComponent().getAspectPath(builder), null);
      return;
    }

    setComponentStatus(component, builder, "PRESENT_NOT_NULL");

    component.getSubComponent().preValidate(builder, context);

  }

  @Override
  public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context)
  { preValidate((UIActivableComponent) component, builder, context) ;
  }

  private static void setComponentStatus(UIActivableComponent component, UIBuilder builder, String status)
  {
    // Without a status path no status is recorded, though the value handling in preValidate still
    // runs.
    if (component.getAspectPathToStatus() != null)
    { builder.getValidationContext().set(component.getAspectPathToStatus(), status);
    }
  }

}
