/*
 * Implemented by domain objects that produce their own transfer object.
 */
package com.valbenia.staging.domain.dto;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public interface ConvertibleToDTO<V> {

  public V toDTO();

}
