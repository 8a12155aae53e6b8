package com.valbenia.dataservices.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.dataset.DsvGetChangesContextForDataset;
import com.valbenia.dataservices.serializer.DsvGetChangesContextForPersistentStore;
import com.valbenia.dataservices.serializer.XMLStreamWriterImpl;
import com.valbenia.dataservices.tables.DsvGetChangesContextForTable;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.UserReference;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.DifferenceHelper;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;
import com.valbenia.service.comparison.NodeDifference;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

/**
 * Represent a context for the Dataset (table) provider used by the compute changes operation.
 */
public abstract class DsvGetChangesContext {

  /*
   * ------------------- Member part -------------------
   */
  private final DsvGetChangesType type;
  /**
   * Web context key.
   */
  private final AdaptationName datasetName;
  private final AdaptationName datasetNameCompareTo;
  /**
   * Hash is computed once in the constructor; this is safe only because every field it reads is
   * final. Pagination size, resolved mode and identifier are left out, so two contexts differing
   * only in those are equal.
   */
  private final int hashCode;
  private final HomeKey homeKey;
  private final HomeKey homeKeyCompareTo;
  private final boolean isPaginationActivated;
  private final boolean isResolvedMode;
  private final DsvOperationHandler operationHandler;
  private final int paginationSize;
  private final Repository repository;
  private final UserReference userReference;
  /*
   * ------------------- Static part -------------------
   */

  /**
   * The entry point to retrieve (create, get existing) a context.
   */
  public static DsvGetChangesContext getContext(
      final SOAPElement aRequest,
      final DsaContextForRequest aDsaContextForRequest,
      final DsvGetChangesPaginationContext aPaginationContext)
          throws DataServicesException {

    // The pagination context must be non-null even when pagination is off, because isActivated is
    // called on it unconditionally.
    if (aPaginationContext.isActivated()) {
      /*
       * For pagination each the request exposed the same context identifier for each page. First
       * page of pagination requested the creation, otherwise context is retrieve.
       */
      if (aPaginationContext.isCreation()) {
        /*
         * It is create the context, each other call (page of pagination) will retrieve it from
         * registry.
         */
        final DsvGetChangesContext getChangesContext =
            createContext(aRequest, aDsaContextForRequest, aPaginationContext);
        // Registers the first page's context under the pagination identifier. Every later page
        // must find it through lookupCtx instead of building a new one.
        DsvGetChangesContextRunnable.registerCtx(getChangesContext, aPaginationContext);
        return getChangesContext;
      }
      /*
       * Try to retrieve the old context
       */
      final DsvGetChangesContext getChangesContext =
          DsvGetChangesContextRunnable.lookupCtx(aPaginationContext);

      // The registry no longer holds this identifier, either because it was never registered or
      // because it was released. This is reported to the caller as a DataServicesException, not as
      // an empty result.
      if (getChangesContext == null) {
        final String message = "Context identifier '" +
            aPaginationContext.getIdentifierAsString() + "' is no longer exists.";
        VM.log.dataServicesWarn(message);
        throw new DataServicesException(message);
      }
      final UserReference currentUser = aDsaContextForRequest.getProcedureContext()
          .getSession()
          .getUserReference();
      // Only the user who created the context may read its pages. Another user who presents the
      // same identifier is logged and refused.
      if (!getChangesContext.getUserReference().equals(currentUser)) {
        VM.log.dataServicesWarn(
            currentUser.getLabel() + " try to access a context to another user identifier '" +
                aPaginationContext.getIdentifierAsString() + "' where owner is " +
                getChangesContext.getUserReference().getLabel());

        throw new DataServicesException("Not allowed to retrieve get changes context identifier '" +
            aPaginationContext.getIdentifierAsString() + "'.");
      }
      return getChangesContext;
    }
    /*
     * No pagination, ceation of contaxt at each time.
     */
    return createContext(aRequest, aDsaContextForRequest, aPaginationContext);
  }

  private static DsvGetChangesContext createContext(
      final SOAPElement aRequest,
      final DsaContextForRequest aDsaContextForRequest,
      final DsvGetChangesPaginationContext aPaginationContext)
          throws DataServicesException {
    // A missing type is a programming error, so it raises IllegalArgumentException, not
    // DataServicesException.
    final DsvGetChangesType type = DsvGetChangesType.getTypeOrNullFrom(aDsaContextForRequest);
    if (type == null) {
      throw new IllegalArgumentException("Get changes operation type is required.");
    }
    final DsvGetChangesContext context;
    if (type == DsvGetChangesType.DATASET) {
      context =
          new DsvGetChangesContextForDataset(aPaginationContext, aDsaContextForRequest, aRequest);
    } else if (type == DsvGetChangesType.TABLE) {
      context =
          new DsvGetChangesContextForTable(aPaginationContext, aDsaContextForRequest, aRequest);
    } else {
      // Any type other than DATASET or TABLE is rejected, even if it is a valid constant.
      throw new IllegalArgumentException("Get changes operation type is not yet implemented (" +
          type.getName() + ").");
    }
    return context;
  }

