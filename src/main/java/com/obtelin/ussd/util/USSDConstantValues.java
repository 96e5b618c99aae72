/*
 * Gathers the string and int constants the USSD code shares: response codes, transaction and
 * product types, fee types, reference and narration prefixes, and parameter names.
 */
package com.obtelin.ussd.util;

public class USSDConstantValues {
    
    /**
     * Constants declared without public are package-private, so only classes in this package can
     * read them; for example, ICADRequestManager compares reply statuses with
     * SUCCESS_RESPONSE_CODE.
     */
    static final String OBTELIN_CODE_PREFIX = "999";
    
    //USSD RESPONSE CODE
    static final String SUCCESS_RESPONSE_CODE = "00";
    static final String USSD_CUST_NOT_ENROLLED = "04";
    static final String FORMAT_ERROR = "30";
    static final String API_CUST_NOT_ENROLLED = "25";
    static final String SYSTEM_MALFUNCTION = "96";       //System malfunction
    static final String PRODUCT_VALIDATION_ERROR = "98"; //Product is not correct
  
    //USSD TRANSACTION TYPE
    public static final int CHANNEL_CODE = 3; //USSD
    /**
     * These codes and types are Strings compared by their text, so "1" and "01" count as different
     * values.
     */
    static final String TRANSTYPE_BANK_LIST = "1";
    static final String TRANSTYPE_ACCOUNT_LIST = "2";
    
    //USSD REF TYPE
    static final String PRODUCT_TYPE_LIST = "LIST"; //list eBills Billers
    static final String PRODUCT_TYPE_OBTELIN = "OBTELIN"; //Direct Merchant
    static final String PRODUCT_TYPE_SUB_MERCHANT = "SUB_MERCHANT"; //SUB Merchant
    
    
    /**
     * Fee types are strings too, so compare them with equals, because == checks identity, not
     * text.
     */
    public static final String NO_FEE = "0";
    public static final String TXN_FEE_PERCENT = "1";
    public static final String TXN_FEE_FLAT = "2";
    
    public static final String USSD_REF = "USSD/VAS/";
    
    static final String NARATION = "eBillsPay USSD for ";
    
    public static final String PRODUCT_CODE = "USSD";
    
    //Parameters
    static final String ACCOUNT_NUMBER = "ACCOUNT_NUMBER";
    static final String PASS_CODE = "PASS_CODE";
    static final String DOB = "DOB";
    static final String CUST_BANK = "BANK_LIST";


}
