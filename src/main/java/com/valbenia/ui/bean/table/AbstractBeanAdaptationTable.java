package com.valbenia.ui.bean.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.valbenia.java8.util.OnfOptional;
import com.valbenia.java8.util.stream.OnfStream;
import com.valbenia.java8.util.stream.Streams;
import com.valbenia.persistence.MdpEntityOnOccurrence;

/**
 * Utility class to be extended as the base implementation for bean adaptation table accessors.
 * This class provides stream retrieval facility.
 *
 */
public abstract class AbstractBeanAdaptationTable
{
  public static boolean reentryFlag;

  /**
   * Utility method to retrieve the table.
   *
   * @return The table.
   */
  public abstract AdaptationTable getAdaptationTable();

  /**
   * Streams all the adaptations.
   *
   * @return The stream.
   */
  public OnfStream<Adaptation> stream() {
    return stream((RequestParameters) null);
  }

  /**
   * Streams the adaptations filtered with the given filter.
   *
   * @param filter The filter.
   * @return The stream.
   */
  public OnfStream<Adaptation> stream(final AdaptationFilter filter) {
    return stream(RequestParameters.newInstance().withParameter(new RequestParameter() {
      @Override
      public void apply(Request request) {
        request.setSpecificFilter(filter);
      }
    }));
  }

  /**
   * Streams the adaptations filtered with the given request parameters.
   *
   * @param parameters The request parameters.
   * @return The stream.
   */
  public OnfStream<Adaptation> stream(RequestParameters parameters) {
    boolean dejaActiveOnPile = reentryFlag;
    Request request = getAdaptationTable().createRequest();
    applyParameters(request, parameters);
    OnfStream<Adaptation> stream = Streams.of(request.execute());
    if (MdpEntityOnOccurrence.controlCounter != 0) {
      reentryFlag = !dejaActiveOnPile;
    }
    return stream;
  }

  /**
   * Retrieves any adaptation matching the provided parameters.
   * Does short-circuit if an adaptation is found, using {@link OnfStream#findAny()}.
   *
   * @param parameters The request parameters.
   * @return A matching adaptation, or an empty {@code OnfOptional} if none is found.
   */
  public OnfOptional<Adaptation> get(RequestParameters parameters) {
    return stream(parameters).findAny();
  }

  private void applyParameters(Request request, RequestParameters parameters) {
    if (parameters == null) {
      return;
    }
    parameters.apply(request);
  }
}
