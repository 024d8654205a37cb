package com.qualevo.excel.xlsx;

import com.qualevo.excel.framework.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Each read opens the file again and replaces the shared workbook, sheet and cell fields, so one
 * instance must not be used by several threads.
 */
public class ReadExcel {

	private XSSFWorkbook workbook = null;
	private XSSFSheet sheet = null;
	private XSSFCell cell = null;
	private Logger logger = Logger.getLogger(ReadExcel.class);
	private Utility utility = new Utility();

	/**
	 * This method is used to read xlsx file
	 */
	public Object[][] getExcelData(String filePath, String sheetName) throws Exception {
		utility.FileFormat(filePath);	// To check the file extension	
		return getData(filePath, sheetName);

	}

	/**
	 * This function used for reading xlsx file
	 */	
	private Object[][] getData(String filePath, String sheetName) throws Exception {
		logger.info("Reading xlsx file: " + filePath + " for factory method.");
		Object[][] tabArray = null;
		int ci = 0, cj = 0, noOfRow = 0, noOfCols = 0;
		cell = null;
		FileInputStream file = new FileInputStream(new File(filePath));
		workbook = new XSSFWorkbook(file);
		sheet = workbook.getSheet(sheetName);
		// getLastRowNum is zero-based, so it equals the data row count when row 0 is the header; a
		// sheet with 5 data rows gives 5.
		noOfRow = sheet.getLastRowNum();
		// The column count comes from the header row; data cells past it are not read.
		noOfCols = workbook.getSheet(sheetName).getRow(0).getLastCellNum();
		tabArray = new Object[noOfRow][noOfCols];
		int celcounter = 0;

		cj = 0;
		int totCol = sheet.getRow(0).getLastCellNum();

		for (ci = 0; ci < noOfRow; ci++) {
			cj = celcounter;
			for (int c = 0; c < totCol; c++) {
				// ci + 1 skips the header; a missing row makes getRow return null and this throws.
				cell = sheet.getRow(ci + 1).getCell(c, Row.RETURN_BLANK_AS_NULL);
				tabArray[ci][cj] = utility.getCellValueAsString(cell);
				cj++;
			}

		}
		file.close();
		return tabArray;
	}
	
	/**
	 * This method is used to read xlsx file header data
	 * @param filePath
	 * @param sheetName
	 * @param rowNo
	 * @throws Exception
	 */
	public Object[][] getHeaderData(String filePath, String sheetName, int rowNo) throws Exception {
		utility.FileFormat(filePath);	// To check the file extension	
		return rowHeaderData(filePath, sheetName, rowNo);

	}

	/**
	 * This function used to read header data. It takes 3 arguments excel path,sheetName and rowNo  and returns the 2 dimentional Data
	 */
	private Object[][] rowHeaderData(String filePath, String sheetName, int rowNo) throws Exception {
		logger.info("Reading xlsx file: " + filePath + " for factory method.");
		Object[][] tabArray = null;
		int noOfCols = 0, ci = 0; 
		cell = null;
		FileInputStream file = new FileInputStream(new File(filePath));
		workbook = new XSSFWorkbook(file);
		sheet = workbook.getSheet(sheetName);
		// Width is taken from row 0 even when rowNo points at another row.
		noOfCols = workbook.getSheet(sheetName).getRow(0).getLastCellNum();
		tabArray = new Object[1][noOfCols];

		int cj = 0;
		int totCol = sheet.getRow(0).getLastCellNum();
		for (int c = 0; c < totCol; c++) {
			cell = sheet.getRow(rowNo).getCell(c, Row.RETURN_BLANK_AS_NULL);
			tabArray[ci][cj] = utility.getCellValueAsString(cell);
			cj++;
		}
		file.close();
		return tabArray;
	}
	
	
	/**
	 * This method read xlsx single cell value
	 * @param filePath
	 * @param sheetName
	 * @param rowNo
	 * @param colNo
	 * @throws Exception
	 */
	public String getCellData(String filePath, String sheetName,int rowNo,int colNo) throws Exception {
		utility.FileFormat(filePath);	// To check the file extension	
		return getCellValue(filePath, sheetName, rowNo, colNo);

	}
	
