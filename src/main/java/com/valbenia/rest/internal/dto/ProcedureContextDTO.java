/*
 * Request context that holds tracking information and a list of InputParameterDTO name/value
 * pairs.
 */
package com.valbenia.rest.internal.dto;

import com.valbenia.build.EBXReflection;

import java.util.List;

@EBXReflection
public final class ProcedureContextDTO {
    public String trackingInformation;
    public List<InputParameterDTO> inputParameters;
}
