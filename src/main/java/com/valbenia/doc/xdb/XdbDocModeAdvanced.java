/*
 * Advanced documentation mode, a singleton writing to the "advanced" directory. It is neither
 * cloud nor simple, includes the PDF version and release notes, and drops chapters, index nodes
 * and objects whose audience is IF_CLOUD or ADVANCED_IF_CLOUD.
 */
package com.valbenia.doc.xdb;

import com.valbenia.doc.structure.DocIndexNode;

public final class XdbDocModeAdvanced extends XdbDocMode {

    /****************************************************************
     *                                                              *
     *                  SINGLETON IMPLEMENTATION                    *
     *                                                              *
     ****************************************************************/

    private final static XdbDocMode INSTANCE =
            new XdbDocModeAdvanced("advanced");

    /**
     * Created once at class initialization; every call returns the same mode.
     */
    public static XdbDocMode getInstance() {
        return INSTANCE;
    }

    /****************************************************
     *                                                  *
     *                      Methods                     *
     *                                                  *
     ****************************************************/

    private XdbDocModeAdvanced(String dirName) {
        super(dirName);
    }


    @Override
    public boolean isCloud() {
        return false;
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    /**
     * A top-level section (depth 1) is decided by its own audience only. Any other object with an
     * accepted audience defers to its father through the one-argument method, which tries each of
     * the father's audiences and recurses upward. A paragraph inside a depth-1 IF_CLOUD section is
     * therefore excluded, while one whose father has no audiences is kept.
     */
    @Override
    public final boolean shouldExcludeObject(XdbObject anObject,
            XdbAudience anAudience) {
        // A top-level section is decided by its own audience only; any other object
        // is also excluded when its father is excluded.

        if (anObject.isSection() && ((XdbSection)anObject).getDepth()==1) {
            if (anAudience == XdbAudience.IF_CLOUD) {
                return true;
            } else if (anAudience == XdbAudience.ADVANCED_IF_CLOUD) {
                return true;
            } else {
                return false;
            }
        }
        if (anAudience == XdbAudience.IF_CLOUD) {
            return true;
        } else if (anAudience == XdbAudience.ADVANCED_IF_CLOUD) {
            return true;
        } else {
            return this.shouldExcludeObject(anObject.getFather());
        }
    }

    @Override
    public boolean shouldIncludeChapter(XdbChapter aChapter) {
        // Comparisons use ==, so a chapter with a null audience is included.
        XdbAudience audience = aChapter.getAudience();
        if (audience == XdbAudience.IF_CLOUD) {
            return false;
        } else if (audience == XdbAudience.ADVANCED_IF_CLOUD) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean shouldIncludeIndexNode(DocIndexNode aNode) {
        XdbAudience audience = aNode.getAudience();
        if (audience == XdbAudience.IF_CLOUD) {
            return false;
        } else if (audience == XdbAudience.ADVANCED_IF_CLOUD) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Advanced output keeps both the PDF version and the release notes.
     */
    @Override
    public boolean shouldIncludePDFVersion() {
        return true;
    }

    @Override
    public boolean shouldIncludeReleaseNote() {
        return true;
    }
}