  /**
   * Store information about the records written per page. Created when the identifier is set.
   */
  private DsvGetChangesContextForPersistentStore persistentStore = null;

  /**
   * The type of scope, provided by web context. It can be 'dataset' for datasets or 'table' to
   * table in a dataset.
   */
  public final DsvGetChangesType getType() {
    return this.type;
  }

  /**
   * Create a context to process the *getChangesInstance* or *getChangesTable* operation. Collects
   * information from input request and context for request.
   * 
   * @param aPaginationContext
   *          Object to know if operation must consider paggination.
   */
  protected DsvGetChangesContext(
      final DsvGetChangesPaginationContext aPaginationContext,
      final DsaContextForRequest aDsaContextForRequest,
      final SOAPElement aRequest,
      final DsvGetChangesType aType)
          throws DataServicesException {
    // These checks run before any field is set. The request context must supply a home, a dataset
    // and an operation handler.
    if (aDsaContextForRequest == null) {
      throw new IllegalArgumentException("Context for request is required.");
    }
    if (aRequest == null) {
      throw new IllegalArgumentException("Request is required.");
    }
    if (aType == null) {
      throw new IllegalArgumentException("Get changes operation type is required.");
    }
    if (aDsaContextForRequest.getHomeOrNull() == null) {
      throw new IllegalArgumentException("Dataspace or snapshot is required.");
    }
    if (aDsaContextForRequest.getAdaptation() == null) {
      throw new IllegalArgumentException("Dataset is required.");
    }
    if (aDsaContextForRequest.getOperationHandler() == null) {
      throw new IllegalArgumentException("Operation handler is required.");
    }

    // aPaginationContext is dereferenced without a null check, so callers must always pass one.
    this.isPaginationActivated = aPaginationContext.isActivated();
    this.paginationSize = aPaginationContext.getSize();
    this.type = aType;
    this.repository = aDsaContextForRequest.getHomeOrNull().getRepository();
    // The creator's user reference is captured here. getContext compares it with the caller on
    // every later page.
    this.userReference =
        aDsaContextForRequest.getProcedureContext().getSession().getUserReference();
    /*
     * It used to retrieve the context to calculate change.
     */
    this.homeKey = aDsaContextForRequest.getHomeOrNull().getKey();
    // Never null: the request must name exactly one of compareWithBranch or compareWithVersion,
    // otherwise a DataServicesException aborts construction.
    this.homeKeyCompareTo = getCompareWithHomeKey(aRequest, aType);
    this.datasetName = aDsaContextForRequest.getAdaptation().getAdaptationName();
    // Null for TABLE or when the header is blank. Null means the dataset with the same name as
    // datasetName is used in the compare-with home.
    this.datasetNameCompareTo = getCompareWithAdaptationName(aRequest, aType);
    // Defaults to true when the resolvedMode header is absent or blank.
    this.isResolvedMode = getResolvedModeInRequest(aRequest);
    final DsaOperationHandler opHandler = aDsaContextForRequest.getOperationHandler();
    // Only a DsvOperationHandler can export the matching records. Any other handler is rejected
    // with its operation name.
    if (!(opHandler instanceof DsvOperationHandler)) {
      throw new IllegalArgumentException("Operation '" + opHandler.getOperationName() +
          "' is not supported.");
    }
    this.operationHandler = (DsvOperationHandler) opHandler;
    // Must stay the last statement, because buildHashCode reads every identity field assigned
    // above.
    this.hashCode = buildHashCode();
  }

