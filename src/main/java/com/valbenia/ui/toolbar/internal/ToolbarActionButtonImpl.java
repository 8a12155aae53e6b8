/*
 * Adapts the public ToolbarActionButton API onto a CtbBeanActionButton bean, which holds all the
 * state. Label and description go into a LabelDescription, while icon, layout and highlighting go
 * into the bean's CtbBeanButtonDisplay. The action is stored as a CtbBeanService parsed from an
 * Action. A button built from a toolbar name starts text-only with no icon. The bean-taking
 * constructor wraps an existing bean unchanged, as ToolbarImpl.getButtons does when it reads
 * buttons back. The display setters call getDisplay() directly, so they rely on the wrapped bean
 * already having a display.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.action.Action;
import com.valbenia.ui.toolbar.ToolbarActionButton;

@SuppressWarnings("deprecation")
public final class ToolbarActionButtonImpl extends AbstractToolbarFragment implements ToolbarActionButton
{
  /**
   * The toolbar tree holds this same bean through getBean, so every setter changes the rendered
   * toolbar, even after the button has been added.
   */
  private final CtbBeanActionButton actionButton;

  protected ToolbarActionButtonImpl(String toolbarName)
  {
    // With no label, no documentation is set at all; setDescription then creates one.
    this(toolbarName, null);
  }

  protected ToolbarActionButtonImpl(String toolbarName, UserMessage aLabel)
  {
    actionButton = new CtbBeanActionButton();
    CtbBridge.setToolbar(actionButton, toolbarName);

    if(aLabel != null)
      this.setDocumentation(aLabel, null);

    CtbBeanButtonDisplay display = new CtbBeanButtonDisplay();
    // The default display is text only with no icon; setLayout and setIcon overwrite these two
    // fields on the same display object.
    display.setLayout(UIButtonSpecBridge.format(UIButtonLayout.TEXT_ONLY));
    display.setIcon(null);
    actionButton.setDisplay(display);
  }

  protected ToolbarActionButtonImpl(CtbBeanActionButton anActionButton)
  {
    this.actionButton = anActionButton;
  }

  @Override
  protected final CtbBeanActionButton getBean()
  {
    return actionButton;
  }

  /**
   * Replaces the whole documentation, so a description set earlier is lost unless it is passed
   * again here.
   */
  public final void setDocumentation(UserMessage aLabel, UserMessage aDescription)
  {
    LabelDescription documentation = new LabelDescription();
    documentation.setLocalizedDocumentationsForEBXLocales(aLabel, aDescription);
    actionButton.setDocumentation(documentation);
  }

  @Override
  public final void setIcon(String iconReference)
  {
    // A null or empty reference clears the icon; any other value is stored as a CSS-type icon
    // reference.
    if(StringUtils.isEmpty(iconReference))
    {
      actionButton.getDisplay().setIcon(null);
    }
    else
    {
      CtbBeanToolbarItemButtonIcon icon = new CtbBeanToolbarItemButtonIcon();
      icon.setReference(iconReference);
      icon.setType("css");
      actionButton.getDisplay().setIcon(icon);
    }
  }

  /**
   * The relief is ignored, so calls have no effect on the bean.
   */
  @Override
  public final void setRelief(UIButtonRelief aRelief)
  {
    // Not supported
  }

  @Override
  public final void setLayout(UIButtonLayout aLayout)
  {
    actionButton.getDisplay().setLayout(UIButtonSpecBridge.format(aLayout));
  }

  @Override
  public final void setHighlighted(boolean isHighlighted)
  {
    actionButton.getDisplay().setHighlightedButton(isHighlighted);
  }

  protected final ServiceKey getService()
  {
    CtbBeanService service = actionButton.getService();
    // Returns null until setAction has stored a service.
    return service == null ? null : service.getServiceKeyValue();
  }

  @Override
  public final void setIcon(UIButtonIcon buttonIcon)
  {
    // Maps the predefined icon to its CSS class and reuses the string setter, so the same
    // empty-reference rule applies.
    this.setIcon(UIButtonSpecBridge.getCssClass(buttonIcon));
  }

  @Override
  public void setAction(Action anAction)
  {
    actionButton.setService(CtbBeanServiceUtils.parseAction(anAction));
  }

  @Override
  public final void setDescription(String aDescription)
  {
    setDescription(UserMessage.createInfo(aDescription));
  }

  @Override
  public final void setDescription(UserMessage aDescription)
  {
    // Keeps the label already on the bean and replaces only the description; when no documentation
    // exists yet, a new one is created and the label is read from it.
    LabelDescription documentation = actionButton.getDocumentation();
    if(documentation == null)
      documentation = new LabelDescription();

    documentation.setLocalizedDocumentationsForEBXLocales(documentation.getLabelAsUserMessage(), aDescription);
    actionButton.setDocumentation(documentation);
  }
}
