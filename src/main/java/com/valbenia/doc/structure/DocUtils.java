package com.valbenia.doc.structure;

import com.daldador.base.misc.FileReaderWithEbxEncoding;
import com.daldador.base.text.UserMessageRef;
import com.daldador.org.jdom2.Element;
import com.valbenia.doc.xdb.XdbAudience;
import com.valbenia.doc.xdb.XdbDocMode;
import com.valbenia.doc.xdb.XdbDocModeAdvanced;
import com.valbenia.doc.xdb.XdbDocModeAdvancedCloud;
import com.valbenia.doc.xdb.XdbDocModeSimple;
import com.valbenia.doc.xdb.XdbDocModeSimpleCloud;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Utility class for doc
 */
public final class DocUtils
{
    public static final String                LANGUAGES_FILE         = "lang";
    /**
     * Callers that pick the first applicable mode rely on simple modes coming before advanced
     * ones.
     */
    private static final List<XdbDocMode>  PREMISE_XDB_DOC_MODES = //
            Collections.unmodifiableList(Arrays.asList(new XdbDocMode[]
                    {
            // Order is important !
            // => Simple to more unspecified
                    XdbDocModeSimple.getInstance(), //
                    XdbDocModeAdvanced.getInstance(),//
                    }));
    private static final List<XdbDocMode>  CLOUD_XDB_DOC_MODES  = //
            Collections.unmodifiableList(Arrays.asList(new XdbDocMode[]
                    {
            // Order is important !
            // => Simple to more unspecified
                    XdbDocModeSimpleCloud.getInstance(), //
                    XdbDocModeAdvancedCloud.getInstance(),//
                    }));

    /**
     * Static fields initialise in textual order, so this must stay below both lists. If it moves
     * above them, addAll receives null and class loading fails.
     */
    private static final List<XdbDocMode>  XDB_DOC_MODES        = initAllModes();

    private static final List<XdbDocMode> initAllModes()
    {
        final List<XdbDocMode> modes = new ArrayList<>();
        // Order is important !
        modes.addAll(PREMISE_XDB_DOC_MODES);
        modes.addAll(CLOUD_XDB_DOC_MODES);
        return Collections.unmodifiableList(modes);
    }

    // Must be ordered
    public static final List<XdbDocMode> getXdbDocModesFiltered(final Boolean isCloud)
    {
        // A null argument means no filter: the two on-premise modes come first, then the two cloud
        // modes. All returned lists are unmodifiable.
        if (isCloud == null)
        {
            return XDB_DOC_MODES;
        }
        return (isCloud ? CLOUD_XDB_DOC_MODES : PREMISE_XDB_DOC_MODES);
    }

    /**
     * Check if a copy with audiance 'anAudience' is compatible with list
     * 
     * @param anAudience
     *            The audience to check compatibility
     * @param audiences
     *            The list to check compatibility
     * @return true if compatible. The following set (if list of size >= 2 not checked)
     * 
     *         <pre>
     *         - unspecified if list empty
     *         - XdbAudience.IF_CLOUD for XdbAudience.UNLESS_CLOUD and vice-versa
     *         - XdbAudience.ADVANCED_IF_CLOUD for XdbAudience.ADVANCED_UNLESS_CLOUD and vice-versa
     *         </pre>
     */
    public static boolean checkAudienceCompatibleWithList(final XdbAudience anAudience, final Collection<XdbAudience> audiences)
    {
        // No audience yet is always compatible. Two or more are never compatible. A single entry
        // is compatible only with its cloud counterpart. For example, {IF_CLOUD} accepts
        // UNLESS_CLOUD but rejects IF_CLOUD itself.
        if (audiences.isEmpty())
        {
            return true;
        }

        if (audiences.size() >= 2)
        {
            return false;
        }

        final XdbAudience inList = audiences.iterator().next();
        if (null == inList)
        {
            return false;
        }

        if ((XdbAudience.IF_CLOUD == inList) && (XdbAudience.UNLESS_CLOUD == anAudience))
        {
            return true;
        }

        if ((XdbAudience.UNLESS_CLOUD == inList) && (XdbAudience.IF_CLOUD == anAudience))
        {
            return true;
        }

        if ((XdbAudience.ADVANCED_IF_CLOUD == inList) && (XdbAudience.ADVANCED_UNLESS_CLOUD == anAudience))
        {
            return true;
        }

        if ((XdbAudience.ADVANCED_UNLESS_CLOUD == inList) && (XdbAudience.ADVANCED_IF_CLOUD == anAudience))
        {
            return true;
        }

        return false;
    }

