/*
 * Serves as the expression context when a rule invokes a service operation. It finds service
 * containers through the module's finite state machine and services library. It also sends
 * web-process request and response logging to VM.log, always passing its own builder, so checks
 * and output are scoped to that builder.
 */
package com.daldador.base.service;

import com.daldador.base.rule.ExpressionContext;
import com.daldador.base.rule.Rule;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractBuilder;

/**
 * Context to compute rules action on a service
 */
public final class OperationContext extends ExpressionContext
{
    /**
     * Constructor
     */
    public OperationContext(
        AbstractBuilder aBuilder, 
        Rule anInvokingRule)
    {
        super(aBuilder,anInvokingRule);
    }

    @Override
    protected AbstractBuilder basicGetBuilder()
    {
        return super.basicGetBuilder();
    }

    @Override
    protected com.daldador.base.repository.Module basicGetModule()
    {
        return super.basicGetModule()
			;
    }

    /**
     * The builder appends its prefix into a new buffer; if it appends nothing, the result is an
     * empty string.
     */
    public String getLogPrefix()
    {
        StringBuilder sb = new StringBuilder();
        basicGetBuilder().collectLogLinePrefix(sb);
        return  sb.toString();
    }

    /**
     * Does the same lookup as getServiceContainer and returns whatever the services library
     * returns, including null.
     */
    protected ServiceContainer getService(ServiceName aServiceName)
    {
        return this.basicGetModule().getFiniteStateMachine().getServicesLibrary().getServiceContainer(aServiceName);
    }

    /**
     * OperationInvocation.execute calls this and treats a null result as an undefined service.
     */
    protected ServiceContainer getServiceContainer(ServiceName aServiceName)
    {
        return this.basicGetModule().getFiniteStateMachine().getServicesLibrary().getServiceContainer(aServiceName);
    }

    /**
     * Each isLogging check asks VM.log about this context's builder, so the answer can differ from
     * one builder to another.
     */
    public boolean isLoggingDebugRequestSent()
    {
        return VM.log.webProcessIsDebugRequestSent(this.basicGetBuilder());
    }

    public boolean isLoggingDebugResponseParsed()
    {
        return VM.log.webProcessIsDebugResponseParsed(this.basicGetBuilder());
    }

    public boolean isLoggingDebugResponseReceived()
    {
        return VM.log.webProcessIsDebugRequestSent(this.basicGetBuilder());
    }

    public void logDebugRequestSent(String aMessageToLog)
    {
        VM.log.webProcessFullDebugRequestSent(aMessageToLog, this.basicGetBuilder());
    }

    public void logDebugResponseParsed(String aMessageToLog)
    {
        VM.log.webProcessFullDebugResponseParsed(aMessageToLog,this.basicGetBuilder());
    }
    
    public void logDebugResponseReceived(String aMessageToLog)
    {
        VM.log.webProcessFullDebugResponseReceived(aMessageToLog,this.basicGetBuilder());
    }
    
    /**
     * The info-level methods have no matching isLogging check in this class; they always hand the
     * message to VM.log.
     */
    public void logInfoRequestSent(String aMessageToLog)
    {
    	VM.log.webProcessInfoRequestSent(aMessageToLog,this.basicGetBuilder());
    }
    
    public void logInfoResponseReceived(String aMessageToLog)
    {
    	VM.log.webProcessInfoResponseReceived(aMessageToLog,this.basicGetBuilder());
    }
}
