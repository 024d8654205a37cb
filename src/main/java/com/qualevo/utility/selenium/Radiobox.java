/*
 * Selects and clears radio buttons located either by a By or by a string turned into a By through
 * locator.getLocator. Checking clicks the button, while unchecking sets its checked property
 * through JavaScript, since clicking a selected radio button does not clear it. Both paths first
 * wait for visibility and store PASS or FAIL in a static status shared by all instances.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.Xenon;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

public class Radiobox extends Xenon implements Framework {

    /**
     * Left untouched when the button is already in the requested state, so markCheck and
     * markUncheck then return whatever the previous call stored.
     */
    private static String status = "";
    private static Radiobox instance = null;
    private WebElement radiobutton;
    
    protected Radiobox(){
    	
    }
    
    public static Radiobox getInstance() {
        if (instance == null) {
            instance = new Radiobox();
        }
        return instance;
    }
    /**
     * Marks Radiobox check
     * @param elementLocator
     * @return The current status
     */
    private String markCheck(By elementLocator) {
        if (element.visibilityOfElementLocated(elementLocator)) {
            radiobutton = driver.findElement(elementLocator);
            if (!radiobutton.isSelected()) {
                radiobutton.click();
                status = "PASS";
            }
        } else {
            status = "FAIL";
        }

        return status;
    }

    /**
     * Marks Radiobox Uncheck
     * @param elementLocator
     * @return The current status
     */
    private String markUncheck(By elementLocator) {
        if (element.visibilityOfElementLocated(elementLocator)) {
            radiobutton = driver.findElement(elementLocator);
            if (radiobutton.isSelected()) {
                ((JavascriptExecutor) driver).executeScript("arguments[0].checked = false;", radiobutton);
                status = "PASS";
            }
        } else {
            status = "FAIL";
        }
        return status;
     }
    
    /*Marks the Radiobox to Check*/
    public void markRadioboxCheck(By elementLocator) {
        markCheck(elementLocator);
    }

    public void markRadioboxCheck(String elementLocator) {
        markCheck(locator.getLocator(elementLocator));
    }

    /*Marks the Radiobox to unCheck*/
    public void markRadioboxUncheck(By elementLocator) {
        markUncheck(elementLocator);
    }

    public void markRadioboxUncheck(String elementLocator) {
        markUncheck(locator.getLocator(elementLocator));
    }
}
