package com.valbenia.instance;

import com.valbenia.java8.util.function.BaseBiFunction;
import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfBiFunction;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.schema.Path;

/**
 * <p>
 * Provides functions over value contexts.</p>
 */
public final class ValueContextFunctions {

  private ValueContextFunctions() {
  }

  /**
   * Create functions over a {@code #ValueContext} given as parameter.
   * @param context the value context the functions are bound to
   * @return functions over the given context
   */
  public static ResolvedValueContextFunctions functionsOf(ValueContext context) {
    return new ResolvedValueContextFunctions(context);
  }

  /**
   * One shared stateless instance serves every caller and every requested type.
   */
  private final static OnfFunction<ValueContext, Object> valueFunction =
      new BaseFunction<ValueContext, Object>() {
        @Override
        public Object apply(ValueContext context) {
          return context.getValue();
        }
      };

  /**
   * Function returning the value of a value context.
   * @param <T> Type of the value
   * @return a function returning the value of its context
   */
  public static <T> OnfFunction<ValueContext, T> getValue() {
    // This cast is unchecked. A wrong T surfaces as a ClassCastException where the caller uses the
    // result, not here.
    return (OnfFunction<ValueContext, T>)valueFunction;
  }

  private static OnfBiFunction<ValueContext, Path, Object> valueAtPathFunction =
      new BaseBiFunction<ValueContext, Path, Object>() {
        @Override
        public Object apply(ValueContext context, Path path) {
          return context.getValue(path);
        }
      };

  /**
   * Function returning the value of a given path in a given context.
   * @param var marker selecting this variant
   */
  public static <R> OnfBiFunction<ValueContext, Path, R> getValue(OnfFunction.Var var) {
    // The var argument only selects this overload and is never read. The same shared instance is
    // returned on every call.
    return (OnfBiFunction<ValueContext, Path, R>)valueAtPathFunction;
  }

  /**
   * Function returning the value of the given path in this context.
   * @param path schema node path in the current occurrence
   */
  public static <R> OnfFunction<ValueContext, R> getValue(Path path) {
    // Binds the path as the second argument and leaves the context open, so the result reads one
    // path from any context.
    return (OnfFunction<ValueContext, R>)valueAtPathFunction.apply1(path);
  }

  /**
   * Functions bound to a single value context.
   */
  public final static class ResolvedValueContextFunctions {
    private final ValueContext context;
    private ResolvedValueContextFunctions(ValueContext context) {
      this.context = context;
    }

    public <R> OnfFunction<Path, R> getValue(OnfFunction.Var var) {
      // Binds the context as the first argument and leaves the path open. This is the reverse of
      // getValue(Path).
      return (OnfFunction<Path, R>)valueAtPathFunction.apply0(context);
    }
  }

}
