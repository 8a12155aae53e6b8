/*
 * Static helpers that wrap, filter, map, chain and count iterators, mostly returning AutoIterator,
 * which is an Iterator that is also AutoCloseable and whose default close does nothing.
 * AutocloseIterator keeps one look-ahead element fetched through internalNext and treats a null
 * from it as the end of the data. The filter wrapper and the wrapper made by AutocloseIterator.of
 * therefore stop at the first null element. Closing a wrapper passes the close on to the wrapped
 * iterator when that iterator is AutoCloseable. ChainIterator closes each inner iterator once it
 * is drained, and closes all remaining ones when it is itself closed.
 */
package com.daldador.base.misc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public final class IteratorUtils {

	private IteratorUtils() {
	}

	/**
	 * Lets callers use lambdas that throw a checked exception of type ExceptionT for each element.
	 */
	public static interface ConsumerWithException<ElementT, ExceptionT extends Exception> {
		public void apply(ElementT element) throws ExceptionT;
	}

	public static interface BiConsumerWithException<ElementT1, ElementT2, ExceptionT extends Exception> {
		public void apply(ElementT1 element1, ElementT2 element2) throws ExceptionT;
	}

	public static interface AutoIterator<ElementT> extends Iterator<ElementT>, AutoCloseable {

		/**
		 * Delegates to the static map, so calls can be chained, for example it.filter(p).map(f).
		 */
		default <OutT> AutoIterator<OutT> map(Function<ElementT, OutT> mapper) {
			return IteratorUtils.map(this, mapper);
		}

		default AutoIterator<ElementT> filter(Predicate<ElementT> indicator) {
			return IteratorUtils.filter(this, indicator);
		}

		@Override
		default void close() throws RuntimeException {
		}

		/**
		 * next here returns null instead of throwing, unlike EmptyIterator.next, but hasNext is
		 * always false, so a caller that checks hasNext first never reaches it.
		 */
		@SuppressWarnings("rawtypes")
		public static final AutoIterator EMPTY = new AutoIterator() {
			@Override
			public boolean hasNext() {
				return false;
			}

			@Override
			public Object next() {
				return null;
			}
		};

		@SuppressWarnings("unchecked")
		public static <ElementT> AutoIterator<ElementT> emptyIterator() {
			return EMPTY;
		}
	}

	/**
	 * Base for lazy iterators. Subclasses only supply internalNext, and the state tracks whether a
	 * look-ahead is pending: UNSET means nothing has been fetched yet, CACHED means nextElement
	 * holds the next value, and DONE means internalNext returned null.
	 */
	public static abstract class AutocloseIterator<ElementT> implements IteratorUtils.AutoIterator<ElementT>, AutoCloseable {

		private static enum State {
			UNSET, CACHED, DONE
		}

		/**
		 * nextElement is the fetched look-ahead; currentElement is the element most recently
		 * returned by next.
		 */
		ElementT nextElement = null;
		ElementT currentElement = null;
		State state = State.UNSET;

		protected final void onNext(ElementT previous, ElementT next) {
		}

		/**
		 * Must return the next element, or null when there are no more; a null element therefore
		 * ends the iteration.
		 */
		protected abstract ElementT internalNext();

		/**
		 * Returns the argument itself when it is already an AutocloseIterator; otherwise it wraps
		 * the argument, and the wrapper's close is forwarded to the source when the source is
		 * AutoCloseable.
		 */
		public static <ElementT> IteratorUtils.AutocloseIterator<ElementT> of(final Iterator<? extends ElementT> iterator) {
			if (iterator instanceof AutocloseIterator<?>)
				return (IteratorUtils.AutocloseIterator<ElementT>) iterator;
			return new IteratorUtils.AutocloseIterator<ElementT>() {

				@Override
				protected ElementT internalNext() {
					if (!iterator.hasNext())
						return null;
					return iterator.next();
				}

				@Override
				public void close() {
					tryClose(iterator);
				}
			};
		}

		@Override
		public final boolean hasNext() {
			// Fetches at most once per element, so repeated hasNext calls reuse the cached value;
			// DONE is never reset, because next only clears the state when hasNext is true.
			if (state == State.UNSET) {
				nextElement = internalNext();
				state = nextElement == null ? State.DONE : State.CACHED;
			}
			return state != State.DONE;
		}

		@Override
		public final ElementT next() {
			if (hasNext()) {
				// Setting the state back to UNSET makes the next hasNext fetch a new element. For
				// a source [a, b]: hasNext caches a, next returns a and resets the state, and the
				// following hasNext caches b.
				state = State.UNSET;
				onNext(currentElement, nextElement);
				currentElement = nextElement;
				return nextElement;
			} else {
				throw new NoSuchElementException();
			}
		}

		/**
		 * Returns the cached next element without consuming it, or null at the end; ChainIterator
		 * uses it to read the current inner iterator while keeping it in the outer sequence.
		 */
		public final ElementT peek() {
			return hasNext() ? nextElement : null;
		}
	}

	/**
	 * For generators that hold no resources: close is final and does nothing.
	 */
	public static abstract class SimpleIterator<ElementT> extends AutocloseIterator<ElementT> {

		@Override
		public final void close() {
		}
	}

	/**
	 * Every call to iterator() returns the same iterator, so the result can be iterated only once;
	 * a second for-each finds it already drained.
	 */
	public static <ElementT> Iterable<ElementT> iterable(final Iterator<ElementT> iterator) {
		return () -> iterator;
	}

	public static <T> Iterable<T> emptyIfNull(Iterable<T> iterable) {
		return (iterable == null) ? Collections.<T> emptyList() : iterable;
	}

	/**
	 * Drains the iterator into a new list and does not close it.
	 */
	public static <T> List<T> toList(Iterator<T> iterator) {
		List<T> result = new ArrayList<>();
		while (iterator.hasNext())
			result.add(iterator.next());
		return result;
	}

	/**
	 * null iterators among the arguments are dropped by ChainIterator's constructor.
	 */
	@SafeVarargs
	public static <ElementT> AutoIterator<ElementT> chain(final Iterator<? extends ElementT> ... iterators) {
		return new ChainIterator<>(Arrays.asList(iterators).iterator());
	}

	public static <ElementT> AutoIterator<ElementT> chainIterator(final Iterator<? extends Iterator<? extends ElementT>> iterators) {
		return new ChainIterator<>(iterators);
	}

	/**
	 * Every iterator() call builds fresh inner iterators from the stored iterables, so the result
	 * can be iterated many times. A null entry throws NullPointerException when Iterable::iterator
	 * reaches it.
	 */
	@SafeVarargs
	public static <ElementT> Iterable<ElementT> chain(final Iterable<? extends ElementT> ... iterables) {
		return new Iterable<ElementT>() {
			final List<Iterable<? extends ElementT>> iterablesList = Arrays.asList(iterables);

			@Override
			public Iterator<ElementT> iterator() {
				final AutoIterator<Iterator<? extends ElementT>> iterators = map(iterablesList.iterator(), Iterable::iterator);
				return IteratorUtils.chainIterator(iterators);
			}
		};
	}

	/**
	 * Skips elements for which the predicate is false. Because internalNext uses null as the end
	 * marker, a null element that the predicate accepts ends the filtered iteration.
	 */
	public static <ElementT> AutoIterator<ElementT> filter(final Iterator<? extends ElementT> iterator, final Predicate<ElementT> indicator) {
		return new IteratorUtils.AutocloseIterator<ElementT>() {

			@Override
			protected ElementT internalNext() {
				while (iterator.hasNext()) {
					ElementT element = iterator.next();
					if (indicator.test(element))
						return element;
				}
				return null;
			}

			@Override
			public void close() {
				tryClose(iterator);
			}
		};

	}

	/**
	 * Maps lazily. hasNext delegates straight to the source, so null results from the mapper are
	 * returned like any other value.
	 */
	public static <OriginT, DestinationT> AutoIterator<DestinationT> map(final Iterator<? extends OriginT> iterator, final Function<OriginT, DestinationT> mapper) {
		return new MappedIterator<>(iterator, mapper);
	}

	@SuppressWarnings("unchecked")
	public static <ElementT> AutoIterator<ElementT> emptyIterator() {
		return (AutoIterator<ElementT>) EmptyIterator.EMPTY_ITERATOR;
	}

	/**
	 * Consumes the iterator; it is exhausted afterwards.
	 */
	public static <ElementT> int count(final Iterator<ElementT> apply) {
		int count = 0;
		while (apply.hasNext()) {
			apply.next();
			count++;
		}
		return count;
	}

	/**
	 * Ignores objects that are not AutoCloseable, including null; an exception from close is
	 * passed to ExceptionUtils.rethrowException and its result is thrown.
	 */
	private static void tryClose(Object o) {
		if (o instanceof AutoCloseable)
			try {
				((AutoCloseable) o).close();
			} catch (Exception ex) {
				throw ExceptionUtils.rethrowException(ex);
			}
	}

	private static final class EmptyIterator<E> implements AutoIterator<E> {

		static final EmptyIterator<Object> EMPTY_ITERATOR = new EmptyIterator<>();

		@Override
		public final boolean hasNext() {
			return false;
		}

		@Override
		public final E next() {
			throw new NoSuchElementException();
		}

		@Override
		public final void remove() {
			throw new IllegalStateException();
		}

		@Override
		public final void forEachRemaining(final Consumer<? super E> action) {
			// Only checks that action is non-null, because there are no elements to pass to it.
			Objects.requireNonNull(action);
		}
	}

	/**
	 * Has no look-ahead: each next pulls one source element and applies the mapper to it exactly
	 * once.
	 */
	private static final class MappedIterator<OriginT, DestinationT> implements AutoIterator<DestinationT> {

		private final Iterator<? extends OriginT> baseIterator;
		private final Function<OriginT, DestinationT> mapper;

		public MappedIterator(final Iterator<? extends OriginT> iterator, final Function<OriginT, DestinationT> mapper) {
			this.baseIterator = iterator;
			this.mapper = mapper;
		}

		@Override
		public final boolean hasNext() {
			return baseIterator.hasNext();
		}

		@Override
		public final DestinationT next() {
			final OriginT nextBaseElement = baseIterator.next();
			return mapper.apply(nextBaseElement);
		}

		@Override
		public final void close() throws RuntimeException {
			tryClose(baseIterator);
		}
	}

	/**
	 * Flattens an outer iterator of inner iterators into one sequence. The constructor removes
	 * null inner iterators, and internalNext skips null elements inside them.
	 */
	private static final class ChainIterator<ElementT> extends IteratorUtils.AutocloseIterator<ElementT> {

		private final IteratorUtils.AutocloseIterator<Iterator<? extends ElementT>> iterators;

		public ChainIterator(final Iterator<? extends Iterator<? extends ElementT>> iterators) {
			this.iterators = AutocloseIterator.of(IteratorUtils.<Iterator<? extends ElementT>> filter(iterators, Objects::nonNull));
		}

		@Override
		protected ElementT internalNext() {
			while (iterators.hasNext()) {
				// The inner iterator is peeked, not consumed, so it stays current across calls
				// until it is drained. For outer [A=[1], B=[2]]: the first call peeks A and
				// returns 1; the second finds A empty, consumes and closes A, then peeks B and
				// returns 2.
				final Iterator<? extends ElementT> iterator = iterators.peek();

				if (iterator != null) {
					while (iterator.hasNext()) {
						final ElementT element = iterator.next();
						if (element != null)
							return element;
					}
				}

				Iterator<? extends ElementT> nextIterator = null;
				// The finally block closes the inner iterator that was just consumed; a failure
				// during that close is wrapped in a RuntimeException.
				try {
					nextIterator = iterators.next();
				} finally {
					if (nextIterator instanceof AutoCloseable)
						try {
							((AutoCloseable) nextIterator).close();
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}
				}
			}
			return null;
		}

		@Override
		public final void close() {
			tryClose(iterators.peek());
			// Failures from closing the remaining inner iterators and the outer one are collected
			// as suppressed exceptions on a single RuntimeException, so one failed close does not
			// skip the others.
			RuntimeException combinedEx = null;
			while (iterators.hasNext()) {
				try {
					tryClose(iterators.next());
				} catch (Exception ex) {
					if (combinedEx == null)
						combinedEx = new RuntimeException();
					combinedEx.addSuppressed(ex);
				}
			}
			try {
				iterators.close();
			} catch (Exception ex) {
				if (combinedEx == null)
					combinedEx = new RuntimeException();
				combinedEx.addSuppressed(ex);
			}
			if (combinedEx != null)
				throw combinedEx;
		}
	}
}
