/*
 * Builds a resolved grid from the children of its content parameter, which must all be grid
 * elements, plus an item spacing number. Children are checked and collected with their scripts and
 * styles first. Only a non-empty grid reads the spacing and merges it with the collected
 * resources.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.GridCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves {@link GridCall} for the resolution of Layouts.
 *
 */
public final class GridResolver implements BuiltinResolver<ResolvedComponent.Grid> {
    /**
     * The class holds no instance state, so this one shared instance serves every call.
     */
    private static final GridResolver INSTANCE = new GridResolver();

    public static GridResolver getInstance() {
        return INSTANCE;
    }

    private GridResolver() {}

    @Override
    public Type.FunctionType getType() {
        return GridCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.Grid> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        final List<ResolvedComponent.GridElement> filteredContent = new ArrayList<>();
        final Set<String> scripts = new HashSet<>();
        final Set<String> styles = new HashSet<>();
        ResolverUtils.forEachChild(
            aParameterMap,
            GridCall.PARAM_CONTENT,
            childResult ->
            {
                final Object child = childResult.getValue();
                // A child that resolved to null is skipped, and its scripts and styles are skipped
                // with it.
                if(child == null)
                {
                    return;
                }
                // Any other non-null value aborts the resolution with a ResolutionException,
                // thrown out of the child callback.
                if(!(child instanceof ResolvedComponent.GridElement))
                {
                    throw new ResolutionException(
                        "Only grid elements are accepted as grid content.");
                }
                final ResolvedComponent.GridElement gridElement =
                    (ResolvedComponent.GridElement)child;
                filteredContent.add(gridElement);

                scripts.addAll(childResult.getScripts());
                styles.addAll(childResult.getStyles());
            });
        // When every child was null or there were none, the result is null and the item spacing
        // parameter is never obtained.
        if(filteredContent.isEmpty())
        {
            return ResolutionResult.getInstance(null);
        }

        // The spacing is truncated to int by intValue, so 4.9 gives 4. A null spacing makes
        // intValue throw NullPointerException.
        final ResolutionResult<BigDecimal> itemSpacing = (ResolutionResult) ResolverUtils.getParameterNumber(
            aParameterMap,
            GridCall.PARAM_ITEM_SPACING).get();

        return ResolutionResult.merge(
            new ResolvedComponent.Grid(itemSpacing.getValue().intValue(), filteredContent),
            ResolutionResult.getInstance(null, scripts, styles),
            itemSpacing);
    }
}
