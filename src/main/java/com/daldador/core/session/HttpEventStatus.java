package com.daldador.core.session;

/**
 * HTTP status of an HTTP request.
 */
public final class HttpEventStatus
{
}
