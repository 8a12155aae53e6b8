/*
 * Derives, from the navigation state held by the concrete manager context, the objects that pages
 * read, and holds objects bound to the session. Every selection getter reads getSessionSelection
 * on each call, and the current objects are derived in a chain: the home key gives the dataspace,
 * the instance reference and content type give the dataset, and the table path and record
 * predicate give the record. The content holder registry and the typed extensions registry are
 * created lazily under this object's monitor, and onSessionInvalidation reads both under that same
 * lock before releasing them outside it. Unique ids come from an atomic counter and take no lock.
 */
package com.daldador.core.session;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.MassUpdateChangeSet;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TableRecordsSelection;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderRegistry;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.session.settings.FormSettings;
import com.daldador.core.ui.AbstractDataModelContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.hierarchy.Member;
import com.valbenia.history.tableview.HvtSettings;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIPolicy;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistry;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.form.internal.UICustomWidgetComponent;
import com.valbenia.ui.form.widget.WidgetWriter;
import com.valbenia.ui.form.widget.WidgetWriterForList;
import com.valbenia.ui.perspective.DisplayDensity;
import com.valbenia.ui.perspective.Perspective;
import com.valbenia.ui.perspective.PerspectiveHandler;
import com.valbenia.ui.perspective.PerspectiveTheme;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionWrapperFactory;
import com.valbenia.ui.view.UIView;
import com.valbenia.userservice.internal.UserServiceControllerBase;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Session context of the manager user interface.
 * <p>
 * The navigation state of the session (the selection, the view, the hierarchy, the form being
 * edited, the settings of the display) is kept by the concrete context of the manager module, which
 * implements the abstract methods. This class derives from that state what the user interface reads
 * (current dataspace, dataset and record) and owns what is bound to the session: the registry of
 * the content holders, the registry of the typed extensions and the generator of unique ids.
 * <p>
 * The content holders of the edited dataset and of the edited record are registered under the ids
 * {@link _PathServices#CF_ID_DEFAULT_INSTANCE} and {@link _PathServices#CF_ID_DEFAULT_OCCURRENCE}.
 */
@EBXInternalAPI
public abstract class AbstractManagerContext extends SessionContext
{
  /**
   * Prefix of the ids returned by {@link #getNewUniqueId()}.
   */
  private static final String UNIQUE_ID_PREFIX = "ebx_generatedId_";

  /**
   * Starts at 0, is only ever incremented, and is shared by every thread of the session without
   * locking.
   */
  private final AtomicLong uniqueIdCounter = new AtomicLong();

  /**
   * Created on first request, see {@link #getContentHolderRegistry()}.
   */
  private CfContentHolderRegistry contentHolderRegistry;

  /**
   * Created on first request, see {@link #getExtensions()}.
   */
  private TypedExtensionsRegistry extensions;

  protected AbstractManagerContext()
  {
    super();
  }

  @Override
  public final boolean isManagerContext()
  {
    return true;
  }

  // -----------------------------------------------------------------------------------------------
  // State kept by the concrete context
  // -----------------------------------------------------------------------------------------------

  /**
   * Returns the current selection of the session: dataspace, dataset, node, record, service, and
   * whether a record is being created or duplicated. Never null.
   */
  public abstract SessionSelection getSessionSelection();

  /**
   * Returns the hierarchy displayed on the selected table, or null if the table is not displayed as
   * a hierarchy.
   */
  public abstract HierarchyFacade getSelectedHierarchy();

  /**
   * Returns the selected node of the displayed hierarchy, or null if none.
   */
  public abstract Member getSelectedHierarchyNode();

  /**
   * Returns the view applied on the selected table, or null if none.
   */
  public abstract UIView getCurrentView();

  /**
   * Returns the request of the records displayed by the current table view.
   */
  public abstract Request getRequestOnTableView();

  /**
   * Returns the records selected in the current table view, or null if none.
   */
  public abstract TableRecordsSelection getRecordsSelection();

  /**
   * Returns the factory of the entity selections passed to the user services run from the current
   * page.
   */
  public abstract EntitySelectionWrapperFactory getEntitySelectionWrapperFactory();

  /**
   * Returns the properties defining how the module is displayed.
   */
  public abstract ManagerDisplayContext getDisplayContext();

  /**
   * Returns the policy of the user interface of the session.
   */
  public abstract UIPolicy getUIPolicy();

  /**
   * Returns the context of the data models being edited in the session.
   */
  public abstract AbstractDataModelContext getAbstractDataModelContext();

  /**
   * Returns the form settings of the selected user service instance, or null if no user service is
   * selected; the form settings of the session are then used.
   */
  public abstract FormSettings getSelectedServiceInstanceSettings();

  /**
   * Returns the controller of the user service of the request, created and registered on the
   * request (see {@code UserServiceControllerUtils}) if there is none yet.
   */
  public abstract UserServiceControllerBase getOrCreateUserServiceControllerInternal(UIBuilder aBuilder);

  /**
   * Returns the writer of a simple custom widget.
   */
  public abstract WidgetWriter getWidgetWriter(UICustomWidgetComponent aComponent, UIBuilder aBuilder);

  /**
   * Returns the writer of a list custom widget.
   */
  public abstract WidgetWriterForList getWidgetWriterForList(UICustomWidgetComponent aComponent, UIBuilder aBuilder);

  /**
   * Returns the node written by a widget writer of this context.
   */
  public abstract TNode getTNodeFromWidgetWriter(WidgetWriter aWriter);

  /**
   * Returns the last changes applied on a record of the named table, or of the table of the
   * current page if the name is null, for the mass update service; null if none.
   */
  public abstract MassUpdateChangeSet getLastChangeSet(String aTableNameOrNull);

  /**
   * Returns the changes of {@link #getLastChangeSet(String)} that the mass update service offers,
   * or null if none.
   */
  public abstract Nomenclature<String> getLastChangeSetNomenclature(String aTableNameOrNull);

  /**
   * Returns the name of the table of the given association selection in the current page, for the
   * mass update service, or null if the selection has no table of its own.
   */
  public abstract String getSubTableNameOrNullForMassUpdate(DatasetEntitySelection anEntitySelection);

  /**
   * Returns the name of the table of the current page, or null if none.
   */
  public abstract String getTableNameOrNull();

  /**
   * Tells whether the links opening a sub-session (such as the preview of a history transaction)
   * are displayed.
   */
  public abstract boolean isDisplayingSubSessionLink();

  /**
   * Returns the default values of the input parameters of the given workflow publication, by name.
   */
  public abstract Map<String, String> getDefaultDataContextForPublicationName(String aPublicationName);

  /**
   * Tells whether the user of the session may launch the given workflow publication.
   */
  public abstract boolean isProfileAllowedToLaunchProcess(String aPublicationName);

  // -----------------------------------------------------------------------------------------------
  // Selection
  // -----------------------------------------------------------------------------------------------

  public final FunctionalCategory getSelectedFunctionalCategory()
  {
    // The selection getters cache nothing, so each call reflects the selection as the concrete
    // context holds it at that moment.
    return this.getSessionSelection().getFunctionalCategory();
  }

  public final HomeKey getSelectedHomeKey()
  {
    return this.getSessionSelection().getHomeKey();
  }

  public final AdaptationReference getSelectedInstanceReference()
  {
    return this.getSessionSelection().getInstanceReference();
  }

  public final CfContentType getSelectedInstanceContentType()
  {
    // May be null; getCurrentInstance then reads the values content type.
    return this.getSessionSelection().getInstanceContentType();
  }

  /**
   * Returns the path of the selected node in the current dataset, the table when a record is
   * selected.
   */
  public final Path getSelectedNodePath()
  {
    return this.getSessionSelection().getNodePath();
  }

  /**
   * Returns the path of the selected node in the selected record, or null for the record itself.
   */
  public final Path getSelectedRecordNodePath()
  {
    return this.getSessionSelection().getRecordNodePath();
  }

  public final boolean isCreatingRecord()
  {
    return this.getSessionSelection().isCreatingRecord();
  }

  public final boolean isDuplicatingRecord()
  {
    return this.getSessionSelection().isDuplicatingRecord();
  }

  public final boolean isCreatingOrDuplicatingRecord()
  {
    // True for either creation mode; isRecordSelected and getValueContext both branch on it.
    return this.isCreatingRecord() || this.isDuplicatingRecord();
  }

  /**
   * A record is selected when the selection has a record predicate; a record being created or
   * duplicated is not a selected record.
   */
  public final boolean isRecordSelected()
  {
    // Checked first, so a selection is never a selected record while a record is being created or
    // duplicated, even when it carries a record predicate.
    if (this.isCreatingOrDuplicatingRecord())
    {
      return false;
    }
    return StringUtils.isNotEmpty(this.getSessionSelection().getRecordPredicate());
  }

  public final boolean isHierarchyApplied()
  {
    return this.getSelectedHierarchy() != null;
  }

  /**
   * Returns the selected dataspace or snapshot, or null if none is selected or it no longer exists.
   */
  public final DspDataspace getCurrentHome()
  {
    final HomeKey homeKey = this.getSelectedHomeKey();
    // With no dataspace selected, null is returned without a repository lookup.
    if (homeKey == null)
    {
      return null;
    }
    return this.getRepository().lookupHome(homeKey);
  }

  /**
   * Returns the selected dataset, in the selected content type (values by default), or null if no
   * dataset is selected or it no longer exists.
   */
  public final CfContent getCurrentInstance()
  {
    final SessionSelection selection = this.getSessionSelection();
    // The selection's own flag decides first, so the dataspace is not looked up when no dataset is
    // selected.
    if (!selection.isInstanceSelected())
    {
      return null;
    }
    final DspDataspace home = this.getCurrentHome();
    if (home == null)
    {
      return null;
    }
    CfContentType contentType = selection.getInstanceContentType();
    // For example, a selection with a null content type reads CfContentType.VALUES.
    if (contentType == null)
    {
      contentType = CfContentType.VALUES;
    }
    return home._findContentOrNull(selection.getInstanceReference(), contentType);
  }

  /**
   * Returns the selected record, the first record of the selected table that matches the record
   * predicate of the selection; null if no record is selected or none matches.
   */
  public final Adaptation getSelectedRecordAdaptation()
  {
    // Because isRecordSelected excludes creation and duplication, a record being created or
    // duplicated yields null here.
    if (!this.isRecordSelected())
    {
      return null;
    }
    final CfContent dataset = this.getCurrentInstance();
    final Path tablePath = this.getSelectedNodePath();
    // A missing dataset or table path gives null rather than an exception.
    if (dataset == null || tablePath == null)
    {
      return null;
    }
    final AdaptationTable table = dataset.getTable(tablePath);
    // Only the first match is returned, so a predicate that matches several records selects
    // whichever one the table yields first.
    return table.lookupFirstRecordMatchingPredicate(this.getSessionSelection().getRecordPredicate());
  }

  // -----------------------------------------------------------------------------------------------
  // Content holders
  // -----------------------------------------------------------------------------------------------

  /**
   * Returns the registry of the content holders of the session, created on first call.
   */
  public final synchronized CfContentHolderRegistry getContentHolderRegistry()
  {
    // Built on the session of this context; because the method is synchronized, concurrent first
    // calls build a single registry.
    if (this.contentHolderRegistry == null)
    {
      this.contentHolderRegistry = new CfContentHolderRegistry(this.getSession());
    }
    return this.contentHolderRegistry;
  }

  /**
   * Returns the registry of the content holders, or null if it has not been created yet.
   */
  public final synchronized CfContentHolderRegistry getContentHolderRegistryOrNull()
  {
    // Does not create the registry, for callers that must not trigger its creation.
    return this.contentHolderRegistry;
  }

  /**
   * Returns the content holder of the edited dataset, or null if none is registered.
   */
  public final CfContentHolder getContentHolder()
  {
    // Goes through getContentHolderRegistry, so it creates the registry when needed instead of
    // failing.
    return this.getContentHolderRegistry().getContentHolder(_PathServices.CF_ID_DEFAULT_INSTANCE);
  }

  /**
   * Returns the content holder of the edited record, selected, created or duplicated; null if none
   * is registered.
   */
  public final CfContentHolder getRecordContentHolder()
  {
    return this.getContentHolderRegistry().getContentHolder(_PathServices.CF_ID_DEFAULT_OCCURRENCE);
  }

  /**
   * Returns the values being edited: those of the record when one is selected, created or
   * duplicated, else those of the dataset.
   */
  public final ValueContext getValueContext()
  {
    // A record wins over the dataset; for example, when a dataset is selected and the selection
    // carries a record predicate, the record's holder is returned. Returning a CfContentHolder as
    // the ValueContext means the holder itself serves as the value context.
    if (this.isRecordSelected() || this.isCreatingOrDuplicatingRecord())
    {
      return this.getRecordContentHolder();
    }
    return this.getContentHolder();
  }

  /**
   * Returns the root node of the content holder that a path of the session tree designates by its
   * first step (see {@link _PathServices#getCfNodeIdFor(Path)}). The content holders are those of
   * this session, whichever validation context reads the path.
   *
   * @throws PathAccessException
   *           if the path does not designate a content holder.
   * @throws EbxRuntimeException
   *           if no content holder is registered under the id of the path.
   */
  public final CfNodeHolder getRootNode(ValidationContext aContext, Path aPath)
  {
    // The id is derived from the path by _PathServices; the CF_ID_NOT_CF_NODE marker is reported
    // as a path error, which is distinct from a valid id under which nothing is registered.
    final String cfId = _PathServices.getCfNodeIdFor(aPath);
    if (_PathServices.CF_ID_NOT_CF_NODE.equals(cfId))
    {
      throw new PathAccessException(aPath, "Cannot find the content holder for this path");
    }
    // Creates the registry when needed, so an id with no holder reaches the EbxRuntimeException
    // below rather than a null registry.
    final CfContentHolder contentHolder = this.getContentHolderRegistry().getContentHolder(cfId);
    if (contentHolder == null)
    {
      throw new EbxRuntimeException("Content holder '" + cfId + "' not found");
    }
    return contentHolder.getRootNode();
  }

  // -----------------------------------------------------------------------------------------------
  // Session-bound objects
  // -----------------------------------------------------------------------------------------------

  /**
   * Returns the registry of the typed extension objects of the session, created on first call.
   */
  public final synchronized TypedExtensionsRegistry getExtensions()
  {
    if (this.extensions == null)
    {
      // Same lazy, synchronized creation as the content holder registry.
      this.extensions = new TypedExtensionsRegistry();
    }
    return this.extensions;
  }

  /**
   * Returns an id, unique in the session, for an element of a page: for example
   * "ebx_generatedId_0", then "ebx_generatedId_1".
   */
  public final String getNewUniqueId()
  {
    // getAndIncrement returns the value before the increment, so the first id ends in 0; being
    // atomic, it never hands the same value to two threads, and the long counter would wrap only
    // after 2^63 calls.
    return UNIQUE_ID_PREFIX + this.uniqueIdCounter.getAndIncrement();
  }

  /**
   * Called once the session has been invalidated: the typed extension objects and the content
   * holders of the current thread are released.
   */
  public void onSessionInvalidation()
  {
    final TypedExtensionsRegistry registeredExtensions;
    final CfContentHolderRegistry registeredContentHolders;
    // Both fields are read under the lock that guards their lazy creation; the release work below
    // then runs without holding this object's monitor.
    synchronized (this)
    {
      registeredExtensions = this.extensions;
      registeredContentHolders = this.contentHolderRegistry;
    }
    // A registry that was never created is null and is skipped.
    if (registeredExtensions != null)
    {
      for (final String key : registeredExtensions.getTypedObjectKeys())
      {
        // Each key is unregistered together with this context.
        TypedExtensionsRegistryBridge.unregisterEntry(key, this);
      }
    }
    if (registeredContentHolders != null)
    {
      registeredContentHolders.clearContentHoldersThreadLocal();
    }
  }

  // -----------------------------------------------------------------------------------------------
  // Initial request and sessions
  // -----------------------------------------------------------------------------------------------

  /**
   * Returns the parameters of the request that opened the session, or null if none.
   */
  public final UIHttpManagerComponent getInitialRequestParameters()
  {
    return this.getSession().getInitialRequestParameters();
  }

  /**
   * Returns the declaration key of the service requested by the request that opened the session,
   * or null if none.
   */
  public final JBSServiceDeclarationKey getInitialRequestServiceDeclarationKey()
  {
    final UIHttpManagerComponent initialRequestParameters = this.getInitialRequestParameters();
    // A session opened without initial request parameters gives null, both for the service key
    // here and for the XPath below.
    if (initialRequestParameters == null)
    {
      return null;
    }
    return UIHttpManagerComponentBridge.getServiceDeclarationKey(initialRequestParameters);
  }

  /**
   * Returns the XPath selected by the request that opened the session, or null if none.
   */
  public final String getInitialRequestXPathString()
  {
    final UIHttpManagerComponent initialRequestParameters = this.getInitialRequestParameters();
    if (initialRequestParameters == null)
    {
      return null;
    }
    return initialRequestParameters.getXPathString();
  }

  /**
   * A session is hybrid when it was opened with a token; a sub-session has the token of its parent.
   */
  public final boolean isHybrid()
  {
    return this.getSession().getUserSession().isHybrid();
  }

  /**
   * Returns the manager context of the parent session, or null if there is no parent session or
   * its context is not a manager context.
   */
  public final AbstractManagerContext getManagerContextInParentSession()
  {
    final SessionImpl parentSession = this.getSession().getParentSession();
    // A missing parent session and a parent without a user session both end the lookup with null.
    if (parentSession == null || parentSession.getUserSession() == null)
    {
      return null;
    }
    final SessionContext parentContext = parentSession.getUserSession().getSessionContext();
    // A parent whose context is of another SessionContext kind also gives null rather than an
    // exception.
    if (parentContext instanceof AbstractManagerContext)
    {
      return (AbstractManagerContext) parentContext;
    }
    return null;
  }

  /**
   * Same as {@link #getLastChangeSet(String)} for the table of the current page.
   */
  public final MassUpdateChangeSet getLastChangeSet()
  {
    // Passing null for the table name selects the table of the current page, as the abstract
    // method's contract states.
    return this.getLastChangeSet(null);
  }

  /**
   * Same as {@link #getLastChangeSetNomenclature(String)} for the table of the current page.
   */
  public final Nomenclature<String> getLastChangeSetNomenclature()
  {
    return this.getLastChangeSetNomenclature(null);
  }

  // -----------------------------------------------------------------------------------------------
  // Display settings of the current perspective
  // -----------------------------------------------------------------------------------------------

  /**
   * Returns the display density of the current perspective, or null if no perspective applies.
   */
  public final DisplayDensity getDensity()
  {
    // Each call looks the perspective up again; when no theme applies, the density is null.
    final PerspectiveTheme theme = this.getCurrentPerspectiveTheme();
    if (theme == null)
    {
      return null;
    }
    return theme.getDensity();
  }

  /**
   * Returns the colors of the history table view, those of the current perspective; each color is
   * null if no perspective applies.
   */
  public final HvtSettings getHistoryTableViewSettings()
  {
    // The theme is read once, when the settings object is built, and the returned object keeps
    // that theme even if the perspective changes later; each color getter returns null when no
    // theme was found at build time.
    final PerspectiveTheme theme = this.getCurrentPerspectiveTheme();
    return new HvtSettings()
    {
      @Override
      public String getTableHistoryViewTechnicalColor()
      {
        return theme == null ? null : theme.getTableHistoryViewCellBackgroundTechnical();
      }

      @Override
      public String getTableHistoryViewCreationColor()
      {
        return theme == null ? null : theme.getTableHistoryViewCellBackgroundCreation();
      }

      @Override
      public String getTableHistoryViewDeletionColor()
      {
        return theme == null ? null : theme.getTableHistoryViewCellBackgroundDeletion();
      }

      @Override
      public String getTableHistoryViewUpdateColor()
      {
        return theme == null ? null : theme.getTableHistoryViewCellBackgroundUpdate();
      }
    };
  }

  /**
   * The current perspective is looked up in the parent sessions too.
   */
  private PerspectiveTheme getCurrentPerspectiveTheme()
  {
    // A new PerspectiveHandler is built on every call from the repository and the session of this
    // context.
    final Perspective perspective =
      PerspectiveHandler.newInstance(this.getRepository(), this.getSession()).getCurrentPerspective(true);
    if (perspective == null)
    {
      // No perspective gives null, which getDensity and getHistoryTableViewSettings both pass on
      // as null values.
      return null;
    }
    return perspective.getTheme();
  }
}