  /**
   * Each of the six parts is folded in as result = 37 * result + part, starting from 1, and int
   * overflow simply wraps. A null compare-to key or name hashes like the base one. Equal objects
   * always have identical fields, so the equals contract still holds.
   */
  private int buildHashCode() {
    final int prime = 37;
    int result = 1;
    result = (prime * result) + ((this.userReference == null) ? 0 : this.userReference.hashCode());
    result = (prime * result) + ((getType() == null) ? 0 : getType().hashCode());
    final int homeKeyHashCode = (this.homeKey == null) ? 0 : this.homeKey.hashCode();
    result = (prime * result) + homeKeyHashCode;
    result = (prime * result) +
        ((this.homeKeyCompareTo == null) ? homeKeyHashCode : this.homeKeyCompareTo.hashCode());
    final int datasetNameHashCode = (this.datasetName == null) ? 0 : this.datasetName.hashCode();
    result = (prime * result) + datasetNameHashCode;
    result = (prime * result) +
        ((this.datasetNameCompareTo == null) ? datasetNameHashCode
            : this.datasetNameCompareTo.hashCode());
    return result;
  }

  @Override
  public final boolean equals(
      final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class match: only the two concrete context classes can be equal, and a subclass of
    // either never is.
    if ((DsvGetChangesContextForTable.class != obj.getClass()) &&
        (DsvGetChangesContextForDataset.class != obj.getClass())) {
      return false;
    }
    final DsvGetChangesContext other = (DsvGetChangesContext) obj;
    if (this.userReference == null) {
      if (other.userReference != null) {
        return false;
      }
    } else if (!this.userReference.equals(other.userReference)) {
      return false;
    }
    // Type is compared by identity, as in createContext.
    if (getType() != other.getType()) {
      return false;
    }
    if (this.homeKey == null) {
      if (other.homeKey != null) {
        return false;
      }
    } else if (!this.homeKey.equals(other.homeKey)) {
      return false;
    }
    if (this.homeKeyCompareTo == null) {
      if (other.homeKeyCompareTo != null) {
        return false;
      }
    } else if (!this.homeKeyCompareTo.equals(other.homeKeyCompareTo)) {
      return false;
    }
    if (this.datasetName == null) {
      if (other.datasetName != null) {
        return false;
      }
    } else if (!this.datasetName.equals(other.datasetName)) {
      return false;
    }
    if (this.datasetNameCompareTo == null) {
      if (other.datasetNameCompareTo != null) {
        return false;
      }
    } else if (!this.datasetNameCompareTo.equals(other.datasetNameCompareTo)) {
      return false;
    }
    return true;
  }

  /**
   * Retrieve the information about the name of target dataset. It is optional it may be null. Null
   * means same than the evaluated request (this
   * {@link DsvGetChangesContext#getCompareWithInstance()}.getAdaptationName()).
   * <ul>
   * <li>{@link DsvGetChangesType#DATASET} because it is possible to compare two dataset which name
   * is different in home key A and B.
   * <li>for {@link DsvGetChangesType#TABLE} return null, it is explicitly compared the same
   * dataset.
   * </ul>
   */
  private AdaptationName getCompareWithAdaptationName(
      final SOAPElement aRequest,
      final DsvGetChangesType aScope) {
    // TABLE always compares against the same dataset name, so no name is read from the request.
    if (DsvGetChangesType.TABLE == aScope) {
      return null;
    }
    /*
     * Extract request information to know where are the data to compare.
     */
    final String compareWithInstance =
        DsaOperationHandlerHelper.extractDataFromHeader(aRequest, "compareWithInstance");
    // A blank or missing header yields null, meaning the same name as datasetName.
    if (StringUtils.isEmpty(compareWithInstance)) {
      return null;
    }
    /*
     * Optional
     */
    return AdaptationName.forName(compareWithInstance);
  }

  /**
   * Retrieve the home to be considered when compute changes.
   * <ul>
   * <li>If {@link DsvGetChangesContext#homeKeyCompareTo} is defined then it is this home,
   * <li>else it is the parent of the home of the current request.
   * </ul>
   * 
   * @return The home with which the compute changes is evaluated
   * @throws DataServicesException
   *           When the home is not found.
   */
  private AdaptationHome getCompareWithHome()
      throws DataServicesException {
    /*
     * Open the home to retrieve data which is considered as the baseline
     */
    if (this.homeKeyCompareTo == null) {
      /*
       * Not defined, the parent of the current home is used
       */
      return this.repository.lookupHome(this.homeKey).getParent();
    }

    // An unknown compare-with home is reported with its formatted key instead of yielding null.
    final AdaptationHome home = this.repository.lookupHome(this.homeKeyCompareTo);
    if (home == null) {
      throw new DataServicesException(this.homeKeyCompareTo.format() + " not found.");
    }
    return home;
  }

