/*
 * Immutable bundle of the response options shared by one REST operation. It holds the session, the
 * category and its version, the display policy, the include and accept flags, the metadata spec,
 * the transient and redirection flags, and the pagination settings. The constructor stores every
 * argument unchanged and each getter returns its field, so every node context built on one
 * instance reads identical settings. Nothing is validated or defaulted here, and nulls pass
 * through as given.
 */
package com.valbenia.rest.internal.serialization.serializer;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcCategoryVersion;
import com.valbenia.dataservices.rest.data.IncludeLabelOptions;
import com.valbenia.rest.internal.serialization.response.ResponseNodeContext;
import com.valbenia.rest.internal.serialization.utils.PaginationConfig;
import com.valbenia.schema.metadata.MtdDataserviceSpec;
import com.valbenia.service.Session;

/**
 * Parameters reused across several REST operations.
 */
final class ContextCommon implements ResponseNodeContext
{
    private final Session session;
    /**
     * ContextForDatasetNode.create reads this through getCategory to choose its compact variant,
     * so it must not be null there.
     */
    private final DrcCategory category;
    private final DrcCategoryVersion categoryVersion;
    private final boolean history;
    private final boolean includeContent;
    /**
     * A label option value such as ALL or NO rather than a boolean.
     */
    private final IncludeLabelOptions includeLabel;
    private final boolean includeMergeInfo;
    private final boolean includeOpenApiDetails;
    private final boolean includeSelector;
    private final boolean includeSortCriteria;
    private final boolean acceptDetails;
    private final boolean acceptHistory;
    private final boolean acceptTechnicals;
    private final boolean acceptMeta;
    private final boolean acceptValidation;
    private final MtdDataserviceSpec metadata;
    /**
     * Named transientOperation because transient is a Java keyword; exposed through isTransient.
     */
    private final boolean transientOperation;
    private final boolean disableRedirectionToLastBroadcast;
    
    private final PaginationConfig paginationConfig;
    private final DisplayPolicyImpl displayPolicy;

    /**
     * Most parameters are booleans in a fixed order, so a swapped pair still compiles. The order
     * here also differs from the field declarations: the label option follows sort criteria, and
     * metadata comes after the redirection flag.
     */
    ContextCommon(
            Session aSession,
            DrcCategory aCategory,
            DrcCategoryVersion aCategoryVersion,
            DisplayPolicyImpl aDisplayPolicy,
            boolean isHistory,
            boolean isIncludeContent,
            boolean isIncludeMergeInfo,
            boolean isIncludeOpenApiDetails,
            boolean isIncludeSelector,
            boolean isIncludeSortCriteria,
            IncludeLabelOptions anIncludeLabel,
            boolean isAcceptDetails,
            boolean isAcceptHistory,
            boolean isAcceptTechnicals,
            boolean isAcceptMeta,
            boolean isAcceptValidation,
            boolean isTransient,
            boolean isDisableRedirectionToLastBroadcast,
            MtdDataserviceSpec aMetadata,
            PaginationConfig aPaginationConfig) {
      this.session = aSession;
        this.category = aCategory;
        this.categoryVersion = aCategoryVersion;
        this.displayPolicy = aDisplayPolicy;

        this.history = isHistory;
        this.includeContent = isIncludeContent;
        this.includeMergeInfo = isIncludeMergeInfo;
        this.includeOpenApiDetails = isIncludeOpenApiDetails;
        this.includeSelector = isIncludeSelector;
        this.includeSortCriteria = isIncludeSortCriteria;
        this.includeLabel = anIncludeLabel;
        this.acceptDetails = isAcceptDetails;
        this.acceptHistory = isAcceptHistory;
        this.acceptTechnicals = isAcceptTechnicals;
        this.acceptMeta = isAcceptMeta;
        this.acceptValidation = isAcceptValidation;
        this.metadata = aMetadata;
        this.transientOperation = isTransient;
        this.disableRedirectionToLastBroadcast = isDisableRedirectionToLastBroadcast;
        
        this.paginationConfig = aPaginationConfig;
    }

    /**
     * Getters return the stored references, so the session, metadata and pagination objects are
     * the caller's own instances.
     */
    @Override
    public Session getSession() {
        return this.session;
    }

    @Override
    public DrcCategory getCategory() {
        return this.category;
    }

    @Override
    public DrcCategoryVersion getCategoryVersion() {
        return this.categoryVersion;
    }

    @Override
    public DisplayPolicyImpl getDisplayPolicy() {
        return this.displayPolicy;
    }

    @Override
    public boolean isHistory() {
        return this.history;
    }

    @Override
    public boolean isIncludeContent() {
        return this.includeContent;
    }

    @Override
    public final boolean isIncludeMergeInfo() {
        return this.includeMergeInfo;
    }

    @Override
    public boolean isIncludeOpenApiDetails() {
        return this.includeOpenApiDetails;
    }

    @Override
    public boolean isIncludeSelector() {
        return this.includeSelector;
    }

    @Override
    public boolean isIncludeSortCriteria() {
        return this.includeSortCriteria;
    }

    @Override
    public IncludeLabelOptions getIncludeLabel() {
        return this.includeLabel;
    }
    
	@Override
    public boolean isAcceptDetails() {
        return this.acceptDetails;
    }

    @Override
    public boolean isAcceptHistory() {
        return this.acceptHistory;
    }

    @Override
    public boolean isAcceptTechnicals() {
        return this.acceptTechnicals;
    }

    @Override
    public boolean isAcceptMeta() {
        return this.acceptMeta;
    }

	@Override
    public boolean isAcceptValidation() {
        return this.acceptValidation;
    }

	@Override
	public boolean isTransient() {
		return this.transientOperation;
	}

	@Override
	public boolean isDisableRedirectionToLastBroadcast() {
		return this.disableRedirectionToLastBroadcast;
	}
	
	@Override
	public MtdDataserviceSpec getMetadata() {
		return this.metadata;
	}

    @Override
    public PaginationConfig getPaginationConfig() {
      return this.paginationConfig;
    }
}
