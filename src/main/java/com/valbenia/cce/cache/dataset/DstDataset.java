/*
 * Keeps one cached dataset of a dataspace: the dataspace plus a header holding the dataset's
 * reference, optional parent reference and schema location. Schema, root node and table lookups go
 * through a content type, and each one holds the cache read lock. Parent references are resolved
 * through the dataspace, so root, depth and ancestry are found by walking up the parent chain.
 * Severe-error flags are worked out lazily on the root dataset only. The validation manager is
 * built on first access. Identity and equality rest on a cache id packed from the dataspace id and
 * the reference id.
 */
package com.valbenia.cce.cache.dataset;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SchemaBean;
import com.daldador.adaptation.UnavailableContentErrorBridge;
import com.daldador.adaptation.validation.DatasetValidationManager;
import com.daldador.adaptation.validation.ExtendedValidationSummary;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationManagerFactory;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaInheritanceHolder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.base.validation.VlnValueState;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * {@link DstDataset} basically contains a reference to the header of a dataset and optionally a
 * reference to its parent dataset.
 */
@EBXInternalAPI
public final class DstDataset
{

  /**
   * Owning dataspace; it supplies the cache, repository and key used by every lookup below.
   */
  private final DspDataspace dataspace; // never null

  /**
   * Packed identity computed once in the constructor; equals and hashCode use only this value.
   */
  private final long cacheId;

  /**
   * Holds the dataset reference, the parent reference (null for a root) and the schema location.
   */
  private final DstHeader header; // never null

  /**
   * Created lazily under this object's monitor by vfrGetValidation; null until the first call.
   */
  private DatasetValidationManager vfrValidation;

  /**
   * Maps each dataset to its values adaptation, keeping list order; a dataset without a persisted
   * root table makes this throw.
   */
  public static List<CfContent> getAdaptations(final List<DstDataset> aDst_s)
  {
    return aDst_s.stream().map(DstDataset::getAdaptation).collect(Collectors.toList());
  }

  /**
   * Two bits per content type: 0 -> no error, 1 -> error, high bit set -> not computed yet
   * (-1 means nothing is computed).
   *
   * Note: only for the root, others are propagated to the root.
   */
  private short severeErrors = -1;

  /**
   * @param aDsp must be non-null
   * @param aHeader must be non-null
   */
  DstDataset(final DspDataspace aDsp, final DstHeader aHeader)
  {
    // Both arguments are used unchecked: the next lines dereference them, so null fails here.
    this.dataspace = aDsp;
    this.header = aHeader;

    // Dataspace id shifted left 15 bits, OR'ed with the reference id; for example dataspace id 3
    // and reference id 5 give 98304 | 5 = 98309.
    this.cacheId = getCacheId(aDsp) | this.header.getReference().getId();

    // Registration happens during construction, so the registry receives this instance before it
    // is returned.
    aDsp.getRepository().getDependenciesRegistry().registerDataset(this);
  }

  /**
   * Values root node; throws an unavailable-content error carrying the severe-error report when
   * the root dataset has severe errors for the values type.
   */
  public TNodeRootForInstance getRootNode()
  {
    if (this.hasSevereError())
    {
      final ValidationReport severeErrorMessages = this.getSevereErrorReport();
      throw UnavailableContentErrorBridge.createUnavailableContentError(this.getReference(),
          this.getDataspace(), this.getSchemaName(), severeErrorMessages);
    }
    return getRootNode(CfContentType.VALUES);
  }

  /**
   * Builds the report explaining hasSevereError: compiler errors take precedence over
   * inter-instance link errors.
   */
  public ValidationReport getSevereErrorReport()
  {
    final Schema schema = getSchema();

    // No values schema yields an empty report rather than null.
    if (null == schema)
    {
      return new ValidationResultImpl();
    }

    if (schema.hasErrors())
    {
      return schema.getSchemaCompiler().getReport();
    }
    else
    {
      return schema.getErrorsBecauseOfInterInstanceLinks(this.getDataspace());
    }
  }

  /**
   * Unlike the no-argument overload, no severe-error check is done; null when the content type has
   * no schema.
   */
  public TNodeRootForInstance getRootNode(final CfContentType aContentType)
  {
    final Schema schema = getSchema(aContentType);
    return null == schema ? null : schema.getRootTNode();
  }

