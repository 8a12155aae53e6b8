/*
 * Base for the documentation output modes: each mode has a directory name and decides which
 * chapters, index nodes, objects, PDF version and release notes to include. The one-argument
 * shouldExcludeObject combines a subclass's per-audience decisions.
 */
package com.valbenia.doc.xdb;

import com.valbenia.doc.structure.DocIndexNode;

/****************************************************
 *                                                  *
 *                    XDB Doc Mode                  *
 *                                                  *
 ****************************************************/

public abstract class XdbDocMode {

    private final String dirName;

    protected XdbDocMode(String dirName) {
        this.dirName = dirName;
    }

    public final String getDirName() {
        return this.dirName;
    }

    public abstract boolean isCloud();

    public abstract boolean isSimple();

    public abstract boolean shouldExcludeObject(XdbObject anObject, XdbAudience anAudience);

    public abstract boolean shouldIncludeChapter(XdbChapter aChapter);

    public abstract boolean shouldIncludeIndexNode(DocIndexNode aNode);

    public abstract boolean shouldIncludePDFVersion();

    public abstract boolean shouldIncludeReleaseNote();


    /**
     * Keeps the object as soon as any audience is accepted: for audiences [A, B] where A is
     * excluded and B is accepted, the result is false. An object with no audiences is kept,
     * because exclude stays false.
     */
    public final boolean shouldExcludeObject(XdbObject anObject) {
        boolean exclude = false;
        for (XdbAudience audience : anObject.getAudiences()) {
            exclude = this.shouldExcludeObject(anObject, audience);
            if (!exclude) {
                // The object is kept as soon as one of its audiences is accepted
                return false;
            }
        }
        return exclude;
    }


}
