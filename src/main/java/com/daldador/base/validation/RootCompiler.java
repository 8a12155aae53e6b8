/*
 * Top of a compiler hierarchy that holds the validation result messages collect into, the current
 * locale and the root compilers this one depends on. Facet, resource and type-aspect lookups throw
 * here, so they only work when a compiler below the root supplies them. Subclasses supply the log
 * label, which also serves as the result title.
 */
package com.daldador.base.validation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public abstract class RootCompiler extends CompilationContext
{
  /**
   * Read through getResult, which RootThreadSafeCompiler overrides to run compilation first;
   * formatMessages and getValidationItemsIterator both go through it.
   */
  private final ValidationResultImpl p_status = new ValidationResultImpl();
  private Locale currentLocale;

  public final void addReferenceToRootCompiler(RootCompiler referenceCompiler)
  {
    // The summary message goes through a child built with this root as its parent, and the child
    // is not kept afterwards.
    ReferenceToRootCompiler childCompiler = new ReferenceToRootCompiler(this, referenceCompiler);
    childCompiler.addCompilationSummaryMessage();
  }

  public final String formatMessages() {
    StringBuilder buf = new StringBuilder();
    ValidationReportInternal.formatMessages(getResult(), Severity.INFO, false, buf);
    return buf.toString();
  }

  protected Facet getCurrentFacet() {
    throw new ShouldNotBeCalledException("Invalid compilers hierarchy!");
  }

  public final Locale getCurrentLocale() {
    return this.currentLocale;
  }

  public OResource getCurrentResource() {
    throw new ShouldNotBeCalledException("No resource compiler in compilers hierarchy.");
  }

  protected Path getCurrentTypeAspectPath() {
    throw new ShouldNotBeCalledException("Invalid compilers hierarchy!");
  }

  protected ValidationResultImpl getResult() {
    return this.p_status;
  }

  public final RootCompiler getRootCompiler() {
    return this;
  }

  /**
   * Returns a new empty list here; subclasses that depend on other compilers override it.
   */
  public List<RootThreadSafeCompiler> getRootCompilersUsed()
  {
    return new ArrayList<>();
  }

  public final List<RootCompiler> getRootCompilersUsedTransitively() {
    // Depth first, each direct dependency is followed by its own transitive list; duplicates are
    // then dropped keeping first position, so if A uses B and C and B uses C, [B, C, C] becomes
    // [B, C].
    List<RootCompiler> compilers = new ArrayList<>();
    for (RootThreadSafeCompiler compiler : getRootCompilersUsed()) {
      compilers.add(compiler);
      compilers.addAll(compiler.getRootCompilersUsedTransitively());
    }

    List<RootCompiler> result = new ArrayList<>();
    for (RootCompiler compiler : compilers) {
      if (!result.contains(compiler)) {
        result.add(compiler);
      }
    }
    return result;
  }

  public TNode getTNode(Path aPath)
  {
    return getModule().getDefaultRootTNode().getTNode(aPath);
  }

  public final void setCurrentLocale(Locale newCurrentLocale)
  {
    this.currentLocale = newCurrentLocale;
  }

  public final void terminateContextSetup()
  {
  }

  protected abstract String getCompiledObjectStringForLog();

  public final ValidationItemsIterator getValidationItemsIterator()
  {
    return getResult().getValidationItemsIterator();
  }
  public final String getResultTitle() {
    return getCompiledObjectStringForLog();
  }
}
