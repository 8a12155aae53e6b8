/*
 * Parses a stream into a string-to-string map of token initial parameters.
 */
package com.valbenia.rest.internal.security;

import com.valbenia.build.EBXInternalAPI;

import java.io.InputStream;
import java.util.Map;

@EBXInternalAPI
public interface TokenInitialParametersParser {

  Map<String, String> parse(InputStream aStream);
}
