package com.daldador.base.service;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.valbenia.build.EBXInternalAPI;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Name of an operation of a service.
 */
@EBXInternalAPI
public final class OperationName implements CompilableObject
{
    protected final ServiceName serviceName;
    protected final String shortOperationName,fullName;
    protected final int _hashCache;
    /**
     * Interns one instance per full name. Nothing here removes entries, so they live as long as
     * the class.
     */
    protected static final ConcurrentHashMap<String,OperationName> INSTANCES=new ConcurrentHashMap<>();

    /**
     * Private constructor
     *
     * @param aServiceName name of the service
     * @param aShortOperationName short name of the operation 
     * @param fullName full name of the operation 
     */
    private OperationName(ServiceName aServiceName,String aShortOperationName,String fullName)
    {
        this.serviceName=aServiceName;
        this.shortOperationName=aShortOperationName;
        this.fullName=fullName;
        // Cached because every field is final. The hash depends only on the full name.
        this._hashCache=fullName.hashCode();
    }

    /**
     * Returns the shared operation name for a service, creating it if needed
     *
     * @param aServiceName service name of this operation 
     * @param anOperationName operation name
     *
     * @return the operation name object
     */
    protected static OperationName forName(ServiceName aServiceName,String anOperationName)
    {
        // The key is the service string and the operation name joined by a dot.
        String fullName = aServiceName.getString()+"."+anOperationName;
        OperationName operationName = INSTANCES.get(fullName);
        if(null!=operationName)
            return operationName;
        operationName=new OperationName(aServiceName,anOperationName,fullName);
        // Two threads may both build an instance. putIfAbsent keeps the first one stored, and the
        // other thread returns that one, so callers always get the shared instance.
        OperationName operationNameInMap=INSTANCES.putIfAbsent(fullName,operationName);
        if(null!=operationNameInMap)
            return operationNameInMap;
        return operationName;
    }

    public final String getFullString()
    {
        return this.fullName;
    }

    public final ServiceName getServiceName()
    {
        return this.serviceName;
    }

    protected final String getShortOperationName()
    {
        return this.shortOperationName;
    }

    public final int hashCode()
    {
        return this._hashCache;
    }

    public String toStringForLog()
    {
        return toString();
    }

    public final String toString()
    {
        return new OToString(this).appendItem(this.getFullString()).finish();
    }
}