  /**
   * Resolves the schema for this content type from the header's schema location, under the cache
   * read lock.
   */
  public Schema getSchema(final CfContentType aContentType)
  {
    final CfCache cache = getCache();

    cache.ccy_acquireReadLock();

    try
    {
      return aContentType.getSchema(this.dataspace, this.header.getSchemaLocation(), true);
    }
    finally
    {
      cache.ccy_releaseReadLock();
    }
  }

  /**
   * A dataset is a root exactly when its header stores no parent reference.
   */
  public boolean isRoot()
  {
    return null == this.header.getParentReference();
  }

  /**
   * Resolves the parent through this dataset's own dataspace; null for a root.
   */
  public DstDataset getParent()
  {
    final AdaptationReference parent = getParentReference();
    if (null == parent)
    {
      return null;
    }
    return this.dataspace.lookupDataset(parent);
  }

  /**
   * Walks the parent chain upward, comparing by identity; a dataset is not its own descendant.
   */
  public boolean isDescendantOf(final DstDataset aDataset)
  {
    final DstDataset parent = getParent();
    if (parent == null)
    {
      return false;
    }
    if (parent == aDataset)
    {
      return true;
    }
    return parent.isDescendantOf(aDataset);
  }

  /**
   * Values adaptation; throws when no persisted root table is found even after a fresh lookup.
   */
  public CfOccurrence getAdaptation()
  {
    return getAdaptation(CfContentType.VALUES);
  }

  /**
   * Same as getAdaptation but returns null instead of throwing when the root table is missing.
   */
  public CfOccurrence getAdaptationOrNull()
  {
    return getAdaptation(CfContentType.VALUES, true);
  }

  public CfOccurrence getAdaptation(final CfContentType aContentType)
  {
    return getAdaptation(aContentType, false);
  }

  /**
   * Gets the root table for the content type, retrying on the current cached dataset when this
   * instance returns null. Non-rights types return record 0 of that table when present. Otherwise
   * it wraps the table in a locally defined occurrence carrying the header record's revision
   * entity.
   */
  private CfOccurrence getAdaptation(final CfContentType aContentType, final boolean canReturnNull)
  {
    // Null here means this instance is marked deleted in the dataset cache or the table could not
    // be resolved.
    TblTableInTransaction rawTable = getTable(Path.ROOT, aContentType);
    if (null == rawTable)
    {
      // this cached instance may be stale: fetch the table from a fresh one
      rawTable = getFreshDataset(false).getTable(Path.ROOT, aContentType);
    }

    // getFreshDataset(false) throws if the dataspace or dataset is gone, so reaching null here
    // means the fresh dataset has no table either.
    if (rawTable == null)
    {
      if (canReturnNull)
      {
        return null;
      }
      throw new NullPointerException("No persisted dataset " + this.toStringId());
    }

    // Unwraps the transactional view to the shared table cache that holds the records.
    final CfTableCache table = rawTable.unwrap().toTableCache();

    // Rights content is never read from record 0; it falls through to the header-based occurrence
    // below.
    if (!aContentType.isRights())
    {
      final CfOccurrence cfOccurrence = table.getAdaptation(0L);
      if (null != cfOccurrence)
      {
        return cfOccurrence;
      }
    }

    // The header table of the root path supplies the revision entity for the synthesized
    // occurrence.
    final CfTableCache tableHeader = getTable(Path.ROOT, CfContentType.HEADER).unwrap()
        .toTableCache();

    final CfOccurrence occurrence = tableHeader.getAdaptation(0L);

    if (null == occurrence)
    {
      // return an empty node
      return new CfOccurrenceDefinedLocally(null, table);
    }
    else
    {
      // The cast assumes header occurrences expose a CfrOccurrence revision entity.
      final CfrOccurrence revisionEntity = (CfrOccurrence) occurrence.getRevisionEntity();
      return new CfOccurrenceDefinedLocally(revisionEntity, table);
    }
  }

