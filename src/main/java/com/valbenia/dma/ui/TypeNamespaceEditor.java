/*
 * Renders the namespace of a type. The XML Schema namespace and three EBX schema namespaces are
 * shown as short prefixes. A missing or other namespace falls back to the schema's own widget,
 * made read-only. Table cells reuse the same display and edit output.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

import java.net.URI;

/**
 * Use EBX5 methods to create editor (to be fully compatible with external widgets).
 * {@link TableEditor}
 */
@EBXReflection
public final class TypeNamespaceEditor
                  extends UIBeanEditor
{

  @Override
  public void addForDisplay(
    UIResponseContext aResponse)
  {
    // Reads the type bound to the current value context so that its namespace URI can be compared.
    DmpType type = DmpFactory.newTypeForRead(aResponse.getValueContext());
    URI namespace = type.getNamespace();
    // With no namespace there is nothing to shorten, so the plain read-only widget is used.
    if (namespace == null)
    {
      UIWidget widget = aResponse.newBestMatching(Path.SELF);
      widget.setEditorDisabled(true); // Force xsd:string
      aResponse.addWidget(widget); // Reuse attributes from schema
    }
    else
    {
      // Avoid cryptic namespaces
      if (namespace.equals(URI.create("http://www.w3.org/2001/XMLSchema")))
      {
        // A type from the XML Schema namespace appears as the text xs. Only a URI equal to one of
        // these four constants is shortened.
        aResponse.add("xs");
      }
      else if (namespace.equals(URI.create("urn:ebx-schemas:common_1.0")))
      {
        aResponse.add("osd");
      }
      else if (namespace.equals(URI.create("urn:ebx-schemas:session_1.0")))
      {
        aResponse.add("ebxs");
      }
      else if (namespace.equals(URI.create("urn:ebx-schemas:format_1.0")))
      {
        aResponse.add("fmt");
      }
      else
      {
        // Default renderer
        UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true); // Force xsd:string
        aResponse.addWidget(widget); // Reuse attributes from schema
      }
    }
  }

  @Override
  public void addForEdit(
    UIResponseContext aResponse)
  {
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public void addForDisplayInTable(
    UIResponseContext aResponse)
  {
    // Same than display
    addForDisplay(aResponse);
  }

  @Override
  public void addForEditInTable(
    UIResponseContext aResponse)
  {
    // Same than edit
    addForEdit(aResponse);
  }

}
