/*
 * Renders unit-of-work actions, their errors and their change sets as localized text on a single
 * PrintWriter. Each add_ method picks a success or error message from UowPrinterMessages, formats
 * it through the DisplayPolicyImpl and prints it. On failure it then walks the error chain, where
 * each UowError calls back into this printer through addToPrinter to print its own message. Change
 * sets are printed unit by unit, as a path line followed by indented old and new value lines. The
 * display policy's default locale is passed wherever a call needs a locale directly.
 */
package com.daldador.adaptation;

import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationItem;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.UowPrinterMessages;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Locale;

/** 
 *  Prints <code>UnitOfWork</code>s in a locale of the <code>DisplayPolicy</code> and according to 
 *  its settings.
 *
 */
final class UowUserPrinter implements UnitOfWorkPrinter
{
    /**
     * Twenty-nine spaces that indent the old and new value lines under each printed change path.
     */
    private static final String PADDING = "                             ";
    /**
     * EQUALS joins a label to a concrete value; COLON joins a label to the inherited marker, or a
     * subject to its message.
     */
    private static final String EQUALS  = " = ";
    private static final String COLON   = " : ";
    
    /**
     * Every method prints here; this class never flushes or closes it.
     */
    private final PrintWriter     writer;
    /**
     * Formats every user message and value, and supplies the locale for schema info strings and
     * the caused-by label.
     */
    private final DisplayPolicyImpl displayPolicy;


    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    protected UowUserPrinter( DisplayPolicyImpl aDisplayPolicy, Writer aWriter ) 
    { 
	displayPolicy = aDisplayPolicy;
	// An existing PrintWriter is used as is; any other Writer is wrapped in a new PrintWriter.
	if( aWriter instanceof PrintWriter ) { writer = (PrintWriter) aWriter; }
	else { writer = new PrintWriter( aWriter ); }
    }


    ////////////////////////////////////////////////////////////////
    // Basics
    ////////////////////////////////////////////////////////////////

    private String getAdaptationName( AdaptationName aNameOrNull ) 
    { 
	StringBuilder buffer = new StringBuilder(); 
	buffer.append( "'" );
	// A missing name still yields a quoted placeholder, so a null name prints as 'null' and a name
	// abc prints as 'abc'.
	if( aNameOrNull == null ) { buffer.append( "null" ); }
	else                      { buffer.append( aNameOrNull.getStringName() ); }
	buffer.append( "'" );
	return buffer.toString(); 
    }

    private String getFullIdentity( CfContent aContent )
    {
	StringBuilder buffer = new StringBuilder(); 
	// Unlike getAdaptationName, a null content prints unquoted as (unknown); otherwise its
	// toStringId is wrapped in single quotes.
	if( aContent == null ) { buffer.append( "(unknown)" ); }
	else                   { buffer.append( "'" ).append( aContent.toStringId() ).append( "'" ); }
	return buffer.toString(); 
    }

    /**
     * Locale used for the caused-by label and for schema info strings.
     */
    private Locale getLocaleRequested() { return displayPolicy.getDefaultLocale(); }

    /**
     * Used by the add_ methods: takes the error recorded on the action and passes it to the
     * overload below.
     */
    private void add_ErrorForAction( UnitOfWork anAction ) { add_ErrorForAction( anAction.exec_getError() ); }

    /**
     * Takes the error directly and prints it together with its whole cause chain.
     */
    protected void add_ErrorForAction( UowError anError )
    {
	add_ErrorWithCauses( anError );
    }

    /**
     * Prints the error, then each cause in turn. For A caused by B, the output is A's text, then
     * "\n\r", then " &gt; " and the localized caused-by label, then B's text.
     */
    private void add_ErrorWithCauses( Throwable anError )
    {
	Throwable currentError = anError;
	// Counts the causes printed so far; only entry 0 is printed without the caused-by prefix.
	int causedBy = 0;
	while( true ) 
	{ 
	    if( causedBy > 0 ) { writer.print( " &gt; " ); }
	    if( causedBy > 0 ) { writer.print( CoreMessages.get_Throwable_CausedBy().formatMessage( getLocaleRequested() ) ); writer.print( " " ); }
	    // A UowError dispatches back into this printer to the method matching its type
	    // (UowWrapperError calls addErrorWrapper, for instance), which prints without a line
	    // break; any other Throwable prints its localized message with println.
	    if( currentError instanceof UowError ) { ((UowError) currentError).addToPrinter( this ); } 
	    else                                   { writer.println( currentError.getLocalizedMessage() ); }
	    Throwable nextCause = currentError.getCause();
	    // The loop stops only when getCause returns null, so the last cause is printed without a
	    // trailing separator.
	    if( nextCause == null ) { break; }
	    writer.print( "\n\r" );
	    currentError = nextCause;
	    ++ causedBy;
	}
    }

    @Override
    public void addErrorWithUserMessage( UowErrorWithUserMessage anError )
    {
	// The error must carry a validation item; its user message is formatted by the display policy.
	ValidationItem item= anError.getMessageItem();
	UserMessage userMessage = item.getMessage();
	String message = displayPolicy.formatUserMessage( userMessage );
	// With a subject S and message M, the printed text is "S : M", S being formatted as a value.
	if( item.getSubject() != null )
	{
	    final String subject = this.displayPolicy.formatValue( item.getSubject() );
	    message = subject + UowUserPrinter.COLON + message;
	}
	writer.print( message );
    }

