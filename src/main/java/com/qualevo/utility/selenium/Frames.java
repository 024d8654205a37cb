package com.qualevo.utility.selenium;

import org.apache.log4j.Logger;

public class Frames implements Framework{
	/**
	 * Log output for this class goes under the Elements logger name.
	 */
	private static Logger logger = Logger.getLogger(Elements.class);	
	private static Frames instance = null;
	
	protected Frames(){
		
	}
	
	protected static Frames getInstance(){
		if(instance == null) { 
			instance = new Frames(); 
		}
		return instance;
	}
	
	/*Switch to default frame*/
	public void defaultFrame(){
		driver.switchTo().defaultContent();
	}
	
	/*Switch to a particular frame*/
	public void switchTo(String frameID){
		switchToMethod(frameID);
	}
	
	/**
	 * Resets to the top document first so the frame is found from the page root, whichever frame
	 * was current before.
	 */
	private void switchToMethod(String frameID){
		/*Go to main frame*/
		driver.switchTo().defaultContent();
		driver.switchTo().frame(frameID);
		logger.error("Switch to Frame -" + frameID);
	}
	
	/*Switch to a set of frames*/
	public void frameWithinFrame(String[] framesID){
		frameWithinFrameMethod(framesID);
	}
	
	/**
	 * The order of the array matters: each id is looked up inside the frame entered just before
	 * it, and an empty array leaves the driver on the top document.
	 */
	private void frameWithinFrameMethod(String[] framesID){
		/*Go to main frame*/
		driver.switchTo().defaultContent();
		
		for(String frame : framesID){
			/*Switch to the frame one by one, each inside the previous one*/
			driver.switchTo().frame(frame);
			logger.error("Switch to Frame -" + frame);
		}
	}
}
