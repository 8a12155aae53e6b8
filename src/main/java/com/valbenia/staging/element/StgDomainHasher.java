/*
 * Computes a digest for a domain from its components' attachments. Each attachment is
 * canonicalized, each component gets a hash of its attachment hashes, and the domain hash combines
 * the component hashes, all through the configured hash function with the domain's unique name. As
 * a side effect each component ref receives its hash, and the map entries are replaced by the
 * canonicalized attachments.
 */
package com.valbenia.staging.element;

import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.domain.StagingAttachment;
import com.valbenia.staging.domain.StagingAttachments;
import com.valbenia.staging.domain.StagingComponentRef;
import com.valbenia.staging.exception.StagingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StgDomainHasher {
  public static String hash(
      String domainUniqueName,
      Map<String, StagingAttachments> componentsAttachments,
      List<StagingComponentRef> refs,
      StagingCanonicalizer canonicalizer,
      StgPrettyPrinter prettyPrinter,
      StgConfiguration conf) {
    List<String> hashes = new ArrayList<>();
    // With a null or empty map no component is hashed and the result is the combination of an
    // empty hash list.
    if (componentsAttachments != null && !componentsAttachments.isEmpty()) {
      for (StagingComponentRef cr : refs) {
        // Every ref name must be a key of the map; otherwise get returns null and stream() throws.
        final StagingAttachments normalizedAttachments =
            componentsAttachments.get(cr.getName()).stream()
                .map(attachment -> canonicalizeAttachment(attachment, canonicalizer))
                .collect(Collectors.toCollection(StagingAttachments::new));
        String hash =
            conf.getHashFunction()
                .computeHashHexOfHashes(
                    domainUniqueName,
                    normalizedAttachments.stream()
                        .map(
                            attachment ->
                                conf.getHashFunction().computeHashHex(attachment.getInputStream()))
                        .collect(Collectors.toList()));
        cr.setHash(hash);
        // Component hashes are collected in the order of refs, so that order is the order passed
        // to the final combination.
        hashes.add(hash);
        componentsAttachments.put(cr.getName(), normalizedAttachments);
      }
    }
    return conf.getHashFunction().computeHashHexOfHashes(domainUniqueName, hashes);
  }

  private static StagingAttachment canonicalizeAttachment(
      StagingAttachment attachment, StagingCanonicalizer canonicalizer) {
    try {
      return attachment.canonicalize(canonicalizer);
    } catch (IOException e) {
      // IOException is rethrown unchecked because the stream lambda calling this cannot throw a
      // checked exception.
      throw new StagingException(e);
    }
  }
}
