/*
 * Wraps a compiled query plan and exposes its rows through an iterator, either as raw row objects
 * or as Tuple views keyed by field name. The plan is bound to the data context lazily on first
 * iteration, and the bound result is reused afterwards. Each iterator reads one row ahead so that
 * hasNext is known, stops on cancellation, and closes its enumerator and logs the end of
 * processing when rows run out. At most one iterator is tracked as active: creating a new iterator
 * or calling close() closes the previous one. forEach runs the iteration on the context's query
 * thread pool and enforces a timeout from the calling thread.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.log.LogProducer;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.thread.CallableExecutor;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.calcite.log.CteQueryResultLogProducer;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * <p>This class is a utility class that provides facilities to go through result sets
 * when performing requests to the CTE database.</p>
 *
 * <p>It is built from a CTE request and extracts rows as enumeration or iterator;
 * Rows can be {@linkplain Object} or {@linkplain Tuple}.</p>
 *
 */
public final class CteQueryResult<T> implements QueryResult<T> {

    private final CallableExecutor threadPool;
    private final Bindable<?> bindable;
    private final CteDataContext context;
    /**
     * Lazily bound result, shared by every iterator created from this object.
     */
    private Enumerable<?> result = null;
    /**
     * Iterator currently holding an open enumerator, or null; it is set when an iterator opens and
     * cleared when it closes.
     */
    private EnumeratorIterator<?> activeIterator = null;
    /**
     * Row type produced by the plan; it supplies field names, field types and the converters used
     * for Tuple values.
     */
    private final RelDataType actualRowType;
    /**
     * Tuple.class selects Tuple views in iterator(); for any other class, rows are returned as
     * produced by the enumerator, with an unchecked cast.
     */
    private final Class<T> expectedRowType;
    // reference that should not be garbage collected while iterating
    // but whose garbage collection may indicate that it is not needed anymore
    private Object retain;

    /**
     * Initializes query result object.
     *
     * @param aQueryContext is the associated query context.
     */
    CteQueryResult(final Bindable<?> bindable, final RelDataType anActualRowType, final Class<T> anExpectedReturnType,
                   final CteDataContext aQueryContext, final Object aRetain) {
        super();
        this.bindable = bindable;
        this.context = aQueryContext;
        this.threadPool = this.context.getQueryThreadPool();
        this.actualRowType = anActualRowType;
        this.expectedRowType = anExpectedReturnType;
        this.retain = aRetain;
        Objects.requireNonNull(this.bindable);
        Objects.requireNonNull(this.context);
        Objects.requireNonNull(this.actualRowType);
        Objects.requireNonNull(this.expectedRowType);
    }

    /**
     * Binding happens once; later calls return the same Enumerable, so every iterator enumerates
     * the same bound result.
     */
    private Enumerable<?> getResult() {
        if (result == null) {
            result = this.bindable.bind(this.context);
        }
        return result;
    }

    @Override
    public List<String> getFieldNames() {
        return this.actualRowType.getFieldNames();
    }

    CteQueryResultLogProducer getLogProducer() {
        return this.context.getQueryLogProducer();
    }

    @Override
    public List<Class<?>> getFieldTypes() {
        final List<Class<?>> types = new ArrayList<>();
        for (final RelDataTypeField field : this.actualRowType.getFieldList()) {
            // Each SQL type is mapped to a Java type; a type that is not a Class, such as a
            // parameterized type, is rejected.
            final Type javaClass = CteTypeFactoryImpl.INSTANCE.getJavaClass(field.getType());
            if (!(javaClass instanceof Class<?>)) {
                throw new ShouldNotBeCalledException("Type should always be a Class.");
            }
            Class<?> class_ = (Class<?>) javaClass;
            // A primitive class is replaced by its entry in PRIMITIVE_CLASS_MAP before being
            // added.
            if (class_.isPrimitive()) {
                class_ = CteQueryHelper.PRIMITIVE_CLASS_MAP.get(class_);
            }
            types.add(class_);
        }
        return types;
    }

