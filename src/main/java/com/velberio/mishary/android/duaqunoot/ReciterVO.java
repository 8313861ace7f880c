/*
 * Holds three values fixed by the constructor and exposes them through getters only; RecitersUtil
 * always passes a null url.
 */
package com.velberio.mishary.android.duaqunoot;

/**
 * One recitation: its raw resource, the file name it is stored under and the url it is
 * downloaded from.
 */
public class ReciterVO {

	private int rawID;
	private String fileName;
	private String url;

	public ReciterVO(int rawID, String fileName, String url) {
		this.rawID = rawID;
		this.fileName = fileName;
		this.url = url;
	}

	public int getRawID() {
		return rawID;
	}

	public String getFileName() {
		return fileName;
	}

	public String getUrl() {
		return url;
	}

}
