/*
 * Exposes one hierarchy member to label-rendering code. The record, the enumeration value and the
 * node flags are read through the wrapped Member. URLs, web components and HTML output go through
 * the UIBuilder and appender held by the superclass. getLabelFromDefaultPattern builds a second
 * context over the same member with a fresh appender and lets UILabelRendererForHierarchyHelper
 * write into it, so the default label is returned as a string and is not written to this context's
 * own output. The only mutable state is the default-link flag, which starts true.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIRichComponentAppender;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.URLQuery;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.UILabelRendererContextImpl_WithUIBuilder;
import com.valbenia.ui.UILabelRendererForHierarchyContext;
import com.valbenia.ui.UILabelRendererForHierarchyHelper;
import com.valbenia.ui.UIResourceLocatorUtils;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkItemKeyBridge;
import com.valbenia.workflow.WorkflowView;
import com.valbenia.workflow.WorkflowViewHelper;

import java.util.Map;

/**
 * Internal object, not available in public API.
 */
@EBXInternalAPI
public final class UILabelRendererForHierarchyContextImpl extends UILabelRendererContextImpl_WithUIBuilder
        implements UILabelRendererForHierarchyContext {
    /** Le neoud de la hierarchie. */
    private final Member hierarchyNode;

    /**
     * Starts enabled; it is changed only by setDefaultLinkEnabled and read back by
     * isDefaultLinkEnabled.
     */
    private boolean defaultLinkEnabled = true;

    /**
     * The member is stored as given, while the builder, the appender and the HTML-forbidden flag
     * go to the superclass, whose getBuilder and add methods the rest of this class relies on.
     */
    public UILabelRendererForHierarchyContextImpl(Member node, UIBuilder builder,
            UIRichComponentAppender richComponentAppender, boolean isHTMLForbidden) {
        super(builder, richComponentAppender, isHTMLForbidden);
        this.hierarchyNode = node;
    }

    @Override
    public Adaptation getOccurrence() {
        return this.hierarchyNode.getRecord();
    }

    @Override
    public Object getEnumerationValue() {
        // Returns the raw content of the member value holder; isEnumerationNode reads the
        // isProperty flag of that same holder.
        return this.hierarchyNode.getMemberValue().getValue();
    }

    @Override
    public boolean isOrphansParent() {
        return this.hierarchyNode.isOrphansParent();
    }

    @Override
    public boolean isRoot() {
        return this.hierarchyNode.isRoot();
    }

    @Override
    public boolean isTarget() {
        return this.hierarchyNode.isTarget();
    }

    @Override
    public boolean isTerminal() {
        // Always throws ShouldNotBeCalledException, so terminal status cannot be queried through
        // this context.
        throw new ShouldNotBeCalledException("deprecated");
    }

    @Override
    public boolean isEnumerationNode() {
        // A node counts as an enumeration node exactly when its member value is a property.
        return this.hierarchyNode.getMemberValue().isProperty();
    }

    @Override
    public HierarchyNode getHierarchyNode() {
        // Casts the wrapped member, so a member that is not a HierarchyNode makes this throw
        // ClassCastException.
        return (HierarchyNode) this.hierarchyNode;
    }

    @Override
    public Member getMember() {
        return this.hierarchyNode;
    }

    /**
     * Has no effect; the value is ignored.
     *
     * @param displayDefaultIcon
     *            True to display the hierarchy node icon.
     */
    @Override
    public void setDefaultIconDisplayed(boolean displayDefaultIcon) {
    }

    @Override
    public boolean isDefaultLinkEnabled() {
        return this.defaultLinkEnabled;
    }

    @Override
    public final void setDefaultLinkEnabled(boolean isDefaultLinkEnabled) {
        this.defaultLinkEnabled = isDefaultLinkEnabled;
    }

    /**
     * Walks from the current record to its container dataset, then through AdaptationBridge to its
     * CfContent, to reach the module; getURLForResource(String) depends on this chain.
     */
    public com.daldador.base.repository.Module getModule() {
        final Adaptation theCurrentOccurrence = this.getOccurrence();
        final Adaptation theCurrentDataSet = theCurrentOccurrence.getContainer();
        return AdaptationBridge.toCfContent(theCurrentDataSet).getModule();
    }

    @Override
    public String getLabelFromDefaultPattern() {
        UIBuilder builder = this.getBuilder();
        UIRichComponentAppender labelAppender = new UIRichComponentAppender();
        // The second context shares this context's member, builder and HTML-forbidden flag but
        // gets its own appender, so the helper output is captured apart from anything already
        // added here.
        UILabelRendererForHierarchyContextImpl labelRendererContext = new UILabelRendererForHierarchyContextImpl(this.hierarchyNode, builder,
                labelAppender, this.isHTMLForbidden());
        UILabelRendererForHierarchyHelper helper = new UILabelRendererForHierarchyHelper(this.hierarchyNode);
        // The true argument is passed through to the helper's appendLabel, which fills
        // labelAppender before its HTML is read back.
        helper.appendLabel(true, labelRendererContext);
        return labelAppender.getHTML();
    }

    @Override
    public String getURLForAjaxComponent(String ajaxComponentName) {
        // Ajax URLs are not offered in this context, and both overloads throw
        // UnsupportedOperationException whatever the arguments.
        throw new UnsupportedOperationException("Ajax component are not available in label renderer context");
    }

    @Override
    public String getURLForAjaxComponent(String ajaxComponentName, Map<String, String> parameters) {
        throw new UnsupportedOperationException("Ajax component are not available in label renderer context");
    }

    @Override
    public String getURLForResource(String aResourcePath) {
        // The path is resolved as a non-localized resource of the module owning the current
        // record.
        return this.getBuilder().getURLForNotLocalizedResource(getModule(), aResourcePath);
    }

    @Override
    public String getURLForResource(SchemaNode aSchemaNode, Object aValue) throws IllegalArgumentException {
        // Passes this context itself to the shared resource locator.
        return UIResourceLocatorUtils.getUrlForResource(this, aSchemaNode, aValue);
    }

    @Override
    public final String getURLForRest(String aPath, URLQuery aQuery) throws IllegalArgumentException {
        return UIResourceLocatorUtils.getURLForRest(this.getBuilder(), aPath, aQuery);
    }

    @Override
    public UIHttpManagerComponent createWebComponentForRootSession() {
        return UIHttpManagerComponentBridge.createWebComponentForRootSession(this.getBuilder());
    }

    @Override
    public UIHttpManagerComponent createWebComponentForSubSession() {
        return UIHttpManagerComponentBridge.createWebComponentForSubSession(this.getBuilder());
    }

    @Override
    public String getURLForSelection(Adaptation anAdaptation) {
        // Delegates to the Path overload with a null path.
        return getURLForSelection(anAdaptation, (Path) null);
    }

    @Override
    public String getURLForViewSelection(Adaptation instance, String viewPublication) {
        UIBuilder builder = this.getBuilder();
        // The record is cast to CfContent to obtain its home, and the link is built for the given
        // view publication.
        return builder.getLinkFactory().getLink(((CfContent) instance).getHome(), instance, viewPublication).format();
    }

    @Override
    public String getURLForSelection(Adaptation anAdaptation, Path aPath) {
        return this.getBuilder().getLinkFactory().getLink(anAdaptation, aPath).format();
    }

    @Override
    public String getURLForSelection(AdaptationHome home) {
        return this.getBuilder().getLinkFactory().getLink(home).format();
    }

    @Override
    public String getURLForSelection(WorkItemKey aWorkItemKey) {
        // Defaults shouldAllocateAndStart to false.
        return getURLForSelection(aWorkItemKey, false);
    }

    @Override
    public final String getURLForSelection(WorkItemKey aWorkItemKey, boolean shouldAllocateAndStart) {
        return WorkItemKeyBridge.getURLForSelection(aWorkItemKey, shouldAllocateAndStart, this.getBuilder());
    }

    @Override
    public final String getURLForSelection(WorkflowView aWorkflowView) {
        return this.getBuilder().getLinkFactory().getLinkToWorkflow(WorkflowViewHelper.getWorkflowMode(aWorkflowView)).format();
    }

    @Override
    public String getURLForSelectingCurrentNode() {
        // Links to the current member's hierarchy path rather than to its record.
        return this.getBuilder().getLinkFactory().getLink(this.hierarchyNode.getPath()).format();
    }

    @Override
    public String getURLForPerspectiveSelection(String aPerspectiveName) {
        // Delegates with a null action name.
        return getURLForPerspectiveSelection(aPerspectiveName, null);
    }

    @Override
    public String getURLForPerspectiveSelection(String aPerspectiveName, String aPerspectiveActionName) {
        return PpvPerspective.getRequestLinkToSelectPerspectiveAction(aPerspectiveActionName, aPerspectiveName, this.getBuilder()).format();
    }

    @Override
    public void addPreviewLink(String aURL, String aLabel) {
        // Shows the preview icon by default.
        addPreviewLink(aURL, aLabel, true);
    }

    /**
     * Renders a link to the preview, with or without preview icon.
     *
     * @param aURL
     *            the URL of the preview-like page
     * @param aLabel
     *            the label for the link
     * @param enablePreviewIcon
     *            true if the preview icon should be rendered
     */
    public void addPreviewLink(String aURL, String aLabel, boolean enablePreviewIcon) {
        // Writes the anchor piece by piece: href is "#", and onclick opens the URL in a large
        // internal popup, styled with the CSS class of the preview button icon.
        this.add("<a");
        this.addSafeAttribute("href", "#");
        this.addSafeAttribute("onclick", UIInternalPopupFactory.getLargeSize(aURL));
        this.addSafeAttribute("class", UIButtonSpecBridge.getCssClass(UIButtonIcon.PREVIEW));
        this.add(">");
        this.add(aLabel);
        // The icon is a span with the ebx_Icon class holding a non-breaking space, placed inside
        // the anchor after the label.
        if (enablePreviewIcon) {
            this.add("<span");
            this.addSafeAttribute("class", "ebx_Icon");
            this.add(">");
            this.add("&nbsp;");
            this.add("</span>");
        }
        // The anchor is closed whether or not the icon was written.
        this.add("</a>");
    }
}
