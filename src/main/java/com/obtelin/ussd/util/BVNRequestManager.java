/*
 * Gets a BVN for a phone number by handing it to a new ShortCodeClient on each call.
 */
package com.obtelin.ussd.util;

import com.obtelin.bvn.shortcode.ShortCodeClient;

public class BVNRequestManager {
    
    protected String fetchBVN(String phoneNumber){
     String bvn = "";
      ShortCodeClient shortCode = new ShortCodeClient();
      bvn= shortCode.connect2Host(phoneNumber);
     return bvn;
    }
    
    

}