  /**
   * Looks up the dataspace by key in the cache's dataspace cache, then looks up this dataset's
   * reference in it. Both lookups can see a newer state than this instance.
   */
  public DstDataset getFreshDataset(final boolean canReturnNull)
  {
    final CfCache cache = getCache();

    final HomeKey homeKey = getDataspace().getKey();
    // Uses only the key, so a newer dataspace object with the same key replaces this one's view.
    final DspDataspace freshDsp = cache.getDspCache().getDataspace(homeKey);

    // A missing dataspace throws even when canReturnNull is true.
    if (null == freshDsp)
    {
      // the dataspace is no longer in the cache
      throw new IncompatibleChangeError(
          "Apparently, the [" + homeKey.toDisplayString(VM.getLocalization().getDefaultLocale())
              + "] has been deleted.");
    }

    final DstCache dstCache = cache.getDstCache();

    // Resolved against the fresh dataspace, not this.dataspace.
    final DstDataset freshDst = dstCache.lookupDataset(freshDsp, getReference());

    // A missing dataset gives null only when the caller allows it.
    if (!canReturnNull && (null == freshDst))
    {
      // the dataset is no longer in the fresh dataspace
      throw new IncompatibleChangeError("Apparently, the dataset " + this.getReference().getStringName() + " has been deleted from " + homeKey.toDisplayString(VM.getLocalization().getDefaultLocale()));
    }
    return freshDst;
  }

  /**
   * Locates the schema node for the field, first in the values schema and then in the rights
   * schema. Returns the values-adaptation table containing that node's table node, or null if
   * neither schema has it.
   */
  public TblTable getTableContainingField(final Path aFieldPath)
  {
    // getRootNode() throws here when the dataset has severe errors, before any rights fallback.
    SchemaNode node = this.getRootNode().getNode(aFieldPath);
    if (node == null)
    {
      // fall back to the rights schema
      node = getRootNode(CfContentType.RIGHTS).getNode(aFieldPath);
    }

    if (node == null)
    {
      return null;
    }

    // The table is taken from the values adaptation even when the node was found in the rights
    // schema.
    return this.getAdaptation().getTable(node.getTableNode().getPathInSchema());
  }

  /**
   * Get the table
   * @return a Table instance for a given Dataset and path, or null if this dataset has been deleted
   */
  public TblTableInTransaction getTable(final Path aPath)
  {
    return this.getTable(aPath, CfContentType.VALUES);
  }

  /**
   * Returns null for a dataset marked deleted; otherwise resolves the table for the path through
   * the table cache, holding the cache read lock.
   */
  public TblTableInTransaction getTable(final Path aPath, final CfContentType aContentType)
  {
    // Checked before taking the lock so deleted datasets return without locking.
    if (this.isDeleted())
    {
      return null;
    }

    // The lock spans schema resolution and table resolution so both see the same cache state.
    final CfCache cache = getCache();
    cache.ccy_acquireReadLock();

    try
    {
      // search the corresponding root TNode of this table using the path.
      TNodeRoot rootNode = getRootNode(aContentType);

      // translate the path if it is given relative to the dataset, not to the schema.
      final Path aPath2 = (aPath.isRelative() ? Path.ROOT.resolveWith(aPath) : aPath);

      // the main table is the root node itself
      if (Path.ROOT != aPath2)
      {
        // A non-root path needs a schema; a missing root node is reported with the content type
        // and path.
        if (null == rootNode)
        {
          throw new IllegalStateException("Error while getting content type [" + aContentType + "] for table path [" + aPath2.format() + "].");
        }

        // Looks up the table's own root TNode under the dataset root; the root path keeps the
        // dataset root itself.
        rootNode = getRootNode(aContentType).getTNodeRoot(aPath2);
      }

      // The root path with a null root node is passed through to the table cache unchanged.
      try
      {
        return getTblCache().resolveTable(this, rootNode, aContentType);
      }
      catch (final PathAccessException ex)
      {
        // Rethrown with the resolved path so the message names the table that failed.
        throw new PathAccessException(aPath2, "Exception when retrieving table.", ex);
      }
    }
    finally
    {
      cache.ccy_releaseReadLock();
    }
  }

  /**
   * Deletion status is owned by the dataset cache, not stored on this object.
   */
  private boolean isDeleted()
  {
    return getDstCache().isDeleted(this);
  }

  private TblCache getTblCache()
  {
    return getCache().getTblCache();
  }

  private DstCache getDstCache()
  {
    return getCache().getDstCache();
  }

