/*
 * Builds a resolved form group from a layout call. The node, label, description and open flag are
 * read from the parameter map, and each child of the content parameter becomes a form row or a
 * nested group. The scripts and styles of each child are gathered into sets as the children are
 * visited. These sets are then passed to ResolutionResult.merge together with the four parameter
 * results.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.FormGroupCall;
import com.valbenia.ui.layout.definition.Node;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resolves {@link FormGroupCall} for the resolution of Layouts.
 *
 */
public final class FormGroupResolver implements BuiltinResolver<ResolvedComponent.FormGroup> {
    /**
     * The class holds no instance state, so this one shared instance, reached through getInstance,
     * serves every resolution.
     */
    private static final FormGroupResolver INSTANCE = new FormGroupResolver();

    public static FormGroupResolver getInstance() {
        return INSTANCE;
    }

    private FormGroupResolver() {}

    @Override
    public Type.FunctionType getType() {
        return FormGroupCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.FormGroup> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
        // The raw ResolutionResult cast is unchecked. A parameter holding another value type only
        // fails, with a ClassCastException, where its value is used as the declared type.
        final ResolutionResult<Node> node = (ResolutionResult)
            ResolverUtils.getParameterOrNode(aParameterMap, FormGroupCall.PARAM_NODE).get();
        final ResolutionResult<String> label = (ResolutionResult)
            ResolverUtils.getParameterString(aParameterMap, FormGroupCall.PARAM_LABEL).get();
        final ResolutionResult<String> description = (ResolutionResult)
            ResolverUtils.getParameterString(aParameterMap, FormGroupCall.PARAM_DESCRIPTION).get();
        final ResolutionResult<Boolean> openResult = (ResolutionResult)
          ResolverUtils.getParameterBoolean(aParameterMap, FormGroupCall.PARAM_OPEN).get();
        // The flag stays a Boolean, so a null value reaches the group as null rather than being
        // turned into false.
        final Boolean open = openResult.getValue();

        final List<ResolvedComponent> content = new ArrayList<>();
        final Set<String> scripts = new HashSet<>();
        final Set<String> styles = new HashSet<>();
        ResolverUtils.forEachChild(
            aParameterMap,
            FormGroupCall.PARAM_CONTENT,
            childResult ->
            {
                final Object child = childResult.getValue();
                // Rows and groups are kept as they are, and a Node is expanded through
                // getFormGroupOrRows. Anything else, including a null value because instanceof is
                // false for null, is wrapped in a FormRow. That row has no node, label flag, label
                // or description, and holds the child's content as its single entry.
                if(child instanceof ResolvedComponent.FormRow ||
                   child instanceof ResolvedComponent.FormGroup)
                {
                    content.add((ResolvedComponent)child);
                }
                else if(child instanceof Node)
                {
                    content.addAll(ResolverUtils.getFormGroupOrRows((Node)child));
                }
                else
                {
                    content.add(
                        new ResolvedComponent.FormRow(
                            null,
                            null,
                            null,
                            null,
                            Collections.singletonList(
                                ResolverUtils.getContent(childResult).getValue())));
                }
                // Resources are collected from every child, whichever branch it took. The sets
                // drop duplicates and keep no order.
                scripts.addAll(childResult.getScripts());
                styles.addAll(childResult.getStyles());
            });

        return ResolutionResult.merge(
            new ResolvedComponent.FormGroup(
                node.getValue(),
                label.getValue(),
                description.getValue(),
                open,
                content),
            ResolutionResult.getInstance(null, scripts, styles),
            node,
            label,
            description,
            openResult);
    }
}
