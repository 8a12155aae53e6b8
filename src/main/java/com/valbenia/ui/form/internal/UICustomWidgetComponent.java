/*
 * Renders and validates a field whose display and validation are handed to a custom widget.
 * doResponse writes a wrapper div, lets the widget write its content through a simple or list
 * writer chosen by the widget's type, then appends the current validation message. Validation
 * first prevalidates every component registered through addPrevalidatingComponent, then calls the
 * widget's validate with this component's path pushed on the builder. The list of prevalidating
 * components is the state shared between registration and validation.
 */
package com.valbenia.ui.form.internal;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.PageEmission;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSession_FSM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UICustomWidget;
import com.valbenia.ui.form.widget.UIListCustomWidget;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
Component for custom widgets.
 */
@EBXInternalAPI
public final class UICustomWidgetComponent extends UIComponentChangingValue 
{	
  /**
   * Grows with each addPrevalidatingComponent call and is never cleared here; a component added
   * twice is prevalidated twice.
   */
  private final List<UIComponentChangingValue> prevalidatingComponents = new ArrayList<UIComponentChangingValue>();
  private final UICustomWidget customWidget;
  /**
   * Defaults to FORM_ROW; only the four-argument constructor changes it.
   */
  private CustomWidgetDisplayMode mode = CustomWidgetDisplayMode.FORM_ROW;
  
  public UICustomWidgetComponent(Context aContext, UICustomWidget aWidget,MdwWidget customWidgetComponentWidget)
  {
    super(aContext,customWidgetComponentWidget);
    customWidget = aWidget;
  }
  
