/*
 * Encrypts and decrypts strings and files with SM4 through the BouncyCastle provider, always using
 * the key returned by GlobalData. The static block registers that provider once, when the class
 * loads, so every later cipher lookup by the name "BC" finds it. String results are Base64 text:
 * EncryptData and EncryptDataAddSessionID produce it, and DecryptData reverses it. decryptFile
 * replaces a Base64 file with its plaintext in place, while DecryptBaseDataFile uses hutool's SM4
 * helper and leaves the source file beside a new "_decrypt" copy.
 */
package com.welberel.highway2.app.util;

import android.text.TextUtils;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.json.JSONUtil;

import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;

public class EncryptUtils {

	/**
	 * An empty key or empty input returns the input unchanged, and so does any decryption failure,
	 * so callers get back either the plaintext or the text they passed in.
	 */
	public static String DecryptData(String sInSrc) {
		String trustKey = GlobalData.getInstance().getKey();
		if (TextUtils.isEmpty(trustKey) || TextUtils.isEmpty(sInSrc))
			return sInSrc;

		try {
			// The steps run Base64-decode, then SM4 decrypt, then read the bytes as UTF-8. Under
			// ZeroBytePadding, trailing zero bytes are dropped from the plaintext.
			return StrUtil.str(
					generateCipher(Cipher.DECRYPT_MODE, trustKey.getBytes())
							.doFinal(Base64.decode(sInSrc)),
					CharsetUtil.CHARSET_UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sInSrc;
	}

	public static Cipher generateCipher(int mode, byte[] key)
			throws InvalidKeyException, NoSuchPaddingException,
			NoSuchAlgorithmException, NoSuchProviderException {
		// ECB mode needs no IV, so the same key in either mode is all a caller supplies. With SM4,
		// init rejects any key that is not 16 bytes long.
		Cipher cipher = Cipher.getInstance("SM4/ECB/ZeroBytePadding", "BC");
		cipher.init(mode, new SecretKeySpec(key, "SM4"));
		return cipher;
	}

	public static void decryptFile(String source) {
		String trustKey = GlobalData.getInstance().getKey();
		// getBytes uses the platform default charset, and it runs outside the try, so a null key
		// throws to the caller.
		byte[] keyBytes = trustKey.getBytes();
		String newfile = source + "_decrypt";

		Cipher cipher;
		CipherOutputStream hisCos = null;
		FileOutputStream fos = null;
		FileInputStream fis = null;
		ByteArrayInputStream bis = null;

		try {
			fis = new FileInputStream(source);

			// The whole file is read into memory and Base64-decoded before decryption starts.
			byte[] base64bytes = IoUtil.readBytes(fis);
			bis = IoUtil.toStream(Base64.decode(base64bytes));

			cipher = generateCipher(Cipher.DECRYPT_MODE, keyBytes);

			File file = new File(newfile);
			if (file.exists())
				file.delete();

			file.createNewFile();

			fos = new FileOutputStream(newfile);
			hisCos = new CipherOutputStream(fos, cipher);

			// Bytes decrypted from the stream go to the temporary "_decrypt" file first. The
			// source is deleted only after this copy, and the temporary file then takes the
			// source's name.
			IoUtil.copy(bis, hisCos);

			// Decrypt finished, delete source file, rename decrypt file.
			File srcfile = new File(source);
			srcfile.delete();

			file.renameTo(new File(source));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// hisCos is closed before fos so the cipher stream can finish its last block into the
			// file stream. The later close of fos is then a second, harmless close.
			IoUtil.close(hisCos);
			IoUtil.close(fos);
			IoUtil.close(bis);
			IoUtil.close(fis);
		}
	}

	public static void DecryptBaseDataFile(String datafile) {
		String trustKey = GlobalData.getInstance().getKey();
		File file = new File(datafile);
		byte[] filecontent = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fis = new FileInputStream(file);
			// The buffer is sized from the file length and filled by one read call. The branch
			// below is skipped only when read returns -1.
			filecontent = new byte[(int) file.length()];
			if (fis.read(filecontent) > -1) {
				// Trimming removes surrounding whitespace and line breaks before the text is
				// handed to hutool's SM4 decryptStr.
				String content = StrUtil.str(filecontent, CharsetUtil.CHARSET_UTF_8).trim();
				String strEnc = SmUtil.sm4(trustKey.getBytes()).decryptStr(content);
				String newfile = datafile + "_decrypt";
				File file2 = new File(newfile);
				if (file2.exists())
					file2.delete();

				file2.createNewFile();
				fos = new FileOutputStream(file2);
				fos.write(strEnc.getBytes());
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String EncryptDataAddSessionID(String sInSrc) {
		// Empty input becomes "{}", so the result carries only the SessionID. Input that is not
		// JSON is encrypted without a SessionID.
		if (TextUtils.isEmpty(sInSrc))
			sInSrc = new JSONObject().toString();

		if (JSONUtil.isJson(sInSrc)) {
			cn.hutool.json.JSONObject jo = JSONUtil.parseObj(sInSrc);
			try {
				// set replaces any SessionID already present in the object.
				jo.set("SessionID", GlobalData.getInstance().getSessionID());
				sInSrc = jo.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return EncryptUtils.EncryptData(sInSrc);
	}

	public static String EncryptData(String sInSrc) {
		String trustKey = GlobalData.getInstance().getKey();
		// Unlike DecryptData, an empty key, empty input or failure here returns the empty string.
		if (TextUtils.isEmpty(trustKey) || TextUtils.isEmpty(sInSrc))
			return "";

		try {
			return Base64.encode(generateCipher(Cipher.ENCRYPT_MODE, trustKey.getBytes()).doFinal(sInSrc.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	static {
		// Removing first means any provider already registered as "BC" gives way to this
		// BouncyCastleProvider.
		Security.removeProvider("BC");
		Security.addProvider(new BouncyCastleProvider());
	}
}
