/*
 * Names the tables and fields of a datamodel descriptor as constant aspect keys and paths. All six
 * nested classes describe one table each: TABLE is the shared descriptor root extended by that
 * table's key, and each field path is built with toSelfPath from a single key and is used relative
 * to a record of that table, as DmdPrimaryKeyVersions does when it reads and writes records. The
 * schemaLocation and tablePath keys are declared once at interface level and reused by two of the
 * tables. Interface fields are implicitly public, static and final, and the nested classes are
 * implicitly public and static.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface DmdPaths
{

  /**
   * Key of the root group that holds every descriptor table.
   */
  static final AspectKey _DatamodelDescriptorKey = AspectKey.forName("datamodel-descriptor");
  /**
   * Every TABLE path below is built from this path, so changing it moves all six tables at once.
   */
  static final Path _DatamodelDescriptorPath = Path.ROOT.add(_DatamodelDescriptorKey);

  /**
   * Shared keys: _SerializationMapping and _PrimaryKeyVersions each derive their own
   * schemaLocation and tablePath paths from these two keys instead of declaring their own keys.
   */
  static final AspectKey schemaLocation_Key = AspectKey.forName("schemaLocation");
  static final AspectKey tablePath_Key = AspectKey.forName("tablePath");

  /**
   * Table of serialization mappings; besides schemaLocation and tablePath, its records carry an
   * id, schema path and group, date, XSD type, protobuf number and two boolean-named flags.
   */
  final class _SerializationMapping {

    public static final AspectKey _serializationMapping_Key = AspectKey.forName("SerializationMapping");
    public static final Path TABLE = _DatamodelDescriptorPath.add(_serializationMapping_Key);

    public static final AspectKey id_Key = AspectKey.forName("id");
    public static final Path id_Path = id_Key.toSelfPath();

    public static final Path schemaLocation_Path = schemaLocation_Key.toSelfPath();
    public static final Path tablePath_Path = tablePath_Key.toSelfPath();

    public static final AspectKey pathInSchema_Key = AspectKey.forName("pathInSchema");
    public static final Path pathInSchema_Path = pathInSchema_Key.toSelfPath();

    public static final AspectKey groupInSchema_Key = AspectKey.forName("groupInSchema");
    public static final Path groupInSchema_Path = groupInSchema_Key.toSelfPath();

    public static final AspectKey date_Key = AspectKey.forName("date");
    public static final Path date_Path = date_Key.toSelfPath();

    public static final AspectKey xsdType_Key = AspectKey.forName("xsdType");
    public static final Path xsdType_Path = xsdType_Key.toSelfPath();

    public static final AspectKey protoBufNumber_Key = AspectKey.forName("protoBufNumber");
    public static final Path protoBufNumber_Path = protoBufNumber_Key.toSelfPath();

    public static final AspectKey multiValued_Key = AspectKey.forName("multiValued");
    public static final Path multiValued_Path = multiValued_Key.toSelfPath();

    public static final AspectKey isValueStored_Key = AspectKey.forName("isValueStored");
    public static final Path isValueStored_Path = isValueStored_Key.toSelfPath();

  }

  /**
   * Table of primary-key version histories, one record per table, keyed by schemaLocation and
   * tablePath; DmdPrimaryKeyVersions reads and writes its records through these paths.
   */
  final class _PrimaryKeyVersions
  {

    public static final AspectKey _serializationMapping_Key = AspectKey.forName("PrimaryKeyVersions");
    public static final Path TABLE = _DatamodelDescriptorPath.add(_serializationMapping_Key);

    public static final Path schemaLocation_Path = schemaLocation_Key.toSelfPath();
    public static final Path tablePath_Path = tablePath_Key.toSelfPath();

    /**
     * The versions field is a list of complex elements, one per primary-key version, each holding
     * a list of field numbers at index 0; lastUsed holds the index of the current version in that
     * list.
     */
    public static final AspectKey versions_Key = AspectKey.forName("versions");
    public static final Path versions_Path = versions_Key.toSelfPath();

    public static final AspectKey version_inner_key = AspectKey.forName("version");
    public static final AspectKey lastUsed_Key = AspectKey.forName("lastUsed");
    public static final Path lastUsed_Path = lastUsed_Key.toSelfPath();

  }

  final class _FacetDescriptor
  {

    public static final AspectKey _facetDescriptorKey = AspectKey.forName("FacetDescriptor");
    public static final Path TABLE = _DatamodelDescriptorPath.add(_facetDescriptorKey);

    public static final AspectKey id_Key = AspectKey.forName("id");
    public static final Path id_Path = id_Key.toSelfPath();

    public static final AspectKey signature_Key = AspectKey.forName("signature");
    public static final Path signature_Path = signature_Key.toSelfPath();

    public static final AspectKey validityEndDate_Key = AspectKey.forName("validityEndDate");
    public static final Path validityEndDate_Path = validityEndDate_Key.toSelfPath();

    /**
     * Field names here and below differ from table keys only by case, for example
     * "validationMessage" against the table key "ValidationMessage", so the exact case must be
     * kept when adding or renaming keys.
     */
    public static final AspectKey SerializationMapping_Key = AspectKey.forName("serializationMapping");
    public static final Path SerializationMapping_Path = SerializationMapping_Key.toSelfPath();

  }

  final class _LocalizedMessage
  {
    public static final AspectKey _localizedMessage_Key = AspectKey.forName("LocalizedMessage");
    public static final Path TABLE = _DatamodelDescriptorPath.add(_localizedMessage_Key);

    /**
     * Each table class declares its own id key and path under the same name "id" rather than
     * sharing one.
     */
    public static final AspectKey id_Key = AspectKey.forName("id");
    public static final Path id_Path = id_Key.toSelfPath();

    public static final AspectKey locale_Key = AspectKey.forName("locale");
    public static final Path locale_Path = locale_Key.toSelfPath();

    public static final AspectKey message_Key = AspectKey.forName("message");
    public static final Path message_Path = message_Key.toSelfPath();

    public static final AspectKey validityEndDate_Key = AspectKey.forName("validityEndDate");
    public static final Path validityEndDate_Path = validityEndDate_Key.toSelfPath();

    public static final AspectKey ValidationMessage_Key = AspectKey.forName("validationMessage");
    public static final Path ValidationMessage_Path = ValidationMessage_Key.toSelfPath();
  }

  final class _ValidationMessageSeverity
  {
    public static final AspectKey _validationMessageSeverity_Key =
      AspectKey.forName("ValidationMessageSeverity");
    public static final Path TABLE = _DatamodelDescriptorPath.add(_validationMessageSeverity_Key);

    public static final AspectKey id_Key = AspectKey.forName("id");
    public static final Path id_Path = id_Key.toSelfPath();

    public static final AspectKey severity_Key = AspectKey.forName("severity");
    public static final Path severity_Path = severity_Key.toSelfPath();

    public static final AspectKey validityEndDate_Key = AspectKey.forName("validityEndDate");
    public static final Path validityEndDate_Path = validityEndDate_Key.toSelfPath();

    public static final AspectKey ValidationMessage_Key = AspectKey.forName("validationMessage");
    public static final Path ValidationMessage_Path = ValidationMessage_Key.toSelfPath();
  }

  /**
   * Table of validation messages: a message ID, a default message text and the facet it belongs
   * to.
   */
  final class _ValidationMessage
  {
    public static final AspectKey _validationMessage_Key = AspectKey.forName("ValidationMessage");
    public static final Path TABLE = _DatamodelDescriptorPath.add(_validationMessage_Key);

    public static final AspectKey id_Key = AspectKey.forName("id");
    public static final Path id_Path = id_Key.toSelfPath();

    public static final AspectKey messageID_Key = AspectKey.forName("messageID");
    public static final Path messageID_Path = messageID_Key.toSelfPath();

    public static final AspectKey defaultMessage_Key = AspectKey.forName("defaultMessage");
    public static final Path defaultMessage_Path = defaultMessage_Key.toSelfPath();

    public static final AspectKey facet_Key = AspectKey.forName("facet");
    public static final Path facet_Path = facet_Key.toSelfPath();
  }

}
