package com.valbenia.ui.form.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.base.SizeBridge;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.view.ViewPublicationName;

/**
If a UIComboBox is used, a list of the possible values is displayed in a combo box.
<p>
Used with: simple type fields having an enumeration
<ul>
  <li>xs:boolean
  <li>strings
  <li>numbers
</ul>

 */
@EBXInternalAPI
public final class UIComboBoxFactory extends UIAtomicWithEnumerationFactory<MdwComboBox>
{
  // BEAN NOTATION
  private Integer pageSize = null;

  /**
   * The three button/selector flags default to true, so they stay displayed unless explicitly
   * switched off.
   */
  private boolean isPreviewButtonDisplayable = true;

  private boolean isCreateButtonDisplayable = true;

  private boolean isAdvancedSelectorDisplayable = true;
  
  /**
   * The width can be given in two forms. setup_size converts widthSpec into width, replacing any
   * Size set through setWidth(Size). Only width reaches the widget.
   */
  private JavaBeanSpecification widthSpec;
  private Size width;
    
  private String viewForAdvancedSelection;

  /**
   * Get the page size of the combo box
   * @return the page size of the combo box. The default value is {@code null}.
   */
  public Integer getPageSize()
  {
    return this.pageSize;
  }

  /**
   * Set the page size of the combo box
   */
  public void setPageSize(Integer pageSize)
  {
    this.pageSize = pageSize;
  }

  /**
   * Indicates if the preview button is displayed. By default, it returns {@code true}.
   */
  public boolean isPreviewButtonDisplayable()
  {
    return this.isPreviewButtonDisplayable;
  }

  /**
   * Set if the preview button is displayed. The default value is {@code true}.
   */
  public void setPreviewButtonDisplayable(boolean isPreviewButtonDisplayable)
  {
    this.isPreviewButtonDisplayable = isPreviewButtonDisplayable;
  }

  /**
   * Indicates if the create button is displayed. By default, it returns {@code true}.
   */
  public boolean isCreateButtonDisplayable()
  {
    return this.isCreateButtonDisplayable;
  }

  /**
   * Set if the create button is displayed. The default value is {@code true}.
   */
  public void setCreateButtonDisplayable(boolean isCreateButtonDisplayable)
  {
    this.isCreateButtonDisplayable = isCreateButtonDisplayable;
  }

  /**
   * Indicates if the advanced selector is displayable. By default, it returns {@code true}.
   */
  public boolean isAdvancedSelectorDisplayable()
  {
    return this.isAdvancedSelectorDisplayable;
  }

  /**
   * Set if the advanced selector is displayable. The default value is {@code true}.
   */
  public void setAdvancedSelectorDisplayable(boolean isAdvancedSelectorDisplayable)
  {
    this.isAdvancedSelectorDisplayable = isAdvancedSelectorDisplayable;
  }
  
  
  /**
   * Custom width of the widget. 
   */
  public void setWidth(JavaBeanSpecification aSpec)  {
  	this.widthSpec=aSpec;
  }
  
  public JavaBeanSpecification getWidthSpec() {
  	return this.widthSpec;
  }
  /**
   * Custom View to be found on target
   */
  public void setViewForAdvancedSelection(String aViewPublicationName)
  {
    this.viewForAdvancedSelection=aViewPublicationName;
  }
  
  public String getViewForAdvancedSelection()
  {
    return this.viewForAdvancedSelection;
  }

   /**
    * When setupWidget runs with a widthSpec, it overwrites a value set here.
    */
   public void setWidth(Size width) {
   this.width=width;
  }
  
   public Size getWidth() {
   return this.width;
  }

  /**
  Creates a new <code>UIComboBox</code> instance.

  @param aContext The context in which the widget will be displayed
  @return A newly instanciated UIComboBox
   */
  @Override
  public MdwComboBox newInstance(WidgetFactoryContext aContext) 
  {
    final MdwComboBox comboBox=MdwComboBox.newInstance(aContext.getPath());
    this.initialize(comboBox);
    return comboBox;
  }
  
  @Override
  protected void initialize_atomicWidgetWithEnumeration(MdwComboBox aWidget)
	{
    // Copies the factory settings onto each new widget. The width passed is the compiled Size,
    // never the spec.
    aWidget.setPageSize(this.getPageSize());
    aWidget.setPreviewButtonDisplayable(this.isPreviewButtonDisplayable());
    aWidget.setCreateButtonDisplayable(this.isCreateButtonDisplayable());
    aWidget.setAdvancedSelectorDisplayable(this.isAdvancedSelectorDisplayable());
    aWidget.setWidth(this.getWidth());
    aWidget.setViewForAdvancedSelection(this.getViewForAdvancedSelection());
	}

  @Override
  protected void setupWidget(TNode aNode,SchemaCompiler aCompiler)
  {
	  
    // If the consistency check fails, the view check and width conversion are skipped, so width
    // keeps any value set directly.
    if(!this.checkWidgetConsistency(aNode,aCompiler)) {
      return;
    }
    this.checkViewForAdvancedSelection(aNode,aCompiler); 
    
    this.setup_size(aNode,aCompiler);
  }
  
 
  
  private void setup_size(TNode aNode,SchemaCompiler aCompiler) {
  
  	if(this.widthSpec!=null) {
  	  this.width=SizeBridge.createSizeFromJavaBeanSpec(this.widthSpec,aNode,aCompiler);
  	}
   
  }

