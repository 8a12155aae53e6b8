package com.valbenia.tools;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Utilities for {@link Stream} instances
 */
@EBXInternalAPI
public final class StreamUtils {
  
  private StreamUtils() {
  }
  
  /**
   * hasNext() pulls the next adaptation from the result and next() returns that one, so hasNext()
   * must be called exactly once before each next(). The spliterator built in of(Iterator) calls
   * them in that order.
   */
  private static final class RequestResultWrapper implements Iterator<Adaptation> {
    
    private Adaptation nextAdaptation;
    
    private final RequestResult requestResult;
    
    public RequestResultWrapper(RequestResult requestResult) {
      super();
      this.requestResult = requestResult;
    }
    
    @Override
    public final boolean hasNext() {
      nextAdaptation = requestResult.nextAdaptation();
      return nextAdaptation != null;
    }
    
    @Override
    public final Adaptation next() {
      return nextAdaptation;
    }
    
  }
  
  /**
   * Create a {@link Stream} from an {@link Iterator}
   * 
   * @param <T> Type of the returned elements. Extends <code>Object</code>, not co-variant
   * @param anIterator The {@link Iterator} to traverse
   * @return the created {@link Stream}
   */
  public static <T> Stream<T> of(Iterator<T> anIterator) {
    // Declares no characteristics, not even ORDERED, and the stream built from it is sequential.
    Spliterator<T> spliterator = Spliterators.spliteratorUnknownSize(anIterator, 0);
    return StreamSupport.stream(spliterator, false);
  }
  
  /**
   * Create a {@link Stream} from a {@link RequestResult}, based on:
   * <code>of(new RequestResultWrapper(requestResult)).onClose(requestResult::close);</code>
   * <p>
   * Based on the given <code>RequestResult</code>, create a <code>Stream</code> and add on close
   * handler to close the <code>RequestResult</code>
   * </p>
   * 
   * @param requestResult The {@link RequestResult} to traverse
   * @return the created {@link Stream}
   */
  @SuppressWarnings("resource")
  public static Stream<Adaptation> of(RequestResult requestResult) {
    // The result is closed only when the stream is closed, e.g. by try-with-resources. A terminal
    // operation alone does not close it.
    return of(new RequestResultWrapper(requestResult)).onClose(requestResult::close);
  }
  
}
