/*
 * Holds a schema node's default-view properties and checks them against that node. Setters first
 * store raw flag strings and bean specifications. The compiler then runs setup steps A, B and E.
 * Step A checks display mode, tabular view and the hidden flags, step B builds the widget factory,
 * and step E builds toolbars and association views. Each step does nothing when the compiler's
 * skip check returns true. Problems are reported to the compiler, and most failures in steps A and
 * E also clear the display mode. Getters then answer view questions from the resolved beans and
 * policies.
 */
package com.daldador.base.schema.view;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.info.SchemaNodeDefaultView;
import com.valbenia.service.preferences.TabularViewOnSingleTable;
import com.valbenia.ui.form.internal.UIBuiltinWidgetFactory;
import com.valbenia.ui.form.internal.UIComboBoxFactory;
import com.valbenia.ui.form.internal.UITableFactory;
import com.valbenia.ui.form.internal.WidgetFactoryContextImpl;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.ui.form.widget.WidgetFactorySetupContextImpl;

/**
 * In addition to the specified properties, this class also "uses" the properties {@link
 * JavaBeanSpecification} and {@link DefaultToolBarsProperties}.
 */
@EBXReflection
public final class DefaultViewProperties implements SchemaNodeDefaultView {

  /**
   * Set at the very start of step A, even when setup is skipped; getWidget reads its path, so step
   * A must run before getWidget is called on a built-in widget.
   */
  private TNode node;
  private boolean isHidden;

  /**
   * Each hidden flag is kept twice: the raw string from the setter and the policy parsed from it
   * in step A. Until step A parses it, the policy keeps the initializer's NEVER value, whatever
   * raw string was set.
   */
  private String hiddenInSearchRawValue;
  private HiddenInSearchPolicy hiddenInSearch;
  private String hiddenInViewRawsValue;
  private HiddenInViewsPolicy hiddenInViews;

  private boolean isHiddenInDataServices;
  private boolean isHiddenInQuickSearch;

  private String displayMode;
  private Integer tabOrder;

  private JavaBeanSpecification tabularViewSpec;
  private TabularViewOnSingleTable tabularView;
  private JavaBeanSpecification widgetSpec;

  /**
   * Assigned only after every check in setupWidget passes; it stays null when there is no widget
   * spec or any check fails.
   */
  private UIWidgetFactory<?> widgetFactory;
  private JBSJavaBeanSpec widgetJBSSpec;
  private JBSJavaBeanSpec widgetCustom;

  private JavaBeanSpecification toolbarsSpec;
  private DefaultToolBarsProperties toolbars;

  private JavaBeanSpecification associationViewsSpec;
  private AssociationViewProperties associationViews;

  {
    // Both raw strings start as NEVER's flag string and both policies as NEVER. An unset property
    // therefore reads as not hidden rather than null.
    hiddenInSearchRawValue = HiddenInSearchPolicy.NEVER.getFlagString();
    hiddenInSearch = HiddenInSearchPolicy.NEVER;
    hiddenInViewRawsValue = HiddenInViewsPolicy.NEVER.getFlagString();
    hiddenInViews = HiddenInViewsPolicy.NEVER;
  }

  @Override
  public boolean isHidden() {
    return isHidden;
  }

  public void setHidden(boolean isHidden) {
    this.isHidden = isHidden;
  }

  @Override
  public String getHiddenInSearch() {
    return hiddenInSearchRawValue;
  }

  public HiddenInSearchPolicy getHiddenInSearchPolicy() {
    return hiddenInSearch;
  }

  public HiddenInViewsPolicy getHiddenInViewsPolicy() {
    return hiddenInViews;
  }

  public void setHiddenInSearch(String hiddenInSearchValue) {
    this.hiddenInSearchRawValue = hiddenInSearchValue;
  }

  public void setHiddenInViews(String aRawValue) {
    this.hiddenInViewRawsValue = aRawValue;
  }

  public String getHiddenInViews() {
    return hiddenInViewRawsValue;
  }

