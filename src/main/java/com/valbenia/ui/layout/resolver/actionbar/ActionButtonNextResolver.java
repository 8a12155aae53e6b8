/*
 * Resolves a Next button. It reads the label parameter and replaces an empty label with the
 * context's default next label, formatted in the context's locale. It reads the default flag and
 * merges both parameter results with the button. Unlike the Save, Revert and Close resolvers, it
 * asks the context for no permission, so it always yields a button.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.daldador.base.misc.StringUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonNextCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * The Resolver of the Next button builtin.
 *
 */
public final class ActionButtonNextResolver
  implements BuiltinResolver<ResolvedButton.NextButton>
{
  public static ActionButtonNextResolver getInstance()
  { return INSTANCE; }

  private static final ActionButtonNextResolver INSTANCE = new ActionButtonNextResolver();

  private ActionButtonNextResolver()
  { }

  @Override
  public Type.FunctionType getType()
  { return ActionButtonNextCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedButton.NextButton> apply(ResolverContext aResolverContext,
                                             Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    final ResolutionResult<String> labelResult = ResolverUtils.getParameterString(aParameterMap, ActionButtonNextCall.PARAM_LABEL).get();
    String label = labelResult.getValue();
    // An empty label falls back to getButtonDefaultLabelNext; the parameter result is still passed
    // to merge, so anything it carries is kept.
    if (StringUtils.isEmpty(label))
    {
      label = aResolverContext.getButtonDefaultLabelNext().formatMessage(aResolverContext.getLocale());
    }
    final ResolutionResult<Boolean> isDefault = ResolverUtils.getParameterBoolean(aParameterMap, ActionButtonNextCall.PARAM_IS_DEFAULT).get();
    // The flag's value is passed straight to the constructor, without first being stored in a
    // primitive local.
    ResolvedButton.NextButton result = new ResolvedButton.NextButton(label, isDefault.getValue());
    return ResolutionResult.merge(result,
      labelResult, isDefault);
  }

}
