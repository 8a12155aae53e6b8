package com.valbenia.ui.toolbar.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * The class <code>CtbBeanSeparator</code> allows adding a separator in a toolbar.
 * <p>
 * The width of the separator can be configured. Default value for the width is <code>20</code>.
 */
@EBXReflection
public final class CtbBeanSeparator extends CtbBeanAbstract {

  /**
   * New instances start at a width of 20.
   */
  private int width = 20;

  /**
   * Returns the width of this separator in the toolbar.
   *
   * @return the width (as an integer).
   */
  public final int getWidth() {
    return this.width;
  }

  /**
   * Sets the width of this separator in the toolbar.
   *
   * @param aWidth
   *          the width to apply.
   */
  public final void setWidth(int aWidth) {
    // Any int is accepted; no range is checked here.
    this.width = aWidth;
  }

  /**
   * Overridden method does nothing.
   *
   * @param context
   *          the schema compiler.
   */
  @Override
  protected void setupNodeProperties(SchemaCompiler context) {
    // Nothing to do.
  }

  /**
   * @see com.valbenia.ui.toolbar.internal.CtbBeanAbstract#isSeparator()
   */
  @Override
  public boolean isSeparator() {
    return true;
  }

  @Override
  public Path getPathInAdaptation() {
    return MetaModel_All._Root_ToolbarNode._Separator;
  }

  @Override
  public final String getLabelForDisplay(ValueContext aContext, Locale aLocale) {
    // The label is the localized item type name, so every separator shows the same text whatever
    // the context.
    return UserToolbarMessages.get_Toolbar_Node_ItemType_Separator().formatMessage(aLocale);
  }

  @Override
  public UserMessage getItemTypeLabel() {
    return UserToolbarMessages.get_Toolbar_Node_ItemType_Separator();
  }

  @Override
  public CtbNodeType getNodeType() {
    return CtbNodeType.SEPARATOR;
  }

  /**
   * The copy is a fresh instance carrying the same width as this separator.
   */
  @Override
  public CtbBeanAbstract getCopy() {
    // The width is copied.
    CtbBeanSeparator copy = new CtbBeanSeparator();
    copy.setWidth(this.width);
    return copy;
  }
}
