/*
 * Constants naming the parts that a serialization can be asked to include.
 */
package com.valbenia.rest.serialization;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public enum Include{ALL, LABEL, MERGE_INFO, META, DETAILS, SELECTOR, TECHNICALS, VALIDATION, HISTORY, CONTENT};
