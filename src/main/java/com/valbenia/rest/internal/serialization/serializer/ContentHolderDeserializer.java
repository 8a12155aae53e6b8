/*
 * Deserializes a ContentHolder in two phases, because the target table is not known while JSON-B
 * parses the body. The JSON-B entry point only keeps the raw JSON object in a
 * ContentHolderJsonTimeLag. The static deserialize later resolves the table from a Table
 * annotation and the session's repository, then builds the real input holder from that object.
 * ANNOTATION_INSTANCE is a hand-built JsonbTypeDeserializer annotation that points at
 * ContentHolderDeserializerRef, which forwards calls to the private singleton.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.rest.annotation.Table;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.SessionContextImpl;
import com.valbenia.rest.internal.util.ContextHelper;
import com.valbenia.rest.serialization.ContentHolder;
import com.valbenia.rest.serialization.ContentHolderForInput;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValueContextForUpdate;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.json.JsonObject;
import javax.json.bind.annotation.JsonbTypeDeserializer;
import javax.json.bind.serializer.DeserializationContext;
import javax.json.bind.serializer.JsonbDeserializer;
import javax.json.stream.JsonParser;
import javax.ws.rs.NotFoundException;

/**
 * Deserializer of ContentHolder.
 */
final class ContentHolderDeserializer implements JsonbDeserializer<ContentHolder> {

    /**
     * Delegates to the singleton deserializer.
     */
    public static final class ContentHolderDeserializerRef implements JsonbDeserializer<ContentHolder> {

        @Override
        public ContentHolder deserialize(final JsonParser aParser, final DeserializationContext aDeserializationContext, final Type aType) {
            // JSON-B creates the deserializer class named by the annotation itself, so this public
            // class forwards every call to the shared singleton.
            return ContentHolderDeserializer.SINGLETON.deserialize(aParser, aDeserializationContext, aType);
        }
    }

    /**
     * A {@link ContentHolderForInput} holding a raw JSON object until the schema node to use is known.
     */
    static final class ContentHolderJsonTimeLag extends ContentHolderForInput {

        /**
         * The object is kept exactly as parsed, without any check against a schema.
         */
        private final JsonObject jsonObjectTimeLag;

        private ContentHolderJsonTimeLag(final JsonObject aJsonObject) {
            jsonObjectTimeLag = aJsonObject;
        }

        /**
         * Get json object.
         * @return the JSON object.
         */
        JsonObject getJsonObjectTimeLag() {
            return jsonObjectTimeLag;
        }

        @Override
        public Object get(final Path aPath) throws PathAccessException {
            // This holder is only a carrier: reading or copying values fails until the static
            // deserialize has turned the object into a real holder.
            throw new UnsupportedOperationException(ContentHolderJsonTimeLag.class.getCanonicalName() + " can only be used for time lag deserialization.");
        }

        @Override
        public void copyTo(final ValueContextForUpdate aValueContextForUpdate) {
            throw new UnsupportedOperationException(ContentHolderJsonTimeLag.class.getCanonicalName() + " can only be used for time lag deserialization.");
        }
    }

    /**
     * {@link JsonbTypeDeserializer} annotation instance.
     */
    static final JsonbTypeDeserializer ANNOTATION_INSTANCE = new JsonbTypeDeserializer() {

        @Override
        public Class<? extends Annotation> annotationType() {
            // Required by the Annotation interface so that the instance reports its type as
            // JsonbTypeDeserializer.
            return JsonbTypeDeserializer.class;
        }

        @Override
        public Class<? extends JsonbDeserializer<ContentHolder>> value() {
            return ContentHolderDeserializerRef.class;
        }
    };


    /**
     * Singleton.
     */
    private static final JsonbDeserializer<ContentHolder> SINGLETON = new ContentHolderDeserializer();

    private ContentHolderDeserializer() {
    }

    /**
     * JsonParser.getObject reads the whole current object and moves the parser past it; the parser
     * must be positioned at the start of an object. The result is returned without conversion.
     */
    @Override
    public ContentHolder deserialize(
            final JsonParser aParser,
            final DeserializationContext aDeserializationContext,
            final Type aType) {

        // Since we currently don't know the schema node to use, delay the ContentHolder creation to a later "call back" phase.
        return new ContentHolderJsonTimeLag(aParser.getObject());
    }

    /**
     * Needs a session context in the exchange context and a Table annotation, otherwise it throws
     * IllegalStateException. An unknown data model or table path gives a NotFoundException, which
     * JAX-RS maps to a 404.
     */
    static ContentHolder deserialize(final JsonObject anObject, final Table aTable, boolean isExtendedInput) {

        final SessionContext sessionContext = ContextHelper.getFromExchangeContext(SessionContextImpl.class);
        if(sessionContext == null){
            throw new IllegalStateException("A session context is required.");
        }
        if(aTable == null){
            throw new IllegalStateException("A table annotation is required.");
        }

        // The data model string is parsed as a URN and looked up in the repository of the current
        // session.
        final Schema schema = SchemaName.parseEBXUrn(aTable.dataModel()).lookupSchemaInRepository(sessionContext.getRepository());
        if(schema == null){
            throw new NotFoundException("The schema [" + aTable.dataModel() + "] can not be found.");
        }
        final String tablePath = aTable.tablePath();
        // The table path is resolved from the schema root, and the resulting node is what the JSON
        // object is checked against.
        final SchemaNode node = schema.getRootTNode().getNode(Path.parse(tablePath));
        if(node == null){
            throw new NotFoundException("The path [" + tablePath + "] is not a valid table path.");
        }

        return ContentHolderForJsonInputImpl.createForRecordInternal(node, anObject, isExtendedInput);
    }
}
