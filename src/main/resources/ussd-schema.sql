-- The USSD bill-payment service's tables, with a little sample data. Load it into an empty
-- database (the README says how); it drops and recreates every table.

DROP TABLE IF EXISTS requestor, category, merchant, sub_merchant, form_parameter, product_list, ebills_validation, ussd_payment;

CREATE TABLE requestor (
  requestor_id VARCHAR(20) PRIMARY KEY,
  requestor_name VARCHAR(100) NOT NULL DEFAULT ''
);

CREATE TABLE category (
  category_code VARCHAR(10) PRIMARY KEY,
  category_name VARCHAR(100) NOT NULL
);

-- A biller. fee_type: 0 no fee, 1 a rate of the amount, 2 a flat fee; the fee stays between
-- fee_min and fee_max. last_step_required 'Y' makes a payment notify eBillsPay with last_step_no.
CREATE TABLE merchant (
  biller_code VARCHAR(20) PRIMARY KEY,
  category_code VARCHAR(10) NOT NULL,
  merchant_name VARCHAR(100) NOT NULL,
  acct_number VARCHAR(20) NOT NULL,
  acct_name VARCHAR(100) NOT NULL,
  institution_code VARCHAR(10) NOT NULL,
  ebills_biller_id VARCHAR(20) NOT NULL DEFAULT '',
  bvn VARCHAR(11) NOT NULL DEFAULT '',
  kyc INT NOT NULL DEFAULT 0,
  fee_type CHAR(1) NOT NULL DEFAULT '0',
  txn_fee DECIMAL(15,4) NOT NULL DEFAULT 0,
  fee_min DECIMAL(15,2) NOT NULL DEFAULT 0,
  fee_max DECIMAL(15,2) NOT NULL DEFAULT 0,
  step_no VARCHAR(5) NOT NULL DEFAULT '1',
  last_step_no VARCHAR(5) NOT NULL DEFAULT '',
  last_step_required CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE sub_merchant (
  biller_code VARCHAR(20) NOT NULL,
  sub_code VARCHAR(20) NOT NULL,
  acct_number VARCHAR(20) NOT NULL,
  acct_name VARCHAR(100) NOT NULL,
  institution_code VARCHAR(10) NOT NULL,
  PRIMARY KEY (biller_code, sub_code)
);

-- A screen parameter. owner_code is a biller code for VALIDATION (asked of the customer) and
-- RETURNED (answered by eBillsPay), a bank code for REGISTRATION and ENROLMENT.
CREATE TABLE form_parameter (
  id INT AUTO_INCREMENT PRIMARY KEY,
  owner_code VARCHAR(20) NOT NULL,
  purpose VARCHAR(12) NOT NULL,
  step VARCHAR(5) NOT NULL,
  title VARCHAR(50) NOT NULL,
  type VARCHAR(20) NOT NULL,
  max_length VARCHAR(5) NOT NULL DEFAULT '',
  list_id VARCHAR(20) NOT NULL DEFAULT '',
  form_id VARCHAR(20) NOT NULL DEFAULT '',
  product_id VARCHAR(20) NOT NULL DEFAULT '',
  default_value VARCHAR(100) NOT NULL DEFAULT ''
);

CREATE TABLE product_list (
  id INT AUTO_INCREMENT PRIMARY KEY,
  list_id VARCHAR(20) NOT NULL,
  biller_code VARCHAR(20) NOT NULL,
  product_name VARCHAR(100) NOT NULL,
  form_id VARCHAR(20) NOT NULL,
  product_id VARCHAR(20) NOT NULL
);

-- eBillsPay's answers: validations, and last-step notifications linked to a USSD session.
CREATE TABLE ebills_validation (
  id INT AUTO_INCREMENT PRIMARY KEY,
  session_id VARCHAR(40) NOT NULL,
  ussd_session_id VARCHAR(40) NOT NULL DEFAULT '',
  response_code VARCHAR(4) NOT NULL,
  details TEXT,
  created TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE ussd_payment (
  ussd_ref VARCHAR(50) PRIMARY KEY,
  ussd_session_id VARCHAR(40) NOT NULL,
  biller_code VARCHAR(20) NOT NULL,
  requestor_id VARCHAR(20) NOT NULL,
  request_id VARCHAR(50) NOT NULL,
  phone_number VARCHAR(20) NOT NULL,
  financial_institution VARCHAR(10) NOT NULL,
  cust_account_number VARCHAR(20) NOT NULL,
  validation_ref VARCHAR(40) NOT NULL DEFAULT '',
  amount DECIMAL(15,2) NOT NULL,
  fee DECIMAL(15,2) NOT NULL,
  net_amount DECIMAL(15,2) NOT NULL,
  auth_response_code VARCHAR(4) NOT NULL DEFAULT '',
  nip_response_code VARCHAR(4) NOT NULL DEFAULT '',
  validation_session_id VARCHAR(40) NOT NULL DEFAULT '',
  created TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);

INSERT INTO requestor VALUES ('REQ001', 'USSD gateway'), ('REQ002', 'USSD gateway (backup)');

INSERT INTO category VALUES ('01', 'Utilities'), ('02', 'Cable TV');

INSERT INTO merchant (biller_code, category_code, merchant_name, acct_number, acct_name, institution_code,
  ebills_biller_id, bvn, kyc, fee_type, txn_fee, fee_min, fee_max, step_no, last_step_no, last_step_required) VALUES
  ('B001', '01', 'City Power', '1234567890', 'CITY POWER PLC', '057', '1001', '22100000001', 3, '1', 0.005, 10, 100, '1', '', 'N'),
  ('B002', '02', 'StarView TV', '2345678901', 'STARVIEW TV LTD', '044', '1002', '22100000002', 3, '2', 50, 0, 100, '1', '2', 'Y'),
  ('B003', '01', 'Lake Water Board', '3456789012', 'LAKE WATER BOARD', '070', '1003', '22100000003', 2, '0', 0, 0, 0, '1', '', 'N');

INSERT INTO sub_merchant VALUES ('B001', 'EAST', '4567890123', 'CITY POWER EAST', '232');

INSERT INTO form_parameter (owner_code, purpose, step, title, type, max_length, list_id, form_id, product_id, default_value) VALUES
  ('B001', 'VALIDATION', '1', 'MeterNumber', 'TEXT', '11', '', 'F10', 'P10', ''),
  ('B001', 'RETURNED', '1', 'CustomerName', 'TEXT', '50', '', '', '', ''),
  ('B002', 'VALIDATION', '1', 'SmartCard', 'TEXT', '10', '', 'F20', 'P20', ''),
  ('B002', 'VALIDATION', '2', 'Bouquet', 'LIST', '', 'L20', '', '', ''),
  ('B003', 'VALIDATION', '1', 'AccountRef', 'TEXT', '10', '', 'F30', 'P30', ''),
  ('070', 'REGISTRATION', '1', 'ACCOUNT_NUMBER', 'LIST', '', 'ACCOUNTS', '', '', ''),
  ('070', 'REGISTRATION', '2', 'DOB', 'DATE', '10', '', '', '', ''),
  ('070', 'REGISTRATION', '3', 'PASS_CODE', 'PIN', '4', '', '', '', ''),
  ('070', 'ENROLMENT', '1', 'DOB', 'DATE', '10', '', '', '', ''),
  ('070', 'ENROLMENT', '2', 'PASS_CODE', 'PIN', '4', '', '', '', '');

INSERT INTO product_list (list_id, biller_code, product_name, form_id, product_id) VALUES
  ('L20', 'B002', 'Basic', 'F21', 'P21'),
  ('L20', 'B002', 'Premium', 'F22', 'P22');