    public void forEach(final Consumer<T> aConsumer, long aTimeout, TimeUnit aTimeUnit) throws CteQueryTimeoutException {
        Objects.requireNonNull(aConsumer);

        // Pending blocks are flushed before iteration starts on another thread.
        this.context.getRepository().getCache().flushPendingBlocs();

        final AtomicBoolean taskFinished = new AtomicBoolean(false);

        // The iterator is created inside the task, so binding and fetching the first row also
        // count against the timeout.
        final Future<Void> future = threadPool.submit(() -> {
            try {
                final Iterator<T> iterator = iterator();
                while (iterator.hasNext()) {
                    final T tuple = iterator.next();
                    aConsumer.accept(tuple);
                    // Interruption and cancellation are checked only after each row is consumed,
                    // so a row already fetched is always delivered first.
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    if (context.isCancelled()) {
                        context.getQueryLogProducer().logCancel();
                        break;
                    }
                }
                return null;
            } finally {
                // Set however the task ends; the finally block below uses it to detect an
                // iteration still running after the wait.
                taskFinished.set(true);
            }
        });

        try {
            // Handle timeout and interruption
            if (aTimeout <= 0L) {
                // A zero or negative timeout waits without limit.
                future.get();
            } else {
                future.get(aTimeout, aTimeUnit);
            }
        } catch (TimeoutException e) {
            // On timeout the context is flagged and the task is cancelled; the running thread is
            // interrupted only if the context supports it, and the caller gets
            // CteQueryTimeoutException.
            context.setTimeoutFlag(true);
            boolean mayInterruptIfRunning = context.supportsThreadInterruption();
            future.cancel(mayInterruptIfRunning);
            throw new CteQueryTimeoutException("Timeout while iterating query result. Time greater than " + aTimeout + " " + aTimeUnit.name());
        } catch (InterruptedException e) {
            // An interrupted caller cancels the task the same way but returns normally, restoring
            // its interrupt status instead of throwing.
            context.setTimeoutFlag(true);
            boolean mayInterruptIfRunning = context.supportsThreadInterruption();
            future.cancel(mayInterruptIfRunning);
            // Forwarding the initial interruption
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Failures inside the task, including the consumer's, arrive wrapped in
            // ExecutionException and are rethrown wrapped in EbxRuntimeException.
            throw new EbxRuntimeException(e);
        } finally {
            // Signal potential resource leak
            if (!taskFinished.get()) {
                // After a timeout the task may still be running if it could not be interrupted or
                // has not reached its next check; a warning is logged in that case.
                VM.log.requestWarn("Potential resource leak: Failed to stop "
                        + "the iteration of " + QueryResult.class.getSimpleName()
                        + " on the requested timeout. ");
            }
        }
    }

    @Override
    public Iterator<T> iterator() {
        // Clears a timeout flag left set by an earlier forEach.
        this.context.setTimeoutFlag(false);
        // Only one enumerator is kept open: starting a new iteration closes the previous one.
        if (activeIterator != null) {
            activeIterator.close();
        }
        // Example: Tuple.class as the expected type gives Tuple views, while String.class returns
        // raw rows cast to String.
        if (this.expectedRowType == Tuple.class) {
            return (Iterator<T>) new TupleEnumeratorIterator();
        }

        return new EnumeratorIterator<>();
    }

    @Override
    public void close() {
        // Dropping the reference lets the retained object be collected once the result is closed.
        retain = null;
        if (activeIterator != null) {
            activeIterator.close();
        }
    }

    private class EnumeratorIterator<U> implements Iterator<U>, AutoCloseable {

        final Enumerator<?> enumerator;
        boolean hasNext;

        private EnumeratorIterator() {
            try {
                // The first row is fetched eagerly so hasNext can answer without advancing; an
                // empty result closes the enumerator at once.
                this.enumerator = getResult().enumerator();
                hasNext = enumerator.moveNext();
                activeIterator = this;
                if (!hasNext) {
                    close();
                }
            } catch (final Throwable t) {
                // Any failure while binding or fetching is passed to the log producer, and the
                // exception it returns is thrown.
                final LogProducer logProducer = context.getQueryLogProducer();
                throw logProducer.handleException(t);
            }
        }

        @Override
        public final boolean hasNext() {
            return hasNext;
        }

        @Override
        public U next() {
            final LogProducer logProducer = context.getQueryLogProducer();
            final Object current;
            try {
                // The current row is read before advancing; on cancellation that row is still
                // returned, but the iteration ends and the enumerator is closed.
                current = enumerator.current();
                if (context.isCancelled()) {
                    logProducer.logCancel();
                    hasNext = false;
                } else {
                    hasNext = enumerator.moveNext();
                }
                if (!hasNext) {
                    close();
                }
            } catch (final Throwable t) {
                throw logProducer.handleException(t);
            }
            // Passed true on the last row, so the end of the iteration is reported to the
            // threshold logging.
            logProducer.logIfBeyondThreshold(!hasNext);

            return (U) current;
        }

