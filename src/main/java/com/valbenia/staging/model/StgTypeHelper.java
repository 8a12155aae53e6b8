/*
 * Converts staging element types into their REST form for one locale, keeping the list order.
 */
package com.valbenia.staging.model;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.StagingElementType;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@EBXInternalAPI
public final class StgTypeHelper {

  public static List<StagingElementTypeDTO> toDTO(
      List<StagingElementType> functionTypes, Locale locale) {
    return functionTypes.stream()
        .map(
            type -> {
              StagingElementTypeDTO typeDTO = new StagingElementTypeDTO();
              typeDTO.name = type.getName();
              // Both labels are formatted in the given locale, while name and plural are copied as
              // they are.
              typeDTO.label = type.getLabel().formatMessage(locale);
              typeDTO.isHierarchical = type.isHierarchical();
              typeDTO.isRecursive = type.isRecursive();
              typeDTO.plural = type.getPlural();
              typeDTO.pluralLabel = type.getPluralLabel().formatMessage(locale);
              typeDTO.canBeOnRoot = type.canBeOnRoot();
              // Parents are reduced to their type names, so one DTO never nests another.
              typeDTO.parents =
                  type.getParents().stream()
                      .map(StagingElementType::getName)
                      .collect(Collectors.toList());
              return typeDTO;
            })
        .collect(Collectors.toList());
  }
}
