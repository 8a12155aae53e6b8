/*
 * Builds a resolved nomenclature item from a value string and a label string, tagged with the
 * locale of the resolver context. The two parameter results are merged with the item. Neither
 * value is checked for null, so an item is built even when both are missing.
 */
package com.valbenia.ui.layout.resolver.component;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.component.NomenclatureItemCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedNomenclatureItem;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Resolves {@link NomenclatureItemCall} for the resolution of Layouts.
 *
 */
public final class NomenclatureItemResolver
implements BuiltinResolver<ResolvedNomenclatureItem>
{
    /**
     * The class holds no instance state, so this one shared instance serves every call.
     */
    private static final NomenclatureItemResolver INSTANCE = new NomenclatureItemResolver();

    public static NomenclatureItemResolver getInstance()
    {
        return INSTANCE;
    }

    private NomenclatureItemResolver()
    {
    }

    @Override
    public Type.FunctionType getType()
    {
        return NomenclatureItemCall.TYPE;
    }

    @Override
    public ResolutionResult<ResolvedNomenclatureItem> apply(
        final ResolverContext aResolverContext,
        final Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
    {
        final ResolutionResult<String> value = (ResolutionResult)
            ResolverUtils.getParameterString(aParameterMap, NomenclatureItemCall.VALUE).get();
        final ResolutionResult<String> label = (ResolutionResult)
            ResolverUtils.getParameterString(aParameterMap, NomenclatureItemCall.LABEL).get();
        // The context is used only for its locale. The locale is read at resolution time, so each
        // call takes the locale of the context it is given.
        final Locale locale = aResolverContext.getLocale();

        return ResolutionResult.merge(
            new ResolvedNomenclatureItem(value.getValue(), label.getValue(), locale),
            value,
            label);
    }
}
