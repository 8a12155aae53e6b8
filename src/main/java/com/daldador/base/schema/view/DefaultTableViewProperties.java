/*
 * Default table view settings read from the schema: group display flags, a localized main tab
 * label, and specifications for the toolbars and the breadcrumb. Compilation takes two calls.
 * setupDefaultTableView checks the group flags and builds the breadcrumb from its specification,
 * and setupDefaultTableView_stepD builds the toolbars the same way. Each built bean is then set up
 * against the same node and compiler. copy clones the values and specifications rather than the
 * built beans.
 */
package com.daldador.base.schema.view;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;

import java.util.Locale;

@EBXReflection
public final class DefaultTableViewProperties
{
  @Deprecated
  private String displayOfGroups;

  /**
   * Raw flag compared with NodeDisplayMode flag strings; an empty value means DEFAULT_MODE.
   */
  private String defaultViewForGroups;
  private UserMessageLocalized mainTabLabel;
  /**
   * Specification from which setupToolBars creates the toolbars bean; the toolbars field holds the
   * result.
   */
  private JavaBeanSpecification toolbarsSpec;
  private DefaultToolBarsProperties toolbars;
  private JavaBeanSpecification breadCrumbSpec;
  private BreadcrumbProperties breadcrumb;

  @Deprecated
  public String getDisplayOfGroups() {
    return this.displayOfGroups;
  }

  @Deprecated
  public void setDisplayOfGroups(String displayOfGroups) {
    this.displayOfGroups = displayOfGroups;
  }

  public String getDefaultViewForGroups() {
    return this.defaultViewForGroups;
  }

  public void setDefaultViewForGroups(String defaultViewForGroups)
  {
    this.defaultViewForGroups = defaultViewForGroups;
  }

  /**
   * Returns the default message of the localized label, or null when no label was ever set.
   */
  public String getMainTabLabel()
  {
    if (this.mainTabLabel == null)
    {
      return null;
    }

    return this.mainTabLabel.getDefaultMessage();
  }

  public UserMessageLocalized getMainTabLabelUserMessage()
  {
    return this.mainTabLabel;
  }

  /**
   * Creates the localized holder on first use, then stores the text for aLocale after passing it
   * through StringUtils.collapse; the String-only setter stores its text without that step.
   */
  public void setMainTabLabel(Locale aLocale, String mainTabLabel)
  {
    if (this.mainTabLabel == null)
    {
      this.mainTabLabel = new UserMessageLocalized();
    }

    this.mainTabLabel.setMessage(aLocale, StringUtils.collapse(mainTabLabel));
  }

  public final JavaBeanSpecification getToolbarsSpec()
  {
    return this.toolbarsSpec;
  }

  public final DefaultToolBarsProperties getToolbars()
  {
    return this.toolbars;
  }

  public final void setToolbars(DefaultToolBarsProperties aConf)
  {
    this.toolbars = aConf;
  }

  /**
   * Only stores the specification; setupToolBars creates the bean from it and replaces any value
   * given to the other setToolbars.
   */
  public final void setToolbars(JavaBeanSpecification aSpec)
  {
    this.toolbarsSpec = aSpec;
  }

  public void setMainTabLabelLocalized(Label aLabel)
  {
    if (this.mainTabLabel == null) {
      this.mainTabLabel = new UserMessageLocalized();
    }
    UserMessageBridge.setMessages(this.mainTabLabel, aLabel);
  }

  public Label getMainTabLabelLocalized() {
    if (this.mainTabLabel == null)
    {
      return null;
    }

    return UserMessageBridge.getMessages(this.mainTabLabel);
  }

  public void setMainTabLabel(String mainTabLabel) {
    if (this.mainTabLabel == null) {
      this.mainTabLabel = new UserMessageLocalized();
    }
    this.mainTabLabel.setMessage(mainTabLabel);
  }


  public final void setBreadcrumb(JavaBeanSpecification aSpec)
  {
    this.breadCrumbSpec = aSpec;
  }

  public final JavaBeanSpecification getBreadcrumbSpec()
  {
    return this.breadCrumbSpec;
  }

  public final void setBreadcrumb(BreadcrumbProperties properties)
  {
    this.breadcrumb = properties;
  }

  public final BreadcrumbProperties getBreadcrumb()
  {
    return this.breadcrumb;
  }

  /**
   * An empty flag gives DEFAULT_MODE without parsing; any other value goes to
   * NodeDisplayMode.parseString.
   */
  public NodeDisplayMode getNodeDisplayModeOnDefaultViewForGroups()
  {
    if (StringUtils.isEmpty(this.defaultViewForGroups))
    {
      return NodeDisplayMode.DEFAULT_MODE;
    }
    return NodeDisplayMode.parseString(this.defaultViewForGroups);
  }


  /**
   * First compilation step: checks both group flags and builds the breadcrumb, leaving the
   * toolbars for setupDefaultTableView_stepD.
   */
  public void setupDefaultTableView(TNode aNode, SchemaCompiler aCompiler)
  {
    setupDisplayOfGroups(aNode, aCompiler);
    setupDefaultViewForGroups(aNode, aCompiler);
    setupBreadcrumbPolicy(aNode, aCompiler);
  }