	/**
	 * This function used for reading sigle cell value
	 * @param filePath
	 * @param sheetName
	 * @param rowNo
	 * @param colNo
	 * @return
	 * @throws Exception
	 */
	private String getCellValue(String filePath, String sheetName, int rowNo,
			int colNo) throws Exception {
		logger.info("Reading xlsx file: " + filePath + " for factory method.");
		int ci = rowNo, cj = colNo;
		String valueOfCell = null;
		cell = null;
		// The extension is checked a second time here when called through getCellData.
		utility.FileFormat(filePath);	// To check the file extension	
		FileInputStream file = new FileInputStream(new File(filePath));
		workbook = new XSSFWorkbook(file);
		sheet = workbook.getSheet(sheetName);

		// rowNo and colNo are zero-based POI indexes.
		cell = sheet.getRow(ci).getCell(cj, Row.RETURN_BLANK_AS_NULL);
		valueOfCell = utility.getCellValueAsString(cell);

		file.close();
		return valueOfCell;
	}
	
	/**
	 * This method is read xlsx file row data.
	 * @param filePath
	 * @param sheetName
	 * @param rowNo
	 * @throws Exception
	 */
	public ArrayList<String> getRowData(String filePath, String sheetName, int rowNo) throws Exception {
		utility.FileFormat(filePath);	// To check the file extension	
		return getRowValue(filePath, sheetName, rowNo);

	}
	
	/**
	 * This function used for reading row data from xlsx file
	 * @param filePath
	 * @param sheetName
	 * @param rowNo
	 * @return
	 * @throws Exception
	 */
	private ArrayList<String> getRowValue(String filePath, String sheetName,int rowNo) throws Exception {
		logger.info("Reading xlsx file: " + filePath + " for factory method.");
		cell = null;
		FileInputStream file = new FileInputStream(new File(filePath));
		workbook = new XSSFWorkbook(file);
		sheet = workbook.getSheet(sheetName);
		ArrayList<String> rowValue = new ArrayList<String>();

		// getLastCellNum is one past the last cell index, so the loop covers columns 0 through
		// last.
		int totCol = sheet.getRow(rowNo).getLastCellNum();
		for (int c = 0; c < totCol; c++) {
			cell = sheet.getRow(rowNo).getCell(c, Row.RETURN_BLANK_AS_NULL);
			rowValue.add(utility.getCellValueAsString(cell));
		}
		file.close();
		return rowValue;

	}
	
	/**
	 * This method is read xlsx file column data.
	 * @param filePath
	 * @param sheetName
	 * @param colNo
	 * @throws Exception
	 */
	public ArrayList<String> getColumnData(String filePath, String sheetName, int colNo) throws Exception {
		utility.FileFormat(filePath);	// To check the file extension	
		return getColumnValue(filePath, sheetName, colNo);

	}
	
	/**
	 * This function used for reading Column data from xlsx file
	 * @param filePath
	 * @param sheetName
	 * @param colNo
	 * @return
	 * @throws Exception
	 */
	private ArrayList<String> getColumnValue(String filePath, String sheetName, int colNo) throws Exception {
		int noOfRows = 0;
		logger.info("Reading xlsx file: " + filePath + " for factory method.");
		cell = null;
		FileInputStream file = new FileInputStream(new File(filePath));
		workbook = new XSSFWorkbook(file);
		sheet = workbook.getSheet(sheetName);
		noOfRows = workbook.getSheet(sheetName).getLastRowNum();
		ArrayList<String> colValue = new ArrayList<String>();

		// Reads rows 0 through getLastRowNum; a missing row throws.
		for (int ci = 0; ci <= noOfRows; ci++) {
			cell = sheet.getRow(ci).getCell(colNo, Row.RETURN_BLANK_AS_NULL);
			colValue.add(utility.getCellValueAsString(cell));
		}
		file.close();
		return colValue;

	}


}
