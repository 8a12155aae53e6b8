/*
 * Describes a call to one named service operation with an ordered list of arguments, built by
 * chaining create and the addArgument methods. execute finds the service container for the
 * operation's service through the given context and passes this invocation and the context to it.
 * computeActualArguments turns the stored arguments into values, each evaluated against the
 * context, and puts the context itself last.
 */
package com.daldador.base.service;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.util.ArrayList;
import java.util.List;

/** 
 * Invoke an operation on a service with some arguments
 */
@EBXInternalAPI
public final class OperationInvocation
{
    protected final OperationName operationName;
    /**
     * The order of addition is kept, and it becomes the order of the computed argument array.
     */
    protected final List<OperationArgument> arguments = new ArrayList<>();

    /**
     * Private constructor
     * @param anOperationName the operation to invoke
     */
    private OperationInvocation(OperationName anOperationName)
    {
        this.operationName = anOperationName;
    }

    /**
     * Returns this so calls can be chained, for example
     * create(n).addArgumentValue(5).addArgumentPath(p).
     */
    protected final OperationInvocation addArgument(OperationArgument anArgument)
    {
        this.arguments.add(anArgument);
        return this;
    }

    public OperationInvocation addArgumentPath(Path aPath)
    {
        return this.addArgument(new OperationArgumentPath(aPath));
    }

    public final OperationInvocation addArgumentValue(Object aValue)
    {
        return this.addArgument(new OperationArgumentValue(aValue));
    }

    /**
     * Returns the argument values followed by the context as last element.
     */
    protected final Object[] computeActualArguments(OperationContext aContext) throws PathAccessException
    {
        // For example, a value 5 and a path p give a three-slot array [5, value at p, aContext].
        // With no arguments, the array is just [aContext].
        int size0 = this.arguments.size();
        Object[] args = new Object[size0+1];
        for (int i=0; i<size0; i++)
        {
            OperationArgument argument = this.arguments.get(i);
            args[i] = argument.getArgumentValue(aContext);
        }
        args[size0] = aContext;
        return args;
    }

    public static OperationInvocation create(OperationName anOperationName)
    {
        return new OperationInvocation(anOperationName);
    }

    /** 
     * Method called to execute this operation invocation */
    public final Object execute(OperationContext aContext)
        throws InvalidServiceCallException,
               ServiceInvocationException 
    {
        ServiceName serviceName = this.getServiceName();
        ServiceContainer serviceContainer = aContext.getServiceContainer(serviceName);

        // A missing container is reported as an InvalidServiceCallException that names the
        // service, before any argument is evaluated.
        if (serviceContainer == null)
            throw new InvalidServiceCallException("Service "+serviceName+" is not defined.");

        return serviceContainer.execute(this, aContext);
    }

    public final OperationName getOperationName()
    {
        return this.operationName;
    }

    public final ServiceName getServiceName()
    {
        return this.operationName.getServiceName();
    }

    public final String toString()
    {
        return "OperationInvocation("+this.operationName.getFullString()+")";
    }
}
