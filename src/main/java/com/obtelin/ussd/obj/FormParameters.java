package com.obtelin.ussd.obj;

/**
 * One stored screen parameter of a biller or a bank: what the customer is asked, and for a LIST
 * parameter the product list it offers.
 */
public class FormParameters {

    private final String title;
    private final String type;
    private final String maxLength;
    private final String listId;
    private final String formId;
    private final String productId;
    private final String defaultValue;

    public FormParameters(String title, String type, String maxLength, String listId, String formId,
            String productId, String defaultValue) {
        this.title = title;
        this.type = type;
        this.maxLength = maxLength;
        this.listId = listId;
        this.formId = formId;
        this.productId = productId;
        this.defaultValue = defaultValue;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getListId() {
        return listId;
    }

    public String getFormId() {
        return formId;
    }

    public String getProductId() {
        return productId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

}
