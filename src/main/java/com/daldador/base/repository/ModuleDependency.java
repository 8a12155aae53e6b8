package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.valbenia.ui.ModuleNotFoundException;

/**
 * Represents a dependency between two {@link Module modules}.
 *
 * <p>
 * It is defined by the {@link ModuleName} of the module it depends on, and the alias
 * under which that dependency is known from the depending module.
 * </p>
 *
 * @see ModuleAlias
 *
 */
public final class ModuleDependency
{

// =====================================================
//
// MEMBERS
//
// =====================================================

  protected final ModuleAlias alias;

  protected final ModuleName name;

  /**
   * Stays null until setupModule resolves it, and remains null if the module is not found.
   */
  protected Module _moduleCache;

// =====================================================
//
// CONSTRUCTORS / TOSTRING
//
// =====================================================

  protected ModuleDependency(final ModuleAlias anAlias, final ModuleName aName)
  {
    this.alias = anAlias;
    this.name = aName;
  }

// =====================================================
//
// RESOLVING
//
// =====================================================

  public void setupModule(final ModuleCompiler aCompiler)
  {
    try
    {
      // A missing module is recorded as a compilation error, not thrown. Any other exception
      // propagates to the caller.
      this._moduleCache = name.resolve();
    }
    catch (final ModuleNotFoundException ex)
    {
      // The alias is rendered through its toString, not as a bare name.
      aCompiler.addSpecificCompilationError("Dependency: alias '" + this.alias + "', module '" + this.getModuleName() + "' not found.");
    }
  }

  /**
   * Returns the dependent module or <code>null</code> if it has not yet been resolved (or if it was not found).
   */
  public Module getModule()
  {
    return this._moduleCache;
  }

  /**
   * Returns the alias under which the dependent module is known, from the depending module.
   */
  public ModuleAlias getModuleAlias()
  {
    return alias;
  }

  /**
   * Returns the name of the dependent module.
   */
  public ModuleName getModuleName()
  {
    return name;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.alias).appendItem(this.name).finish();
  }
}
