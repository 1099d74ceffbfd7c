/*
 * Gathers several exceptions under one license exception and builds one message from them: a
 * header followed by each message in brackets when more than one is held, the single message when
 * one is held, and an empty string when none are.
 */
package com.soltano.licencing.exception;

import java.util.LinkedList;
import java.util.List;

public class CompoundLicenseException extends LicenseException {

	private List<Exception> exceptionList = new LinkedList<Exception>();
	
	private static final long serialVersionUID = -5933164788475134894L;

	
	public void addException(Exception e) {
		exceptionList.add(e);
	}
	
	public boolean removeException(Exception e) {
		return exceptionList.remove(e);
	}
	
	public List<Exception> getExceptions() {
		// Returns a new copy, so changing the returned list does not change the held exceptions.
		List<Exception> list = new LinkedList<Exception>(exceptionList);
		return list;
		
	}
	
	public int size() {
		return exceptionList.size();
	}
	
	@Override
	public String getMessage() {
		String messages = "";
		if (exceptionList.size() > 1 ) {
			messages = "Multiple License Problems :";
			for (Exception e : exceptionList) {
				messages += " ["+e.getMessage()+"]";
			}
		} else {
			for (Exception e : exceptionList) {
				messages += e.getMessage();
			}
		}
		return messages;
	}
}
