package com.valbenia.workflow;

/**
 * Entry point of the EBX Workflow language API.
 * 
 *
 */
public final class WorkflowLanguage 
{ 
  /**
   * Static entry point only, so no instances are made.
   */
  private WorkflowLanguage()
  {
    
  }
	
  /**
   * Evaluates a <code>String</code>.
   *
   * @param textToEvaluate the <code>String</code> to be evaluated.
   * @param workflowLanguageContext a {@link WorkflowLanguageContext}.
   *
   * @return the processed <code>String</code>.
   *
   * @throws EvaluationException if any error occurs during the evaluation of the <code>String</code>.
   */
	public static String evaluate(String textToEvaluate, WorkflowLanguageContext workflowLanguageContext) throws EvaluationException
	{
		// Catches Throwable, so errors as well as exceptions from the context, including a null
		// context, reach the caller as EvaluationException with the original as cause.
		try 
		{
			return workflowLanguageContext.evaluate(textToEvaluate);
		} 
		catch (Throwable t) 
		{
			throw new EvaluationException(t);
		}
	}
		
	
	/**
	 * The error thrown when a <code>String</code> cannot be evaluated.
	 * 
	 * 
	 */
    public static final class EvaluationException extends Exception
    {
      public EvaluationException()
      {
        super();
      }
      
      /**
       * Private so that only evaluate builds one that carries a cause.
       */
      private EvaluationException(Throwable cause)
      {
        super(cause);
      }      
    }		 
}
