/*
 * Immutable pair of a fetched body and its status code, which fetch sets to 0 for non-HTTP
 * connections.
 */
package com.mivorio.adclient.android.network;

public final class HttpResponse {

	private String content;

	private int statusCode;

	public HttpResponse(String content, int statusCode) {
		this.content = content;
		this.statusCode = statusCode;
	}

	public final String getContent() {
		return this.content;
	}

	public final int getStatusCode() {
		return this.statusCode;
	}
}
