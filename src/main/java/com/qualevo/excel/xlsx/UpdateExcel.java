/*
 * Writes string values into cells of an existing xlsx workbook and saves it back to the same file.
 * Each public method checks the extension through Utility, then delegates to a private worker. The
 * worker opens the workbook, picks a sheet by zero-based index, writes the values, closes the
 * input, overwrites the file and returns true. Any exception is logged and turned into false.
 */
package com.qualevo.excel.xlsx;

import com.qualevo.excel.framework.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class UpdateExcel {

	private Logger logger = Logger.getLogger(UpdateExcel.class);
	private Utility utility = new Utility();
	/**
	 * Reassigned by every update call and hold the last workbook opened, so concurrent calls on
	 * one instance share them.
	 */
	XSSFWorkbook workbook = null;
	XSSFSheet worksheet = null;
	
	/**
	 * This method Updates Excel Sheet Row(s); false when the update failed
	 */
	public boolean updateRowData(String xlsxFilePath, int sheetNumber, String[][] tabArray) {
		utility.FileFormat(xlsxFilePath);	// To check the file extension	
		return updateRow(xlsxFilePath, sheetNumber, tabArray);
	}

	/**
	 * This function Updates Excel Sheet Rows
	 */
	
	private boolean updateRow(String xlsxFilePath, int sheetNumber, String[][] tabArray) {
		boolean result = false;
		int rowNumber;
		int colNumber;
		try {
			logger.info("Start Updating Datasheet Rows ...");

			FileInputStream input_document = new FileInputStream(new File(xlsxFilePath));
			Cell cell = null;			
			workbook = new XSSFWorkbook(input_document);
			worksheet = workbook.getSheetAt(sheetNumber);
			for (int i = 0; i < tabArray.length; i++) {
				// Each entry is {row index, column index, value} as strings; for example,
				// {"3","2","Pass"} writes "Pass" into zero-based row 3, column 2. A non-numeric
				// index makes parseInt throw and the method return false.
				rowNumber = Integer.parseInt(tabArray[i][0]);
				// The inner loop repeats the same write once per element of the first entry,
				// leaving the cell as a single pass would.
				for (int j = 0; j < tabArray[0].length; j++) {
					colNumber = Integer.parseInt(tabArray[i][1]);
					// The row must already exist, because a missing row leads to an exception and
					// a false result. Missing cells, by contrast, are created.
					cell = worksheet.getRow(rowNumber).getCell(colNumber, Row.RETURN_BLANK_AS_NULL);
					if (cell == null) {
						cell = worksheet.getRow(rowNumber).createCell(colNumber);
					}
					cell.removeCellComment();
					cell.setCellValue(tabArray[i][2]);
				}
			}

			// The input is closed before the same path is reopened for writing; by then the
			// workbook is fully in memory.
			input_document.close();
			try (FileOutputStream output_file = new FileOutputStream(new File(xlsxFilePath))) {
				workbook.write(output_file);
			}
			workbook.close();
			result = true;
		} catch (Exception e) {
				logger.info("Problem while updating Datasheet Rows...");
				e.printStackTrace();
		}
		return result;

	}
	
	/**
	 * This method Updates Excel Sheet Column(s); false when the update failed
	 */
	public boolean UpdateColumnData(String xlsxFilePath, int sheetNumber, String[][] tabArray, int columnNo) {
		utility.FileFormat(xlsxFilePath);	// To check the file extension	
		return updateColumn(xlsxFilePath, sheetNumber, tabArray, columnNo);
	}

	/**
	 * This function Updates Excel Sheet Column(s)
	 */	
	private boolean updateColumn(String xlsxFilePath, int sheetNumber, String[][] tabArray, int columnNo) {
		boolean result = false;
		int rowNumber;
		int colNumber;
		try {
			logger.info("Start Updating Datasheet Column ...");

			FileInputStream input_document = new FileInputStream(new File(xlsxFilePath));
			Cell cell = null;
			workbook = new XSSFWorkbook(input_document);
			worksheet = workbook.getSheetAt(sheetNumber);
			for (int i = 0; i < tabArray.length; i++) {
				rowNumber = Integer.parseInt(tabArray[i][0]);
				for (int j = 0; j < tabArray[0].length; j++) {
					// Only each entry's row index is used; its column element is ignored and every
					// value goes into columnNo.
					colNumber = columnNo;
					cell = worksheet.getRow(rowNumber).getCell(colNumber, Row.RETURN_BLANK_AS_NULL);
					if (cell == null) {
						cell = worksheet.getRow(rowNumber).createCell(colNumber);
					}
					cell.removeCellComment();
					cell.setCellValue(tabArray[i][2]);
				}
			}

			input_document.close();
			try (FileOutputStream output_file = new FileOutputStream(new File(xlsxFilePath))) {
				workbook.write(output_file);
			}
			workbook.close();
			result = true;
			
		} catch (Exception e) {
			logger.info("Problem while updating Datasheet Column...");
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * This method Updates Excel Sheet Single cell; false when the update failed
	 */
	public boolean enterCellData(String xlsxFilePath, int sheetNumber, String[][] tabArray, int columnNo, int rowNo) {
		utility.FileFormat(xlsxFilePath);	// To check the file extension	
		return enterCell(xlsxFilePath, sheetNumber, tabArray, columnNo, rowNo);
	}

	/**
	 * This function Updates Excel Sheet Single cell
	 */	
	private boolean enterCell(String xlsxFilePath, int sheetNumber, String[][] tabArray, int columnNo, int rowNo) {
		boolean result = false;
		int rowNumber;
		int colNumber;
		try {
			logger.info("Start Updating Datasheet Cell ...");

			FileInputStream input_document = new FileInputStream(new File(xlsxFilePath));
			Cell cell = null;
			workbook = new XSSFWorkbook(input_document);
			worksheet = workbook.getSheetAt(sheetNumber);
			for (int i = 0; i < tabArray.length; i++) {
				// Every entry targets the same cell, so entries overwrite one another and the last
				// value remains; for example, values "A" then "B" leave "B".
				rowNumber = rowNo;
				for (int j = 0; j < tabArray[0].length; j++) {
					colNumber = columnNo;
					cell = worksheet.getRow(rowNumber).getCell(colNumber, Row.RETURN_BLANK_AS_NULL);
					if (cell == null) {
						cell = worksheet.getRow(rowNumber).createCell(colNumber);
					}
					cell.removeCellComment();
					cell.setCellValue(tabArray[i][2]);
				}
			}

			input_document.close();
			try (FileOutputStream output_file = new FileOutputStream(new File(xlsxFilePath))) {
				workbook.write(output_file);
			}
			workbook.close();
			result = true;
		} catch (Exception e) {
			logger.info("Problem while updating Datasheet Cell...");
			e.printStackTrace();
		}
		return result;
	
	}

}