  @Override
  public final boolean isHiddenInAllViews() {
    // hiddenInViews starts as NEVER and is only replaced by a parsed policy, but a null still
    // answers false here.
    if (hiddenInViews == null) {
      return false;
    }
    return hiddenInViews.isAlwaysHiddenInViews();
  }

  @Override
  public boolean isHiddenInDataServices() {
    return isHiddenInDataServices;
  }

  public void setHiddenInDataServices(boolean isHiddenInDataServices) {
    this.isHiddenInDataServices = isHiddenInDataServices;
  }

  public void setHiddenInQuickSearch(boolean isHiddenInQuickSearch) {
    this.isHiddenInQuickSearch = isHiddenInQuickSearch;
  }

  @Override
  public boolean isHiddenInQuickSearch() {
    return isHiddenInQuickSearch;
  }

  /** Display mode. */
  @Override
  public String getDisplayMode() {
    return displayMode;
  }

  public void setDisplayMode(String displayMode) {
    // Any mode other than the tab-mode flag string, null included, drops the tab order. Calling
    // setTabOrder before setDisplayMode with a non-tab mode therefore loses the order, while
    // calling it afterwards keeps it.
    if (!NodeDisplayMode.TAB_MODE.getFlagString().equals(displayMode)) {
      this.tabOrder = null;
    }
    this.displayMode = displayMode;
  }

  /** Tab order of display mode. Can only be defined if mode is tab mode. */
  @Override
  public Integer getTabOrder() {
    return tabOrder;
  }

  public void setTabOrder(Integer tabOrder) {
    this.tabOrder = tabOrder;
  }

  public NodeDisplayMode getNodeDisplayModeOnDisplayMode() {
    // A null or empty mode maps to the default mode without calling parseString.
    if (StringUtils.isEmpty(displayMode)) {
      return NodeDisplayMode.DEFAULT_MODE;
    }
    return NodeDisplayMode.parseString(displayMode);
  }

  /**
   * Called after a failed check so that a rejected node is left with no display mode and no tab
   * order.
   */
  private void resetDisplayMode() {
    displayMode = null;
    tabOrder = null;
  }

  public void setupDefaultView_stepA(final TNode aNode, final SchemaCompiler aCompiler) {
    this.node = aNode;

    // With the skip flag set, only the node is recorded and no property is checked.
    if (aCompiler.skipSetupDuringMigrationV5ToV6()) {
      return;
    }

    // The checks run in a fixed order and stop at the first failure. A failure in any of them,
    // even one unrelated to display, clears displayMode and tabOrder. Checks after the failing one
    // do not run, so their parsed policies keep their defaults.
    boolean ok = setupDisplayMode(aNode, aCompiler);
    if (!ok) {
      resetDisplayMode();
      return;
    }
    ok = setupAssociationTabularView(aNode, aCompiler);
    if (!ok) {
      resetDisplayMode();
      return;
    }
    ok = setupHiddenInSearch(aNode, aCompiler);
    if (!ok) {
      resetDisplayMode();
      return;
    }
    ok = setupHiddenInDataServices(aNode, aCompiler);
    if (!ok) {
      resetDisplayMode();
      return;
    }
    ok = setupHiddenInViews(aNode, aCompiler);
    if (!ok) {
      resetDisplayMode();
      return;
    }
  }

  public void setupDefaultView_stepB(final TNode aNode, final SchemaCompiler aCompiler) {
    if (aCompiler.skipSetupDuringMigrationV5ToV6()) {
      return;
    }

    // Step B never clears the display mode; setupWidget reports problems and simply leaves
    // widgetFactory null.
    setupWidget(aNode, aCompiler);
  }

  public void setupDefaultView_stepE(final TNode aNode, final SchemaCompiler aCompiler) {
    if (aCompiler.skipSetupDuringMigrationV5ToV6()) {
      return;
    }

    // Toolbars are checked before association views, and each failure clears the display mode as
    // in step A.
    boolean ok = setupToolbars(aNode, aCompiler);
    if (!ok) {
      resetDisplayMode();
      return;
    }
    ok = setupAssociationActionsViews(aNode, aCompiler);
    if (!ok) {
      resetDisplayMode();
      return;
    }
  }

