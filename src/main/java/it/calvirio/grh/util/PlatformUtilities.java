/*
 * Maps a request's User-Agent header to one of a few browser name constants by lowercase substring
 * matching.
 */
package it.calvirio.grh.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Questa classe contiene gli utilities per determinare vari aspetti relativi alla piattaforma tipo browser, 
 */

public class PlatformUtilities {

	public static final String FIREFOX = "firefox";
	public static final String SAFARI = "safari";
	public static final String IEXPLORER = "msie";
	public static final String OPERA= "";
	public static final String NETSCAPE = "netscape";
	public static final String CAMINO = "camino";
	public static final String MOZILLA = "";
	public static final String OTHER = "other";
	
	
	public PlatformUtilities() {
		
	}

	public static String getBrowserType(HttpServletRequest request) {
		String browserType = request.getHeader("User-Agent");
		
	    if (browserType != null){
	    	browserType = browserType.toLowerCase();
	    	
	    	// The checks run in the order safari, firefox, msie, netscape and the first hit wins,
	    	// so an agent containing both "safari" and "firefox" yields SAFARI.
	    	if (browserType.indexOf(SAFARI) != -1){
	    		return SAFARI;
	    	}
	    	
	    	if (browserType.indexOf(FIREFOX) != -1){
	    		return FIREFOX;
	    	}
	    	
	    	if (browserType.indexOf(IEXPLORER) != -1){
	    		return IEXPLORER;
	    	}
	    	
	    	if (browserType.indexOf(NETSCAPE) != -1){
	    		return NETSCAPE;
	    	}
	    	
	    	// A header matching none of them gives OTHER; a missing header gives null.
	    	return OTHER;
	    }
	    return null;
	}


}
