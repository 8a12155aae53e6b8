/*
 * Renders the list of the self-editable fields of the directory policy in display mode, with a
 * stored value that names no field, and checks the HTML that results. A dynamic proxy serves as
 * the response: it hands out the node, value, value context and locale, and collects all HTML
 * written through it into one buffer.
 */
package com.valbenia.service.directory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.TestRepository;
import com.valbenia.cce.validation.constraint.ValueContextForValidationOnValueContext;
import com.valbenia.ui.UIRenderingMode;
import com.valbenia.ui.UIResponseContext;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The read-only list of the self-editable fields of the directory policy (see {@link TestRepository}).
 */
class SelfEditionFieldsEditorTest
{
  @Test
  void storedValueThatNamesNoFieldIsWrittenAsText()
  {
    final Adaptation directory = DirectoryDefault.getInstance(TestRepository.get()).getAdaptation();
    final TNode node = (TNode) directory.getSchemaNode().getNode(DirectoryPaths._Directory_Policy_SelfEditionFields);
    final ValueContextForValidationOnValueContext context =
      new ValueContextForValidationOnValueContext((ValueContextAbstract) directory.createValueContext(), node);
    final StringBuilder html = new StringBuilder();
    // Any method other than the seven handled here throws UnsupportedOperationException, so the
    // test also fails if the editor asks the response for anything else.
    final UIResponseContext response = (UIResponseContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { UIResponseContext.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getRenderingMode": return UIRenderingMode.DISPLAY;
          case "getNode": return node;
          case "getValue": return Arrays.asList("a < b");
          case "getValueContext": return context;
          case "getLocale": return Locale.ENGLISH;
          // add writes its text as is, while addSafeInnerHTML escapes it first; both return the
          // proxy itself as the response.
          case "add": html.append((String) args[0]); return proxy;
          case "addSafeInnerHTML": html.append(ValueToHTMLEscaping.INNER_HTML.escape((String) args[0])); return proxy;
          default: throw new UnsupportedOperationException(method.getName());
        }
      });

    new SelfEditionFieldsEditor().addList(response);

    // The tags come out as written and the text with its < escaped to &lt;, so the unknown value
    // is shown as plain text.
    assertEquals("<li>a &lt; b</li>", html.toString());
  }
}
