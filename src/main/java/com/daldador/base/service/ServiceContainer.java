package com.daldador.base.service;

import com.daldador.base.misc.OToString;
import com.daldador.base.repository.OResourceInternalUseFacade;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.OCompilationError;
import com.daldador.boot.VM;
import com.daldador.core.fsm.FSMCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one service and indexes its "call_" methods by operation name and then by parameter count,
 * so one operation can have several overloads as long as their arity differs.
 */
@EBXInternalAPI
public final class ServiceContainer {

    protected final ServiceName name;

    protected final Service service;

    /**
     * Cache that provides a Java method using its operation name and its arguments length.
     * <p>
     * Map <operation name, Integer -> Java method>
     */
    protected final Map<String, Map<Integer, Method>> _methodsCache = new HashMap<String, Map<Integer, Method>>();

    /**
     * ServicesLibrary.addService creates the containers; the methods cache stays empty until
     * setupMethodsCache runs.
     */
    protected ServiceContainer(final ServiceName aName, Service aService) {
        this.name = aName;
        this.service = aService;
    }

    public final void configure(ServiceConfigurationContext aContext) {
        this.service.configure(aContext);
    }

    /**
     * Execute an operation from the service, specifying the operation name and the arguments to the
     * operation.
     *
     * @param anOperationInvocation the operation invocation
     * @param aContext             the operation context
     * @throws InvalidServiceCallException If the operation does not exist or can not be invoked (This
     *                                     includes for instance cases where the operation exists in the service but has different
     *                                     parameters).
     * @throws ServiceInvocationException  If a runtime exception occured during the operation
     *                                     invocation.
     */
    public final Object execute(final OperationInvocation anOperationInvocation, OperationContext aContext) throws InvalidServiceCallException, ServiceInvocationException {
        OperationName opName = anOperationInvocation.getOperationName();
        // Arguments are computed before the lookup because their count selects the overload.
        Object[] args = anOperationInvocation.computeActualArguments(aContext);

        // Get and invoke the relevant java method
        final Method method = getJavaMethod(opName, args);
        // The timing covers only the reflective call, not argument computation or lookup.
        long time0 = System.currentTimeMillis();
        Object result;
        try {
            result = method.invoke(this.service, args);
        }
        catch (IllegalAccessException ex) {
            throw new InvalidServiceCallException("In service " + this.service + ", method " + method.getName()
                    + " is not visible.");
        }
        catch (InvocationTargetException ex) {
            // The exception thrown by the service itself is logged and wrapped, not the reflection
            // wrapper around it.
            VM.log.webProcessServiceFailed(opName, ex.getTargetException(), aContext.basicGetBuilder());
            throw new ServiceInvocationException(this, method.getName(), ex.getTargetException());
        }
        long time1 = System.currentTimeMillis();
        // Only successful calls are logged here; failures are logged in the catch above.
        VM.log.webProcessServiceInvoked(opName, (time1 - time0), aContext.basicGetBuilder());
        return result;
    }

    /**
     * Return the java method related to the service method called using the real arguments passed to
     * the operation.
     *
     * @param anOperationName the operation name
     * @param args            the operation arguments
     * @throws InvalidServiceCallException If the operation does not exist or can not be invoked (This
     *                                     includes for instance cases where the operation exists in the service but has different
     *                                     parameters).
     */
    protected final Method getJavaMethod(OperationName anOperationName, Object[] args)
            throws InvalidServiceCallException {
        // Only the short operation name is used, so the service part of the operation name plays
        // no role in this lookup.
        Map<Integer, Method> map = this._methodsCache.get(anOperationName.getShortOperationName());
        if (map == null) {
            throw new InvalidServiceCallException("Operation " + anOperationName + " is not defined in service "
                    + this.service);
        }
        // Keys are full Java parameter counts from setupMethodsCache, so args must have exactly as
        // many entries as the Java method has parameters, OperationContext included.
        Method m = map.get(args.length);
        if (m == null) {
            // The message lists the actual arguments, comma-separated, to show which arity was
            // attempted.
            StringBuilder buf = new StringBuilder();
            buf.append("Operation ");
            buf.append(anOperationName);
            buf.append(" with ");
            buf.append(args.length);
            buf.append(" arguments is not defined in service ");
            buf.append(this.service.getClass());
            buf.append(" / Arguments=(");
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    buf.append(", ");
                }
                buf.append(args[i]);
            }
            buf.append(")");
            throw new InvalidServiceCallException(buf.toString());
        }
        return m;
    }

    public final Iterable<String> getJavaMethodsIterable() {
        // Returns a view of the cache keys: operation names without the "call_" prefix, not Java
        // method names.
        return this._methodsCache.keySet();
    }

    public final ServiceName getName() {
        return this.name;
    }

    protected final boolean isOperationDefined(OperationName anOperationName) throws InvalidServiceCallException {
        // True if any arity of the operation exists; the argument count is not checked.
        return this._methodsCache.get(anOperationName.getShortOperationName()) != null;
    }

    /**
     * getMethods includes inherited public methods. For example, call_foo(String,
     * OperationContext) is stored under "foo" with key 2.
     */
    public final void setupMethodsCache(CompilationContext aCompiler) {
        // Build a cache of all services exposed as public methods
        // with prefix "call_".
        final Method[] methods = this.service.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            final Method m = methods[i];
            final String name = m.getName();
            if (name.startsWith(Service.INVOKABLE_METHOD_PREFIX)) {
                final String operationName = name.substring(Service.INVOKABLE_METHOD_PREFIX.length());

                // Checks that there is last argument of type OperationContext.
                final Class<?>[] argTypes = m.getParameterTypes();
                // A bad signature is only reported; the method is still cached below, so a
                // compilation message is the only signal.
                if (argTypes.length == 0 || argTypes[argTypes.length - 1] != OperationContext.class) {
                    aCompiler.addMessage(CompilationMessages.get_Service_Method_SignatureInvalid(Severity.ERROR,
                            this.service,
                            this.getName(),
                            m.getName(),
                            OperationContext.class.getName()));
                }

                // Add the method to the cache
                Integer argsLength = argTypes.length;
                Map<Integer, Method> map = this._methodsCache.get(operationName);
                if (map == null) {
                    map = new HashMap<>(2);
                    this._methodsCache.put(operationName, map);
                } else if (map.get(argsLength) != null) {
                    aCompiler.addMessage(CompilationMessages.get_Service_Method_SignatureConflict(Severity.ERROR,
                            this.service,
                            this.getName(),
                            m.getName(),
                            argsLength));
                }
                map.put(argsLength, m);
            }
        }
    }

    /**
     * Do post-loading setup of the service object: configures the methods cache and declares the
     * resources used by the service.
     */
    public final void setupServiceContainer(FSMCompiler aCompiler) {
        this.setupMethodsCache(aCompiler);
        final OResourceInternalUseFacade resourceFacade = new OResourceInternalUseFacade(aCompiler);
        // Only OCompilationError becomes a message here; other throwables reach the caller.
        try {
            this.service.declareResourcesUsed(resourceFacade);
        }
        catch (OCompilationError ex) {
            aCompiler.addMessage(CompilationMessages.get_Service_Failure(ex, this.service, this.getName()));
        }
    }

    @Override
    public final String toString() {
        return new OToString(this).appendItem(this.service).appendItem(this.name).finish();
    }

}
