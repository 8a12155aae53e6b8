package com.daldador.core.thread;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.tools.Lazy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 *
 * Un ProcessContext contient toutes les infos d'un contexte global, ajoute une caractéristique de cancellation
 */
@EBXInternalAPI
public abstract class ProcessContext {

    /**
     * Map statique sur l'ensemble des context en cours dans la JVM, permet la manipulation en cours d'éxécution
    */
    private static final Map<String, Proxy> REGISTERED_CONTEXTS = new ConcurrentHashMap<>();

    /**
     * Le ProcessId associé au Thread en cours
     */
    private static final ThreadLocal<String> CURRENT_PROCESS_ID = ThreadLocal.withInitial(() -> null);

    /**
     * Un Proxy pour le context en cours
     */
    private static final ThreadLocal<ProcessContext> CURRENT_PROCESS = ThreadLocal.withInitial(() -> null);

    /**
     * Un context par defaut utilisé pour les Threads qui ont pas de ProcessId
     */
    private static final Lazy<Impl> DEFAULT_IMPL = Lazy.of(() -> new Impl(false));

    /**
     * Met a jour le context associé au processId
     * @param processId l'id du process a manipuler
     * @param updater un Operator de mise a jour
     */
    public static void update(final String processId, final Function<Impl, Impl> updater){

        // The updater runs only if processId is registered, so an unknown id is a no-op;
        // ConcurrentHashMap runs it atomically for that key.
        REGISTERED_CONTEXTS.computeIfPresent(processId, (s, implProxy) -> {
            //old context
            final Impl context = implProxy.context;
            //new Context
            final Impl newContext = updater.apply(context);

            //update the Proxy
            if(newContext != null) {
                // A null result from the updater keeps the old context, and the entry stays in the
                // map either way.
                implProxy.context = newContext;
            }
            return implProxy;
        });
    }

    /**
     * Enregistre le process pour le Thread en cours
     * @param processId
     * @return Proxy context
     */
    public static Proxy registerProcess(final String processId) {
        // Every new process starts from the shared default, which is not cancelled. The Proxy lets
        // update swap the context without registering again.
        final Proxy context = new Proxy(DEFAULT_IMPL.get());
        CURRENT_PROCESS.set(context);
        CURRENT_PROCESS_ID.set(processId);
        // Registering an id that is already present replaces its proxy, so the previous proxy no
        // longer receives updates.
        REGISTERED_CONTEXTS.put(processId, context);
        return context;
    }

    /**
     * Reourne le context par rapport a une clef
     * @param processId
     * @return le context enregistré avec ce PID
     */
    public static ProcessContext forProcess(final String processId){
        final Proxy processContext = REGISTERED_CONTEXTS.get(processId);
        if (processContext == null) {
            // Unknown ids fall back to the default context and never return null, so callers can
            // call isCancelled directly.
            return DEFAULT_IMPL.get();
        }
        return processContext;
    }

    public static ProcessContext forCurrentProcess(){
        final ProcessContext processContext = CURRENT_PROCESS.get();
        // Threads that never registered get the default context.
        if (processContext == null) {
            return DEFAULT_IMPL.get();
        }
        return processContext;
    }

    public static String getCurrentProcessId(){
        return CURRENT_PROCESS_ID.get();
    }

    public static void unregisterCurrentProcess() {
        //On charge la clef
        final String processId = CURRENT_PROCESS_ID.get();
        // A thread that never registered has nothing to remove.
        if (processId == null) {
            return;
        }
        //On supprime le reference directe du cache 
        final Proxy proxy = REGISTERED_CONTEXTS.remove(processId);
        // Anyone still holding the proxy now sees the default, non-cancelled context.
        if (proxy != null) {
            //on change pour le context par défaut
            proxy.context = DEFAULT_IMPL.get();
        }
    }

    /**
     * Indique si le context est cancelled
     * @return Booleans
     */
    abstract public boolean isCancelled();

    /**
     * The private constructor means only the nested Impl and Proxy can extend this class.
     */
    private ProcessContext() {
    }

    /**
     * Une implémentation simple d'un context, immutable, qui enregistre un boolean de calcellation
     */
    public static final class Impl extends ProcessContext {

        private final boolean cancelled;

        private Impl(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Copy And Mutate au sens FP du terme, Immutability aussi
         * @param cancelled
         * @return le context avec le set
         */
        public Impl withCancelled(final boolean cancelled) {
            final boolean oldCancelled = this.cancelled;
            // Returning the same instance when nothing changes avoids an allocation, and the proxy
            // keeps the same object.
            if (cancelled == oldCancelled) {
                return this;
            }
            return new Impl(cancelled);
        }
    }

    /**
     * Un Proxy InMemory
     */
    public final static class Proxy extends ProcessContext {

        /**
         * This field is volatile because update may replace it from another thread while the
         * owning thread reads isCancelled.
         */
        private volatile Impl context;

        public Proxy(Impl context) {
            this.context = context;
        }

        public Impl getContext() {
            return context;
        }

        public void setContext(Impl context) {
            this.context = context;
        }

        @Override
        public boolean isCancelled() {
            return this.context.isCancelled();
        }
    }
}
