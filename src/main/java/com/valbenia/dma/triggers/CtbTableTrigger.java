/*
 * Keeps toolbar-node records consistent through their whole lifecycle, working only through the
 * value context each trigger callback receives and holding no state of its own. A new transient
 * record gets a default-initialized bean in every bean slot, or, when it is a duplicate,
 * copy-prefixed labels and toolbar name. Before creation, a duplicate is ordered after its last
 * sibling; any other record has every bean slot that does not match its type cleared, then its
 * documentation relinked to bundle messages when a schema import is running. Before modification,
 * an empty service group is dropped. After a toolbar node is created, child records may be built
 * recursively from a default toolbar.
 */
package com.valbenia.dma.triggers;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TrgHelper;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfProcedure;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaResourceBundleHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.daldador.core.session.UserSession;
import com.daldador.core.ui.AbstractDataModelToolbarContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpToolbarNode;
import com.valbenia.dma.services.importXSD.ReverseSchemaProcedure;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanAbstract;
import com.valbenia.ui.toolbar.internal.CtbBeanActionButton;
import com.valbenia.ui.toolbar.internal.CtbBeanActionMenuItem;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuButton;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuGroup;
import com.valbenia.ui.toolbar.internal.CtbBeanSeparator;
import com.valbenia.ui.toolbar.internal.CtbBeanSubMenuItem;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;
import com.valbenia.ui.toolbar.internal.CtbDefaultToolbar;
import com.valbenia.ui.toolbar.internal.CtbMenuGroupType;
import com.valbenia.ui.toolbar.internal.CtbNodeType;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

// Table trigger for toolbar nodes: keeps only the bean matching the node type,
// handles duplication and fills new toolbars with the default toolbar content.
@EBXReflection
public final class CtbTableTrigger extends TableTrigger {

  /**
   * There are no fields and no setup-time work, so this callback is intentionally empty.
   */
  @Override
  public void setup( final TriggerSetupContext aContext ) {
    // Nothing to do
  }

  @Override
  public void handleBeforeCreate( final BeforeCreateOccurrenceContext aContext )
                                                                                throws OperationException {

    // A duplicate only gets a new ordering and then returns, so the slot clearing and
    // documentation relinking below never run for copies.
    if ( aContext.isDuplicatingOccurrence() ) {
      final DmpToolbarNode newNode = DmpFactory.newToolbarNodeForUpdate(
                                                                         aContext.getOccurrenceContextForUpdate() );

      final AdaptationTable toolbarTable = aContext.getTable();
      // The parent value comes from the copied record, so the query below finds the siblings the
      // copy will sit among.
      final String parent = newNode.getParent();

      // create predicate filter to match children
      final TNode parentNode = (TNode)toolbarTable.getTableOccurrenceRootNode()
                                                  .getNode( MetaModel_All._Root_ToolbarNode._Parent );
      final XPathPredicateFilter parentNodePredicate = XPathPredicateFactory.createEqual( parentNode,
                                                                                         parent );

      final Request request = toolbarTable.createRequest();
      request.setSpecificFilter( parentNodePredicate );
      final RequestSortCriteria sortCriteria = new RequestSortCriteria();
      // Only the first row of the result is read and treated as the last sibling, so this sort has
      // to put the highest ordering first.
      sortCriteria.add( MetaModel_All._Root_ToolbarNode._Ordering, false );
      request.setSortCriteria( sortCriteria );

      final RequestResult result = request.execute();
      try {
        final Adaptation lastItem = result.nextAdaptation();
        // When no row shares the parent, the ordering copied from the source is kept as it is.
        if ( lastItem == null ) {
          return;
        }
        final DmpToolbarNode lastNode = DmpFactory.newToolbarNodeForRead( lastItem );
        // Example: if the highest sibling ordering is 3000, the copy gets 3001.
        final int position = lastNode.getOrdering() + 1;
        newNode.setOrdering( position );

      } finally {
        // The result is closed on every path, including the early return when nothing matched.
        result.close();
      }

      return;
    }

    // Non-duplicate creation: clean up the bean slots for the chosen type, then try the import
    // documentation relink at the end.
    final ValueContextForUpdate vc = aContext.getOccurrenceContextForUpdate();

    // get toolbar node type
    final String beanType = (String)vc.getValue( MetaModel_All._Root_ToolbarNode._Type );
    // An empty type, or one that does not parse, leaves every slot untouched and also skips the
    // documentation relink.
    if ( StringUtils.isEmpty( beanType ) ) {
      return;
    }
    final CtbNodeType nodeType = CtbNodeType.parse( beanType );
    if ( nodeType == null ) {
      return;
    }

    // keep only data concerning the current node type in the record
    if ( !nodeType.isToolbar() ) {
      // Each of the seven checks below clears one bean slot; a slot keeps its value only when its
      // check is true for the parsed type. This undoes the blanket seeding done in
      // handleNewContext.
      vc.setValue( null, MetaModel_All._Root_ToolbarNode._Toolbar );
    }

    if ( !nodeType.isAction_Button() ) {
      vc.setValue( null, MetaModel_All._Root_ToolbarNode._ActionButton );
    }

    if ( !nodeType.isAction_Menu_Item() ) {
      vc.setValue( null, MetaModel_All._Root_ToolbarNode._ActionMenuItem );
    }

    if ( !nodeType.isMenu_Button() ) {
      vc.setValue( null, MetaModel_All._Root_ToolbarNode._MenuButton );
    }

    if ( !nodeType.isGroup_Menu_Item() ) {
      vc.setValue( null, MetaModel_All._Root_ToolbarNode._MenuGroup );
    }

    if ( !nodeType.isSeparator() ) {
      vc.setValue( null, MetaModel_All._Root_ToolbarNode._Separator );
    }

    if ( !nodeType.isSub_Menu_Item() ) {
      vc.setValue( null, MetaModel_All._Root_ToolbarNode._SubMenuItem );
    }

    // The menu-group bean read here is still present, because the clearing above skips it for this
    // type.
    if ( nodeType.isGroup_Menu_Item() ) {
      // keep only data concerning the current menu group type
      final CtbBeanMenuGroup menuGroupProperties = (CtbBeanMenuGroup)vc.getValue( MetaModel_All._Root_ToolbarNode._MenuGroup );
      // A missing menu-group bean, or a group type that does not parse, leaves both sub-slots as
      // they are.
      if ( menuGroupProperties != null ) {
        final String menuGroupType = menuGroupProperties.getType();
        final CtbMenuGroupType groupType = CtbMenuGroupType.parse( menuGroupType );
        if ( groupType != null ) {
          if ( !groupType.isMenuBuilder() ) {
            vc.setValue( null, MetaModel_All._Root_ToolbarNode._MenuGroup_MenuBuilder );
          }
          if ( !groupType.isServiceGroup() ) {
            vc.setValue( null, MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup );
          }
        }
      }
    }

    // if possible, resolve documentation and store it in the bean
    extractDocumentationFromUserMessageRefForImport( aContext );
  }

