package com.valbenia.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionHelper;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.cache.HCacheContainer;
import com.valbenia.cce.view.hierarchy.cache.HCacheElement;
import com.valbenia.cce.view.hierarchy.cache.HUid;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.cce.view.hierarchy.dimension.HDimension;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.function.Consumer;

/**
 * Internal Use only.<br>
 * Class to create instances of hierarchies from a {@link Configuration}.
 */
@EBXInternalAPI
public final class HierarchyFactory_Internal
{
	/**
	 * Singleton instance of the HierarchyFactory.
	 */
	public final static HierarchyFactory_Internal SINGLETON = new HierarchyFactory_Internal();

	/**
	 * Shared by every caller of SINGLETON; getCache and removeCache lock on the singleton while
	 * they touch it.
	 */
	private final HCacheContainer caches = new HCacheContainer();

	
	/**
	 * Constructor : private for singleton pattern.
	 */
	private HierarchyFactory_Internal()
	{
	}

	/**
	 * Publishes the configuration of a hierarchy as a hierarchical table view.
	 * An existing hierarchy view with the same publication name is updated.
	 * @param publicationName name under which the hierarchy view is published.
	 * @param hierarchy hierarchy whose configuration and filters are published.
	 * @param dataModel data model that will use this hierarchy.
	 * @param viewLabel label of the published view.
	 * @param dataset dataset whose repository stores the view.
	 * @param completeDefinitionBeforeSave A function whose argument is the
	 * 	hierarchy definition which we complete before saving; may be null.
	 * @throws OperationException When a view exists with the same name but is not a hierarchy.
	 */
	public static void publish(String publicationName,
									 Hierarchy hierarchy,
									 SchemaName dataModel,
									 UserMessage viewLabel,
									 Adaptation dataset,
									 Consumer<HierarchyDefinition> completeDefinitionBeforeSave) throws OperationException
	{
		ViewPublicationName viewPublicationName = ViewPublicationName.forName(publicationName);
		TableViewFactory tableViewFactory = new TableViewFactory(dataset.getHome().getRepository());
		// The lookup is by publication name in the repository of the dataset's home, so any view
		// with that name is found, whatever its kind.
		PersistedTableViewDefinition tableViewDefinition = tableViewFactory.findCustomViewFromPublicationName(viewPublicationName);
		// A view of another kind under the same name is refused rather than overwritten.
		if(tableViewDefinition != null && !tableViewDefinition.isHierarchical())
		{
			throw OperationException.createError(publicationName + " already exists and is not a hierarchy!");
		}
		// The cast below relies on every hierarchical view being a HierarchyDefinition.
		assert tableViewDefinition == null || tableViewDefinition instanceof HierarchyDefinition;
		//get session
		Session session = hierarchy.getSession();
		HierarchyDefinition definition = (HierarchyDefinition)tableViewDefinition ;
		// No view yet means a new definition for this session; an existing one is switched to
		// update mode before any setter runs.
		if(definition == null)
		{
			definition = tableViewFactory.getHierarchyDefinitionForCreate(session);
		}
		else
		{
			definition.switchForUpdate(session);
		}
		definition.setPublicationName(publicationName);
		definition.setSchemaKey(dataModel.getCanonicalUniqueName());
		LabelDescription documentation = new LabelDescription();
		documentation.setLocalizedDocumentationsForEBXLocales(documentation.getLabelAsUserMessage(), viewLabel);
		definition.setDocumentation(documentation);
		
		// The configuration and filters are written first, so the callback runs last and can
		// override any of them.
		HConfiguration.forPublication(definition, hierarchy.getConfiguration());
		definition.setAdaptationFilters(hierarchy.getSpecificFilters().getAdaptationFilters()); // set filters
		if(completeDefinitionBeforeSave!=null)
		{
			completeDefinitionBeforeSave.accept(definition);
		}
		// Nothing is persisted before this call; an exception above leaves the stored view
		// unchanged.
		tableViewFactory.saveTableView(definition,null);
	}
	/**
	 * Factory method to instantiate a new hierarchy that will use a specific configuration.
	 */
	public static Hierarchy fromConfiguration(Configuration configuration,
											  DstDatasetWithContentType dataset,
											  Session session)
	{
		// Builds an HHierarchy, not the HierarchyFacade returned by fromPublishedHierarchy and
		// fromId.
		return newSLHierarchy(configuration, dataset, session);
	}

