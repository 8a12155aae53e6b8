/*
 * Records which metadata a data service request asks for, parsed from a comma-separated list. A
 * spec is EMPTY, ALL, or an explicit list of steps. checkSemanticChildren validates that list
 * against a metadata node's children, and accept and isIncludesMetadata answer per-step and
 * overall inclusion.
 */
package com.valbenia.schema.metadata;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.ws.rs.BadRequestException;

public final class MtdDataserviceSpec
{
    private static final Pattern METADATA_VALUE_SEPARATOR_PATTERN = Pattern.compile(",");

    public static final MtdDataserviceSpec EMPTY = new MtdDataserviceSpec(null);
    public static final MtdDataserviceSpec ALL = new MtdDataserviceSpec(true);

    private final List<Step> metadata;
    private final boolean all;

    private MtdDataserviceSpec(final List<Step> metadataValues)
    {
        this.metadata = metadataValues == null ? Collections.emptyList() : metadataValues;
        this.all = false;
    }

    private MtdDataserviceSpec(final boolean isAll)
    {
        this.metadata = Collections.emptyList();
        this.all = isAll;
    }

    public static MtdDataserviceSpec parse(final String aMetadataList)
    {
        // Null and empty input share the EMPTY instance.
        if (StringUtils.isEmpty(aMetadataList))
        {
            return EMPTY;
        }
        final String[] split = METADATA_VALUE_SEPARATOR_PATTERN.split(aMetadataList);
        final List<Step> list = new ArrayList<>(split.length);
        for (final String metadata : split)
        {
            // An ebx-all token anywhere returns ALL and drops the other tokens. It is compared
            // before stripping, so a token like " ebx-all" does not match and becomes an ordinary
            // step.
            if ("ebx-all".equals(metadata))
            {
                return ALL;
            }
            // Each token is stripped of surrounding whitespace, so "a, b" yields the steps a and
            // b.
            list.add(AspectKey.forName(metadata.strip()));
        }
        return new MtdDataserviceSpec(list);
    }

    public void checkSemanticChildren(final TNode aMetadataNode)
    {
        if (aMetadataNode == null)
        {
            throw new BadRequestException("Metadata node not found");
        }
        // The node's last path key must be the metadata aspect key.
        if (!MtdConstants.METADATA_KEY.equals(aMetadataNode.getPathLastKey()))
        {
            throw new BadRequestException("Metadata node is incorrect, should be '" + MtdConstants.METADATA_KEY.format() + "'");
        }

        // ALL and empty specs skip the check. Otherwise every requested step missing from the
        // node's children is collected, and all of them are reported in one exception.
        if (!this.all && !this.metadata.isEmpty())
        {
            final List<String> errors = new ArrayList<>();
            TNodeChild[] children = aMetadataNode.getChildren(true);
            for (Step s : this.metadata)
            {
                boolean isFound = false;
                for (TNodeChild child : children)
                {
                    if (child.getPathLastKey().equals(s))
                    {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound)
                {
                    errors.add(s.format());
                }
            }
            if (!errors.isEmpty())
            {
                throw new BadRequestException("Unavailable " + errors + " record metadata step(s)");
            }
        }
    }

    public boolean accept(final Step aStep)
    {
        if (this.all)
        {
            return true;
        }
        // Matches by equality against the parsed steps, so duplicate tokens make no difference.
        return this.metadata.contains(aStep);
    }

    public boolean isIncludesMetadata()
    {
        if (this.all)
        {
            return true;
        }
        return !this.metadata.isEmpty();
    }
}
