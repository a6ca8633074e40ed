// Stand-in for the app's backend: the wire envelope (Base64 of SM4/ECB/ZeroBytePadding JSON), both directions.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Envelope {

	/** The key the client uses before a login reply gave it one (GlobalData.getKey). */
	public static final String CLIENT_DEFAULT_KEY = "KEY_PLACEHOLDER!";

	static {
		if (Security.getProvider("BC") == null)
			Security.addProvider(new BouncyCastleProvider());
	}

	/** A decoded request: the JSON text, and the key it came encrypted with (null = it came plain). */
	public static class Decoded {
		public final String json;
		public final String key;

		Decoded(String json, String key) {
			this.json = json;
			this.key = key;
		}
	}

	public static String encrypt(String text, String key) {
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Base64 text of SM4 → text with the zero padding stripped; null when it is not that. */
	public static String decrypt(String base64, String key) {
		try {
			byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(base64));
			int n = plain.length;
			while (n > 0 && plain[n - 1] == 0)
				n--;
			return new String(plain, 0, n, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Bytes of a base-data file: Base64 text of the SM4 of the content (EncryptUtils.decryptFile reverses it). */
	public static byte[] encryptFile(String content, String key) {
		return encrypt(content, key).getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * Reads a request body the way the client's layers send it: Base64 (with or without line breaks) of either
	 * plain JSON (login, PUT) or SM4 JSON under one of the keys, maybe inside a form field (name=value); a form
	 * of plain fields becomes a JSON object of them. A body that is JSON already is taken as it is; an empty body
	 * is "{}". Returns null when nothing fits.
	 */
	public static Decoded decode(byte[] body, String... keys) {
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (text.isEmpty())
			return new Decoded("{}", null);
		if (text.matches("[A-Za-z_][A-Za-z0-9_]*=.*[^=].*") && text.matches("(?s)[^=&]+=[^&]*(&[^=&]+=[^&]*)*")) {
			JsonObject fields = new JsonObject();
			try {
				for (String pair : text.split("&")) {
					int eq = pair.indexOf('=');
					fields.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			} catch (Exception e) {
				return null;
			}
			if (fields.size() == 1) {
				Decoded one = payload(fields.entrySet().iterator().next().getValue().getAsString().trim(), keys);
				if (one != null)
					return one;
			}
			return new Decoded(fields.toString(), null);
		}
		return payload(text, keys);
	}

	private static Decoded payload(String text, String... keys) {
		if (isJson(text))
			return new Decoded(text, null);
		String b64 = text.replaceAll("\\s", "");
		try {
			String plain = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8).trim();
			if (isJson(plain))
				return new Decoded(plain, null);
		} catch (IllegalArgumentException e) {
			return null;
		}
		for (String key : keys) {
			String plain = decrypt(b64, key);
			if (plain != null && isJson(plain.trim()))
				return new Decoded(plain.trim(), key);
		}
		return null;
	}

	static boolean isJson(String s) {
		if (!(s.startsWith("{") || s.startsWith("[")))
			return false;
		try {
			JsonElement e = JsonParser.parseString(s);
			return e.isJsonObject() || e.isJsonArray();
		} catch (Exception e) {
			return false;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("SM4/ECB/ZeroBytePadding", "BC");
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "SM4"));
		return cipher;
	}
}
