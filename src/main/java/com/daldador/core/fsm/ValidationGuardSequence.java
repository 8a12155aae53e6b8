/*
 * Runs validation guards in order against a GuardContext. Guards come from one of two sources,
 * never both: objects passed to addGuard go straight into the run list, while names passed to add
 * are resolved into that list by setupRule through the module's finite state machine rules
 * library. check walks the list, and stops after the first guard that leaves errors unless the
 * context asks for every guard to run.
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.rule.RuleName;
import com.daldador.base.validation.ChildCompiler;
import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public final class ValidationGuardSequence implements ValidationGuard
{
  /**
   * Rule names waiting to be resolved; setupRule reads them, and only the resolved guards are ever
   * run.
   */
  private final List<RuleName>     validationGuardNames  = new ArrayList<>();
  /**
   * The guards check runs, in insertion order; filled directly by addGuard or by setupRule from
   * the names.
   */
  private final List<ValidationGuard> _validationGuardsCache = new ArrayList<>();


  public ValidationGuardSequence addGuard(ValidationGuard aGuard)
  {
    // Mixing is refused because setupRule skips name resolution once this list is non-empty, which
    // would leave the names unresolved.
    if (!validationGuardNames.isEmpty())
    {
      throw new IllegalStateException("Cannot mix with calls to add(RuleName).");
    }
    _validationGuardsCache.add(aGuard);
    return this;
  }


  public ValidationGuardSequence add(RuleName aRuleName)
  {
    // Same rule in reverse: a non-empty guard list would make setupRule ignore these names.
    if (!_validationGuardsCache.isEmpty())
    {
      throw new IllegalStateException("Cannot mix with calls to addGuard(ValidationGuard).");
    }
    validationGuardNames.add(aRuleName);
    return this;
  }


  /*
   * Runs the guards in sequence.
   */
  @Override
  public void check(GuardContext aContext)
  {
    for (ValidationGuard vg : _validationGuardsCache)
    {
      // Registered before each call so the context knows which guard is running while it collects
      // messages.
      aContext.setCurrentGuard(vg);
      try
      {
        vg.check(aContext);
      }
      catch (Throwable t)
      {
        // Any Throwable, Errors included, is wrapped with the guard's class as the message, which
        // ends the sequence.
        throw new EbxRuntimeException(vg.getClass() + "", t);
      }
      // we don't care about the other guards
      if (!aContext.isCheckingAllGuardsEvenError() && aContext.hasErrors())
      {
        // Example: with guards A, B and C, if A adds an error then B and C are skipped unless
        // checking all guards is requested.
        break;
      }
    }
  }


  @Override
  public void declareResourcesUsed(OResourceInternalUseFacade resourceFacade) throws OCompilationError
  {
    // No need to do anything
  }


  /*
   * equals & hash code
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof ValidationGuardSequence))
    {
      return false;
    }
    ValidationGuardSequence other = (ValidationGuardSequence) x;
    // Both lists are compared with List.equals, so the same guards in another order make an
    // unequal sequence.
    return this.validationGuardNames.equals(other.validationGuardNames)
        && _validationGuardsCache.equals(other._validationGuardsCache);
  }


  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + (validationGuardNames == null ? 0 : validationGuardNames.hashCode());
    result = prime * result + (_validationGuardsCache == null ? 0 : _validationGuardsCache.hashCode());
    return result;
  }


  @Override
  public RuleName getRuleName()
  {
    // A sequence has no single rule name of its own.
    return null;
  }


  /*
   * Get the validators.
   */
  public Iterator<ValidationGuard> getValidationGuardIterator()
  {
    return _validationGuardsCache.iterator();
  }


  public int getValidationGuardQty()
  {
    return _validationGuardsCache.size();
  }


  /**
   * Counts only resolved guards, so a sequence built with add(RuleName) reports void until
   * setupRule has filled the list.
   */
  public boolean isVoid()
  {
    return getValidationGuardQty() == 0;
  }


  /*
   * Resolves and sets up the named rules.
   */
  @Override
  public void setupRule(ChildCompiler aChildCompiler)
  {
    // A filled list means guards were added directly or names were already resolved, so a repeated
    // call adds no duplicates.
    if (!_validationGuardsCache.isEmpty())
    {
      return;
    }

    for (final RuleName ruleName : validationGuardNames)
    {
      ValidationGuard vg = aChildCompiler.getModule().getFiniteStateMachine().getRulesLibrary().getGuard(ruleName,
          aChildCompiler);
      try
      {
        // The guard is stored and its name recorded as used only after its own setup succeeds; on
        // failure the error becomes a compilation message, the loop moves to the next name, and
        // check never runs that guard.
        aChildCompiler.setupRule(vg);
        _validationGuardsCache.add(vg);
        aChildCompiler.addRuleNameUsed(ruleName);
      }
      catch (final OCompilationError e)
      {
        aChildCompiler.addMessage(CompilationMessages.get_Rule_Failure(e, ruleName));
      }
    }
  }
}
