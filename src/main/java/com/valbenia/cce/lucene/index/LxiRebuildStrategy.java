/*
 * Two policies for opening an index: ON_REQUEST accepts only the model's all-active descriptor and
 * keeps failing slots, while ON_OPEN accepts any descriptor and deletes failing slots.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;

enum LxiRebuildStrategy {

    ON_REQUEST {
        @Override
        boolean acceptDescriptor( final LxdIndexDescriptor_Model aModel, final LxdIndexDescriptor_Effective aEffective ) {
            // Identity comparison: an equal but distinct descriptor object is rejected.
            return aEffective == aModel.allActive();
        }
        @Override
        boolean deleteFailingSlots() {
            return false;
        }
    },

    ON_OPEN {
        @Override
        boolean acceptDescriptor( final LxdIndexDescriptor_Model aModel, final LxdIndexDescriptor_Effective aEffective ) {
            return true;
        }
        @Override
        boolean deleteFailingSlots() {
            return true;
        }
    };

    abstract boolean acceptDescriptor( LxdIndexDescriptor_Model aModel, LxdIndexDescriptor_Effective aEffective );
    abstract boolean deleteFailingSlots();

}
