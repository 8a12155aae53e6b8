package com.valbenia.workflow.impl.configuration;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * The technical configuration path into one adaptation. Used only if the original objects into the
 * schema cannot be used.
 * 
 */
@EBXInternalAPI
public interface WfsCPaths
{

    /**
     * Paths of the notification message table.
     * 
     */
    @EBXInternalAPI
    final class _NotificationMessage
    {
        /**
         * This resolves to /root/configuration/notificationMessage. _Root_Configuration is not a
         * compile-time constant, so reading it initializes WfsCPaths first and it is never null
         * here.
         */
        private static final Path _NotificationMessage = _Root_Configuration.add("notificationMessage");
        /**
         * This is the absolute table path. The field paths below are relative ("./...") to one
         * record of this table.
         */
        public static Path getPathInSchema()
        {
            // Documentation and message each have a localizedDocumentations list whose locale,
            // label and description paths are nested under it.
            return _NotificationMessage;
        }

        /**
         * Path of the simple property Id.
         */
        public static final Path _Id = Path.parse("./id");
        /**
         * Path of the documentation.
         */
        public static final Path _Documentation = Path.parse("./documentation");
        /**
         * Root of the collection property LocalizedDocumentations.
         */
        public static final Path _Documentation_LocalizedDocumentations = Path
                .parse("./documentation/localizedDocumentations");
        /**
         * Path of the simple property Locale.
         */
        public static final Path _Documentation_LocalizedDocumentations_Locale = Path
                .parse("./documentation/localizedDocumentations/locale");
        /**
         * Path of the simple property Label.
         */
        public static final Path _Documentation_LocalizedDocumentations_Label = Path
                .parse("./documentation/localizedDocumentations/label");
        /**
         * Path of the simple property Description.
         */
        public static final Path _Documentation_LocalizedDocumentations_Description = Path
                .parse("./documentation/localizedDocumentations/description");
        /**
         * Path of the message.
         */
        public static final Path _Message = Path.parse("./message");
        /**
         * Root of the collection property LocalizedDocumentations.
         */
        public static final Path _Message_LocalizedDocumentations = Path
                .parse("./message/localizedDocumentations");
        /**
         * Path of the simple property Locale.
         */
        public static final Path _Message_LocalizedDocumentations_Locale = Path
                .parse("./message/localizedDocumentations/locale");
        /**
         * Path of the simple property Label.
         */
        public static final Path _Message_LocalizedDocumentations_Label = Path
                .parse("./message/localizedDocumentations/label");
        /**
         * Path of the simple property Description.
         */
        public static final Path _Message_LocalizedDocumentations_Description = Path
                .parse("./message/localizedDocumentations/description");
        /**
         * Path of the simple property Type.
         */
        public static final Path _Type = Path.parse("./type");

    }

    // -------------------------------------------------------------------------------------

    /**
     * The root path of the configuration.
     */
    public static final Path _Root_Configuration = Path.parse("/root/configuration");
}