  private boolean setupAssociationTabularView(TNode aNode, SchemaCompiler aCompiler) {
    if (this.tabularViewSpec == null) {
      return true;
    }
    // The bean is built before the node kind is checked. A null bean fails without a message from
    // this method, while a non-association node gets an explicit error.
    this.tabularView =
        (TabularViewOnSingleTable) this.tabularViewSpec.createBeanAndInitializeIt(aCompiler);
    if (this.tabularView == null) {
      return false;
    }
    if (!aNode.isAssociationNode()) {
      aCompiler.addSpecificCompilationError(
          aNode, "A tabular view can only be defined on associations.");
      return false;
    }
    return true;
  }

  private boolean setupAssociationActionsViews(TNode aNode, SchemaCompiler aCompiler) {
    if (this.associationViewsSpec == null) {
      return true;
    }
    associationViews =
        (AssociationViewProperties) this.associationViewsSpec.createBeanAndInitializeIt(aCompiler);
    if (associationViews == null) {
      return false;
    }
    associationViews.setup(aNode, aCompiler);
    // This reads the compiler's overall error state, so an error reported by
    // associationViews.setup, or by anything before it, makes this step fail.
    return !aCompiler.hasErrors();
  }

  private boolean setupToolbars(TNode aNode, SchemaCompiler aCompiler) {
    if (toolbarsSpec == null) {
      return true;
    }
    // Unlike the tabular view, the node kind is checked before the toolbar bean is built, so a
    // misplaced spec never instantiates it.
    if (!aNode.isAssociationNode()) {
      aCompiler.addSpecificCompilationError(aNode, "Toolbars can only be defined on association nodes.");
      return false;
    }

    toolbars = (DefaultToolBarsProperties) toolbarsSpec.createBeanAndInitializeIt(aCompiler);
    if (toolbars == null) {
      return false;
    }
    toolbars.setup(aNode, aCompiler);
    if (aCompiler.hasErrors()) {
      return false;
    }

    return true;
  }

  /**
   * With a non-empty mode the rules apply in this order. A table node gets a warning, and a node
   * that is not complex, select or association gets an error. A node outside a table occurrence is
   * accepted only for modes other than link and tab. Only table-occurrence nodes reach the tab and
   * link checks, and only they are registered with their table's table function.
   */
  private boolean setupDisplayMode(final TNode aNode, final SchemaCompiler aCompiler) {
    if (StringUtils.isEmpty(displayMode)) {
      return true;
    }
    if (aNode.isTableNode()) {
      aCompiler.addSpecificCompilationMessage(
          aNode, CompilationMessages.get_Schema_Property_DisplayMode_NotAllowed_Table(Severity.WARNING));
      return false;
    }
    if (!aNode.isComplex() && !aNode.isSelectNode() && !aNode.isAssociationNode()) {
      aCompiler.addSpecificCompilationError(
          aNode, CompilationMessages.get_Schema_Property_DisplayMode_NotAllowed_NotComplex(Severity.ERROR));
      return false;
    }
    NodeDisplayMode nodeDisplayMode = this.getNodeDisplayModeOnDisplayMode();

    // Example: a tab-mode value on a complex node that is not a table occurrence triggers the
    // warning, and step A then clears the mode. Any other mode is accepted here but is never
    // registered with a table.
    if (!aNode.isTableOccurrenceNode()) {
      if (nodeDisplayMode.isLinkMode() || nodeDisplayMode.isTabMode()) {
        aCompiler.addSpecificCompilationMessage(
            aNode,
            CompilationMessages.get_Schema_Property_DisplayMode_Mode_NotAllowed_InstanceNodes(
                Severity.WARNING, displayMode));
        return false;
      }
      return true;
    }
    if (nodeDisplayMode.isTabMode()) {
      boolean ok = this.setupTabMode(aNode, aCompiler);
      // Compiler errors are checked before the helper's result, so an error reported anywhere
      // fails the display-mode step even when the helper returned true.
      if (aCompiler.hasErrors()) {
        return false;
      }
      if (!ok) {
        return false;
      }
    }
    if (nodeDisplayMode.isLinkMode()) {
      boolean ok = this.setupLinkMode(aNode, aCompiler);
      if (aCompiler.hasErrors()) {
        return false;
      }
      if (!ok) {
        return false;
      }
    }
    // Reached only by table-occurrence nodes whose tab and link checks passed.
    TNode tableNode = aNode.getTableNode();

    tableNode.getTableFunction().registerDisplayModeForTNode(aNode);
    return true;
  }

