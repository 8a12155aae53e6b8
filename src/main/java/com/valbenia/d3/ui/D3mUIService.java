/*
 * Base class for the D3 UI services. The final handleResponse wraps whatever a subclass writes in
 * handleResponseBody inside a form with a close button and a text container div, so subclasses
 * write only the body. addLine writes one paragraph per message, styled by its severity.
 * getSlavesChosen turns the invocation context, either a table selection or a record page, into
 * the slaves to act on.
 */
package com.valbenia.d3.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.d3.master.MdpSlave;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIFormSpec;
import com.valbenia.ui.UIServiceComponentWriter;
import com.valbenia.ui.service.UIService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

abstract class D3mUIService extends UIService
{
  protected D3mUIService(HttpServletRequest aRequest)
  {
    super(aRequest);
  }
  
  @Override
  protected final void handleResponse() throws IOException
  {
    
    UIFormSpec formSpec = new UIFormSpec();
    // The close button links to the URL that ends the service and is set as the form's default
    // button.
    UIButtonSpec closeButton = new UIButtonSpecLink(CommonMessages.get_Services_Common_Messages_Close(), getContext().getURLForEndingService());
    closeButton.setDefaultButton(true);
    formSpec.addActionBackInBottomBar(closeButton, false);
    
    this.writer.startForm(formSpec);
    this.writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
    // The body sits between the opening and closing tags; a subclass that returns early still gets
    // them closed, but an exception from the body skips the closing div and endForm.
    handleResponseBody();
    this.writer.add("</div>");
    this.writer.endForm();
  }
  
  protected abstract void handleResponseBody();
  
  protected final void addLine(UserMessage message, Severity severity)
  {
    UIServiceComponentWriter writer = getContext().getUIComponentWriter();
    writer.add("<p class=\"");
    // Severities are tested in the order info, warning, error; any other severity gets the error
    // icon with the fatal-error class.
    if (severity.isInfo())
    {
      writer.add("ebx_IconInfo").add(" ").add("ebx_Info");
    }
    else if (severity.isWarning())
    {
      writer.add("ebx_IconWarning").add(" ").add("ebx_Warning");
    }
    else if (severity.isError())
    {
      writer.add("ebx_IconError").add(" ").add("ebx_Error");
    }
    else
    {
      writer.add("ebx_IconError").add(" ").add("ebx_FatalError");
    }
    writer.add("\">");
    writer.add(message);
    writer.add("</p>");
  }
  
  protected final List<MdpSlave> getSlavesChosen()
  {
    List<MdpSlave> mdpSlaves = new ArrayList<MdpSlave>();
    // A table selection gives one slave per selected record, in selection order. A record page
    // gives exactly one slave. Any other context gives an empty list, which the master unregister
    // service treats as nothing to do.
    if (getContext().isCalledOnTableSelection())
    {
      List<Adaptation> selectedRecords = getContext().getSelectedOccurrences();
      for (Adaptation record : selectedRecords)
      {
        mdpSlaves.add(MdpSlave.getSlave(record));
      }
    }
    else if (getContext().isCalledOnOccurrencePage())
    {
      Adaptation selectedSlave = getContext().getCurrentAdaptation();
      mdpSlaves.add(MdpSlave.getSlave(selectedSlave));
    }
    return mdpSlaves;
  }
}
