package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceGroupKey;

import java.util.Iterator;
import java.util.Locale;

/**
 * A menu group is either a service group or a menu builder, chosen by its type string. Setup keeps
 * the matching sub-bean and drops the other.
 */
@EBXReflection
public final class CtbBeanMenuGroup extends CtbBeanAbstract {

  private CtbBeanServiceGroup serviceGroup;
  private CtbBeanMenuBuilder menuBuilder;
  private String rawType;
  private CtbMenuGroupType type;

  @Override
  protected void setupNodeProperties(SchemaCompiler aCompiler) {
    // Compilation element name (label, etc.)
    String itemName = getItemNameForCompilationMessage();
    // Verify a type is defined
    if (StringUtils.isEmpty(this.rawType)) {
      // A missing type flags the group and stops setup before either sub-bean is touched.
      aCompiler.addSpecificCompilationWarning("Toolbar [" + getName() + "]:"
          + " menu group " + itemName + "does not defined a type. Type is mandatory."
          + " Menu group will not be available in the toolbar.");

      setHasError();
      return;
    }
    // Verify the type is valid.
    this.type = CtbMenuGroupType.parse(this.rawType);

    // An unrecognised type string is handled like a missing one: a warning, an error flag and no
    // further setup.
    if (this.type == null) {
      aCompiler.addSpecificCompilationWarning("Toolbar [" + getName() + "]:"
          + " menu group " + itemName + "defines an unsupported group type [" + this.rawType + "]."
          + " Menu group will not be available in the toolbar.");

      setHasError();
      return;
    }

    // The matching sub-bean must be non-null here. The other one is set to null, so after setup
    // only the active kind remains.
    if (this.type.isServiceGroup()) {
      // Setup service group
      this.serviceGroup.setupNodeProperties(this, aCompiler);
      // Forget menu builder
      this.menuBuilder = null;
    }

    // This mirrors the service group branch; here the service group is dropped instead.
    if (this.type.isMenuBuilder()) {
      // Setup menu builder
      this.menuBuilder.setupNodeProperties(this, aCompiler);
      // Forget service group
      this.serviceGroup = null;
    }
  }

  @Override
  public boolean isMenuGroup() {
    return true;
  }

  @Override
  public Path getPathInAdaptation() {
    return MetaModel_All._Root_ToolbarNode._MenuGroup;
  }

  /**
   * Returns the key of the service group associated to the toolbar group.
   *
   * @return the <code>ServiceGroupKey</code>.
   */
  public final ServiceGroupKey getKey() {
    // Returns null when no service group is configured, including after setup has resolved the
    // type to a menu builder.
    if (this.serviceGroup == null) {
      return null;
    }
    return this.serviceGroup.getKey();
  }

  @Override
  public final String getLabelForDisplay(ValueContext aContext, Locale aLocale) {
    // Try to find a locale label in this menu element
    String label = getLabelOrNull(aLocale);
    // A label set on this element for the locale takes priority over the service group's label.
    if (StringUtils.isNotEmpty(label)) {
      return label;
    }
    // If no locale label, try to delegate to the service group.
    if (this.serviceGroup == null) {
      // A group with no service group and no label for the locale displays as null.
      return null;
    }
    return this.serviceGroup.getLabelForDisplay(aContext, aLocale);
  }

  @Override
  public UserMessage getItemTypeLabel() {
    return UserToolbarMessages.get_Toolbar_Node_ItemType_GroupMenuItem();
  }

  /**
   * Returns the <code>CtbBeanServiceGroup</code> configured bean associated to the menu group.
   *
   * @return the configured <code>CtbBeanServiceGroup</code>.
   */
  public final CtbBeanServiceGroup getServiceGroup() {
    return this.serviceGroup;
  }

  /**
   * Configures a service group in a menu group.
   *
   * @param aServiceGroup
   *          the <code>CtbBeanServiceGroup</code> to add into the menu group.
   */
  public final void setServiceGroup(CtbBeanServiceGroup aServiceGroup) {
    this.serviceGroup = aServiceGroup;
  }

