/*
 * Wraps SharedPreferences to store and read String, string Set, Integer and Boolean values by key.
 * load must run before any get or set. Only the one-argument load also creates the editor that all
 * setters use, while the two-argument load just opens the file. Setters commit synchronously and
 * return the result of that commit.
 */
package com.drasano.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

public class PreferencesSetManager{
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	private Context mContext;
	
	/**
	 * @param context activity context
	 */
	public PreferencesSetManager(Context context) {
		mContext = context;
	}
	
	/**
	 * @param preferencesName
	 * @param mode
	 * @see Context.MODE_PRIVATE 	0x0000  
	 * @see Context.MODE_WORLD_READABLE 	0x0001  
	 * @see Context.MODE_WORLD_WRITEABLE 	0x0002  
	 * @see Context.MODE_MULTI_PROCESS 	0x0004 
	 */
	public void load(String preferencesName,int mode) {
		mSharedPreferences = mContext.getSharedPreferences(preferencesName, mode);	
	}
	
	/**
	 * @param preferencesName
	 * @see Context.MODE_PRIVATE 	0x0000
	 */
	public void load(String preferencesName) {
		load(preferencesName, Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
	}
	
	@SuppressLint("NewApi")
	private <T>void setValue(String key,T value) {
		if (key != null && value != null) {
			if (value instanceof String) {
				mEditor.putString(key, (String)value);
			}else if (value instanceof Set) {
				// The cast is unchecked, so a Set holding non-String elements is stored without a
				// type error here.
				mEditor.putStringSet(key, (Set<String>)value);
			}else if(value instanceof Integer){
				mEditor.putInt(key, (Integer)value);
			}else if (value instanceof Boolean) {
				mEditor.putBoolean(key, (Boolean)value);
			}
		}
	}
	
	public <T> Boolean setPreferencesValue(String key,T value) {
		setValue(key, value); 
		return mEditor.commit();
	}
	
	/**
	 * All entries are staged on the shared editor and written by one commit. An empty map still
	 * commits and returns its result.
	 */
	public Boolean setPreferencesValueList(String key,HashMap<String,Object> value) {
		Set<String> keys = value.keySet();
		for(String v:keys){
			setValue(v, value.get(v));
		}
		return mEditor.commit();
	}
	
	@SuppressLint("NewApi")
	public <T> T getPreferencesValue(String key, T defaultValue){
		// The runtime type of the default chooses the getter, so getPreferencesValue("channel",
		// "") reads a String. A null default gives no type to choose from, so it throws.
		if (defaultValue == null) {
			throw new NullPointerException();
		}
	    if (defaultValue instanceof String) {				
			defaultValue = (T) mSharedPreferences.getString(key, (String) defaultValue);
		}else if (defaultValue instanceof Set) {
			defaultValue = (T) mSharedPreferences.getStringSet(key, (Set<String>) defaultValue);
		}else if (defaultValue instanceof Integer) {
			defaultValue = (T) ((Integer)mSharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
		}else if (defaultValue instanceof Boolean) {
			defaultValue  = (T) (Boolean) mSharedPreferences.getBoolean(key,((Boolean) defaultValue));
		}
		// For a default of any other type, the default itself comes back without reading storage.
		return defaultValue; 
	}
}
