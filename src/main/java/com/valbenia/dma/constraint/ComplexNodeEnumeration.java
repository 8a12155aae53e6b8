/*
 * Lists, as slash-separated paths, the group and table nodes of the data model that owns the
 * validated dataset, for use as enumeration values. getValues reads the Node and NodeRef tables
 * through the value context and loads the model of the Node table's dataset. For each root element
 * it adds "/" and "/rootName", then hands the root's node id to getSubNodes. getSubNodes walks the
 * NodeRef table depth-first, so each complex node is listed right before its own complex
 * descendants. displayOccurrence returns keys unchanged and checkOccurrence adds no message for
 * any value.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Enumerates schema nodes in the data model that are complex nodes (group nodes or table nodes).
 * </p>
 */
@EBXReflection
public final class ComplexNodeEnumeration implements ConstraintEnumeration<String> {

  @Override
  public void setup(ConstraintContext aContext) {}

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aContext)
      throws InvalidSchemaException {
    // does nothing and return ok !
  }

  @Override
  public String displayOccurrence(final String aKey, final ValueContext aContext, final Locale aLocale)
      throws InvalidSchemaException {
    return aKey;
  }

  @SuppressWarnings("unchecked")
  private void getSubNodes(
      final String containerId,
      final String pathPrefix,
      final List<String> complexNodes,
      final AdaptationTable nodeRefTable) {

    // Selects the NodeRef records whose container is the given id; the id is a root node id on the
    // first call and a type UUID on recursive calls.
    String predicate = "container ='" + containerId + "'";
    RequestResult result = nodeRefTable.createRequestResult(predicate);
    try {
      Adaptation occ;
      while ((occ = result.nextAdaptation()) != null) {
        DmpElement element = DmpFactory.newElementForRead(occ);
        final DataModelType type = element.getType();
        // Elements with no type or with a non-internal type are skipped, together with everything
        // below them.
        if (type != null && type.isInternal()) {
          // Example: prefix "/Root" and element "address" give "/Root/address"; a null prefix
          // gives just "/address".
          String elementName = "/" + element.getElementName();
          if (pathPrefix != null) {
            elementName = pathPrefix + elementName;
          }
          if (element.isComplex() || element.isTable()) {
            complexNodes.add(elementName);
            // Recurses with the type's UUID as the next container and the new path as prefix, so
            // "/Root/address/street" would come next; the cast expects internal types to be
            // DmpType instances and throws ClassCastException otherwise.
            this.getSubNodes(((DmpType) type).getUUID(), elementName, complexNodes, nodeRefTable);
          }
        }
      }
    } finally {
      // Closing in finally releases the request even when a nested call throws.
      result.close();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException {

    List<String> complexNodes = new ArrayList<String>();
    AdaptationTable nodeTable =
        (AdaptationTable) aContext.getValue(MetaModel_All._Root_Node.getPathInSchema());
    AdaptationTable nodeRefTable =
        (AdaptationTable) aContext.getValue(MetaModel_All._Root_NodeRef.getPathInSchema());

    Adaptation dataset = nodeTable.getContainerAdaptation();
    DmpModel model = DmpFactory.newModelForRead(dataset);
    List<DmpElement> roots = model.getRoots();
    Iterator<DmpElement> it = roots.iterator();

    while (it.hasNext()) {
      DmpElement root = it.next();
      complexNodes.add("/");
      String rootName = root.getElementName();
      complexNodes.add("/" + rootName);
      this.getSubNodes(root.getNodeId(), "/" + rootName, complexNodes, nodeRefTable);
    }

    return complexNodes;
  }

  public ComplexNodeEnumeration() {}

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
      throws InvalidSchemaException {
    return "";
  }
}
