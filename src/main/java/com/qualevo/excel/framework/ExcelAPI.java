package com.qualevo.excel.framework;

/**
 * Declares no methods yet.
 */
public interface ExcelAPI {

}
