/*
 * Extends the configurations printer so that each added item also stores a string key and its
 * value in insertion order. computeKeys later pairs those keys, by position, with the labels from
 * computeArray to build CodeLabel entries of value, label and key. The two static factories fill a
 * printer with VM or EBX information and run computeArray once before returning it.
 */
package com.daldador.boot;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.CodeLabel;
import com.daldador.base.text.UserMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DrvConfigurationsPrinter
                                           extends
                                           ConfigurationsPrinter
{

    /**
     * Keys map to values in insertion order. A repeated key overwrites its value but keeps its
     * first position, so this map can hold fewer entries than the items passed to the superclass.
     */
    private final LinkedHashMap<String, Object>  labelValueKeys = new LinkedHashMap<>();

    @Override
    public void addItem(UserMessage userMessage,
                           Object value)

    {
        this.addItem(userMessage, value, null);

    }

    @Override
    public void addItem(UserMessage userMessage,
                           Object value,
                           String aSuffixKey )

    {
        // The superclass gets the same message and value first. The key is the message's internal
        // id, with the suffix appended only when the suffix is non-empty: id "a" with suffix "_b"
        // gives "a_b", and a null or empty suffix gives "a".
        super.addItem(userMessage, value);
        String key;
        if (StringUtils.isNotEmpty(aSuffixKey))
        {
            key = userMessage.getInternalId() + aSuffixKey;
        }
        else
        {
            key = userMessage.getInternalId();
        }
        this.labelValueKeys.put(key, value);

    }

    public List<CodeLabel> computeKeys(Locale aLocale)
    {
        return this.computeKeys(aLocale, null, null);
    }

    public List<CodeLabel> computeKeys(Locale aLocale, String aKeyReplaceRegex,
                                String aReplacement)
    {
        // Labels are computed with an empty line prefix and HTML mode on, and only their labels
        // are used. The loop stops at the shorter of the label array and the key map, so labels
        // beyond the last key are dropped.
        final CodeLabel[] codeLabels = this.computeArray("", true, aLocale);
        Iterator<Map.Entry<String, Object>> it = labelValueKeys.entrySet().iterator();
        List<CodeLabel> ret = new ArrayList<>(codeLabels.length);

        for (int i = 0; i < codeLabels.length && it.hasNext() ; i++)
        {
            Map.Entry<String, Object> currentLabelValueKey = it.next();
            String computedKey;
            
            // Keys are rewritten only when the regex is non-empty and the replacement is non-null.
            // replaceAll uses java.util.regex, so regex "\\." with "_" turns "a.b" into "a_b", and
            // "$" or "\" in the replacement are treated specially.
            if (StringUtils.isNotEmpty(aKeyReplaceRegex) && aReplacement != null && currentLabelValueKey.getKey() != null)
            {
                computedKey = currentLabelValueKey.getKey().replaceAll(aKeyReplaceRegex, aReplacement);
            }
            else
            {
                computedKey = currentLabelValueKey.getKey();
            }
            
            CodeLabel newValue = new CodeLabel(currentLabelValueKey.getValue(), codeLabels[i].getLabel(), computedKey);
            
            ret.add(newValue);
        }

        return ret;
    }

    /** Compute and format all VM information. */
    public static DrvConfigurationsPrinter getBootInfoVMPrinter(String linePrefix,
                                                        boolean isHtmlMode,
                                                        Locale aLocale)
    {
        final DrvConfigurationsPrinter printer = new DrvConfigurationsPrinter();
        // Items are gathered before computeArray so the formatting covers them. The array it
        // returns is discarded here.
        printer.computeVmInformation();
        printer.computeArray(linePrefix, isHtmlMode, aLocale);
        return printer;
    }

    /** Compute and format all EBX information. */
    public static DrvConfigurationsPrinter getBootInfoEBXPrinter(String linePrefix,
                                                         boolean isHtmlMode,
                                                         Locale aLocale )

    {
        final DrvConfigurationsPrinter printer = new DrvConfigurationsPrinter();
        printer.computeEbxInformation(VM.properties, For.LABEL);
        printer.computeArray(linePrefix, isHtmlMode, aLocale);
        return printer;
    }

}
