/*
 * Computes transaction fees and net amounts from string amounts and formats amounts to two
 * decimals. It looks up bank codes in a '#'-separated config file, one record per line, and builds
 * session IDs from bank codes, a timestamp and a random part. getTxnFee's result is meant to feed
 * getNetAmount. Both bank-code lookups reread the file on every call through
 * readConfigDataFromFile.
 */
package com.obtelin.ussd.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class UtilityClass {

	public double getTxnFee(TransactionFee txnFee,String total_amount) {
		// Locale.ROOT keeps '.' as the decimal separator, so the formatted text parses back with
		// Double.parseDouble.
		DecimalFormat dFormatter = new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
		double fee=0;
		double tamt=0L;
		tamt=Double.parseDouble(total_amount);
		if(txnFee.getFeeType().equals(USSDConstantValues.NO_FEE)) {
			fee=0;
		}else if(txnFee.getFeeType().equals(USSDConstantValues.TXN_FEE_PERCENT)) {
			 // The rate multiplies the amount directly, so it must be a fraction: "1000" with rate
			 // 0.015 gives 15.00.
			 fee = Double.parseDouble(dFormatter.format((tamt * txnFee.getTxnFee())));	
		} else if(txnFee.getFeeType().equals(USSDConstantValues.TXN_FEE_FLAT)) {
			fee=Double.parseDouble(dFormatter.format((txnFee.getTxnFee())));
		}
		// Clamping runs for every fee type, including NO_FEE or an unmatched type, so a fee of 0
		// is raised to a positive feeMin.
		if(fee>txnFee.getFeeMax()) {
			fee=Double.parseDouble(dFormatter.format(txnFee.getFeeMax()));
		}else if(fee<txnFee.getFeeMin()) {
			fee=Double.parseDouble(dFormatter.format(txnFee.getFeeMin()));
		}
		System.out.println("Fee:::"+fee);
		return fee;
	}
	
	/**
	 * Subtracts the fee with no floor, so a fee above the amount gives a negative result: "1000"
	 * minus 15.0 is 985.0.
	 */
	public double getNetAmount(double fee,String total_amount) {
		double tamt=0L;
		double netAmt=0;
		tamt=Double.parseDouble(total_amount);
		netAmt=tamt-fee;
		System.out.println("Net Amount:::"+netAmt);
		
		return netAmt;
	}

	/**
	 * The pattern has no grouping separator, so "1234.5" becomes "1234.50", not "1,234.50";
	 * non-numeric input throws NumberFormatException.
	 */
	public String getFormatedAmountNonComma(String amount) {
		DecimalFormat dFormatter = new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
		double amt = 0.0;
		amt = Double.parseDouble(amount);

		return dFormatter.format(amt);
	}
	
	
	  private String readConfigDataFromFile() {
			
			String configData = "";
			String input = "";
			String fileName = "";
			BufferedReader reader = null;

			try {
				// Configuration is reloaded before each read so bankConfig() returns the current
				// file path.
				ServerConfig.LoadConfigParam();
				fileName = ServerConfig.bankConfig();
				reader = new BufferedReader(new FileReader(fileName));

				while ((input = reader.readLine()) != null) {
					// Each line becomes one ';'-terminated record, so a ';' inside a line would
					// split it into two records.
					configData += input + ";";
				}

			} catch (Exception e) {
				// on failure, whatever was read so far is returned
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			return configData;
		}
		
	  
	   public String getNewBankCode(String institutionCode)
			{
				
				
				String configData = readConfigDataFromFile();
				String sBankCode="";
				//getting Bank code
				if (!configData.equals("")) {

					StringTokenizer configTokenizer = new StringTokenizer(configData, ";");
					
					String nextConfig = "";
					boolean breakout=false;

					// Stops at the first matching record, so sBankCode holds that record's field
					// two. A record with fewer than four fields makes nextToken throw
					// NoSuchElementException.
					do {
				        
				        if (configTokenizer.hasMoreTokens()) {
				        	  nextConfig = configTokenizer.nextToken();
				        }else {
				              break;
				        	
				        }
                             
                              // StringTokenizer skips empty fields, so "a##b" counts as two
                              // fields, not three.
                              StringTokenizer fieldTokenizer = new StringTokenizer(nextConfig, "#");
						if (fieldTokenizer.hasMoreTokens()) {

							fieldTokenizer.nextToken();

							// Returns field two of the line whose field four matches; with no
							// match, the empty string is returned.
							sBankCode = fieldTokenizer.nextToken();

							fieldTokenizer.nextToken();

							String 	bankCode = fieldTokenizer.nextToken();
							
                            if(institutionCode.equals(bankCode))
                            	breakout = true;
						}

					} while (!breakout);

					if (!breakout)
						sBankCode = "";
				}
				return sBankCode;
			}
			
	  
		public  String getThreeDigitBankCode(String institutionCode)
		{
			
			
			String configData = readConfigDataFromFile();
			String bankCode="";
			//getting Bank code
			if (!configData.equals("")) {

				StringTokenizer configTokenizer = new StringTokenizer(configData, ";");
				
				String nextConfig = "";
				boolean breakout=false;

				do {
			        
			        if (configTokenizer.hasMoreTokens()) {
			        	  nextConfig = configTokenizer.nextToken();
			        }else {
			              break;
			        	
			        }
                         
                          // Uses the same four-field record layout as getNewBankCode; fields three
                          // and four are read before the match test.
                          StringTokenizer fieldTokenizer = new StringTokenizer(nextConfig, "#");
					if (fieldTokenizer.hasMoreTokens()) {

						fieldTokenizer.nextToken();

						// This one matches on field two and returns field four; with no match,
						// the empty string is returned.
						String sBankCode = fieldTokenizer.nextToken();

						fieldTokenizer.nextToken();

						bankCode = fieldTokenizer.nextToken();
						
                        if(institutionCode.equals(sBankCode))
                        	breakout = true;
					}

				} while (!breakout);

				if (!breakout)
					bankCode = "";
			}
			return bankCode;
		}
		
		/**
		 * Utility to generate Source sessionID
		 * @param srcBank source bank code
		 * @return the generated session ID
		 */
		public String generateSourceSessionID(String srcBank) {
			String session_id = "";
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
			// The ID is the bank code, then a 12-character yyMMddHHmmss local timestamp, then
			// RandomGenerator's output for argument 12.
			session_id = srcBank + dateFormat.format(new Date()) + RandomGenerator.generateRandomNumber(12);
			return session_id;
		}
		
		/**
		 * recompose the session ID with source and destination bank codes
		 * @param session_id original session ID
		 * @param srcBank source bank code
		 * @param destBank destination bank code
		 * @return the recomposed session ID
		 */
		public String recomposeSessionID(String session_id,String srcBank,String destBank){
			try{
				// Assumes the ID starts with a 6-character prefix: "ABCDEF…" with "X" and "Y"
				// becomes "XY…". An ID shorter than 6 characters throws, and the unchanged ID is
				// returned.
				session_id = srcBank+destBank+session_id.substring(6);
            }catch(Exception e){e.printStackTrace();}
			return session_id;
		}
	
}
