/*
 * Describes a toolbar button that opens a menu: it reports itself as a menu button, maps to the
 * menu-button node of the toolbar model, and copies itself together with its display,
 * documentation, name and child items.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.schema.Path;

import java.util.Iterator;

@EBXReflection
@EBXInternalAPI
public final class CtbBeanMenuButton extends CtbBeanAbstractButton {

  @Override
  public boolean isMenuButton() {
    return true;
  }

  /**
   * Returns without any checks, so a menu button adds no compilation warnings of its own at this
   * step.
   */
  @Override
  protected void setupButtonProperties(SchemaCompiler aCompiler) {
    // Nothing to do
  }

  @Override
  public Path getPathInAdaptation() {
    return MetaModel_All._Root_ToolbarNode._MenuButton;
  }

  @Override
  public UserMessage getItemTypeLabel() {
    return UserToolbarMessages.get_Toolbar_Node_ItemType_MenuButton();
  }

  /**
   * @see com.valbenia.ui.toolbar.internal.CtbBeanAbstract#getNodeType()
   */
  @Override
  public CtbNodeType getNodeType() {
    return CtbNodeType.MENU_BUTTON;
  }

  @Override
  public CtbBeanAbstract getCopy() {
    // Init
    CtbBeanMenuButton newMenu = new CtbBeanMenuButton();
    // Button-specific
    // Display
    newMenu.setDisplay(getDisplay().getCopy());
    // Custom documentation
    newMenu.setDocumentation(getDocumentation());
    // Menu button
    newMenu.setName(getName());
    // Submenus
    Iterator<CtbBeanAbstract> iterator = getChildItemsIterator();
    // Each child is copied through its own getCopy, so nested items are duplicated recursively and
    // the copy shares no child beans with the original.
    while (iterator.hasNext()) {
      // Get child
      CtbBeanAbstract child = iterator.next();
      // Delegate
      newMenu.addChildNode(child.getCopy());
    }
    return newMenu;
  }
}
