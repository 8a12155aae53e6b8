package com.valbenia.rest.internal.util;

import com.daldador.org.apache.cxf.jaxrs.model.AbstractResourceInfo;
import com.daldador.org.apache.cxf.jaxrs.model.BeanParamInfo;
import com.daldador.org.apache.cxf.jaxrs.model.BeanResourceInfo;
import com.daldador.org.apache.cxf.jaxrs.provider.ProviderFactory;
import com.daldador.org.apache.cxf.jaxrs.utils.InjectionUtils;
import com.daldador.org.apache.cxf.jaxrs.utils.JAXRSUtils;
import com.daldador.org.apache.cxf.jaxrs.utils.ResourceUtils;
import com.daldador.org.apache.cxf.message.Message;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import javax.ws.rs.InternalServerErrorException;

/**
 * Utility class for annotation injection.
 *
 *
 */
public final class InjectBeanHelper {

    private InjectBeanHelper(){
        super();
    }

    /**
     * Inject request/resource contextual values based on {@link javax.ws.rs.core.Context}
     * param a CXF instance
     * return Updated CXF instance
     */
    public static <T> T prepare(final T anInstance) {
        if (anInstance == null) {
            return null;
        }
        // The message is null outside a request. It is passed on unchecked.
        return prepare(anInstance, JAXRSUtils.getCurrentMessage());
    }

    /**
     * Inject request/resource contextual values based on {@link javax.ws.rs.core.Context}
     * param anInstance a CXF instance
     * param aMessage the message for the request
     * return Updated CXF instance
     */
    public static <T> T prepare(final T anInstance, final Message aMessage) {
        if (anInstance == null) {
            return null;
        }
        // Describes the instance's own class so its @Context fields and setters can be found for
        // injection.
        final BeanResourceInfo beanResourceInfo = new BeanParamInfo(anInstance.getClass(),
                ProviderFactory.getInstance(aMessage).getBus());

        return prepare(anInstance, aMessage, beanResourceInfo);
    }

    /**
     * Inject request/resource contextual values based on {@link javax.ws.rs.core.Context}
     * param anInstance a CXF instance
     * param aMessage the message for the request
     * param aResourceInfo the resource info injected instance is part of
     * return Updated cxf object
     */
    public static <T> T prepare(final T anInstance, final Message aMessage,
            final AbstractResourceInfo aResourceInfo) {
        if (anInstance == null) {
            return null;
        }
        // Looked up on every call. Callers that already know the method can use the four-argument
        // overload.
        final Method postConstructMethod = ResourceUtils.findPostConstructMethod(anInstance.getClass());
        return prepare(anInstance, aMessage, aResourceInfo, postConstructMethod);
    }

    /**
     * Inject request/resource contextual values based on {@link javax.ws.rs.core.Context}
     * param anInstance a CXF instance
     * param aMessage the message for the request
     * param aResourceInfo the resource info injected instance is part of
     * param aPostConstructMethod the postConstruct method or null
     * @return Updated cxf object
     */
    public static <T> T prepare(final T anInstance, final Message aMessage, AbstractResourceInfo aResourceInfo,
            final Method aPostConstructMethod) {
        if (anInstance == null) {
            return null;
        }
        // Contexts are injected before the post-construct method runs, so that method can use
        // them.
        InjectionUtils.injectContexts(anInstance, aResourceInfo, aMessage);

        invokeLifeCycleMethod(anInstance, aPostConstructMethod);

        return anInstance;
    }

    public static void invokeLifeCycleMethod(Object anInstance, Method aMethod) throws InternalServerErrorException {

        if (aMethod == null) {
            return;
        }

        // Resolves the method on the real class when the instance is a proxy.
        final Method realMethod = InjectionUtils.checkProxy(aMethod, anInstance);
        try {
            realMethod.invoke(anInstance);
        } catch (final InvocationTargetException ex) {
            // Unwraps the reflection wrapper so the 500 response carries the method's own
            // exception and message.
            final Throwable targetException = ex.getTargetException();
            throw new InternalServerErrorException(targetException.getMessage(), targetException);
        } catch (final IllegalAccessException ex) {
            throw new InternalServerErrorException(ex.getMessage(), ex);
        }
    }

    /**
     * Instantiate new CXF object
     * param aClass class to be instantiated
     * return new CXF object
     */
    public static <T> T instantiate(final Class<T> aClass) {
        if (aClass == null) {
            return null;
        }
        final Message message = JAXRSUtils.getCurrentMessage();
        return instantiate(aClass, message);
    }

    /**
     * Instantiate new CXF object
     * param aClass class to be instantiated
     * param aMessage the message for the request
     * return new CXF object
     */
    public static <T> T instantiate(final Class<T> aClass, final Message aMessage) {
        if (aClass == null) {
            return null;
        }

        // Fails with NullPointerException and this message when the class has no usable resource
        // constructor.
        final Constructor<?> constructor = Objects.requireNonNull(ResourceUtils.findResourceConstructor(aClass, true),
                "Class " + aClass + " has no valid constructor");

        // Constructor arguments are resolved from the request message.
        final Object[] values = ResourceUtils.createConstructorArguments(constructor, aMessage, true);
        try {
            // No arguments means the no-argument constructor is used.
            if (values.length > 0) {
                //noinspection unchecked
                return (T) constructor.newInstance(values);
            }
            //noinspection unchecked
            return (T) constructor.newInstance();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException anException) {
            // Every reflective failure is reported as a 500 naming the class.
            throw new InternalServerErrorException(
                    "Class " + aClass.getCanonicalName() + " could not be instantiated.",
                    anException);
        }
    }

    /**
     * Instantiate and prepare a new CXF object
     * param aClass class to be instantiated
     * return new CXF object
     */
    public static <T> T instantiateAndPrepare(final Class<T> aClass) {
        if (aClass == null) {
            return null;
        }
        final Message message = JAXRSUtils.getCurrentMessage();
        return instantiateAndPrepare(aClass, message);
    }

    /**
     * Instantiate and prepare a new CXF object
     * param aClass class to be instantiated
     * param aMessage the message for the request
     * return new CXF object
     */
    public static <T> T instantiateAndPrepare(final Class<T> aClass, final Message aMessage) {
        if (aClass == null) {
            return null;
        }
        // Created first, then injected and post-constructed. A fresh BeanParamInfo is built for
        // each call.
        final T instance = instantiate(aClass, aMessage);
        return prepare(instance, aMessage);
    }
}
