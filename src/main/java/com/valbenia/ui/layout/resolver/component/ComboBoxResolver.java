/*
 * Resolves a combo box call into a ResolvedComponent.ComboBox, the widest of these widgets.
 * Besides the common node and editor-disabled flag it reads two button flags, a page size, a
 * width, an advanced-selector flag, the view-for-advanced-selection string and the nomenclature
 * spec. Each parameter is resolved from its lazy entry one at a time, and its value is passed to
 * the component constructor. All nine results are then handed to merge with the component. The
 * merge argument order differs from the reading order, but each result is passed exactly once.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.ComboBoxCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;
import com.valbenia.ui.layout.resolver.spec.NomenclatureResolver;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Resolver for {@link ComboBoxCall}.
 */
public final class ComboBoxResolver implements BuiltinResolver<ResolvedComponent.ComboBox>
{
    // ////////
    //  CONST
    private static final ComboBoxResolver INSTANCE = new ComboBoxResolver();


    // ///////////////////
    //  STATIC ACCESSOR

    public static ComboBoxResolver getInstance()
    {
        // Returns the single shared instance; the resolver has no fields, so sharing it across
        // calls carries no state.
        return INSTANCE;
    }


    // /////////
    //  CONSTR

    private ComboBoxResolver()
    {
        // empty constructor
    }


 // //////////////////////
    //  BUILTIN RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the combo box call, taken from ComboBoxCall.
        return ComboBoxCall.TYPE;
    }


    @Override
    public ResolutionResult<ResolvedComponent.ComboBox> apply(
        ResolverContext aResolverContext,
        Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        ResolutionResult<Node> nodeResult = ResolverUtils.<Node>getParameterOrNode(aParameterMap, UIWidgetCall.NODE).get();
        Node node = nodeResult.getValue();

        ResolutionResult<Boolean> editorDisabledResult = ResolverUtils.getParameterBoolean(aParameterMap, UIWidgetCall.EDITOR_DISABLED).get();
        Boolean editorDisabled = editorDisabledResult.getValue();

        // The create and preview button flags are plain booleans, read the same way as the
        // editor-disabled flag.
        ResolutionResult<Boolean> createButtonDisplayableResult = ResolverUtils.getParameterBoolean(aParameterMap, ComboBoxCall.CREATE_BUTTON_DISPLAYABLE).get();
        Boolean createButtonDisplayable = createButtonDisplayableResult.getValue();

        ResolutionResult<Boolean> previewButtonDisplayableResult = ResolverUtils.getParameterBoolean(aParameterMap, ComboBoxCall.PREVIEW_BUTTON_DISPLAYABLE).get();
        Boolean previewButtonDisplayable = previewButtonDisplayableResult.getValue();

        // Page size and width are assigned to Number variables; this widens only the static type,
        // and the BigDecimal object itself is passed on unchanged.
        ResolutionResult<BigDecimal> pageSizeResult = ResolverUtils.getParameterNumber(aParameterMap, ComboBoxCall.PAGE_SIZE).get();
        Number pageSize = pageSizeResult.getValue();

        ResolutionResult<BigDecimal> widthResult = ResolverUtils.getParameterNumber(aParameterMap, ComboBoxCall.WIDTH).get();
        Number width = widthResult.getValue();

        // The advanced-selector flag and the view string are read independently; nothing here
        // requires the view to be set when the flag is true, or the reverse.
        ResolutionResult<Boolean> advancedSelectorAvailableResult = ResolverUtils.getParameterBoolean(aParameterMap, ComboBoxCall.ADVANCED_SELECTOR_AVAILABLE).get();
        Boolean advancedSelectorAvailable = advancedSelectorAvailableResult.getValue();

        ResolutionResult<String> viewForAdvancedSelectionResult = ResolverUtils.getParameterString(aParameterMap, ComboBoxCall.VIEW_FOR_ADVANCED_SELECTION).get();
        String viewForAdvancedSelection = viewForAdvancedSelectionResult.getValue();

        // As in the check box resolvers, the spec result object itself goes into the component and
        // into merge.
        ResolutionResult<?> nomenclatureSpec = NomenclatureResolver.getWidgetEnumerationNomenclatureSpec(aParameterMap);

        // The constructor takes the spec third, right after the editor-disabled flag, not last as
        // it was read, so the argument order must follow the constructor rather than the reading
        // order.
        return ResolutionResult.merge(
            new ResolvedComponent.ComboBox(
                node,
                editorDisabled,
                nomenclatureSpec,
                createButtonDisplayable,
                previewButtonDisplayable,
                pageSize,
                width,
                advancedSelectorAvailable,
                viewForAdvancedSelection), nodeResult, editorDisabledResult, nomenclatureSpec, createButtonDisplayableResult,
            previewButtonDisplayableResult, pageSizeResult, widthResult, advancedSelectorAvailableResult, viewForAdvancedSelectionResult);
    }
}
