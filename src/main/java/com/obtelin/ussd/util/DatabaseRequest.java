/*
 * Every SQL statement in this class goes through two helpers: query, which returns each row as an
 * array of column texts, and update, which reports whether any row changed. The lookup methods
 * build objects from those arrays by column position, so a SELECT's column order and the row
 * indexes that read it must change together. Single-record lookups loop over every returned row
 * and keep the last one, so duplicate keys resolve to the final row the database returns.
 * storeUSSDPaymentRequest reads the biller first, then derives the fee, session id and reference
 * before it inserts.
 */
package com.obtelin.ussd.util;

import com.obtelin.ebills.jaxb.validation.resp.CustomerInformationValidationResponse;
import com.obtelin.ussd.jaxb.biller.sub.Biller;
import com.obtelin.ussd.jaxb.payment.USSDBillPaymentRequest;
import com.obtelin.ussd.obj.FormParameters;
import com.obtelin.ussd.obj.ProductList;
import com.obtelin.merchantpay.dto.AuthenticationResponse;
import com.nibssplc.ussd.ebillspay.api.dto.response.ValidationResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The service's reads and writes of its database (ussd-schema.sql), over the pooled connections of
 * ConnectionManager. A failed read answers as if nothing was found; a failed write answers false.
 */
public class DatabaseRequest {

    /**
     * Used only by storeUSSDPaymentRequest, for its fee, amount formatting, bank code and session
     * id helpers.
     */
    UtilityClass util = new UtilityClass();

    /**
     * True when at least one merchant row has this biller code, so duplicate rows still count as
     * existing.
     */
    public boolean doesMerchantExist(String billerCode) {
        return !query("SELECT biller_code FROM merchant WHERE biller_code = ?", billerCode).isEmpty();
    }

    public boolean doesRequestorExist(String requestorId) {
        return !query("SELECT requestor_id FROM requestor WHERE requestor_id = ?", requestorId).isEmpty();
    }

    /**
     * Columns map by position: 0 to 6 fill the account and identity fields, 7 to 9 the step
     * settings and 10 to 13 the fee. With no match the object is returned just as newly
     * constructed.
     */
    public BillerInformation fetchBillerInformation(String billerCode) {
        BillerInformation info = new BillerInformation();
        for (String[] row : query("SELECT merchant_name, acct_number, acct_name, ebills_biller_id, institution_code, bvn, kyc, "
                + "step_no, last_step_no, last_step_required, fee_type, txn_fee, fee_min, fee_max FROM merchant WHERE biller_code = ?", billerCode)) {
            info.setMerchantName(row[0]);
            info.setAcctNumber(row[1]);
            info.setAcctName(row[2]);
            info.seteBillsBillerId(row[3]);
            info.setInstitutionCode(row[4]);
            info.setBvn(row[5]);
            info.setKyc(row[6]);
            info.setStepNo(row[7]);
            info.setLastStepNo(row[8]);
            // Only an exact uppercase Y marks the last step as required; y, N or null all give
            // false.
            info.setLastStepRequired("Y".equals(row[9]));
            // The fee type stays text while the three amounts are parsed as doubles, so "1.5"
            // becomes 1.5. A null or non-numeric value throws out of this method, because nothing
            // here catches the exception.
            info.setTxnFee(new TransactionFee(row[10], Double.parseDouble(row[11]), Double.parseDouble(row[12]), Double.parseDouble(row[13])));
        }
        return info;
    }

    public SubBillerInformation fetchSubBillerInformation(String billerCode, String subCode) {
        SubBillerInformation subInfo = new SubBillerInformation();
        // If several rows match, the last one wins; with no match, the no-argument
        // SubBillerInformation is returned.
        for (String[] row : query("SELECT acct_number, acct_name, institution_code FROM sub_merchant WHERE biller_code = ? AND sub_code = ?", billerCode, subCode)) {
            subInfo = new SubBillerInformation(row[0], row[1], row[2]);
        }
        return subInfo;
    }

    /**
     * The screens that a biller asks of its customers: rows of [step, FormParameters].
     */
    public List<ArrayList<Object>> fetchBillerValidationParameters(String billerCode) {
        return fetchParameters(billerCode, "VALIDATION");
    }

    /**
     * The values that eBillsPay returns for a biller after validation: rows of [step, FormParameters].
     */
    public List<ArrayList<Object>> fetchBillerValidationParametersReturned(String billerCode) {
        return fetchParameters(billerCode, "RETURNED");
    }

