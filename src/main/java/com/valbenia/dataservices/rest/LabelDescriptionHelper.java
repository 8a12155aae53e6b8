package com.valbenia.dataservices.rest;

import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.LabelDescriptionForLocaleBridge;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.dto.v1.DocumentationDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class LabelDescriptionHelper {

    private LabelDescriptionHelper(){
        super();
    }

    /**
     * Splits on '_' into at most three parts: language, country and variant, with any missing part
     * set to empty. For example, "fr_FR" gives language fr and country FR, and "de" gives language
     * de only. The limit of 3 keeps any further underscores inside the variant.
     */
    private static Locale toLocale(final String aLocale) {
        final String[] parts = aLocale.split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }

    @EBXInternalAPI
    public static LabelDescription toLabelDescription(final List<DocumentationDTO> aDocumentation) {

        // A null or empty list yields an empty LabelDescription, never null.
        if ((aDocumentation == null) || aDocumentation.isEmpty()) {
            return new LabelDescription();
        }

        final List<LabelDescriptionForLocale> localizedDocumentations = new ArrayList<>(aDocumentation.size());
        for (final DocumentationDTO documentationDTO : aDocumentation) {

            final LabelDescriptionForLocale labelDescriptionForLocale = new LabelDescriptionForLocale();
            labelDescriptionForLocale.setDescription(documentationDTO.description);
            // The locale string, in Locale.toString form such as "fr_FR", is split into
            // language, country and variant.
            labelDescriptionForLocale.setLocale(toLocale(documentationDTO.locale));
            labelDescriptionForLocale.setLabel(documentationDTO.label);

            localizedDocumentations.add(labelDescriptionForLocale);
        }

        final LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentations(localizedDocumentations);

        return labelDescription;
    }

    public static LabelDescription toLabelDescriptionInDefaultLocale(final String aLabel, final String aDescription) {

        final LabelDescriptionForLocale labelDescriptionForLocale = new LabelDescriptionForLocale();
        // Label and description go through the bridge setters named EvenNull, so a null argument
        // is passed to them as it is.
        LabelDescriptionForLocaleBridge.setDescriptionEvenNull(labelDescriptionForLocale, aDescription);
        LabelDescriptionForLocaleBridge.setLabelEvenNull(labelDescriptionForLocale, aLabel);
        labelDescriptionForLocale.setLocale(VM.getLocalization().getDefaultLocale());

        final LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentations(Collections.singletonList(labelDescriptionForLocale));

        return labelDescription;
    }

    public static DocumentationDTO toDocumentationInDefaultLocale(final LabelDescription aLabelDescription) {

        final DocumentationDTO documentationDTO = new DocumentationDTO();

        // Label and description are each optional: a null user message leaves that DTO field
        // unset. The locale, however, is always filled with the default locale's toString form.
        if (aLabelDescription.getLabelAsUserMessage() != null) {
            documentationDTO.label = aLabelDescription.getLabelAsUserMessage().formatMessage(VM.getLocalization().getDefaultLocale());
        }
        if (aLabelDescription.getDescriptionAsUserMessage() != null) {
            documentationDTO.description = aLabelDescription.getDescriptionAsUserMessage().formatMessage(VM.getLocalization().getDefaultLocale());
        }
        documentationDTO.locale = VM.getLocalization().getDefaultLocale().toString();

        return documentationDTO;
    }
}
