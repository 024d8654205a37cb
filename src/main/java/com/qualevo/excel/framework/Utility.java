package com.qualevo.excel.framework;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFCell;

public class Utility {

	private DataFormatter formatter = new DataFormatter();

	/* Refuses a file that is not .xlsx */
	public void FileFormat(String filePath) {
		// Only the name is checked, and the case is ignored. "DATA.XLSX" passes, and nothing is
		// opened here.
		if (!filePath.toLowerCase().endsWith(".xlsx")) {
			throw new IllegalArgumentException("Not an .xlsx file: " + filePath);
		}
	}

	/* The cell's text as Excel shows it, "" for no cell */
	public String getCellValueAsString(XSSFCell cell) {
		// A numeric 30 comes back as "30", not "30.0".
		return cell == null ? "" : formatter.formatCellValue(cell);
	}
}
