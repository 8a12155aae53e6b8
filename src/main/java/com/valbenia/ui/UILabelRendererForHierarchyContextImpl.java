/*
 * Carries one hierarchy Member through label rendering. Node questions are answered by delegating
 * to the member, URLs are built from the UIBuilder held by the parent context, and HTML goes to
 * that context's appender through add and addSafeAttribute. The default-icon and default-link
 * switches start true and the record-form and new-UI flags start false; they are plain fields that
 * are set and read back. Ajax URLs and isTerminal throw instead of answering.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.bean.Label;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.URLQuery;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkItemKeyBridge;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.Map;

@EBXInternalAPI
public final class UILabelRendererForHierarchyContextImpl extends UILabelRendererContextImpl_WithUIBuilder
    implements UILabelRendererForHierarchyContext
{
  /**
   * Fixed at construction; supplies the record, the enumeration value, the node flags and the path
   * for the selection URL.
   */
  private final Member member;
  private boolean displayDefaultIcon = true;
  private boolean defaultLinkEnabled = true;
  private boolean isCalledFromRecordForm = false;
  private boolean isCalledFromNewUI = false;
  /**
   * Stored and returned as given; nothing in this class reads it.
   */
  private Label rootHriNodeLabel;

  public UILabelRendererForHierarchyContextImpl(Member node, UIBuilder builder,
      UIRichComponentAppender richComponentAppender,
      boolean isHTMLForbidden)
  {
    super(builder, richComponentAppender, isHTMLForbidden);
    this.member = node;
  }

  public Adaptation getOccurrence()
  {
    return this.member.getRecord();
  }

  public Object getEnumerationValue()
  {
    return this.member.getMemberValue().getValue();
  }

  public boolean isOrphansParent()
  {
    return this.member.isOrphansParent();
  }

  public boolean isRoot()
  {
    return this.member.isRoot();
  }

  public boolean isTarget()
  {
    return this.member.isTarget();
  }

  public boolean isTerminal()
  {
    // Unsupported here; any call fails with ShouldNotBeCalledException.
    throw new ShouldNotBeCalledException("deprecated");
  }

  public boolean isEnumerationNode()
  {
    return this.member.getMemberValue().isProperty();
  }

  public HierarchyNode getHierarchyNode()
  {
    // Casts the member, so a member that is not a HierarchyNode fails with ClassCastException.
    return (HierarchyNode) this.member;
  }

  public Member getMember()
  {
    return this.member;
  }

  public boolean isDisplayDefaultIcon()
  {
    return this.displayDefaultIcon;
  }

  public void setDefaultIconDisplayed(boolean displayDefaultIcon)
  {
    this.displayDefaultIcon = displayDefaultIcon;
  }

  public boolean isDefaultLinkEnabled()
  {
    return this.defaultLinkEnabled;
  }

  public final void setCalledFromRecordForm(boolean isCalledFromRecordForm)
  {
    this.isCalledFromRecordForm = isCalledFromRecordForm;
  }

  public boolean isCalledFromRecordForm()
  {
    return this.isCalledFromRecordForm;
  }

  public final void setCalledFromNewUI(boolean isCalledFromNewUI)
  {
    this.isCalledFromNewUI = isCalledFromNewUI;
  }

  public boolean isCalledFromNewUI()
  {
    return this.isCalledFromNewUI;
  }

  public final void setDefaultLinkEnabled(boolean isDefaultLinkEnabled)
  {
    this.defaultLinkEnabled = isDefaultLinkEnabled;
  }

  /**
   * Takes the module from the dataset that contains the member's record; getURLForResource depends
   * on it.
   */
  public com.daldador.base.repository.Module getModule()
  {
    Adaptation record = getOccurrence();
    Adaptation dataSet = record.getContainer();
    return AdaptationBridge.toCfContent(dataSet).getModule();
  }

  /**
   * Renders the default label into a fresh appender through a second context that shares this
   * builder and HTML setting, then returns that HTML. Nothing is added to this context's own
   * output. The second context starts with default switch values, so this context's icon and link
   * settings are not applied.
   */
  public String getLabelFromDefaultPattern()
  {
    UIBuilder builder = getBuilder();
    UIRichComponentAppender labelAppender = new UIRichComponentAppender();
    UILabelRendererForHierarchyContextImpl labelRendererContext = new UILabelRendererForHierarchyContextImpl(
	this.member, builder, labelAppender,isHTMLForbidden());
    UILabelRendererForHierarchyHelper helper = new UILabelRendererForHierarchyHelper(
	this.member);
    helper.appendLabel(true, labelRendererContext);
    return labelAppender.getHTML();
  }

  /**
   * Both Ajax URL forms throw UnsupportedOperationException.
   */
  public String getURLForAjaxComponent(String ajaxComponentName)
  {
    throw new UnsupportedOperationException("Ajax component are not available in label renderer context");
  }

  public String getURLForAjaxComponent(String ajaxComponentName, Map<String, String> parameters)
  {
    throw new UnsupportedOperationException("Ajax component are not available in label renderer context");
  }

  public String getURLForResource(String aResourcePath)
  {
    return getBuilder().getURLForNotLocalizedResource(getModule(), aResourcePath);
  }

  public String getURLForResource(SchemaNode aSchemaNode, Object aValue) throws IllegalArgumentException
  {
    return UIResourceLocatorUtils.getUrlForResource(this, aSchemaNode, aValue);
  }

  public final String getURLForRest(final String aPath, final URLQuery aQuery) throws IllegalArgumentException
  {
    return UIResourceLocatorUtils.getURLForRest(getBuilder(), aPath, aQuery);
  }

  public UIHttpManagerComponent createWebComponentForRootSession()
  {
    return UIHttpManagerComponentBridge.createWebComponentForRootSession(getBuilder());
  }

  public UIHttpManagerComponent createWebComponentForSubSession()
  {
    return UIHttpManagerComponentBridge.createWebComponentForSubSession(getBuilder());
  }

  public String getURLForSelection(Adaptation anAdaptation)
  {
    return getURLForSelection(anAdaptation, null);
  }

  public String getURLForViewSelection(final Adaptation instance, String viewPublication)
  {
    return getBuilder().getLinkFactory().getLink(instance.getHome(), instance, viewPublication).format();
  }

  public String getURLForSelection(Adaptation anAdaptation, Path aPath)
  {
    return getBuilder().getLinkFactory().getLink(anAdaptation, aPath).format();
  }

  public String getURLForSelection(AdaptationHome home)
  {
    return getBuilder().getLinkFactory().getLink(home).format();
  }

  public String getURLForSelection(WorkItemKey aWorkItemKey)
  {
    return getURLForSelection(aWorkItemKey, false);
  }

  public final String getURLForSelection(final WorkItemKey aWorkItemKey, final boolean shouldAllocateAndStart)
  {
    return WorkItemKeyBridge.getURLForSelection(aWorkItemKey, shouldAllocateAndStart, getBuilder());
  }

  public final String getURLForSelection(final WorkflowView aWorkflowView)
  {
    return getBuilder().getLinkFactory().getLinkToWorkflow(WorkflowViewHelper.getWorkflowMode(aWorkflowView)).format();
  }

  public String getURLForPerspectiveSelection(String aPerspectiveName)
  {
    return getURLForPerspectiveSelection(aPerspectiveName, null);
  }

  public String getURLForPerspectiveSelection(String aPerspectiveName, String aPerspectiveActionName)
  {
    return PpvPerspective.getRequestLinkToSelectPerspectiveAction(aPerspectiveActionName, aPerspectiveName,
        getBuilder()).format();
  }

  /**
   * Links to the member's path through the builder's link factory.
   */
  public String getURLForSelectingCurrentNode()
  {
    return getBuilder().getLinkFactory().getLink(this.member.getPath()).format();
  }

  /**
   * Preview links made through the interface always show the preview icon.
   */
  public void addPreviewLink(String aURL, String aLabel)
  {
    addPreviewLink(aURL, aLabel, true);
  }

  /**
   * Writes an anchor whose href is "#" and whose onclick opens aURL in a large popup. Attribute
   * values go through addSafeAttribute, while aLabel is written between the tags as given. With
   * enablePreviewIcon, an ebx_Icon span holding a non-breaking space follows the label inside the
   * anchor.
   */
  public void addPreviewLink(String aURL, String aLabel, boolean enablePreviewIcon)
  {
    add("<a");
    addSafeAttribute("href", "#");
    addSafeAttribute("onclick", UIInternalPopupFactory.getLargeSize(aURL));
    addSafeAttribute("class", UIButtonSpecBridge.getCssClass(UIButtonIcon.PREVIEW));
    add(">");
    add(aLabel);
    if(enablePreviewIcon)
    {
      add("<span");
      addSafeAttribute("class", "ebx_Icon");
      add(">");
      add("&nbsp;");
      add("</span>");
    }
    add("</a>");
  }

  public void setRootHriNodeLabel(Label rootHriNodeLabel)
  {
    this.rootHriNodeLabel = rootHriNodeLabel;
  }

  public Label getRootHriNodeLabel()
  {
    return rootHriNodeLabel;
  }
}
