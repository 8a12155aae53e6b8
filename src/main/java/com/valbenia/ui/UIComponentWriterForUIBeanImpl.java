/*
 * Renders form content for a UI bean on top of UIComponentWriterImpl, taking its session, module,
 * validation context, node lookup and label registration from the UIResponseContextImpl it wraps.
 * Form rows get a CSS class derived from the field's validation severity and icon setup. Labels
 * are built from schema paths, with an optional link to the sub-node, or an alert in creation
 * mode. Group display modes fall back through source, data-model, table and user settings. Every
 * HTML write passes checkLastCanContainAnyHTML, which records that something was written and
 * refuses writes once setWriteDisabled has been called.
 */
package com.valbenia.ui;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.view.NodeDisplayMode;
import com.daldador.base.schema.view.TableNodesDisplayConfiguration;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UILabel;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.form.UIFormGroup;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowBridge;

import java.util.Map;

/*
 Do NOT use hardcoded values that concern some "CWA" name. It is possible to set the name of the
 CWA EBX(or List of Apps) that is NOT EBX...
 */
final class UIComponentWriterForUIBeanImpl extends UIComponentWriterImpl
{
  /**
   * Response context this writer belongs to; every label, component and validation lookup below
   * goes through it, so the two objects must describe the same form.
   */
  private final UIResponseContextImpl responseContextImpl;

  // Set to true once any content has been written.
  private boolean hasWritten = false;

  /**
   * Starts true and is only ever cleared, by setWriteDisabled; nothing sets it back to true.
   */
  private boolean isWriteEnabled = true;

  public UIComponentWriterForUIBeanImpl(UIBuilder aBuilder,
                               UIResponseContextImpl aResponseContextImpl)
  {
    super(aBuilder);
    this.responseContextImpl = aResponseContextImpl;
  }

  @Override
  public String getURLForAjaxComponent(String ajaxComponentName, Map<String, String> parameters)
  {
    return getURLForAjaxComponent(ajaxComponentName, parameters, getBuilder());
  }

  /**
   * Static so the same link can be built from a bare builder; the builder's link factory turns the
   * component name and parameters into a formatted URL string.
   */
  protected static String getURLForAjaxComponent(String ajaxComponentName,
                                                  Map<String, String> parameters,
                                                  UIBuilder builder)
  {
    HesLinkFactory linkFactory = builder.getLinkFactory();
    return linkFactory.getLinkToAjaxComponent(ajaxComponentName, parameters).format();
  }

  @Override
  protected com.daldador.base.repository.Module getCurrentModule()
  {
    return responseContextImpl.getModule();
  }

  @Override
  protected String getCurrentModuleAliasOrName()
  {
    return getCurrentModuleAliasOrNameForUIBean();
  }

  protected static String getCurrentModuleAliasOrNameForUIBean()
  {
    // Always the CurrentWebApp alias name, independent of the module held by the response context.
    return ModuleAlias.CurrentWebApp.getStringName();
  }

  @Override
  public Session getSession()
  {
    return responseContextImpl.getSession();
  }

  /**
   * Returns null when the row is not bound to a path. Otherwise it resolves the path against the
   * validation context and reduces the value's state to ERROR, WARNING or null, with error taking
   * precedence when both are reported.
   */
  @Override
  protected String getFormRowAdditionnalCSSClass(UIFormRow aFormRow)
  {
    final Path path = UIFormRowBridge.getPath(aFormRow);
    if (path == null)
    {
      return null;
    }
    ValidationContext validationContext = responseContextImpl.getValidationContext();
    Path fullPath = validationContext.resolveWith(path);
    TNode tNode = validationContext.getTNode(fullPath);
    ValueWrapper vw = validationContext.getValueWrapper(fullPath);
    Severity higestSeverity = null;
    if (vw.isError())
    {
      higestSeverity = Severity.ERROR;
    }
    else if (vw.isWarning())
    {
      higestSeverity = Severity.WARNING;
    }
    String cssIcon;
    // An icon that is displayed but has neither an icon object nor an icon URL means the implicit
    // key icon is used, so the class depends on the node; for example, a key field in error gets
    // getClassNamePKOnly(tNode, ERROR).
    if (aFormRow.isIconDisplayed() && aFormRow.getIcon() == null && aFormRow.getIconURL() == null)
    {
      // has an implicit PK icon
      cssIcon = UICSSCatalog.FORM.FIELD_TYPE.getClassNamePKOnly(tNode, higestSeverity);
    }
    else
    {
      // an explicit icon is set, or no icon is displayed
      cssIcon = UICSSCatalog.FORM.FIELD_TYPE.getClassNameSubTerminalNoIcon(higestSeverity);
    }
    return cssIcon;
  }

