/*
 * Base holder for the state of a parsed data service request. The constructor stores each part as
 * given, and the getters serve the request interfaces it implements. Locale and display policy are
 * read from the session on each call rather than stored.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.data.DrcDataOperation;
import com.valbenia.dataservices.rest.data.DrcFilteredRequest;
import com.valbenia.dataservices.rest.data.DrcRequestData;
import com.valbenia.dataservices.rest.data.DrcRequestData_Specific;
import com.valbenia.dataservices.rest.data.URLGenerator;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.service.Session;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public abstract class DrcRequestAbstract implements DrcFilteredRequest, DrcRequestData, DrcRequest
{

  /**
   * The current category version.
   */
  private final DrcCategoryVersion categoryVersion;

  /**
   * The current operation.
   */
  private final DrcDataOperation operation;
  /**
   * Not checked for null, but getLocale, getDisplayPolicy and getSession rely on it, so it must be
   * set for any request that uses them.
   */
  private final SessionImpl session;
  private final OperationScope operationScope;

  protected final DrcCategory category;
  protected final DrcRequestData_Specific specificRequest_Data;
  /**
   * Map from category to generator, as built by DrcCategory.createUrlGenerators; stored as given.
   */
  protected final Map<DrcCategory, URLGenerator> urlGenerator;
  protected final Adaptation record;
  protected final Adaptation recordToDuplicate;
  protected final TNode node;
  protected final AdaptationTable table;
  protected final DrjJSONElement uploadedContent;

  private final Adaptation instance;

  protected DrcRequestAbstract(
      DrcCategoryVersion aCategoryVersion,
      DrcCategory category,
      DrcDataOperation anOperation,
      SessionImpl aSession,
      DrcRequestData_Specific aSpecificRequest_Data,
      OperationScope anOperationScope,
      Map<DrcCategory, URLGenerator> anUrlGenerator,
      Adaptation anInstance,
      Adaptation aRecord,
      Adaptation aRecordToDuplicate,
      TNode aNode,
      AdaptationTable aTable,
      DrjJSONElement anUploadedContent)
  {
    // Only version, category and operation are required; a null in any of them throws
    // NullPointerException with its message here. All other arguments may be null.
    this.categoryVersion = Objects.requireNonNull(aCategoryVersion, "Operation category cannot be null."); 
    this.category = Objects.requireNonNull(category, "Category cannot be null.");
    this.operation = Objects.requireNonNull(anOperation, "Operation cannot be null.");
    this.session = aSession;
    this.specificRequest_Data = aSpecificRequest_Data;
    this.operationScope = anOperationScope;
    this.urlGenerator = anUrlGenerator;

    this.instance = anInstance;
    this.record = aRecord;
    this.recordToDuplicate = aRecordToDuplicate;
    this.node = aNode;
    this.table = aTable;

    this.uploadedContent = anUploadedContent;
  }

  @Override
  public final Locale getLocale()
  {
    return this.session.getLocale();
  }

  @Override
  public Session getSession()
  {
    return this.session;
  }

  @Override
  public final DisplayPolicyImpl getDisplayPolicy()
  {
    return this.session.getDisplayPolicy();
  }

  @Override
  public final DrcCategoryVersion getCategoryVersion()
  {
    return this.categoryVersion;
  }

  @Override
  public final DrcDataOperation getOperation()
  {
    return this.operation;
  }

  @Override
  public DrcCategory getCategory()
  {
    return this.category;
  }
  
  /**
   * True only when the specific data flags a massive operation and a filter or a view publication
   * is set. For example, a massive flag with neither a filter nor a view gives false. It calls
   * specificRequest_Data, so that field must be non-null.
   */
  @Override
  public boolean isMassiveOperation()
  {
    return this.specificRequest_Data.isMassiveOperation() && (this.getFilter()!=null || this.getViewPublication() != null);
  }
  
  @Override
  public final Adaptation getInstance()
  {
    return this.instance;
  }

  /**
   * Delegates to the specific request data, which must be non-null when this is called.
   */
  public final boolean isIndent()
  {
    return this.specificRequest_Data.isIndent();
  }

  @Override
  public final OperationScope getOperationScope()
  {
    return this.operationScope;
  }

}
