/*
 * Builds a fixed action bar without reading any parameter. It asks the ResolverContext which
 * actions are allowed and adds Save, Save and Close, Revert and Close buttons in that order. Each
 * button is labelled with the context's default message, formatted in the context's locale. All
 * buttons go in the start slot, and the middle and end slots are null.
 */
package com.valbenia.ui.layout.resolver.actionbar;

import com.daldador.base.text.UserMessage;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.actionbar.ActionBarDefaultCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolved.ResolvedActionBar;
import com.valbenia.ui.layout.resolved.ResolvedButton;
import com.valbenia.ui.layout.resolver.BuiltinResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The Resolver of the default ActionBar builtin.
 *
 */
public final class ActionBarDefaultResolver
  implements BuiltinResolver<ResolvedActionBar>
{

  public static ActionBarDefaultResolver getInstance()
  { return INSTANCE; }
  
  private static final ActionBarDefaultResolver INSTANCE = new ActionBarDefaultResolver();
  
  private ActionBarDefaultResolver()
  { }
  
  @Override
  public Type.FunctionType getType()
  { return ActionBarDefaultCall.TYPE; }

  @Override
  public ResolutionResult<ResolvedActionBar> apply(ResolverContext aResolverContext,
                                                   Map<String, Lazy<ResolutionResult<?>>> aParameterMap)
  {
    // The capacity of 4 matches the most buttons the four checks below can add.
    final List<ResolvedButton> buttons = new ArrayList<>(4);
    // Takes a getter for one of the context's default-label messages and formats it in the
    // context's locale; for example, ResolverContext::getButtonDefaultLabelSave yields the save
    // label as text.
    final Function<Function<ResolverContext, UserMessage>, String> getLabel = getter -> getter.apply(aResolverContext).formatMessage(aResolverContext.getLocale());
    if(aResolverContext.canSave())
    {
      // Only the Save button is flagged as default (true); each later button passes false.
      buttons.add(new ResolvedButton.SaveButton(
        getLabel.apply(ResolverContext::getButtonDefaultLabelSave), true));
    }
    if(aResolverContext.canSaveAndClose())
    {
      buttons.add(new ResolvedButton.SaveAndCloseButton(
        getLabel.apply(ResolverContext::getButtonDefaultLabelSaveAndClose), false));
    }
    if(aResolverContext.canRevert())
    {
      buttons.add(new ResolvedButton.RevertButton(
        getLabel.apply(ResolverContext::getButtonDefaultLabelRevert), false));
    }
    if(aResolverContext.canClose())
    {
      buttons.add(new ResolvedButton.CloseButton(
        getLabel.apply(ResolverContext::getButtonDefaultLabelClose), false));
    }

    // A result is returned even when no action is allowed, holding an empty start list; unlike the
    // custom bar, this path never returns null.
    return ResolutionResult.getInstance(
      new ResolvedActionBar(buttons, null, null)
      );
  }
}