  /**
   * Returns the key of the service group as a string.
   *
   * @return a service group key (as a string).
   */
  public String getServiceGroupKey() {

    if (this.serviceGroup == null) {
      return null;
    }
    return this.serviceGroup.getServiceGroupKey();
  }

  /**
   * @see com.valbenia.ui.toolbar.internal.CtbBeanAbstract#getNodeType()
   */
  @Override
  public CtbNodeType getNodeType() {
    return CtbNodeType.GROUP_MENU_ITEM;
  }

  public final CtbBeanMenuBuilder getMenuBuilder() {
    return this.menuBuilder;
  }

  public final void setMenuBuilder(CtbBeanMenuBuilder aMenuBuilder) {
    this.menuBuilder = aMenuBuilder;
  }

  /**
   * Get the group definition type.
   *
   * @return the raw type as a string.
   */
  public String getType() {
    return this.rawType;
  }

  /**
   * Defines the group definition type.
   *
   * @param menuGroupType
   *          the group definition type.
   */
  public void setType(String menuGroupType) {
    this.rawType = menuGroupType;
  }

  /**
   * Get the group definition type.
   *
   * @return the type as the corresponding enum.
   */
  public CtbMenuGroupType getMenuGroupType() {
    // After setup the parsed type is returned as is. Before setup the raw string is parsed on
    // every call.
    if (this.type != null) {
      return this.type;
    }
    return CtbMenuGroupType.parse(this.rawType);
  }

  public final boolean isEmpty() {
    // Check validity
    CtbMenuGroupType menuGroupType = getMenuGroupType();
    // A missing or invalid type counts as not empty.
    if (menuGroupType == null) {
      return false;
    }

    // Only local services match here
    if (!menuGroupType.isLocal()) {
      // A non-local type always counts as not empty, whatever its children.
      return false;
    }
    // If there's at least one child (other than a sub-menu), then it's not empty
    Iterator<CtbBeanAbstract> iterator = getChildItemsIterator();
    // A local group with no children at all counts as empty.
    while (iterator.hasNext()) {
      // Get child
      CtbBeanAbstract child = iterator.next();
      // Check if submitting action
      if (child.isActionMenuItem()) {
        return false;
      }
      // Group: check recursively if it is empty
      CtbBeanSubMenuItem subMenu = (CtbBeanSubMenuItem) child;
      // Any child that is not an action item is cast to a sub-menu, so children must be one or the
      // other. Otherwise a ClassCastException is thrown.
      if (!subMenu.isEmpty()) {
        return false;
      }
    }
    // Reaching the end of the children list means the local service group is empty (only empty sub-menus)
    return true;
  }

  /**
   * @see com.valbenia.ui.toolbar.internal.CtbBeanAbstract#getCopy()
   */
  @Override
  public CtbBeanAbstract getCopy() {
    // Init
    CtbBeanMenuGroup newMenuGroup = new CtbBeanMenuGroup();
    // Custom documentation
    newMenuGroup.setDocumentation(getDocumentation());
    // Menu builder specific
    if (this.menuBuilder != null) {
      // Sub-beans are copied only when present. The parsed type is not copied, so the copy parses
      // its raw type again.
      newMenuGroup.setMenuBuilder(this.menuBuilder.getCopy());
    }
    // Service group
    if (this.serviceGroup != null) {
      newMenuGroup.setServiceGroup(this.serviceGroup.getCopy());
    }
    // Type
    newMenuGroup.setType(this.getType());
    // Submenus
    Iterator<CtbBeanAbstract> iterator = getChildItemsIterator();
    while (iterator.hasNext()) {
      // Get child
      CtbBeanAbstract child = iterator.next();
      // Delegate
      newMenuGroup.addChildNode(child.getCopy());
    }
    return newMenuGroup;
  }

}
