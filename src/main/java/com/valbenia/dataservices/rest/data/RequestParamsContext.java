/*
 * Gathers the parameters of one data REST request: dataspace, dataset, optional paths inside the
 * dataset and the record, an optional extended action, and the pagination and request-data
 * parameter beans. Instances are created only through Builder, which takes the dataspace and
 * dataset up front and the remaining values through chained setters. build() hands them to the
 * private constructor, which turns each path string into a DrcIterablePath. The context is read
 * through package-private getters.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.bean.v1.PaginationBeanParam;
import com.valbenia.dataservices.rest.bean.v1.RequestDataBeanParams;

/**
 * Request context. Gather context needed to perform a data import in a dataspace/dataset and optionally a path in dataset
 * 
 */
@EBXInternalAPI
public final  class RequestParamsContext
{
    /**
     * Dataspace and dataset are taken as given, with no check for null or empty values.
     */
    public static Builder builder(String aDataspace,String aDataset){
        return new Builder(aDataspace,aDataset);
    }
    
    private final String dataspace;
    private final String dataset;
    private final String extendedAction;
    private final PaginationBeanParam paginationBeanParam;
    private final RequestDataBeanParams requestDataBeanParams;
    private final DrcIterablePath pathInDataSetIterator;
    private final DrcIterablePath  pathInRecordIterator; 
    
    private RequestParamsContext(String aDataspace,String  aDataset,String aPathInDataSet,String pathInRecord,String anExtendedAction,PaginationBeanParam aPaginationBeanParam, RequestDataBeanParams aRequestDataBeanParams){
        this.dataspace = aDataspace;
        this.dataset = aDataset;
        this.extendedAction = anExtendedAction;
        this.paginationBeanParam = aPaginationBeanParam;
        this.requestDataBeanParams = aRequestDataBeanParams;
        // A null or empty path maps to the shared EMPTY_PATH_ITERATOR, so getters never return
        // null for either path.
        this.pathInDataSetIterator = StringUtils.isEmpty(aPathInDataSet)?DrcIterablePathImpl.EMPTY_PATH_ITERATOR:new DrcIterablePathImpl(aPathInDataSet);
        this.pathInRecordIterator   =  StringUtils.isEmpty(pathInRecord)?DrcIterablePathImpl.EMPTY_PATH_ITERATOR:new DrcIterablePathImpl(pathInRecord);
    }

    /**
     * Returns null when the builder never received a non-null extended action.
     */
    String getExtendedActionOrNull(){
        return extendedAction;
    }
    
    String getDataspace(){
        return this.dataspace;
    }
        
    String getDataset(){
        return this.dataset;
    }
       
    DrcIterablePath getPathInDataSetIterator(){
        return this.pathInDataSetIterator;
    }

    DrcIterablePath getPathInRecordIterator(){
      return this.pathInRecordIterator;
    }
    
    PaginationBeanParam getPaginationBeanParam(){
        return this.paginationBeanParam;
    }
    
    RequestDataBeanParams getRequestDataBeanParams(){
      return this.requestDataBeanParams;
    }
    
    @EBXInternalAPI
    public static final class Builder
    {
        private final String dataspace;
        private final String dataset;
        private String pathInDataSet;
        private String extendedAction;
        private String pathInRecord;
        private PaginationBeanParam paginationBeanParam;
        private RequestDataBeanParams requestDataBeanParams;
        private Builder(String aDataspace,String  aDataset){
            this.dataspace=aDataspace;
            this.dataset=aDataset;
        }
        
        public Builder pathInDataSet(String aPathInDataSet){
            this.pathInDataSet=aPathInDataSet;
            return this;
        }

        public Builder extendedAction(String anExtendedAction){
            // A null argument is ignored, so an earlier value stays in place; only one leading
            // colon is removed, so ":export" becomes "export" and "::x" becomes ":x".
            if(anExtendedAction!=null){
              // Remove the optional ":" prefix
              this.extendedAction = anExtendedAction.startsWith(":") ? anExtendedAction.substring(1) : anExtendedAction;
            }
            return this;
        }
        
        public Builder pathInRecord(String aPathInRecord){
          this.pathInRecord=aPathInRecord;
          return this;
        }
        
        public Builder paginationBeanParam(PaginationBeanParam aPaginationBeanParam){
          this.paginationBeanParam=aPaginationBeanParam;
          return this;
        }
        
        public Builder requestDataBeanParams(RequestDataBeanParams aRequestDataBeanParams){
          this.requestDataBeanParams=aRequestDataBeanParams;
          return this;
        }
        
        /**
         * Every call creates a new context from the builder's current values, so the builder can
         * be changed and built again without affecting contexts already built.
         */
        public RequestParamsContext build() {
        	return new RequestParamsContext(this.dataspace,this.dataset,this.pathInDataSet,this.pathInRecord,this.extendedAction, this.paginationBeanParam, this.requestDataBeanParams);
        }
    }
}
