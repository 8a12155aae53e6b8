package com.valbenia.rest.internal.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.org.apache.cxf.jaxrs.utils.JAXRSUtils;
import com.daldador.org.apache.cxf.message.Exchange;
import com.daldador.org.apache.cxf.message.Message;
import com.valbenia.build.EBXInternalAPI;

/**
 * Utility class for objects injected in CXF contexts.
 * To get and put objects in contexts.
 *
 *
 */
@EBXInternalAPI
public final class ContextHelper {

    private ContextHelper() {
        super();
    }

    /**
     * Get context from exchange context.
     *
     * @return the exchange or {@literal null}
     */
    private static Exchange getExchangeContextOrNull() {
        // JAXRSUtils returns the message bound to the current request thread, or null outside one.
        final Message currentMessage = JAXRSUtils.getCurrentMessage();
        if (currentMessage == null) {
            return null;
        }
        return currentMessage.getExchange();
    }

    /**
     * Get context object from the exchange context by key and an expected equivalent type.
     *
     * @param aKey The context key
     * @param anExpectedType expected type
     * @param <T> the expected type
     *
     * @return the object of the expected type or {@literal null} when aKey or anExpectedType is {@literal null}, no
     *         value is set for the context key or the value is not an instance of anExpectedType
     */
    public static <T> T getFromExchangeContext(String aKey, Class<T> anExpectedType) {
        // An empty key is treated like a missing one.
        if (StringUtils.isEmpty(aKey) || anExpectedType == null) {
            return null;
        }

        final Exchange exchange = getExchangeContextOrNull();
        if (exchange == null) {
            return null;
        }

        final Object instance = exchange.get(aKey);
        // isInstance is false for null, so an unset key and a value of the wrong type both return
        // null.
        if (!anExpectedType.isInstance(instance)) {
            return null;
        }

        return anExpectedType.cast(instance);
    }

    /**
     * Get context object from the exchange context by specific key.
     *
     * @param aKey class of object to get
     * @param <T> the expected type
     *
     * @return the object of the expected type or {@code null}
     */
    public static <T> T getFromExchangeContext(Class<T> aKey) {
        if (aKey == null) {
            return null;
        }

        final Exchange exchange = getExchangeContextOrNull();
        if (exchange == null) {
            return null;
        }

        // Unlike the string-key variant, there is no isInstance check here.
        return exchange.get(aKey);
    }

    /**
     * Get context object from the root context by specific key.
     *
     * @param aKey class of object to get
     * @param <T> the expected type
     *
     * @return the object of the expected type or {@code null}
     */
    public static <T> T getFromRootContext(Class<T> aKey) {
        if (aKey == null) {
            return null;
        }

        final Message currentMessage = JAXRSUtils.getCurrentMessage();
        if (currentMessage == null) {
            return null;
        }

        // The root context is the current message itself, not the exchange that spans the request
        // and its response.
        return currentMessage.get(aKey);
    }

    /**
     * Get context object from the root context by specific key and expected type.
     *
     * @param aKey The context key
     * @param anExpectedType expected equivalent type
     * @param <T> the expected type
     *
     * @return the object of the expected type or {@code null}
     */
    public static <T> T getFromRootContext(String aKey, Class<T> anExpectedType) {
        if (StringUtils.isEmpty(aKey) || anExpectedType == null) {
            return null;
        }

        final Message currentMessage = JAXRSUtils.getCurrentMessage();
        if (currentMessage == null) {
            return null;
        }

        final Object instance = currentMessage.get(aKey);
        if (!anExpectedType.isInstance(instance)) {
            return null;
        }

        return anExpectedType.cast(instance);
    }

    /**
     * Get context object from the server context by specific key and expected type.
     *
     * @param aKey The context key
     * @param anExpectedType expected equivalent type
     * @param <T> the expected type
     *
     * @return the object of the expected type or {@literal null} when aKey or anExpectedType is {@literal null}, no
     *         value is set for the context key or the value is not an instance of anExpectedType
     */
    public static <T> T getFromServerContext(String aKey, Class<T> anExpectedType) {
        if (StringUtils.isEmpty(aKey) || anExpectedType == null) {
            return null;
        }

        final Exchange exchange = getExchangeContextOrNull();
        if (exchange == null) {
            return null;
        }

        // The server context is the bus's properties, shared by every request on that bus rather
        // than scoped to this one.
        final Object instance = exchange.getBus().getProperty(aKey);
        if (!anExpectedType.isInstance(instance)) {
            return null;
        }

        return anExpectedType.cast(instance);
    }

    /**
     * Set context object into the exchange context.
     *
     * @param aKey name to store the object
     * @param aValue The context object to store
     */
    public static void putIntoExchangeContext(String aKey, Object aValue) {
        if (StringUtils.isEmpty(aKey)) {
            return;
        }

        final Exchange exchange = getExchangeContextOrNull();
        if (exchange == null) {
            return;
        }

        // A null value is stored as given, not skipped.
        exchange.put(aKey, aValue);
    }

    /**
     * Set context object into the exchange context.
     *
     * @param aKey class of object to store.
     * @param aValue The context object to store
     * @param <T> the type of object to store
     */
    public static <T> void putIntoExchangeContext(Class<T> aKey, T aValue) {
        if (aKey == null) {
            return;
        }

        final Exchange exchange = getExchangeContextOrNull();
        if (exchange == null) {
            return;
        }

        exchange.put(aKey, aValue);
    }

    /**
     * Set context object into the root context.
     *
     * @param aKey name to store the object
     * @param aValue The context object to store
     */
    public static void putIntoRootContext(String aKey, Object aValue) {
        if (StringUtils.isEmpty(aKey)) {
            return;
        }

        final Message currentMessage = JAXRSUtils.getCurrentMessage();
        if (currentMessage == null) {
            return;
        }

        currentMessage.put(aKey, aValue);
    }

    /**
     * Remove a context object from the root context by specific key and expected type.
     *
     * @param aKey class of object to remove.
     * @param <T> the expected type.
     *
     * @return the object previously stored for that key or {@code null}.
     */
    public static <T> T removeFromRootContext(Class<T> aKey) {
        if (aKey == null) {
            return null;
        }

        final Message currentMessage = JAXRSUtils.getCurrentMessage();
        if (currentMessage == null) {
            return null;
        }

        // Returns the previous value so the caller can restore or release it.
        return currentMessage.remove(aKey);
    }
}
