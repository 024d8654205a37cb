/*
 * Builds a small .xlsx workbook in a temporary folder before each test, so updates in one test
 * never reach another. It checks ReadExcel's reads and UpdateExcel's writes against that workbook.
 * Cells come back as strings: numbers as Excel shows them and blank cells as empty strings.
 */
package com.qualevo.excel.xlsx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String path;
	private final ReadExcel read = new ReadExcel();

	/** Sheet "Auth": a header, then ann, 30 and a blank cell, then bob, 41.5 and Oslo. */
	@Before
	public void makeWorkbook() throws Exception {
		path = new File(folder.getRoot(), "data.xlsx").getPath();
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(path)) {
			XSSFSheet sheet = workbook.createSheet("Auth");
			XSSFRow header = sheet.createRow(0);
			header.createCell(0).setCellValue("name");
			header.createCell(1).setCellValue("age");
			header.createCell(2).setCellValue("city");
			XSSFRow ann = sheet.createRow(1);
			ann.createCell(0).setCellValue("ann");
			ann.createCell(1).setCellValue(30);
			ann.createCell(2);
			XSSFRow bob = sheet.createRow(2);
			bob.createCell(0).setCellValue("bob");
			bob.createCell(1).setCellValue(41.5);
			bob.createCell(2).setCellValue("Oslo");
			workbook.write(out);
		}
	}

	@Test
	public void readsTheSheet() throws Exception {
		// getExcelData leaves out the header row 0, while getHeaderData with row 0 returns only
		// that row; getCellData takes the row and then the column, so (2, 2) is bob's city.
		assertArrayEquals(new Object[][] { { "ann", "30", "" }, { "bob", "41.5", "Oslo" } }, read.getExcelData(path, "Auth"));
		assertArrayEquals(new Object[][] { { "name", "age", "city" } }, read.getHeaderData(path, "Auth", 0));
		assertEquals("Oslo", read.getCellData(path, "Auth", 2, 2));
		assertEquals(Arrays.asList("bob", "41.5", "Oslo"), read.getRowData(path, "Auth", 2));
		assertEquals(Arrays.asList("name", "ann", "bob"), read.getColumnData(path, "Auth", 0));
	}

	@Test
	public void aRowReadsBlankAndNumericCells() throws Exception {
		assertEquals(Arrays.asList("ann", "30", ""), read.getRowData(path, "Auth", 1));
	}

	@Test
	public void aColumnIsReadThroughItsLastRow() throws Exception {
		// ann's city cell exists but is blank, and it reads as an empty string rather than cutting
		// the column short.
		assertEquals(Arrays.asList("city", "", "Oslo"), read.getColumnData(path, "Auth", 2));
	}

	@Test
	public void updatesChangeTheNamedCellsAndKeepTheOthers() throws Exception {
		UpdateExcel update = new UpdateExcel();
		// Each inner array is read as row, column and new text, so {"1","0","anna"} turns ann into
		// anna, as the final read shows.
		assertTrue(update.updateRowData(path, 0, new String[][] { { "1", "0", "anna" }, { "2", "0", "bert" } }));
		assertTrue(update.UpdateColumnData(path, 0, new String[][] { { "1", "2", "Rome" } }, 2));
		assertTrue(update.enterCellData(path, 0, new String[][] { { "2", "1", "42" } }, 1, 2));
		// The 42 written over 41.5 and the Rome written into the blank cell both appear, while 30
		// and Oslo are kept.
		assertArrayEquals(new Object[][] { { "anna", "30", "Rome" }, { "bert", "42", "Oslo" } }, read.getExcelData(path, "Auth"));
	}

	@Test
	public void anUpdateOfAMissingRowGivesFalse() throws Exception {
		UpdateExcel update = new UpdateExcel();
		// Row 9 lies past the last row, so each update reports false.
		assertFalse(update.updateRowData(path, 0, new String[][] { { "9", "0", "zed" } }));
		assertFalse(update.UpdateColumnData(path, 0, new String[][] { { "9", "2", "Rome" } }, 2));
		assertFalse(update.enterCellData(path, 0, new String[][] { { "9", "1", "42" } }, 1, 9));
	}

	@Test
	public void aFileThatIsNotXlsxIsRefused() throws Exception {
		try {
			// This file does not exist, yet the test expects the refusal to name the path rather
			// than give a missing-file error.
			read.getExcelData("data/Auth.xls", "Auth");
			fail("an .xls file was read");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("data/Auth.xls"));
		}
	}
}
