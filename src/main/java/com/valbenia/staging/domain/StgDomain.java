/*
 * StgDomain holds a domain definition, the JSON attachment that serializes it, and the attachments
 * of each component ref, keyed by ref name. The constructor rejects a domain with no definition,
 * no definition attachment, or a component ref with no attachments. compile normalizes every
 * component's attachments and hashes each component from its canonicalized attachments. It then
 * hashes the domain from the component hashes, writes the hashes into the definition, and
 * regenerates the definition attachment. checkIntegrity recomputes the hash with StgDomainHasher
 * and compares it with the stored one, and close releases every attachment held.
 */
package com.valbenia.staging.domain;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.staging.StagingCanonicalizer;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.StgVersion;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgDomainHasher;
import com.valbenia.staging.element.StgHashFunction;
import com.valbenia.staging.element.StgPrettyPrinter;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.exception.InvalidDomainException;
import com.valbenia.staging.exception.StagingException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;

/**
 * A domain made of a definition and the attachments of its components.
 * <p>
 * A domain is a closeable instance since its attachments have to be closed.
 * <p>
 * /!\ the class is mutable: {@link #compile} replaces the attachments and the hashes.
 */
@EBXInternalAPI
public class StgDomain implements Closeable
{
    /**
     * A token starts with a letter or digit, followed by letters, digits or underscores: "a_1" and
     * "9x" match, "_a" and "a-b" do not.
     */
    private static final Pattern NAMESPACE_TOKEN_PATTERN = Pattern.compile("([a-zA-Z0-9][_a-zA-Z0-9]*)");
    /**
     * Dot-separated tokens: "com.acme_x" matches, while "com..x", ".com" and "com." fail because
     * every dot must be followed by a full token.
     */
    private static final Pattern NAMESPACE_PATTERN = Pattern.compile("(" + NAMESPACE_TOKEN_PATTERN + ")+(\\." + NAMESPACE_TOKEN_PATTERN + ")*");


    private final StgDomainDefinition definition;

    /** Attachments Map indexed on the name of the component ref */
    private final Map<String, StagingAttachments> componentsAttachments;
    /**
     * Not final because compile replaces it with a freshly serialized definition.
     */
    private StagingAttachment definitionAttachment;

    private final String pullId;
    /**
     * Constructs a domain.
     *
     * @param pullId
     * @param definition The definition of the domain.
     * @param definitionAttachment
     * @param componentsAttachments attachments of each component ref, indexed by its name.
     * @throws InvalidDomainException if the definition is missing or a component has no attachment.
     */
    StgDomain(final String pullId, final StgDomainDefinition definition, StagingAttachment definitionAttachment, Map<String, StagingAttachments> componentsAttachments) throws InvalidDomainException
    {
        this.pullId =pullId;
        this.definition = definition;

        // The definition is checked before the attachment, and both failures report the same
        // mandatory-definition message.
        if (this.definition == null)
        {
            throw new InvalidDomainException(StagingErrorMessages.get_Staging_Fail_MandatoryDefinition());
        }

        this.definitionAttachment = definitionAttachment;
        if (this.definitionAttachment == null)
        {
            throw new InvalidDomainException(StagingErrorMessages.get_Staging_Fail_MandatoryDefinition());
        }

        // The map is stored without copying, so the entries compile puts land in the map the
        // caller passed.
        this.componentsAttachments = componentsAttachments;

        // Only refs listed in the definition are checked; extra map entries are accepted and are
        // still closed by close.
        for (StagingComponentRef cr : definition.getComponentRefs())
        {

            final StagingAttachments attachments = this.componentsAttachments.get(cr.getName());
            if (attachments == null || attachments.isEmpty())
            {
                throw new InvalidDomainException(StagingErrorMessages.get_Staging_Fail_ComponentWithoutAttachment(cr.getName(), this.definition.getUniqueName()
                                ));
            }
        }
    }

    public String getPullId()
    {
        return pullId;
    }

    /**
     *
     * @param namespace
     * @return whether the namespace is a valid token
     */
    @EBXInternalAPI
    public static boolean isValidNamespaceToken(String namespace) {
        // matches() requires the whole string to fit the pattern, not just a prefix.
        return NAMESPACE_TOKEN_PATTERN.matcher(namespace).matches();
    }

    @EBXInternalAPI
    public static boolean isValidNamespace(String namespace) {
        return NAMESPACE_PATTERN.matcher(namespace).matches();
    }

    /**
     *
     * @param ref
     * @return the attachments of the component
     */
    public StagingAttachments getComponentAttachments(StagingComponentRef ref)
    {
        // Returns null when no attachments are stored under the ref's name.
        return componentsAttachments.get(ref.getName());
    }



    /**
     *
     * @return the definition
     */
    public StgDomainDefinition getDefinition()
    {
        return definition;
    }

    public StagingAttachment getDefinitionAttachment()
    {
        return definitionAttachment;
    }



    /**
     *
     * @param identifier
     * @return the {@link StagingComponentRef} associated to identifier
     * @throws StagingException if none
     */
    StagingComponentRef getComponentRef(StagingElementId identifier)
    {
        // Compares element ids with equals and returns the first matching ref; no match raises an
        // unchecked StagingException.
        return getDefinition().getComponentRefs()
                  .stream()
                  .filter(ref -> ref.getElementId().equals(identifier))
                  .findFirst()
                  .orElseThrow(() -> new StagingException("Not found component" + identifier.getId()));
    }

    public List<StagingDependency> getExternalDependencies()
    {
        return getDefinition().getExternalDependencies();
    }

