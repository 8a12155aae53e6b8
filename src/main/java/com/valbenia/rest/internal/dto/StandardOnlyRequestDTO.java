/*
 * Concrete request type that carries only the inherited procedure context.
 */
package com.valbenia.rest.internal.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class StandardOnlyRequestDTO extends StandardRequestDTO {}
