/*
 * Checks that displaying the absolute path of a folder whose name holds an ampersand writes that
 * name HTML-escaped. The writer is a proxy that appends to a buffer; only text passed to
 * addSafeInnerHTML is escaped on the way in.
 */
package com.valbenia.dma.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.boot.TestRepository;
import com.valbenia.dma.DMAHelper;
import com.valbenia.ui.UIComponentWriter;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilePathUIBeanTest
{
  @Test
  void displayAbsolutePathWritesLocationAsText(@TempDir Path aFolder) throws IOException
  {
    TestRepository.get();
    // An existing source folder named "R&D", given relative to the module folder.
    Path sources = Files.createDirectory(aFolder.resolve("R&D"));
    // The location is made relative to the module folder's absolute path, so the bean has to
    // resolve it back against the module.
    String location = Paths.get(DMAHelper.getModulePath("ebx-test")).toAbsolutePath().relativize(sources).toString();
    StringBuilder html = new StringBuilder();
    UIComponentWriter writer = (UIComponentWriter) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { UIComponentWriter.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getLocale": return Locale.ENGLISH;
          // add appends the text as it is and returns the proxy so that calls can be chained.
          case "add": html.append(args[0]); return proxy;
          case "addSafeInnerHTML": html.append(ValueToHTMLEscaping.INNER_HTML.escape((String) args[0])); return proxy;
          default: return null;
        }
      });

    FilePathUIBean.displayAbsolutePath(writer, location, "ebx-test");

    // Seeing "R&amp;D" shows the name went out as escaped text and not as raw markup.
    assertTrue(html.toString().contains("R&amp;D"), html.toString());
  }
}
