/*
 * Renders the activable component as a checkbox plus a span holding the sub-component, and derives
 * the component's status from the validation context.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIActivableComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public class UIActivableComponentDefaultVC extends UIActivableComponentAbstractVC
{
  @Override
  public void computeValueStatus(UIActivableComponent container,Path inheritedPath, Path aspectPathToStatus, UIBuilder builder)
  {
    // No status path means no stored status, so the component is treated as holding a real value.
    if (aspectPathToStatus == null)
    { container.setStatus("PRESENT_NOT_NULL");
      return;
    }

    ValidationContext validationContext = builder.getValidationContext();
    // Reads back the status string stored under this path in the validation context; a value of
    // another type fails the cast.
    container.setStatus((String)validationContext.getValueWrapper(aspectPathToStatus).getContextValue());
  }

  @Override
  protected void doResponse(UIActivableComponent component, UIBuilder builder)
  {
    ValueWrapper vw = builder.getValueWrapper(component);

    Object value = vw.getContextValue();
    builder.add("<label class=\"ebx_CheckboxButton_Label\" >");
    builder.add("<input type=\"checkbox\" ");

    builder.add("class=\"ebx_checkboxCustom\" ");

    // The checkbox posts under the inherited web name with value on, which is the flag
    // pre-validation reads to mark the component ABSENT.
    builder.add("name=\"");
    builder.add(component.getInheritedWebName());
    builder.add("\" value=\"on\"");

    // The box is checked when the value is inherited (null); an erroneous value counts as set, so
    // the box stays unchecked and the sub-component stays visible for correction.
    if ((value == null) && !vw.isError())
    { builder.add(" checked");
    }

    addAttributes(component, builder);

    builder.add("onClick=\"daldaDor_ShowActivateComponent(this)\">");

    builder.add("<i class=\"ebx_checkboxDisplay\">&nbsp;</i>");
    builder.add("&nbsp;");

    builder.add("<span id=\"");
    builder.add(component.getDivWebName());
    // The span's visibility follows the same condition as the checked state, so a checked box
    // hides the sub-component.
    builder.add("\"  style=\"position: relative; visibility: ");
    if ((value == null) && !vw.isError())
    { builder.add("hidden");
    }
    else
    { builder.add("visible");
    }

    builder.add(";\"> ");

    // A missing sub-component leaves the span empty, but the span is still emitted.
    if (component.getSubComponent() != null)
    {
      component.getSubComponent().doResponse(builder);
    }
    builder.add("</span>");
    builder.add("</label>");

  }
}
