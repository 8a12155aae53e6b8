/*
 * Builds OnfStream instances over another OnfStreamable, an Iterable, an array, or the adaptations
 * of a RequestResult. Each source gets an OnfBaseStream subclass that implements only hasNext,
 * next and close and inherits the pipeline operations. Every such stream keeps its own read
 * position, so it is consumed once. The empty stream is one shared instance whose hasNext is
 * always false.
 */
package com.valbenia.java8.util.stream;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;

import java.util.Iterator;

public final class Streams {

    private Streams() {}

    public static <T> OnfStream<T> of(OnfStreamable<T> streamable) {
        return new StreamableStream<T>(streamable);
    }

    public static <T> OnfStream<T> of(Iterable<T> iterable) {
        return new IterableStream<T>(iterable);
    }

    public static <T> OnfStream<T> of(T... array) {
        return new ArrayStream<T>(array);
    }

    public static OnfStream<Adaptation> of(RequestResult result) {
        return new AdaptationStream(result);
    }

    /**
     * The unchecked cast cannot surface a mistyped element, because the shared empty stream never
     * reports an item.
     */
    @SuppressWarnings("unchecked")
    public static <T> OnfStream<T> empty() {
        return (OnfStream<T>) EMPTY_STREAM;
    }

    // private classes

    private static class StreamableStream<T> extends OnfBaseStream<T> {

        private final OnfStreamable<T> streamable;

        public StreamableStream(OnfStreamable<T> streamable) {
            this.streamable = streamable;
        }

        @Override
        public boolean hasNext() {
            return streamable.hasNext();
        }

        @Override
        public T next() {
            return streamable.next();
        }

        @Override
        public void close() {
            streamable.close();
        }

    }

    /**
     * The iterator is obtained on the first hasNext or next call, not in the constructor. close
     * does nothing.
     */
    private static class IterableStream<T> extends OnfBaseStream<T> {

        private final Iterable<T> iterable;
        private Iterator<T> iterator;

        public IterableStream(Iterable<T> iterable) {
            this.iterable = iterable;
        }

        @Override
        public boolean hasNext() {
            return getIterator().hasNext();
        }

        @Override
        public T next() {
            return getIterator().next();
        }

        @Override
        public void close() {
            // no-op
        }

        private Iterator<T> getIterator() {
            return (null == iterator) ? (iterator = iterable.iterator()) : iterator;
        }
    }

    /**
     * Reads the array front to back by advancing index on each next. For a two-item array, next
     * returns items[0] and then items[1], after which hasNext is false. Calling next past the end
     * throws ArrayIndexOutOfBoundsException.
     */
    private static class ArrayStream<T> extends OnfBaseStream<T> {

        private final T[] items;
        private int index = 0;

        public ArrayStream(T[] array) {
            this.items = array;
        }

        @Override
        public boolean hasNext() {
            return index < items.length;
        }

        @Override
        public T next() {
            return items[index++];
        }

        @Override
        public void close() {
            // no-op
        }
    }

    private static class AdaptationStream extends OnfBaseStream<Adaptation> {

        private final RequestResult result;

        /**
         * Holds one adaptation fetched ahead by hasNext, so repeated hasNext calls do not skip
         * items.
         */
        private Adaptation current;

        public AdaptationStream(RequestResult result) {
            this.result = result;
        }

        @Override
        public boolean hasNext() {
            // Fetches only when nothing is buffered. A null from nextAdaptation ends the stream.
            return null != current || null != (current = result.nextAdaptation());
        }

        @Override
        public Adaptation next() {
            // Clearing current after taking it makes the next hasNext fetch a new adaptation. Past
            // the end, this returns null.
            final Adaptation next = hasNext() ? current : null;
            current = null;
            return next;
        }

        @Override
        public void close() {
            // Closing the stream closes the underlying RequestResult.
            result.close();
        }
    }

    // fields

    private static final OnfStream<Object> EMPTY_STREAM = Streams.of(new OnfStreamable<Object>() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            return null;
        }

        @Override
        public void close() {
            // no-op
        }
    });

}
