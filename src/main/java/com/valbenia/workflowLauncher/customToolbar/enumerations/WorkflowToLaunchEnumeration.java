/*
 * Supplies a dynamic list of allowed values for a field: the names of the records in the workflow
 * launchers definition table. Each value is shown as its record's label. Both lookups start from
 * the repository of the context's home and find the launchers home by a fixed key. getValues also
 * needs a named adaptation and its definition table, and returns an empty list when any of them is
 * missing. checkOccurrence has an empty body and toUserDocumentation returns null.
 */
package com.valbenia.workflowLauncher.customToolbar.enumerations;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Dynamic enumeration that will display all the currently known workflow launchers definitions.
 */
@EBXReflection
public final class WorkflowToLaunchEnumeration
    implements ConstraintEnumeration<String>
{

  /**
   * Default constructor.
   */
  public WorkflowToLaunchEnumeration()
  {
    // Nothing to do
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setup( final ConstraintContext aContext )
  {
    // Not used
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<String> getValues( final ValueContext aContext )
      throws InvalidSchemaException
  {
    final Repository repository = aContext.getHome().getRepository();
    final AdaptationHome workflowLaunchersHome = repository.lookupHome( WorkflowLaunchersHomeHelper.HOME_KEY );
    if( workflowLaunchersHome == null )
    {
      // Collections.emptyList is immutable, so callers must not add to the returned list.
      return Collections.emptyList();
    }
    final Adaptation workflowLaunchersAdaptation = workflowLaunchersHome.findAdaptationOrNull( WorkflowLaunchersHomeHelper.ADAPTATION_NAME );
    if( workflowLaunchersAdaptation == null )
    {
      return Collections.emptyList();
    }
    // The table path comes from generated schema constants for the definition table.
    final AdaptationTable definitions = workflowLaunchersAdaptation.getTable(  WorkflowLaunchers_0_0._Workflow_launchers_Definition.getPathInSchema() );
    if( definitions == null )
    {
      return Collections.emptyList();
    }
    // The result is checked for both null and empty before use.
    final List<Adaptation> records = definitions.selectOccurrences( null );
    if( records != null && !records.isEmpty() )
    {
      // Names keep the order of the selected records, and duplicates are not removed.
      final List<String> names = new ArrayList<>();
      records.forEach( anAdaptation ->
      {
        final AdaptationName adaptationName = anAdaptation.getAdaptationName();
        // The string form of each record's adaptation name becomes the enumeration value.
        names.add( adaptationName.getStringName() );
      } );
      return names;
    }
    return Collections.emptyList();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void checkOccurrence( final String aValue,
                               final ValueContextForValidation aValidationContext )
      throws InvalidSchemaException
  {
    // Not used.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String displayOccurrence( final String aValue,
                                   final ValueContext aContext,
                                   final Locale aLocale )
      throws InvalidSchemaException
  {
    final Repository repository = aContext.getHome().getRepository();
    final AdaptationHome workflowLaunchersHome = repository.lookupHome( WorkflowLaunchersHomeHelper.HOME_KEY );
    if( workflowLaunchersHome == null )
    {
      // An unresolved value is shown with a "(!) " prefix; for example "abc" displays as "(!)
      // abc".
      return "(!) " + aValue;
    }
    // This lookup differs from getValues: the value is parsed as a key and searched in the home
    // directly, not read from the definition table.
    final Adaptation adaptation = workflowLaunchersHome.findAdaptationOrNull( CfKey.parse(aValue) );
    if( adaptation == null )
    {
      // A value without a matching record, such as a deleted definition, gets the same "(!) "
      // marker.
      return "(!) " + aValue;
    }
    // Resolved values show the record's label in the requested locale.
    return adaptation.getLabel( aLocale );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toUserDocumentation( final Locale aUserLocale,
                                     final ValueContext aContext )
      throws InvalidSchemaException
  {
    // No user documentation is given for this enumeration.
    return null;
  }

}
