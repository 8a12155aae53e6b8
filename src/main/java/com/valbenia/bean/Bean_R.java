/*
 * Marker type for read-only beans; it declares no methods.
 */
package com.valbenia.bean;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface Bean_R {
}
