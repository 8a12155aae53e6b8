/*
 * Reads and writes a StgDomainSummary as a JSON object for the Johnzon mapper, using the keys
 * defined below. Dates are stored as text in one fixed pattern, and the last push and pull are
 * nested objects holding a date and a hash. fromJson fills a new summary through its setters and
 * turns each unparsable date into a StagingException that names the attribute and the domain.
 * writeJson emits only the members that have a value. Both methods create their own
 * SimpleDateFormat on every call, because that class keeps mutable state and is not thread-safe.
 */
package com.valbenia.staging.domain;

import com.daldador.base.misc.StringUtils;
import com.daldador.org.apache.johnzon.mapper.MappingGenerator;
import com.daldador.org.apache.johnzon.mapper.MappingParser;
import com.daldador.org.apache.johnzon.mapper.ObjectConverter;
import com.valbenia.staging.exception.StagingException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.json.JsonObject;
import javax.json.JsonValue;

/**
 * Converts a {@link StgDomainSummary} from and to JSON format.
 */
public final class StgDomainSummaryConverter implements ObjectConverter.Codec<StgDomainSummary> {

    /**
     * The summary's unique name is stored under this key rather than under a key matching the
     * field name.
     */
    private static final String DOMAIN_ID_ATTR = "domainId";
    private static final String LABEL_ATTR = "label";
    private static final String DESCRIPTION_ATTR = "description";
    private static final String CREATION_ATTR = "creationDate";
    /**
     * Holds lastModificationDate, so the JSON key differs from the Java property name.
     */
    private static final String MODIFY_ATTR = "lastUpdateDate";
    private static final String PUSH_ATTR = "lastPush";
    private static final String PULL_ATTR = "lastPull";
    private static final String DATE_ATTR = "date";
    private static final String HASH_ATTR = "hash";
    /**
     * The pattern has no zone and no milliseconds. Dates are therefore formatted and parsed in the
     * JVM default time zone, and any milliseconds are lost when a date is written and read back.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Override
    public StgDomainSummary fromJson(JsonValue jsonValue, Type targetType, MappingParser parser) {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        // getString without a default throws when the key is absent or its value is not a string,
        // so domainId and label must be present on read.
        String domainId = jsonValue.asJsonObject().getString(DOMAIN_ID_ATTR);
        StgDomainSummary summary = new StgDomainSummary();

        summary.setUniqueName(domainId);
        summary.setLabel(jsonValue.asJsonObject().getString(LABEL_ATTR));
        // The description is optional and stays null when the key is missing.
        summary.setDescription(jsonValue.asJsonObject().getString(DESCRIPTION_ATTR, null));

        String creationDate = jsonValue.asJsonObject().getString(CREATION_ATTR);
        if (creationDate != null) {
            try {

                summary.setCreationDate(dateFormat.parse(creationDate));
            } catch (ParseException e) {
                throw new StagingException("Invalid date [" + creationDate + "] for attribute [" + CREATION_ATTR + "] in the domain ["
                        + domainId + "].", e);
            }
        }
        // The null default allows the modification date to be absent.
        String modificationDate = jsonValue.asJsonObject().getString(MODIFY_ATTR, null);
        if (modificationDate != null) {
            try {
                summary.setLastModificationDate(dateFormat.parse(modificationDate));
            } catch (ParseException e) {
                throw new StagingException("Invalid date [" + modificationDate + "] for attribute [" + MODIFY_ATTR + "] in the domain ["
                        + domainId + "].", e);
            }
        }
        // getJsonObject returns null when the key is absent, so the push and pull objects are
        // optional. Inside each one, date and hash are read without defaults and must be present.
        JsonObject lastPush = jsonValue.asJsonObject().getJsonObject(PUSH_ATTR);
        if (lastPush != null) {
            try {
                StgLastStagingOp push = new StgLastStagingOp();
                push.setDate(dateFormat.parse(lastPush.getString(DATE_ATTR)));
                push.setHash(lastPush.getString(HASH_ATTR));
                summary.setLastPush(push);
            } catch (ParseException e) {
                throw new StagingException("Invalid date [" + lastPush.getString(DATE_ATTR) + "] for attribute [" + PUSH_ATTR + "."
                        + DATE_ATTR + "] in the domain [" + domainId + "].", e);
            }
        }
        JsonObject lastPull = jsonValue.asJsonObject().getJsonObject(PULL_ATTR);
        if (lastPull != null) {
            try {
                StgLastStagingOp pull = new StgLastStagingOp();
                pull.setDate(dateFormat.parse(lastPull.getString(DATE_ATTR)));
                pull.setHash(lastPull.getString(HASH_ATTR));
                summary.setLastPull(pull);
            } catch (ParseException e) {
                throw new StagingException("Invalid date [" + lastPull.getString(DATE_ATTR) + "] for attribute [" + PULL_ATTR + "."
                        + DATE_ATTR + "] in the domain [" + domainId + "].", e);
            }
        }

        return summary;
    }

    @Override
    public void writeJson(StgDomainSummary instance, MappingGenerator jsonbGenerator) {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        // The unique name is written first and without any check.
        jsonbGenerator.getJsonGenerator().write(DOMAIN_ID_ATTR, instance.getUniqueName());

        // Label and description are left out when StringUtils.isNotEmpty rejects them, so the key
        // is absent rather than present with an empty value.
        if (StringUtils.isNotEmpty(instance.getLabel())) {
            jsonbGenerator.getJsonGenerator().write(LABEL_ATTR, instance.getLabel());
        }

        if (StringUtils.isNotEmpty(instance.getDescription())) {

            jsonbGenerator.getJsonGenerator().write(DESCRIPTION_ATTR, instance.getDescription());
        }

        if (instance.getCreationDate() != null) {
            jsonbGenerator.getJsonGenerator().write(CREATION_ATTR, dateFormat.format(instance.getCreationDate()));
        }

        if (instance.getLastModificationDate() != null) {
            jsonbGenerator.getJsonGenerator().write(MODIFY_ATTR, dateFormat.format(instance.getLastModificationDate()));

        }

        // Each operation becomes a nested object opened by writeStartObject and closed by
        // writeEnd. Without writeEnd, any later member would be written inside the nested object.
        if (instance.getLastPush() != null) {
            jsonbGenerator.getJsonGenerator().writeStartObject(PUSH_ATTR);
            jsonbGenerator.getJsonGenerator().write(DATE_ATTR, dateFormat.format(instance.getLastPush().getDate()));
            jsonbGenerator.getJsonGenerator().write(HASH_ATTR, instance.getLastPush().getHash());
            jsonbGenerator.getJsonGenerator().writeEnd();

        }
        if (instance.getLastPull() != null) {
            jsonbGenerator.getJsonGenerator().writeStartObject(PULL_ATTR);
            jsonbGenerator.getJsonGenerator().write(DATE_ATTR, dateFormat.format(instance.getLastPull().getDate()));
            jsonbGenerator.getJsonGenerator().write(HASH_ATTR, instance.getLastPull().getHash());
            jsonbGenerator.getJsonGenerator().writeEnd();

        }

    }

}
