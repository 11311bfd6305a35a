package com.melrilia.puxinhome.common.base;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Stream {
	private static int BUFSIZE = 2048;

	/**
	 * <pre>
	 * bytes转换成为InputStream
	 * @param byte[] in
	 * @return InputStream
	 * </pre>
	 */
	public static InputStream bytes2InputStream(byte[] in) {
		return new ByteArrayInputStream(in);
	}

	/**
	 * <pre>
	 * String转换成为InputStream
	 * @param String in
	 * @return InputStream
	 * </pre>
	 */
	public static InputStream String2InputStream(String in) {
		return new ByteArrayInputStream(in.getBytes());
	}

	/**
	 * <pre>
	 * InputStream转换成为String
	 * @param InputStream
	 * @return String
	 * </pre>
	 */
	public static String inputStream2String(InputStream in,
			TaskListener taskListener) {
		// Any failure, including a null stream or a read error, yields "" rather than an
		// exception.
		String strResult = "";
		try {
			// Decodes with the platform default charset.
			strResult = new String(inputStream2Bytes(in, taskListener));
		} catch (Exception e) {

		}

		return strResult;
	}

	/**
	 * <pre>
	 * InputStream转换成为String
	 * @param InputStream
	 * @return String
	 * </pre>
	 */
	public static String inputStream2String(InputStream in, String strCharset,
			TaskListener taskListener) {
		String strResult = "";
		try {
			// An unsupported charset name also ends here and returns "".
			strResult = new String(inputStream2Bytes(in, taskListener),
					strCharset);
		} catch (Exception e) {

		}

		return strResult;
	}

	/**
	 * <pre>
	 * InputStream转换成为String
	 * @param InputStream
	 * @return String
	 * </pre>
	 */
	public static String inputStream2String(InputStream in) {
		// Passes a null listener, so no progress is reported.
		return inputStream2String(in, null);

	}

	/**
	 * <pre>
	 * InputStream转换成为byte[]
	 * @param InputStream
	 * @return byte[]
	 * </pre>
	 */
	public static byte[] inputStream2Bytes(InputStream is,
			TaskListener taskListener) throws IOException {
		// Both the read buffer and the BufferedInputStream use BUFSIZE (2048 bytes), so each read
		// delivers at most 2048 bytes.
		byte[] buf = new byte[BUFSIZE];
		BufferedInputStream bis = new BufferedInputStream(is, BUFSIZE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFSIZE);

		try {
			while (true) {
				int len = bis.read(buf);
				if (len == -1) {
					break;
				}

				baos.write(buf, 0, len);

				if (null != taskListener) {
					// 接口初始化不为空，则写入下载进度
					int progress = baos.size();

					// 写入当前下载的进度
					taskListener.onChangeInt(progress);
				}
			}

			return baos.toByteArray();

		} finally {
			// This method closes the stream it was given. Callers cannot read from it again
			// afterwards.
			bis.close();
			baos.close();

			if (null != is) {
				is.close();
			}
		}
	}
}