  public DspDataspace getDataspace()
  {
    return this.dataspace;
  }

  public AdaptationReference getReference()
  {
    return this.header.getReference().getAdaptationReference();
  }

  /**
   * Shared with the constructor: dataspace id 2 gives 65536, and any reference id below 32768 fits
   * in the free low bits.
   */
  static long getCacheId(final DspDataspace aHome)
  {
    // the lower 15 bits are left for the dataset reference id
    return aHome.getId() << 15;
  }

  /**
   * Converts the header's parent wrapper to its public reference; null for a root.
   */
  public AdaptationReference getParentReference()
  {
    final DstReference parentRef = this.header.getParentReference();
    if (null == parentRef)
    {
      return null;
    }
    return parentRef.getAdaptationReference();
  }

  public long getCacheId()
  {
    return this.cacheId;
  }

  public SchemaName getSchemaName()
  {
    return this.header.getSchemaLocation();
  }

  /**
   * Children come from the dataset cache, so the list reflects the cache's current registration.
   */
  public List<DstDataset> getChildren()
  {
    return getCache().getDstCache().getChildren(this);
  }

  public boolean hasChildren()
  {
    return !getChildren().isEmpty();
  }

  //
  // Schema
  //

  public Schema getSchema()
  {
    return getSchema(CfContentType.VALUES);
  }

  /**
   * Recurses through getParent until a dataset without parent is found.
   */
  public DstDataset getRoot()
  {
    final DstDataset parent = getParent();
    if (null != parent)
    {
      return parent.getRoot();
    }
    return this;
  }

  //
  // Occurrences
  //

  public CfOccurrence lookupOccurrence(final CfKey aKey)
  {
    // The table cache finds the table from the key; null when none applies.
    final TblTableInTransaction table = getTblCache().getTable(this, aKey);
    if (table == null)
    {
      return null;
    }

    final PrimaryKey pkey = aKey.getPrimaryKey();
    // The void primary key designates the table's virtual root record instead of a stored row.
    if (pkey == PrimaryKey.VOID_KEY)
    {
      return table.getVirtualRootRecord();
    }

    return table.lookupRecordByPrimaryKey(pkey, true);
  }

  /**
   * Reads the activated flag from the header content; a NULL state or null value counts as not
   * activated.
   */
  public boolean isActivated()
  {
    final CfContent head = this.getAdaptation(CfContentType.HEADER);
    final Object isActivated = head.getValue(HeaderSchemaDefinition._activatedPath);

    // VlnValueState.NULL is the header's marker for an unset value and is compared by identity.
    if (isActivated == VlnValueState.NULL || (isActivated == null))
    {
      return false;
    }

    return ((Boolean) isActivated).booleanValue();
  }

  /**
   * Only the root's built-in data model extension decides; child datasets delegate to their root.
   */
  public boolean isTechnical()
  {
    if (!this.isRoot())
    {
      return this.getRoot().isTechnical();
    }

    // A schema without built-in data model extensions is never technical.
    final SchemaExtensionsForAdvancedIntegration extension = this.getSchema().getExtensionsForBuiltInDataModel();
    if (extension == null)
    {
      return false;
    }

    return extension.isDependentOnReservedHome();
  }

  /**
   * Parses the owner profile string stored in the header; null when no owner is recorded.
   */
  public Profile getOwner()
  {
    final CfContent headerDst = this.getAdaptation(CfContentType.HEADER);
    final String profile = headerDst.getString(HeaderSchemaDefinition._ownerPath);
    return (null == profile) ? null : Profile.parse(profile);
  }

  /**
   * @return <code>true</code> if the owner of this dataset is the profile provided. The
   *         {@link Profile} instance given as input might represent a user, a role, or the owner
   *         of this dataset. Therefore, this method supports transparent handling of profile
   *         groups.
   */
  public boolean isOwnedBy(final Profile aProfile)
  {
    // With no owner, only a null profile counts as the owner.
    final Profile owner = getOwner();
    if (owner == null)
    {
      return aProfile == null;
    }

    // Profile inclusion, such as membership of a user in a role, is decided by the repository's
    // directory.
    final CfRepository repository = getDataspace().getRepository();
    @SuppressWarnings("deprecation")
    final DirectoryHandler directory = DirectoryHandler.getInstance(repository);

    return directory.isProfileIncluded(aProfile, owner);
  }