  /**
   * Fresh records get default beans in every slot; duplicates keep their copied values and only
   * have their documentation and name adjusted.
   */
  @Override
  public void handleNewContext( final NewTransientOccurrenceContext aContext ) {

    // Initialize the Toolbar Bean only if we're not duplicating a Toolbar Node
    if ( aContext.isDuplication() ) {
      prepareToolbarNodeDuplication( aContext );
      return;
    }

    // All seven slots are seeded here, whatever the type, because the type is not read at this
    // point; handleBeforeCreate later clears the ones that do not match the type that was chosen.
    final ValueContextForUpdate vc = aContext.getOccurrenceContextForUpdate();

    // bean toolbar
    vc.setValue( new CtbBeanToolbar().initBeanWithDefaultValues( (TNode)vc.getNode( MetaModel_All._Root_ToolbarNode._Toolbar ) ),
                 MetaModel_All._Root_ToolbarNode._Toolbar );
    // bean action button
    vc.setValue( new CtbBeanActionButton().initBeanWithDefaultValues( (TNode)vc.getNode( MetaModel_All._Root_ToolbarNode._ActionButton ) ),
                 MetaModel_All._Root_ToolbarNode._ActionButton );
    // bean action menu item
    vc.setValue( new CtbBeanActionMenuItem().initBeanWithDefaultValues( (TNode)vc.getNode( MetaModel_All._Root_ToolbarNode._ActionMenuItem ) ),
                 MetaModel_All._Root_ToolbarNode._ActionMenuItem );
    // bean menu button
    vc.setValue( new CtbBeanMenuButton().initBeanWithDefaultValues( (TNode)vc.getNode( MetaModel_All._Root_ToolbarNode._MenuButton ) ),
                 MetaModel_All._Root_ToolbarNode._MenuButton );
    // bean menu group
    vc.setValue( new CtbBeanMenuGroup().initBeanWithDefaultValues( (TNode)vc.getNode( MetaModel_All._Root_ToolbarNode._MenuGroup ) ),
                 MetaModel_All._Root_ToolbarNode._MenuGroup );
    // bean separator
    vc.setValue( new CtbBeanSeparator().initBeanWithDefaultValues( (TNode)vc.getNode( MetaModel_All._Root_ToolbarNode._Separator ) ),
                 MetaModel_All._Root_ToolbarNode._Separator );

    // bean sub menu item
    vc.setValue( new CtbBeanSubMenuItem().initBeanWithDefaultValues( (TNode)vc.getNode( MetaModel_All._Root_ToolbarNode._SubMenuItem ) ),
                 MetaModel_All._Root_ToolbarNode._SubMenuItem );
  }