    @Override
    public void close() throws IOException
    {
        // Closes the definition attachment first, then every attachment of every component,
        // including map entries with no ref in the definition.
        definitionAttachment.close();
        for (StagingAttachments attachments : componentsAttachments.values())
        {
            for (StagingAttachment attachment : attachments)
            {
                attachment.close();
            }
        }
    }

    public String getHash()
    {
        return definition.getHash();
    }

    public StgDomain compile(
            StagingCanonicalizer canonicalizer,
            StgPrettyPrinter prettyPrinter,
            StgHashFunction hashFunction,
            StgConfiguration conf)
    {
        // Only enforced when assertions are enabled; a null hash function otherwise fails at its
        // first use below.
        assert hashFunction != null; // nosonar


        final List<String> hashes = new ArrayList<>();

        for (StagingComponentRef cr : getDefinition().getComponentRefs())
        {
            // The constructor guaranteed a non-empty entry for every ref, so get cannot return
            // null here; each attachment is normalized, with IOException rethrown as
            // StagingException.
            final StagingAttachments normalizedAttachments = componentsAttachments.get(cr.getName())
                                                                   .stream()
                                                                   .map(a -> compileAttachment(a, canonicalizer, prettyPrinter, conf))
                                                                   .collect(Collectors.toCollection(StagingAttachments::new));

            // The component hash combines the domain's unique name with one hash per normalized
            // attachment, computed on its canonicalized stream in attachment order.
            final String hash =
                    hashFunction.computeHashHexOfHashes(
                    		definition.getUniqueName(),
                            normalizedAttachments.stream()
                                                 .map(a -> {
                                                     try
                                                     {
                                                         return hashFunction.computeHashHex(a.canonicalize(canonicalizer).getInputStream());
                                                     }
                                                     catch (IOException e)
                                                     {
                                                         throw new StagingException(e);
                                                     }
                                                 })
                                                 .collect(Collectors.toList()));

            // The ref, the running list and the map are all updated, so later reads see the
            // normalized attachments and their hash.
            cr.setHash(hash);
            hashes.add(hash);
            componentsAttachments.put(cr.getName(), normalizedAttachments);

        }
        // The domain hash is computed from the component hashes in definition order, so reordering
        // the refs changes it even if the content is identical.
        definition.setHash(hashFunction.computeHashHexOfHashes(definition.getUniqueName(), hashes));
        definition.getStagingInfo().setHashAlgorithm(hashFunction.getHashAlgorithm());

        // With no configuration, the stored maximum canonicalization size keeps its previous
        // value.
        if (conf != null) {
            definition.getStagingInfo().setMaxCanonicalizationSize(conf.getMaxCanonicalizationSize());
        }


        // Serialized only after the hashes and staging info are set, so the new _package.json
        // carries them.
        definitionAttachment = StagingAttachment.fromString(Paths.get("_package.json"), MediaType.APPLICATION_JSON_TYPE, StgMapper.MAPPER.writeObjectAsString(definition.toDTO()));
        return this;
    }

    private StagingAttachment compileAttachment(
            StagingAttachment attachment,
            StagingCanonicalizer canonicalizer,
            StgPrettyPrinter prettyPrinter,
            StgConfiguration conf)
    {
        try
        {
            return attachment.normalize(canonicalizer, prettyPrinter, conf);
        }
        catch (IOException e)
        {
            throw new StagingException(e);
        }
    }

    public void checkIntegrity(
            StagingCanonicalizer canonicalizer,
            StgPrettyPrinter prettyPrinter,
            StgConfiguration conf)
            throws InvalidArchiveException
    {
        // Definitions staged before version 1.1 carry no hash, so they pass without a check.
        if (StgVersion.of(getDefinition().getStagingInfo()).isStrictlyPriorTo(StgVersion.V_1_1))
        {
            return; // Hash is null in this case so no integrity check
        }
        final String actualHash = getDefinition().getHash();
        // A null or empty hash on a version 1.1 or later definition is treated as a programming
        // error, not a corrupted archive.
        if (StringUtils.isEmpty(actualHash))
        {
            throw new IllegalStateException("Can not verify integrity with null hash");
        }

        Objects.requireNonNull(canonicalizer);

        // Collects attachments whose length or media type the canonicalizer refuses, for example
        // one larger than the configured maximum size.
        final List<StagingAttachment> nonNormalizedAttachments = componentsAttachments.values()
                .stream()
                .flatMap(Collection::stream)
                .filter(stagingAttachment -> !canonicalizer.canCanonicalize(stagingAttachment.getLength(), stagingAttachment.getMediaType()))
                .collect(Collectors.toList());

        if(!nonNormalizedAttachments.isEmpty())
        {
            // If any attachment cannot be canonicalized, a warning is logged and the method
            // returns without verifying, so such archives are accepted unchecked.
            VM.log.kernelWarn(
                    "The hash integrity check is not done since the following attachments can not be serialized due to length that exceeds the configured limit size "+
                            "[ebx.staging.maxCanonicalizationSizeInBytes="+ VM.properties.getStagingProperties().getMaxCanonicalizationSize() +"]: " +
                            nonNormalizedAttachments );
            return;
        }


        // Recomputes the hash from the attachments currently held, using the same canonicalizer,
        // printer and configuration.
        final String expectedHash = StgDomainHasher.hash(
                definition.getUniqueName(),
                componentsAttachments,
                definition.getComponentRefs(),
                canonicalizer,
                prettyPrinter,
                conf);
        // Any difference between the recomputed and stored hashes marks the archive as corrupted.
        if (!expectedHash.equals(actualHash))
        {
            throw new InvalidArchiveException(StagingErrorMessages.get_Staging_Fail_CorruptedArchive(definition.getUniqueName()));
        }
    }
}
