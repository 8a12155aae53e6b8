/*
 * Gives a custom widget access to the form being rendered, reading everything through the
 * UIBuilder's validation context. Each constructor first moves that context's current path onto
 * the widget's node, then makes sure a value exists there, and finally fixes a display mode. Later
 * calls read the context at call time, so their answers depend on its current path staying where
 * the constructor put it. Hierarchy, perspective and custom-view lookups go through the builder's
 * manager context, repository and session instead.
 */
package com.valbenia.ui.form.internal;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveHandler;
import com.valbenia.ui.view.UICustomViewContext;
import com.valbenia.ui.view.UICustomViewContextImpl;

public final class WidgetDisplayContextImpl
implements WidgetDisplayContext
{
    private final UIBuilder builder;
    /**
     * Set once in the constructor, either from the component or as FORM_ROW, and used by the two
     * isDisplayedIn checks.
     */
    private final CustomWidgetDisplayMode mode;
    public WidgetDisplayContextImpl(
            UICustomWidgetComponent aCustomWidgetComponent,
            AbstractManagerContext managerContext,
            UIBuilder builder)
    {
        this.builder = builder;

        // Position onto the widget
        ValidationContext valueContext = builder.getValidationContext();
        // This must run before getValueWrapper, because that call returns the wrapper for whatever
        // path is current.
        valueContext.setCurrentPath(aCustomWidgetComponent.getBasicAspectPath());
        getValueWrapper().doEnsureValueIsDefined();
        this.mode = aCustomWidgetComponent.getDisplayMode();
    }

    public WidgetDisplayContextImpl(
            Path pathToValue,
            AbstractManagerContext managerContext,
            UIBuilder builder)
    {
        this.builder = builder;

        // Position onto the widget
        ValidationContext valueContext = builder.getValidationContext();
        valueContext.setCurrentPath(pathToValue);
        getValueWrapper().doEnsureValueIsDefined();
        // A context built from a bare path has no component to ask, so it is always treated as a
        // form row.
        this.mode = CustomWidgetDisplayMode.FORM_ROW;
    }



    @Override
    public final SchemaNode getNode()
    {
        return this.builder.getValidationContext().getNode();
    }

    @Override
    public final String getOptionalRequestParameterValue(String aParameterName)
    {
        return this.builder.getOptionalRequestParameterValue(aParameterName);
    }

    @Override
    public final String[] getOptionalRequestParameterValues(String aParameterName)
    {
        return this.builder.getOptionalRequestParameterValues(aParameterName);
    }

    @Override
    public final ValueContext getValueContext() {
        return this.builder.getValidationContext();
    }

    @Override
    public final ValueContext getValueContext(Path aPath)
    {
        // Resolves aPath against the current wrapper and returns the context of the wrapper it
        // reaches, so relative paths start from the widget's node.
        ValueWrapper vw = getValueWrapper().getWrapperAtPath(aPath);
        return vw.getValidationContext();
    }

    @Override
    public AccessPermission getPermission()
    {
        // Path.SELF asks for the permission on the widget's own node.
        return this.getPermission(Path.SELF);
    }

    @Override
    public AccessPermission getPermission(Path aPath) {
        ValueWrapper currentWrapper = getValueWrapper();
        return UINodePermissionUtils.getNodeAccessPermissionForForm(currentWrapper, aPath);
    }

    /**
     * Returns the wrapper at the context's current path; most methods here start from it.
     */
    private ValueWrapper getValueWrapper()
    {
        ValidationContext valueContext = this.builder.getValidationContext();
        return valueContext.getCurrentWrapper();
    }

    @Override
    public boolean isDisplayedInForm()
    {
        // The mode holds a single value, so at most one of isDisplayedInForm and
        // isDisplayedInTable is true.
        return this.mode.equals(CustomWidgetDisplayMode.FORM_ROW);
    }

    @Override
    public boolean isDisplayedInTable()
    {
        return this.mode.equals(CustomWidgetDisplayMode.TABLE_GRID);
    }

    @Override
    public boolean isCreatingRecord()
    {
        ValidationContext validationContext = this.builder.getValidationContext();
        ValueWrapper valueWrapper = validationContext.getCurrentWrapper();
        CfNodeHolder rootCfNodeHolder = valueWrapper.getRootCfNodeHolder();
        // Without a root holder this reports false instead of failing; isDuplicatingRecord follows
        // the same rule.
        if(rootCfNodeHolder == null) return false;
        return rootCfNodeHolder.getContentHolder().isForCreate();
    }

    @Override
    public boolean isDuplicatingRecord()
    {
        ValidationContext validationContext = this.builder.getValidationContext();
        ValueWrapper valueWrapper = validationContext.getCurrentWrapper();
        CfNodeHolder rootCfNodeHolder = valueWrapper.getRootCfNodeHolder();
        if(rootCfNodeHolder == null) return false;
        return rootCfNodeHolder.getContentHolder().isForDuplicate();
    }

    @Override
    public final String displayOccurrence(Object aValue, boolean useLabels)
    {
        ValueContextAbstract valueContext = getValueWrapper().getValidationContext();
        // Uses the node at the current path, so the value is formatted by the rules of the
        // widget's own node.
        TNode tnode=valueContext.getTNode(Path.SELF);
        return this.builder.getDisplayPolicy().displayOccurrenceWithCurrentPathBeingSetOnContext(tnode, aValue, useLabels, valueContext);
    }

    @Override
    public final Member getHierarchyMember()
    {
        AbstractManagerContext managerContext = builder.getManagerContext();
        return managerContext.getSelectedHierarchyNode();
    }

    @Override
    public final HierarchyNode getHierarchyNode()
    {
        AbstractManagerContext managerContext = builder.getManagerContext();
        // The cast throws ClassCastException when the selected node is not a HierarchyNode, while
        // getHierarchyMember returns it uncast.
        return (HierarchyNode)(managerContext.getSelectedHierarchyNode());
    }

    @Override
    public Perspective getCurrentPerspective() {
        // A new handler is built on every call, so the perspective reflects the session's state at
        // that moment.
        PerspectiveHandler handler = PerspectiveHandler.newInstance(this.builder.getRepository(), this.builder.getSession());
        return handler.getCurrentPerspective(true);
    }

    @Override
    public UICustomViewContext getCustomViewContext() {

        // Returns a new context on every call; no instance is kept between calls.
        return new UICustomViewContextImpl(this.builder.getRepository(), this.builder.getSession());
    }
}