  /**
   * An explicit label goes through the inherited rendering; otherwise the label is registered by
   * path with the response context. A row with neither a label nor a path gets no label at all.
   */
  @Override
  protected void addFormRowLabel(UIFormRow aFormRow)
  {
    if (aFormRow.getLabel() != null)
    {
      super.addFormRowLabel(aFormRow);
      return;
    }
    final Path path = UIFormRowBridge.getPath(aFormRow);
    if (path == null)
    {
      return;
    }
    responseContextImpl.addUILabel(path);
  }

  @Override
  protected LabelStateProperties addLabelWithoutDocPane(final Path aPath,
                            Boolean aIsFormRowMandatoryIndicatorDisplayed, String aLabelId,
                            String aBoundInputId, boolean enableLink)
  {
    ValidationContext localContext = responseContextImpl.getValidationContext();
    String subNodeLink = null;
    if (enableLink)
    {
      subNodeLink = buildSubNodeLink(aPath,localContext.getManagerContext(), getBuilder());
    }

    final UILabel label = new UILabel(aPath, localContext, false, subNodeLink);
    label.setId(aLabelId);
    // Link labels get no bound input; otherwise an explicit input id wins over the web name
    // computed for the path.
    if (!enableLink)
    {
      if (aBoundInputId != null)
      {
        label.setBoundInputId(aBoundInputId);
      }
      else
      {
        // Regular case (not a link)
        label.setBoundInputId(responseContextImpl.getWebNameForPath(aPath));
      }
    }
    label.setMandatoryDisplayedByDecorator(false);

    boolean displayMandatoryReturn = label.shouldDisplayMandatoryFlag(); // true by default if mandatory

    // An explicit form row setting overrides the label default
    if (aIsFormRowMandatoryIndicatorDisplayed != null)
    {
      // Boolean.FALSE from the form row hides the indicator even for a mandatory field; null keeps
      // the label's own decision.
      displayMandatoryReturn = aIsFormRowMandatoryIndicatorDisplayed.booleanValue();
    }

    final LabelStateProperties labelStateReturn;

    responseContextImpl.addUIComponentNotChangingValue(label);

    UIFormLabelSpec.DocumentationPane documentationPane;

    if (label.isAjaxOnInfoPanelEnabled())
    {
      // Work for the UIBean. Do NOT inject the link here, only when the documentation is
      // rendered.
      // This allows writing the label inside the PK block. The Ajax URL will be rendered under the
      // "Location" container.
      documentationPane = new UIFormLabelSpec.DocumentationPane(label.getAssociatedTNode().getPathInSchema(),
                                                                    label.isAdvancedBlockInInfoPanelEnabled());
    }
    else
    {
      // The non-Ajax path builds the whole pane now through the session's UI policy, including the
      // current validation message and the mandatory flag resolved above.
      UserMessage validationMessage = getBuilder().getValueWrapper(label).computeValidationMessage();
      UIPolicy uiPolicy = getBuilder().getManagerContext().getUIPolicy();
      documentationPane = uiPolicy.buildDocumentationPaneWithInternalDevInfo(label.getAspectPath(getBuilder()),
                                                                                 label.getAssociatedTNode(),
                                                                                 getBuilder(),
                                                                                 validationMessage,
                                                                                 displayMandatoryReturn,
                                                                                 label.isAdvancedBlockInInfoPanelEnabled());
    }

    // A pane that holds only a title and no Ajax content is dropped, so the returned properties
    // carry a null pane in that case.
    if (UIFormLabelSpecBridge.hasOnlyATitleAndIsNotAjax(documentationPane))
    {
      documentationPane = null;
    }

    labelStateReturn = new LabelStateProperties(documentationPane, displayMandatoryReturn);
    return labelStateReturn;
  }

