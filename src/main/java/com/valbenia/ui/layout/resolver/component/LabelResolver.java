/*
 * Builds a resolved label for the node taken from the node parameter. The label holds only that
 * node and is merged with the node result.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.LabelCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * Resolves {@link LabelCall} for the resolution of Layouts.
 *
 */
public final class LabelResolver implements BuiltinResolver<ResolvedComponent.Label> {
    /**
     * No state is held, so one shared instance serves every call.
     */
    private static final LabelResolver INSTANCE = new LabelResolver();

    public static LabelResolver getInstance() {
        return INSTANCE;
    }

    private LabelResolver() {}

    @Override
    public Type.FunctionType getType() {
        return LabelCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.Label> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
        final ResolutionResult<Node> nodeResult = (ResolutionResult)
            ResolverUtils.getParameterOrNode(aParameterMap, LabelCall.PARAM_NODE).get();
        final Node node = nodeResult.getValue();
        // Without a node there is nothing to label, so the result holds null. For example, a node
        // parameter that resolves to null yields no label at all.
        if(node == null)
        {
            return ResolutionResult.getInstance(null);
        }
        return ResolutionResult.merge(
            new ResolvedComponent.Label(node),
            nodeResult);
    }
}
