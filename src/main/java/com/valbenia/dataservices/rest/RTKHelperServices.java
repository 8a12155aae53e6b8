/*
 * Normalizes a root path so that it starts with a slash and rejects consecutive slashes.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXInternalAPI;

import javax.ws.rs.BadRequestException;

@EBXInternalAPI
public final class RTKHelperServices {

    private RTKHelperServices(){
        super();
    }

    /**
     * Null returns null, and "//" anywhere throws a bad request. The empty string becomes "/",
     * "data" becomes "/data", and "/data" is returned unchanged.
     */
    public static String buildRootPath(final String aPathStr) throws BadRequestException {

        if(aPathStr == null){
            return null;
        }
        if (aPathStr.contains("//")) {
            throw new BadRequestException("The path must not contains several slashes consecutively.");
        }

        if(aPathStr.length() == 0){
            return "/";
        }

        if(aPathStr.charAt(0) != '/'){
            return '/'+aPathStr;
        }
        return aPathStr;
    }

}
