package com.valbenia.ui;

import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.configuration.UIButtonRichComponentAbstractVC;
import com.valbenia.build.EBXPublicAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Representation for a button in a UI form.
 * <p>
 * A button is defined by a <b>label</b> (user message), and can have a tooltip, an icon, a
 * layout, a relief, a confirmation message and custom HTML attributes.
 * <p>
 * By default, a button <b>label is text-escaped</b> when inserted in the button's HTML
 * definition.
 * 
 *
 */
@EBXPublicAPI
public abstract class UIButtonSpec
{
  private UserMessage label;
  private boolean isLabelEscapingDisabled = false;
  private String id;
  private String cssClass;
  private UserMessage tooltip;

  private String textInIcon;
  private UIButtonLayout buttonLayout;
  private boolean disabled;

  private boolean ariaDisabled;
  private UserMessage ariaLabel;
  private String ariaControls;
  private UIAttributeAriaHasPopupType ariaHasPopup;

  private boolean excludedFromTabFocus;

  private UserMessage confirmationMessage;

  private boolean isDefaultButton;

  private String iconURL;
  private UIButtonIcon buttonIcon;
  private UIButtonRelief relief;
  /**
   * Created lazily by addAttribute; it stays null for buttons without custom attributes.
   */
  private Map<String, String> attributes;
  
  /**
   * cssClass starts as the empty string, not null, because getCssClass calls length on it. Fields
   * not set here, such as ariaDisabled, textInIcon and isLabelEscapingDisabled, start at the Java
   * defaults false and null.
   */
  protected UIButtonSpec()
  {
    // Default configuration of a button
    label = null;
    id = null;
    cssClass = "";
    buttonLayout = UIButtonLayout.TEXT_ONLY;
    disabled = false;
    isDefaultButton = false;
    excludedFromTabFocus = false;
    iconURL = null;
    buttonIcon = null;
    tooltip = null;
    confirmationMessage = null;
    relief = null;
    
    ariaControls = null;
    ariaHasPopup = null;
    ariaLabel = null;

  }

  /**
   * Handle the UI rendering of the button.
   * <p>
   * Called when the button representation is required by a VC instance.
   * 
   * @param parentVC
   *          [in] The instance of the VC which requested the UI representation of this button.
   * @param uiBuilder
   *          [in] Builder used to create the UI representation.
   * @param appender
   *          [in] Appender used to represent this button.
   * 
   */
  protected abstract void doResponseForVC(UIButtonRichComponentAbstractVC parentVC,
    UIBuilder uiBuilder, UIRichComponentAppender appender);


  /**
   * Gets the button icon.
   * @return the specified icon, <code>null</code> if none.
   * 
   */
  public final UIButtonIcon getButtonIcon()
  {
    return this.buttonIcon;
  }
  
  /**
   * Gets the button layout.
   * @return the button layout, defaulting to {@link UIButtonLayout#TEXT_ONLY TEXT_ONLY}.
   * 
   */
  public final UIButtonLayout getButtonLayout()
  {
    return buttonLayout;
  }
  
  /**
   * Gets the button confirmation message.
   * @return the specified message, <code>null</code> if none.
   * 
   */
  public final UserMessage getConfirmationMessage()
  {
    return this.confirmationMessage;
  }

  /**
   * Get the button CSS class.
   * @return The button CSS class, followed by the icon CSS class unless the icon is a FontAwesome one.
   * 
   */
  protected final String getCssClass()
  {
    String ret = cssClass;
    // A FontAwesome icon's class is left out here because getTextInIcon renders it on an inner i
    // element instead.
    if (buttonIcon != null && !(buttonIcon instanceof UIButtonFontAwesomeIcon))
    {
      // The space is added only between two non-empty parts. With an empty cssClass and SEARCH the
      // result is "ebx_SearchButton". With cssClass "main" the result is "main ebx_SearchButton".
      if (ret.length() > 0)
      {
        ret += " ";
      }
      ret += buttonIcon.getCSSClass();
    }
    return ret;
  }
  
  /**
   * Gets the button icon Url.
   * @return the specified Url, <code>null</code> if none.
   * 
   */
  public final String getIconURL()
  {
    return iconURL;
  }

  /**
   * Gets the button identifier.
   * @return the button identifier, defaulting to <code>null</code>.
   * 
   */
  public final String getId()
  {
    return this.id;
  }

  /**
   * Gets the button label.
   * @return the specified label, <code>null</code> if none.
   * 
   */
  public final UserMessage getLabel()
  {
    return this.label;
  }

  /**
   * Gets the button relief.
   * @return the button relief, defaulting to <code>null</code>.
   *
   */
  public final UIButtonRelief getRelief()
  {
    return relief;
  }

