/*
 * Read-only view of a parsed REST request: locale, display policy, category, version, operation, a
 * log label and its parameters.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.data.DrcDataOperation;

import java.util.Locale;
import java.util.Map;

public interface DrcRequest
{
  Locale getLocale();

  DisplayPolicyImpl getDisplayPolicy();

  DrcCategoryVersion getCategoryVersion();

  DrcCategory getCategory();

  DrcDataOperation getOperation();

  String getOperationStringForLog();

  Map<String, String> getAllParameters();
}
