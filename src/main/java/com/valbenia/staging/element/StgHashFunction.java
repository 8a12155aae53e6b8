/*
 * Hashing contract: a hex hash of a stream, and a hex hash combining several hashes under a domain
 * unique name.
 */
package com.valbenia.staging.element;

import com.valbenia.build.EBXInternalAPI;

import java.io.InputStream;
import java.util.Collection;

@EBXInternalAPI
public interface StgHashFunction {

  String computeHashHex(InputStream content);

  String computeHashHexOfHashes(String domainUniqueName, Collection<String> hashes);

  String getHashAlgorithm();
}
