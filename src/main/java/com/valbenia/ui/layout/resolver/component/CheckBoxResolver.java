/*
 * Builds a ResolvedComponent.CheckBox from a single check box call. It resolves the widget node,
 * the editor-disabled flag, a label-enabled flag, an item index and the enumeration nomenclature
 * spec from the parameter map. Unlike the group resolver it unwraps most values inline while
 * constructing the component. The merged result carries all five parameter results together with
 * the component.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.CheckBoxCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetCall;
import com.valbenia.ui.layout.builtin.component.UIWidgetWithEnumerationItemCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;
import com.valbenia.ui.layout.resolver.spec.NomenclatureResolver;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Resolver for {@link CheckBoxCall}.
 */
public final class CheckBoxResolver implements BuiltinResolver<ResolvedComponent.CheckBox>
{
    // ////////
    //  CONST
    private static final CheckBoxResolver INSTANCE = new CheckBoxResolver();


    // ///////////////////
    //  STATIC ACCESSOR

    public static CheckBoxResolver getInstance()
    {
        // Returns the single shared instance; the resolver keeps no state of its own, so one
        // object can serve every call.
        return INSTANCE;
    }


    // /////////
    //  CONSTR

    private CheckBoxResolver()
    {
        // empty constructor
    }




    // //////////////////////
    //  BUILTIN RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the check box call, taken from CheckBoxCall.
        return CheckBoxCall.TYPE;
    }


    @Override
    public ResolutionResult<ResolvedComponent.CheckBox> apply(
        ResolverContext aResolverContext,
        Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        ResolutionResult<Node> nodeResult = ResolverUtils.<Node>getParameterOrNode(aParameterMap, UIWidgetCall.NODE).get();
        Node node = nodeResult.getValue();

        // Each get() resolves its lazy entry here, in the order written, before the component is
        // built.
        ResolutionResult<Boolean> editorDisabled = ResolverUtils.getParameterBoolean(aParameterMap, UIWidgetCall.EDITOR_DISABLED).get();

        // The label flag and the index use parameter names defined on
        // UIWidgetWithEnumerationItemCall rather than on CheckBoxCall.
        ResolutionResult<Boolean> labelEnabled = ResolverUtils.getParameterBoolean(aParameterMap, UIWidgetWithEnumerationItemCall.LABEL_ENABLED).get();

        // The index stays a BigDecimal as resolved; no narrowing to int happens here, unlike the
        // item spacing in the flow resolver.
        ResolutionResult<BigDecimal> index = ResolverUtils.getParameterNumber(aParameterMap, UIWidgetWithEnumerationItemCall.INDEX).get();

        // As in the group resolver, the spec result itself, not its value, goes into the component
        // and is also merged.
        ResolutionResult<?> nomenclatureSpec = NomenclatureResolver.getWidgetEnumerationNomenclatureSpec(aParameterMap);

        return ResolutionResult.merge(
            new ResolvedComponent.CheckBox(
                node,
                editorDisabled.getValue(),
                labelEnabled.getValue(),
                index.getValue(),
                nomenclatureSpec), nodeResult, editorDisabled, labelEnabled, index, nomenclatureSpec);
    }
}
