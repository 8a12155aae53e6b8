/*
 * Resolves a flow call into a ResolvedComponent.Flow built from a direction, an item spacing and a
 * list of resolved child components. The direction string and spacing number are read first, then
 * the content list. With no content the flow resolves to a result holding null.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.FlowCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Resolver for {@link FlowCall}.
 */
public final class FlowResolver implements BuiltinResolver<ResolvedComponent.Flow>
{

    // ///////////
    //  CONSTANTS

    private static final FlowResolver INSTANCE = new FlowResolver();

    // ///////////////////
    //  STATIC ACCESSOR

    public static FlowResolver getInstance()
    {
        // Returns the single shared, stateless instance.
        return INSTANCE;
    }

    private FlowResolver()
    {
        // empty constructor
    }

    // ////////////////////////////
    //  RESOLVER

    @Override
    public Type.FunctionType getType()
    {
        // Reports the function type of the flow call, taken from FlowCall.
        return FlowCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.Flow> apply(ResolverContext aResolverContext, Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        ResolutionResult<String> directionStringResult = ResolverUtils.getParameterString(aParameterMap, FlowCall.PARAM_DIRECTION).get();
        String directionString = directionStringResult.getValue();
        // Only the exact lowercase string "vertical" selects VERTICAL; "Vertical", any other word
        // and null all fall back to HORIZONTAL, unlike the case-insensitive alignment parsing for
        // content titles.
        ResolvedComponent.Flow.Direction direction = "vertical".equals(directionString) ? ResolvedComponent.Flow.Direction.VERTICAL : ResolvedComponent.Flow.Direction.HORIZONTAL;

        ResolutionResult<BigDecimal> itemSpacing = ResolverUtils.getParameterNumber(aParameterMap, FlowCall.PARAM_ITEM_SPACING).get();
        ResolutionResult<List<ResolvedComponent>> contentResult = ResolverUtils.getContentList(aParameterMap, FlowCall.PARAM_CONTENT);
        List<ResolvedComponent> content = contentResult.getValue();

        // As with expand/collapse, an empty child list yields a result holding null and drops the
        // direction and spacing results.
        if (content.isEmpty())
        {
            return ResolutionResult.getInstance(null);
        }

        // intValue() discards any fraction of the spacing, so 4.7 becomes 4, and it needs a
        // non-null spacing value.
        return ResolutionResult.merge(new ResolvedComponent.Flow(direction, itemSpacing.getValue().intValue(), content), directionStringResult, itemSpacing, contentResult);

    }
}
