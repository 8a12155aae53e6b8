/*
 * Resolves a Save button, but only when the context allows saving; otherwise it returns a result
 * wrapping null. When allowed, it reads the label and falls back to the context's default save
 * label, formatted in its locale, if the label is empty. It then reads the default flag and merges
 * both parameter results with the new button.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.daldador.base.misc.StringUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonSaveCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * The Resolver of the Save button builtin.
 *
 */
public final class ActionButtonSaveResolver
  implements BuiltinResolver<ResolvedButton.SaveButton>
{
  public static ActionButtonSaveResolver getInstance()
  { return INSTANCE; }

  private static final ActionButtonSaveResolver INSTANCE = new ActionButtonSaveResolver();

  private ActionButtonSaveResolver()
  { }

  @Override
  public Type.FunctionType getType()
  { return ActionButtonSaveCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedButton.SaveButton> apply(ResolverContext aResolverContext,
                                             Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    // Checking canSave before reading any parameter means a forbidden save never evaluates the
    // label or flag.
    if (!aResolverContext.canSave())
    {
      return ResolutionResult.getInstance(null);
    }
    final ResolutionResult<String> labelResult = ResolverUtils.getParameterString(aParameterMap, ActionButtonSaveCall.PARAM_LABEL).get();
    String label = labelResult.getValue();
    if (StringUtils.isEmpty(label))
    {
      // This uses the same default message that the default action bar uses for its Save button.
      label = aResolverContext.getButtonDefaultLabelSave().formatMessage(aResolverContext.getLocale());
    }
    final ResolutionResult<Boolean> isDefault = ResolverUtils.getParameterBoolean(aParameterMap, ActionButtonSaveCall.PARAM_IS_DEFAULT).get();
    // The default flag comes from the parameter, whereas the default action bar always marks its
    // Save button as default.
    ResolvedButton.SaveButton result = new ResolvedButton.SaveButton(label, isDefault.getValue());
    return ResolutionResult.merge(result,
      labelResult, isDefault);
  }

}