  /**
   * Session variant: no owner means only the system user owns it; a user owner is compared
   * directly; otherwise role membership decides.
   */
  public boolean isOwnedBy(final Session aSession)
  {
    final Profile owner = getOwner();
    if (owner == null)
    {
      return aSession.isSystemUser();
    }

    // fast path
    if (owner.isUserReference())
    {
      // A user owner matches only the session's own user reference, with no directory lookup.
      return owner.equals(aSession.getUserReference());
    }

    return aSession.isUserInRole(owner);
  }

  /**
   * The UUID is read from the header content, not from the values content.
   */
  public UUID getUUID()
  {
    return this.getAdaptation(CfContentType.HEADER).getUUID();
  }

  /**
   * @return a fresh list containing all descendants.
   */
  public List<DstDataset> getAllDescendants()
  {
    // The predicate accepts every descendant, so the cache returns the whole subtree below this
    // dataset.
    return getCache().getDstCache().findAllDescendants(this, i -> true);
  }

  public List<TblTableInTransaction> getTables()
  {
    return this.getTables(CfContentType.VALUES);
  }

  /**
   * Resolves one table per table root of the content type's schema, in the order the root node
   * returns them.
   */
  public List<TblTableInTransaction> getTables(final CfContentType aContentType)
  {
    final TblCache tblCache = this.getCache().getTblCache();

    // A content type without a schema makes getRootNode return null and this line throw.
    final List<TNodeRootForOccurrence> tableRoots = getRootNode(aContentType).getTableRoots();
    final List<TblTableInTransaction> result = new ArrayList<>(tableRoots.size());

    for (final TNodeRootForOccurrence tn : tableRoots)
    {
      result.add(tblCache.resolveTable(this, tn, aContentType, null));
    }

    return result;
  }

  /**
   * Values-type check used by getRootNode() and hasTablesWithActivatedHistory.
   */
  public boolean hasSevereError()
  {
    return hasSevereError(CfContentType.VALUES);
  }

  /**
   * Answers from the root's cached 2-bit pair for the content type, computing it on first use.
   * Compiler errors or a missing root node mean an error. For values content, failing links to
   * other datasets also mean an error.
   */
  public boolean hasSevereError(final CfContentType aContentType)
  {
    final CfCache c = getCache();
    // The read lock is taken before the monitor; callers must not hold this monitor while waiting
    // for the lock.
    c.ccy_acquireReadLock();

    try
    {
      // The monitor makes the read-modify-write of severeErrors atomic for concurrent callers.
      synchronized (this)
      {
        // Note: only for the root.
        if (!this.isRoot())
        {
          // Non-root datasets keep no cache of their own, so a root reset also covers its
          // descendants.
          return getRoot().hasSevereError(aContentType);
        }

        // The ordinal picks the bit pair: ordinal 0 uses bits 0-1, ordinal 1 uses bits 2-3.
        final int ctOrdinal = aContentType.ordinal();
        // Reads the short as unsigned, so the initial -1 becomes 65535 and every pair reads 3,
        // meaning not computed.
        final int cache = Short.toUnsignedInt(this.severeErrors);

        // extract the correct 2-bit sequence
        final int cacheForContentType = cache >> (2 * ctOrdinal) & 3;

        // With the high bit clear the pair is final: 01 means error, 00 means no error.
        if (0 == (cacheForContentType & 2))
        {
          // get the value
          return 1 == (cacheForContentType & 1);
        }

        // From here the pair is still 11, so each XOR below leaves exactly 01 or 00.
        final TNodeRootForInstance rootNode = getRootNode(aContentType);
        // A missing schema is treated as a severe error, same as compiler errors.
        if ((null == rootNode)
            || (rootNode.getSchema().getSchemaCompiler().hasErrors()))
        {
          // clear the "not computed" bit, leaving "1" => there is an error
          this.severeErrors ^= (1 << (2 * ctOrdinal) + 1);
          return true;
        }

        // Link errors to other datasets are checked only for values content.
        if (aContentType.isValues())
        {
          final Schema schema = rootNode.getSchema();

          if (schema.hasUsedSchemasLinks()
              && schema.hasErrorsBecauseOfInterInstanceLinks(this.getDataspace()))
          {
            // Example for ordinal 1: 1 << 3 is 8, and XOR clears bit 3, leaving pair 01.
            this.severeErrors ^= (1 << (2 * ctOrdinal) + 1);
            return true;
          }
        }

        // set the pair of bits to "0" => no error
        this.severeErrors ^= (3 << (2 * ctOrdinal));
        // The preceding XOR with 3 << 2 clears both bits for ordinal 1, leaving pair 00.
        return false;
      }
    }
    finally
    {
      c.ccy_releaseReadLock();
    }
  }

