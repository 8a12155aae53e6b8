/*
 * Response context that also carries the REST category and category version the request targets.
 */
package com.valbenia.rest.internal.serialization.response;

import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;

public interface ResponseCategoryContext extends ResponseContext {

  DrcCategory getCategory();

  DrcCategoryVersion getCategoryVersion();
}
