package com.valbenia.ui.service.definition;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXInternalAPI;

/** Compare two services according to their order and then to their label 
*/
@EBXInternalAPI
public class UsdServiceComparatorByOrderAndLabel extends UsdServiceComparatorByLabel 
{

    public UsdServiceComparatorByOrderAndLabel(DisplayPolicyImpl aDisplayPolicy) {
        super(aDisplayPolicy);
    }
 
    @Override
    public int compare(UsdService service1, UsdService service2) 
    { 
        int order1 = service1.getOrderInMenu();
        int order2 = service2.getOrderInMenu();
        
        // Different order
        if(order1!=order2) {
            // Ascending by menu order: orders 2 and 5 give -3, so the service with order 2 comes
            // first.
            return order1-order2;
        }
        
        // Same order: compare with label.
        return super.compare(service1,service2);
    }

}
