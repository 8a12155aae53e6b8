/*
 * Converts a transfer object of type U into a domain value V.
 */
package com.valbenia.staging.domain.dto;

public interface ConvertibleFromDTO<U, V> {

  public V fromDTO(U dto);

}
