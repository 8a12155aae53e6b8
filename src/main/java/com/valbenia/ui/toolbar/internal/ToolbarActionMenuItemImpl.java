/*
 * Adapts the public ToolbarActionMenuItem API onto a CtbBeanActionMenuItem bean: a menu entry with
 * documentation and an action, and no display settings. The toolbar constructor always attaches a
 * LabelDescription, empty when the label is null, so setDescription normally finds one to update.
 * Services are parsed from an Action and read back as a ServiceKey, the same way as for action
 * buttons.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.action.Action;
import com.valbenia.ui.toolbar.ToolbarActionMenuItem;

@SuppressWarnings("deprecation")
public final class ToolbarActionMenuItemImpl extends AbstractToolbarFragment implements ToolbarActionMenuItem
{
  private final CtbBeanActionMenuItem actionMenuItem;

  protected ToolbarActionMenuItemImpl(CtbBeanToolbar toolbar, UserMessage aLabel)
  {
    actionMenuItem = new CtbBeanActionMenuItem();
    // Only the toolbar's name is recorded on the item bean, not the toolbar bean itself.
    CtbBridge.setToolbar(actionMenuItem, toolbar.getName());

    LabelDescription documentation = new LabelDescription();
    if(aLabel != null)
      documentation.setLocalizedDocumentationsForEBXLocales(aLabel, null);
    actionMenuItem.setDocumentation(documentation);
  }

  protected ToolbarActionMenuItemImpl(CtbBeanActionMenuItem anActionMenuItem)
  {
    this.actionMenuItem = anActionMenuItem;
  }

  @Override
  public final void setDescription(String aDescription)
  {
    this.setDescription(UserMessage.createInfo(aDescription));
  }

  @Override
  public final void setDescription(UserMessage aDescription)
  {
    LabelDescription documentation = actionMenuItem.getDocumentation();
    if(documentation == null)
      documentation = new LabelDescription();

    // Keeps the existing label and replaces only the description.
    documentation.setLocalizedDocumentationsForEBXLocales(documentation.getLabelAsUserMessage(), aDescription);
    actionMenuItem.setDocumentation(documentation);
  }

  protected final ServiceKey getService()
  {
    CtbBeanService service = actionMenuItem.getService();
    // Null means no action has been set.
    return service == null ? null : service.getServiceKeyValue();
  }

  @Override
  protected final CtbBeanActionMenuItem getBean()
  {
    return actionMenuItem;
  }

  @Override
  public void setAction(Action anAction)
  {
    actionMenuItem.setService(CtbBeanServiceUtils.parseAction(anAction));
  }
}
