/*
 * Builds the text shown for a referenced type record. Anonymous types get a localized unknown-type
 * message naming the schema node, named types show their localized label, and types without a
 * label fall back to their namespace name.
 */
package com.valbenia.dma.facet;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefDisplayContext;

import java.util.Locale;

@EBXReflection
public final class NodeTableRefDisplay implements TableRefDisplay {

  @Override
  public String displayOccurrence(Adaptation aNode, Locale aLocale) throws InvalidSchemaException {

    // conversion dans le DataModel de l'adaptation
    DmpType type = DmpFactory.newTypeForRead(aNode);

    String nsName = type.getNsName(aLocale);
    // The literal "anonymous" marks a local, unnamed type. The message is filled with the node's
    // label from the display policy of the requested locale.
    if ("anonymous".equals(nsName)) {
      // Il s'agit d'un type "anonyme"
      // c'est à dire local, sans nom
      return DMAMessages.get_Dma_Nsname_UnknownType()
              .formatMessage(DisplayPolicyFactory.getPolicyForLocale(aLocale).getSchemaNodeLocale(aNode.getSchemaNode()));
    }

    String label = type.getLabelOrNull(aLocale);
    // A null or empty label falls through to the nsName, so a named type with no label is
    // displayed by its nsName.
    if (!StringUtils.isEmpty(label)) {
      return label;
    }

    // Sinon
    // on retourne le nsName
    return nsName;
  }

  @Override
  public void setup(TableRefDisplayContext aContext) {
    // NoOp
  }
}
