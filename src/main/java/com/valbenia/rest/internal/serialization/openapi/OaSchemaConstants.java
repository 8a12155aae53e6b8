/*
 * Holds the shared OpenAPI schema pieces used to describe REST requests and responses: a default
 * message locale, a request/response marker, and prebuilt schemas for pagination links, sort
 * criteria, table views, validation reports, messages and counts. Every schema is built through
 * OaSchemaFactory once, when the nested interface is initialized, and is a single shared instance.
 * ERROR_MESSAGE_ROW serves as the item schema of both VALIDATION_REPORT and
 * RESPONSE_MESSAGE_SCHEMA, so changing it in place changes both. Some schemas have a string
 * constant declared just before them as their name.
 */
package com.valbenia.rest.internal.serialization.openapi;

import com.daldador.boot.VM;
import com.valbenia.rest.internal.serialization.utils.TableViewDefinition;

import java.util.Arrays;
import java.util.Locale;

import org.eclipse.microprofile.openapi.models.media.Schema;

public interface OaSchemaConstants {
  /**
   * Read once, when the interface is initialized, from the VM localization default, so this value
   * does not follow any later change to that default.
   */
  Locale DEFAULT_MESSAGES_LOCALE = VM.getLocalization().getDefaultLocale();

  /**
   * Says whether a schema describes a request or a response; getName gives the capitalized word,
   * e.g. RESPONSE gives "Response".
   */
  enum SchemaUse {
    REQUEST("Request"),
    RESPONSE("Response");

    private final String name;
    SchemaUse(String aName) { name = aName; }
    public String getName() { return name; }
  };

  interface Schemas {
    /**
     * Four link properties, each a SIMPLE_URI; they match the firstPage, previousPage, nextPage
     * and lastPage keys that CompactTable writes, where a link that does not apply is JSON null.
     */
    Schema PAGINATION_SCHEMA =
        OaSchemaFactory.create(Schema.SchemaType.OBJECT)
            .addProperty("nextPage", OaSchemaFactory.SIMPLE_URI)
            .addProperty("previousPage", OaSchemaFactory.SIMPLE_URI)
            .addProperty("firstPage", OaSchemaFactory.SIMPLE_URI)
            .addProperty("lastPage", OaSchemaFactory.SIMPLE_URI);

    /**
     * An array of objects, each holding a path and an order string; this schema does not limit the
     * allowed order values.
     */
    Schema SORT_CRITERIA_SCHEMA =
        OaSchemaFactory.create(Schema.SchemaType.ARRAY)
            .items(
                OaSchemaFactory.create(Schema.SchemaType.OBJECT)
                    .addProperty("path", OaSchemaFactory.createString())
                    .addProperty("order", OaSchemaFactory.createString()));

    /**
     * viewType allows only the format() output of the three TableViewDefinition view types, so the
     * enumeration follows any change to those formats.
     */
    Schema VIEWS_SCHEMA =
        OaSchemaFactory.create(Schema.SchemaType.ARRAY)
            .items(
                OaSchemaFactory.create(Schema.SchemaType.OBJECT)
                    .addProperty("details", OaSchemaFactory.SIMPLE_URI)
                    .addProperty("label", OaSchemaFactory.LABEL)
                    .addProperty("viewPublication", OaSchemaFactory.createString())
                    .addProperty(
                        "viewType",
                        OaSchemaFactory.create(Schema.SchemaType.STRING)
                            .enumeration(
                                Arrays.asList(
                                    new Object[] {
                                      TableViewDefinition.ViewType.HIERARCHICAL.format(),
                                      TableViewDefinition.ViewType.TABULAR.format(),
                                      TableViewDefinition.ViewType.TILE.format()
                                    }))));

    /**
     * One message entry with its level, text, row index, detail link, user code and paths; it must
     * be declared before VALIDATION_REPORT and RESPONSE_MESSAGE_SCHEMA, which refer to it.
     */
    Schema ERROR_MESSAGE_ROW =
        OaSchemaFactory.create(Schema.SchemaType.OBJECT)
            .addProperty("level", OaSchemaFactory.createString())
            .addProperty("message", OaSchemaFactory.createString())
            .addProperty("rowIndex", OaSchemaFactory.create(Schema.SchemaType.NUMBER))
            .addProperty("details", OaSchemaFactory.SIMPLE_URI)
            .addProperty("userCode", OaSchemaFactory.createString())
            .addProperty("pathInRecord", OaSchemaFactory.createString())
            .addProperty("pathInDataset", OaSchemaFactory.createString())
            .addProperty("blocksCommit", OaSchemaFactory.createString());

    /**
     * Java forbids forward references among interface field initializers, so ERROR_MESSAGE_ROW has
     * to be declared above this line.
     */
    Schema VALIDATION_REPORT =
        OaSchemaFactory.create(Schema.SchemaType.OBJECT)
            .addProperty("validation", OaSchemaFactory.create(Schema.SchemaType.ARRAY).items(ERROR_MESSAGE_ROW));

    String OPTIMISTIC_LOCKING = "OptimisticLocking";

    String RESPONSE_MESSAGE = "Message";
    Schema RESPONSE_MESSAGE_SCHEMA =
        OaSchemaFactory.create(Schema.SchemaType.OBJECT)
            .addProperty("code", OaSchemaFactory.createString())
            .addProperty("errors", OaSchemaFactory.create(Schema.SchemaType.ARRAY).items(ERROR_MESSAGE_ROW));

    String VALIDATION = "Validation";
    /**
     * A lighter item shape than ERROR_MESSAGE_ROW: only level, message and details.
     */
    Schema VALIDATION_SCHEMA =
        OaSchemaFactory.create(Schema.SchemaType.ARRAY)
            .items(
                OaSchemaFactory.create(Schema.SchemaType.OBJECT)
                    .addProperty("level", OaSchemaFactory.createString())
                    .addProperty("message", OaSchemaFactory.createString())
                    .addProperty("details", OaSchemaFactory.SIMPLE_URI));

    String COUNT = "Count";
    Schema COUNT_SCHEMA =
        OaSchemaFactory.create(Schema.SchemaType.OBJECT)
            .addProperty("count", OaSchemaFactory.SIMPLE_INTEGER);
  }
}
