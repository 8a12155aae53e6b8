/*
 * Writes the home page as HTML: a heading with the dataspace label, then one list item per service
 * that the service manager finds for an invocation context built on that dataspace and the
 * session; built-in services may become links, others stay plain text.
 */
package com.valbenia.manager;

import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.ServiceInvocationContextFactory;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.builtin.UsdAbstractBuiltInService;
import com.valbenia.ui.toolbar.internal.CtbAction;

/**
 * Content of the manager's home page (tag <code>[[javaClass:com.valbenia.manager.HomePane]]</code>):
 * the dataspace of the session's selection, the reference dataspace if none is selected, and the
 * services enabled on it for the user of the session, with the action that a built-in service
 * offers on a dataspace.
 */
@EBXInternalAPI
public final class HomePane extends UIComponent
{
  public HomePane(final TagParser aParser)
  {
    super();
  }

  @Override
  public void doResponse(final UIBuilder aBuilder, final UIConfigurator aConfigurator)
  {
    DspDataspace dataspace = aBuilder.getManagerContext().getCurrentHome();
    // Falls back to the repository's reference branch when the manager context has no current
    // home.
    if (dataspace == null)
    {
      dataspace = aBuilder.getRepository().getReferenceBranch();
    }
    // Only fixed markup goes through add; the label, like the service labels below, goes through
    // addSafeInnerHTML.
    aBuilder.add("<h1>").addSafeInnerHTML(dataspace.getLabelOrName(aBuilder.getLocale())).add("</h1>").add_cr();
    aBuilder.add("<ul>").add_cr();
    final ServiceInvocationContextImpl<?> context = ServiceInvocationContextFactory.createContextForDataspace(dataspace, aBuilder.getSession(), null);
    for (final UsdService service : aBuilder.getServiceManager().getAllServicesForUIContext(context))
    {
      final String label = service.getLabelOrName(aBuilder);
      CtbAction action = null;
      // Only built-in services are asked for an action, and getLink may give none; in both cases
      // the label is written without a link.
      if (service instanceof UsdAbstractBuiltInService)
      {
        action = ((UsdAbstractBuiltInService) service).getLink(label, dataspace, aBuilder);
      }
      aBuilder.add("<li>");
      if (action == null)
      {
        aBuilder.addSafeInnerHTML(label);
      }
      else
      {
        aBuilder.add("<a");
        // A link action becomes the href; any other action is set as onclick, with a placeholder
        // href of "#".
        if (action.isLinkAction())
        {
          aBuilder.addSafeAttribute("href", action.getAction());
        }
        else
        {
          aBuilder.add(" href=\"#\"").addSafeAttribute("onclick", action.getAction());
        }
        aBuilder.add(">").addSafeInnerHTML(label).add("</a>");
      }
      aBuilder.add("</li>").add_cr();
    }
    aBuilder.add("</ul>").add_cr();
  }
}
