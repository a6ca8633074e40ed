/*
 * Sends an image file for text recognition and returns the parsed JSON reply. tongyongOcr reads
 * the whole file through readFile and readAll, Base64-encodes it into a JSON body together with
 * the app id, POSTs it, and parses the reply body whether the status is a success or an error.
 * Each call opens and closes its own connection, and an instance keeps only the app id and the
 * host.
 */
package com.welberel.highway2.external.youtu;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优图开放平台的通用文字识别：图片以 Base64 放在 JSON 请求体中，POST 到 host + "ocrapi/generalocr"
 */
public class Youtu {

	private final String appId;
	/**
	 * The request URL is this prefix followed directly by "ocrapi/generalocr", with no separator
	 * added, so the host must end with a slash.
	 */
	private final String host;

	/**
	 * secretId、secretKey 用于请求签名，这里不签名（只对接不校验签名的服务）
	 */
	public Youtu(String appId, String secretId, String secretKey, String host) {
		this.appId = appId;
		this.host = host;
	}

	/**
	 * 识别图片文件中的文字，返回服务端的 JSON（errormsg、items）
	 */
	public JSONObject tongyongOcr(String imagePath) throws IOException, JSONException {
		JSONObject body = new JSONObject();
		body.put("app_id", appId);
		// NO_WRAP keeps the Base64 text on one line, without the line breaks the default flags
		// insert, so it stays a plain JSON string value.
		body.put("image", Base64.encodeToString(readFile(imagePath), Base64.NO_WRAP));
		HttpURLConnection connection = (HttpURLConnection) new URL(host + "ocrapi/generalocr").openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("Content-Type", "text/json");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// At status 400 or above getInputStream throws, so the error stream is read instead,
			// and a JSON error body reaches the caller like a normal reply; a null stream means
			// there is no body, and it is reported as an IOException carrying the status.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			return new JSONObject(new String(readAll(in), "UTF-8"));
		} finally {
			// Runs after a success and after every exception, so no connection is left open.
			connection.disconnect();
		}
	}

	private static byte[] readFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8 * 1024];
		int len;
		// read returns -1 only at the end of the stream, and each short read appends just len
		// bytes, so the result is exact whatever chunk sizes arrive.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
