/*
 * Writes a complex schema element and then its subtree into the model. writeType creates the
 * element record and resolves its type through createComplexNode, which finds an existing model
 * type, builds an external schema type or creates a new record. It copies basic and advanced
 * properties such as table settings, Java class, filters, toolbars and breadcrumb, then creates
 * the element. The complexType field holds the resolved type and is the container given to every
 * child writer, which getSubWriter picks by the child's kind. Children are written only when the
 * type was newly created, so each writer recurses depth first.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.ComplexType;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeReference;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.daldador.base.schema.view.DefaultToolBarsProperties;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.bean.Label;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.dma.beans.DefaultLabelTypeBean;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.FilterBean;
import com.valbenia.dma.beans.ListFilterBean;
import com.valbenia.dma.beans.TableBean;
import com.valbenia.dma.persistence.DataModelExternalType;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.table.actions.TableActionsBean;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.ui.UITableFilter;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class DMAComplexTypeVisitorWriter extends DMATypeVisitorWriter {

	/**
	 * Set by createComplexNode or setType, and read by writeType right after createComplexNode. On
	 * the writeType path it is an external type only when createComplexNode returned true, so the
	 * DmpType cast in getSubWriter is never reached for it there.
	 */
	private DataModelType complexType;

	DMAComplexTypeVisitorWriter(ProcedureContext procedure,
			DmpType nodeContainer, Type currentType,
			ReverseSchemaProcedure reverseSchemaProcedure) {
		super(procedure, nodeContainer, currentType, reverseSchemaProcedure);
	}

	protected void writeChildren() {
		writeSubNodes();
	}

	/**
	 * Accepts only direct children (formatted path of size 1 or less) not seen before, and uses
	 * the count of accepted paths as the index into getSubTypeAtIndex. For three paths of sizes 1,
	 * 2 and 1, the first is written from index 0, the second is skipped without advancing cpt, and
	 * the third is written from index 1.
	 */
	protected final void writeSubNodes() {
		Set<String> visitedNodes = new HashSet<String>();

		// d'abord il faut reperer l'ordre des types complexes
		int cpt = 0;
		ComplexType currentType = (ComplexType) getCurrentSchemaType();
		for (Path subTypePath : currentType.getSubTypePathList()) {
			AspectPath childPath = (AspectPath) subTypePath;
			// A path whose formatted text repeats is skipped and does not consume an index.
			if (!visitedNodes.contains(childPath.format())) {
				if (childPath.getSize() <= 1) {
					String pathNotation = childPath.format();
					visitedNodes.add(pathNotation);

					Type childType = currentType.getSubTypeAtIndex(cpt);
					DMATypeVisitorWriter writer = getSubWriter(childType);
					// Each child writer runs its own writeType, so complex children recurse into
					// their own subtrees before the next sibling is written.
					writer.writeType();
					cpt++;
				}
			}
		}
	}

	/**
	 * Every writer receives complexType as its container, so the children attach to the type
	 * resolved for this element. A type that is none of the three kinds throws
	 * IllegalStateException and aborts the walk.
	 */
	private DMATypeVisitorWriter getSubWriter(Type childType) {
		// on essaie d'abord le type reference car c'est un cas specifique de Complex ET Simple
		if (childType.isReference()) {
			return new DMATypeReferenceVisitorWriter(getProcedureContext(),
					(DmpType) complexType, childType, reverseProcedure);
		} else if (childType.isComplexType()) {
			return new DMAComplexTypeVisitorWriter(getProcedureContext(),
					(DmpType) complexType, childType, reverseProcedure);
		} else if (childType.isSimpleType()) {
			return new DMASimpleTypeVisitorWriter(getProcedureContext(),
					(DmpType) complexType, childType, reverseProcedure);
		}
		
		throw new IllegalStateException("Unsupported type for ["+childType.toStringForLog()+"]");
	}

	@Override
	protected void writeType() {
		currentEntity =  DmpFactory.newElementForCreate(getModel(),
				procedure);

		DmpType typeContainer = getTypeContainer();
		// The element is attached to a container only when getTypeContainer returns a type.
		if (typeContainer != null) {
			String containerId = typeContainer.getUUID();
			((DmpElement)currentEntity).setContainerId(containerId);
		
		}
		((DmpElement)currentEntity).setElementName(currentSchemaType.getElementName()
				.format());
		
		try {
			// Must run first, because it sets complexType, which the next lines read. An internal
			// type is linked by UUID, an external one only by its type name.
			boolean complexAlreadyDefined = createComplexNode();
			if (complexType.isInternal() ) {
				((DmpElement)currentEntity).setNodeId(((DmpType)complexType).getUUID());
			} else {
				((DmpElement)currentEntity).setExternalType(((DataModelExternalType)complexType).getTypeName());
			}

			writeProperties();
			writeAdvancedProperties();
			// The element record is created only after every property has been set on it.
			createElement();	
			
			// Si le type est deja cree, on n'ecrit pas les sous-types
			if (!complexAlreadyDefined) {
				// External types also make createComplexNode return true, so their subtree is
				// never walked here.
				writeChildren();
			}
			
		} catch (OperationException ex) {
			throw new com.daldador.base.misc.EbxRuntimeException(ex);
		}
	}

	/**
	 * Shared with the definition writer. The table step reads currentEntity, so the entity must be
	 * set before this call.
	 */
	protected final void writeAdvancedProperties() throws OperationException {
		writeTableProperties();
		writeJavaBean();
		writeFacetsAndPropertiesAdvanced();
	}

	/**
	 * Turns the type's value function into a TableBean only when it is a CfTableFunction and the
	 * type is not the catalog type; otherwise nothing is set. The bean collects primary keys,
	 * record actions, history profile, default label, UI filters, the default view with its
	 * toolbars and breadcrumb, and the record form. It is stored on currentEntity last.
	 */
	private final void writeTableProperties() throws OperationException {
		// Pour le cas ou la table est un catalog, nous n'avons pas ces
		// proprietes
		TypeName typeName = getCurrentSchemaType().getTypeName();
		if (typeName != null) {
			if (SchemaTypeName.OSD_UDA_CATALOG.getNameWithoutPrefix().equals(
					typeName.getNameWithoutPrefix())) {
				return;
			}
		}

		// on recupere le JBS de la Value function
		JavaBeanSpecification functionSpec = currentSchemaType.getValueFunctionSpec();
		
		// si pas de JBS => Ce n'est pas une table 
		if (functionSpec == null) {
			return;
		} 
		
		//si ce n'est pas un table de property 
		if (!functionSpec.getBeanClassName().equals(CfTableFunction.class.getName())) {
			return;
		}
		
		// si pas de maxOccurs, on met par defaut un maxOccurs a unbounded
		if (this.currentEntity.isElement()) {
			FacetBean beanMax = ((DmpElement)this.currentEntity).getMaxOccurs();
			if (beanMax == null) {
				FacetBean newBeanMax = new FacetBean();
				newBeanMax.setValue("unbounded");
				((DmpElement)this.currentEntity).setMaxOccurs(newBeanMax);
			}
		}
		
		TableBean tableBean = new TableBean();

		// The function bean is instantiated through the schema compiler so that its parsed
		// settings can be read back.
		CfTableFunction tableFunction = (CfTableFunction) functionSpec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport().getSchemaCompiler());

		// 1. Les cles primaires
		String[] pksPaths = tableFunction.getPrimaryKeysString();
		List<String> primaryKeys = new ArrayList<String>();
		// The order of the primary key paths is kept; an empty array gives an empty list.
		for (int i = 0; i < pksPaths.length; i++) {
			primaryKeys.add(pksPaths[i]);
		}
		tableBean.setPrimaryKeys(primaryKeys);

		// 2. Les actions de l'utilisateur sur les enregistrement de la table
		TableActionsBean inheritanceProperties = new TableActionsBean();
		// Each permission is copied only when its raw value is non-empty, so absent settings stay
		// unset on the actions bean.
		String mayCreateRoot = tableFunction.getRawMayCreateRootChild();
		if (!StringUtils.isEmpty(mayCreateRoot)) {
			inheritanceProperties.setMayCreateRoot(mayCreateRoot);
		}
		String rawMayCreateOcculting = tableFunction.getRawMayCreateOcculting();
		if (!StringUtils.isEmpty(rawMayCreateOcculting)) {
			inheritanceProperties.setMayCreateOcculting(rawMayCreateOcculting);
		}

		String rawMayCreateOverwriting = tableFunction
				.getRawMayCreateOverwriting();
		if (!StringUtils.isEmpty(rawMayCreateOverwriting)) {
			inheritanceProperties.setMayCreateOverwriting(rawMayCreateOverwriting);
		}

		String rawMayDelete = tableFunction.getRawMayDelete();
		if (!StringUtils.isEmpty(rawMayDelete)) {
			inheritanceProperties.setMayDelete(rawMayDelete);
		}
		
		String rawOnDelete_deleteOccultingChildren = tableFunction.getOnDelete_deleteOccultingChildren();
		if (!StringUtils.isEmpty(rawOnDelete_deleteOccultingChildren)) {
			inheritanceProperties.setOnDelete_deleteOccultingChildren(rawOnDelete_deleteOccultingChildren);
		}
		
		String rawMayDuplicate = tableFunction.getRawMayDuplicate();
		if (!StringUtils.isEmpty(rawMayDuplicate)) {
			inheritanceProperties.setMayDuplicate(rawMayDuplicate);
		}
		tableBean.setActions(inheritanceProperties);

		// 3. Historique
		String historyProfile = tableFunction.getHistoryProfile();
		if (!StringUtils.isEmpty(historyProfile)) {
			// on verifie si la compatibilite montre ce type de proprietes
			if (reverseProcedure.isAdvancedModeDisabled()) {
				reverseProcedure.addErrorForUnsupportedFeature(
						currentSchemaType, "historyProfile", false);
			} else {
				tableBean.setHistoryProfile(historyProfile);
			}
		}

		// 4. Label de table
		DefaultLabelTypeBean labelBean = computeDefaultLabel(tableFunction.getUILabelRenderers(), tableFunction.getSpecificRendererSpecs());
		tableBean.setDefaultLabel(labelBean);

		// 5. Filtres
		writeTableUIFilter(tableBean);

		// 6. definition des vues
		JavaBeanSpecification defaultViewSpec = tableFunction.getDefaultView();
		if (defaultViewSpec != null) {
			DefaultTableViewProperties defaultTableViewProperties = (DefaultTableViewProperties) defaultViewSpec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport().getSchemaCompiler());
			writeTableToolbars(defaultTableViewProperties);
			writeTableBreadcrumb(defaultTableViewProperties);
			tableBean.setDefaultView(defaultTableViewProperties);
		}

		// 7. Record Form
		JavaBeanSpecification uiRecordForm = tableFunction.getRecordFormHolder().getRecordFormSpec();
		if (uiRecordForm != null) {
			// When Java components are ignored, the record form is reported and dropped. Otherwise
			// it is mapped to a business rule of the model, created if needed.
			if (getReverseProcedure().ignoreJavaComponents()) {
				getReverseProcedure().addErrorForUnsupportedFeature(
						currentSchemaType, "recordForm", true);
			} else {
				JBSJavaBeanSpec uiFormSpec = reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(uiRecordForm, procedure);
				tableBean.setUiFormLayout(uiFormSpec);
			}
		}

		currentEntity.setTableProperties(tableBean);
	}

	/**
	 * Maps each of the five toolbar names to the ID of the toolbar found in the data model, and
	 * replaces the view's toolbars with the result. A name that resolves to no toolbar is dropped
	 * silently. For instance, a hierarchy view top toolbar found with ID 7 is stored as "7".
	 */
	private final void writeTableToolbars(DefaultTableViewProperties defaultTableViewProperties) {

		// 1. On recupere le JBS de la definition des toolbars
		JavaBeanSpecification toolbarsSpec = defaultTableViewProperties.getToolbarsSpec();
		if (toolbarsSpec == null)
			return;
		
		DefaultToolBarsProperties toolbarProperties = (DefaultToolBarsProperties) toolbarsSpec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport().getSchemaCompiler());
		if (toolbarProperties == null) {
			return;
		}

		// on rattache les toolbars a la table
		DefaultToolBarsProperties dmaProperties = new DefaultToolBarsProperties();
		String hierarchyViewTop = toolbarProperties.getHierarchyViewTop();
		if (StringUtils.isNotEmpty(hierarchyViewTop)) {
			CtbAdapterNode ctb = currentEntity.getDataModel().lookupToolbar(hierarchyViewTop);
			if (ctb != null) {
				dmaProperties.setHierarchyViewTop(String.valueOf(ctb.getID()));
			}
		}

		String tableViewTop = toolbarProperties.getTabularViewTop();
		if (StringUtils.isNotEmpty(tableViewTop)) {
			CtbAdapterNode ctb = currentEntity.getDataModel().lookupToolbar(tableViewTop);
			if (ctb != null) {
				dmaProperties.setTabularViewTop(String.valueOf(ctb.getID()));
			}
		}

		String tableViewRow = toolbarProperties.getTabularViewRow();
		if (StringUtils.isNotEmpty(tableViewRow)) {
			CtbAdapterNode ctb = currentEntity.getDataModel().lookupToolbar(tableViewRow);
			if (ctb != null) {
				dmaProperties.setTabularViewRow(String.valueOf(ctb.getID()));
			}
		}

		String tileViewRow = toolbarProperties.getTileViewRow();
		if (StringUtils.isNotEmpty(tileViewRow)) {
			CtbAdapterNode ctb = currentEntity.getDataModel().lookupToolbar(tileViewRow);
			if (ctb != null) {
				dmaProperties.setTileViewRow(String.valueOf(ctb.getID()));
			}
		}

		String recordForm = toolbarProperties.getRecordTop();
		if (StringUtils.isNotEmpty(recordForm)) {
			CtbAdapterNode ctb = currentEntity.getDataModel().lookupToolbar(recordForm);
			if (ctb != null) {
				dmaProperties.setRecordTop(String.valueOf(ctb.getID()));
			}
		}
		
		defaultTableViewProperties.setToolbars(dmaProperties);
	}

	/**
	 * Replaces the view's breadcrumb with the instantiated bean; nothing changes when the
	 * specification or its bean is null.
	 */
	private final void writeTableBreadcrumb(
			DefaultTableViewProperties defaultTableViewProperties) {
		// 1. On recupere le JBS de la definition du breadcrumb
		JavaBeanSpecification breadcrumbSpec = defaultTableViewProperties.getBreadcrumbSpec();
		if (breadcrumbSpec == null) {
			return;
		}
		
		BreadcrumbProperties breadcrumbProperties = (BreadcrumbProperties) breadcrumbSpec.createBeanAndInitializeIt(reverseProcedure.getSchemaToImport().getSchemaCompiler());
		if (breadcrumbProperties == null) {
			return;
		}

		defaultTableViewProperties.setBreadcrumb(breadcrumbProperties);
	}
	

	/**
	 * A null or empty filter list leaves the table without a filter, and ignored Java components
	 * produce an unsupported-feature error instead. Each spec becomes a business rule, and it is
	 * skipped when the rule has no class or its bean cannot be created. A UserMessageString label
	 * supplies its own locales and default text, while any other message uses the model's
	 * available locales. The localized label is kept only if at least one locale produced a
	 * documentation.
	 */
	private final void writeTableUIFilter(TableBean tableBean) throws OperationException {
		// on recupere les filtres
		List<JavaBeanSpecification> filterSpecs = TypeBridge.getUIFiltersSpecs(getCurrentSchemaType());
		if (filterSpecs == null) {
			return;
		}
		
		if (filterSpecs.isEmpty()) {
			return;
		}
		
		if (getReverseProcedure().ignoreJavaComponents()) {
			reverseProcedure.addErrorForUnsupportedFeature(
					currentSchemaType, "osd:table/uiFilter", true);
			return;
		} 
			
		ListFilterBean filters = new ListFilterBean();
		
		ArrayList<FilterBean> listBeans = new ArrayList<FilterBean>();

		List<String> parametersToIgnore = new ArrayList<String>();
		// label specifique
		parametersToIgnore.add("label");

		for(JavaBeanSpecification filterSpec : filterSpecs) {
			JBSJavaBeanSpec filterComponent =  reverseProcedure
					.getModel()
					.getOrCreateBusinessRuleIfNeeded(
							filterSpec, parametersToIgnore, procedure);
			
			// si la classe n'est pas renseignee, on ignore ce filtre
			if (filterComponent.getOsdClass() == null) {
				continue;
			}
			
			UITableFilter uiTableFilterObject = (UITableFilter) createBean(filterSpec);
			
			if(uiTableFilterObject == null) {
				continue;
			}
			
			FilterBean filterBean = new FilterBean();
			filterBean.setOsdBean(filterComponent);
			
			// on recherche le libelle dans la table de filtre.
			UserMessage tableFilterLabels = uiTableFilterObject.getLabel();
			if(tableFilterLabels != null) {
				Label label = new Label();
				if (tableFilterLabels instanceof UserMessageString) {
					UserMessageString stringMessage = (UserMessageString) tableFilterLabels;
					label.setLocalizedDocumentations(
							UserMessageBridge.getLocales(stringMessage),
							stringMessage);
					filterBean.setLabel(UserMessageBridge.getStringForDefault(stringMessage));	
				} else {
					// pas une instance de UserMessageString
					List<Locale> availableLocales = reverseProcedure.getModel().getAvailableLocales();
					label.setLocalizedDocumentations(availableLocales,
							tableFilterLabels);	
				}

				if (label.getLocalizedDocumentations().size() > 0) {
					filterBean.setLabelLocalized(label);
				}
			}
			listBeans.add(filterBean);
		}
		// The list is set even when every filter was skipped, which leaves an empty filter list.
		filters.setListefilter(listBeans);
		tableBean.setFilter(filters);
	}

	/**
	 * Create and record the complex node.
	 * 
	 * @return boolean : true if it's a previously defined node.
	 * @throws OperationException
	 */
	protected final boolean createComplexNode() throws OperationException {
		// on recupere le type cree pour la creation du noeud
		TypeName typeName;
		// For a reference, the referenced type's name is looked up rather than the element's own
		// type name.
		if (currentSchemaType.isReference()) {
			typeName = ((TypeReference) currentSchemaType).getTypeReference();
		} else {
			typeName = currentSchemaType.getTypeName();
		}

		// on cree premierement le type
		DmpType newType = DmpFactory.newTypeForCreate(getModel(),
				procedure);
		newType.setNodeCategory(CategoryTypeDefinition.CATEGORY_COMPLEX);

		if (typeName != null) {
			String complexName = typeName.getName();
			// OSD datatype names drop their prefix before lookup and naming.
			if(typeName.isOSDDatatype()) {
				complexName = typeName.getNameWithoutPrefix();
			}
			
			// on regarde si le type n'existe pas deja dans le model
			DmpType complexType = getModel().lookupTypeFromName(complexName);
			if (complexType != null) {
				// le type existe deja => on passe en mode Update
				complexType
						.switchToUpdateMode(procedure.getSession());
				this.complexType = complexType;
				return true;
			}
			else {
				// trouver le type s'il est inclus dans le meme schema
				Type typeOrNullInCurrentSchema = reverseProcedure.getSchemaToImport().getTypeOrNullInCurrentSchema(typeName);			
				// A name found in the current schema, or found nowhere, falls through to creation.
				// Only a type found in another schema becomes an external type.
				if (typeOrNullInCurrentSchema == null) {				
					// trouver le type dans un schema externe
					Type externalType = reverseProcedure.getSchemaToImport().getTypeOrNull(typeName);			
					if (externalType != null) 
					{
						this.complexType = DataModelExternalType.createType(externalType, getModel());
						return true;
					}
				} 
			}
			

			// attention si le prefix est ebxs => namespace => urn:ebx-schemas:session_1.0
			String namespaceString = null;
			// For "ebxs:foo" the prefix is "ebxs" and the session namespace is set, while the type
			// name keeps its prefix. Names without a colon get no namespace.
			int position = complexName.indexOf(":");
			if (position > -1) {
				namespaceString =  complexName.substring(0, position);
			}
			if (!StringUtils.isEmpty(namespaceString)) {
				if ("ebxs".equals(namespaceString)) {
					newType.setNamespace(URI.create("urn:ebx-schemas:session_1.0"));
				}
			}
			// sinon on met le nom du type complexe
			newType.setTypeName(complexName);
		} 

		// c'est un type specifique que l'on ne connait pas => en creation
		try {
			// Also reached when typeName is null, which records an unnamed complex type. Returning
			// false lets writeType write the children.
			newType.createRecord(procedure);
			this.complexType = newType;
			return false;
		} catch (OperationException ex) {
			throw new com.daldador.base.misc.EbxRuntimeException(ex);
		}
	}

	/**
	 * Skipped when Java components are ignored, when the type names no class, or when the model
	 * reserves that class. Otherwise the class becomes a business rule, which is set as the
	 * entity's OSD class.
	 */
	protected final void writeJavaBean() {
		if(getReverseProcedure().ignoreJavaComponents()) {
			return;
		}
		
		try {			
			// on recupere le JBS de lancement de la classe specifique au type
			JavaBeanSpecification bean = currentSchemaType.getClassToInstantiate();
			if (bean == null) {
				return;
			}
			
			// on verifie s'il ne faut pas ignorer certaines classes
			if (reverseProcedure.getModel().isReservedClass(bean))
				return;
	
			JBSJavaBeanSpec type = reverseProcedure.getModel().getOrCreateBusinessRuleIfNeeded(bean,procedure);
			currentEntity.setOsdClass(type);
		} catch (OperationException ex) {
			throw new com.daldador.base.misc.EbxRuntimeException(ex);
		}	
	}
	
	protected final DataModelType getType() {
		return complexType;
	}

	/**
	 * Lets the definition writer make its own type record the container for its children.
	 */
	protected final void setType(DataModelType type) {
		this.complexType = type;
	}

	protected final void setElement(DmpElement element) {
		this.createdElement = element;
	}

}
