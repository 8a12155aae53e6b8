/*
 * Turns the lazily supplied parameters of a check box group call into a
 * ResolvedComponent.CheckBoxGroup. The widget node, editor-disabled flag, column count and
 * enumeration nomenclature spec are each resolved from the parameter map. Their values go into the
 * new component, which is then merged with all four parameter results into one ResolutionResult.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.CheckBoxGroupCall;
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
 * Resolver for {@link CheckBoxGroupCall}.
 */
public final class CheckBoxGroupResolver implements BuiltinResolver<ResolvedComponent.CheckBoxGroup>
{
    // ////////
    //  CONST
    private static final CheckBoxGroupResolver INSTANCE = new CheckBoxGroupResolver();


    // ///////////////////
    //  STATIC ACCESSOR

    public static CheckBoxGroupResolver getInstance()
    {
        // Returns the same object on every call; the constructor is private, so this is the only
        // way to obtain the resolver, and it holds no fields that calls could share.
        return INSTANCE;
    }


    // /////////
    //  CONSTR

    private CheckBoxGroupResolver()
    {
        // empty constructor
    }


 // //////////////////////
    //  BUILTIN RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the check box group call, taken from CheckBoxGroupCall.
        return CheckBoxGroupCall.TYPE;
    }


    @Override
    public ResolutionResult<ResolvedComponent.CheckBoxGroup> apply(
        ResolverContext aResolverContext,
        Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        // Calling get() on each lazy entry resolves that parameter at this point; the result
        // object is kept beside its value so it can be merged into the returned result at the end.
        ResolutionResult<Node> nodeResult = ResolverUtils.<Node>getParameterOrNode(aParameterMap, UIWidgetCall.NODE).get();
        Node node = nodeResult.getValue();

        ResolutionResult<Boolean> editorDisabledResult = ResolverUtils.getParameterBoolean(aParameterMap, UIWidgetCall.EDITOR_DISABLED).get();
        Boolean editorDisabled = editorDisabledResult.getValue();

        // The column count stays a BigDecimal exactly as resolved; nothing here narrows or
        // range-checks it.
        ResolutionResult<BigDecimal> columnsNumberResult = ResolverUtils.getParameterNumber(aParameterMap, CheckBoxGroupCall.COLUMNS_NUMBER).get();
        BigDecimal columnsNumber = columnsNumberResult.getValue();

        // The nomenclature spec is not unwrapped: the whole result object is handed to the
        // component and is also merged.
        ResolutionResult<?> nomenclature = NomenclatureResolver.getWidgetEnumerationNomenclatureSpec(aParameterMap);

        return ResolutionResult.merge(
            new ResolvedComponent.CheckBoxGroup(
                node,
                editorDisabled,
                columnsNumber,
                nomenclature), nodeResult, editorDisabledResult, columnsNumberResult, nomenclature);
    }
}
