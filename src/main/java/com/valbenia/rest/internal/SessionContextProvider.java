/*
 * Supplies the SessionContext for JAX-RS injection by caching one SessionContextImpl per request
 * exchange: the first call creates and stores it, and later calls on the same exchange return that
 * same instance.
 */
package com.valbenia.rest.internal;

import com.daldador.org.apache.cxf.jaxrs.ext.ContextProvider;
import com.daldador.org.apache.cxf.message.Exchange;
import com.daldador.org.apache.cxf.message.Message;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.inject.SessionContext;

import javax.ws.rs.ext.Provider;

/**
 * Provides the {@link SessionContext} injected with {@code @Context}. The context is created once
 * per request and kept in its exchange, so every injection point of the request gets the same one.
 */
@Provider
@EBXInternalAPI
public final class SessionContextProvider implements ContextProvider<SessionContext>
{
  @Override
  public SessionContext createContext(Message aMessage)
  {
    Exchange exchange = aMessage.getExchange();
    // Without an exchange there is nowhere to cache, so each call builds a fresh context that no
    // other injection point shares.
    if (exchange == null)
    {
      return SessionContextImpl.createFor(aMessage);
    }
    SessionContextImpl sessionContext = exchange.get(SessionContextImpl.class);
    if (sessionContext == null)
    {
      sessionContext = SessionContextImpl.createFor(aMessage);
      exchange.put(SessionContextImpl.class, sessionContext);
    }
    return sessionContext;
  }
}
