package com.valbenia.ui.dynamictyping;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UICheckBoxGroup_Internal;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIDropDownBoxMultiple;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;

/**
 * Utilities for applications using typed extensions.
 * 
 * 
 */
@EBXInternalAPI
public final class TypedExtensionsUIHelper
{
    // By default, check box or drop down box if more than 10
    // values
    private static final int MAX_CHECK_BOX_VALUES = 10;

    /**
     * Prepares a new typed extensions by incrementally building the underlying
     * UI items.
     * 
     * @param aBeanProperty
     *            the name of the property of the typed extension.
     * @param aTypedBean
     *            the typed extension concerned.
     * @param aBeanKeyInManagerContext
     *            the unique key associated to the typed extension.
     * @param aModuleName
     *            the name of the module containing the API that defines this
     *            typed object.
     * @param aBuilder
     *            the current UI construction context.
     */
    public static UIComponentChangingValue createUIComponentForProperty(
        Step aBeanProperty,
        TypedObject aTypedBean,
        String aBeanKeyInManagerContext,
        ModuleName aModuleName,
        UIBuilder aBuilder)
    {
        // A single step is wrapped as a path relative to SELF and passed to the Path overload.
        return TypedExtensionsUIHelper.createUIComponentForProperty(
            Path.SELF.add(aBeanProperty),
            aTypedBean,
            aBeanKeyInManagerContext,
            aModuleName,
            aBuilder);
    }

    /**
     * Prepares a new typed extensions by incrementally building the underlying
     * UI items.
     * 
     * @param aBeanProperty
     *            the name of the property of the typed extension.
     * @param aTypedBean
     *            the typed extension concerned.
     * @param aBeanKeyInManagerContext
     *            the unique key associated to the typed extension.
     * @param aModuleName
     *            the name of the module containing the API that defines this
     *            typed object.
     * @param aBuilder
     *            the current UI construction context.
     */
    public static UIComponentChangingValue createUIComponentForProperty(
        Path aBeanProperty,
        TypedObject aTypedBean,
        String aBeanKeyInManagerContext,
        ModuleName aModuleName,
        UIBuilder aBuilder)
    {
        // register the entry
        TypedExtensionEntry entry = aBuilder.getManagerContext().getExtensions().registerAndCompileEntry(
            aBeanKeyInManagerContext,
            aTypedBean,
            aModuleName,
            aBuilder.getManagerContext().getCurrentHome());

        // Find the node
        TNode propertyTNode = entry.getRootNode().getTNode(aBeanProperty);
        // Per the TypedObject contract, this is null for properties that are not attributes of the
        // bean.
        ParameterName pname = aTypedBean.getParameterName(aBeanProperty);

        // build the component path
        Path locationInContext = entry.getLocationInContext();
        // The component path starts with the entry's extension step, so getExtensionBean can map
        // the value back to this entry's bean.
        Path componentPath = locationInContext.add(aBeanProperty);

        // create the UI component
        return TypedExtensionsUIHelper.createComponent(propertyTNode, pname, componentPath, aBuilder);
    }

    /**
     * This registers and compiles the same way as createUIComponentForProperty but builds no
     * component. An existing entry for the same bean instance is reused.
     */
    public static TypedExtensionEntry register(
        TypedObject aTypedBean,
        String aBeanKeyInManagerContext,
        ModuleName aModuleName,
        AbstractManagerContext managerContext)
    {
        return managerContext.getExtensions().registerAndCompileEntry(
            aBeanKeyInManagerContext,
            aTypedBean,
            aModuleName,
            managerContext.getCurrentHome());
    }

    public static void unregister(
        String aBeanKeyInManagerContext,
        AbstractManagerContext managerContext)
    {
        managerContext.getExtensions().unregisterEntry(aBeanKeyInManagerContext);
    }

    public static void addUIComponentForProperty(
        UIComponentChangingValue component,
        UIBuilder aBuilder)
    {
        // This renders the component into the current response.
        component.doResponse(aBuilder);
    }

    public static void prevalidateInputForProperty(
        UIComponentChangingValue component,
        UIBuilder aBuilder)
    {
        // Prevalidation runs against the builder's current validation context.
        component.preValidate(aBuilder, aBuilder.getValidationContext());
    }

    private static UIComponentChangingValue createComponent(
        TNode aNode,
        ParameterName pname,
        Path componentPath,
        UIBuilder aBuilder)
    {
        // Only an enumerated list gets a multi-select widget chosen by size. Every other node uses
        // the editor from the session's UI policy.
        SchemaFacetEnumeration fe = aNode.getFacetEnumeration();
        // check if Drop down or check Box
        if (fe != null && aNode.isList())
        {
            int size = FacetBridge.getSize(fe, aBuilder.getValidationContext());
            // The limit is inclusive: 10 values give checkboxes and 11 give a multiple drop-down
            // box. The size is computed in the current validation context.
            if (size <= MAX_CHECK_BOX_VALUES)
                return new UICheckBoxGroup_Internal(
                    pname,
                    aBuilder.getValidationContext(),
                    MdwBestMatchingWidget.newInstance(componentPath));
            else
                return new UIDropDownBoxMultiple(
                    pname,
                    aBuilder.getValidationContext(),
                    MdwBestMatchingWidget.newInstance(componentPath));
        }
        else
        {
            return aBuilder.getManagerContext().getUIPolicy().getUIEditor(
                aNode,
                pname,
                componentPath,
                "",
                null,
                aBuilder);
        }
    }

}