  /**
   * Retrieve Home Key for which the baseline is evaluated, never <i>null</i>.
   * 
   * @throws DataServicesException
   *           If Home Key address is not defined in request or defined twice.
   */
  private HomeKey getCompareWithHomeKey(
      final SOAPElement aRequest,
      final DsvGetChangesType aScope)
          throws DataServicesException {
    /*
     * Extract request information to know where are the data to compare.
     */
    final String compareWithBranch =
        DsaOperationHandlerHelper.extractDataFromHeader(aRequest, "compareWithBranch");
    final String compareWithVersion =
        DsaOperationHandlerHelper.extractDataFromHeader(aRequest, "compareWithVersion");

    // Neither given is an error.
    if (StringUtils.isEmpty(compareWithBranch) && StringUtils.isEmpty(compareWithVersion)) {
      throw new DataServicesException(
          "You must define either a dataspace or snapshot to compare with.");
    }
    // Both given is an error too; exactly one source for the baseline is accepted.
    if (!StringUtils.isEmpty(compareWithBranch) && !StringUtils.isEmpty(compareWithVersion)) {
      throw new DataServicesException(
          "You must define one of dataspace or snapshot to compare with.");
    }
    final HomeKey homeKey;
    if (!StringUtils.isEmpty(compareWithBranch)) {
      homeKey = HomeKey.forBranchName(compareWithBranch);
    } else {
      homeKey = HomeKey.forVersionName(compareWithVersion);
    }
    return homeKey;
  }

  /**
   * Retrieve the instance to be compare when compute changes.
   * <ul>
   * <li>If {@link DsvGetChangesContext#datasetNameCompareTo} is defined then it is it home and
   * dataset name,
   * <li>else it is instance having {@link DsvGetChangesContext#datasetName} in the home to compare
   * with.
   * </ul>
   * 
   * @return The instance with which the compute changes is evaluated, never <i>null</i>
   * @throws DataServicesException
   *           When instance is not found.
   */
  protected final Adaptation getCompareWithInstance()
      throws DataServicesException {
    final Adaptation instance;
    AdaptationName dataSetNamed = null;
    // The searched name is datasetNameCompareTo when set, otherwise datasetName. It is remembered
    // only to build the error message.
    if (this.datasetNameCompareTo == null) {
      instance = getCompareWithHome().findAdaptationOrNull(this.datasetName);
      if (instance == null) {
        dataSetNamed = this.datasetName;
      }
    } else {
      instance = getCompareWithHome().findAdaptationOrNull(this.datasetNameCompareTo);
      if (instance == null) {
        dataSetNamed = this.datasetNameCompareTo;
      }
    }

    // dataSetNamed stays null only when the searched name itself was null, which leads to the
    // second, nameless message.
    if (instance == null) {
      if (dataSetNamed != null) {
        throw new DataServicesException("Cannot calculate change set since there is no dataset named '" +
            dataSetNamed.getStringName() + "' in " +
            getCompareWithHome().getKey().toDisplayString(Locale.US) + ".");
      }
      throw new DataServicesException("Cannot calculate change set since there is no dataset in " +
          getCompareWithHome().getKey().toDisplayString(Locale.US) + ".");
    }
    return instance;
  }

  /**
   * Gets the identifier of this context.
   * 
   * @return null as long as the identifier has not been set
   */
  public final synchronized Date getIdentifier() {
    return this.identifier;
  }

  /**
   * Date is also stored as string, for debug or logs it is more convenient to read a string
   * instead of timestamp.
   */
  private Date identifier;

  public final String getIdentifierAsString() {
    return this.identifierAsString;
  }

  private String identifierAsString;

  protected final DsvOperationHandler getOperationHandler() {
    return this.operationHandler;
  }

  public final int getPaginationSize() {
    return this.paginationSize;
  }

  /**
   * Computes Resolved Mode option of the request.
   * 
   * @param aRequest
   *          the get changes request as a DOM Element
   * @return true if resolvedMode element found in request and set to true. Default = true.
   */
  private boolean getResolvedModeInRequest(
      final SOAPElement aRequest) {
    final String resolvedModeString =
        DsaOperationHandlerHelper.extractDataFromHeader(aRequest, "resolvedMode");
    boolean resolvedMode = true;
    // A blank value keeps the default of true. Otherwise Boolean.valueOf gives true only for
    // "true" in any case, so "yes" or a padded " true" gives false.
    if (resolvedModeString != null && resolvedModeString.trim().length() > 0) {
      resolvedMode = Boolean.valueOf(resolvedModeString);
    }

    return resolvedMode;
  }

  /**
   * The user reference associated to session which has created the context.
   */
  public final UserReference getUserReference() {
    return this.userReference;
  }

  @Override
  public final int hashCode() {
    return this.hashCode;
  }

