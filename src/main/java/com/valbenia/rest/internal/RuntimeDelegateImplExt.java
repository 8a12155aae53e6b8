/*
 * Overrides only the URI builder factory; all other runtime delegate behaviour comes from the CXF
 * implementation it extends.
 */
package com.valbenia.rest.internal;

import com.daldador.org.apache.cxf.jaxrs.impl.RuntimeDelegateImpl;
import com.valbenia.build.EBXInternalAPI;

import javax.ws.rs.core.UriBuilder;

/**
 * JAX-RS runtime delegate (declared in <code>META-INF/services/javax.ws.rs.ext.RuntimeDelegate</code>):
 * the URI builders it creates, those of <code>UriBuilder.fromUri</code>, <code>fromPath</code>...
 * and of {@link com.valbenia.rest.util.UriBuilderExtended}, are {@link UriBuilderImplExt}
 * instances, which take the servlet response of the current request from the root context.
 */
@EBXInternalAPI
public final class RuntimeDelegateImplExt extends RuntimeDelegateImpl
{
  @Override
  public UriBuilder createUriBuilder()
  {
    // Returns a new builder on each call, so callers never share builder state.
    return new UriBuilderImplExt();
  }
}
