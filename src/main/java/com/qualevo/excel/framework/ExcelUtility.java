package com.qualevo.excel.framework;

/**
 * main has an empty body and does nothing when run.
 */
public class ExcelUtility {
	
	public static void main(String[] args) throws Exception{
	}

}
