/*
 * Static helpers for the guide screen. They look up a drawable id by name through reflection, read
 * the screen metrics, stream an InputStream into a file, and open the system package installer on
 * a file. GestureListener calls copyToFile first and calls installApk on the same file only when
 * the copy returned true.
 */
package com.alnoVo.xxleiting.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.alnoVo.xxleiting.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

public class Utils {
	
	//根据string获取res下的drawable目录的图片的id资源值
    public static int getResIdByField(String field) {
		//默认返回0，代表未找到
		int idValue = 0;
		// Null or empty names return 0 at once, and 0 means not found.
		if(field == null || field.equals("")) {
			return idValue;
		}
		try {
			// Each R.drawable field is a static int, so getInt ignores the instance passed to it
			// and returns the resource id.
			Field[] idFields = R.drawable.class.getDeclaredFields();
			for(Field f : idFields) {
				if(f.getName().equals(field))
				return f.getInt(new R.drawable());
			}
		} catch(Exception e) {
			// A reflection error also falls back to 0.
			e.printStackTrace();
		}		
		return idValue;
	}
    
	//获取屏幕宽高信息
	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (context == null) {
			return null;
		}
		return context.getResources().getDisplayMetrics();
	}
	
	//从inputstream里面读取出数据，并写到创建好的file里面去
	public static boolean copyToFile(InputStream is , File file) {
		boolean flag  = false;
		//is，file为空
		if(null == is || null == file) {
			return flag;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// The loop copies 4 KB at a time until read returns -1 at end of stream.
			byte[] buf = new byte[1024 * 4];
			int len = -1;
			while((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			// The result is true only once the whole stream is written without an exception.
			flag = true;
			return flag;		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed whether the copy worked or failed, so callers must not use
			// is afterwards.
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;	
	} 
	
	//根据文件安装apk
	public static void installApk( Context context , File file ) {
		// A file URI with the package-archive MIME type makes the system installer handle the
		// intent.
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW)
		.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
}
