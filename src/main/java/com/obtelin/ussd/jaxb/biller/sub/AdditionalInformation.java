package com.obtelin.ussd.jaxb.biller.sub;

/**
 * One AdditionalInformation element of a biller validation reply. No property is filled yet.
 */
public class AdditionalInformation {

}