    private void addChangeSet( CfnChangeSet aChangeSet )
    { 
	// A null change set prints nothing.
	if( aChangeSet == null ) { return; }
	for( CfnChangeUnit changeUnit : aChangeSet.asIterable() )
	{ 
            // Nine spaces indent each change unit; addChangeUnit then prints the label, the path
            // line and the two value lines.
            writer.print( "         " ); 
	    addChangeUnit( changeUnit ); 
	}
    }

    
    ////////////////////////////////////////////////////////////////
    // Printing actions
    ////////////////////////////////////////////////////////////////

    @Override
    public final void add_Update( UowCfUpdate anAction )
    {
	// Update alone uses println: the success line, then the change set, then an empty line; on
	// failure its label is on its own line before the error chain.
	if( anAction.exec_isSuccess() )
	{
	    writer.println( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Update_Success( getAdaptationName( anAction.getTargetName() ) ) ) );
	    addChangeSet( anAction.exec_getChangeSet() );
	    writer.println( "" );
	}
	else 
	{ 
	    writer.println( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Update_Error(  ) ) );
	    add_ErrorForAction( anAction ); 
	}
    }

    @Override
    public final void add_Copy( UowCfCopy anAction )
    {
	// On success the created instance's id is quoted, or (unknown) if none was returned; on
	// failure the error chain is printed right after the label.
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Copy_Success( getFullIdentity( anAction.exec_getCreatedInstance() ) ) ) ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Copy_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public final void add_CopyTable( UowCfCopyTable anAction )
    {
	// The success message gets the formatted target table path and the identity of the adaptation
	// that holds the table; the table cache and its container must be non-null here.
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CopyTable_Success( anAction.getTargetTableCache().getTablePath().format(), getFullIdentity( anAction.getTargetTableCache().getContainer().getAdaptation() ) ) ) ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CopyTable_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public final void add_CreateInstance( UowCfCreateInstance anAction )
    {
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CreateInstance_Success( getFullIdentity( anAction.exec_getCreatedContent() ) ) ) ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CreateInstance_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public void add_InitInstanceForImportArchive( UowCfInitInstanceForImportArchive anAction )
    {
	// The identity shown on success is that of the imported data set.
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_InitInstanceForImport_Success( getFullIdentity( anAction.getImportedDataSet() ) ) ) ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_InitInstanceForImport_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public final void add_CreateOccurrence( UowCfCreateOccurrence anAction )
    {
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CreateOccurrence_Success( getFullIdentity( anAction.exec_getCreatedContent() ) ) ) ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CreateOccurrence_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public final void add_Delete( UowCfDelete anAction )
    {
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Delete_Success( getAdaptationName( anAction.getTargetName() ) ) ) ); writer.print( "" ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Delete_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public final void add_MassUpdate( UowCfMassUpdate anAction )
    {
	if( anAction.exec_isSuccess() ) 
	{ 
	    // The record count from the action goes into the success message, then each change of the
	    // action's change set is listed.
	    writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_MassUpdate_Success( anAction.getNumberOfUpdatedRecords() ) ) );
	    addChangeSet( anAction.getChangeSet() );
	}
	else { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_MassUpdate_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public final void add_Procedure( UowCfProcedure anAction )
    {
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Procedure_Success(  ) ) ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_Procedure_Error(  ) ) ); add_ErrorForAction( anAction ); }
    }

    @Override
    public final void add_XsBindingGenerate( UowXsBindingGenerate anAction )
    {
	if( anAction.exec_isSuccess() )
	{
	    // Both branches describe the schema with its info string, so the schema must be set even
	    // when the action failed.
	    writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_XsBindingGenerate_Success( anAction.getSchema().toStringInfo( getLocaleRequested() ) ) ) );
	}
	else
	{ 
	    writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_XsBindingGenerate_Error( anAction.getSchema().toStringInfo( getLocaleRequested() ) ) ) );
	    add_ErrorForAction( anAction );
	}
    }


    ////////////////////////////////////////////////////////////////
    // Changes
    ////////////////////////////////////////////////////////////////

    @Override
    public final void addChangeUnit( CfnChangeUnit aChange )
    {
	// Prints the adaptation-value label; the path line follows on the same line.
	writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AdaptationValue() ) );
	// The target value is shown as the old value and the source value as the new one;
	// INHERIT_VALUE is matched by identity and printed as the inherits label instead of as text.
	Object oldValue = aChange.getTargetValue();
	Object newValue = aChange.getSourceValue();
	// String.valueOf turns a null value into "null".
	addChangeUnitBody( aChange, oldValue == AdaptationValue.INHERIT_VALUE , String.valueOf( oldValue ) , newValue == AdaptationValue.INHERIT_VALUE , String.valueOf( newValue ) );
    }

    private void addChangeUnitBody( CfnChangeUnit aChange , boolean aOldIsInherited , String anOldValue , boolean aNewIsInherited , String aNewValue )
    {
	// All four labels are formatted on each call, before anything is printed.
	String path = this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Path(  ) );
	String newValue  = this.displayPolicy.formatUserMessage( UowPrinterMessages.get_New_Value(  ) );
	String oldValue  = this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Old_Value(  ) );
	String inherits = this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Inherits(  ) );
	// For path /a/b, old value 1 and an inherited new value, this prints " <path label> = /a/b",
	// then the padded "<old label> = 1" and the padded "<new label> : <inherits label>".
	writer.println( " " + path + EQUALS + aChange.getTargetPath().format() );
	if( aOldIsInherited ) { writer.println( PADDING + oldValue + COLON + inherits ); }
	else                  { writer.println( PADDING + oldValue + EQUALS + anOldValue ); }
	if( aNewIsInherited ) { writer.println( PADDING + newValue + COLON + inherits ); }
	else                  { writer.println( PADDING + newValue + EQUALS + aNewValue ); }
    }


    ////////////////////////////////////////////////////////////////
    // Printing explicit behaviors
    ////////////////////////////////////////////////////////////////

    @Override
    public final void addErrorCannotCreateSinceDuplicateName( UowErrorCannotCreateSinceDuplicateName anError )
    { 
	// The message carries the error's own description of the adaptation it tried to create.
	writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorCannotCreateSinceDuplicateName( anError.displayInfoOnAdaptationToCreate() ) ) );
    }
    
    @Override
    public final void addErrorCannotCreateSinceNoPersistentParentName( UowErrorCannotCreateSinceParentNotFound anError )
    {
	// Prints the id of the parent that was not found.
	writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorCannotCreateSinceNoPersistentParentName( anError.getParentId() ) ) );
    }

    @Override
    public final void addErrorCannotCreateSincePrimaryKeyNull( UowErrorCannotCreateSincePrimaryKeyNotComplete anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorCannotCreateSincePrimaryKeyNull( anError.getAction().getPrimaryKeyDescription() ) ) ); }
    
    @Override
    public final void addErrorCannotCreateSincePrimaryKeyUsed( UowErrorCannotCreateSincePrimaryKeyUsed anError )
    { final UserMessageRef msg = UowPrinterMessages.get_AddErrorCannotCreateSincePrimaryKeyUsed(  ) ;
    writer.print( this.displayPolicy.formatUserMessage(msg) ); }

    @Override
    public final void addErrorCannotDeleteSinceChildren( UowErrorCannotDeleteSinceChildren anError )
    {
	// The name is quoted via getAdaptationName, so a missing name prints as 'null'.
	writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorCannotDeleteSinceChildren( getAdaptationName( anError.getSpecifiedAdaptationName() ) ) ) );
    }

    @Override
    public final void addErrorCannotPerformOperationSinceContentHasErrors( UowErrorCannotPerformOperationSinceContentHasErrors anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorCannotPerformOperationSinceContentHasErrors(  ) ) ); }

    @Override
    public final void addErrorCannotPerformOperationSinceSchemaHasErrors( UowErrorCannotPerformOperationSinceSchemaHasErrors anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorCannotPerformOperationSinceSchemaHasErrors( anError.getSchema().toStringInfo( getLocaleRequested() ) ) ) ); }
    
    @Override
    public final void addErrorConcurrencyConflict( UowErrorConcurrencyConflict anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorConcurrencyConflict(  ) ) ); }

    @Override
    public final void addErrorInconsistentUnitOfWork( UowErrorInconsistentUnitOfWork anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorInconsistentUnitOfWork( anError.getMessage() ) ) ); }

    @Override
    public final void addErrorNotAvailableForLicense( UowErrorNotAvailableForLicense anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorNotAvailableForLicense( VM.productLicenseManager.toStringForLog() ) ) ); }

    @Override
    public final void addErrorOperationNotAllowed( UowErrorOperationNotAllowed anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorOperationNotAllowed(  ) ) ); }

    @Override
    public final void addErrorPersistence( UowPersistenceError anError ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorPersistence(  ) ) ); }

    @Override
    public final void addErrorTargetNotFound( UowErrorAdaptationNotFound anError )
    { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorTargetNotFound( getAdaptationName( anError.getSpecifiedAdaptationName() ) ) ) ); }

    @Override
    public final void addErrorWrapper( UowWrapperError anError ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_AddErrorWrapper(  ) ) ); }
    
    @Override
    public void add_CopyDatasetContent( UowCopyDatasetContent anAction )
    {
	// On success the target identity comes first and the source second; the error message gets
	// them as source, then target.
	if( anAction.exec_isSuccess() ) { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CopyDatasetContent_Success( getFullIdentity( anAction.getTargetDataSet() ) , getFullIdentity( anAction.getSourceDataSet() )) ) ); }
	else                            { writer.print( this.displayPolicy.formatUserMessage( UowPrinterMessages.get_Add_CopyDatasetContent_Error(  getFullIdentity( anAction.getSourceDataSet() ) , getFullIdentity( anAction.getTargetDataSet() )) ) ); add_ErrorForAction( anAction ); }
    }
}
