/*
 * Expands "${name}" placeholders in workflow text, such as labels, descriptions and mail text,
 * into values drawn from a process data context or from a fixed set of built-in names. evaluate
 * scans the text and uses findEndOfVariable to find the brace that closes each placeholder, nested
 * ones included. It then resolves each name through isInternal and getInternal, or through the
 * data context. The built-in getters read the shared state fixed at construction: the profile, the
 * current work item and token, the display policy, the module and a single captured date. Callers
 * may also fill the work item list beforehand so that the last-comment and last-decision names
 * have entries to report.
 */
package com.valbenia.workflow;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A context is built once with the state its placeholders may need; only the work item list and
 * two recursion counters change after construction.
 */
public final class WorkflowLanguageContext {
	/**
	 * Captured once, so every date and time placeholder in one context shows the same instant.
	 */
	private final Date now;
	final private static String EMPTY_STRING = ""; //$NON-NLS-1$
	/**
	 * Delimiters of a placeholder; a name may itself contain placeholders, which are resolved
	 * before the name is looked up.
	 */
	public final static String LEFT_BRACE = "${"; //$NON-NLS-1$
	public final static String RIGHT_BRACE = "}"; //$NON-NLS-1$
	/**
	 * Built-in names resolved by getInternal instead of the data context; isInternal must list
	 * exactly the same set for them to be reached.
	 */
	public final static String SYSTEM_TIME = "system.time"; //$NON-NLS-1$
	public final static String SYSTEM_DATE = "system.date"; //$NON-NLS-1$
	public final static String PROCESS_LAST_COMMENTS = "workflow.lastComment"; //$NON-NLS-1$
	public final static String PROCESS_LAST_DECISIONS = "workflow.lastDecision"; //$NON-NLS-1$
	public final static String USER_FULLNAME = "user.fullName"; //$NON-NLS-1$
	public final static String USER_LOGIN = "user.login"; //$NON-NLS-1$
	public final static String CURRENT_WORKITEM_OFFERED = "workflow.workItem.offeredTo"; //$NON-NLS-1$
	public final static String CURRENT_WORKITEM_LABEL = "workflow.workItem.label"; //$NON-NLS-1$
	public final static String CURRENT_WORKITEM_DESCRIPTION = "workflow.workItem.description"; //$NON-NLS-1$
	public final static String CURRENT_WORKITEM_ALLOCATED = "workflow.workItem.allocatedTo"; //$NON-NLS-1$
	public final static String CURRENT_WORKITEM_LINK = "workflow.workItem.link"; //$NON-NLS-1$
	public final static String CURRENT_WORKITEM_LINK_AUTO_ALLOCATE_AND_START = "workflow.workItem.link.allocateAndStart"; //$NON-NLS-1$
	public final static String CURRENT_STEP_LABEL = "workflow.currentStep.label";		//$NON-NLS-1$
	public final static String CURRENT_STEP_DESCRIPTION = "workflow.currentStep.description";		//$NON-NLS-1$
	public final static String PROCESS_LABEL = "workflow.process.label"; //$NON-NLS-1$
	public final static String PROCESS_DESCRIPTION = "workflow.process.description"; //$NON-NLS-1$

	/**
	 * Never null after construction: a missing policy falls back to the policy for the VM default
	 * locale, and the cloning constructor derives one from the given locale.
	 */
	private final DisplayPolicyImpl displayPolicy;

	public DisplayPolicyImpl getDisplayPolicy() {
		return this.displayPolicy;	
	}
	
	/**
	 * Filled by callers through getWorkItems; only formatComments and formatDecisions read it.
	 */
	private final List<UserTask.WorkItem> workItems = new ArrayList<UserTask.WorkItem>();
	/**
	 * May be any profile, but user.login resolves only when it is a user reference.
	 */
	private final Profile profile;
	private final DataContext dataContext;
	private final Module module;
	private final WfiWorkItem currentWorkItem;
	private final WfiToken currentToken;
	private final WfsProcessDefinition processDefinition;
	/**
	 * Depth guards: non-zero while the work item label or description is being built, so a label
	 * that refers to itself resolves the inner reference to empty text instead of recursing
	 * without end.
	 */
	private int workItemLabelEvaluation = 0;
	private int workItemDescriptionEvaluation = 0;
	