    /**
     * Uses the same form_parameter table as the biller lookups, keyed here by bank code with
     * purpose REGISTRATION, so a shared code is told apart only by purpose.
     */
    public List<ArrayList<Object>> fetchCustomerRegParameters(String bankCode) {
        return fetchParameters(bankCode, "REGISTRATION");
    }

    public List<ArrayList<Object>> fetchBankEnrolmentParameters(String bankCode) {
        return fetchParameters(bankCode, "ENROLMENT");
    }

    /**
     * Each result row is a two-element list, with the step text at index 0 and a FormParameters at
     * index 1, so callers read it by position and cast. Ordering by step, then id, keeps the
     * screens in order and keeps the parameters within one step in their stored order.
     */
    private List<ArrayList<Object>> fetchParameters(String ownerCode, String purpose) {
        List<ArrayList<Object>> parameters = new ArrayList<>();
        for (String[] row : query("SELECT step, title, type, max_length, list_id, form_id, product_id, default_value FROM form_parameter "
                + "WHERE owner_code = ? AND purpose = ? ORDER BY step, id", ownerCode, purpose)) {
            ArrayList<Object> parameter = new ArrayList<>();
            parameter.add(row[0]);
            // The remaining seven columns go to the FormParameters constructor in its argument
            // order: title, type, maxLength, listId, formId, productId, defaultValue.
            parameter.add(new FormParameters(row[1], row[2], row[3], row[4], row[5], row[6], row[7]));
            parameters.add(parameter);
        }
        return parameters;
    }

    /**
     * The names of the products of a list, in their stored order.
     */
    public ArrayList<String> fetchProductList(String listId) {
        ArrayList<String> products = new ArrayList<>();
        for (String[] row : query("SELECT product_name FROM product_list WHERE list_id = ? ORDER BY id", listId)) {
            products.add(row[0]);
        }
        return products;
    }

    /**
     * The product of a biller's list that the customer picked by its name.
     */
    public ProductList fetchSpecificProductList(String listId, String billerCode, String value) {
        ProductList product = new ProductList();
        // All three of list, biller and exact product name must match. With no match, the
        // ProductList returned has empty form and product ids; with several matches, the last one
        // is kept.
        for (String[] row : query("SELECT form_id, product_id FROM product_list WHERE list_id = ? AND biller_code = ? AND product_name = ?",
                listId, billerCode, value)) {
            product = new ProductList(row[0], row[1]);
        }
        return product;
    }

    public ArrayList<String> fetchBillerCategories() {
        ArrayList<String> categories = new ArrayList<>();
        // Returns only the category codes, in sorted order; getCategoryName looks up a name for
        // one code.
        for (String[] row : query("SELECT category_code FROM category ORDER BY category_code")) {
            categories.add(row[0]);
        }
        return categories;
    }

    public String getCategoryName(String categoryCode) {
        // Stays empty when no category has this code.
        String name = "";
        for (String[] row : query("SELECT category_name FROM category WHERE category_code = ?", categoryCode)) {
            name = row[0];
        }
        return name;
    }

    public ArrayList<Biller> fetchBillerList(String categoryCode) {
        ArrayList<Biller> billers = new ArrayList<>();
        // Each Biller gets only its code and merchant name, and the list is sorted by biller code.
        for (String[] row : query("SELECT biller_code, merchant_name FROM merchant WHERE category_code = ? ORDER BY biller_code", categoryCode)) {
            Biller biller = new Biller();
            biller.setBillerCode(row[0]);
            biller.setBillerName(row[1]);
            billers.add(biller);
        }
        return billers;
    }

    public boolean storeBillerValidationEBillsPayV2(ValidationResponse validationResp) {
        // The details column holds the whole response's toString, so its content depends on how
        // ValidationResponse renders itself.
        return update("INSERT INTO ebills_validation (session_id, response_code, details) VALUES (?, ?, ?)",
                validationResp.getValidationHeader().getSessionId(), validationResp.getValidationHeader().getResponseCode(), validationResp.toString());
    }