  public void setupDefaultTableView_stepD(TNode aNode, SchemaCompiler aCompiler)
  {
    setupToolBars(aNode, aCompiler);
  }

  private void setupToolBars(TNode aNode, SchemaCompiler aCompiler)
  {
    if (this.toolbarsSpec == null) {
      return;
    }
    // When no bean is created, setup is skipped and toolbars stays null.
    this.toolbars = (DefaultToolBarsProperties)this.toolbarsSpec.createBeanAndInitializeIt(aCompiler);
    if (this.toolbars == null) {
      return;
    }
    this.toolbars.setup(aNode, aCompiler);
  }

  private void setupBreadcrumbPolicy(TNode aNode, SchemaCompiler aCompiler)
  {
    if (this.breadCrumbSpec == null) {
      return;
    }
    // Replaces any breadcrumb given through the setter; setup then parses its display label for
    // this node.
    this.breadcrumb = (BreadcrumbProperties)this.breadCrumbSpec.createBeanAndInitializeIt(aCompiler);
    if (this.breadcrumb == null) {
      return;
    }
    this.breadcrumb.setup(aNode, aCompiler);
  }

  private void setupDisplayOfGroups(TNode aNode, SchemaCompiler aCompiler)
  {
    if (StringUtils.isEmpty(this.displayOfGroups)) {
      return;
    }
    // Only the tab and default flags pass without a message; the link mode flag and any other
    // value give a warning, never an error.
    if ((!NodeDisplayMode.TAB_MODE.getFlagString().equals(this.displayOfGroups)) && (!NodeDisplayMode.DEFAULT_MODE.getFlagString().equals(this.displayOfGroups)))
    {

      if (NodeDisplayMode.LINK_MODE.getFlagString().equals(this.displayOfGroups))
      {
        aCompiler.addSpecificCompilationWarning(aNode, "Property 'displayOfGroups' in 'osd:table/defaultView' has value '" + this.displayOfGroups + "'. This feature is not supported anymore.");

      }
      else
      {
        aCompiler.addSpecificCompilationWarning(aNode, "Property 'displayOfGroups' in 'osd:table/defaultView' has unsupported value '" + this.displayOfGroups + "'. Only value '" + NodeDisplayMode.TAB_MODE.getFlagString() + "' is supported.");
      }




      return;
    }
  }

  private void setupDefaultViewForGroups(TNode aNode, SchemaCompiler aCompiler)
  {
    if (StringUtils.isEmpty(this.defaultViewForGroups)) {
      return;
    }
    // Collapsed and expanded pass. The link mode flag gives a warning whose text says it is read
    // as collapsed, and any other value gives an error.
    if ((!NodeDisplayMode.COLLAPSED_MODE.getFlagString().equals(this.defaultViewForGroups)) && (!NodeDisplayMode.EXPANDED_MODE.getFlagString().equals(this.defaultViewForGroups)))
    {

      if (NodeDisplayMode.LINK_MODE.getFlagString().equals(this.defaultViewForGroups)) {
        aCompiler.addSpecificCompilationWarning(aNode, "Property 'defaultViewForGroups' in 'osd:table/defaultView' has unsupported value '" + this.defaultViewForGroups + "'. This feature is not supported anymore. Only '" + NodeDisplayMode.COLLAPSED_MODE

        .getFlagString() + "' and '" + NodeDisplayMode.EXPANDED_MODE

        .getFlagString() + "' are supported." + "For compatibility reasons, it will be considered as '" + NodeDisplayMode.COLLAPSED_MODE

        .getFlagString() + "'.");
      }
      else
      {
        aCompiler.addSpecificCompilationError(aNode, "Property 'defaultViewForGroups' in 'osd:table/defaultView' has unsupported value '" + this.defaultViewForGroups + "'. Only '" + NodeDisplayMode.COLLAPSED_MODE.getFlagString() + "' and '" + NodeDisplayMode.EXPANDED_MODE.getFlagString() + "' are supported.");

      }




      return;
    }
  }


  /**
   * Copies the group flags and clones the label and both specifications. The built toolbars and
   * breadcrumb are not copied, so they stay null in the copy until its own setup steps create them
   * from the cloned specifications.
   */
  public DefaultTableViewProperties copy()
  {
    DefaultTableViewProperties copy = new DefaultTableViewProperties();
    copy.defaultViewForGroups = this.defaultViewForGroups;
    copy.displayOfGroups = this.displayOfGroups;
    if (this.toolbarsSpec != null) {
      copy.toolbarsSpec = this.toolbarsSpec.cloneJavaBeanSpecification();
    }

    if (this.mainTabLabel != null) {
      copy.mainTabLabel = this.mainTabLabel.copy();
    }
    if (this.breadCrumbSpec != null) {
      copy.breadCrumbSpec = this.breadCrumbSpec.cloneJavaBeanSpecification();
    }
    return copy;
  }
}
