package com.obtelin.ussd.jaxb.biller.sub;

/**
 * One AdditionalInformation element of a biller validation reply: more about the validated
 * customer, after the reply's codes and reference.
 */
public class AdditionalInformation {

}