    /**
     * Stores an authenticated payment with the biller's fee and the net amount, under a new USSD
     * session id (customer's bank, biller's bank, then the source session's time and random part)
     * and a reference made of USSD_REF and that session id. The status tells whether it was stored.
     */
    public USSDStorageResponse storeUSSDPaymentRequest(USSDBillPaymentRequest paymentReq, AuthenticationResponse authResponse) {
        USSDStorageResponse storage = new USSDStorageResponse();
        try {
            BillerInformation info = fetchBillerInformation(paymentReq.getBillerCode());
            // The fee comes from the biller's fee settings and the request's amount text, and the
            // net amount below is derived from this same fee.
            double fee = util.getTxnFee(info.getTxnFee(), paymentReq.getAmount());
            // A source session id is generated for the customer's bank code after mapping it
            // through getNewBankCode, then recomposed with the raw institution code and the
            // biller's institution code.
            String sessionId = util.recomposeSessionID(util.generateSourceSessionID(util.getNewBankCode(paymentReq.getFinancialInstitution())),
                    paymentReq.getFinancialInstitution(), info.getInstitutionCode());
            // The reference is the USSD_REF prefix followed directly by the session id, so each
            // new session id gives a new reference.
            String ussdRef = USSDConstantValues.USSD_REF + sessionId;

            // The status is update's result, true only if the insert changed a row. Amount, fee
            // and net amount are stored formatted without commas, and the fee is first turned into
            // text by "" + fee, which gives Java's double form, e.g. 25.0.
            storage.setStatus(update("INSERT INTO ussd_payment (ussd_ref, ussd_session_id, biller_code, requestor_id, request_id, phone_number, "
                    + "financial_institution, cust_account_number, validation_ref, amount, fee, net_amount, auth_response_code) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    ussdRef, sessionId, paymentReq.getBillerCode(), paymentReq.getRequestorId(), paymentReq.getRequestId(), paymentReq.getPhoneNumber(),
                    paymentReq.getFinancialInstitution(), paymentReq.getCustAccountNumber(), paymentReq.getValidationRef(),
                    util.getFormatedAmountNonComma(paymentReq.getAmount()), util.getFormatedAmountNonComma("" + fee),
                    util.getFormatedAmountNonComma("" + util.getNetAmount(fee, paymentReq.getAmount())), authResponse.getResponseCode()));
            // These are set even when the insert returned false, so callers must check the status
            // before they use the reference and session id.
            storage.setUssdRef(ussdRef);
            storage.setUssdSessionId(sessionId);
        } catch (Exception e) {
            // An exception from the biller lookup or the helpers skips the insert, leaving the
            // storage response as it was newly built.
            e.printStackTrace();
        }
        return storage;
    }

    /**
     * Stores eBillsPay's answer to a last-step notification with the payment's session; with no
     * answer, this and updateUSSDValidationTransaction store nothing.
     */
    public boolean storeBillerValidationOnPayment(String ussdSessionId, CustomerInformationValidationResponse notifyResp) {
        // eBillsPay's session id goes into session_id and the payment's own session into
        // ussd_session_id, which links the two records.
        return notifyResp != null && update("INSERT INTO ebills_validation (session_id, ussd_session_id, response_code) VALUES (?, ?, ?)",
                notifyResp.getSessionId(), ussdSessionId, notifyResp.getResponseCode());
    }

    public boolean updateUSSDValidationTransaction(String ussdRef, CustomerInformationValidationResponse notifyResp) {
        // Writes eBillsPay's session id onto the payment; the result is false when no payment has
        // this reference.
        return notifyResp != null && update("UPDATE ussd_payment SET validation_session_id = ? WHERE ussd_ref = ?", notifyResp.getSessionId(), ussdRef);
    }

    /**
     * The rows of a query, each column as text.
     */
    public ArrayList<String[]> query(String sql, String... params) {
        // Every column is read with getString whatever its SQL type, so numbers arrive as text and
        // SQL NULL arrives as a null element.
        ArrayList<String[]> rows = new ArrayList<>();
        // try-with-resources closes the result set, then the statement, then the connection, even
        // when reading fails partway.
        try (Connection conn = ConnectionManager.getConnection();
                PreparedStatement ps = prepare(conn, sql, params);
                ResultSet rs = ps.executeQuery()) {
            // The column count is read once from the metadata so that each row array has one slot
            // per selected column.
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                String[] row = new String[columns];
                for (int i = 0; i < columns; i++) {
                    // JDBC columns are numbered from 1, hence i + 1.
                    row[i] = rs.getString(i + 1);
                }
                rows.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    public boolean update(String sql, String... params) {
        try (Connection conn = ConnectionManager.getConnection();
                PreparedStatement ps = prepare(conn, sql, params)) {
            // True only if at least one row changed, so an UPDATE that matches no row returns
            // false, just as a failure does.
            return ps.executeUpdate() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binds every parameter as a string at 1-based positions. If their number differs from the ?
     * placeholders, JDBC throws, either while binding or when the statement runs.
     */
    private PreparedStatement prepare(Connection conn, String sql, String... params) throws Exception {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        return ps;
    }

}
