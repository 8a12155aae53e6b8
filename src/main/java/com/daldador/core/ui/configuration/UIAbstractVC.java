package com.daldador.core.ui.configuration;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 * A base class for all ViewControllers.
 */
@EBXInternalAPI
public abstract class UIAbstractVC
{

  /**
   * Deprecated.
   */
  @Deprecated
  protected final String getAdditionalHTMLAttributes(UIComponent component, UIBuilder builder)
  {
    // Each attribute gets a leading space, so ["a=1","b=2"] gives " a=1 b=2", and an empty list
    // gives "".
    StringBuilder buffer = new StringBuilder();
    for (String htmlAttribute : component.getAdditionalHTMLAttributes())
    {
      buffer.append(" "+htmlAttribute);
    }
    return buffer.toString();
  }

  /**
   * Deprecated.
   */
  @Deprecated
  protected final void addAttributes(UIComponent component, UIBuilder builder)
  { builder.add(getAdditionalHTMLAttributes(component,builder));
  }


  /**
   * For an alias that is both local and value-of, the real parameter name is read from the
   * validation context and resolved through the state machine shortcuts into a fresh component.
   * Any other component, including one without an alias, is returned unchanged.
   */
  protected final UIComponentOnOneAspect checkComponentIsLocal(UIComponentOnOneAspect componentOnOneAspect, UIBuilder builder)
  {
    ParameterName alias = componentOnOneAspect.getAlias();
    if ((alias!=null)&&(alias.isLocal())&&(alias.isValueOf()))
    {
      String pNameString =  builder.getValidationContext().getLocalParam(alias);
      ParameterName pName = ParameterName.forName(pNameString);
      Path path = builder.getFiniteStateMachine().getShortcuts().getPathForAlias(pName);
      // An unknown name records a global bad-value error and returns null. Callers must then skip
      // rendering.
      if (path==null)
      {
        builder.getValidationContext().addGlobalError(UserMessages.get_Failure_024_Request_ParameterBadValue(null, alias.getName(), pNameString));
        return null;
      }
      // The replacement component does not inherit the HTML attributes, so they are copied across
      // to keep the rendered markup the same.
      UIComponentOnOneAspect temporaryComponentOnOneAspect = componentOnOneAspect.instantiateNew(pName, path, builder.getValidationContext());
      /** Passer tous les champs d'autres paramètres */
      temporaryComponentOnOneAspect.setAdditionalHTMLAttributes(componentOnOneAspect.getAdditionalHTMLAttributes());
      return temporaryComponentOnOneAspect;
    }
    return componentOnOneAspect;
  }


  /**
   * Formatting goes through the builder's display policy, using the builder's validation context.
   */
  protected static final String displayInstance(Object aValue, Path aPath, SchemaNode aNode, UIBuilder aBuilder )
  { return aBuilder.getDisplayPolicy().displayInstance(aValue, aPath, aNode, aBuilder.getValidationContext());
  }

  /**
   * Generate the response for ViewController.
   * @param component           The component.
   * @param builder             The JSP builder for this ViewController.
   */
  public abstract void doResponse(UIComponent component, UIBuilder builder);

  /**
   * @param component           The component.
   * @param builder             The JSP builder for this ViewController.
   * @param richComponentAppender The object used to create additional content for rich components.
  **/
  public void doResponse(UIComponent component, UIBuilder builder,UIRichComponentAppender richComponentAppender)
  { doResponse(component, builder);
  }

  /**
   * For ViewControllers used to display a module, this method is called before each call to the module
   * and the resulting suffix is appended to the component alias of this ViewController.
   * An empty string can be returned to avoid any modification of the component alias of this ViewController.
   * @param component           The component.
   * @param builder             The JSP builder for this ViewController.
   */
  public String getAliasSuffix(UIComponentChangingValue component, UIBuilder builder)
  {
    // An empty suffix leaves the component alias unchanged.
    return "";
  }

  /**
   * Retrieve the request attribute values corresponding to the start node of the ViewController
   * and validate them.
   * @param component           The component.
   * @param builder             The JSP builder for this ViewController.
   * @param context             The validation context.
   */
  public abstract void preValidate(UIComponent component, UIBuilder builder, ValidationContext context) ;

  /**
   * Retrieve the request attribute values corresponding to the start node of the ViewController
   * and validate them.
   * <p>This method is called only for components of type {@link com.daldador.core.ui.component.UIComponentChangingValue UIComponentChangingValue}
   * @param component           The component.
   * @param builder             The JSP builder for this ViewController.
   * @param context             The validation context.
   */
  public final void preValidateComponent(UIComponentChangingValue component, UIBuilder builder, ValidationContext context)
  {
    // The value is read as optional, so builder.preValidate is still called when the request does
    // not carry this web name.
    String name = component.getWebName();
    String incomingValue = builder.getOptionalRequestParameterValue(name);
    builder.preValidate(component, incomingValue, context);
  }

  @Override
  public final String toString()
  { return new OToString(this).finish();
  }

}
