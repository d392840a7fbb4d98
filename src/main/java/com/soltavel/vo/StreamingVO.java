/*
 * Holds a stream URL and a type; only the URL has a getter.
 */
package com.soltavel.vo;

public class StreamingVO {

	String url;
	String tipo;

	public String getUrl() {
		return url;
	}

}