  private boolean checkWidgetConsistency(TNode aNode, SchemaCompiler aCompiler)
  {
    // Computed fields are rejected before any type test.
    if(aNode.getComputationRuleHolder() != null)
    {
      aCompiler.addSpecificCompilationError(aNode,
          "UIComboBox widget cannot be defined on computed fields.");
      return false;
    }
    
    // Booleans need no enumeration
    if(aNode.getType().isSimpleType_Boolean()) {
    	return true;
    }

    // This must stay after the boolean test; moving it earlier would reject booleans that have no
    // enumeration.
    if(aNode.getFacetEnumeration() == null)
    {
      aCompiler.addSpecificCompilationError(aNode,
          "UIComboBox widget can only be used on fields that define an enumeration.");
      return false;
    }

    if(aNode.getType().isSimpleType_String()) {
    	return true;
    }
    if(aNode.getType().isSimpleType_BigDecimal()) {
    	return true;
    }
    if(aNode.getType().isSimpleType_Integer()) {
    	return true;
    }
    
    if(aNode.getType().isSimpleType_AnyURI()) {
      return true;
    }
    
    if(aNode.getType().isSimpleType_XMLName()) {
      return true;
    }
    
    // Any type not listed above, with an enumeration, ends here as an error.
    aCompiler.addSpecificCompilationError(aNode,
        "UIComboBox widget can only be used on fields of type Boolean, Decimal, Integer, String, URI or Name.");
    return false;
  }
  
  private void checkViewForAdvancedSelection(TNode aNode,SchemaCompiler aCompiler)
  {

    final String publicationName=this.getViewForAdvancedSelection();
    // A null or empty name means no custom view, so nothing is checked.
    if(StringUtils.isEmpty(publicationName)) 
    {
      return;
    }
    
    CfRepository targetRepository=aCompiler.getTargetRepository();
    // With no target repository, the view cannot be looked up and the name is accepted unchecked.
    if(targetRepository==null) {
    	return;
    }
    
    
    final TableViewFactory tableViewFactory=targetRepository.getFromCacheResourcesOrNull(cr -> cr.getTableViewFactory());
    if(tableViewFactory==null) {
      aCompiler.addSpecificCompilationError(aNode,"Feature osd:defaultView not supported before automatic migration: data model must be refreshed or application server be restarted./");
      return;      
    }
    
    final PersistedTableViewDefinition view=tableViewFactory.findCustomViewFromPublicationName(ViewPublicationName.forName(publicationName));
    // An unknown view name is only a warning, so compilation still succeeds.
    if(view==null) {
      aCompiler.addSpecificCompilationMessage(aNode,CompilationMessages.get_Schema_Property_DefaultView_Widget_ViewForAdvancedSelection_NotExist(Severity.WARNING,publicationName,"osd:defaultView/widget/viewForAdvancedSelection"));
      return;
    }
    
    // check this view is on the same table
    final SchemaFacetTableRef tableRef=aNode.getFacetOnTableReference();
    
    final TNode targetTable=(TNode)tableRef.getTableNode();
    // If the referenced table cannot be resolved, the view is accepted without the schema and
    // table checks.
    if(targetTable==null) {
      return;
    }
    
    final Schema schema=targetTable.getSchema();
    final SchemaName targetSchemaName;
    // A virtual schema name is mapped to its persistent name first, so that it compares against
    // the registered name resolved from the view's schema key.
    if(schema.getSchemaName().isVirtual()) {
      targetSchemaName=schema.getSchemaName().getPersistentSchemaNameInCaseOfVirtualName();
    } else {
      targetSchemaName=schema.getSchemaName();
    }
    
    final SchemaName findRegisteredSchemaName=VM.schemaHome.findRegisteredSchemaName(view.getSchemaKey());
    // The view must belong to the same schema and to the same table path as the referenced table.
    // Either mismatch is an error.
    if(!targetSchemaName.isSameAs(findRegisteredSchemaName)) {
      aCompiler.addSpecificCompilationError(aNode,CompilationMessages.get_Schema_Property_DefaultView_Widget_ViewForAdvancedSelection_Invalid(Severity.ERROR,publicationName,"osd:defaultView/widget/viewForAdvancedSelection"));
      return;      
    }
    
    if(!targetTable.getPathInSchema().equals(view.getTablePath())) {
      aCompiler.addSpecificCompilationError(aNode,CompilationMessages.get_Schema_Property_DefaultView_Widget_ViewForAdvancedSelection_Invalid(Severity.ERROR,publicationName,"osd:defaultView/widget/viewForAdvancedSelection"));
      return;            
    }
        
  }

  @Override
  protected boolean isAvailableForType(MdwNodeSpec aSpec)
  {
    final SchemaTypeName aTypeName=aSpec.getSchemaTypeName();
    // Returns false for booleans even though setupWidget accepts them. It accepts both XS_INT and
    // XS_INTEGER.
    if(aTypeName==SchemaTypeName.XS_BOOLEAN) {
    	return false;
    }
    if(!aSpec.hasEnumeration()) {
    	return false;
    }

    if(aTypeName==SchemaTypeName.XS_STRING) {
    	return true;
    }
    if(aTypeName==SchemaTypeName.XS_DECIMAL) {
    	return true;
    }
    if(aTypeName==SchemaTypeName.XS_INT) {
    	return true;
    }
    if(aTypeName==SchemaTypeName.XS_INTEGER) {
    	return true;
    }
    if(aTypeName==SchemaTypeName.XS_ANY_URI) {
      return true;
    }
    if(aTypeName==SchemaTypeName.XS_NAME) {
      return true;
    }

    return false;
  }
}