	/**
	 * A null date means the current time and a null display policy means the default locale's
	 * policy; every other argument is kept as given, null included.
	 */
	public WorkflowLanguageContext(
		WfsProcessDefinition processDefinition,
		DataContext dataContext,
		Module module,
		DisplayPolicyImpl displayPolicy,
		Profile aProfile,
		WfiWorkItem currentWorkItem,
		WfiToken currentToken,
		Date aSystemDate
	) {
		this.dataContext = dataContext;
		this.processDefinition= processDefinition;
		this.module = module;
		if (displayPolicy == null) {
			this.displayPolicy= DisplayPolicyFactory.getPolicyForLocale(VM.getLocalization().getDefaultLocale());
		} else {
			this.displayPolicy = displayPolicy;
		}
		this.profile = aProfile;
		this.currentWorkItem = currentWorkItem;
		this.currentToken = currentToken;
		if (aSystemDate == null) {
			this.now = new Date();
		} else {
			this.now = aSystemDate;
		}
	}

	/**
	 * Stamps the context with the current time.
	 */
	public WorkflowLanguageContext(
		WfsProcessDefinition processDefinition,
		DataContext dataContext,
		Module module,
		DisplayPolicyImpl displayPolicy,
		Profile aProfile,
		WfiWorkItem currentWorkItem,
		WfiToken currentToken) {
		this(processDefinition, dataContext, module, displayPolicy, aProfile, currentWorkItem, currentToken, new Date());
	}

	/**
	 * Copies the other context's shared state but rebuilds the display policy for aLocale; the
	 * copy starts with an empty work item list and zeroed guards.
	 */
	public WorkflowLanguageContext(
		WorkflowLanguageContext aContextToClone,
		Locale aLocale) {
		this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
		this.now = aContextToClone.now;
		this.dataContext = aContextToClone.dataContext;
		this.processDefinition = aContextToClone.processDefinition;
		this.module = aContextToClone.module;
		this.profile = aContextToClone.profile;
		this.currentWorkItem = aContextToClone.currentWorkItem;
		this.currentToken = aContextToClone.currentToken;
	}

	/**
	 * Without a token, work item or profile, the step, process, work item and user placeholders
	 * resolve to empty text.
	 */
	public WorkflowLanguageContext(WfsProcessDefinition processDefinition, DataContext dataContext) {
		this(processDefinition, dataContext, null, null, null, null, null);
	}
	
	public WorkflowLanguageContext(WfsProcessDefinition processDefinition, DisplayPolicyImpl displayPolicy, DataContext dataContext) {
		this(processDefinition, dataContext, null, displayPolicy, null, null, null);
	}

	public WorkflowLanguageContext(WfsProcessDefinition processDefinition, DataContext dataContext, WfiToken token)
	{
		this(processDefinition, dataContext, null, null, null, null, token);
	}

	/**
	 * The user reference is stored as the profile, so both user.login and user.fullName can
	 * resolve.
	 */
	public WorkflowLanguageContext(WfsProcessDefinition processDefinition, UserReference userReference,  DisplayPolicyImpl displayPolicy, DataContext dataContext, WfiToken currentToken)
	{
		this(processDefinition, dataContext, null, displayPolicy, userReference, null, currentToken);
	}

	public List<UserTask.WorkItem> getWorkItems() {
		return this.workItems;
	}

	public DataContext getDataContext() {
		return this.dataContext;
	}

	public Module getModule() {
		return this.module;
	}

	/**
	 * Returns the profile only when it is a user reference, and null otherwise.
	 */
	private UserReference getUserReference() {
		if (this.profile == null) {
			return null;
		}
		if (this.profile.isUserReference()) {
			return (UserReference) this.profile;
		}
		return null;
	}

