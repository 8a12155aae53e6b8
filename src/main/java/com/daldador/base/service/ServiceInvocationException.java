/*
 * Runtime exception that wraps what a service operation threw, naming the service and operation in
 * its message.
 */
package com.daldador.base.service;

import com.daldador.base.misc.EbxRuntimeException;

public final class ServiceInvocationException extends EbxRuntimeException {

    public ServiceInvocationException(ServiceContainer aServiceContainer, String anOperationName, Throwable aThrowable) {
        super("In service " + aServiceContainer.getName() + "." + anOperationName, aThrowable);
    }
}
