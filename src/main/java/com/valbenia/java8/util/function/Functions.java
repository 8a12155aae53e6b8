/*
 * Static factory for common one-argument functions. identity, getObjectClass and objectToString
 * each hand back one shared instance, while constant builds a new function on each call.
 */
package com.valbenia.java8.util.function;

public final class Functions {

  private Functions() {
  }

  private static final OnfFunction<Object, Object> identityFunction = new BaseFunction<Object, Object>() {

    @Override
    public Object apply(Object t) {
      return t;
    }
  };

  public static <T> OnfFunction<T, T> identity() {
    // The shared identity instance returns its input unchanged, so viewing it as OnfFunction<T, T>
    // for any T never makes apply return a value of the wrong type.
    @SuppressWarnings("unchecked")
    OnfFunction<T, T> identity = (OnfFunction<T, T>) identityFunction;
    return identity;
  }

  public static <T> OnfFunction<Object, T> constant(final T aConstant) {
    return new BaseFunction<Object, T>() {

      @Override
      public T apply(Object t) {
        return aConstant;
      }
    };
  }

  private static final OnfFunction<Object, Class<?>> objectClassFunction = new BaseFunction<Object, Class<?>>() {

    @Override
    public Class<?> apply(Object t) {
      // A null input throws NullPointerException here, and the same happens in objectToString
      // below.
      return t.getClass();
    }
  };

  public static OnfFunction<Object, Class<?>> getObjectClass() {
    return objectClassFunction;
  }

  private static final OnfFunction<Object, String> objectToStringFunction = new BaseFunction<Object, String>() {

    @Override
    public String apply(Object t) {
      return t.toString();
    }
  };

  public static OnfFunction<Object, String> objectToString() {
    return objectToStringFunction;
  }
}
