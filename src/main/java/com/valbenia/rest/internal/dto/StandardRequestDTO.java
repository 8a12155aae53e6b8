/*
 * Abstract base for request bodies; each subclass inherits the procedure context field.
 */
package com.valbenia.rest.internal.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public abstract class StandardRequestDTO {
    public ProcedureContextDTO procedureContext;
}