  /**
   * A boolean that flag set when pagination is activated.
   * 
   */
  public final boolean isPaginationActivated() {
    return this.isPaginationActivated;
  }

  /**
   * Get the resolvedMode.
   * 
   * @return the resolvedMode
   */
  protected final boolean isResolvedMode() {
    return this.isResolvedMode;
  }

  /**
   * Sets the identifier once; later calls and null values are ignored. Also creates the
   * persistent store.
   * 
   * @throws DataServicesException
   *           Unable to create the context for persistencyt.
   */
  final synchronized void setIdentifier(
      final Date anIdentifier)
          throws DataServicesException {
    // Null identifiers and second calls are ignored, so the identifier and persistent store are
    // created at most once per context.
    if (anIdentifier == null) {
      return;
    }
    if (this.identifier != null) {
      return;
    }
    this.identifier = anIdentifier;
    // Set together with the identifier under the same lock. Before that, getIdentifierAsString
    // returns null.
    this.identifierAsString = DsvGetChangesPaginationContext.buildIdentifierAsString(anIdentifier);
    /*
     * Create it because manage serialization.
     */
    this.persistentStore = new DsvGetChangesContextForPersistentStore(this);

  }

  /**
   * To be implemented the comparison operation between all records of this datasets and the
   * dedicated ones.
   * 
   * @param aContextForRequest
   *          The context representing all information about the input request.
   * @throws Exception
   *           Writing error into outputstream, this is considered as fatal error and escalate it
   *           and leave this operation.
   */
  public abstract void writeChanges(
      DsaContextForRequest aContextForRequest)
          throws Exception;

  /**
   * To be implemented the comparison operation between records associated to state defined by
   * pagination context.
   * 
   * @param aContextForRequest
   *          The context representing all information about the input request.
   * @param aPaginationContext
   *          The context which define plage of position.
   * @throws Exception
   *           Writing error into outputstream, this is considered as fatal error and escalate it
   *           and leave this operation.
   */
  public abstract void writeChangesForPaginationContext(
      DsaContextForRequest aContextForRequest,
      DsvGetChangesPaginationContext aPaginationContext)
          throws Exception;

  /**
   * The basic common treatment between all kind of get changes operation that is comparison between
   * two tables. It is using in the two types of get changes operation: the dataset and the table
   * ones.
   * 
   * @param aContextForRequest
   *          The context representing all information about the input request.
   * @param aTableCompareWith
   *          Data which is taken as a baseline. It can be table of any other instance (dataspace or
   *          snapshot) or any another table in same instance.
   * @param aSourceTable
   *          Data to be compared to the baseline and for which changes are computed.
   * @throws OperationException
   *           Fail to compute difference or fail to write into output stream records or update.
   */
  protected final void writeChangesOnTable(
      final DsaContextForRequest aContextForRequest,
      final AdaptationTable aTableCompareWith,
      final AdaptationTable aSourceTable)
          throws OperationException {
    /*
     * Calculate changes. The bindery part.
     */
    final DifferenceBetweenTables deltaTable =
        DifferenceHelper.compareAdaptationTables(aTableCompareWith, aSourceTable, isResolvedMode());

    // No difference means no inserted, updated or deleted element is written at all.
    if ((deltaTable == null) || deltaTable.isEmpty()) {
      return;
    }
    /*
     * Write the result on outputstream.
     */
    writeInserts(aContextForRequest, deltaTable);
    writeUpdates(aContextForRequest, deltaTable);
    writeDeletes(aContextForRequest, deltaTable);

  }

