package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.Request;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIResourceLocator;
import com.valbenia.ui.UIServiceComponentWriter;
import com.valbenia.ui.focus.FunctionalCategory;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * <p>The abstract service context is an object providing information about the running service, and utility methods such as navigation, 
 * modifications, and client side actions.</p>
 * <p>It is either available as parameter passed at the creation of the EBXService object, or accessed using a static method 
 * {@link #getServiceContext(javax.servlet.http.HttpServletRequest)}.</p>
 * <p>See examples and explanations in this package's overview (<code>package.html</code>).</p>
 * 
 */
@Deprecated
@EBXPublicAPI
@EBXInternalAPI
public abstract class ServiceContext implements UIResourceLocator {

	/**
	 * Retrieves a readable service context using the specified servlet HTTP
	 * request. If there is no resource provider for this request, no service
	 * context can be found and this method returns <code>null</code>.
	 * 
	 * @throws ClassCastException
	 *            if the attribute found in request attributes is not a web
	 *            component service context.
	 */
	public static final ServiceContext getServiceContext(final HttpServletRequest aRequest) {
		// Returns null when the request has no attribute under ServiceContextHelper.ATTRIBUTE_KEY;
		// a null request throws NullPointerException.
		return (ServiceContext) aRequest.getAttribute(ServiceContextHelper.ATTRIBUTE_KEY);
	}

	/**
	 * Only subclasses create contexts.
	 */
	protected ServiceContext() {
	}

  /**
   * setContextSensitiveHelpURL and setTitle write their JavaScript through this builder. setTitle
   * calls it twice: once to append the script and once to localize the message.
   */
  protected abstract UIBuilder getBuilder();

  
	/**
	 * <p>
	 * Executes a procedure, and obtains the resulting procedure result.
	 * </p>
	 * <p>
	 * This method should be considered legacy; please use instead methods in {@link ProgrammaticService}
	 * which must be created using a session and current {@link com.daldador.adaptation.AdaptationHome}.
	 * </p>
	 * 
	 * @param aProcedure the procedure to execute
	 * @return the result of the procedure
	 * 
	 * @see com.valbenia.service.Procedure
	 */
	public abstract ProcedureResult execute(final Procedure aProcedure);

	/**
	 * Executes a procedure, optionally checking the validity of record data, and obtains the resulting procedure result.
	 * @param validateRecord <code>true</code> to check the validity of each modified record, else <code>false</code>.
	 * @param aProcedure the procedure to execute
	 * @return the result of the procedure
	 * @see #execute(Procedure)
	 */
	public abstract ProcedureResult execute(boolean validateRecord, Procedure aProcedure);

	/**
	 * Returns current dataspace home
	 */
	public abstract AdaptationHome getCurrentHome();

	/**
	 * <p>
	 * Returns the current adaptation according to the service calling page (leaf or table).
	 * </p>
	 */
	public abstract Adaptation getCurrentAdaptation();

	/**
	 * <p>
	 * Returns the request on the current selection of the service.
	 * </p>
	 */
	public abstract Request getCurrentRequest();

	/**
	 * <p>
	 * Returns the request on the records selected when the service was called.
	 * </p>
	 */
	public abstract Request getCurrentRequestOnSelectedOccurrences();

	/**
	 * <p>
	 * Returns the request on the leaves of the selected hierarchy nodes.
	 * </p>
	 */
	public abstract Request getCurrentRequestOnHierarchyLeaves();

	/**
	 * <p>
	 * Returns the current adaptation occurrence selection.
	 * </p>
   *  
	 * @throws UnsupportedOperationException if record or table node is not selected or if called
	 *   from hierarchy node.
	 */
	public abstract List<Adaptation> getSelectedOccurrences() throws UnsupportedOperationException;

	/**
	 * Return all {@link SchemaNode SchemaNode(s)} that have been selected from the UI.
	 * 
	 * @return all {@link SchemaNode SchemaNode(s)} that have been selected from the UI
	 */
  public abstract List<SchemaNode> getViewedSchemaNodes();

	/**
	 * <p>
	 * Returns the selected (or designated) node.
	 * </p>
	 * <p>
	 * If you need info about the real user selection, use {@link #getCurrentRequest()}.
	 * </p>
	 * 
	 * @return the node or <code>null</code> if no single node is currently selected
	 * 
	 */
	public abstract SchemaNode getCurrentNode();

	/**
	 * Return the current selected table node, else returns <code>null</code>.
	 */
	public abstract SchemaNode getCurrentTable();

	/**
	 * Returns the current selected hierarchy node
	 */
	public abstract HierarchyNode getCurrentHierarchyNode();

	/**
	 * Returns every selected hierarchy node
	 */
	public abstract List<HierarchyNode> getSelectedHierarchyNodes();

	/**
	 * <p>
	 * Returns the schema-based path of the selected node in the adaptation.
	 * </p>
	 */
	public abstract Path getCurrentPathInAdaptation();

	/**
	 * <p>
	 * Returns the user's locale on EBX server.
	 * </p>
	 */
	public abstract Locale getLocale();

	/**
	 * <p>
	 * Returns the user's session related to the service calling page.
	 * </p>
	 * <p>
	 * <b>Warning:</b> released sessions cannot be used anymore.
	 *
	 * @return a non null session.
	 */
	public abstract Session getSession();

	/**
	 * <p>
	 * Returns this service label (given at the service creation).
	 * </p>
	 */
	public abstract String getServiceLabel();

	/**
	 * <p>
	 * Returns this service key (given at the service creation).
	 * </p>
	 */
	public abstract ServiceKey getServiceKey();


	/**
	 * <p>
	 * Returns this service description (given at the service creation).
	 * </p>
	 */
	public abstract String getServiceDescription();

	/**
	 * <p>
	 * Adds an information message in the context. Messages added via this method will be displayed to the user.
	 * </p>
	 */
	public abstract void addMessage(UserMessage aMessage);

	/**
	 * Defines the contextSensitivehelpURL. If a non-<code>null</code> value is provided, a "?" button will be displayed to provide
	 * additional
	 * help while using this service.
	 *
	 * @param aURL href for the link to the help
	 */
	public final void setContextSensitiveHelpURL(final String aURL) {

		(getBuilder()).addJS("EBX_LayoutManager.enableContextSensitiveHelpButton(")
				.addJS("\"").addJS(aURL).addJS("\");");
	}

	/**
	 * Defines the title of the service.
	 */
	public final void setTitle(final UserMessage aMessage) {

		(getBuilder()).addJS("EBX_LayoutManager.setWorkspaceTitle(\"")
				.addJS((getBuilder()).getMessageLocalized(aMessage))
				.addJS("\");");
	}

	/**
	 * Gives the URL for including the given resource inside an HTML output.
	 * 
	 * @param aResourceName
	 *            the path to the resource.
	 */
	public abstract String getURLForIncludingResource(String aResourceName);

	/**
	 * Gives the URL for including the given resource inside an HTML output, with the specified parameters.
	 * 
	 * @param aResourceName
	 *            the path to the resource.
	 */
	protected abstract String getURLForIncludingResource(
			String aResourceName,
			ParameterList aParameters);

	/**
	 * Gives the URL for forwarding to the given resource.
	 * 
	 * @param aResourceName
	 *            the path to the resource.
	 * 
	 * @see javax.servlet.RequestDispatcher#forward(ServletRequest request, ServletResponse response)
	 */
	public abstract String getURLForForwardingToResource(String aResourceName);

	/**
	 * Returns the URL to close the service, if it is made in full screen (default mode).
	 * <p>
	 * Provided as a JavaScript action, it can be inserted within an HTML link tag in order to end service from the UI.
	 * </p>
	 */
	public abstract String getURLForEndingService();

	/**
	 * <p>
	 * Returns the URL to close the service, if it is made in a popup.
	 * </p>
	 * <p>
	 * Provided as a JavaScript action, it can be inserted within an HTML link tag in order to end service in popup.
	 * </p>
	 */
	public abstract String getURLForEndingServiceInPopup();

	/**
	 * <p>
	 * Returns the URL for selection corresponding to the given target (intra-workspace).
	 * </p>
	 * <p>
	 * Provided as a JavaScript action, it can be inserted within an HTML link tag to navigate the target node or instance.
	 * </p>
	 */
	protected abstract String getURLForSelection(MemberPath aTarget);

	/**
	 * Returns the URL for selecting the specified service on the current record.
	 * 
	 * @param aServiceKey
	 *            the service to select
	 */
	public abstract String getURLForServiceSelection(ServiceKey aServiceKey);

	/**
	 * Returns the URL for selecting the specified service on the specified instance.
	 * 
	 * @param aRecord
	 *            the instance to select
	 * @param aServiceKey
	 *            the service to select
	 */
	public abstract String getURLForServiceSelection(
			Adaptation aRecord,
			ServiceKey aServiceKey);

	/**
	 * Returns the URL for selecting the specified service in the specified home.
	 * 
	 * @param aHome
	 *            the home in which to change data
	 * @param aServiceKey
	 *            the service to select
	 */
	public abstract String getURLForServiceSelection(AdaptationHome aHome, ServiceKey aServiceKey);


	/**
	 * Returns the URL for selecting the specified service on the specified home and instance.
	 * 
	 * @param aHome
	 *            the home in which to change data
	 * @param aRecord
	 *            the instance to select
	 * @param aServiceKey
	 *            the service to select
	 */
	public abstract String getURLForServiceSelection(
			AdaptationHome aHome,
			Adaptation aRecord,
			ServiceKey aServiceKey);

	/**
	 * Returns the URL for selecting the specified service on the specified instance and node.
	 * 
	 * @param aRecord
	 *            the instance to select
	 * @param aNode
	 *            the node to select
	 * @param aServiceKey
	 *            the service to select
	 */
	public abstract String getURLForServiceSelection(
			Adaptation aRecord,
			SchemaNode aNode,
			ServiceKey aServiceKey);


	/**
	 * Returns the URL for selecting the specified service on the specified home, instance and node.
	 * 
	 * @param aHome
	 *            the home in which to change data
	 * @param aRecord
	 *            the instance to select
	 * @param aNode
	 *            the node to select
	 * @param aServiceKey
	 *            the service to select
	 */
	public abstract String getURLForServiceSelection(
			AdaptationHome aHome,
			Adaptation aRecord,
			SchemaNode aNode,
			ServiceKey aServiceKey);


	/**
	 * <p>
	 * Returns the URL for selection corresponding to the given target (intra-workspace).
	 * </p>
	 * 
	 * @param aCategory
	 *            the category of the link
	 * @param anAdaptationInstance
	 *            the selected instance or <code>null</code>
	 * @param aPath
	 *            the path to select
	 */
	protected abstract String getURLForSelection(
			FunctionalCategory aCategory,
			Adaptation anAdaptationInstance,
			Path aPath);

	/**
	 * Indicates if this service has been called from the home perspective (the tree located directly under the global navigation tree).
	 * 
	 * @return <code>true</code> if the service has been called to work on the home perspective, else <code>false</code>
	 */
	public abstract boolean isCalledOnHome();

	/**
	 * Indicates if this service has been called from the <i>record</i> perspective (the leaf node).
	 * 
	 * @return <code>true</code> if the service has been called to work on a record
	 */
	public abstract boolean isCalledOnInstance();

	/**
	 * Indicates if this service has been called from the <i>table</i> perspective.
	 * 
	 * @return <code>true</code> if the service has been called to work on a table
	 */
	public abstract boolean isCalledOnTable();

	/**
	 * Indicates if this service has been called from the hierarchy perspective.
	 * 
	 * @return <code>true</code> if the service has been called to work on hierarchy
	 */
	public abstract boolean isCalledOnHierarchyNode();

	/**
	 * Indicates if this service has been called from the <i>table</i> perspective, with a selection of records.
	 * 
	 * @return true if the service has been called with a selection of records
	 */
	public abstract boolean isCalledOnTableSelection();

	/**
	 * Indicates if this service has been called from the <i>record</i> perspective and the current page the TAB <i>Record values</i> is
	 * displayed on.
	 * 
	 * @return <code>true</code> if the service has been called to work on a record and the current page is <i>Record Values</i>.
	 */
	public abstract boolean isCalledOnOccurrencePage();

	/**
	 * Returns a writer handling UI Builder defined in UI Components of the data model
	 * 
	 * @return a writer handling UI Builder defined in UI Components of the data model
	 */
	public abstract UIServiceComponentWriter getUIComponentWriter();

	/**
	 * Returns a writer handling UI Builder defined in UI Components of the data model
	 *
	 * @param aJspWriter
	 *            the JSPWriter used to produce html display
	 * @return a writer handling UI Builder defined in UI Components of the data model
	 */
	public abstract UIServiceComponentWriter getUIComponentWriterForJSP(JspWriter aJspWriter);

	protected abstract com.daldador.base.repository.Module getCurrentModule();

	public abstract String getModuleName();

}