    /**
     * @param xdbAudience
     * @param aDocMode
     * @return true if xdbAudience is applicable for aDocMode
     */
    static boolean matches(final XdbAudience xdbAudience, final XdbDocMode aDocMode)
    {
        // An untagged element applies to every mode.
        if (xdbAudience == null)
        {
            return true;
        }

        // Simple modes never accept advanced audiences. A non-advanced audience matches only when
        // its cloud-only flag equals the mode's cloud flag.
        if (aDocMode.isSimple() && !xdbAudience.isAdvanced())
        {
            if ((!aDocMode.isCloud() && !xdbAudience.isCloudOnly()) || (aDocMode.isCloud() && xdbAudience.isCloudOnly()))
            {
                return true;
            }
        }
        else if (!aDocMode.isSimple())
        {
            // Advanced
            if (!aDocMode.isCloud() && !xdbAudience.isCloudOnly())
            {
                return true;
            }

            // Advanced cloud accepts only cloud-only or cloud-and-on-premise audiences. Advanced
            // on-premise accepts anything that is not cloud-only.
            if (aDocMode.isCloud())
            {
                if (xdbAudience.isCloudAndOnPremise())
                {
                    // Cloud or OnPremise
                    return true;
                }

                if (xdbAudience.isCloudOnly())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Return the title for 'aDocMode'. For each titles values if 'titles' contains only one element, returns it. Else find 'most' applicable regarding doc mode
     * 
     * @param titles
     * @param aDocMode
     * @return most applicable title for doc mode
     */
    public static String getTitleForDocMode(final Map<XdbAudience, String> titles, final XdbDocMode aDocMode)
    {
        if ((titles == null) || titles.isEmpty())
        {
            return null;
        }
        // A single title is returned without checking whether its audience matches the mode.
        if (titles.size() == 1)
        {
            return titles.entrySet().iterator().next().getValue();
        }

        // When several titles match, the first in the map's iteration order wins. Null is returned
        // when none matches.
        for (final Map.Entry<XdbAudience, String> title : titles.entrySet())
        {
            final XdbAudience xdbAudience = title.getKey();
            if (matches(xdbAudience, aDocMode))
            {
                return title.getValue();
            }
        }

        return null;
    }

    /**
     * Return the title for 'aDocMode'. For each titles values if 'titles' contains only one element, returns it. Else find 'most' applicable regarding doc mode
     * 
     * @param titles
     * @param aDocMode
     * @return most applicable title for doc mode
     */
    static String getTitleForDocMode(final List<Element> titles, final XdbDocMode aDocMode)
    {
        if ((titles == null) || titles.isEmpty())
        {
            return null;
        }
        if (titles.size() == 1)
        {
            return titles.get(0).getValue();
        }

        // The mode is only required when there are two or more titles to choose from. A single
        // title is returned even for a null mode.
        if (aDocMode == null)
        {
            throw new RuntimeException("XDB doc mode is required.");
        }

        for (final Element title : titles)
        {
            // A title whose audience resolves to null matches any mode, so its position in the
            // list decides whether it wins.
            final XdbAudience xdbAudience = XdbAudience.parseAudienceOrNull(title.getAttributeValue("audience"));
            if (matches(xdbAudience, aDocMode))
            {
                return title.getValue();
            }
        }

        return null;
    }

    /**
     * Return the message for 'aDocMode'. For each messages values, if 'messageRefs' contains only one element, returns it. Else find 'most' applicable regarding doc mode
     * 
     * @param messageRefs
     * @param aDocMode
     * @return most applicable message for doc mode
     */
    static UserMessageRef getUserMessageForDocMode(final Map<XdbAudience, UserMessageRef> messageRefs, final XdbDocMode aDocMode)
    {
        if ((messageRefs == null) || messageRefs.isEmpty())
        {
            return null;
        }
        // As with titles, a single message is returned whatever its audience, and among several
        // matches the map's iteration order decides.
        if (messageRefs.size() == 1)
        {
            return messageRefs.entrySet().iterator().next().getValue();
        }

        for (final Map.Entry<XdbAudience, UserMessageRef> title : messageRefs.entrySet())
        {
            final XdbAudience xdbAudience = title.getKey();
            if (matches(xdbAudience, aDocMode))
            {
                return title.getValue();
            }
        }

        return null;
    }

    private DocUtils()
    {
        super();
    }

    /**
     * Load all languages defined in 'lang' file
     * 
     * @return the languages defined or an empty collection
     */
    static List<String> loadLanguages(final File aSrcDir)
    {
        final File prop = new File(aSrcDir, LANGUAGES_FILE);
        // A missing file yields an immutable empty list, so callers must not add to the result.
        if (!prop.exists())
        {
            return Collections.emptyList();
        }
        final List<String> languages = new ArrayList<>();

        try (BufferedReader br = new BufferedReader(new FileReaderWithEbxEncoding(prop)))
        {
            String line;
            while ((line = br.readLine()) != null)
            {
                // Blank lines are kept as empty strings, and duplicates are kept.
                line = line.trim();
                languages.add(line);
            }
        }
        catch (final IOException e)
        {
            // ignore
        }

        return languages;
    }
}
