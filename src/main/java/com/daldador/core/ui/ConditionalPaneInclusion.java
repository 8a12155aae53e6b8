/*
 * Pane inclusion that picks one of two sub-inclusions by evaluating a condition rule.
 * setupPaneInclusion must run first: it resolves the rule name against the current module and then
 * its dependencies, fetches the Condition from the module's rules library into _conditionCache,
 * and sets up both branches. execute then evaluates the cached condition against the builder and
 * runs the matching branch, while the printing methods render an if/then/else tree.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.ModuleDependency;
import com.daldador.base.rule.RuleName;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.fsm.Condition;
import com.daldador.core.fsm.ConditionContext;
import com.daldador.core.fsm.RuleFatalException;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.i18n.CompilationMessages;

import java.util.Iterator;
import java.util.Locale;

public final class ConditionalPaneInclusion extends PaneInclusion {

  /**
   * Rule name as written in the model, with or without a package; conditionName holds it once
   * resolved, and the printers fall back to this raw string while it is not.
   */
  protected String _conditionStringName;
  protected RuleName conditionName;
  protected PaneInclusion expressionIfTrue;
  protected PaneInclusion expressionIfFalse;

  /**
   * Filled only by setupPaneInclusion, and left null when the rule name cannot be resolved;
   * execute reads it directly.
   */
  protected Condition _conditionCache;

  public ConditionalPaneInclusion(
      String unqualifiedOrRelativeFQNClassName,
      PaneInclusion expressionIfTrue,
      PaneInclusion expressionIfFalse) {
    initialize(unqualifiedOrRelativeFQNClassName, expressionIfTrue, expressionIfFalse);
  }

  @Override
  public void execute(UIBuilder builder) {
    try {
      // The ConditionContext wraps the builder and the condition itself; a true result runs only
      // the true branch, false only the false branch.
      if (_conditionCache.execute(new ConditionContext(builder, _conditionCache))) {
        debug(builder, " => <true>");
        this.expressionIfTrue.execute(builder);
      } else {
        debug(builder, " => <false>");
        this.expressionIfFalse.execute(builder);
      }
    } catch (EbxRuntimeException ex) {
      // Runtime exceptions from the condition or a branch are rethrown as fatal rule errors naming
      // this inclusion.
      throw new RuleFatalException(ex, "webProcess pane inclusion exception >> " + this);
    }
  }

  /**
   * Tries the name under each rules package of the module in iteration order and returns the first
   * class the loader finds, skipping packages where it is missing. Example: packages a.rules and
   * b.rules with IsOpen try a.rules.IsOpen, then b.rules.IsOpen; null if neither loads.
   */
  protected final Class<?> getRuleClassForUnqualifiedName(
      String aName, com.daldador.base.repository.Module aModuleOwner, ClassLoader aClassLoader) {
    Iterator<String> ite = aModuleOwner.getRulesPackages().iterator();
    while (ite.hasNext()) {
      String packageName = ite.next();
      String fullClassName = packageName + "." + aName;
      try {
        return aClassLoader.loadClass(fullClassName);
      } catch (ClassNotFoundException ex) {
        /* Continue */
      }
    }
    return null;
  }

  protected final RuleName getRuleName(String aName, com.daldador.base.repository.Module aModule) {
    // The last dot picks the lookup: IsOpen is resolved by class loading, com.x.rules.IsOpen by
    // package ownership.
    int dotIndex = aName.lastIndexOf(".");
    if (dotIndex == -1) {
      return this.getRuleNameForUnqualifiedName(aName, aModule);
    } else {
      return this.getRuleNameForQualifiedName(aName, aModule);
    }
  }

  protected final RuleName getRuleNameForQualifiedName(
      String aFullName, com.daldador.base.repository.Module aModule) {
    String packageName = aFullName.substring(0, aFullName.lastIndexOf("."));
    // For com.x.rules.IsOpen the package com.x.rules is matched without loading the class; a
    // package of the current module gives the CurrentWebApp alias, else the first dependency
    // owning it, in declared order, gives its alias, and null means none does.
    if (this.isPackageOwnedByModule(packageName, aModule)) {
      return RuleName.forRuleName(aFullName, ModuleAlias.CurrentWebApp);
    } else {
      ModuleDependency[] dependencies = aModule.getDependencies();
      for (int mdi = 0; mdi < dependencies.length; ++mdi) {
        ModuleDependency dependency = dependencies[mdi];
        if (this.isPackageOwnedByModule(packageName, dependency.getModule())) {
          return RuleName.forRuleName(aFullName, dependency.getModuleAlias());
        }
      }
    }
    return null;
  }

  protected final RuleName getRuleNameForUnqualifiedName(
      String aName, final com.daldador.base.repository.Module aModule) {
    ClassLoader classLoader = aModule.getModuleClassLoader();
    // The current module is searched first; each dependency's rules packages are then tried with
    // this same class loader, and the first hit takes that dependency's alias.
    Class<?> ruleClass = this.getRuleClassForUnqualifiedName(aName, aModule, classLoader);
    if (ruleClass != null) {
      return RuleName.forRuleName(ruleClass.getName(), ModuleAlias.CurrentWebApp);
    } else {
      ModuleDependency[] dependencies = aModule.getDependencies();
      for (int mdi = 0; mdi < dependencies.length; ++mdi) {
        ModuleDependency dependency = dependencies[mdi];
        com.daldador.base.repository.Module m = dependency.getModule();
        ruleClass = this.getRuleClassForUnqualifiedName(aName, m, classLoader);
        if (ruleClass != null) {
          return RuleName.forRuleName(ruleClass.getName(), dependency.getModuleAlias());
        }
      }
    }
    return null;
  }

  @Override
  public UIComponent getUIComponentChangingValue(ParameterName pName, Locale currentLocale) {

    // Returns null as soon as either branch has no component changing the parameter, checking the
    // false branch first; when both have one, the true branch's component is returned.
    UIComponent subCompFalse =
        this.expressionIfFalse.getUIComponentChangingValue(pName, currentLocale);
    if (subCompFalse == null) {
      return null;
    }
    UIComponent subCompTrue =
        this.expressionIfTrue.getUIComponentChangingValue(pName, currentLocale);
    if (subCompTrue == null) {
      return null;
    }
    return subCompTrue;
  }

  protected final void initialize(
      String conditionName, PaneInclusion expressionIfTrue, PaneInclusion expressionIfFalse) {
    this._conditionStringName = conditionName;
    this.expressionIfTrue = expressionIfTrue;
    this.expressionIfFalse = expressionIfFalse;
  }

  @Override
  protected boolean isDynamic() {
    return this.expressionIfFalse.isDynamic() || this.expressionIfTrue.isDynamic();
  }

  private boolean isPackageOwnedByModule(
      String aPackageName, com.daldador.base.repository.Module aModule) {
    // Package names are compared ignoring case against each of the module's rules packages.
    Iterator<String> ite = aModule.getRulesPackages().iterator();
    while (ite.hasNext()) {
      String pkgName = ite.next();
      if (pkgName.equalsIgnoreCase(aPackageName)) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected String prettyPrint(int level) {
    StringBuilder buf = new StringBuilder();
    // Example at level 0 with rule IsOpen: lines IF IsOpen, THEN, the true branch one level
    // deeper, ELSE, then the false branch one level deeper.
    buf.append(this.getIndentation(level) + "IF "
        + (this.conditionName != null ? this.conditionName.getRuleName() : this._conditionStringName)
        + TextUtils.LINE_SEPARATOR);
    buf.append(this.getIndentation(level) + "THEN" + TextUtils.LINE_SEPARATOR);
    buf.append(this.expressionIfTrue.prettyPrint(level + 1));
    buf.append(this.getIndentation(level) + "ELSE" + TextUtils.LINE_SEPARATOR);
    buf.append(this.expressionIfFalse.prettyPrint(level + 1));

    return buf.toString();
  }

  @Override
  public void setupPaneInclusion(UIComponentCompiler context) throws OCompilationError {

    super.setupPaneInclusion(context);

    this.conditionName = this.getRuleName(this._conditionStringName, context.getModule());
    // An unresolved name only adds an error message and leaves the cache null, so both branches
    // below are still set up and their errors reported too.
    if (this.conditionName == null) {
      context.addMessage(
          CompilationMessages.get_PaneInclusion_Conditionrule_PackageNotFound(
              Severity.ERROR, this, this._conditionStringName));
    } else {
      _conditionCache =
          context
              .getModule()
              .getFiniteStateMachine()
              .getRulesLibrary()
              .getCondition(conditionName, context);
      // A resolved name whose condition the library cannot return is thrown as a hard failure.
      if (_conditionCache == null) {
        throw new OCompilationError(
            CompilationMessages.get_PaneInclusion_Conditionrule_ClassNotFound(
                Severity.ERROR, this, this.conditionName));
      }
      context.setupRule(_conditionCache);
      context.addRuleNameUsed(this.conditionName);
    }

    this.expressionIfFalse.setupPaneInclusion(context);
    this.expressionIfTrue.setupPaneInclusion(context);
  }

  @Override
  protected String toDisplayString(int level) {
    StringBuilder bf = new StringBuilder();
    // Nested levels are bracketed: at level 0 the text reads if R then A else B, and a conditional
    // inside a branch appears as [ if S then C else D ].
    if (level > 0) {
      bf.append("[ ");
    }
    bf.append("if ");
    bf.append(
        this.conditionName == null
            ? "Unknown rule [" + this._conditionStringName + "]"
            : this.conditionName.getRuleName());
    bf.append(" then ");
    bf.append(this.expressionIfTrue.toDisplayString(level + 1));
    bf.append(" else ");
    bf.append(this.expressionIfFalse.toDisplayString(level + 1));
    if (level > 0) {
      bf.append(" ]");
    }
    return bf.toString();
  }

  @Override // final
  public final String toString() {
    return new OToString(this)
        .appendBasic(this.conditionName != null ? this.conditionName.getRuleName() : this._conditionStringName)
        .finish();
  }
}