  /**
   * Works on the copied values: builds prefixed documentation, writes it into the node's bean, and
   * renames toolbars.
   */
  private void prepareToolbarNodeDuplication( final NewTransientOccurrenceContext aContext ) {

    final ValueContextForUpdate occurrenceContextForUpdate = aContext.getOccurrenceContextForUpdate();

    final CtbAdapterNode node = new CtbAdapterNode( occurrenceContextForUpdate );

    // The prefixed copy is built for every node type, but it is applied only below for
    // non-separators.
    final LabelDescription documentation = prepareDocumentationToCopy( node.getDocumentation() );

    final CtbBeanAbstract bean = node.getBean();

    // Separators are left unchanged.
    if ( !bean.isSeparator() ) {
      bean.setDocumentation( documentation );

      // The updated bean is stored back under its own path in the record.
      occurrenceContextForUpdate.setValue( bean, bean.getPathInAdaptation() );
    }

    // Updates the toolbar's name
    if ( node.isToolbar() ) {
      // Example: a toolbar named Main becomes "(copy) Main". This prefix is a fixed literal,
      // unlike the localized prefix used for labels.
      final String toolbarName = "(copy) " + node.getToolbar().getName();

      occurrenceContextForUpdate.setValue( toolbarName, MetaModel_All._Root_ToolbarNode._Toolbar_Name );
    }
  }

  /**
   * Returns null for null input; otherwise returns a new LabelDescription with one entry per
   * source locale, where the label gets the copy prefix and the description is unchanged.
   */
  private LabelDescription prepareDocumentationToCopy( final LabelDescription aDocumentation ) {

    if ( aDocumentation == null ) {
      return null;
    }

    final LabelDescription newDoc = new LabelDescription();

    Locale locale;
    LabelDescriptionForLocale sourceDocForLocale;
    String label;

    final Iterator<LabelDescriptionForLocale> iter = aDocumentation.getLocalizedDocumentations()
                                                                   .iterator();
    while ( iter.hasNext() ) {
      sourceDocForLocale = iter.next();

      locale = sourceDocForLocale.getLocale();

      label = sourceDocForLocale.getLabel();

      // Prefix the label with the localized copy prefix
      if ( label != null ) {
        // The prefix is formatted in the entry's own locale and is joined to the label with no
        // separator added here. Each locale therefore gets its own prefix language.
        label = CommonMessages.get_Copy_Prefix_Label()
                              .formatMessage( locale ) + label;
      }

      // A null label stays null, and the description is copied as it is.
      newDoc.setLocalizedDocumentations( locale, label, sourceDocForLocale.getDescription() );
    }

    return newDoc;
  }

  /**
   * Only menu-group nodes are touched here; empty or unparseable types return without changes.
   */
  @Override
  public void handleBeforeModify( final BeforeModifyOccurrenceContext aContext )
                                                                                throws OperationException {
    final ValueContextForUpdate vc = aContext.getOccurrenceContextForUpdate();

    // get toolbar node type
    final String beanType = (String)vc.getValue( MetaModel_All._Root_ToolbarNode._Type );
    if ( StringUtils.isEmpty( beanType ) ) {
      return;
    }

    final CtbNodeType nodeType = CtbNodeType.parse( beanType );
    if ( nodeType == null ) {
      return;
    }

    // drop the service group of a menu group that has no service group key
    if ( nodeType.isGroup_Menu_Item() ) {

      final String serviceGroupKey = (String)vc.getValue( MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup_ServiceGroupKey );

      // When the key is missing or empty, the whole service-group sub-bean is cleared, not just
      // the key.
      if ( StringUtils.isEmpty( serviceGroupKey ) ) {
        vc.setValue( null, MetaModel_All._Root_ToolbarNode._MenuGroup_ServiceGroup );
      }
    }
  }