  /**
   * Marks every content type as not computed again; the next hasSevereError call recomputes the
   * pair.
   */
  void resetSevereErrors()
  {
    this.severeErrors = -1;
  }

  /**
   * The display policy for the locale derives the label from the values adaptation.
   */
  @SuppressWarnings("deprecation")
  public Object getLabelOrName(final Locale aLocale)
  {
    final DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    return policy.getAdaptationLabelOrName(getAdaptation());
  }

  /**
   * A dataset is addressed by the root path, whatever its position in the dataset tree.
   */
  public String toXPathExpressionAsString()
  {
    return Path.ROOT.format();
  }

  /**
   * Reads the schema's dataset inheritance mode; mode none means inheritance is disabled.
   */
  public boolean isInheritanceDisabled()
  {
    final SchemaInheritanceHolder inheritanceHolder = this.getSchema().getInheritanceHolder();
    return inheritanceHolder.getDataSetInheritanceMode().isNone();
  }

  public DstHeader getHeader()
  {
    return this.header;
  }

  /** @return Dataset level documentation. Can be <code>null</code>. */
  public LabelDescription getDocumentation()
  {
    // Prefers documentation from the resolved schema and otherwise uses documentation stored in
    // the header content. Failures while resolving are logged as warnings and fall back to the
    // header.
    final CfContent head = this.getAdaptation(CfContentType.HEADER);

    try
    {
      final SchemaBean schemaBean = (SchemaBean) head.getValue(HeaderSchemaDefinition._schemaPath);
      // A builder without a default constructor is not resolved through its schema name; the
      // header copy is used instead.
      if (schemaBean.isSchemaBuilderWithoutDefaultConstructor())
      {
        // use the documentation stored in the header
        return getDocumentation_raw(head);
      }
      final SchemaName schemaName = schemaBean.loadSchemaName();

      // Resolves the schema by name in the repository, independently of getSchema().
      final Schema schema = schemaName.resolve(this.getDataspace().getRepository());
      // Documentation is looked up per dataset reference in the resolved schema.
      final LabelDescription doc = schema.getDataSetDocumentation(this.getReference());
      if (doc != null)
      {
        return doc;
      }
    }
    catch (final Exception ex)
    {
      // Any exception, including a failed cast or a null schema bean, ends resolution and falls
      // through to the header documentation.
      VM.log.kernelWarn("Documentation generation error: " + ex);
    }
    // Also reached when the schema has no documentation for this dataset.
    return getDocumentation_raw(head);
  }

  private LabelDescription getDocumentation_raw(final CfContent aHead)
  {
    final Object doc = aHead.getValue(HeaderSchemaDefinition._documentationPath);
    // The unset-value marker and null both mean no documentation.
    if (doc == VlnValueState.NULL || (doc == null))
    {
      return null;
    }
    return (LabelDescription) doc;
  }

  /**
   * The cache is reached through the dataspace, not stored on this object.
   */
  public CfCache getCache()
  {
    return getDataspace().getCache();
  }

  /**
   * @return the validation manager of this dataset, created on first access.
   */
  public DatasetValidationManager vfrGetValidation()
  {
    return this.vfrGetValidation(CfContentType.VALUES);
  }

  /**
   * The content type matters only on the first call; later calls return the manager already built,
   * whatever type they pass.
   */
  public DatasetValidationManager vfrGetValidation(final CfContentType aCt)
  {
    synchronized (this)
    {
      // Checked and assigned under the monitor so concurrent first calls build a single manager.
      if (null == this.vfrValidation)
      {
        this.vfrValidation = ValidationManagerFactory.newValidationManagerForDataset(this, aCt);
      }
      return this.vfrValidation;
    }
  }