	/**
	 * Returns empty text for null or blank input, and the text unchanged when there is no data
	 * context or process definition. Otherwise it copies the text between placeholders and appends
	 * each resolved value. Example: "Hi ${user.login}!" finds "${" at 3, the closing brace lies 10
	 * characters past the name start 5, so the name is "user.login" and the result is "Hi " plus
	 * the login plus "!".
	 */
	protected String evaluate(String text) throws Exception {
		if (text == null || text.trim().length() == 0) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
        DataContext dataContext = this.getDataContext();
		if (dataContext == null || this.processDefinition == null) {
			return text;
		}
		String value;
		StringBuilder result = new StringBuilder();
		String rightBraceInText;
		int leftBraceIndex = 0 ;
		int rightBraceIndex;
		int currentIndex = 0;

		while (true) {
			// An opening delimiter with no matching close stops the scan, and the rest of the text
			// is copied unchanged below.
			leftBraceIndex = text.indexOf(WorkflowLanguageContext.LEFT_BRACE, currentIndex);
			if (leftBraceIndex == -1) {
				//Pas de variable à résoudre
				break;
			}
			rightBraceInText = text.substring(leftBraceIndex + WorkflowLanguageContext.LEFT_BRACE.length());
			// Offset is relative to the substring that starts just after "${", so it is shifted
			// back into text coordinates next.
			int endOfRightBraceInText = findEndOfVariable(rightBraceInText);
			if (endOfRightBraceInText == -1) {
				//Pas de variable à résoudre
				break;
			}
			rightBraceIndex =
				leftBraceIndex
					+ WorkflowLanguageContext.LEFT_BRACE.length()
					+ endOfRightBraceInText;
			String variableName =
				text.substring(
					leftBraceIndex + WorkflowLanguageContext.LEFT_BRACE.length(),
					rightBraceIndex);
			value = WorkflowLanguageContext.EMPTY_STRING;
			
			// Nested names are expanded first, so "${a${b}}" looks up "a" followed by the value of
			// b.
			if (containsVariable(variableName)) {
				variableName =  evaluate(variableName);
			}
					
			if (!isInternal(variableName)) {
				// Unknown names are logged and put back into the output as "${name}", so the
				// author can still see them.
				if (!this.processDefinition.isDataContextVariable(variableName)) {
					VM.log.workflowError(
						"The variable '"
							+ variableName
							+ "' is not defined in the data context definition.");
					value = WorkflowLanguageContext.LEFT_BRACE + variableName + WorkflowLanguageContext.RIGHT_BRACE;
				} else {
					value = dataContext.getVariableString(variableName);
					// A defined variable without a value yields empty text, never "null".
					if (value == null) {
						value = WorkflowLanguageContext.EMPTY_STRING;
					}
				}
			}
			else {
				value = getInternal(variableName);
			}
			result.append(text, currentIndex, leftBraceIndex);
			result.append(value);
			// Resumes just past the closing brace, so the next search cannot find the placeholder
			// just replaced.
			currentIndex = rightBraceIndex + WorkflowLanguageContext.RIGHT_BRACE.length();
		}
		if (currentIndex < text.length()) {
			result.append(text.substring(currentIndex));
		}
		return result.toString();
	}
	
	private boolean containsVariable(String text){
		if(text.indexOf(WorkflowLanguageContext.LEFT_BRACE) != -1){
			return true;
		}
		return false;
	}