  /**
   * Duplicates return at once, so default children are added only to freshly created toolbar
   * nodes.
   */
  @Override
  public void handleAfterCreate( final AfterCreateOccurrenceContext aContext )
                                                                              throws OperationException {
    if ( aContext.isDuplicatingOccurrence() ) {
      return;
    }

    // only toolbar nodes are handled here
    final Adaptation record = aContext.getAdaptationOccurrence();

    // Wraps the stored record; its ID is used below as the parent of the generated children.
    final CtbAdapterNode node = new CtbAdapterNode( record );

    if ( !node.isToolbar() ) {
      return;
    }

    // The cast assumes the session is a SessionImpl; any other session type throws
    // ClassCastException.
    final SessionImpl session = (SessionImpl)aContext.getSession();
    final UserSession userSession = session.getUserSession();
    // Any missing link in the user-session to manager-context chain ends the method quietly, and
    // the toolbar is left without children.
    if ( userSession == null ) {
      return;
    }

    final SessionContext sessionContext = userSession.getSessionContext();
    if ( sessionContext == null ) {
      return;
    }

    if ( !( sessionContext instanceof AbstractManagerContext ) ) {
      return;
    }

    final AbstractManagerContext managerContext = (AbstractManagerContext)sessionContext;

    final AbstractDataModelToolbarContext toolbarContext = managerContext.getAbstractDataModelContext()
                                                                         .getDataModelToolbarContext();
    final String toolbarBaseDesign = toolbarContext.getToolbarBaseDesign();
    if ( StringUtils.isEmpty( toolbarBaseDesign ) ) {
      return;
    }

    CtbBeanToolbar defaultToolbar = null;

    // Only this base design yields a default toolbar; any other non-empty value leaves
    // defaultToolbar null, so nothing is created.
    if ( "DEFAULT_TABLE_TOP".equals( toolbarBaseDesign ) ) {
      defaultToolbar = CtbDefaultToolbar.getDefaultToolbarForLocation( ToolbarLocation.TABLE_VIEW_TOP,
                                                                       managerContext );
    }

    if ( defaultToolbar == null ) {
      return;
    }

    // Children go into the same table as the new toolbar record, inside the current procedure
    // context.
    this.createNodeRecords( node, defaultToolbar, record.getContainerTable(), aContext.getProcedureContext() );
  }

  /**
   * Creates one record per child bean, depth-first; the recursion stops at a bean whose iterator
   * yields no items.
   */
  private void createNodeRecords( final CtbAdapterNode aParentNode,
                                  final CtbBeanAbstract aNodeBean,
                                  final AdaptationTable toolbarTable,
                                  final ProcedureContext aContext ) throws OperationException {
    final Iterator<CtbBeanAbstract> childItemsIterator = aNodeBean.getChildItemsIterator();

    // Ordering restarts at each level. Example: three children get 1000, 2000 and 3000, and their
    // own children count again from 1000.
    int position = 1000;

    while ( childItemsIterator.hasNext() ) {
      final CtbBeanAbstract childBean = childItemsIterator.next();

      final ValueContextForUpdate newVc = aContext.getContextForNewOccurrence( toolbarTable );

      // The parent is stored as the string form of the parent's ID, which is the same string value
      // that handleBeforeCreate filters siblings on.
      newVc.setValue( String.valueOf( aParentNode.getID() ), MetaModel_All._Root_ToolbarNode._Parent );
      newVc.setValue( childBean, childBean.getPathInAdaptation() );
      // The type flag comes from the child bean's own node type, so it matches the slot the bean
      // was written to just above.
      newVc.setValue( childBean.getNodeType()
                               .getFlag(), MetaModel_All._Root_ToolbarNode._Type );

      newVc.setValue( position, MetaModel_All._Root_ToolbarNode._Ordering );

      position += 1000;

      // The created record is wrapped so that its ID becomes the parent for the next level.
      final Adaptation newRecord = aContext.doCreateOccurrence( newVc, toolbarTable );

      // recurse into child tree
      this.createNodeRecords( new CtbAdapterNode( newRecord ), childBean, toolbarTable, aContext );
    }
  }

