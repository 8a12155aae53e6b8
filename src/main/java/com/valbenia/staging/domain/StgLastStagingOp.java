package com.valbenia.staging.domain;

import com.valbenia.build.EBXInternalAPI;

import java.util.Date;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * The information on the last push or last pull.
 */
@Schema(name = "LastStagingOp")
@EBXInternalAPI
public final class StgLastStagingOp {

    private Date date;
    private String hash;

    public StgLastStagingOp() {
	}

    StgLastStagingOp(StgLastStagingOp original) {
        // Date is mutable, so it is copied. The original's date must not be null.
        this.date = new Date(original.date.getTime());
        this.hash = original.hash;
    }


   /**
    * The date of the operation
    * @return the date
    */
	public Date getDate() {
		return date;
	}

	/**
	 * The hash of the operation
	 * @return the hash
	 */
	public String getHash() {
		return hash;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

}
