/*
 * Builds a resolved HTML tag from a tag name, a map of attributes and a content list. Each
 * attribute value is reduced to a string, and its scripts and styles are gathered while the map is
 * walked. These sets and the content result are then merged with the new tag.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.HtmlCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedComponent;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Resolves {@link HtmlCall} for the resolution of Layouts.
 *
 */
public final class HtmlResolver implements BuiltinResolver<ResolvedComponent.HtmlTag> {
    /**
     * The class holds no instance state, so this one shared instance serves every call.
     */
    private static final HtmlResolver INSTANCE = new HtmlResolver();

    public static HtmlResolver getInstance() {
        return INSTANCE;
    }

    private HtmlResolver() {}

    @Override
    public Type.FunctionType getType() {
        return HtmlCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedComponent.HtmlTag> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
        final ResolutionResult<String> tagName = (ResolutionResult)
            ResolverUtils.getParameterString(aParameterMap, HtmlCall.PARAM_TAG_NAME).get();
        // The attributes parameter holds a map of per-attribute results, each carrying its own
        // scripts and styles.
        final ResolutionResult<Map<String, ResolutionResult<?>>> rawAttributesResult = (ResolutionResult)
            ResolverUtils.getParameter(aParameterMap, HtmlCall.PARAM_ATTRIBUTES).get();
        final Map<String, ResolutionResult<?>> rawAttributes = rawAttributesResult.getValue();
        final Map<String, String> attributes = new HashMap<>();
        final Set<String> scripts = new HashSet<>();
        final Set<String> styles = new HashSet<>();
        // A null map leaves the tag with an empty attribute map rather than null.
        if(rawAttributes != null)
        {
            rawAttributes.forEach((key, value) ->
            {
                // Objects.toString with a null default keeps a missing value as null instead of
                // the text "null", while a number 3 becomes "3". The HashMap keeps no attribute
                // order.
                attributes.put(
                    key,
                    Objects.toString(ResolverUtils.getValue(value).getValue(), null));
                scripts.addAll(value.getScripts());
                styles.addAll(value.getStyles());
            });
        }

        final ResolutionResult<List<ResolvedComponent>> content =
            ResolverUtils.getContentList(aParameterMap, HtmlCall.PARAM_CONTENT);

        return ResolutionResult.merge(
            new ResolvedComponent.HtmlTag(tagName.getValue(), attributes, content.getValue()),
            ResolutionResult.getInstance(null, scripts, styles),
            content);
    }
}