	/**
	 * Returns the index, within text, of the "}" that closes the placeholder already opened before
	 * text, or -1 if there is none. It counts openings (starting at 1) and closings until they
	 * balance. Example: for "a${b}c}" the opening at 1 comes before the brace at 4, so the count
	 * is 2; the braces at 4 and 6 balance it, and 6 is returned.
	 */
	private int findEndOfVariable(String text) {
		int nbVar = 1;
		int rightBraceFound = 0;
		int currentIndex = 0;
		int leftBraceIndex;
		int rightBraceIndex = 0;
		while (true) {
			leftBraceIndex = text.indexOf(WorkflowLanguageContext.LEFT_BRACE, currentIndex);
			rightBraceIndex = text.indexOf(WorkflowLanguageContext.RIGHT_BRACE, currentIndex);
			// An opening counts only when it comes before the next brace; when no brace remains,
			// the else branch ends the search with -1.
			if (leftBraceIndex != -1 && leftBraceIndex < rightBraceIndex) {
				nbVar++;
				currentIndex = leftBraceIndex + WorkflowLanguageContext.LEFT_BRACE.length();
			} else {
				if (rightBraceIndex > -1) {
					rightBraceFound++;
					currentIndex = rightBraceIndex + 1;
					if (rightBraceFound == nbVar) {
						break;
					}
				} else {
					rightBraceIndex = -1;
					break;
				}
			}
		}
		return rightBraceIndex;
	}
	
