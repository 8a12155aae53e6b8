/*
 * Base for renderers that write one line describing a data model element. A subclass supplies a
 * prefix through getPrefix and calls addLabelForNodeRef, which picks the line format by element
 * kind: complex with a type name, association, foreign key, or plain typed element. It can also
 * call displayMultiValueInformations, which adds a bracketed cardinality note when maxOccurs is
 * "unbounded" or greater than one.
 */
package com.valbenia.dma.renderer;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.UILabelRendererContext;

public abstract class NodeRefAbstractRenderer {

  /**
   * get the prefix put before the element name and label.
   */
  abstract protected String getPrefix(UILabelRendererContext aContext, DmpElement element);

  /**
   * The cases are tested in order, and the first match writes one line with add_cr and stops;
   * isDisplayingLabel returns true, so the label form is the one written.
   */
  protected final void addLabelForNodeRef(final UILabelRendererContext aContext,
      final DmpElement element) {
    String elementName = element.getElementName();
    String elementLabel = element.getLabelOrName(aContext.getLocale());
    final String elementType = getElementType(aContext, element);

    final String elementTypePrefix = getPrefix(aContext, element);
    // With prefix "X" and name "foo", the name becomes "X foo" and the label gets the same prefix.
    if (!StringUtils.isEmpty(elementTypePrefix)) {
      elementName = elementTypePrefix + " " + elementName;
      elementLabel = elementTypePrefix + " " + elementLabel;
    }

    final boolean isDisplayingLabel = isDisplayingLabel(aContext);

    if (element.isComplex()) {
      String complexTypeName;

      if (isDisplayingLabel) {
        complexTypeName = element.getTypeLabelOrName(aContext.getLocale());
      }
      else {
        final DataModelType type = element.getType();
        if (type != null) {
          complexTypeName = type.getTypeName();
        }
        else {
          complexTypeName = element.getTypeName();
        }
      }

      // A complex element whose type name is empty falls through to the association, foreign-key
      // and plain cases below.
      if (!StringUtils.isEmpty(complexTypeName)) {
        if (isDisplayingLabel) {
          // For example, label "Address" with type label "AddressType" gives "Address (type :
          // AddressType)".
          aContext.add_cr(elementLabel + " (type : " + complexTypeName + ")");
        }
        else {
          aContext.add_cr(elementName + " (type : " + complexTypeName + ")");
        }
        return;
      }
    }

    final boolean isAssociation = element.getInheritedOsdAssociation() != null;
    // Association elements show only their label, with no type suffix.
    if (isAssociation) {
      aContext.add_cr(elementLabel);
      return;
    }

    final boolean hasForeignKey = element.getTableRefBean() != null;
    if (hasForeignKey) {
      // getFKProperties returns elementType as is, so foreign-key lines have the same layout as
      // plain ones.
      final String fKProperties = getFKProperties(element, elementType, aContext);
      if (isDisplayingLabel) {
        aContext.add_cr(elementLabel + " " + fKProperties);
      }
      else {
        aContext.add_cr(elementName + " " + fKProperties);
      }
    }
    else {
      if (isDisplayingLabel) {
        aContext.add_cr(elementLabel + " " + elementType);
      }
      else {
        aContext.add_cr(elementName + " " + elementType);
      }
    }

  }

  private String getFKProperties(final DmpElement element, final String elementType,
      final UILabelRendererContext aContext) {
    return elementType;
  }

  /**
   * @return always true: the label of a node is displayed.
   */
  private boolean isDisplayingLabel(final UILabelRendererContext aContext) {
    return true;
  }

  /**
   * Non-simple elements get an empty suffix. Without a DataModelType, the suffix is ": " plus the
   * raw type name, so type name "xs:string" ends the line with " : xs:string" after the caller's
   * space. A non-empty localized type label gives " (label)", and otherwise ": " plus the
   * DataModelType's name.
   */
  private String getElementType(final UILabelRendererContext aContext, final DmpElement element) {
    if (!element.isSimple()) {
      return "";
    }

    final DataModelType type = element.getType();
    if (type == null) {
      return ": " + element.getTypeName();
    }

    final String nodeLabel = element.getTypeLabel(aContext.getLocale());
    if (!StringUtils.isEmpty(nodeLabel)) {
      return " (" + nodeLabel + ")";
    }
    return ": " + type.getTypeName();
  }

  /**
   * Tables, a missing maxOccurs facet and an empty value add nothing. A value that is neither
   * "unbounded" nor an integer makes parseInt throw NumberFormatException.
   */
  final protected void displayMultiValueInformations(final UILabelRendererContext aContext,
      final DmpElement element) {

    if (element.isTable()) {
      return;
    }

    final FacetBean maxOccursBean = element.getMaxOccurs();
    if (maxOccursBean == null) {
      return;
    }

    final String maxOccurs = maxOccursBean.getValue();
    if (StringUtils.isEmpty(maxOccurs)) {
      return;
    }

    if ("unbounded".equals(maxOccurs)) {
      aContext.add("[").add(DisplayPolicyFactory.getPolicyForLocale(aContext.getLocale())
          .formatUserMessage(DMAMessages.get_Dma_LabelRenderer_MultiValue_Unbounded()))
          .add_cr("]");
      return;
    }

    final int intMaxOccurs = Integer.parseInt(maxOccurs);
    // A maxOccurs of 0 or 1 means a single value, so no note is shown; "5" would show the
    // localized limit message for 5 in brackets.
    if (intMaxOccurs <= 1) {
      return;
    }

    aContext.add("[")
        .add(DisplayPolicyFactory.getPolicyForLocale(aContext.getLocale())
            .formatUserMessage(
                DMAMessages.get_Dma_LabelRenderer_MultiValue_WithMaxLimit(maxOccurs)))
        .add_cr("]");
  }

}
