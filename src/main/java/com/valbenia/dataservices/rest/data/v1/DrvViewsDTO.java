/*
 * Response body that lists a table's views: it adds to the standard response a rows list with one
 * DrvViewDTO per view.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.dto.StandardResponseDTO;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.List;

/** 
 * DTO listing the views of a table.
 * */
@EBXReflection
public final class DrvViewsDTO extends StandardResponseDTO {

    @SuppressFBWarnings(value="UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification="Used by reflection context")
    public List<DrvViewDTO> rows;
}
