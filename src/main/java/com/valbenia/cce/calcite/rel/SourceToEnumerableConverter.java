/*
 * Exposes a source of rows as an Enumerable of Object[] and supplies the two ways a plan runs it.
 * In a compiled plan, implement emits code that calls toEnumerable on this expression itself, kept
 * as a stashed constant, with the plan's DataContext. When the plan is this expression alone,
 * toBindable wraps toEnumerable in a lambda instead. Both paths read
 * shouldPerformSliceOptimization and, when it holds, hand out the first element of each row in
 * place of the array, so consumers see the same row shape either way.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRelImplementor;
import com.daldador.org.apache.calcite.adapter.enumerable.JavaRowFormat;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysType;
import com.daldador.org.apache.calcite.adapter.enumerable.PhysTypeImpl;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.tree.BlockBuilder;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.runtime.Enumerables;
import com.daldador.org.apache.calcite.util.BuiltInMethod;
import com.valbenia.build.EBXReflection;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Enumerable relational expression that reads a source of the engine (the occurrences of a table,
 * the fields of a Lucene index...) and gives its rows as {@code Object[]}.
 * <p>
 * The generated code of a plan calls {@link #toEnumerable(DataContext)} on the expression; a plan
 * that is only such an expression is not compiled at all (see {@link #toBindable(Map)}).
 * <p>
 * A row of a single column is given by the generated code as the bare value, not as an array of one
 * element: {@link #shouldPerformSliceOptimization()} tells whether the rows must be sliced so.
 */
public interface SourceToEnumerableConverter extends EnumerableRel
{
  /**
   * Looked up by name when the interface is initialized.
   */
  Method TO_ENUMERABLE = Types.lookupMethod(SourceToEnumerableConverter.class, "toEnumerable", DataContext.class);

  /**
   * The rows of the source, as arrays, whatever the number of columns.
   *
   * @param dataContext the context of the execution
   */
  @EBXReflection
  Enumerable<Object[]> toEnumerable(DataContext dataContext);

  /**
   * The condition that the source applies when it reads its rows, or null if it reads them all.
   */
  RexNode getCondition();

  /**
   * Whether the rows given to the consumers are the bare values of their single column.
   */
  boolean shouldPerformSliceOptimization();

  /**
   * The generated code calls {@link #toEnumerable(DataContext)} on this expression, which is stashed
   * as a constant, and slices the rows where needed.
   */
  @Override
  default EnumerableRel.Result implement(final EnumerableRelImplementor implementor, final EnumerableRel.Prefer pref)
  {
    final BlockBuilder builder = new BlockBuilder();
    // The physical type declares the ARRAY row format, which matches the Object[] rows that
    // toEnumerable returns; the generated consumers read the rows in the shape given here.
    final PhysType physType = PhysTypeImpl.of(implementor.getTypeFactory(), getRowType(), JavaRowFormat.ARRAY);
    // The root expression is the DataContext of the execution. The emitted code is therefore a
    // call to toEnumerable(root) on the stashed object, made through the TO_ENUMERABLE method
    // resolved when the interface was initialized.
    final Expression enumerable = Expressions.call(
        implementor.stash(this, SourceToEnumerableConverter.class),
        TO_ENUMERABLE,
        implementor.getRootExpression());
    // With slicing, SLICE0 wraps the rows so that each one yields only its element 0: a row [42]
    // becomes 42.
    builder.add(shouldPerformSliceOptimization()
        ? Expressions.call(BuiltInMethod.SLICE0.method, enumerable)
        : enumerable);
    return implementor.result(physType, builder.toBlock());
  }

  /**
   * Binds the source directly, without generating code: this is the shape of the result of a
   * compiled plan, the rows of a single column being sliced.
   *
   * @param ctxVariableHolder the variables that the execution context of the plan receives; the
   *          source stashes none
   */
  default Bindable<Object> toBindable(final Map<String, Object> ctxVariableHolder)
  {
    // Read once, when the bindable is made, not on every bind.
    final boolean slice = shouldPerformSliceOptimization();
    return dataContext -> {
      // Each bind reads the source again through toEnumerable, with the context that bind
      // receives.
      final Enumerable<Object[]> rows = toEnumerable(dataContext);
      if (slice)
      {
        return Enumerables.slice0(rows);
      }
      // Without slicing, the arrays themselves are the rows. The double cast only widens the
      // element type to fit the Bindable<Object> signature; each element is still an Object[].
      @SuppressWarnings("unchecked")
      final Enumerable<Object> result = (Enumerable<Object>) (Enumerable<?>) rows;
      return result;
    };
  }
}
