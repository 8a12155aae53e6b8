/*
 * Resolves a Save and Close button, but only when the context allows saving and closing; otherwise
 * it returns a result wrapping null. When allowed, it reads the label parameter and replaces an
 * empty label with the context's default save-and-close label, formatted in its locale. It then
 * reads the default flag and merges both parameter results with the new button.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.daldador.base.misc.StringUtils;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionButtonSaveAndCloseCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.util.Map;

/**
 * The Resolver of the SaveAndClose button builtin.
 *
 */
public final class ActionButtonSaveAndCloseResolver
  implements BuiltinResolver<ResolvedButton.SaveAndCloseButton>
{
  public static ActionButtonSaveAndCloseResolver getInstance()
  { return INSTANCE; }

  private static final ActionButtonSaveAndCloseResolver INSTANCE = new ActionButtonSaveAndCloseResolver();

  private ActionButtonSaveAndCloseResolver()
  { }

  @Override
  public Type.FunctionType getType()
  { return ActionButtonSaveAndCloseCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedButton.SaveAndCloseButton> apply(ResolverContext aResolverContext,
                                                    Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    // The permission check runs first, so when saving and closing is forbidden, neither the label
    // nor the flag parameter has get() called on it.
    if (!aResolverContext.canSaveAndClose())
    {
      return ResolutionResult.getInstance(null);
    }
    final ResolutionResult<String> labelResult =
      ResolverUtils.getParameterString(aParameterMap,
                                       ActionButtonSaveAndCloseCall.PARAM_LABEL).get();
    String label = labelResult.getValue();
    // The fallback message comes from getButtonDefaultLabelSaveAndClose, the same message the
    // default action bar uses for this button.
    if (StringUtils.isEmpty(label))
    {
      label = aResolverContext.getButtonDefaultLabelSaveAndClose().formatMessage(aResolverContext.getLocale());
    }
    final ResolutionResult<Boolean> isDefault = ResolverUtils.getParameterBoolean(aParameterMap, ActionButtonSaveAndCloseCall.PARAM_IS_DEFAULT).get();
    // The default flag comes only from the parameter here; the default action bar passes false for
    // this button instead.
    ResolvedButton.SaveAndCloseButton result = new ResolvedButton.SaveAndCloseButton(label, isDefault.getValue());
    return ResolutionResult.merge(result,
      labelResult, isDefault);
  }

}
