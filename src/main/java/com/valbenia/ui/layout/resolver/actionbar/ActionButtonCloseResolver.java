/*
 * Resolves a Close button. If the context forbids closing, it returns a result that wraps null.
 * Otherwise it reads the label and default-flag parameters and falls back to the context's default
 * close label, formatted in its locale, when the label is empty. It then merges both parameter
 * results with the new button.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.daldador.base.misc.StringUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonCloseCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * The Resolver of the Close button builtin.
 *
 */
public final class ActionButtonCloseResolver
  implements BuiltinResolver<ResolvedButton.CloseButton>
{
  public static ActionButtonCloseResolver getInstance()
  { return INSTANCE; }

  private static final ActionButtonCloseResolver INSTANCE = new ActionButtonCloseResolver();

  private ActionButtonCloseResolver()
  { }

  @Override
  public Type.FunctionType getType()
  { return ActionButtonCloseCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedButton.CloseButton> apply(ResolverContext aResolverContext,
                                             Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    // The check runs before either parameter's get() is called, so a forbidden close never
    // evaluates the label or flag parameters.
    if (!aResolverContext.canClose())
    {
      return ResolutionResult.getInstance(null);
    }
    final ResolutionResult<String> labelResult = ResolverUtils.getParameterString(aParameterMap, ActionButtonCloseCall.PARAM_LABEL).get();
    String label = labelResult.getValue();
    // The fallback label comes from the context rather than a parameter, so it adds no scripts or
    // styles to the merged result.
    if (StringUtils.isEmpty(label))
    {
      label = aResolverContext.getButtonDefaultLabelClose().formatMessage(aResolverContext.getLocale());
    }
    final ResolutionResult<Boolean> isDefaultResult = ResolverUtils.getParameterBoolean(aParameterMap, ActionButtonCloseCall.PARAM_IS_DEFAULT).get();
    // Unboxing into a primitive boolean throws NullPointerException if the flag parameter resolved
    // to a null Boolean.
    boolean isDefault = isDefaultResult.getValue();
    ResolvedButton.CloseButton result = new ResolvedButton.CloseButton(label, isDefault);
    return ResolutionResult.merge(result,
      labelResult, isDefaultResult);
  }
}