  /**
   * Gets the HTML in icon code if defined, and a space instead of the empty text in icon.
   * @return the text displayed in the iconed button, defaulting to "&amp;nbsp;".
   */
  final String getTextInIcon()
  {
    // For a FontAwesome icon the markup comes from the icon class alone, and any textInIcon set is
    // ignored. For example, an icon built with "fa-save" yields <i class="fa fa-save"></i>.
    if (getButtonIcon() instanceof UIButtonFontAwesomeIcon)
    {
      return "<i class=\"" + getButtonIcon().getCSSClass() + "\"></i>";
    }
    // Only null is replaced. An empty string set through setTextInIcon is returned unchanged.
    return (textInIcon == null) ? "&nbsp;" : this.textInIcon; // Text in icon should not be
                                                              // empty.
  }
  
  /**
   * Gets the button tooltip.
   * @return the specified tooltip, <code>null</code> if none.
   * 
   */
  public final UserMessage getTooltip()
  {
    return this.tooltip;
  }
  
  /**
   * @return true if a confirmation message is defined for this button.
   */
  public final boolean hasConfirmationMessage()
  {
    return this.confirmationMessage != null;
  }


  /**
   * @return true if the button is a default button.
   */
  public final boolean isDefaultButton()
  {
    return isDefaultButton;
  }
  
  /**
   * @return true if the button is disabled.
   */
  public final boolean isDisabled()
  {
    return this.disabled;
  }

  /**
   * @return true if the button is excluded from tab focus feature.
   */
  public final boolean isExcludedFromTabFocus()
  {
    return this.excludedFromTabFocus;
  }

  /**
   * Sets the button icon. Only <code>UIButtonIcon</code> or icon url can be set, not both.
   * @param buttonIcon
   *          [in] the button icon to be set.
   * 
   */
  public final void setButtonIcon(UIButtonIcon buttonIcon)
  {
    // Clearing the URL keeps the two icon sources exclusive, so whichever setter runs last wins.
    this.iconURL = null;
    this.buttonIcon = buttonIcon;
  }
  
  /**
   * Sets the the button layout. If not specified, defaults to {@link UIButtonLayout#TEXT_ONLY TEXT_ONLY}.
   * @param buttonLayout
   *          [in] the layout to be set.
   * 
   */
  public final void setButtonLayout(UIButtonLayout buttonLayout)
  {
    // The value is stored as given; passing null replaces the TEXT_ONLY default with null.
    this.buttonLayout = buttonLayout;
  }

  /**
   * Sets the button icon Url. Only <code>UIButtonIcon</code> or icon url can be set, not both.
   * @param iconURL
   *          [in] the icon URL to be set.
   */
  public final void setIconURL(String iconURL)
  {
    // This is the same exclusivity as setButtonIcon, in the other direction.
    this.buttonIcon = null;
    this.iconURL = iconURL;
  }
  
  /**
   * Sets the button confirmation message. If not specified, defaults to no message.
   * 
   * @param confirmationMessage
   *          [in] the message to be set.
   * 
   */
  public final void setConfirmationMessage(UserMessage confirmationMessage)
  {
    this.confirmationMessage = confirmationMessage;
  }

  /**
   * Customises the button CSS class. If not specified, defaults to an empty CSS class "".
   * <p>
   * If a button <code>UIButtonIcon</code> is set using
   * {@link UIButtonSpec#setButtonIcon(UIButtonIcon)}, the icon CSS class is added to the
   * given CSS class to display the button icon.
   *
   * @param cssClass
   *          [in] The CSS class to be set, must not be null.
   * @throws IllegalArgumentException if <code>cssClass</code> is null.
   */
  public final void setCssClass(String cssClass)
  {
    // Null is rejected here because getCssClass calls length on this field; otherwise it would
    // only fail later, at rendering.
    if (cssClass == null)
    {
      throw new IllegalArgumentException(
        UIButtonSpec.class.getName() + ": The CSS class of a button must not be null. "
          + "Default is empty String.");
    }
    this.cssClass = cssClass;
  }
  
  /**
   * Customises if the button is a default button. Defaults to <code>false</code>.
   * @param isDefaultButton
   *          [in] <code>true</code> if the button is a default button. Else <code>false</code>.
   */
  public final void setDefaultButton(boolean isDefaultButton)
  {
    this.isDefaultButton = isDefaultButton;
  }
  
  /**
   * Customises the enable/disabled state of the button. A button is enabled by default.
   * Defaults to <code>false</code>.
   * @param disabled
   *          [in] The disabled state of the button.
   */
  public final void setDisabled(boolean disabled)
  {
    // This flag is independent of ariaDisabled; setting one leaves the other unchanged.
    this.disabled = disabled;
  }
  /**
   * Gets the button aria-label.
   * 
   * @return the specified aria-label, <code>null</code> if none.
   * 
   */
  UserMessage getAriaLabel()
  {
    return this.ariaLabel;
  }
  
  /**
   * Customises the button aria-label to improve usability and accessibility.
   * 
   * @param ariaLabel
   *          [in] the aria-label to be set.
   * 
   */
  final void setAriaLabel(UserMessage ariaLabel)
  {
    this.ariaLabel = ariaLabel;
  }
  /**
   * Gets the button aria-controls.
   * @return the specified aria-controls, <code>null</code> if none.
   * 
   */
  String getAriaControls()
  {
    return ariaControls;
  }
  
