/*
 * Compilation context with no state of its own beyond a link to its parent. Locale, module,
 * result, root object and the other context queries all forward to the parent, so messages added
 * through a child land in the same ValidationResult as the parent's. A chain of children resolves
 * these calls one level at a time until it reaches a context that answers them itself. It also
 * wires FSM rules into compilation: it lets a rule set itself up against this context, then has
 * the rule declare the resources it uses.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.repository.CannotResolveModuleNameException;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.rule.Rule;
import com.daldador.base.rule.RuleName;
import com.daldador.base.schema.definition.Facet;
import com.daldador.core.fsm.FSMRule;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;

import java.util.List;
import java.util.Locale;

/**
 * A compiler delegating its context to a parent compiler.
 */
public abstract class ChildCompiler extends CompilationContext {
	
	/**
	 * Fixed at construction; every forwarding method reads through it, so it must not be null.
	 */
	protected final CompilationContext parentCompiler;
	
	protected ChildCompiler (CompilationContext aParentCompiler) {		
		parentCompiler= aParentCompiler;
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#getRootObject()
	 */
	@Override
  public CompilableObject getRootObject () {
		return getParentCompiler (). getRootObject ();
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#isChildCompiler()
	 */
	@Override
  protected boolean isChildCompiler () {
		// Marks contexts built on a parent, as against the CompilationContext default of false.
		return true;
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#getCurrentFacet()
	 */
	@Override
  protected Facet getCurrentFacet () {
		return getParentCompiler (). getCurrentFacet ();
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#getCurrentLocale()
	 */
  @Override
  public final Locale getCurrentLocale () {
		return getParentCompiler (). getCurrentLocale ();
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#getCurrentResource()
	 */
  @Override
  public OResource getCurrentResource () {
		return getParentCompiler (). getCurrentResource ();
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#getCurrentTypeAspectPath()
	 */
  @Override
  protected Path getCurrentTypeAspectPath () {
		return getParentCompiler (). getCurrentTypeAspectPath ();
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#getModule()
	 */
  @Override
  public final com.daldador.base.repository.Module getModule () {
		return getParentCompiler (). getModule ();
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#getLocalesUsed()
	 */
  @Override
  public final List<Locale> getLocalesUsed () {
		return getParentCompiler (). getLocalesUsed ();
	}
	
  /**
   * @see com.daldador.base.validation.CompilationContext#getResult()
   */
  @Override
  public ValidationResult getResult () {
    // Because the result comes from the parent, counts and has-checks on a child cover the whole
    // compilation, not just this child's messages.
    return getParentCompiler (). getResult ();
  }
  
	/**
	 * @see com.daldador.base.validation.CompilationContext#getRootCompiler()
	 */
  @Override
  public final RootCompiler getRootCompiler () {
		return getParentCompiler (). getRootCompiler ();
	}
	
	/**
	 * @see com.daldador.base.validation.CompilationContext#setCurrentLocale(java.util.Locale)
	 */
  @Override
  public final void setCurrentLocale (Locale newCurrentLocale) {
		// Sets the locale on the parent, so the change is seen by the parent and by every other
		// child sharing it, not only by this child.
		getParentCompiler (). setCurrentLocale (newCurrentLocale);
	}
	
	/**
	 * Declares the use of the rule to the module owning it.
	 */
  public final void addRuleNameUsed(RuleName ruleName) throws OCompilationError {
    try {
      final Rule rule = ruleName.resolveRule(getModule());
      // The owner module is resolved separately from the rule and may differ from the current
      // module; the use is recorded on that owner, and both lookups start from the current module.
      com.daldador.base.repository.Module mdOwner= ruleName.resolveToModule (getModule ());
      mdOwner.getUseOfResourcesChecker().declareUseOfRule(rule.getClass(), rule);
    } catch (final CannotResolveModuleNameException ex) {
      // A module that cannot be resolved becomes a compilation error carrying the cause and the
      // rule name.
      throw new OCompilationError (CompilationMessages.get_Rule_NotFoundException(ex, ruleName));
    }
  }

  /**
   * @return the parentCompiler
   */
  protected final CompilationContext getParentCompiler() {
    return parentCompiler;
  }

  public final void setupRule(final FSMRule aRule) throws OCompilationError {
      // Order matters: the rule sets itself up against this context before a facade built from
      // this context and the rule collects the resources it declares.
      aRule.setupRule(this);
      final OResourceInternalUseFacade resourceFacade = new OResourceInternalUseFacade(this,
              aRule);
      aRule.declareResourcesUsed(resourceFacade);
  }
  
}
