/*
 * Converts localized label and description text between the REST JSON form and the platform's
 * message types. Each DTO holds one locale with its label and description. buildLabelFrom and
 * buildDescriptionFrom read a set of DTOs into one multi-locale message. The two
 * buildDocumentationFrom overloads go the other way, from a dataspace or from a LabelDescription.
 */
package com.valbenia.dataservices.rest.dto.v1;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.org.apache.cxf.common.util.CollectionUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.util.RESTTypeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"locale", "label", "description"})
@EBXReflection
public final class DocumentationDTO {

  public String locale;
  public String label;
  public String description;

  public static UserMessage buildLabelFrom(Set<DocumentationDTO> documentations) {
    return buildMessageFrom(documentations, d -> d.label);
  }

  public static UserMessage buildDescriptionFrom(Set<DocumentationDTO> documentations) {
    return buildMessageFrom(documentations, d -> d.description);
  }

  // Shared by the label and description builders: the getter picks which field each entry
  // contributes, and each entry's locale is parsed before its string is stored.
  private static UserMessage buildMessageFrom(Set<DocumentationDTO> documentations, Function<DocumentationDTO, String> getAttributeFromDoc) {
    // A null or empty set gives null, not an empty message, so callers such as the spec builders
    // leave the field unset.
    if (CollectionUtils.isEmpty(documentations)) {
      return null;
    }
    UserMessageString userMessage = new UserMessageString();
    for (DocumentationDTO dto : documentations) {
      Locale locale = RESTTypeHelper.parseLocale(dto.locale);
      userMessage.setString(locale, getAttributeFromDoc.apply(dto));
    }

    return userMessage;
  }

  public static List<DocumentationDTO> buildDocumentationFrom(AdaptationHome aDataspace) {
    UserMessage labelizedLabel = aDataspace.getLabel();
    UserMessage labelizedDescription = aDataspace.getDescription();

    // Collect all locales
    Set<Locale> locales = new HashSet<>();
    if (labelizedLabel != null) {
      // The cast requires the dataspace label, and below the description, to be UserMessageString
      // instances; any other UserMessage type throws ClassCastException.
      locales.addAll(UserMessageBridge.getLocales((UserMessageString) labelizedLabel));
    }
    if (labelizedDescription != null) {
      locales.addAll(UserMessageBridge.getLocales((UserMessageString) labelizedDescription));
    }

    List<DocumentationDTO> result = new ArrayList<>(locales.size());
    for (Locale locale : locales) {
      String label;
      // A missing label or description message leaves that field null for every locale, instead of
      // formatting nothing.
      if (labelizedLabel != null) {
        label = labelizedLabel.formatMessage(locale);
      } else {
        label = null;
      }
      String description;
      if (labelizedDescription != null) {
        description = labelizedDescription.formatMessage(locale);
      } else {
        description = null;
      }

      DocumentationDTO dto = new DocumentationDTO();
      dto.locale = RESTTypeHelper.formatLocale(locale);
      dto.label = label;
      dto.description = description;
      result.add(dto);
    }
    return result;
  }

  @EBXInternalAPI
  public static List<DocumentationDTO> buildDocumentationFrom(LabelDescription aLabelDescription) {
    // A null input gives an empty, immutable list rather than null, so callers can iterate without
    // checking.
    if(aLabelDescription == null) {
      return Collections.emptyList();
    }
    List<LabelDescriptionForLocale> documentations = aLabelDescription.getLocalizedDocumentations();
    List<DocumentationDTO> result = new ArrayList<>(documentations.size());
    // Unlike the dataspace overload, this keeps the source list's order and its per-locale entries
    // as given.
    for (LabelDescriptionForLocale labelDescription : documentations) {
      DocumentationDTO dto = new DocumentationDTO();
      dto.locale = RESTTypeHelper.formatLocale(labelDescription.getLocale());
      dto.label = labelDescription.getLabel();
      dto.description = labelDescription.getDescription();
      result.add(dto);
    }
    return result;
  }
}
