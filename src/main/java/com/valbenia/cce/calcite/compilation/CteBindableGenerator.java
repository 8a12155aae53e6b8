/*
 * Turns an enumerable plan into a Bindable. The plan is implemented as a linq4j class declaration
 * and its names are normalized by CteExpressionNormalizer. CteCodeSplitter then makes it into a
 * bindable class, CteClassDeclaration renders it to source, and the source is compiled. Compiled
 * classes are cached by their source text, so plans that render the same code reuse one class,
 * while each call still returns a new instance. compile borrows a pooled compiler for a fresh
 * class loader and gives it back in a finally block.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.config.CalciteSystemProperty;
import com.daldador.org.apache.calcite.linq4j.tree.ClassDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.FieldDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.VisitorImpl;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.runtime.Hook;

import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Compiles the class generated for a physical plan as Calcite does, with two improvements: the
 * variable names of the code are normalized, so that plans of the same shape share their compiled
 * class, and the compilers are pooled. As with Calcite, a class with a static field is never
 * shared.
 */
public final class CteBindableGenerator
{
  private static final CteCompilerFactory COMPILER_FACTORY = new CteCompilerFactory();

  /**
   * Keyed by the whole source code. Size and concurrency come from Calcite's bindable cache
   * properties, and a maximum size of 0 turns caching off in toBindable.
   */
  private static final Cache<String, Class<?>> CLASS_CACHE = CacheBuilder.newBuilder()
      .concurrencyLevel(CalciteSystemProperty.BINDABLE_CACHE_CONCURRENCY_LEVEL.value())
      .maximumSize(CalciteSystemProperty.BINDABLE_CACHE_MAX_SIZE.value())
      .build();

  private CteBindableGenerator()
  {
  }

  /**
   * @param someParameters the variables that the implementation of the plan stashes
   * @param aPlan the physical plan
   * @param aPrefer the preferred format of the rows
   * @return a new bindable of the plan
   */
  public static Bindable<?> toBindable(
      final Map<String, Object> someParameters,
      final EnumerableRel aPlan,
      final EnumerableRel.Prefer aPrefer)
  {
    final EnumerableRelImplementor implementor =
        new EnumerableRelImplementor(aPlan.getCluster().getRexBuilder(), someParameters);
    final ClassDeclaration expr = implementor.implementRoot(aPlan, aPrefer);
    // After normalization, plans that differ only in generated variable names produce the same
    // source, and so the same cache key.
    final ClassDeclaration normalized = (ClassDeclaration) new CteExpressionNormalizer(expr).expr;
    final CteClassDeclaration declaration = new CteClassDeclaration(
        CteCodeSplitter.createBindableClass(normalized, aPlan.getRowType().getFieldCount(), false));
    final String code = declaration.getCode();
    // The hook receives the source before compilation, even when compilation then fails.
    Hook.JAVA_PLAN.run(code);
    try
    {
      final Class<?> klass;
      // A static field would be shared by every plan that uses a cached class, so such a class is
      // compiled again on each call and never cached.
      if (CalciteSystemProperty.BINDABLE_CACHE_MAX_SIZE.value() == 0 || hasStaticField(normalized))
      {
        klass = compile(declaration);
      }
      else
      {
        // For concurrent callers with the same code, Cache.get runs the compilation once. A
        // failure arrives wrapped in one of Guava's execution exceptions and is caught below.
        klass = CLASS_CACHE.get(code, () -> compile(declaration));
      }
      // The generated class is expected to have a public no-argument constructor; reflection
      // errors are caught below too.
      return (Bindable<?>) klass.getConstructor().newInstance();
    }
    catch (final Exception ex)
    {
      // Every failure, whether from compilation, loading or instantiation, is rethrown with the
      // full source in its message.
      throw new CteCompileException("Error while compiling generated Java code:\n" + code, ex);
    }
  }

  private static Class<?> compile(final CteClassDeclaration aDeclaration) throws Exception
  {
    // Each compilation gets a new loader, so loading by name finds the class this compiler has
    // just produced.
    final CteClassLoader classLoader = new CteClassLoader(CteBindableGenerator.class.getClassLoader());
    final CteCompiler compiler = COMPILER_FACTORY.obtainCompiler(classLoader);
    try
    {
      compiler.compile(aDeclaration);
      return classLoader.loadClass(aDeclaration.getName());
    }
    finally
    {
      // The compiler goes back to the pool even when compiling or loading throws.
      COMPILER_FACTORY.offerCompiler(compiler);
    }
  }

  private static boolean hasStaticField(final ClassDeclaration aClass)
  {
    // A one-element array lets the anonymous visitor set the flag.
    final boolean[] found = {false};
    aClass.accept(new VisitorImpl<Void>()
    {
      @Override
      public Void visit(final FieldDeclaration fieldDeclaration)
      {
        found[0] |= Modifier.isStatic(fieldDeclaration.modifier);
        // Calling super keeps the traversal going; the flag is or-ed, so a single static field
        // anywhere is enough.
        return super.visit(fieldDeclaration);
      }
    });
    return found[0];
  }
}
