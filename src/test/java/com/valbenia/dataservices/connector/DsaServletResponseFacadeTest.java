/*
 * Checks that text written through the REST facade's writer reaches the servlet's output stream
 * unchanged once perform has run.
 */
package com.valbenia.dataservices.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.boot.TestRepository;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

class DsaServletResponseFacadeTest
{
  @Test
  void bodyWrittenThroughWriterReachesTheServlet() throws Exception
  {
    final ByteArrayOutputStream body = new ByteArrayOutputStream();
    // Collects every byte written to the servlet response.
    final ServletOutputStream out = new ServletOutputStream()
    {
      @Override
      public void write(int b)
      {
        body.write(b);
      }
    };
    // Only getOutputStream is answered. Other response methods return null.
    final HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
      HttpServletResponse.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
      (proxy, method, args) -> "getOutputStream".equals(method.getName()) ? out : null);

    final DsaServletResponseFacade facade = DsaServletResponseFacade.createForREST(TestRepository.get(), response);
    try
    {
      facade.getWriter().write("{\"rows\":[]}");
      // The body is read only after perform. term runs in finally, so the facade is terminated
      // even when writing fails.
      facade.perform();
    }
    finally
    {
      facade.term();
    }

    assertEquals("{\"rows\":[]}", new String(body.toByteArray(), StandardCharsets.UTF_8));
  }
}
