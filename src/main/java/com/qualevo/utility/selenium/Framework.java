/*
 * Constants shared by every implementing class: one WebDriver taken from the Driver singleton,
 * plus one helper object per element kind. Each is built once when the interface is initialized
 * and is implicitly public, static and final.
 */
package com.qualevo.utility.selenium;

import org.openqa.selenium.WebDriver;

public interface Framework {
	WebDriver driver = Driver.getInstance().getSelenium();
	Report report = new Report();
	Alert alerts = new Alert();
	CheckBox checkBox = new CheckBox();
	TextBox textbox = new TextBox();
	Button button = new Button();
	Frames frame = new Frames();
	Windows window = new Windows();
	Dropdown dropDown = new Dropdown();
	Link link = new Link();
	WebTable webTable = new WebTable();
	Elements element = new Elements();
	JavascriptCommands js = new JavascriptCommands();
	Timer timer = new Timer();
	Locator locator = new Locator();
	Radiobox radiobutton = new Radiobox();
}
