/*
 * Renders and validates an attribute/value pair as a UI editor. The form shows the attribute, plus
 * one hidden sub-form per supported type, and only the sub-form for the attribute's type is
 * visible. In edit mode the attribute is a combo box. Changing it calls a page script with the
 * container id, and a JavaScript map from attribute names to type classes is registered under that
 * same id, so the script can switch the visible sub-form. On submit, validateInput keeps only the
 * value of the selected type and clears the rest. When a list node is addressed as a whole rather
 * than by item, every entry point falls back to the default rendering or validation.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UIComboBox;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.json.Json;

@EBXReflection
public final class UDABeanEditor extends UIBeanEditor
{
  /**
   * Paths relative to the edited node. Each per-type value path is built by adding one catalog key
   * to VALUE.
   */
  public static final Path ATTRIBUTE = Path.SELF.add(UDAAttribute._attribute);
  public static final Path VALUE = Path.SELF.add(UDAAttribute._value);
     
  public void addForDisplay(UIResponseContext aContext)
  {
    display(aContext,true);
  }

  /**
   * Renders one entry as "attribute = value" in a table cell. It writes nothing when there is no
   * stored entry or no attribute name.
   */
  public void addForDisplayInTable(UIResponseContext aContext) 
  {
    SchemaNode schemaNode = aContext.getNode();

    boolean isListType = (schemaNode.getMaxOccurs()>1);
    Step lastStep = aContext.getPathInAdaptation().getLastStep();

    // the whole list is addressed, not a single item: use the default display
    if(isListType && !lastStep.isIndexed())
    {
      aContext.addUIBestMatchingDisplay(Path.SELF,"");
      return;
    }

    // The index is 0 for a single node. For a list item it is the item's position, and every item
    // after the first starts with a line break so that items stack in one cell; for example, the
    // item at index 2 is preceded by "<br/>".
    int index = isListType?lastStep.getIndex():0;
    
    UDAAttribute udaDefinition = (UDAAttribute)aContext.getValue();
    if(udaDefinition==null) {
      return;
    }
    String attribute = udaDefinition.getAttribute();
    
    if(attribute==null) {
      return;
    }

    if(index>0) {
    	aContext.add("<br/>");
    }

    // type name
    TypeName typeName = getTypeName(attribute,aContext);
    
    // An attribute name that the catalog cannot resolve to a type shows an error message instead
    // of the pair.
    if(typeName==null)
    {
      aContext.add(CompilationMessages.get_Types_Uda_Missing_Attribute(Severity.ERROR,attribute));
      return;
      
    }
    
    aContext.addUIBestMatchingDisplay(ATTRIBUTE,"");
    aContext.add(" = ");

    // The attribute and " = " are written before the value is checked, so an entry with no value
    // still shows as "name = ".
    UDAAttributeValue udaConteneur = udaDefinition.getValue();
    if(udaConteneur==null) {
      return;
    }
    Locale locale = aContext.getSession().getLocaleForSchemaNode(schemaNode);
    
    aContext.add(
      udaConteneur.getFormattedValueForTable(typeName,
      ((TNode)schemaNode).getSchema().getModule().getFrontEndFormattingPolicy(locale),
      locale));        
  }
  
  /**
   * Resolves the attribute name to a type through the catalog, using the attribute node and the
   * response's value context.
   */
  private static TypeName getTypeName(
      String attribute,
      UIResponseContext response)
  {
    ValueContextForValidation valueContext = response.getValueContext();
    TNode attributeNode = (TNode)response.getNode(ATTRIBUTE);
    return UDACatalogDefinition.getTypeName(attribute,attributeNode,valueContext);
  }
  
  public void addForEdit(UIResponseContext aContext) 
  {
    display(aContext,false);
  }
  
  /**
   * Shared by display mode and edit mode. readOnly chooses display widgets over editors both for
   * the attribute and for every per-type sub-form.
   */
  private void display(
    UIResponseContext aContext,
    boolean readOnly) 
  {
    SchemaNode schemaNode = aContext.getNode();
    
    boolean isListType = (schemaNode.getMaxOccurs()>1);
    Step lastStep = aContext.getPathInAdaptation().getLastStep();
    
    // the whole list is addressed, not a single item: use the default display or editor
    if(isListType && !lastStep.isIndexed())
    {
      if(readOnly) {
        aContext.addUIBestMatchingDisplay(Path.SELF,"");
      } else {
        aContext.addUIBestMatchingEditor(Path.SELF,"");
      }
      return;
    }
    
    // type name
    String attribute = (String)aContext.getValue(ATTRIBUTE);
    TNode attributeNode = (TNode)aContext.getNode(ATTRIBUTE);
    TypeName typeName = UDACatalogDefinition.getTypeName(attribute,attributeNode,aContext.getValueContext());
    
    // render attribute
    String typesContainerId = aContext.getWebNameFor("typesContainer");

    if(readOnly)
    {
      aContext.addUIBestMatchingDisplay(ATTRIBUTE,"");
    } else
    {
      UIComboBox comboBox = aContext.newComboBox(ATTRIBUTE);
      comboBox.setCreateButtonDisplayable(false);
      comboBox.setActionOnAfterValueChanged(JsFunctionCall.on("EBX_FormWidgets.udaSelectListener",typesContainerId));
      aContext.addWidget(comboBox);
      addCatalogInJS(aContext,typesContainerId);
    }
    
    // types container
    aContext.add("<div");
    
    aContext.add(" id=\"");
    aContext.add(typesContainerId);
    aContext.add("\"");

    aContext.add(" class=\"");
    aContext.add("ebx_UDATypesContainer");
    aContext.add("\"");
    
    aContext.add(">");
    
    // SUPPORTED_TYPE_NAMES and KEYS are parallel arrays, so entry i of one goes with entry i of
    // the other. Every type's sub-form is written, and only the one equal to the resolved type is
    // visible. When the attribute resolves to no type, all of them stay hidden.
    for(int i=0;i<UDACatalogDefinition.SUPPORTED_TYPE_NAMES.length;i++)
    {
      displaySubType(
        /*path*/VALUE.add(UDACatalogDefinition.KEYS[i]),
        /*mustBeDisplayed*/UDACatalogDefinition.SUPPORTED_TYPE_NAMES[i].equals(typeName),
        /*schemaTypeName*/UDACatalogDefinition.SUPPORTED_TYPE_NAMES[i],
        /*aContext*/aContext,
        /*readOnly*/readOnly);    
    }
    
    aContext.add("</div>");
  }

  private void addCatalogInJS(
    UIResponseContext aContext,
    String typesContainerId)
  {
    aContext.addJS("EBX_FormWidgets.udaClassesByKeyByContainerId[\"")
            .addJS(typesContainerId)
            .addJS("\"] = ")
            .addJS(Json.createObjectBuilder(buildClassesByKey(aContext.getValueContext())).build().toString())
            .addJS(";");
  }
  
  /**
   * Maps each name the catalog lists for a type to that type's name without prefix. That is the
   * same string displaySubType writes as the div class, which lets the page script find the
   * sub-form to show. If a name is listed under two types, the later type in the array overwrites
   * the earlier one in the map.
   */
  private Map<String,Object> buildClassesByKey(ValueContext aValueContext)
  {
    Map<String,Object> ret = new HashMap<String,Object>();
    for(int i=0;i<UDACatalogDefinition.SUPPORTED_TYPE_NAMES.length;i++)
    {
      TypeName typeName = (TypeName)UDACatalogDefinition.SUPPORTED_TYPE_NAMES[i];
      List<Object> names = UDACatalogDefinition.getNames(
        /*aValueContext*/aValueContext,
        /*aTypeName*/typeName.getName(),
        /*attributeNode*/(TNode)aValueContext.getNode(ATTRIBUTE));
      
      Iterator<Object> namesIterator = names.iterator();
      while(namesIterator.hasNext()) {
        ret.put(
          /*key*/String.valueOf(namesIterator.next()),
          /*value*/typeName.getNameWithoutPrefix());
      }
    }

    return ret;
  }
  
  /**
   * Wraps one per-type sub-form in a div whose class is the type name without prefix. The div is
   * hidden with an inline style unless it is the selected type, so the page script can show it
   * later without a new render.
   */
  private void displaySubType(
    Path aPath,
    boolean mustBeDisplayed,
    SchemaTypeName schemaTypeName,
    UIResponseContext aContext,
    boolean readOnly)
  {
    aContext.add("<div");

    aContext.add(" class=\"");
    aContext.add(schemaTypeName.getNameWithoutPrefix());
    aContext.add("\"");
    
    if(!mustBeDisplayed) {
      aContext.add(" style=\"display: none;\"");
    }
    
    aContext.add(">");
    if(readOnly) {
      aContext.addUIBestMatchingDisplay(aPath,"");
    } else {
      aContext.addUIBestMatchingEditor(aPath,"");
    }
    aContext.add("</div>");
  }
  
  /**
   * Runs the default validation first and then prunes the stored entry. It stops early when the
   * list is addressed as a whole or when nothing is stored.
   */
  public void validateInput(UIRequestContext request) 
  {
    SchemaNode schemaNode = request.getNode();
    
    boolean isListType = (schemaNode.getMaxOccurs()>1);
    Step lastStep = request.getPathInAdaptation().getLastStep();
    
    // the whole list is addressed, not a single item: default validation only
    if(isListType && !lastStep.isIndexed())
    {
      super.validateInput(request);
      return;
    }
    
    super.validateInput(request);

    UDAAttribute oldUDA = (UDAAttribute)request.getValueContext().getValue();
    if(oldUDA == null) {
      // nothing stored
      return;
    }

    // keep only the displayed type name, and reset other type values to null
    Object oldAttribute = request.getValueContext(ATTRIBUTE).getValue();
    
    TypeName typeName = UDACatalogDefinition.getTypeName(
      /*String attribute*/(String)oldAttribute,
      /*TNode attributeNode*/(TNode)request.getNode(ATTRIBUTE),
      /*valueContext*/request.getValueContext());
    
    // No supported type equals null, so when the attribute resolves to no type, every value slot
    // is cleared.
    for(int i=0;i<UDACatalogDefinition.SUPPORTED_TYPE_NAMES.length;i++)
    {
      if(!UDACatalogDefinition.SUPPORTED_TYPE_NAMES[i].equals(typeName)) {
        request.getValueContext(VALUE.add(UDACatalogDefinition.KEYS[i])).setNewValue(null);
      }
    }
  }
}