  /**
   * To be called after reading all records on a single table.
   * 
   * Sample:
   * 
   * <pre>
   * &lt;deleted&gt;
   *      &lt;predicate&gt;/root/Country[.="France"]&lt;/predicate&gt;
   *      &lt;predicate&gt;/root/Country[.="Spain"]&lt;/predicate&gt;
   * &lt;deleted&gt;
   * &lt;deleted&gt;
   *      &lt;predicate&gt;/root/Country[.="Italy"]&lt;/predicate&gt;
   * &lt;deleted&gt;
   * </pre>
   * 
   */
  private void writeDeletes(
      final DsaContextForRequest aContextForRequest,
      final DifferenceBetweenTables deltaTable)
          throws OperationException {
    final List<ExtraOccurrenceOnLeft> deleted = deltaTable.getExtraOccurrencesOnLeft();
    if (deleted.isEmpty()) {
      return;
    }
    final SessionPermissions permissions =
        aContextForRequest.getProcedureContext().getSession().getPermissions();
    final SchemaNode tableNode = deltaTable.getLeft().getTableNode();
    final SchemaNode[] snOfPrimaryKey = tableNode.getTablePrimaryKeyNodes();

    final Iterator<ExtraOccurrenceOnLeft> itRecord = deleted.iterator();
    // Each pass opens one "deleted" element on the current writer. When the page is full,
    // getWriterForContext switches to the next file, so elements never span pages. Without
    // pagination the inner loop drains everything into a single element.
    while (itRecord.hasNext()) {
      final XMLStreamWriter writer = getWriterForContext(aContextForRequest);
      writer.writeStart("deleted", null);
      while (itRecord.hasNext() && canAddRecordInPage()) {
        final ExtraOccurrenceOnLeft extraOccurrenceOnLeft = itRecord.next();
        final Adaptation extraOccurrenceAda = extraOccurrenceOnLeft.getExtraOccurrence();
        // Hidden records are consumed without counting against the page.
        if (permissions.getAdaptationAccessPermission(extraOccurrenceAda).isHidden()) {
          continue;
        }
        boolean doContinue = false;
        // The predicate carries the primary key values, as the sample above shows. A record is
        // therefore skipped when any key field is hidden to the user.
        for (int snIndex = 0; snIndex < snOfPrimaryKey.length; snIndex++) {
          if (permissions.getNodeAccessPermission(snOfPrimaryKey[snIndex], extraOccurrenceAda).isHidden()) {
            doContinue = true;
            break;
          }
        }
        if (!doContinue) {
          // Counted only for records actually written.
          addRecordInPage();
          writer.writeText("predicate", null, extraOccurrenceOnLeft.getXPathPredicate());
        }
      }
      writer.writeEnd("deleted", null);
    }
  }

  /**
   * 
   * <pre>
   * &lt;inserted&gt;
   *   &lt;dataset xmlns=&quot;ebx-dataset&quot; xmlns:xsi=&quot;http://www.w3.org/2001/XMLSchema-instance&quot; xmlns:ns0=&quot;urn-examples:partyrepository-1.0&quot;&gt;
   *        
   * 	&lt;ns0:Country&gt;
   *          &lt;ns0:countryCode&gt;FR&lt;/ns0:countryCode&gt;
   *          &lt;ns0:countryLabel&gt;France&lt;/ns0:countryLabel&gt;
   *          &lt;ns0:countryIndex&gt;0&lt;/ns0:countryIndex&gt;
   * 	&lt;/ns0:Country&gt;
   *      
   *   ...
   *        
   *   &lt;/dataset&gt;
   * &lt;/inserted&gt;
   * 
   * &lt;inserted&gt;
   *   &lt;dataset xmlns=&quot;ebx-dataset&quot; xmlns:xsi=&quot;http://www.w3.org/2001/XMLSchema-instance&quot; xmlns:ns0=&quot;urn-examples:partyrepository-1.0&quot;&gt;
   * 
   * 	&lt;ns0:Country&gt;
   *          &lt;ns0:countryCode&gt;LS&lt;/ns0:countryCode&gt; 
   *     	&lt;ns0:countryLabel&gt;Lesotho&lt;/ns0:countryLabel&gt; 
   *          &lt;ns0:countryIndex&gt;344&lt;/ns0:countryIndex&gt;
   * 	&lt;/ns0:Country&gt;
   *      
   *   ...
   *        
   *   &lt;/dataset&gt;
   * &lt;/inserted&gt;
   * </pre>
   * 
   * @throws OperationException
   *           Write the inserted records into xml output stream.
   */
  private void writeInserts(
      final DsaContextForRequest aContextForRequest,
      final DifferenceBetweenTables aDeltaTable)
          throws OperationException {
    final List<ExtraOccurrenceOnRight> added = aDeltaTable.getExtraOccurrencesOnRight();
    if (added.isEmpty()) {
      return;
    }
    final SessionImpl session = (SessionImpl) aContextForRequest.getProcedureContext().getSession();

    final Iterator<ExtraOccurrenceOnRight> itRecord = added.iterator();
    while (itRecord.hasNext()) {
      final XMLStreamWriterImpl writer = getWriterForContext(aContextForRequest);
      // A new filter per pass, so each "inserted" element exports only the records collected for
      // that page.
      final PrimaryKeyFilter.PrimaryKeyFilterBuilder addedRecords =
          PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(aDeltaTable.getRight());
      while (itRecord.hasNext() && canAddRecordInPage()) {
        final ExtraOccurrenceOnRight extraOccurrenceOnRight = itRecord.next();
        final Adaptation recordRight = extraOccurrenceOnRight.getExtraOccurrence();
        if (session.getPermissions().getAdaptationAccessPermission(recordRight).isHidden()) {
          continue;
        }
        addRecordInPage();
        addedRecords.addRecord(extraOccurrenceOnRight.getExtraOccurrence());
      }

      // The element is opened after the records are collected, because the export writes directly
      // to the writer's output stream between start and end.
      writer.writeStart("inserted", null);
      this.operationHandler.writeMatchingExport(
          session,
          aContextForRequest,
          writer.getOutputStream(),
          addedRecords.buildWithoutCopy(),
          null,
          false,
          null,
          null,
          null);
      writer.writeEnd("inserted", null);
    }

  }