  /**
   * Counts parent steps up to the root: a root is 0, its child 1.
   */
  public int getDepth()
  {
    if (isRoot())
    {
      return 0;
    }
    // Recursion depth grows with the chain length.
    return getParent().getDepth() + 1;
  }

  /**
   * Summary from the lazily built validation manager.
   */
  public ExtendedValidationSummary vfrSummary()
  {
    return vfrGetValidation().getSummaryForDataset();
  }

  /**
   * Informal validation uses a spec supplied by the validation helper.
   */
  public ValidationReport vfrGetInformalReport()
  {
    return vfrGetValidation().getValidationReport(ValidationHelper.getSpecForInformalValidation());
  }

  /**
   * Returns the validation report of this dataset. The check procedure of this method depends on
   * the provided settings.
   *
   * @param ensureActivation
   *          Set to <code>true</code> if the activation state of the dataset is ensured while
   *          validation is done. <code>false</code> otherwise.
   * @param updateValidationReport
   *          Set to <code>true</code> to request an up-to-date report, <code>false</code> to use
   *          the report as it is.
   * @return the validation report
   */
  public final ValidationReport getValidationReport(final boolean ensureActivation, final boolean updateValidationReport)
  {
    // Maps the two booleans onto a spec: activation flag, then a refresh policy of up-to-date or
    // as-is.
    final ValidationSpec settings = new ValidationSpec();
    settings.setActivationEnsured(ensureActivation);

    // True asks for a refreshed report; false returns the existing report as it stands.
    if (updateValidationReport)
    {
      settings.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
    }
    else
    {
      settings.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);
    }
    return getValidationReport(settings);
  }

  /**
   * @see DatasetValidationManager#getValidationReport(ValidationSpec)
   */
  public ValidationReport getValidationReport(final ValidationSpec aSpec)
  {
    // Null is rejected before the manager is created.
    if (aSpec == null)
    {
      throw new IllegalArgumentException("A ValidationSpec must be specified.");
    }
    // The manager is created on demand through vfrGetValidation.
    return vfrGetValidation().getValidationReport(aSpec);
  }

  //
  // History
  //

  public boolean hasTablesWithActivatedHistory()
  {
    // A dataset with severe errors reports no history, since getTables would need a valid schema.
    if (this.hasSevereError())
    {
      return false;
    }
    final AdaptationHome home = this.getDataspace();
    // Only values tables are inspected; history is checked per table for this dataspace.
    for (final TblTableInTransaction table : getTables())
    {
      // Returns on the first table whose history is activated for this dataspace.
      if (table.getTableFunction().isHistoryActivatedForAdaptationHome(home))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Derived from cacheId alone, matching equals.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Folds the 64-bit id into 32 bits; for cacheId 98309 the high half is zero and the result is
    // 31 + 98309 = 98340.
    result = prime * result + (int) (this.cacheId ^ (this.cacheId >>> 32));
    return result;
  }

  /**
   * Two instances are equal when they share a cache id, even if they are distinct objects.
   */
  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // Exact class comparison; the class is final, so no subclass case arises.
    if (this.getClass() != obj.getClass())
    {
      return false;
    }
    final DstDataset other = (DstDataset) obj;
    // Only cacheId is compared; dataspace and header objects may differ.
    if (cacheId != other.cacheId)
    {
      return false;
    }
    return true;
  }

  /**
   * Builds a text like "name in dataspace key" for a branch key and "name in snapshot key"
   * otherwise.
   */
  public String toStringId()
  {
    String msg = this.getReference().getStringName();

    // The key's branch flag selects the wording; any non-branch key is described as a snapshot.
    if (this.dataspace.getKey().isBranch())
    {
      msg += " in dataspace ";
    }
    else
    {
      msg += " in snapshot ";
    }

    return msg + this.dataspace.getKey().getName();
  }

  /**
   * Combines the identity text and the formatted schema location with the object's hash code.
   */
  @Override
  public final String toString()
  {
    final OToString oto = new OToString(this);
    oto.appendItem(toStringId());
    oto.appendKeyValue("schema", this.getSchemaName().format());
    // The hash code shown comes from hashCode, so equal datasets show the same suffix.
    return oto.finishWithHashCode();
  }

}
