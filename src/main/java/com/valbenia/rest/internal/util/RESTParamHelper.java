package com.valbenia.rest.internal.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.List;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.PathSegment;
import javax.ws.rs.core.Response;

/**
 * Basic checks that could be performed on the REST API query parameters
 * strings, to quickly throw error and save processing.
 */
@EBXInternalAPI
public final class RESTParamHelper
{
	/**
	 * Constructor
	 */
	private RESTParamHelper()
	{
		// not used
	}

  /**
   * Retrieves the {@link HomeKey} corresponding to the given dataspace parameter string, perform a parse on the dataspace name.
   *
   *
   * @param aDataspace
   *          The dataspace name
   * @return The resolved home key
   * @throws BadRequestException
   *           if there is a problem on the dataspace string or name
   */
  public static HomeKey getDataspaceKey(final String aDataspace) throws BadRequestException {
    // A null name is reported as required and a parse failure as a bad format, both as a 400
    // LocalizedException, so callers never see the raw IllegalArgumentException.
    if(aDataspace==null){
      throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
          RestExecutionMessages.get_Error_Param_Dataspace_Required());
    }
    try{
      return HomeKey.parse(aDataspace);
    }catch (IllegalArgumentException ex){
      throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
          RestExecutionMessages.get_Error_Param_Dataset_Parse(aDataspace));
    }
  }


  /**
   * Basicall string singleton retrieval
   * 
   * @param aCategoryName
   *          The category name
   * @return The {@link DrcCategory}
   * @throws LocalizedException
   *           if the category name is missing or unknown
   */
  public static DrcCategory getCategory(final String aCategoryName){
    // A missing name is a 400, while a well-formed but unknown name is a 404.
    if(aCategoryName==null){
      throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
          RestExecutionMessages.get_Error_Param_Category_Required());
    }
    final DrcCategory category = DrcCategory.parseFromNameInPath(aCategoryName);
    if(category == null){
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
          RestExecutionMessages.get_Error_Param_Category_NotFound());
    }
    return category;
  }

  /**
	 * Get the current Dataspace based on the given dataspace token, checking if it exists.
     *
     * @param aDataspace
     *          The dataspace name
     * @param aSessionContext
     *          The session context for this request
     * @param isD3Lookup
     *          Whether the lookup is performed as a D3 lookup
     * @return The dataspace
     * @throws BadRequestException
     *           The dataspace param is {@code null} or bad formatted
     * @throws IllegalArgumentException
     *           if the session context is {@code null}
     * @throws NotFoundException
     *           if the dataspace doesn't exits or is not accessible
     */
    public static DspDataspace getDataspace(final String aDataspace, final SessionContext aSessionContext, final boolean isD3Lookup)
            throws BadRequestException, IllegalArgumentException, NotFoundException {

        // The session is checked before the dataspace string, so a null session is reported ahead
        // of a bad name here, unlike in the two-argument overload.
        if (aSessionContext == null) {
            throw new IllegalArgumentException("A non null SessionContext is required.");
        }

        final HomeKey dataspaceKey = getDataspaceKey(aDataspace);
        if (dataspaceKey == null) {
            throw new IllegalArgumentException("A non null dataspace key is required.");
        }

        // isD3Lookup is passed through to the repository lookup. The repository must be a
        // CfRepository and the returned home a DspDataspace, or the casts fail.
        final DspDataspace adaptationHome = (DspDataspace) ((CfRepository) aSessionContext.getRepository()).lookupHome(isD3Lookup, dataspaceKey);

        // A null lookup result becomes a 404 quoting the name as received.
        if (adaptationHome == null) {
            throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(), RestExecutionMessages.get_Error_Param_Dataspace_NotFound(aDataspace));
        }
        return adaptationHome;
	}

    /**
     * Get the current Dataspace based on the given dataspace token, checking if it exists.
     *
     * @param aDataspace
     *          The dataspace string name
     * @param aSessionContext
     *          The session context for this request
     * @return The dataspace
     * @throws BadRequestException
     *           The dataspace param is {@code null} or bad formatted
     * @throws IllegalArgumentException
     *           if the session context is {@code null}
     * @throws NotFoundException
     *           if the dataspace doesn't exits or is not accessible
     */
    public static DspDataspace getDataspace(final String aDataspace, final SessionContext aSessionContext)
            throws BadRequestException, IllegalArgumentException, NotFoundException {
        // Parsing runs first, so a null or malformed name gives a 400 even when the session
        // context is null.
        return RESTParamHelper.getDataspace(getDataspaceKey(aDataspace), aSessionContext);
    }
	
	/**
	 * Get the current Dataspace based on the given dataspace key, checking if
	 * it exists.
     *
     * @param aDataspaceKey
     *          The dataspace key
     * @param aSessionContext
     *          The session context for this request
     * @return The dataspace
     * @throws IllegalArgumentException
     *           if the session context is {@code null}
     * @throws NotFoundException
     *           if the dataspace doesn't exits or is not accessibles
     */
    public static DspDataspace getDataspace(final HomeKey aDataspaceKey, final SessionContext aSessionContext)
            throws IllegalArgumentException, NotFoundException {
        final DspDataspace dataspace = RESTParamHelper.getDataspaceOrNull(aDataspaceKey, aSessionContext);
        if (dataspace == null) {
            // The message uses the formatted key rather than the request string.
            throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
                                         RestExecutionMessages.get_Error_Param_Dataspace_NotFound(aDataspaceKey.format()));
        }

        return dataspace;
    }

    /**
     * Get the current Dataspace based on the given dataspace key.
     *
     * @param aDataspaceKey
     *          The dataspace key
     * @param aSessionContext
     *          The session context for this request
     * @return The dataspace if it is found, otherwise {@code null}.
     * @throws IllegalArgumentException
     *           if the session context or the dataspace key is {@code null}
     */
    public static DspDataspace getDataspaceOrNull(final HomeKey aDataspaceKey, final SessionContext aSessionContext)
            throws IllegalArgumentException {
        // Not found is the only case reported as null. Null arguments still throw
        // IllegalArgumentException, which is not turned into a 400 here.
        if (aSessionContext == null) {
            throw new IllegalArgumentException("A non null SessionContext is required.");
        }

        if (aDataspaceKey == null) {
            throw new IllegalArgumentException("A non null dataspace key is required.");
        }

        // Uses the lookupHome overload that takes no D3 flag.
        return ((CfRepository) aSessionContext.getRepository()).lookupHome(aDataspaceKey);
    }
	
	/**
	 * Get the dataset based on given dataspace name and dataset name, checking if it exists.
     *
     * @param aDataspace
     *          The dataspace name
     * @param aDataset
     *          The dataset name
     * @param aSessionContext
     *          The session context for this request
     * @return The corresponding dataset {@link CfContent}
     * @throws BadRequestException
     *           if no dataspace is specified or dataset
     * @throws NotFoundException
     *           if the dataset doesn't exits or is not accessible
     */
	public static CfContent getDataset(final String aDataspace, 
	                                   final String aDataset, 
	                                   final SessionContext aSessionContext) 
	                                       throws BadRequestException, NotFoundException
	{
		// Failures are reported in this order: missing dataspace and missing dataset (both 400),
		// unknown dataspace (404), malformed dataset name (400), unknown dataset (404). A
		// malformed dataset name inside an unknown dataspace therefore reports the dataspace.
		if(aDataspace==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataspace_Required());
		if(aDataset==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataset_Required());
		// check dataspace exists
		final DspDataspace dsp = getDataspace(aDataspace, aSessionContext);
		// check dataset exists
		final AdaptationReference ref = getDatasetName(aDataset);
		final DstDataset dst = dsp.lookupDataset(ref);
		// A null lookup means the dataspace has no such dataset, which becomes a 404.
		if(dst==null){
			throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataset_NotFound(aDataset));
		}else{
			return dst.getAdaptation();
		}
	}
	
	/**
	 * Check that the dataset name is not {@code null} and is valid
	 * 
	 * @param aDataset
     *          The dataset name
	 * @return The corresponding {@link AdaptationReference}
	 * @throws BadRequestException
	 *           If no name is specified or the name is invalid
	 */
	public static AdaptationReference getDatasetName(final String aDataset) throws BadRequestException
	{
		if(aDataset==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataset_Required());	 
		// The name is validated before forPersistentName, so format errors become a 400 that
		// quotes the offending name.
		try{
			AdaptationReference.checkAdaptationReferenceStringName(aDataset);
		}catch (IllegalArgumentException ex){
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
					                     RestExecutionMessages.get_Error_Param_Dataset_Parse(aDataset));
		}	 
		return AdaptationReference.forPersistentName(aDataset);
	}
	
	/**
	 * Resolve the dataset name in the given {@link DspDataspace}.
     *
     * @param aDataspace
     *          The dataspace
     * @param aDataset
     *          The dataset name
     * @return the corresponding {@link CfContent}
     * @throws BadRequestException
     *           if no dataspace is specified or dataset
     * @throws NotFoundException
     *           if the dataset doesn't exits or is not accessible
     */
	public static CfContent getDataset(final DspDataspace aDataspace,
	                                   final String aDataset) throws BadRequestException, NotFoundException
	{
		// A null dataspace object is reported like a missing dataspace name, as a 400.
		if(aDataspace==null){
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataspace_Required());
		}
		// check dataset exists
		final AdaptationReference ref = getDatasetName(aDataset);
		final DstDataset dst = aDataspace.lookupDataset(ref);
		if(dst==null){
			throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataset_NotFound(aDataset));
		}
		return dst.getAdaptation();
	}
	
	/**
	 * From String path.
     *
     * @param aPath
     *          The wanted path
     * @return The corresponding path
     */
	public static Path getPath(final String aPath)
	{
	    // Only an IllegalArgumentException from parsing is mapped to a 400; other exceptions pass
	    // through.
	    try
	    {
            return Path.parse(aPath);
        }
        catch (final IllegalArgumentException anEx)
        {
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
                                         RestExecutionMessages.get_Error_Param_Path_Incorrect(aPath));  
        }
	}
	
    /**
     * From Url path segments.
     *
     * @param steps
     *          List of wanted path step
     * @return The corresponding table path
     */
    public static Path getPath(final List<PathSegment> steps)
    {
        // Each segment gets a leading slash, e.g. segments root and table give /root/table.
        // PathSegment.getPath excludes matrix parameters, so they are ignored. A null list throws
        // NullPointerException; an empty list passes an empty string.
        final StringBuilder stringBuilder = new StringBuilder();
        steps.forEach(step -> stringBuilder.append("/").append(step.getPath()));
        return XPathExpressionHelper.getTablePathForXPath(stringBuilder.toString());
    }

	
	/**
	 * Get the schema node of a given dataset at specified path.
     *
     * @param aDataset
     *          The dataset
     * @param aPath
     *          The path
     * @return The corresponding schema node
     * @throws BadRequestException
     *           if no dataset or path
     * @throws NotFoundException
     *           if the path doesn't exits
     */
	public static SchemaNode getNode(final CfContent aDataset,
	                                 final String aPath)
	{
		if(aDataset==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataset_Required());
		
		if(aPath==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_TablePath_Parse());	 
		// get the path
		final Path path = getPath(aPath);
		// get the Schema Node in the dataset
		final SchemaNode node = aDataset.getSchemaNode().getNode(path);
		// An unknown path in the dataset schema gives a 404 naming the path and the dataset.
		if(node==null)
			throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
	                						 RestExecutionMessages.get_Error_NotFound_DatasetNode(path, aDataset.toPublicReference()));
		// Only terminal values and nodes above a terminal node are accepted. Any other existing
		// node is rejected with a 400, not a 404.
		if(((node.isTerminalValue()) || (((TNode) node).isAboveTerminalNode()))){
			return node;
		}else{
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
	                					                            RestExecutionMessages.get_Error_BadRequest_Data_Export_DatasetNode_IllegalNode());	 
			
		}
	}
	
	/**
	 * Resolves a node from URL path segments. The dataspace and dataset must exist, then the same
	 * node rules as getNode(CfContent, String) apply.
	 */
	public static SchemaNode getNode(final String aDataspace,
                                     final String aDataset,
                                     final List<PathSegment> steps,
                                     final SessionContext aSessionContext){
	    if(aDataspace==null)
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
                                         RestExecutionMessages.get_Error_Param_Dataspace_Required());
        if(aDataset==null)
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
                                         RestExecutionMessages.get_Error_Param_Dataset_Required());
	    // get dataset
        final CfContent dataset = getDataset(aDataspace, aDataset, aSessionContext);
        // The path is formatted back to a string and parsed again by getNode, which maps parse
        // errors to a 400.
        final Path path = getPath(steps);
        return getNode(dataset, path.format());
    }


	/**
	 * Get the table of a given dataset at specified path.
     *
     * @param aDataset
     *          The dataset or container
     * @param aTableNode
     *          The table to be read
     * @return The corresponding table
     * @throws BadRequestException
     *           if no dataset or path
     * @throws NotFoundException
     *           if the path doesn't point to a table
     */
	public static TblTable getTable(final CfContent aDataset,
	                                final SchemaNode aTableNode)
	{
		if(aDataset==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataset_Required());
		
		if(aTableNode==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_TablePath_Parse());
		// An existing node that is not a table gives a 404, the same status as a missing path.
		if (!aTableNode.isTableNode()){
			throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
					                     RestExecutionMessages.get_Error_NotFound_Table(aTableNode.getPathInSchema(), aDataset.toPublicReference()));
		}
		// The table is looked up by the node's own schema path.
		return aDataset.getTable(aTableNode.getPathInSchema());
	}
	
	/**
	 * Get the table of a given dataset at specified path.
     *
     * @param aDataset
     *          The dataset or container
     * @param aTablePath
     *          The table path
     * @return The corresponding table
     * @throws BadRequestException
     *           if no dataset or incorrect path
     * @throws NotFoundException
     *           if the path doesn't point to a table
     */
	public static AdaptationTable getTable(final CfContent aDataset,
	                                       final Path aTablePath)
	{
		if(aDataset==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_Dataset_Required());
		
		if(aTablePath==null)
			throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
			                             RestExecutionMessages.get_Error_Param_TablePath_Parse());	 
		// An unknown path gives a 404 naming the formatted path; an existing non-table node also
		// gives a 404, through the node overload.
		final SchemaNode tablenode = aDataset.getSchemaNode().getNode(aTablePath);
		if(tablenode==null)
		{
			throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
					                     RestExecutionMessages.get_Error_NotFound_DatasetNode(aTablePath.format(), aDataset.toPublicReference()));
		}
		return RESTParamHelper.getTable(aDataset, tablenode);
	}

    /**
     * Get the table of a given dataset at
     * specified path.
     *
     * @param aDataspace
     *          Name of dataspace
     * @param aDataset
     *          Name of dataset
     * @param steps
     *          Path as list of steps
     * @param aSessionContext
     *          The session context
     * @return The corresponding table
     * @throws BadRequestException
     *           if no dataset or incorrect path
     * @throws NotFoundException
     *           if the path doesn't point to a table
     */
    public static AdaptationTable getTable(final String aDataspace,
                                           final String aDataset,
                                           final List<PathSegment> steps,
                                           final SessionContext aSessionContext)
    {
        // Checked before any lookup, so a missing path is a 400 without reaching the repository.
        if(steps == null)
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(),
                                         RestExecutionMessages.get_Error_Param_TablePath_Parse());
        // The dataspace and dataset are validated in the same order and with the same status codes
        // as in getDataset.
        final CfContent dataset = getDataset(aDataspace, aDataset, aSessionContext);
        final Path path = getPath(steps);
        return RESTParamHelper.getTable(dataset, path);
    }

	/**
	 * Resolve the given Record information.
     *
     * @param aDataspace
     *          The dastaspace name
     * @param aDataset
     *          The dataset name
     * @param steps
     *          The table path
     * @param recordPk
     *          The record PK
     * @param aSessionContext
     *          The session context
     * @return The record
     */
    public static Adaptation getRecord(
            final String aDataspace,
            final String aDataset,
            final List<PathSegment> steps,
            final String recordPk,
            final SessionContext aSessionContext) {
        // The key is required before any dataspace, dataset or table lookup, so a missing key is a
        // 400 even when the rest would give a 404.
        if (recordPk == null) {
            throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), RestExecutionMessages.get_Error_Param_Record_RequiredPk());
        }

        final AdaptationTable table = getTable(aDataspace, aDataset, steps, aSessionContext);
        // The key string is parsed by PrimaryKey.parseString, and the table lookup result is
        // returned as is.
        return table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(recordPk));
    }

}