  public UICustomWidgetComponent(Context aContext,CustomWidgetDisplayMode aMode, UICustomWidget aWidget,MdwWidget customWidgetComponentWidget)
  {
    super(aContext,customWidgetComponentWidget);
    customWidget = aWidget;
    this.mode = aMode;
  }

  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName,Path path,ValidationContext context)
  {
    throw new ShouldNotBeCalledException("This method is only used by UIAbstractVC and UIBeanEditorComponent is not a UIAbstractVC");
  }

  @Override
  public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator) 
  {
    super.doResponse(builder, uiConfigurator);
    AbstractManagerContext managerContext = (AbstractManagerContext) builder.getSessionContext();
    String id = builder.getNewUniqueId();
    builder.add("<div");
    builder.add(" id=\"").add(id).add("\"");
    builder.add(" class=\"").add("ebx_FieldDecorator").add("\"");
    builder.add(">");
    WidgetDisplayContextImpl widgetDisplayContext=new WidgetDisplayContextImpl(this,managerContext,builder);
    
    // Precondition: the widget is either a UISimpleCustomWidget or a UIListCustomWidget, since
    // every other case is cast to the list type and the cast throws ClassCastException otherwise.
    if(UISimpleCustomWidget.class.isInstance(this.customWidget)){
      ((UISimpleCustomWidget)customWidget).write(managerContext.getWidgetWriter(this,builder),widgetDisplayContext);
    }
    else{
      ((UIListCustomWidget)customWidget).write(managerContext.getWidgetWriterForList(this,builder), widgetDisplayContext);
    }
   
    // Written after the widget content, so the message sits inside the same wrapper div.
    addValidationMessages(widgetDisplayContext,builder);
    builder.add("</div>");
  }
  
  private void addValidationMessages(WidgetDisplayContextImpl widgetDisplayContext,UIBuilder builder)
  {
    // The widget decides whether its validation message is shown at all.
    if(!this.customWidget.isDisplayingCustomWidgetValidationMessage(widgetDisplayContext)){
      return;
    }
    ValueWrapper vw=builder.getValueWrapper(this);
    
    UserMessage message=vw.computeValidationMessage();
    if(message==null) {
      return;
    }
    String mess=builder.getMessageLocalized(message);
    // A message whose localized text is empty produces no markup.
    if(StringUtils.isEmpty(mess)){
      return;
    }
    Severity severity=message.getSeverity();
    builder.add("<div");
    builder.add(" class=\"").add("ebx_MessageContainer").add("\"");
    builder.add(">");
    {
      builder.add("<div");
      builder.add(" class=\"");
      // Severity picks both CSS classes: error gives ebx_IconError and ebx_Error, warning gives
      // the warning pair, and any other severity falls back to the info pair.
      if(severity.isError()) {
        builder.add("ebx_IconError");
      } else if(severity.isWarning()) {
        builder.add("ebx_IconWarning");
      } else {
        builder.add("ebx_IconInfo");
      }
      builder.add("\"");
      builder.add(">");
      builder.add("<div");
      builder.add(" class=\"");
      if(severity.isError()) {
        builder.add("ebx_Error");
      } else if(severity.isWarning()) {
        builder.add("ebx_Warning");
      } else {
        builder.add("ebx_Info");
      }
      builder.add("\"");
      builder.add(">");
      {
        builder.addSafeInnerHTML(message);
      }
      builder.add("</div>");
      builder.add("</div>");
    }
    builder.add("</div>");
  }
  
  /**
  Add a component that will be automatically validated and whose value will be stored.
  Name is a bit misleading.
   */
  public final void addPrevalidatingComponent(UIComponentChangingValue aComponent,UIBuilder builder)
  {
    SessionImpl session=builder.getSession();
    UserSession userSession=session.getUserSession();
    UserSession_FSM fsm=userSession.getFSM();
    // Registers the component on the page for the builder's new page index, but only when it does
    // Ajax prevalidation; it is always kept in the local list.
    PageEmission pageFromHistory=fsm.getPageFromHistory(builder.getNewPageIndex());    
    this.prevalidatingComponents.add(aComponent);
    if(aComponent.isAjaxPrevalidating()) {
      pageFromHistory.registerPrevalidatingComponentForAPV(aComponent);
    }
  }
  
  @Override
  public void preValidate(UIBuilder builder, ValidationContext context)
  {
	  // A disabled editor skips prevalidation entirely, including the inherited steps.
	  if(this.customWidget.isEditorDisabled()) {
		  // no validation when the editor is disabled
		  return;
	  }
    super.preValidate(builder, context);
  }

  @Override
  public void preValidate(final UIBuilder builder, ValidationContext context,UIConfigurator aConfigurator)
  {
    // Added components run before the widget and outside the pushed path.
    preValidateAddedComponents(builder);
    // The path is popped in finally, so the builder's path stack stays balanced even when validate
    // throws.
    builder.pushCurrentPath(this.getBasicAspectPath());
    if(UISimpleCustomWidget.class.isInstance(this.customWidget)){
      final WidgetValidationContextImpl aWidgetValidationContext = new WidgetValidationContextImpl(this,builder);
	    try {
        ((UISimpleCustomWidget)this.customWidget).validate(aWidgetValidationContext);
	    } finally {
	      builder.popCurrentPath();
	    }
    }
    else{
      final WidgetListValidationContextImpl aWidgetListValidationContext = new WidgetListValidationContextImpl(this,builder);
      try {
        ((UIListCustomWidget)this.customWidget).validate(aWidgetListValidationContext);
      } finally {
        builder.popCurrentPath();
      }
    } 
  }
  
  /**
   * Returns the field itself, so changes made by callers alter what gets prevalidated.
   */
  public final List<UIComponentChangingValue> getPrevalidatingComponents() {
    return this.prevalidatingComponents;
  }
  
  
  public final void preValidateAddedComponents(UIBuilder builder) {
    List<UIComponentChangingValue> c=this.getPrevalidatingComponents();
    if(c.isEmpty()) {
      return;
    } 
    // Each added component is prevalidated with this component's validation context, not the one
    // passed to preValidate.
    final ValidationContext localContext=builder.getValueWrapper(this).getValidationContext();
    final Iterator<UIComponentChangingValue> ite=c.iterator();
    while(ite.hasNext()) 
    {
      final UIComponentChangingValue c2=ite.next();
      c2.preValidate(builder,localContext);
    }
  }

  public final UICustomWidget getCustomWidget() {
    return this.customWidget;
  }
  
  protected final CustomWidgetDisplayMode getDisplayMode() {
    return this.mode;
  }

}