  /**
   * Without a persistent store (no pagination, or identifier not yet set) there is no page limit.
   */
  private boolean canAddRecordInPage() {
    if (getPersistentStore() == null) {
      return true;
    }
    return getPersistentStore().canAddRecordInPage();
  }

  private void addRecordInPage() {
    if (getPersistentStore() == null) {
      return;
    }
    getPersistentStore().addRecordInPage();
  }

  /**
   * Get this writer which context impact: if no pagination then return request, if pagination
   * request then it is a dedicated one for context. If a request is for an existing context, then
   * it always return the same writer.
   * 
   * @param aContextForRequest
   *          The context representing all information about the input request.
   * @return
   *         The Xml Stream Writer, never null
   * @throws OperationException
   *           Unable to create the output stream for serialization.
   */
  protected final XMLStreamWriterImpl getWriterForContext(
      final DsaContextForRequest aContextForRequest)
          throws OperationException {
    // A non-paginated context writes straight into the request's serializer.
    if (getPersistentStore() == null) {
      /*
       * This the case for a non pagination created context.
       */
      return aContextForRequest.getOperationSerializer().getWriter();
    }
    // When the current page is full, the file is switched before returning. The caller's next
    // element then starts on a fresh page.
    if (!canAddRecordInPage()) {
      /*
       * Switch immediately to the next outputstream.
       */
      getPersistentStore().switchFile();
    }
    return getPersistentStore().getWriter();
  }

  /**
   * Checks whether the changed field is hidden: not exposed in data services, or not visible to
   * the user on the left or on the right record.
   * 
   * @param aPathOfField
   *          The Path of the field on which access permissions are analyzed.
   * @return true if the field is hidden, false if it is visible.
   */
  private boolean isHiddenForChange(
      final DsvGetChangesHelper.DsvTableCacheForHiddenNodes aCache,
      final DsaContextForRequest aContextForRequest,
      final DifferenceBetweenOccurrences aModifiedRecord,
      final Path aPathOfField) {
    final Adaptation recordOnLeft = aModifiedRecord.getContentOnLeft();
    // The field path is made relative to the record's own node so it resolves from the left
    // record's schema.
    final TNode fieldNode = (TNode) recordOnLeft.getSchemaNode().getNode(Path.SELF.add(aPathOfField));

    /*
     * Test if node is not exposed by data services. For example calculated node
     */
    if (aCache.isHiddenInDataServices(fieldNode)) {
      /*
       * It is not exposed in data services
       */
      return true;
    }
    /*
     * Test if user has access to it. Firstly for original content
     */
    final SessionPermissionsImpl permissions = getPermissions(aContextForRequest);

    // Hidden on the left, or on the right below, counts as hidden. Reporting the path would
    // otherwise reveal that a value the user cannot see has changed.
    if (permissions.getNodeAccessPermission(fieldNode, recordOnLeft).isHidden()) {
      return true;
    }
    /*
     * May be the value is not the same than other table, then the value change and may be visible.
     */
    final Adaptation recordOnRight = aModifiedRecord.getContentOnRight();
    if (permissions.getNodeAccessPermission(fieldNode, recordOnRight).isHidden()) {
      return true;
    }
    return false;

  }

  /**
   * @return An instance of {@link SessionPermissionsImpl} which is useful to compute access
   *         permissions.
   */
  private SessionPermissionsImpl getPermissions(
      final DsaContextForRequest aContextForRequest) {
    return ((SessionImpl) aContextForRequest.getProcedureContext().getSession()).getPermissionsImpl();
  }