  /**
   * Customises the button aria-controls to improve usability and accessibility.
   * @param ariaControls
   *          [in] the aria-controls to be set.
   * 
   */
  final void setAriaControls(String ariaControls)
  {
    this.ariaControls = ariaControls;
  }
  
  /**
   * Gets the button aria-haspopup.
   * @return the specified aria-haspopup, <code>null</code> if none.
   * 
   */
  UIAttributeAriaHasPopupType getAriaHasPopup()
  {
    return ariaHasPopup;
  }

  /**
   * Customises the button aria-haspopup to improve usability and accessibility.
   * 
   * @param ariaHasPopup
   *          [in] the aria-haspopup to be set.
   */
  final void setAriaHasPopup(UIAttributeAriaHasPopupType ariaHasPopup)
  {
    this.ariaHasPopup = ariaHasPopup;
  }
  
  /**
   * @return the state of the button aria-disabled.
   * 
   */
  boolean isAriaDisabled()
  {
    return ariaDisabled;
  }

  /**
   * Customises the aria-disabled state of the button to improve usability and accessibility.
   * @param disabled
   *          [in] The aria-disabled state of the button.
   * 
   */
  final void setAriaDisabled(boolean disabled)
  {
    this.ariaDisabled = disabled;
  }
  
  /**
   * Customises whether the button is excluded from tab focus.
   * @param excludeFromTabFocus
   *          [in] The excluded state of the button.
   */
  public final void setExcludedFromTabFocus(boolean excludeFromTabFocus)
  {
    this.excludedFromTabFocus = excludeFromTabFocus;
  }
  
  
  /**
   * Sets the HTML <code>id</code> attribute to the <code>&lt;button&gt;</code> Web element. By default, no value is set to the <code>id</code> attribute.
   * @param id
   *          [in] The identifier to be set.
   */
  public final void setId(String id)
  {
    this.id = id;
  }

  /**
   * Customises the button label.
   * By default, the label of the button will be escaped when inserted in the button HTML definition.
   * 
   * @param aLabel
   *          [in] a user message representing the label.
   */  
  public final void setLabel(UserMessage aLabel)
  {
    this.label = aLabel;
  }

  /**
   * Customises the button relief.
   * If not specified, the relief is <code>null</code>.
   * @param aRelief
   *          [in] The button relief.
   */
  public final void setRelief(UIButtonRelief aRelief)
  {
    this.relief = aRelief;
  }

  /**
   * Set an HTML code to replace the default empty text in the icon button.
   * This HTML code is inserted as an inner HTML, it will not be markup escaped.
   *
   * @param textInIcon
   *          [in] the HTML code to replace the empty text in icon.
   */
  final void setTextInIcon(String textInIcon)
  {
    this.textInIcon = textInIcon;
  }
  
  /**
   * Customises the button tooltip.
   * @param tooltip
   *          [in] the tooltip to be set on the button.
   */
  public final void setTooltip(UserMessage tooltip)
  {
    this.tooltip = tooltip;
  }
  
  /**
   * Allows setting the <b>label</b> of a button as <b>html-complete</b>, in the case where the label needs to contain HTML code. 
   * This HTML code is inserted as an inner HTML, it will not be markup escaped.  
   */  
  final void setLabelEscapingDisabled()
  {
    // Nothing turns escaping back on. Once this is called, the label stays unescaped for this
    // instance.
    this.isLabelEscapingDisabled = true;
  }
  
  final boolean isLabelEscapingDisabled()
  {
    return this.isLabelEscapingDisabled;
  }
  
  /**
   * Put a specified HTML attribute to the <code>&lt;button&gt;</code> Web Element.
   *
   * @param attributeName 
   *              the name of the attribute
   * @param attributeValue 
   *              the value of the attribute 
   */
  protected void addAttribute(String attributeName, String attributeValue)
  {
    if(attributes == null)
    {
      // The map is created only on the first attribute.
      attributes = new HashMap<String, String>();
    }
    // A repeated name replaces the earlier value. HashMap gives no guaranteed attribute order.
    attributes.put(attributeName, attributeValue);
  }
  
  /**
   * Gets the custom HTML attributes associated to <code>&lt;button&gt;</code> Web Element.
   * 
   * @return An unmodifiable <code>Map&lt;String,String&gt;</code> of the custom attributes set.
   */
  protected Map<String, ? extends String> getAttributes()
  {
    if (attributes == null)
    {
      // This empty map is not tied to the spec. Attributes added after this call do not appear in
      // it.
      return Collections.emptyMap();
    }
    // This is a read-only view over the live map. Later addAttribute calls show through it, but
    // callers cannot modify the attributes.
    return Collections.unmodifiableMap(attributes);
  }
}
