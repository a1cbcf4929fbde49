/*
 * Computes the MD5 of a stream's remaining bytes as lowercase hex, leaving the stream open and
 * positioned at its end.
 */
package cn.uc.gamesdk.lib.util.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class Md5Utils {

	/**
	 * 流中剩余字节的MD5（小写十六进制），不关闭流
	 */
	public static String getMd5(InputStream is) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to support MD5, so this wrap only guards the checked
			// exception.
			throw new IllegalStateException(e);
		}
		// Reads in 8 KiB chunks until read returns -1. An empty stream gives the digest of no
		// bytes.
		byte[] buf = new byte[8 * 1024];
		int len;
		while ((len = is.read(buf)) != -1) {
			digest.update(buf, 0, len);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking keeps a byte of -1 from printing as a negative number, so it becomes "ff",
			// and %02x pads 0x0a to "0a". The result is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
