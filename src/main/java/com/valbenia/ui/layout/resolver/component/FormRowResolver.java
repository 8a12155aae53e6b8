/*
 * Builds a resolved form row from its node, label flag, label, description and content list
 * parameters. The five results are merged with the new row. No empty-content check is made, so a
 * row is built even when the content list is empty.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.FormRowCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.List;
import java.util.Map;

/**
 * Resolves {@link FormRowCall} for the resolution of Layouts.
 *
 */
public final class FormRowResolver implements BuiltinResolver<ResolvedComponent.FormRow> {
    /**
     * The class holds no instance state, so this one shared instance serves every call.
     */
    private static final FormRowResolver INSTANCE = new FormRowResolver();

    public static FormRowResolver getInstance() {
        return INSTANCE;
    }

    private FormRowResolver() {}

    @Override
    public Type.FunctionType getType() {
        return FormRowCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.FormRow> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
        // Each raw cast is unchecked and only fails when its value is used as the declared type,
        // which here is at the FormRow constructor.
        final ResolutionResult<Node> node = (ResolutionResult)
            ResolverUtils.getParameterOrNode(aParameterMap, FormRowCall.PARAM_NODE).get();
        final ResolutionResult<Boolean> displayLabel = (ResolutionResult)
          ResolverUtils.getParameterBoolean(aParameterMap, FormRowCall.PARAM_DISPLAY_LABEL).get();
        final ResolutionResult<String> label = (ResolutionResult)
            ResolverUtils.getParameterString(aParameterMap, FormRowCall.PARAM_LABEL).get();
        final ResolutionResult<String> description = (ResolutionResult)
            ResolverUtils.getParameterString(aParameterMap, FormRowCall.PARAM_DESCRIPTION).get();
        // Unlike the other parameters, the content list comes as an already typed result straight
        // from getContentList, with no Lazy to force and no cast.
        final ResolutionResult<List<ResolvedComponent>> content =
            ResolverUtils.getContentList(aParameterMap, FormRowCall.PARAM_CONTENT);

        return ResolutionResult.merge(
            new ResolvedComponent.FormRow(
                node.getValue(),
                displayLabel.getValue(),
                label.getValue(),
                description.getValue(),
                content.getValue()),
            node, displayLabel, label, description, content);
    }
}