  /**
   * Writes the modified records: an "updated" element holding the changed paths of each record
   * under "changes" and the exported records under "data".
   */
  private void writeUpdates(
      final DsaContextForRequest aContextForRequest,
      final DifferenceBetweenTables aDeltaTable)
          throws OperationException {
    // Nothing to write, so no "updated" element is opened.
    if (0 == aDeltaTable.getDeltaOccurrencesSize()) {
      return;
    }
    final List<DifferenceBetweenOccurrences> modified = aDeltaTable.getDeltaOccurrences();
    final Session session = aContextForRequest.getProcedureContext().getSession();
    final Iterator<DifferenceBetweenOccurrences> itRecord = modified.iterator();

    while (itRecord.hasNext()) {
      final XMLStreamWriterImpl writer = getWriterForContext(aContextForRequest);
      writer.writeStart("updated", null);

      // The filter is built on the right table and filled from the right occurrences below. Both
      // sides must refer to the same table.
      final AdaptationTable tableLeft = aDeltaTable.getLeft();
      final PrimaryKeyFilter.PrimaryKeyFilterBuilder modifiedRecords =
          PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(aDeltaTable.getRight());
      final TNode tableNode = (TNode) tableLeft.getTableNode();
      final DsvGetChangesHelper.DsvTableCacheForHiddenNodes cache =
          DsvGetChangesHelper.createTableCacheForHiddenNodes(tableNode);

      writer.writeStart("changes", null);
      while (itRecord.hasNext() && canAddRecordInPage()) {
        final DifferenceBetweenOccurrences modifiedOccurrence = itRecord.next();
        final Adaptation recordLeft = modifiedOccurrence.getOccurrenceOnLeft();
        // Record visibility is judged on the left occurrence only.
        if (session.getPermissions().getAdaptationAccessPermission(recordLeft).isHidden()) {
          continue;
        }
        /*
         * If hidden for all (none of difference is visible) then it is not reported as updated.
         */
        if (!cache.hasVisibleDifferenceFromViewProperties(modifiedOccurrence)) {
          continue;
        }
        addRecordInPage();
        writer.addAttribute(
            "predicate",
            modifiedOccurrence.getXPathPredicateOnLeft());

        writer.writeStart("change", null);
        /*
         * A value diferrence is observed on a modified record
         */

        final Iterator<NodeDifference> it = modifiedOccurrence.getNodeDifferences().iterator();
        while (it.hasNext()) {
          final NodeDifference nodeDifference = it.next();
          final Path path = nodeDifference.getLeftValuePath();
          if (isHiddenForChange(cache, aContextForRequest, modifiedOccurrence, path)) {
            /*
             * This node is not visible in Data Services, whatever is the cause: 
             * 1) the schema node is not exported to data services
             * 2) the schema node is access forbidden for the user
             * Then it is not exported.
             */
            continue;
          }
          writer.writeText("path", null, path.format());
        }
        writer.writeEnd("change", null);
        // The exported data for an update is the right-side content of the modified record.
        modifiedRecords.addRecord(modifiedOccurrence.getContentOnRight());
      }
      writer.writeEnd("changes", null);
      writer.writeStart("data", null);
      this.operationHandler.writeMatchingExport(
          session,
          aContextForRequest,
          writer.getOutputStream(),
          modifiedRecords.buildWithoutCopy(),
          null,
          false,
          null,
          null,
          null);
      writer.writeEnd("data", null);
      writer.writeEnd("updated", null);
    }
  }

  /**
   * @param anAction
   *          The reason why it is release
   */
  protected final void releasePersistentStore(
      final String anAction) {
    // Only valid once the identifier is set: the persistent store is dereferenced without a null
    // check. The store is removed first, then the context leaves the registry.
    VM.log.dataServicesDebug("Remove get changes persisted context on " + anAction + ": " + this);
    getPersistentStore().remove();
    DsvGetChangesContextRunnable.unregisterCtx(this);

  }

  /**
   * Return the persistent store used on pagination, null as long as the identifier is not set.
   * 
   */
  protected final DsvGetChangesContextForPersistentStore getPersistentStore() {
    return this.persistentStore;
  }

  /**
   * Debugging.
   */
  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    // "Not initialized" marks a context whose identifier has not been set, for example a
    // non-paginated one.
    if (this.identifier == null) {
      sb.append("Not initialized");
    } else {
      sb.append("'")
          .append(getIdentifierAsString())
          .append("'");
    }
    sb.append(" ")
        .append(this.type.getName());
    if (this.userReference != null) {
      sb.append(" for user ")
          .append(this.userReference.getLabel());
    }
    if (getPersistentStore() != null) {
      sb.append("\n* ")
          .append(getPersistentStore());
    }
    return sb.toString();
  }
}
