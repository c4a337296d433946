/*
 * Keeps one process-wide wrapper around a private SharedPreferences file, storing strings, ints,
 * booleans and Java-serialized objects under string keys. Objects are serialized with
 * ObjectOutputStream and Base64-encoded to a string, then read back the reverse way. Every write
 * goes through the single shared editor and is committed at once. Keys registered with addKey stay
 * in a static list, so deleteAllKeys can remove exactly those entries in one pass.
 */
package com.melvinix.app.ddrc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * 说明：需要对内存进行缓存的内容
 */
public class SPUtil {
	private static SPUtil instance;
	public SharedPreferences shared;
	public SharedPreferences.Editor editor;

	public static List<String> keys = new LinkedList<String>();

	/**
	 * Creates the single instance lazily on the first call, and the constructor needs
	 * CommonUtil.getContext() to be ready by then.
	 */
	public static SPUtil getInstance() {
		if (instance == null) {
			synchronized (SPUtil.class) {
				if (instance == null) {
					instance = new SPUtil();
				}
			}
		}
		return instance;
	}

	private SPUtil() {
		shared = CommonUtil.getContext().getSharedPreferences("SharedCarche", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	/**
	 * 说明：从内存中获得序列化后的Bean
	 */
	public Object getObjectByShared(String key) {
		// Any failure to decode or deserialize ends in the catch below, including a missing key,
		// so callers get null rather than an exception.
		String productBase64 = shared.getString(key, "");
		byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		Object object = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			object = ois.readObject();
			ois.close();
			bais.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 说明：保存序列化后的Bean到内存中
	 */
	public void putObjectByShared(String key, Object obj) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
		} catch (IOException e) {
			e.printStackTrace();
			// 序列化失败时不覆盖已保存的值
			return;
		} finally {
			try {
				// Closing the object stream flushes its buffered data into baos, so the bytes are
				// encoded only after this finally block has run.
				oos.close();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		editor.putString(key, base64);
		editor.commit();
	}

	/**
	 * 说明：向内存中保存String类型
	 */
	public void putStringByShared(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 说明：从内存中获得String类型
	 */
	public String getStringByShared(String key, String defaultValue) {
		// A null or empty default is replaced with empty text, so an absent key never returns
		// null.
		if (TextUtils.isEmpty(defaultValue)) {
			return shared.getString(key, "");
		}
		return shared.getString(key, defaultValue);
	}

	/**
	 * 说明：向内存中保存Int类型
	 */
	public void putIntByShared(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 说明：从内存中获得Int类型
	 */
	public int getIntByShared(String key, int defaultValue) {
		return shared.getInt(key, defaultValue);
	}

	/**
	 * 说明：内存中保存boolean类型
	 */
	public void putBooleanByShared(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 说明：从内存中获得Boolean类型
	 */
	public boolean getBooleanByShared(String key, boolean defaultValue) {
		return shared.getBoolean(key, defaultValue);
	}

	/**
	 * 说明：删除Shared中指定Key的值
	 */
	public void deleteSharedByKey(String key) {
		// Removes and commits only when the key exists, so an absent key causes no commit.
		if (isContainsKey(key)) {
			editor.remove(key);
			editor.commit();
		}
	}

	/**
	 * 说明：判断是否包含key
	 */
	public boolean isContainsKey(String key) {
		return shared.contains(key);
	}

	/**
	 * 说明：向集合里添加KEY
	 */
	public void addKey(String key) {
		keys.add(key);
	}

	/**
	 * 说明：删除所有的KEY
	 */
	public void deleteAllKeys() {
		if (SetUtil.listIsEmpty(keys)) {
			return;
		}
		// Clears each registered key from preferences before the list itself is emptied; a key
		// added twice is removed twice, and the second removal does nothing.
		for (String key : keys) {
			deleteSharedByKey(key);
		}
		keys.clear();
	}
}
