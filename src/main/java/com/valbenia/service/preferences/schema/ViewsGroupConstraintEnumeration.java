/*
 * Lists and displays the custom view group names available for a view record's schema. The schema
 * key is read from the sibling field one level up and matched against the registered schema names.
 * A TableViewFactory built on the current repository is then asked for that schema's groups.
 * getValues returns the group names, and displayOccurrence turns one name into its localized
 * label. Setup and checkOccurrence do nothing, so any value is accepted without messages.
 */
package com.valbenia.service.preferences.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.bean.Label;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Constraint enumeration for the Group Name field in the Views table.
 */
@EBXReflection
public final class ViewsGroupConstraintEnumeration implements ConstraintEnumeration<String> 
{

  ////////////////////////////////////////////////////////////////////////
  //// PRIVATE CONSTANTS
  ////////////////////////////////////////////////////////////////////////
  
  private static final Path SCHEMA_PATH = Path.PARENT.add(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
    
  ////////////////////////////////////////////////////////////////////////
  //// PUBLIC CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////// 
  
  /** Default constructor */
  public ViewsGroupConstraintEnumeration()
  {
  }
  

  ////////////////////////////////////////////////////////////////////////
  //// ConstraintEnumeration
  ////////////////////////////////////////////////////////////////////////

  @Override
  public void setup(ConstraintContext aContext) 
  {    
    //NOOP
  }
  

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException 
  {  
    //NOOP
  }
  
  
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException 
  {
    return null;
  }
  
  ////////////////////////////////////////////////////////////////////////
  //// ConstraintEnumeration - End
  ////////////////////////////////////////////////////////////////////////  
  
  ////////////////////////////////////////////////////////////////////////
  //// ConstraintEnumeration with Values
  ////////////////////////////////////////////////////////////////////////

  /** 
   * Return the group names of the custom views 
   * which depends on a particular schema. 
   *
   * @param aContext a value context (see {@link ValueContext}).
   */
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // A new factory is built on each call, so nothing is kept between calls.
    Repository repository = aContext.getHome().getRepository();
    TableViewFactory  tableViewFactory = new TableViewFactory(repository);
    // The location is null when the schema key is unset or matches no registered schema, and it is
    // passed to the factory as is.
    SchemaLocation schemaLocation = getSchemaLocation(aContext);
    List<Adaptation> groups = tableViewFactory.getAllCustomViewGroupsForSchema(schemaLocation);
    // Each group's name field is read and cast to String, keeping the order in which the factory
    // returned the groups.
    return groups.stream().map(group -> (String) group.get(ViewsPreferencesPaths_5_0._Preferences_TableViewsGroup._Name)).collect(Collectors.toList());
  }
  
  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException 
  {
    String groupName = aValue;
    // A null or empty name displays as null rather than as an empty string.
    if(StringUtils.isEmpty(groupName))
    {
      return null;
    }
    
    Repository repository = aContext.getHome().getRepository();
    TableViewFactory  tableViewFactory = new TableViewFactory(repository);
    SchemaLocation schemaLocation = getSchemaLocation(aContext);
    // If the group exists and has a label, that label is shown formatted for aLocale. A missing
    // group or a null label falls back to the raw name, so a group "sales" with no label displays
    // as "sales".
    return tableViewFactory.getCustomViewGroup(schemaLocation, groupName)
        .flatMap(group -> 
        {
            Label label = (Label) group.get(ViewsPreferencesPaths_5_0._Preferences_TableViewsGroup._Label);
            return Optional.ofNullable(label)
                    .map(Label::getLabelAsUserMessage)
                    .map(userMessage -> userMessage.formatMessage(aLocale));
        })
        .orElse(groupName);
  }
  
  /**
   * Uses the same matching as ViewsAbstractConstraint but reads the key itself. The matching
   * SchemaName is returned as the SchemaLocation, or null when none matches.
   */
  private SchemaLocation getSchemaLocation(ValueContext aContext)
  {
    // SCHEMA_PATH climbs one level with Path.PARENT to reach the view's schema key.
    String schemaKeyAsString = (String) aContext.getValue(SCHEMA_PATH);
    List<SchemaName> allSchemas = VM.schemaHome.findAllRegisteredSchemaNames();
    Iterator<SchemaName> iter = allSchemas.iterator();
    while (iter.hasNext())
    {
      SchemaName schemaName = iter.next();
      if (schemaName.getCanonicalUniqueName().equals(schemaKeyAsString))
      {
        return schemaName;
      }
    }
    return null;
  }  

  
  ////////////////////////////////////////////////////////////////////////
  //// ConstraintEnumeration with Values - End
  ////////////////////////////////////////////////////////////////////////
  

}
