/*
 * Empty abstract base type for response bodies; it declares no fields.
 */
package com.valbenia.rest.internal.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public abstract class StandardResponseDTO {}
