/*
 * Resolves a Previous button with the same steps as the Next resolver. It reads the label, falls
 * back to the context's default previous label in its locale when that label is empty, reads the
 * default flag, and merges both parameter results with the new button. No permission check comes
 * first, so every call forces both parameters and yields a button.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.daldador.base.misc.StringUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonPreviousCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * The Resolver of the Previous button builtin.
 *
 */
public final class ActionButtonPreviousResolver
  implements BuiltinResolver<ResolvedButton.PreviousButton>
{
  public static ActionButtonPreviousResolver getInstance()
  { return INSTANCE; }

  private static final ActionButtonPreviousResolver INSTANCE = new ActionButtonPreviousResolver();

  private ActionButtonPreviousResolver()
  { }

  @Override
  public Type.FunctionType getType()
  { return ActionButtonPreviousCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedButton.PreviousButton> apply(ResolverContext aResolverContext,
                                             Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    final ResolutionResult<String> labelResult = ResolverUtils.getParameterString(aParameterMap, ActionButtonPreviousCall.PARAM_LABEL).get();
    String label = labelResult.getValue();
    // Replacement happens only when the label is empty; any non-empty label, even whitespace, is
    // kept as given.
    if (StringUtils.isEmpty(label))
    {
      label = aResolverContext.getButtonDefaultLabelPrevious().formatMessage(aResolverContext.getLocale());
    }
    final ResolutionResult<Boolean> isDefaultResult = ResolverUtils.getParameterBoolean(aParameterMap, ActionButtonPreviousCall.PARAM_IS_DEFAULT).get();
    // Unboxing into a primitive boolean throws NullPointerException if the flag parameter resolved
    // to a null Boolean.
    boolean isDefault = isDefaultResult.getValue();
    ResolvedButton.PreviousButton result = new ResolvedButton.PreviousButton(label, isDefault);
    // The merge takes both parameter results, so the button carries whatever the label and flag
    // resolutions contributed.
    return ResolutionResult.merge(result,
      labelResult, isDefaultResult);
  }

}
