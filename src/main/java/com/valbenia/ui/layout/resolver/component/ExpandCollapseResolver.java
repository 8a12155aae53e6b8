/*
 * Resolves an expand/collapse call into a ResolvedComponent.ExpandCollapse holding a label, a
 * collapsed flag and a list of resolved child components. The label and flag are resolved first,
 * then the content list. An empty list makes the whole section resolve to a result holding null.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.ExpandCollapseCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.List;
import java.util.Map;

/**
 * Resolver for {@link ExpandCollapseCall}.
 */
public final class ExpandCollapseResolver implements BuiltinResolver<ResolvedComponent.ExpandCollapse>
{

    // ///////////
    //  CONSTANTS

    private static final ExpandCollapseResolver INSTANCE = new ExpandCollapseResolver();

    // ///////////////////
    //  STATIC ACCESSOR

    public static ExpandCollapseResolver getInstance()
    {
        // Returns the single shared, stateless instance.
        return INSTANCE;
    }

    private ExpandCollapseResolver()
    {
        // empty constructor
    }

    // ////////////////////////////
    //  RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the expand/collapse call, taken from ExpandCollapseCall.
        return ExpandCollapseCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.ExpandCollapse> apply(ResolverContext aResolverContext, Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        ResolutionResult<String> label = ResolverUtils.getParameterString(aParameterMap, ExpandCollapseCall.PARAM_LABEL).get();
        ResolutionResult<Boolean> isCollapsed = ResolverUtils.getParameterBoolean(aParameterMap, ExpandCollapseCall.PARAM_IS_COLLAPSED).get();
        // The content list comes back directly as a ResolutionResult from getContentList, with no
        // get() call, unlike the single-valued parameters.
        ResolutionResult<List<ResolvedComponent>> contentResult = ResolverUtils.getContentList(aParameterMap, ExpandCollapseCall.PARAM_CONTENT);
        List<ResolvedComponent> content = contentResult.getValue();

        // Empty content short-circuits; the label and flag were already resolved, but their
        // results are not merged into this null result.
        if (content.isEmpty())
        {
            return ResolutionResult.getInstance(null);
        }

        // booleanValue() unboxes the flag, so the resolved collapsed value must be non-null at
        // this point.
        return ResolutionResult.merge(new ResolvedComponent.ExpandCollapse(label.getValue(), isCollapsed.getValue().booleanValue(), content), label, isCollapsed, contentResult);

    }
}
