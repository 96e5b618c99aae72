package com.obtelin.ussd.obj;

/**
 * The eBillsPay form and product ids of one product that a customer picked from a list.
 */
public class ProductList {

    private String formId = "";
    private String productId = "";

    public ProductList() {
    }

    public ProductList(String formId, String productId) {
        this.formId = formId;
        this.productId = productId;
    }

    public String getFormId() {
        return formId;
    }

    public String getProductId() {
        return productId;
    }

}
