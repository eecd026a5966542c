/*
 * Copies one file to another path byte for byte, 1024 bytes at a time, until read reports no more
 * data. Failures are swallowed: a missing source prints a stack trace, any other I/O error returns
 * silently, and the caller gets no signal either way.
 */
package com.aldafen.mobile.betfriend.citylist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
  * @ClassName: CityUtil
  * @Description: 一些通用工具类
 */
public class CityUtil {
	
	private static final String TAG = "CommonUtil";
	
	/**
	 *
	 * @param sourceFile 源文件路径
	 * @param targetFile 目标文件路径
	 */
	public static void copyfile(String sourceFile,String targetFile){
		try{
			File file = new File(sourceFile);
			File file2 = new File(targetFile);
			InputStream inputStream = new FileInputStream(file);
			// FileOutputStream truncates an existing target, so the target is overwritten rather
			// than appended to.
			OutputStream outputStream = new FileOutputStream(file2);
			int length;
			byte[] buffer = new byte[1024];
			while ((length = inputStream.read(buffer)) > 0)
				outputStream.write(buffer, 0, length);

			inputStream.close();
			outputStream.close();
		}catch(FileNotFoundException fe){
			fe.printStackTrace();
			return;
		}catch(IOException ie){
			return;
		}
	}
}