        @Override
        public final void close() {
            // Reached when rows run out, from iterator() or from CteQueryResult.close(); it logs
            // the end, resets profiling stats and frees the active slot.
            this.enumerator.close();
            final CteQueryResultLogProducer logProducer = context.getQueryLogProducer();
            logProducer.logEndOfProcessing();
            logProducer.resetProfilingStats();
            activeIterator = null;
        }


    }

    /**
     * Wraps each raw row with the row type so fields can be read by name or by index.
     */
    private final class TupleEnumeratorIterator extends EnumeratorIterator<Tuple> {

        @Override
        public Tuple next() {
            final Object current = super.next();
            return new TupleImpl(current, actualRowType);
        }

    }

    private static final class TupleImpl implements Tuple {
        private final Object current;
        private final RelDataType actualRowType;

        TupleImpl(final Object aCurrent, final RelDataType aActualRowType) {
            this.current = aCurrent;
            this.actualRowType = aActualRowType;
        }

        @Override
        public <X> X get(final String alias, final Class<X> type) {
            // Names are matched exactly, then lower-cased, then upper-cased; e.g. alias "Name"
            // against fields [NAME] misses twice and resolves on "NAME" at index 0.
            int index = this.actualRowType.getFieldNames().indexOf(alias);
            if (index < 0) {
                index = this.actualRowType.getFieldNames().indexOf(alias.toLowerCase());
            }
            if (index < 0) {
                index = this.actualRowType.getFieldNames().indexOf(alias.toUpperCase());
            }
            if (index < 0) {
                throw new IllegalArgumentException("Field " + alias + " could not be found in " + this.actualRowType.getFieldNames());
            }
            return get(index, type);
        }

        @Override
        public Object get(final String alias) {
            return get(alias, Object.class);
        }

        @Override
        public <X> X get(final int i, final Class<X> type) {
            if (type == null) {
                throw new IllegalArgumentException("The requested class for the result must be provided. You can use Object class.");
            }
            Object value = getAsObject(i);
            // A null value is returned as null for any requested type.
            if (value == null) {
                return null;
            }
            // a String is requested: use the string form of other value types
            if (type.equals(String.class) && !value.getClass().equals(String.class)) {
                value = value.toString();
            }
            // Example: an Integer 42 requested as String has already become "42" and passes, while
            // a Long requested as Integer fails and the message names the SQL type.
            if (!type.isAssignableFrom(value.getClass())) {
                final RelDataTypeField field = this.actualRowType.getFieldList().get(i);
                throw new IllegalArgumentException(String.format(
                        "The requested class for the result ('%s') is not compatible with sql type '%s'.",
                        type,
                        field.getType().getFullTypeString()));
            }
            return type.cast(value);
        }

        private Object getAsObject(final int i) {
            Object value = this.current;
            // A row with several fields is an Object array indexed by position; a one-field row is
            // the value itself, so the index is not used.
            if (fieldsCount() > 1) {
                value = ((Object[]) this.current)[i];
            }
            final RelDataTypeField field = this.actualRowType.getFieldList().get(i);
            // Each value is converted from its internal form by a converter chosen from the
            // field's SQL type.
            return CteToExternalConverterFactory.create(field.getType()).convert(value);
        }

        @Override
        public Object get(final int i) {
            return getAsObject(i);
        }

        int fieldsCount() {
            return this.actualRowType.getFieldCount();

        }

        @Override
        public Object[] toArray() {
            final Object[] result = new Object[fieldsCount()];
            for (int i = 0; i < fieldsCount(); i++) {
                result[i] = get(i);
            }
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < fieldsCount(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(get(i));
            }
            sb.append("]");
            return sb.toString();
        }

    }

    /**
     * Accepts only tuples produced by this class, since it casts to TupleImpl.
     */
    static List<String> getFieldNames(Tuple aTuple) {
        final TupleImpl tuple = (TupleImpl) aTuple;
        return tuple.actualRowType.getFieldNames();
    }

    /**
     * Pairs the transaction context with the retained object, which becomes null after close().
     */
    Pair<TxTransactionContext, Object> getQueryExecutionContext() {
        return Pair.of(context.getTransactionContext(), retain);
    }

}
