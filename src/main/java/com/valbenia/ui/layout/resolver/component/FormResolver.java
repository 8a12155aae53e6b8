/*
 * Builds a resolved form from the children of its content parameter, using the same rules as the
 * form group resolver. Rows and groups are kept, nodes are expanded into rows or groups, and any
 * other value becomes a single-entry row. A form has no parameters of its own, so its result
 * carries only the value and the scripts and styles gathered from the children.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.FormCall;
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
 * Resolves {@link FormCall} for the resolution of Layouts.
 *
 */
public final class FormResolver implements BuiltinResolver<ResolvedComponent.Form> {
    /**
     * The class holds no instance state, so this one shared instance serves every call.
     */
    private static final FormResolver INSTANCE = new FormResolver();

    public static FormResolver getInstance() {
        return INSTANCE;
    }

    private FormResolver() {}

    @Override
    public Type.FunctionType getType() {
        return FormCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.Form> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
        final List<ResolvedComponent> formRows = new ArrayList<>();
        final Set<String> scripts = new HashSet<>();
        final Set<String> styles = new HashSet<>();
        ResolverUtils.forEachChild(
            aParameterMap,
            FormCall.PARAM_CONTENT,
            childResult ->
            {
                final Object child = childResult.getValue();
                if(child instanceof ResolvedComponent.FormRow ||
                   child instanceof ResolvedComponent.FormGroup)
                {
                    formRows.add((ResolvedComponent)child);
                }
                else if(child instanceof Node)
                {
                    formRows.addAll(ResolverUtils.getFormGroupOrRows((Node)child));
                }
                else
                {
                    formRows.add(
                        new ResolvedComponent.FormRow(
                            null,
                            null,
                            null,
                            null,
                            Collections.singletonList(
                                ResolverUtils.getContent(childResult).getValue())));
                }
                scripts.addAll(childResult.getScripts());
                styles.addAll(childResult.getStyles());
            });
        // If no child produced any row, for example when the content parameter has no children,
        // the result holds null. The scripts and styles collected so far are then dropped.
        if(formRows.isEmpty())
        {
            return ResolutionResult.getInstance(null);
        }
        // With no parameter results to merge, the collected sets are passed straight to
        // getInstance together with the form.
        return ResolutionResult.getInstance(
            new ResolvedComponent.Form(formRows),
            scripts,
            styles);
    }
}
