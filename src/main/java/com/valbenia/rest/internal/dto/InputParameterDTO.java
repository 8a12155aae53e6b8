/*
 * One input parameter of a procedure context, held as a name/value pair.
 */
package com.valbenia.rest.internal.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class InputParameterDTO {
    public String name;
    public String value;
}