  private boolean setupHiddenInDataServices(final TNode aNode, final SchemaCompiler aCompiler) {
    // A primary-key node cannot be hidden from data services; every other combination passes.
    if (this.isHiddenInDataServices && aNode.isPrimaryKey()) {
      aCompiler.addSpecificCompilationMessage(
          aNode,
          CompilationMessages.get_Schema_Property_DefaultView_HiddenInDataServices_NotAllowed_PrimaryKey(
              Severity.ERROR));
      return false;
    }
    return true;
  }

  private boolean setupHiddenInSearch(final TNode aNode, final SchemaCompiler aCompiler) {
    // An empty raw value resets the policy to NEVER and is not an error. Otherwise parseString
    // trims the value and ignores case, and an unknown value becomes a compiler error quoting the
    // raw string.
    if (StringUtils.isEmpty(this.hiddenInSearchRawValue)) {
      hiddenInSearch = HiddenInSearchPolicy.NEVER;
      return true;
    }
    try {
      hiddenInSearch = HiddenInSearchPolicy.parseString(hiddenInSearchRawValue);
    } catch (IllegalArgumentException ex) {
      aCompiler.addSpecificCompilationMessage(
          aNode,
          CompilationMessages.get_Schema_Property_DefaultView_HiddenInSearch_Value_Invalid(
              Severity.ERROR, hiddenInSearchRawValue));
      return false;
    }
    return true;
  }

  private boolean setupTabMode(final TNode aNode, final SchemaCompiler aCompiler) {
    // Association nodes always accept tab mode. Other nodes under a terminal value get a warning
    // and are rejected.
    if (aNode.isAssociationNode()) {
      return true;
    }
    if (aNode.isTerminalValueDescendant()) {
      aCompiler.addSpecificCompilationMessage(
          aNode,
          CompilationMessages.get_Schema_Property_DisplayMode_Tab_NotAllowed_UnderTerminal(
              Severity.WARNING));
      return false;
    }
    return true;
  }

  private boolean setupLinkMode(final TNode aNode, final SchemaCompiler aCompiler) {
    // A link mode on a non-association node only adds a warning; this method returns true in every
    // case.
    if (!aNode.isAssociationNode()) {
      aCompiler.addSpecificCompilationMessage(
          aNode,
          CompilationMessages.get_Schema_Property_DisplayMode_Link_NotAllowed(Severity.WARNING));
      return true;
    }
    return true;
  }

  private boolean setupHiddenInViews(final TNode aNode, final SchemaCompiler aCompiler) {
    // For nodes outside a table occurrence the raw value is never parsed, so hiddenInViews stays
    // NEVER and isHiddenInAllViews answers false.
    if (!aNode.isTableOccurrenceNode()) {
      return true;
    }
    if (StringUtils.isEmpty(this.hiddenInViewRawsValue)) {
      hiddenInViews = HiddenInViewsPolicy.NEVER;
      return true;
    }
    try {
      hiddenInViews = HiddenInViewsPolicy.parseString(this.hiddenInViewRawsValue);
    } catch (IllegalArgumentException ex) {
      aCompiler.addSpecificCompilationMessage(
          aNode,
          CompilationMessages.get_Schema_Property_DefaultView_HiddenInViews_Value_Invalid(
              Severity.ERROR, hiddenInViewRawsValue));
      return false;
    }
    return true;
  }

  /**
   * This setter and the one taking a JavaBeanSpecification share a name, so a bare null argument
   * does not compile without a cast. This one sets the built bean directly and skips step A's
   * checks.
   */
  public void setTabularView(TabularViewOnSingleTable tabularView) {
    this.tabularView = tabularView;
  }

