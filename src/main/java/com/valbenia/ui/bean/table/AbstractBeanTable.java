package com.valbenia.ui.bean.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.valbenia.java8.util.OnfOptional;
import com.valbenia.java8.util.function.BaseFunction;
import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.java8.util.stream.OnfStream;
import com.valbenia.ui.bean.Bean_R;
import com.valbenia.ui.bean.Bean_RW;
import com.valbenia.ui.bean.factory.AbstractBeanFactory;

/**
 * Utility class to be extended as the base implementation for bean table accessors.
 * This class provides stream retrieval facility.
 *
 * @param <R> An implementation of {@link Bean_R}.
 * @param <RW> An implementation of {@link Bean_RW}.
 * @param <T> An extension of {@link AbstractBeanAdaptationTable}.
 *
 */
public abstract class AbstractBeanTable<R extends Bean_R, RW extends Bean_RW, T extends AbstractBeanAdaptationTable>
{

  /**
   * Utility method to retrieve the bean adaptation table.
   *
   * @return The bean adaptation table.
   */
  public abstract T getBeanAdaptationTable();

  /**
   * Streams all the beans.
   *
   * @return The stream.
   */
  public OnfStream<R> stream() {
    return stream((RequestParameters) null);
  }

  /**
   * Streams the beans filtered with the given filter.
   *
   * @param filter The filter.
   * @return The stream.
   */
  public OnfStream<R> stream(AdaptationFilter filter) {
    AbstractBeanAdaptationTable table = getBeanAdaptationTable();
    return table.stream(filter).map(mapAdaptationToBean());
  }

  /**
   * Streams the beans filtered with the given request parameters.
   *
   * @param parameters The request parameters.
   * @return The stream.
   */
  public OnfStream<R> stream(RequestParameters parameters) {
    AbstractBeanAdaptationTable table = getBeanAdaptationTable();
    return table.stream(parameters).map(mapAdaptationToBean());
  }

  /**
   * Retrieves any bean matching the provided parameters.
   * Does short-circuit if a bean is found, using {@link OnfStream#findAny()}.
   *
   * @param parameters The request parameters.
   * @return A matching bean, or an empty {@code OnfOptional} if none is found.
   */
  public OnfOptional<R> get(RequestParameters parameters) {
    AbstractBeanAdaptationTable table = getBeanAdaptationTable();
    return table.get(parameters).map(mapAdaptationToBean());
  }

  /**
   * A {@link OnfFunction} to be used to convert {@code Adaptation} to {@link Bean_R} instances.
   * @return A map function.
   */
  protected OnfFunction<Adaptation, R> mapAdaptationToBean() {
    return new BaseFunction<Adaptation, R>() {
      @Override
      public R apply(Adaptation adaptation) {
        AbstractBeanFactory<R, RW> f = getBeanFactory();
        return f.newInstance(adaptation);
      }
    };
  }

  /**
   * The factory used to create beans.
   * @return A Bean factory.
   */
  protected abstract AbstractBeanFactory<R, RW> getBeanFactory();

}