  /**
   * Extracts the documentation for a toolbar node created while a schema is being imported.
   * <p>
   * If the node documentation holds an OSD ID and the imported schema defines a resource bundle,
   * the label and description are re-linked to the bundle entries
   * <code>[osdId].label</code> and <code>[osdId].description</code>.
   * </p>
   *
   * @param aContext the creation context of the toolbar node
   */
  private void extractDocumentationFromUserMessageRefForImport( final BeforeCreateOccurrenceContext aContext ) {

    // Acts only when the enclosing unit of work is a procedure unit running a
    // ReverseSchemaProcedure; in every other case it returns without changes.
    final UnitOfWork unitOfWork = TrgHelper.getUnitOfWork( aContext );
    final UnitOfWork parent = unitOfWork.getParentUnitOfWork();
    if ( parent == null ) {
      return;
    }

    // Since getClass() is never null here, this is equivalent to an instanceof test.
    if ( !UowCfProcedure.class.isAssignableFrom( parent.getClass() ) ) {
      return;
    }

    final Procedure procedure = ( (UowCfProcedure)parent ).getProcedure();

    if ( !ReverseSchemaProcedure.class.isAssignableFrom( procedure.getClass() ) ) {
      return;
    }

    final ReverseSchemaProcedure reverseProcedure = (ReverseSchemaProcedure)procedure;

    final Schema schemaToImport = reverseProcedure.getSchemaToImport();

    final TNodeRootForInstance rootTNode = schemaToImport.getRootTNode();
    if ( rootTNode == null ) {
      return;
    }

    // A ResourceBundle must be defined
    final SchemaResourceBundleHolder resourceBundleHolder = schemaToImport.getResourceBundleHolder();
    // Without a resource bundle there are no message keys to link to, so the imported
    // documentation is kept as it is.
    if ( !resourceBundleHolder.isResourceBundleDefined() ) {
      return;
    }

    final ValueContextForUpdate record = aContext.getOccurrenceContextForUpdate();

    final CtbAdapterNode node = new CtbAdapterNode( record );

    final CtbBeanAbstract bean = node.getBean();

    // A missing bean, missing documentation, or empty osdId each end the method before anything is
    // changed.
    if ( bean == null ) {
      return;
    }

    final LabelDescription documentation = bean.getDocumentation();

    if ( documentation == null ) {
      return;
    }

    final String osdId = documentation.getOsdId();

    if ( StringUtils.isEmpty( osdId ) ) {
      return;
    }

    // Get the message bundle of the imported schema
    final String bundleBaseName = schemaToImport.getResourceBundleHolder()
                                                .getBundleBaseName();
    // The module's class loader is passed on so the bundle is looked up among that module's
    // resources.
    final ClassLoader moduleClassLoader = schemaToImport.getModule()
                                                        .getModuleClassLoader();

    // Generate the right label and description
    final UserMessage label = new UserMessageRefXML( Severity.INFO, osdId + ".label", bundleBaseName, null,
                                                     moduleClassLoader );

    // Keys are built from the osdId. Example: osdId btnExport gives btnExport.label here and
    // btnExport.description.
    final UserMessage description = new UserMessageRefXML( Severity.INFO, osdId + ".description", bundleBaseName,
                                                           null, moduleClassLoader );

    // The locale list is the VM-wide localization list, and every locale in it receives the same
    // pair of message references.
    final List<Locale> schemaLocales = VM.getLocalization()
                                         .getLocales();

    final LabelDescription resolvedDocumentation = new LabelDescription( schemaLocales );
    resolvedDocumentation.setLocalizedDocumentations( schemaLocales, label, description );

    // The bean is modified in place. The code below stores it back into the record under the slot
    // that matches its type.
    bean.setDocumentation( resolvedDocumentation );

    // Flag stating the type of toolbar node
    final String beanType = (String)record.getValue( MetaModel_All._Root_ToolbarNode._Type );

    // get toolbar node type
    if ( StringUtils.isEmpty( beanType ) ) {
      // With no usable type, the bean has been updated but is not written back into the record.
      return;
    }

    final CtbNodeType nodeType = CtbNodeType.parse( beanType );
    if ( nodeType == null ) {
      return;
    }

    // The checks run in order; the first one that matches writes the bean and returns.
    if ( nodeType.isToolbar() ) {
      record.setValue( bean, MetaModel_All._Root_ToolbarNode._Toolbar );
      return;
    }
    if ( nodeType.isAction_Button() ) {
      record.setValue( bean, MetaModel_All._Root_ToolbarNode._ActionButton );
      return;
    }
    if ( nodeType.isAction_Menu_Item() ) {
      record.setValue( bean, MetaModel_All._Root_ToolbarNode._ActionMenuItem );
      return;
    }
    if ( nodeType.isMenu_Button() ) {
      record.setValue( bean, MetaModel_All._Root_ToolbarNode._MenuButton );
      return;
    }
    if ( nodeType.isGroup_Menu_Item() ) {
      record.setValue( bean, MetaModel_All._Root_ToolbarNode._MenuGroup );
      return;
    }
    if ( nodeType.isSeparator() ) {
      record.setValue( bean, MetaModel_All._Root_ToolbarNode._Separator );
      return;
    }
    if ( nodeType.isSub_Menu_Item() ) {
      record.setValue( bean, MetaModel_All._Root_ToolbarNode._SubMenuItem );
      return;
    }
  }
}