  public TabularViewOnSingleTable getTabularView() {
    return tabularView;
  }

  public void setTabularView(final JavaBeanSpecification aTabularViewSpec) {
    this.tabularViewSpec = aTabularViewSpec;
  }

  private void setupWidget(final TNode aNode, final SchemaCompiler aCompiler) {
    if (this.widgetSpec == null) {
      return;
    }
    // The checks run in order and stop at the first error: encrypted type, then non-terminal node,
    // then bean creation, then the rules for built-in or custom factories.
    if (aNode.getType().isEncrypted()) {
      aCompiler.addSpecificCompilationError(
          aNode,
          CompilationMessages.get_Schema_Property_DefaultView_Widget_Password_NotAllowed(
              Severity.ERROR, "osd:defaultView/widget"));
      return;
    }
    // A node counts as terminal when it is not above a terminal node, or when it is a context
    // terminal or below one.
    boolean isNodeTerminal =
        !aNode.isAboveTerminalNode() || aNode.isContextTerminal() || aNode.isContextTerminalDescendant();
    if (!isNodeTerminal) {
      aCompiler.addSpecificCompilationError(
          aNode,
          CompilationMessages.get_Schema_Property_DefaultView_Widget_NonTerminalNode_NotAllowed(
              Severity.ERROR, "osd:defaultView/widget"));
      return;
    }
    boolean isAssociationNode = aNode.isAssociationNode();
    // A node counts as a foreign key when it has a table-reference facet.
    boolean isFK = aNode.getFacetOnTableReference() != null;
    Object bean = this.widgetSpec.createBeanAndInitializeIt(aCompiler);
    if (bean == null) {
      return;
    }
    // The bean is cast before any type test, so a bean that does not implement UIWidgetFactory
    // makes this line throw ClassCastException.
    UIWidgetFactory<?> defaultWidgetFactory = (UIWidgetFactory<?>) bean;
    boolean isBuiltInWidget = UIBuiltinWidgetFactory.class.isAssignableFrom(bean.getClass());
    // A built-in factory is refused on complex nodes. On an association it must be a table
    // factory, and on a foreign key it must be a combo-box factory; other simple nodes accept any
    // built-in factory.
    if (isBuiltInWidget) {
      if (aNode.isComplex()) {
        aCompiler.addSpecificCompilationError(
            aNode,
            CompilationMessages.get_Schema_Property_DefaultView_Widget_NotAllowed(
                Severity.ERROR, "osd:defaultView/widget"));
        return;
      }
      if (isAssociationNode) {
        if (!UITableFactory.class.isAssignableFrom(bean.getClass())) {
          aCompiler.addSpecificCompilationError(
              aNode,
              CompilationMessages.get_Schema_Property_DefaultView_Widget_Association_Invalid(
                  Severity.ERROR, "osd:defaultView/widget"));
          return;
        }
      } else {
        if (isFK && !UIComboBoxFactory.class.isAssignableFrom(bean.getClass())) {
          aCompiler.addSpecificCompilationError(
              aNode,
              CompilationMessages.get_Schema_Property_DefaultView_Widget_ForeignKey_Invalid(
                  Severity.ERROR, "osd:defaultView/widget"));
          return;
        }
      }
    } else {
      // A custom factory is refused on table nodes, on association nodes, and on nodes whose type
      // already has a UI bean spec.
      if (aNode.isTableNode()) {
        aCompiler.addSpecificCompilationError(
            aNode,
            CompilationMessages.get_Schema_Property_DefaultView_Widget_Custom_Table_NotAllowed(
                Severity.ERROR, "osd:defaultView/widget"));
        return;
      }
      if (isAssociationNode) {
        aCompiler.addSpecificCompilationError(
            aNode,
            CompilationMessages.get_Schema_Property_DefaultView_Widget_Custom_Association_NotAllowed(
                Severity.ERROR, "osd:defaultView/widget"));
        return;
      }
      if (aNode.getType().getUIBeanSpec() != null) {
        aCompiler.addSpecificCompilationError(
            aNode,
            CompilationMessages.get_Schema_Property_DefaultView_Widget_UiBeanNotAllowed(
                Severity.ERROR, "osd:defaultView/widget"));
        return;
      }
    }

    this.widgetFactory = defaultWidgetFactory;

    if (aCompiler.skipSetupDuringMigrationV5ToV6()) {
      return;
    }

    // The factory is stored before its own setup runs, so it stays assigned even if that setup
    // reports errors.
    this.widgetFactory.setup(new WidgetFactorySetupContextImpl(aNode, aCompiler));
  }

