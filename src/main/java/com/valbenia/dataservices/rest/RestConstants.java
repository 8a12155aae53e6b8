/*
 * A deprecated public interface that adds nothing to the Constants interface it extends.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
@Deprecated
public interface RestConstants extends Constants {
}