	/**
	 * Internal Use only.<br>
	 * Builds a {@link Dimension} from a String expression.<br>
	 * The expression is either an XML expression (starting with '&lt;'),
	 * several references separated by '|', or a single reference.
	 * @param expression definition of the expression
	 * @param dataset is the context in which we check the path
	 * @return Dimension fetched from the expression
	 */
	public static Dimension convertExpression(String expression,
													DstDatasetWithContentType dataset,
													Session session)
	{
		// A null level here means the expression is not valid, as isDimensionLevelExpressionValid
		// shows.
		HriDimensionLevel coreDimensionLevel = getHriDimensionLevel(expression, dataset, session);
		return HDimension.extract(coreDimensionLevel);
	}

	/**
	 * Internal Use only.<br>
	 * Indicates if a dimension expression is valid.<br>
	 * @return true If the dimension expression is valid. Otherwise false. 
	 */
	public static boolean isDimensionLevelExpressionValid(String expression,
														  DstDatasetWithContentType dataset,
														  Session session)
	{
		// Only a null level counts as invalid; an exception thrown while building the level
		// propagates instead of returning false.
		HriDimensionLevel coreDimensionLevel = getHriDimensionLevel(expression, dataset, session);
		return coreDimensionLevel != null;
	}
		
	/**
	 * Builds a hierarchy from a published hierarchy view.
	 * @param publicationName is the publication name of the hierarchy view
	 * @param dataset is the context in which we find hierarchy
	 * @param session is the context used to compute hierarchy
	 * @return a {@link HierarchyFacade} using the configuration of the published view
	 * @throws OperationException when the view is not published, not valid or not a hierarchy
	 */
	public static HierarchyFacade fromPublishedHierarchy(String publicationName, 
					DstDatasetWithContentType dataset ,
					Session session) throws OperationException
	{
		ViewPublicationName viewPublicationName = ViewPublicationName.forName(publicationName);
		TableViewFactory tableViewFactory = new TableViewFactory(dataset.getDataspace().getRepository());
		// Throws unless the view is published, valid for this dataset and hierarchical.
		HierarchyDefinition definition = getHierarchyDefinition(tableViewFactory,viewPublicationName ,dataset);
		Configuration configuration = HConfiguration.fromViewPublication(definition,dataset,session).build();
		return newSFHierarchy(configuration ,dataset ,session);
	}

	/**
	 * Builds a hierarchy from the identifier of a hierarchy view.
	 */
	public static HierarchyFacade fromId(String viewId, DstDatasetWithContentType dataset, Session session)
	{
		TableViewFactory tableViewFactory = new TableViewFactory(dataset.getDataspace().getRepository());
		// No published, valid or hierarchical check is made here; a view that is not a
		// HierarchyDefinition fails this cast with ClassCastException.
		HierarchyDefinition definition = (HierarchyDefinition)tableViewFactory.findTableViewDefinition(viewId);
		Configuration configuration = HConfiguration.fromViewPublication(definition, dataset, session).build();
		return newSFHierarchy(configuration, dataset, session);
	}
	
	/**
	 * Retrieves the published hierarchy definition.
	 * @throws OperationException when the view is not published, not valid or not a hierarchy
	 */
	protected static HierarchyDefinition getHierarchyDefinition(TableViewFactory tableViewFactory,
																ViewPublicationName viewName,
																DstDatasetWithContentType dataset) throws OperationException 
	{
		PersistedTableViewDefinition tableViewDefinition = tableViewFactory.findCustomViewFromPublicationName(viewName);
		// Checks run in this order: existence, validity against the dataset, then kind, so a view
		// that is both invalid and not a hierarchy reports "not valid".
		if (tableViewDefinition == null) 
		{
			throw OperationException.createError(viewName + " is not published!");
		}
		if (!tableViewDefinition.isValid(dataset)) 
		{
			throw OperationException.createError(viewName + " is not valid!");
		}
		if (!tableViewDefinition.isHierarchical()) 
		{
			throw OperationException.createError(viewName + " is not a hierarchy!");
		}
		// Safe to cast because the isHierarchical check above passed.
		return (HierarchyDefinition) tableViewDefinition;
	}
	
