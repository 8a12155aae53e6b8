/*
 * Holds a workflow publication's name, initial name, model adaptation name and owner reference as
 * plain strings, copied in one step by from; the class is annotated for reflective access.
 */
package com.valbenia.staging.workflow.publication;

import com.valbenia.build.EBXReflection;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

@EBXReflection
final class PublicationDTO {

    String name;
    String initialName;
    String modelName;
    String owner;

    static PublicationDTO from(WfiProcessPublication publication) {
        PublicationDTO dto = new PublicationDTO();
        dto.name = publication.getName();
        dto.initialName = publication.getInitialName();
        dto.modelName = publication.getAdaptationNameString();
        dto.owner = publication.getUserReferenceString();
        return dto;
    }
}
