/*
 * Renders a process instance's token error message in table cells, and leaves the default widget
 * in place for display and edit. addForDisplayInTable passes the value context, the response
 * locale and the stored key string to the shared static formatter of the error-message
 * enumeration. It writes output only when that message is not empty.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

@EBXReflection
public final class DwfProcessInstanceTokenErrorMessageBeanEditor extends UIBeanEditor {

  @Override
  public void addForDisplay(final UIResponseContext aResponse) {
    // Outside tables, the standard widget for the node itself is used.
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public void addForEdit(final UIResponseContext aResponse) {
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public void addForDisplayInTable(final UIResponseContext aResponse) {
    ValueContext valueContext = aResponse.getValueContext();
    Locale locale = aResponse.getLocale();
    // The cell value is the process-instance key string that the formatter parses.
    String value = (String) aResponse.getValue();
    String errorMessageFormatted;
    {
      errorMessageFormatted = DwfProcessInstanceTokenErrorMessageConstraintEnumeration
          .getErrorMessage(valueContext, locale, value);
    }
    // No error text means the cell stays blank, with no empty error box.
    if (StringUtils.isEmpty(errorMessageFormatted))
      return;
    // The message is wrapped in a div with the ebx_Error CSS class so it is styled as an error.
    aResponse.add("<div class=\"").add("ebx_Error").add("\">");
    aResponse.addSafeInnerHTML(errorMessageFormatted);
    aResponse.add("</div>");
  }
}
