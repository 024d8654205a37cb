/*
 * Copies the current browser screenshot into a named PNG file and returns that file's path for the
 * report steps.
 */
package com.qualevo.core.framework;

import com.qualevo.utility.selenium.Framework;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;

public class ScreenShot {

	/**
	 * Saves the browser's screenshot as folder/name.png and returns its path.
	 */
	public String saveBrowserScreenShot(String folder, String name) {
		new File(folder).mkdirs();
		File target = new File(folder, name + ".png");
		// Framework.driver must also implement TakesScreenshot; the file it returns is temporary,
		// so it is copied here, replacing any earlier file of the same name.
		File shot = ((TakesScreenshot) Framework.driver).getScreenshotAs(OutputType.FILE);
		try {
			Files.copy(shot.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return target.getPath();
	}
}