	protected static HierarchyFacade newSFHierarchy(Configuration configuration,
													DstDatasetWithContentType dataset,
													Session session) {
		return new HierarchyFacade(configuration, dataset, session);
	}
	
	protected static Hierarchy newSLHierarchy(Configuration configuration,
													DstDatasetWithContentType dataset,
													Session session) {
		// Only the dataset's dataspace reaches the hierarchy.
		return new HHierarchy(configuration, dataset.getDataspace(), session);
		}

	/**
	 * A null expression throws NullPointerException. '<' is tested first, so an XML expression
	 * that contains '|' still goes the XML way.
	 */
	protected static HriDimensionLevel getHriDimensionLevel(String dimensionExpression,
														  DstDatasetWithContentType dataset,
														  Session session) 
	{
		HriDimensionLevel coreDimensionLevel;
		//XML Format
		if(dimensionExpression.startsWith("<") )
		{
			coreDimensionLevel = HriDimensionHelper.buildDimensionFromXMLExpression(dataset, dimensionExpression, session);
		}
		else if(dimensionExpression.contains("|") )
		{
			// split takes a regex, hence the escaped pipe; trailing empty parts are dropped, e.g.
			// "a|b|" gives ["a", "b"].
			final String[] dimensionExpressions = dimensionExpression.split("\\|");
			// The target table comes from the first reference only, while every reference is
			// passed on.
			AdaptationTable targetTable = getTargetTable(dimensionExpressions[0] ,dataset);
			coreDimensionLevel = HriDimensionHelper.buildDimensionFromReference(targetTable ,dimensionExpressions ,session);
		}
		else
		{
			AdaptationTable targetTable = getTargetTable(dimensionExpression ,dataset);
			coreDimensionLevel = HriDimensionHelper.buildDimensionFromReference(targetTable ,dimensionExpression ,session);
		}
		return coreDimensionLevel;
	}

	// The table path lies after the first ':' and before the first ',' if any.
	private static AdaptationTable getTargetTable(String dimensionExpression, DstDatasetWithContentType dataset) {
		final int colonIndex = dimensionExpression.indexOf(":");
		final int commaIndex = dimensionExpression.indexOf(",");
		// Example: "x:/root/table,y" gives "/root/table". Without ':' the index is -1, so the path
		// starts at 0. A ',' before the ':' makes substring throw StringIndexOutOfBoundsException.
		String targetTablePath = commaIndex != -1 ? dimensionExpression.substring(colonIndex+1 ,commaIndex) : dimensionExpression.substring(colonIndex +1);
		return dataset.getTableInDataset(Path.parse(targetTablePath));
	}

	/**
	 * Internal Use only.<br>
	 *
	 * Builds the unique identifier of a hierarchy view.<br>
	 */
	public static HUid getUniqueId(String viewName,
											   DstDatasetWithContentType dataset,
											   Session session)
	{
		return HUid.build(session, dataset, viewName);
	}

	/**
	 * Internal Use only.<br>
	 *
	 * Retrieves a cache.
	 *
	 * @param huid
	 * @return HCacheElement
	 */
	public final synchronized HCacheElement getCache(HUid huid) 
	{
		return caches.get(huid);
	}
	/**
	 * Internal Use only.<br>
	 *
	 * Removes the cache relative to an HUid.
	 *
	 * @param huid
	 */
	public final synchronized void removeCache(HUid huid) 
	{
		caches.remove(huid);
	}
	/**
	 * Internal Use only.<br>
	 *
	 * Flush all caches.
	 */
	public final void resetForTests() 
	{
		caches.resetForTests();
	}
}