  /**
   * Returns the new instance of widget for this node.
   */
  @Override
  public UIWidget getWidget() {
    // A new widget is created on each call, and only from a built-in factory. Custom factories and
    // a missing factory both give null.
    if (widgetFactory == null) {
      return null;
    }
    if (!UIBuiltinWidgetFactory.class.isAssignableFrom(widgetFactory.getClass())) {
      return null;
    }
    return widgetFactory.newInstance(
        new WidgetFactoryContextImpl(node.getPathInAdaptation(), widgetFactory));
  }

  /**
   * Return the widget factory associated to this node.
   *
   * @return the widget factory associated to this node.
   */
  @Override
  public <T extends UIWidget> UIWidgetFactory<T> getWidgetFactory() {
    // The cast is unchecked. The caller picks T, and a wrong choice shows up as a
    // ClassCastException only where a widget is used as T.
    return (UIWidgetFactory<T>) widgetFactory;
  }

  /**
   * Returns the view to be used when advanced selection on a foreign key is triggered.
   *
   * @return the view to be used when advanced selection on a foreign key is triggered.
   */
  @Override
  public String getViewForAdvancedSelection() {
    // Only a combo-box factory supplies an advanced-selection view; any other factory, or none,
    // gives null.
    if (widgetFactory == null) {
      return null;
    }
    if (!UIComboBoxFactory.class.isAssignableFrom(widgetFactory.getClass())) {
      return null;
    }
    return ((UIComboBoxFactory) widgetFactory).getViewForAdvancedSelection();
  }

  public void setWidget(final JavaBeanSpecification aWidgetSpec) {
    this.widgetSpec = aWidgetSpec;
  }

  /**
   * The two JBS specs are only stored and returned here; no setup step reads them.
   */
  public JBSJavaBeanSpec getWidgetJBSSpec() {
    return widgetJBSSpec;
  }

  public void setWidgetJBSSpec(JBSJavaBeanSpec widgetJBSSpec) {
    this.widgetJBSSpec = widgetJBSSpec;
  }

  public JBSJavaBeanSpec getWidgetCustom() {
    return widgetCustom;
  }

  public void setWidgetCustom(final JBSJavaBeanSpec aSpec) {
    this.widgetCustom = aSpec;
  }

  /**
   * Before step E this returns only what setToolbars(DefaultToolBarsProperties) stored. After a
   * successful step E it returns the bean built from the spec.
   */
  public final DefaultToolBarsProperties getToolbars() {
    return this.toolbars;
  }

  public final void setToolbars(DefaultToolBarsProperties aConf) {
    this.toolbars = aConf;
  }

  public final void setToolbars(final JavaBeanSpecification aSpec) {
    this.toolbarsSpec = aSpec;
  }

  public final JavaBeanSpecification getTabularViewSpec() {
    return tabularViewSpec;
  }

  public final JavaBeanSpecification getWidgetSpec() {
    return widgetSpec;
  }

  public final JavaBeanSpecification getToolbarsSpec() {
    return toolbarsSpec;
  }

  public JavaBeanSpecification getAssociationViewsSpec() {
    return associationViewsSpec;
  }

  public void setAssociationViews(final JavaBeanSpecification aSpec) {
    this.associationViewsSpec = aSpec;
  }

  /**
   * Overloaded with the spec setter above, so a bare null argument needs a cast. This sets the
   * built bean directly, while the spec form is built and checked in step E.
   */
  public void setAssociationViews(AssociationViewProperties properties) {
    this.associationViews = properties;
  }

  public AssociationViewProperties getAssociationViews() {
    return associationViews;
  }
}
