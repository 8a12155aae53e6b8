/*
 * Resolves a Revert button, but only when the context allows reverting; otherwise it returns a
 * result wrapping null. When reverting is allowed, it reads the label and falls back to the
 * context's default revert label, formatted in its locale, if the label is empty. It then reads
 * the default flag and merges both parameter results with the new button.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.daldador.base.misc.StringUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonRevertCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * The Resolver of the Revert button builtin.
 *
 */
public final class ActionButtonRevertResolver
  implements BuiltinResolver<ResolvedButton.RevertButton>
{
  public static ActionButtonRevertResolver getInstance()
  { return INSTANCE; }

  private static final ActionButtonRevertResolver INSTANCE = new ActionButtonRevertResolver();

  private ActionButtonRevertResolver()
  { }

  @Override
  public Type.FunctionType getType()
  { return ActionButtonRevertCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedButton.RevertButton> apply(ResolverContext aResolverContext,
                                             Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    // This gate comes before any parameter's get() is called, so a forbidden revert evaluates
    // neither the label nor the flag.
    if (!aResolverContext.canRevert())
    {
      return ResolutionResult.getInstance(null);
    }
    final ResolutionResult<String> labelResult = ResolverUtils.getParameterString(aParameterMap, ActionButtonRevertCall.PARAM_LABEL).get();
    String label = labelResult.getValue();
    // The fallback label is built from the context and carries no parameter result of its own.
    if (StringUtils.isEmpty(label))
    {
      label = aResolverContext.getButtonDefaultLabelRevert().formatMessage(aResolverContext.getLocale());
    }
    final ResolutionResult<Boolean> isDefault = ResolverUtils.getParameterBoolean(aParameterMap, ActionButtonRevertCall.PARAM_IS_DEFAULT).get();
    ResolvedButton.RevertButton result = new ResolvedButton.RevertButton(label, isDefault.getValue());
    // The merge includes the label result even when its value was replaced by the default label.
    return ResolutionResult.merge(result,
      labelResult, isDefault);
  }

}
