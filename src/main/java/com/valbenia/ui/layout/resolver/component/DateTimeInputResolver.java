/*
 * Resolves a date-time input call into a ResolvedComponent.DateTimeInput. It reads the common node
 * and editor-disabled parameters plus two flags of its own, one for a date picker button and one
 * for a now button. Each lazy entry is resolved in that order, then the component is built from
 * the four values and merged with the four results.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.DateTimeInputCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Resolver for {@link DateTimeInputCall}.
 */
public final class DateTimeInputResolver implements BuiltinResolver<ResolvedComponent.DateTimeInput>
{
    // ////////
    //  CONST
    private static final DateTimeInputResolver INSTANCE = new DateTimeInputResolver();


    // ///////////////////
    //  STATIC ACCESSOR

    public static DateTimeInputResolver getInstance()
    {
        // Returns the single shared instance; there is no per-call state in this resolver.
        return INSTANCE;
    }


    // /////////
    //  CONSTR

    private DateTimeInputResolver()
    {
        // empty constructor
    }


 // //////////////////////
    //  BUILTIN RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the date-time input call, taken from DateTimeInputCall.
        return DateTimeInputCall.TYPE;
    }


    /**
     * All four values are passed exactly as read; none is checked for null here, so whatever the
     * parameter helpers produce for an absent flag reaches the component.
     */
    @Override
    public ResolutionResult<ResolvedComponent.DateTimeInput> apply(
        ResolverContext aResolverContext,
        Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        ResolutionResult<Node> node = ResolverUtils
            .<Node>getParameterOrNode(aParameterMap, UIWidgetCall.NODE)
            .get();

        ResolutionResult<Boolean> editorDisabled = ResolverUtils
            .getParameterBoolean(aParameterMap, UIWidgetCall.EDITOR_DISABLED)
            .get();

        // The two button parameters are worded differently, DATE_PICKER_BUTTON_DISPLAYABLE against
        // NOW_BUTTON_DISPLAYED, but both are boolean parameters of DateTimeInputCall read the same
        // way.
        ResolutionResult<Boolean> datePickerButtonDisplayable = ResolverUtils
            .getParameterBoolean(aParameterMap, DateTimeInputCall.DATE_PICKER_BUTTON_DISPLAYABLE)
            .get();

        ResolutionResult<Boolean> nowButtonDisplayed = ResolverUtils
            .getParameterBoolean(aParameterMap, DateTimeInputCall.NOW_BUTTON_DISPLAYED)
            .get();

        // The results are merged in the same order as the constructor arguments.
        return ResolutionResult.merge(
            new ResolvedComponent.DateTimeInput(
                node.getValue(),
                editorDisabled.getValue(),
                datePickerButtonDisplayable.getValue(),
                nowButtonDisplayed.getValue()),
            node,
            editorDisabled,
            datePickerButtonDisplayable,
            nowButtonDisplayed);
    }
}