	/**
	 * Exact, case-sensitive match against the built-in names; anything else is treated as a data
	 * context variable.
	 */
	private boolean isInternal(String variable) {
		if (SYSTEM_TIME.equals(variable)) {
			return true;
		}
		if (SYSTEM_DATE.equals(variable)) {
			return true;
		}
		if (PROCESS_LAST_COMMENTS.equals(variable)) {
			return true;
		}
		if (PROCESS_LAST_DECISIONS.equals(variable)) {
			return true;
		}
		if (USER_FULLNAME.equals(variable)) {
			return true;
		}
		if (USER_LOGIN.equals(variable)) {
			return true;
		}
		if (CURRENT_WORKITEM_OFFERED.equals(variable)) {
			return true;
		}
		if (CURRENT_WORKITEM_ALLOCATED.equals(variable)) {
			return true;
		}
		if (CURRENT_WORKITEM_LABEL.equals(variable)) {
			return true;
		}
		if (CURRENT_WORKITEM_DESCRIPTION.equals(variable)) {
			return true;
		}
		if (CURRENT_WORKITEM_LINK.equals(variable)) {
			return true;
		}
		if (CURRENT_WORKITEM_LINK_AUTO_ALLOCATE_AND_START.equals(variable)) {
			return true;
		}
		if (PROCESS_LABEL.equals(variable)) {
			return true;
		}
		if (PROCESS_DESCRIPTION.equals(variable)) {
			return true;
		}
		if (CURRENT_STEP_DESCRIPTION.equals(variable)) {
			return true;
		}
		if (CURRENT_STEP_LABEL.equals(variable)) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * A name that matches none of the branches returns empty text.
	 */
	private String getInternal(String variable) {
		if (SYSTEM_TIME.equals(variable)) {
			return getFormatTime();
		}
		if (SYSTEM_DATE.equals(variable)) {
			return getFormatDate();
		}
		// The work item list is final and created with the object, so these two names reach their
		// formatters, which return empty text when the list is empty.
		if (PROCESS_LAST_COMMENTS.equals(variable) && this.workItems != null) {
			return formatComments();
		}
		if (PROCESS_LAST_DECISIONS.equals(variable) && this.workItems != null) {
			return formatDecisions();
		}
		if (USER_LOGIN.equals(variable)) {
			return getUserLogin();
		}
		if (USER_FULLNAME.equals(variable)) {
			return getUserFullName();
		}
		if (CURRENT_WORKITEM_OFFERED.equals(variable)) {
			return getOfferedToLabel();
		}
		if (CURRENT_WORKITEM_ALLOCATED.equals(variable)) {
			return getAllocatedToLabel();
		}
		if (CURRENT_WORKITEM_LINK.equals(variable)) {
			return getCurrentWorkItemLink(false);
		}
		if (CURRENT_WORKITEM_LINK_AUTO_ALLOCATE_AND_START.equals(variable)) {
			return getCurrentWorkItemLink(true);
		}
		if (CURRENT_WORKITEM_LABEL.equals(variable)) {
			return getCurrentWorkItemLabel();
		}
		if (CURRENT_WORKITEM_DESCRIPTION.equals(variable)) {
			return getCurrentWorkItemDescription();
		}
		if (PROCESS_LABEL.equals(variable)) {
			return getCurrentProcessInstanceLabel();
		}
		if (PROCESS_DESCRIPTION.equals(variable)) {
			return getCurrentProcessInstanceDescription();
		}
		if (CURRENT_STEP_LABEL.equals(variable)) {
			return getCurrentStepLabel();
		}
		if (CURRENT_STEP_DESCRIPTION.equals(variable)) {
			return getCurrentStepDescription();
		}
		return WorkflowLanguageContext.EMPTY_STRING;
	}

	/**
	 * Passes this context to the display policy, which may evaluate the label's own placeholders;
	 * the counter is raised around that call so a nested workflow.workItem.label resolves to empty
	 * text.
	 */
	private String getCurrentWorkItemLabel() {
		if (this.currentWorkItem != null && this.workItemLabelEvaluation <= 0) {
			WorkflowDisplayPolicy workflowDisplayPolicy= WorkflowDisplayPolicy.getInstance(this.displayPolicy);
			this.workItemLabelEvaluation++;
			String workItemLabel= workflowDisplayPolicy.getWorkItemLabel(this.currentWorkItem, this);
			this.workItemLabelEvaluation--;
			return workItemLabel;
		}
		return WorkflowLanguageContext.EMPTY_STRING;
	}

	/**
	 * Delegates to the work item's mail permalink; the flag selects the variant that allocates and
	 * starts the item.
	 */
	private String getCurrentWorkItemLink(boolean autoStart) {
		if (this.currentWorkItem == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		} 
		return this.currentWorkItem.getMailPermalink(autoStart);
	}

	/**
	 * Mail prefix comes from the current token, rendered with this context; with no token it is
	 * empty.
	 */
	public String getMailPrefix() {
		WorkflowDisplayPolicy workflowDisplayPolicy= WorkflowDisplayPolicy.getInstance(this.displayPolicy);
		if (this.currentToken == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		} 
		return this.currentToken.getMailPrefix(workflowDisplayPolicy, this);
	}

	/**
	 * Labels the node the token currently sits on, through the display policy and this context.
	 */
	private String getCurrentStepLabel() {
		if (this.currentToken == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		} 
		try {
			WorkflowDisplayPolicy workflowDisplayPolicy= WorkflowDisplayPolicy.getInstance(this.displayPolicy);
			return workflowDisplayPolicy.getNodeLabelOrDefaultValue(currentToken.getPNode(),this);
		} catch (MdpRecordAccessException ex) {
			WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_DataAccess_NotFound("Current PNode of token", this.currentToken.getPrimaryKey()), "An error occurred during evaluation of current step label.", ex); //$NON-NLS-1$ //$NON-NLS-2$
			error.log();
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * A null label from the display policy becomes empty text.
	 */
	private String getCurrentProcessInstanceLabel() {
		if (this.currentToken == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		} 
		WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(this.displayPolicy);
		String label = workflowDisplayPolicy.getProcessInstanceLabel(this.currentToken.getProcessInstance());
		if (label == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		return label;
	}

	private String getCurrentProcessInstanceDescription() {
		if (this.currentToken == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		} 
		WorkflowDisplayPolicy workflowDisplayPolicy= WorkflowDisplayPolicy.getInstance(this.displayPolicy);
		String description = workflowDisplayPolicy.getProcessInstanceDescription(this.currentToken.getProcessInstance());
		if (description == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		return description;
	}

	private String getCurrentStepDescription() {
		if (this.currentToken == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		} 
		try {
			WorkflowDisplayPolicy workflowDisplayPolicy = WorkflowDisplayPolicy.getInstance(this.displayPolicy);		
			return workflowDisplayPolicy.getNodeDescription(this.currentToken.getPNode(), this);
		} catch (MdpRecordAccessException ex) {
			WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_DataAccess_NotFound("Current PNode of token", this.currentToken.getPrimaryKey()), "An error occurred during evaluation of current step label.", ex); //$NON-NLS-1$ //$NON-NLS-2$
			error.log();
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Same depth guard as the label: a description that refers to workflow.workItem.description
	 * gets empty text for that inner reference.
	 */
	private String getCurrentWorkItemDescription() {
		if (this.currentWorkItem != null && this.workItemDescriptionEvaluation <= 0) {
			WorkflowDisplayPolicy workflowDisplayPolicy= WorkflowDisplayPolicy.getInstance(this.displayPolicy);
			this.workItemDescriptionEvaluation++;
			String workItemDescription= workflowDisplayPolicy.getWorkItemDescription(this.currentWorkItem, this);
			this.workItemDescriptionEvaluation--;
			return workItemDescription;
		}
		return WorkflowLanguageContext.EMPTY_STRING;
	}

	/**
	 * Only an item allocated to a single user yields a name; an unallocated item or one allocated
	 * to another kind of profile gives empty text.
	 */
	private String getAllocatedToLabel() {
		if (this.currentWorkItem == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		Profile allocatedTo = this.currentWorkItem.getAllocatedTo();
		if (allocatedTo == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		if (!allocatedTo.isUserReference()) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		UserReference allocatedUser = (UserReference)allocatedTo;
		// With a process definition, the directory of its repository is passed to the display
		// policy for the name; without one, the policy's own lookup is used.
		if (this.processDefinition == null) {
			return this.displayPolicy.formatUserWithSalutation(allocatedUser);
		} else {
			DirectoryHandler directory= DirectoryHandler.getInstance(this.processDefinition.mdpAdapter().getAdaptation().getHome().getRepository());
			return this.displayPolicy.formatUserWithSalutation(allocatedUser, directory);
		}
	}

	private String getUserFullName() {
		if (this.profile == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		if (this.processDefinition == null) {
			return this.displayPolicy.formatProfile(this.profile);
		} else {
			DirectoryHandler directory= DirectoryHandler.getInstance(this.processDefinition.mdpAdapter().getAdaptation().getHome().getRepository());
			return this.displayPolicy.formatProfile(this.profile, directory);
		}
	}

	/**
	 * The user ID of the profile, or empty text when the profile is not a user reference.
	 */
	private String getUserLogin() {
		if (this.getUserReference() == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		return this.getUserReference().getUserId();
	}

	private String getOfferedToLabel() {
		if (this.currentWorkItem == null) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		// An item offered to nobody yields empty text.
		Collection<Profile> offeredToProfiles = this.currentWorkItem.getOfferedToProfiles();
		if (offeredToProfiles.isEmpty()) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		WorkflowDisplayPolicy workflowDisplayPolicy= WorkflowDisplayPolicy.getInstance(this.displayPolicy);
		// With a process definition, the label is built from the work item and its directory
		// rather than from the collected profiles.
		if (this.processDefinition == null) {
			return workflowDisplayPolicy.getOfferedToLabel(offeredToProfiles);
		} else {
			DirectoryHandler directory= DirectoryHandler.getInstance(this.processDefinition.mdpAdapter().getAdaptation().getHome().getRepository());
			return workflowDisplayPolicy.getOfferedToLabel(this.currentWorkItem, directory);
		}
	}

	/**
	 * Uses the module's front-end formatting policy for the display locale, or the root module's
	 * when the context has no module.
	 */
	private FormattingPolicy getFormattingPolicy() {
		FormattingPolicy policy;
		Locale locale = this.displayPolicy.getDefaultLocale();
		if (this.module == null) {
			Module moduleRoot = ModuleName.ROOT_NAME.resolve();
			policy = moduleRoot.getFrontEndFormattingPolicy(locale);
		} else {
			policy = this.module.getFrontEndFormattingPolicy(locale);
		}
		return policy;
	}
	
	/**
	 * Formats the captured instant, not the time of the call.
	 */
	private String getFormatDate() {
		String formattedDate;
		FormattingPolicy policy = getFormattingPolicy();
		formattedDate = policy.getDateFormat().format(this.now, SimpleContext.getVoidSingleton());
		return formattedDate;
	}
	
	private String getFormatTime() {
		String formattedTime;
		FormattingPolicy policy = getFormattingPolicy();
		formattedTime = policy.getTimeFormat().format(this.now, SimpleContext.getVoidSingleton());
		return formattedTime;
	}

	/**
	 * Produces one "user : comment" line per work item that has a non-empty comment, in list
	 * order, joined by newlines with none at the end. Example: comments "ok", "" and "fix" give
	 * two lines, the first for "ok" and the second for "fix".
	 */
	private String formatComments() {
		if (this.workItems == null || this.workItems.isEmpty()) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		boolean hasDisplayContent = false;
		DirectoryHandler directory = null;
		if (this.processDefinition != null) {
			directory= DirectoryHandler.getInstance(this.processDefinition.mdpAdapter().getAdaptation().getHome().getRepository());
		}
		StringBuilder sb = new StringBuilder(WorkflowLanguageContext.EMPTY_STRING);
		int size = this.workItems.size();
		for(int i=0; i< size; i++) {
			UserTask.WorkItem lastContext = this.workItems.get(i);
			String comment = lastContext.getComment();
			if (comment != null && comment.length() > 0) {
				// The separator goes before every entry but the first, so no trailing newline is
				// added.
				if (hasDisplayContent) {
					sb.append("\n");  //$NON-NLS-1$
				}
				if (directory == null) {
					sb.append(this.displayPolicy.formatProfile(lastContext.getUserReference()));
				} else {
					sb.append(this.displayPolicy.formatProfile(lastContext.getUserReference(), directory));
				}
				sb.append(" : ").append(comment);  //$NON-NLS-1$
				hasDisplayContent = true;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Produces one "user : decision" line per work item, where the decision is the localized
	 * accepted, refused or no-decision label. Unlike comments, each line ends with a newline, so
	 * two items give "A : label1\nB : label2\n".
	 */
	private String formatDecisions() {
		if (this.workItems == null || this.workItems.isEmpty()) {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
		DisplayPolicyImpl displayPolicy = this.displayPolicy;
		DirectoryHandler directory = null;
		if (this.processDefinition != null) {
			directory= DirectoryHandler.getInstance(this.processDefinition.mdpAdapter().getAdaptation().getHome().getRepository()); 
		}
		boolean hasContentToDisplay = false;
		StringBuilder sb = new StringBuilder();
		int size = this.workItems.size();
		for(int i=0; i< size; i++) {
			UserTask.WorkItem lastContext = this.workItems.get(i);
			String decision;
			if (lastContext.isAccepted()) {
				decision = displayPolicy.formatUserMessage(WorkflowMessages.get_Workflow_Language_Decision_Label_Accepted());
			} else if (lastContext.isRejected()) {
				decision = displayPolicy.formatUserMessage(WorkflowMessages.get_Workflow_Language_Decision_Label_Refused());
			} else {
				decision = displayPolicy.formatUserMessage(WorkflowMessages.get_Workflow_Language_Decision_Label_NoDecision());
			}
			// An entry whose localized label is empty is skipped, and if every entry is skipped
			// the result is empty text.
			if (decision == null || decision.length() <= 0) {
				continue;
			}
			hasContentToDisplay = true;
			if (directory == null) {
				sb.append(displayPolicy.formatProfile(lastContext.getUserReference()));
			}
			else {
				sb.append(displayPolicy.formatProfile(lastContext.getUserReference(), directory));
			}
			sb.append(" : ").append(decision).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (hasContentToDisplay) {
			return sb.toString();
		} else {
			return WorkflowLanguageContext.EMPTY_STRING;
		}
	}
}
