/*
 * Builds localized text references for a generated OpenAPI description, one static getter per text
 * key. Each getter wraps its key string in a new UserMessageRefXML at INFO severity, together with
 * the shared bundle base name, the class loader of this class and an array of format arguments.
 * Most getters pass an empty array; the five info-description getters that take parameters copy
 * them, in parameter order, into the array. No state changes after class initialization, so the
 * getters can be called in any order and any number of times.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Internal use.
 *
 */
@EBXInternalAPI
public final class OpenApiMessages
{
  /**
   * Bundle base name handed unchanged to every reference built below. Changing it redirects every
   * getter at once, because none of them passes a different name.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.openApiMessages";
  /**
   * Captured once, when the class is initialized, and passed to every reference. All messages from
   * this class therefore carry the same loader, the one that loaded this class, whatever thread or
   * caller asks for them.
   */
  public static final ClassLoader CLASS_LOADER = OpenApiMessages.class.getClassLoader();
  
  // Keys
  public static final String POpenApi_Data_Operation_Count = "openApi.data.operation.count";
  /**
   * Operation key strings. Each constant's value, not its Java name, is what the matching getter
   * stores in its reference. Renaming a constant changes nothing at run time, but editing the
   * quoted text changes the key every caller gets. The constants are public, so code can also
   * build its own reference from a key without calling a getter.
   */
  public static final String POpenApi_Data_Operation_Delete = "openApi.data.operation.delete";
  public static final String POpenApi_Data_Operation_Insert = "openApi.data.operation.insert";
  public static final String POpenApi_Data_Operation_PrepareForCreation = "openApi.data.operation.prepareForCreation";
  public static final String POpenApi_Data_Operation_PrepareForDuplication = "openApi.data.operation.prepareForDuplication";
  public static final String POpenApi_Data_Operation_PublishedViews = "openApi.data.operation.publishedViews";
  public static final String POpenApi_Data_Operation_Select = "openApi.data.operation.select";
  /**
   * Its value extends the select key with ".single", but it is a separate key with its own getter.
   * Nothing here derives one key from the other.
   */
  public static final String POpenApi_Data_Operation_Select_Single = "openApi.data.operation.select.single";
  public static final String POpenApi_Data_Operation_Update = "openApi.data.operation.update";
  /**
   * Parameter keys begin here: one header key, then the query keys down to the view publication
   * key. Each has a zero-argument getter further down.
   */
  public static final String POpenApi_Data_Parameter_Header_XRequestedWith = "openApi.data.parameter.header.xRequestedWith";
  public static final String POpenApi_Data_Parameter_Query_BlockingConstraintDisabled = "openApi.data.parameter.query.blockingConstraintDisabled";
  public static final String POpenApi_Data_Parameter_Query_ByDelta = "openApi.data.parameter.query.byDelta";
  public static final String POpenApi_Data_Parameter_Query_DisableRedirectionToLastBroadCast = "openApi.data.parameter.query.disableRedirectionToLastBroadCast";
  public static final String POpenApi_Data_Parameter_Query_EbxChannel = "openApi.data.parameter.query.ebxChannel";
  public static final String POpenApi_Data_Parameter_Query_EbxIndent = "openApi.data.parameter.query.ebxIndent";
  public static final String POpenApi_Data_Parameter_Query_Filter = "openApi.data.parameter.query.filter";
  public static final String POpenApi_Data_Parameter_Query_FirstElementIndex = "openApi.data.parameter.query.firstElementIndex";
  public static final String POpenApi_Data_Parameter_Query_IncludeContent = "openApi.data.parameter.query.includeContent";
  public static final String POpenApi_Data_Parameter_Query_IncludeDetails = "openApi.data.parameter.query.includeDetails";
  public static final String POpenApi_Data_Parameter_Query_IncludeHistory = "openApi.data.parameter.query.includeHistory";
  public static final String POpenApi_Data_Parameter_Query_IncludeLabel = "openApi.data.parameter.query.includeLabel";
  public static final String POpenApi_Data_Parameter_Query_IncludeMeta = "openApi.data.parameter.query.includeMeta";
  /**
   * Differs from the IncludeMeta key above only by its suffix. The two are distinct keys with
   * distinct getters, so picking the wrong one silently yields the other text.
   */
  public static final String POpenApi_Data_Parameter_Query_IncludeMetadata = "openApi.data.parameter.query.includeMetadata";
  public static final String POpenApi_Data_Parameter_Query_IncludeMetamodel = "openApi.data.parameter.query.includeMetamodel";
  public static final String POpenApi_Data_Parameter_Query_IncludeOcculting = "openApi.data.parameter.query.includeOcculting";
  public static final String POpenApi_Data_Parameter_Query_IncludeSelector = "openApi.data.parameter.query.includeSelector";
  public static final String POpenApi_Data_Parameter_Query_IncludeSortCriteria = "openApi.data.parameter.query.includeSortCriteria";
  public static final String POpenApi_Data_Parameter_Query_IncludeTechnicals = "openApi.data.parameter.query.includeTechnicals";
  public static final String POpenApi_Data_Parameter_Query_IncludeValidation = "openApi.data.parameter.query.includeValidation";
  public static final String POpenApi_Data_Parameter_Query_PageAction = "openApi.data.parameter.query.pageAction";
  public static final String POpenApi_Data_Parameter_Query_PageRecordFilter = "openApi.data.parameter.query.pageRecordFilter";
  public static final String POpenApi_Data_Parameter_Query_PageSize = "openApi.data.parameter.query.pageSize";
  public static final String POpenApi_Data_Parameter_Query_PrimaryKey = "openApi.data.parameter.query.primaryKey";
  public static final String POpenApi_Data_Parameter_Query_Selector = "openApi.data.parameter.query.selector";
  public static final String POpenApi_Data_Parameter_Query_SelectorFilter = "openApi.data.parameter.query.selectorFilter";
  public static final String POpenApi_Data_Parameter_Query_Sort = "openApi.data.parameter.query.sort";
  public static final String POpenApi_Data_Parameter_Query_SortByRelevancy = "openApi.data.parameter.query.sortByRelevancy";
  public static final String POpenApi_Data_Parameter_Query_SortOnLabel = "openApi.data.parameter.query.sortOnLabel";
  public static final String POpenApi_Data_Parameter_Query_SortPriority = "openApi.data.parameter.query.sortPriority";
  public static final String POpenApi_Data_Parameter_Query_UpdateOrInsert = "openApi.data.parameter.query.updateOrInsert";
  public static final String POpenApi_Data_Parameter_Query_ViewPublication = "openApi.data.parameter.query.viewPublication";
  /**
   * Response keys follow. The default group has one key per response case. The count, select,
   * insert and form-insert keys sit beside it under their own prefixes.
   */
  public static final String POpenApi_Data_Response_Count_Success = "openApi.data.response.count.success";
  public static final String POpenApi_Data_Response_Default_BadRequest = "openApi.data.response.default.badRequest";
  public static final String POpenApi_Data_Response_Default_Conflict = "openApi.data.response.default.conflict";
  public static final String POpenApi_Data_Response_Default_Forbidden = "openApi.data.response.default.forbidden";
  public static final String POpenApi_Data_Response_Default_NoContent = "openApi.data.response.default.noContent";
  public static final String POpenApi_Data_Response_Default_NotFound = "openApi.data.response.default.notFound";
  public static final String POpenApi_Data_Response_Default_Success = "openApi.data.response.default.success";
  public static final String POpenApi_Data_Response_Default_Unauthorized = "openApi.data.response.default.unauthorized";
  public static final String POpenApi_Data_Response_Default_UnprocessableEntity = "openApi.data.response.default.unprocessableEntity";
  /**
   * The form insert keys live under "openApi.data.response.form", while the plain insert keys live
   * under "openApi.data.response.insert". Getters for the two families are not interchangeable.
   */
  public static final String POpenApi_Data_Response_Form_Insert_Created = "openApi.data.response.form.insert.created";
  public static final String POpenApi_Data_Response_Form_Insert_Success = "openApi.data.response.form.insert.success";
  public static final String POpenApi_Data_Response_Header_Location = "openApi.data.response.header.location";
  public static final String POpenApi_Data_Response_Insert_Created = "openApi.data.response.insert.created";
  public static final String POpenApi_Data_Response_Insert_NoContent = "openApi.data.response.insert.noContent";
  public static final String POpenApi_Data_Response_Select_Success = "openApi.data.response.select.success";
  /**
   * Form-data operation keys, separate from the data operation keys above even where the last
   * segment (insert, update) is the same.
   */
  public static final String POpenApi_FormData_Operation_Insert = "openApi.formData.operation.insert";
  public static final String POpenApi_FormData_Operation_Update = "openApi.formData.operation.update";
  /**
   * Info description keys. Five of them (BuiltInForMoreInformation, ForMoreInformation,
   * GeneratedBy, Introduction and Title) are paired with getters that take arguments. The rest,
   * like every other key in this class, use empty argument arrays.
   */
  public static final String POpenApi_Info_Description_Authentication = "openApi.info.description.authentication";
  public static final String POpenApi_Info_Description_BuiltInForMoreInformation = "openApi.info.description.builtInForMoreInformation";
  public static final String POpenApi_Info_Description_DataOperations = "openApi.info.description.dataOperations";
  public static final String POpenApi_Info_Description_ForMoreInformation = "openApi.info.description.forMoreInformation";
  public static final String POpenApi_Info_Description_FormDataOperations = "openApi.info.description.formDataOperations";
  public static final String POpenApi_Info_Description_GeneratedBy = "openApi.info.description.generatedBy";
  public static final String POpenApi_Info_Description_Information = "openApi.info.description.information";
  public static final String POpenApi_Info_Description_Introduction = "openApi.info.description.introduction";
  public static final String POpenApi_Info_Description_OpenApiOperations = "openApi.info.description.openApiOperations";
  public static final String POpenApi_Info_Description_Title = "openApi.info.description.title";
  public static final String POpenApi_Info_Description_ToTheDatasetNode = "openApi.info.description.toTheDatasetNode";
  public static final String POpenApi_Info_Description_ToTheTable = "openApi.info.description.toTheTable";
  public static final String POpenApi_Info_Description_Warning = "openApi.info.description.warning";
  /**
   * Type description keys. These are the last three constants and the last three getters at the
   * end of the class.
   */
  public static final String POpenApi_Type_Description_Date = "openApi.type.description.date";
  public static final String POpenApi_Type_Description_DateTime = "openApi.type.description.dateTime";
  public static final String POpenApi_Type_Description_Time = "openApi.type.description.time";

  
  // Messages and refs
  public static UserMessageRef get_OpenApi_Data_Operation_Count()
  {
    // A fresh zero-length array on every call. The reference receives no format arguments, only
    // the key, base name and loader.
    Object[] args = {  };
    // Constructs a new reference on each call rather than reusing one. Severity is fixed at INFO
    // here and in every other getter, so a caller needing another severity must build its own
    // UserMessageRefXML from the public key constant.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_Count, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_Delete()
  {
    Object[] args = {  };
    // Same shape as the count getter. Only the key argument changes from getter to getter, so
    // adding a text means adding a key constant and a getter that passes it.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_Delete, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_Insert()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_Insert, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_PrepareForCreation()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_PrepareForCreation, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_PrepareForDuplication()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_PrepareForDuplication, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_PublishedViews()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_PublishedViews, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_Select()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_Select, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_Select_Single()
  {
    Object[] args = {  };
    // Passes the ".single" key, not the select key used by the getter just above.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_Select_Single, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Operation_Update()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Operation_Update, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Header_XRequestedWith()
  {
    Object[] args = {  };
    // The only header parameter getter. It has no arguments, like every parameter getter down to
    // the view publication one.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Header_XRequestedWith, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_BlockingConstraintDisabled()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_BlockingConstraintDisabled, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_ByDelta()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_ByDelta, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_DisableRedirectionToLastBroadCast()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_DisableRedirectionToLastBroadCast, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_EbxChannel()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_EbxChannel, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_EbxIndent()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_EbxIndent, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_Filter()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_Filter, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_FirstElementIndex()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_FirstElementIndex, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeContent()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeContent, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeDetails()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeDetails, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeHistory()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeHistory, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeLabel()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeLabel, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeMeta()
  {
    Object[] args = {  };
    // Returns the IncludeMeta reference. The IncludeMetadata getter below is the separate one, and
    // the two differ only by key.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeMeta, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeMetadata()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeMetadata, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeMetamodel()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeMetamodel, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeOcculting()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeOcculting, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeSelector()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeSelector, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeSortCriteria()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeSortCriteria, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeTechnicals()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeTechnicals, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_IncludeValidation()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_IncludeValidation, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_PageAction()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_PageAction, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_PageRecordFilter()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_PageRecordFilter, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_PageSize()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_PageSize, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_PrimaryKey()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_PrimaryKey, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_Selector()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_Selector, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_SelectorFilter()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_SelectorFilter, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_Sort()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_Sort, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_SortByRelevancy()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_SortByRelevancy, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_SortOnLabel()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_SortOnLabel, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_SortPriority()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_SortPriority, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_UpdateOrInsert()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_UpdateOrInsert, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Parameter_Query_ViewPublication()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Parameter_Query_ViewPublication, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Count_Success()
  {
    Object[] args = {  };
    // Response getters start here. Each takes no arguments, so the text for a given response case
    // is the same every time it is requested.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Count_Success, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_BadRequest()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_BadRequest, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_Conflict()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_Conflict, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_Forbidden()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_Forbidden, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_NoContent()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_NoContent, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_NotFound()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_NotFound, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_Success()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_Success, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_Unauthorized()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_Unauthorized, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Default_UnprocessableEntity()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Default_UnprocessableEntity, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Form_Insert_Created()
  {
    Object[] args = {  };
    // Carries the form insert key. The insert-created getter further down carries the plain insert
    // key, so the two references differ even though both describe a created response.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Form_Insert_Created, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Form_Insert_Success()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Form_Insert_Success, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Header_Location()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Header_Location, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Insert_Created()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Insert_Created, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Insert_NoContent()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Insert_NoContent, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Data_Response_Select_Success()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Data_Response_Select_Success, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_FormData_Operation_Insert()
  {
    Object[] args = {  };
    // Uses the form-data insert key, not the data operation insert key from the getter near the
    // top.
    return new UserMessageRefXML(Severity.INFO, POpenApi_FormData_Operation_Insert, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_FormData_Operation_Update()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_FormData_Operation_Update, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_Authentication()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_Authentication, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_BuiltInForMoreInformation(Object link)
  {
    // A one-element array holding link at index 0. The getter does no check, so a null link still
    // ends up as that element.
    Object[] args = { link };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_BuiltInForMoreInformation, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_DataOperations()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_DataOperations, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_ForMoreInformation(Object link)
  {
    // Built the same way as the built-in variant above: link again sits alone at index 0. Only the
    // key differs between the two.
    Object[] args = { link };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_ForMoreInformation, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_FormDataOperations()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_FormDataOperations, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_GeneratedBy(Object version, Object date, Object author)
  {
    // The array order fixes the positions: version at index 0, date at 1, author at 2. Reordering
    // the parameters or the array initializer moves values to different positions without any
    // compile error, since all three are Object.
    Object[] args = { version, date, author };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_GeneratedBy, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_Information()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_Information, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_Introduction(Object name, Object client, Object instance, Object instanceNF)
  {
    // Four positions in parameter order. For example, calling with ("Sales", "c1", "i1", "i1nf")
    // stores "Sales" at 0, "c1" at 1, "i1" at 2 and "i1nf" at 3. Swapping instance and instanceNF
    // in a call compiles but swaps indices 2 and 3.
    Object[] args = { name, client, instance, instanceNF };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_Introduction, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_OpenApiOperations()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_OpenApiOperations, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_Title(Object prefix, Object name)
  {
    // prefix goes to index 0 and name to index 1. Both are untyped Object, so passing them in the
    // wrong order is not caught at compile time.
    Object[] args = { prefix, name };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_Title, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_ToTheDatasetNode()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_ToTheDatasetNode, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_ToTheTable()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_ToTheTable, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Info_Description_Warning()
  {
    Object[] args = {  };
    // The last info getter, with no arguments like the other info getters that take no parameters.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Info_Description_Warning, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Type_Description_Date()
  {
    Object[] args = {  };
    // Type description getters. Like most getters here, each builds its reference with an empty
    // argument array.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Type_Description_Date, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Type_Description_DateTime()
  {
    Object[] args = {  };
    return new UserMessageRefXML(Severity.INFO, POpenApi_Type_Description_DateTime, BASE_NAME, args, CLASS_LOADER);
  }

  public static UserMessageRef get_OpenApi_Type_Description_Time()
  {
    Object[] args = {  };
    // Final getter, identical in form to the two before it apart from the time key.
    return new UserMessageRefXML(Severity.INFO, POpenApi_Type_Description_Time, BASE_NAME, args, CLASS_LOADER);
  }

  
}