  /**
   * Uses the record's content holder when a record is selected, and the general one otherwise. In
   * creation mode the link is a JavaScript alert with two localized lines instead of a navigation
   * link. Otherwise an XPath built from the selected table, the record predicate and the node's
   * path is turned into a link for the current selection.
   */
  private String buildSubNodeLink(final Path aPath,
                                  final AbstractManagerContext managerContext,
                                  final UIBuilder builder)
  {
    final CfContentHolder contentHolder;
    if (managerContext.isRecordSelected())
    {
      contentHolder = managerContext.getRecordContentHolder();
    }
    else
    {
      contentHolder = managerContext.getContentHolder();
    }
    final CfNodeHolder cfNodeHolder = contentHolder.getNodeHolder(aPath);
    final String subNodeLink;
    if (contentHolder.isForCreate())
    {
      final String line1 = builder.getMessageLocalized(UiMessages.get_Form_Create_ForbiddenLink_Line1());
      final String line2 = builder.getMessageLocalized(UiMessages.get_Form_Create_ForbiddenLink_Line2());
      // The Java "\\n" yields backslash-n, which the JavaScript string literal turns into a line
      // break. The &quot; entities become the message quotes once the HTML is decoded.
      subNodeLink = "javascript:ebx_alert(&quot;" + line1 + "\\n" + line2 + "&quot;)";
    }
    else
    {
      final HesLinkFactory factory = builder.getLinkFactory();
      final SessionSelection sessionSelection = managerContext.getSessionSelection();
      final String xpath = XPathUtils.buildXPath(sessionSelection.getNodePath(), sessionSelection.getRecordPredicate(),
        cfNodeHolder.getTNode().getPathInAdaptation());
      subNodeLink = factory.getLink(sessionSelection.getFunctionalCategory(),
                                    sessionSelection.getHomeKey(), sessionSelection.getInstanceReference(),
                                    sessionSelection.getInstanceContentType(), xpath)
        .format();
    }
    return subNodeLink;
  }

  /**
   * Resolves the group's initial state through a cascade. It starts from the node's own source
   * setting. With a record selected, the data-model record-form setting replaces it if present,
   * and the table's group default applies if it is still the default. If it is still the default
   * after that, the user-level UI policy applies. Collapsed and expanded map directly; link and
   * every other mode collapse. Example: node default, no model setting, table default, policy
   * expanded gives EXPANDED.
   */
  @Override
  protected UIFormGroup.DisplayMode getDefaultDisplayModeForStartGroup(Path aPath)
  {
    AbstractManagerContext managerContext = responseContextImpl.getValidationContext().getManagerContext();
    // Assumes the node returned for the path is a TNode; the cast fails otherwise.
    TNode tNode = (TNode) this.responseContextImpl.getNode(aPath);

    // Retrieves the default nodeDisplayMode for the group at source-level.
    NodeDisplayMode nodeDisplayMode = tNode.getDefaultViewProperties().getNodeDisplayModeOnDisplayMode();
    if (managerContext.isRecordSelected())
    {
      // Retrieves the default nodeDisplayMode for the group defined for all record form at
      // data-model level.
      RecordFormNodesDisplayMode recordFormNodesDisplayMode = tNode.getSchema()
        .getExtensions().getRecordFormNodesDisplayMode();

      // Retrieves the default nodeDisplayModes (tree & table) for all the groups defined at the
      // table level.
      TableNodesDisplayConfiguration tableNodesDisplayConfiguration = managerContext
        .getRecordContentHolder().getTableNode().getTNode().getTableFunction()
        .getTableNodesDisplayConfiguration();

      // When present, the data-model setting replaces the source setting even if that setting was
      // not the default.
      if (recordFormNodesDisplayMode != null)
        nodeDisplayMode = NodeDisplayMode.parse(recordFormNodesDisplayMode);

      if (nodeDisplayMode.isDefaultMode())
        nodeDisplayMode = tableNodesDisplayConfiguration.getDefaultViewForGroups();
    }

    // Also reached when no record is selected, so outside record forms the policy setting directly
    // follows the source one.
    if (nodeDisplayMode.isDefaultMode())
    {
      // Retrieves the default nodeDisplayMode for all record form at user-level.
      nodeDisplayMode = NodeDisplayMode.parse(managerContext.getUIPolicy()
        .getRecordFormNodesDisplayMode());
    }

    if (nodeDisplayMode.isCollapsedMode())
    {
      return UIFormGroup.DisplayMode.COLLAPSED;
    }
    if (nodeDisplayMode.isExpandedMode())
    {
      return UIFormGroup.DisplayMode.EXPANDED;
    }
    if (nodeDisplayMode.isLinkMode())
    {
      // No link for groups on forms
      return UIFormGroup.DisplayMode.COLLAPSED;
    }
    // Any other mode is shown collapsed on forms
    return UIFormGroup.DisplayMode.COLLAPSED;
  }

  /**
   * The inherited check runs first, so its failures leave hasWritten unchanged; the flag is set
   * only once a write passes that check and writing is still enabled.
   */
  @Override
  protected void checkLastCanContainAnyHTML()
  {
    super.checkLastCanContainAnyHTML();
    if (!isWriteEnabled)
    {
      throw new IllegalStateException("Adding content is forbidden, no available space.");
    }
    hasWritten = true;
  }

  ///////////////////////////
  // Internal Access
  ///////////////////////////
  protected boolean hasWritten()
  {
    // True once any write has passed checkLastCanContainAnyHTML; nothing resets it.
    return hasWritten;
  }

  protected void setWriteDisabled()
  {
    // One-way switch: every later HTML write throws IllegalStateException.
    this.isWriteEnabled = false;
  }
}
