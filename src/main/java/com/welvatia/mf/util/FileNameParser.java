package com.welvatia.mf.util;

public class FileNameParser {
	
	public static String removeExtension(String fileName){

		String returnedValue = fileName;
		// A dot at index 0, as in ".profile", keeps the whole name. Otherwise it cuts at the last
		// dot: "a.b.txt" becomes "a.b".
		if (fileName.indexOf('.') > 0)
			returnedValue = fileName.substring(0, fileName.lastIndexOf('.'));

		return returnedValue;
	}


	/*
	 * Returns the extension of the resource at a given URL
	 * @param url - String
	 * @return String - The file extension including the period (.). 
	 *                  Null if there is no extension 
	 *                  Extension is made lowercase and excludes any query string ('?') and anything after '%' or '/'
	 */
	public static String getFileExtension(String url) {
		if (url.contains("?")) {
			url = url.substring(0,url.indexOf('?'));
		}

		int pathStart = url.indexOf("://");
		pathStart = (pathStart == -1) ? 0 : url.indexOf('/', pathStart + 3);

		if (pathStart == -1 || url.lastIndexOf('.') < pathStart) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf('.'));

			if (ext.contains("%")){
				ext = ext.substring(0, ext.indexOf('%'));
			}
			if (ext.contains("/")){
				ext = ext.substring(0, ext.indexOf('/'));
			}

			return ext.toLowerCase();
		}
	}
}
