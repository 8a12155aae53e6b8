package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecBridge;

/**
 * The class <code>CtbBeanButtonDisplay</code> allows defining the display of a button in the
 * toolbar: its layout, its icon and its highlighted status.
 */
@EBXReflection
public final class CtbBeanButtonDisplay {

  /**
   * The layout is held as its string identifier and defaults to the icon-only layout. It is only
   * parsed and checked when setup runs.
   */
  private String layout = UIButtonSpecBridge.format(UIButtonLayout.ICON_ONLY);
  private CtbBeanToolbarItemButtonIcon icon;
  private boolean highlightedButton = false;
  private String additionalCssClass;

  public void setup(SchemaCompiler aCompiler, CtbBeanAbstract containerBean) {
    String itemName = containerBean.getItemNameForCompilationMessage();
    // Layout
    if (StringUtils.isNotEmpty(layout)) {
      // A null or empty layout skips this check entirely, so it never raises a warning.
      UIButtonLayout buttonLayout = UIButtonSpecBridge.parseUIButtonLayout(layout);
      // Unknown layout
      if (buttonLayout == null) {
        // An unparsable layout only warns and flags the container bean. The raw string is kept as
        // it was set.
        aCompiler.addSpecificCompilationWarning("Toolbar [" + containerBean.getName() + "]:"
            + " button " + itemName + "defines an invalid button layout '" + layout + "'.");

        containerBean.setHasError();
      }
    }
    // Icon
    if (icon != null) {
      // The icon is checked against the same container bean as the layout.
      icon.setup(aCompiler, containerBean);
    }
  }

  /**
   * Returns the layout of the button.
   *
   * @return the button layout as a string.
   */
  public final String getLayout() {
    return this.layout;
  }

  /**
   * Defines the layout of the button.
   * <p>
   * Default is <code>UIButtonLayout.ICON_ONLY</code>
   *
   * @param layout
   *          the layout to apply for the button. It should correspond to an existing
   *          <code>UIButtonLayout</code> identifier.
   */
  public final void setLayout(String layout) {
    this.layout = layout;
  }

  void setCssClass(String anAdditionalCssClass) {
    this.additionalCssClass = anAdditionalCssClass;
  }

  String getCssClass() {
    return this.additionalCssClass;
  }

  /**
   * Returns the icon of the button.
   *
   * @return a <code>CtbBeanToolbarItemButtonIcon</code> instance.
   */
  public final CtbBeanToolbarItemButtonIcon getIcon() {
    return this.icon;
  }

  /**
   * Defines the icon of the button.
   *
   * @param icon
   *          an instance of <code>CtbBeanToolbarItemButtonIcon</code>.
   */
  public final void setIcon(CtbBeanToolbarItemButtonIcon icon) {
    this.icon = icon;
  }

  /**
   * Initializes the bean with a default icon.
   *
   * @param node
   *          the schema node containing the toolbar.
   */
  protected void initBeanWithDefaultValues(SchemaNode node) {
    // The node argument is not read. Any icon already set is replaced by a new default instance.
    this.icon = new CtbBeanToolbarItemButtonIcon();
  }

  /**
   * Returns the highlighted status of the button.
   *
   * @return <code>true</code> if the button is highlighted, <code>false</code> otherwise.
   */
  public final boolean isHighlightedButton() {
    return this.highlightedButton;
  }

  /**
   * Defines whether the button is highlighted in the UI.
   * <p>
   * Default is <code>false</code>.
   *
   * @param highlightedButton
   *          the value defining the highlighted status of the button.
   */
  public final void setHighlightedButton(boolean highlightedButton) {
    this.highlightedButton = highlightedButton;
  }

  /**
   * Returns a copy of this element.
   *
   * @return a <code>CtbBeanButtonDisplay</code> instance.
   */
  public CtbBeanButtonDisplay getCopy() {
    // Init
    CtbBeanButtonDisplay newDisplay = new CtbBeanButtonDisplay();
    newDisplay.setHighlightedButton(this.highlightedButton);
    // Icon
    if (this.icon != null) {
      // The icon gets its own copy rather than being shared, and a null icon stays null in the
      // copy.
      newDisplay.setIcon(this.icon.getCopy());
    }
    // Layout
    newDisplay.setLayout(this.layout);
    return newDisplay;
  }

}
