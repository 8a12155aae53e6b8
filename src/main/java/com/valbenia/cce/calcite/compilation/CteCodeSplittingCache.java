/*
 * Turns a Calcite EnumerableRel into a Bindable. The rel is implemented as a linq4j class
 * declaration, which is passed to a CteCodeSplitter together with this object; the splitter's
 * bindable is returned. The three Guava caches are package-visible state, sized and tuned from
 * Calcite's bindable-cache system properties, with ten times the room for compiled classes. Any
 * failure is rethrown as an unchecked CteCompileException carrying the generated source and, when
 * available, the split source.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.config.CalciteSystemProperty;
import com.daldador.org.apache.calcite.linq4j.tree.ClassDeclaration;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.runtime.Hook;
import com.daldador.org.codehaus.commons.compiler.CompileException;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class CteCodeSplittingCache
{
  static final class BindableCacheEntry
  {
    final Bindable<?> bindable;
    final BindableCacheKey key;

    BindableCacheEntry(final Bindable<?> bindable, final BindableCacheKey key)
    {
      this.bindable = bindable;
      this.key = key;
    }
  }

  /**
   * A bindable is keyed by its source text together with the constant values fed to it; arrays are
   * compared deeply, so arrays with equal contents match.
   */
  static final class BindableCacheKey
  {
    final String completeCode;
    private final Object[] constants;

    private final int hashCode;

    BindableCacheKey(String completeCode, Object[] constants)
    {
      this.completeCode = completeCode;
      this.constants = constants;

      // The hash is computed once over the array's contents. If the array is changed later, the
      // stored hash goes stale, and checkIntegrity detects this by recomputing it.
      this.hashCode = calculateHashCode();
    }

    private int calculateHashCode()
    {
      return completeCode.hashCode() * 31 + Arrays.deepHashCode(constants);
    }

    void checkIntegrity()
    {
      if (calculateHashCode() != hashCode)
      {
        throw new IllegalStateException("Array has been modified!");
      }
    }

    @Override
    public int hashCode()
    {
      return this.hashCode;
    }

    boolean constantsEqualTo(Object[] constants)
    {
      return Arrays.deepEquals(this.constants, constants);
    }

    @Override
    public boolean equals(Object obj)
    {
      if (!(obj instanceof BindableCacheKey))
      {
        return false;
      }
      final BindableCacheKey o = (BindableCacheKey) obj;
      return this.completeCode.equals(o.completeCode)
          && Arrays.deepEquals(this.constants, o.constants);
    }
  }

  final CteCompilerFactory compilerFactory = new CteCompilerFactory();
  final Cache<BindableCacheKey, BindableCacheEntry> bindableCache;
  final Cache<String, Class<?>> classCache;
  final Cache<String, CteCompiledClass> compilationCache;

  public CteCodeSplittingCache()
  {
    this.bindableCache = CacheBuilder.newBuilder()
        .concurrencyLevel(CalciteSystemProperty.BINDABLE_CACHE_CONCURRENCY_LEVEL.value())
        .maximumSize(CalciteSystemProperty.BINDABLE_CACHE_MAX_SIZE.value())
        .build();
    this.classCache = CacheBuilder.newBuilder()
        .concurrencyLevel(CalciteSystemProperty.BINDABLE_CACHE_CONCURRENCY_LEVEL.value())
        .maximumSize(CalciteSystemProperty.BINDABLE_CACHE_MAX_SIZE.value())
        .build();
    // Compiled classes get ten times the entries: for example, 10000 when the bindable limit is
    // 1000.
    this.compilationCache = CacheBuilder.newBuilder()
        .concurrencyLevel(CalciteSystemProperty.BINDABLE_CACHE_CONCURRENCY_LEVEL.value())
        .maximumSize(10L * CalciteSystemProperty.BINDABLE_CACHE_MAX_SIZE.value())
        .build();
  }

  public enum Option
  {
    INTRODUCE_HELPER_CLASSES;
  }

  public Bindable<?> toBindable(Map<String, Object> parameters, EnumerableRel rel, EnumerableRel.Prefer prefer, final long optId, final EnumSet<Option> options)
  {
    EnumerableRelImplementor relImplementor = new EnumerableRelImplementor(rel.getCluster().getRexBuilder(), parameters);
    final ClassDeclaration expr = relImplementor.implementRoot(rel, prefer);
    final CteCodeSplitter splitter = new CteCodeSplitter(optId, this, expr, rel.getRowType().getFieldCount(), options);

    final Bindable<?> result;
    try
    {
      result = splitter.getBindable();
    }
    catch (ReflectiveOperationException | CompileException | ExecutionException | RuntimeException ex)
    {
      // The message always includes the unsplit code. The split code is appended only if the
      // splitter got far enough to produce it.
      String msg = "An exception occurred during the compilation. The original code was "
          + Expressions.toString(Collections.singletonList(expr), "\n", false);
      if (splitter.getCompleteCode() != null)
      {
        msg += "\nThe optimized code was:\n" + splitter.getCompleteCode();
      }
      // be sure to rethrow an unchecked exception
      throw new CteCompileException(msg, ex);
    }
    finally
    {
      // The splitter is closed on success and on failure alike.
      splitter.close();
    }
    // The hook runs only after a successful build, and it receives the split code.
    Hook.JAVA_PLAN.run(splitter.getCompleteCode());
    return result;
  }
}
