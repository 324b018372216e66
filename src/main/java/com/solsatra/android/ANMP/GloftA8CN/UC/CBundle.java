/*
 * Gives Java code a handle to a typed key/value bundle that lives on the native side, addressed by
 * an integer id. Each instance uses its own hashCode() as that id: the constructor registers it
 * with nativeNew, and finalize releases it with nativeDelete. Every put and get method passes the
 * same id, the key and any value straight to a matching static native method. Outside this class
 * only getString, putInt, putString and getInt can be called, since the other typed accessors are
 * private.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import java.util.ArrayList;

public class CBundle {

	public CBundle() {
		// The id is registered here, before any accessor can run, because every later call refers
		// to the native entry by this same hashCode(). Object.hashCode() is not overridden, so the
		// value stays the same for the object's whole life.
		nativeNew(hashCode());
	}
	
	/**
	 * Every put method works the same way: it sends this instance's id, the key and the value to
	 * its native counterpart. Nothing is checked or stored on the Java side.
	 */
	private void putDouble(String key, double value) {
		nativePutDouble(hashCode(), key, value);
	}
	
	private void putFloat(String key, float value) {
		nativePutFloat(hashCode(), key, value);
	}
	
	private void putLong(String key, long value) {
		nativePutLong(hashCode(), key, value);
	}
	
	/**
	 * The nested bundle is passed as a Java object, not as its own id.
	 */
	private void putCBundle(String key, CBundle value) {
		nativePutCBundle(hashCode(), key, value);
	}
	
	/**
	 * The list is a raw ArrayList, so Java does not check the element type. Only the native side
	 * can tell whether the elements are Strings.
	 */
	private void putStringList(String key, ArrayList value) {
		nativePutStringList(hashCode(), key, value);
	}
	
	private void putBoolean(String key, boolean value) {
		nativePutBoolean(hashCode(), key, value);
	}
	
	private void putIntList(String key, ArrayList value) {
		nativePutIntList(hashCode(), key, value);
	}
	
	/**
	 * Every get method returns whatever its native counterpart gives back for this id and key.
	 * Java adds no default value and no handling for a missing key.
	 */
	private ArrayList getStringList(String key) {
		return nativeGetStringList(hashCode(), key);
	}
	
	private void putLongList(String key, ArrayList value) {
		nativePutLongList(hashCode(), key, value);
	}
	
	private ArrayList getIntList(String key) {
		return nativeGetIntList(hashCode(), key);
	}
	
	private void putBooleanList(String key, ArrayList value) {
		nativePutBooleanList(hashCode(), key, value);
	}
	
	private long getLong(String key) {
		return nativeGetLong(hashCode(), key);
	}
	
	private void putFloatList(String key, ArrayList value) {
		nativePutFloatList(hashCode(), key, value);
	}
	
	private ArrayList getLongList(String key) {
		return nativeGetLongList(hashCode(), key);
	}
	
	private void putDoubleList(String key, ArrayList value) {
		nativePutDoubleList(hashCode(), key, value);
	}
	
	private void putCBundleList(String key, ArrayList value) {
		nativePutCBundleList(hashCode(), key, value);
	}
	
	private boolean getBoolean(String key) {
		return nativeGetBoolean(hashCode(), key);
	}
	
	private ArrayList getBooleanList(String key) {
		return nativeGetBooleanList(hashCode(), key);
	}
	
	private float getFloat(String key) {
		return nativeGetFloat(hashCode(), key);
	}
	
	private ArrayList getFloatList(String key) {
		return nativeGetFloatList(hashCode(), key);
	}
	
	private double getDouble(String key) {
		return nativeGetDouble(hashCode(), key);
	}
	
	private ArrayList getDoubleList(String key) {
		return nativeGetDoubleList(hashCode(), key);
	}
	
	private CBundle getCBundle(String key) {
		return nativeGetCBundle(hashCode(), key);
	}
	
	private ArrayList getCBundleList(String key) {
		return nativeGetCBundleList(hashCode(), key);
	}
	
	/**
	 * Takes the caller's hashCode() as the id for every entry; the constructor is its only caller.
	 */
	private static native void nativeNew(int id);
	
	/**
	 * Called only from finalize, which ends the native entry for that id.
	 */
	private static native void nativeDelete(int id);
	
	private static native void nativePutInt(int id, String key, int value);
	
	private static native void nativePutDouble(int id, String key, double value);
	
	private static native void nativePutFloat(int id, String key, float value);
	
	private static native void nativePutString(int id, String key, String value);
	
	private static native void nativePutLong(int id, String key, long value);
	
	private static native void nativePutCBundle(int id, String key, CBundle value);
	
	private static native void nativePutStringList(int id, String key, ArrayList value);
	
	private static native void nativePutBoolean(int id, String key, boolean value);
	
	private static native void nativePutIntList(int id, String key, ArrayList value);
	
	private static native void nativePutLongList(int id, String key, ArrayList value);
	
	private static native void nativePutBooleanList(int id, String key, ArrayList value);
	
	private static native void nativePutFloatList(int id, String key, ArrayList value);
	
	private static native void nativePutDoubleList(int id, String key, ArrayList value);
	
	private static native void nativePutCBundleList(int id, String key, ArrayList value);
	
	private static native int nativeGetInt(int id, String key);
	
	private static native double nativeGetDouble(int id, String key);
	
	private static native float nativeGetFloat(int id, String key);
	
	private static native String nativeGetString(int id, String key);
	
	private static native long nativeGetLong(int id, String key);
	
	private static native CBundle nativeGetCBundle(int id, String key);
	
	private static native ArrayList nativeGetStringList(int id, String key);
	
	private static native boolean nativeGetBoolean(int id, String key);
	
	private static native ArrayList nativeGetIntList(int id, String key);
	
	private static native ArrayList nativeGetLongList(int id, String key);
	
	private static native ArrayList nativeGetBooleanList(int id, String key);
	
	private static native ArrayList nativeGetFloatList(int id, String key);
	
	private static native ArrayList nativeGetDoubleList(int id, String key);
	
	private static native ArrayList nativeGetCBundleList(int id, String key);
	
	/**
	 * These four public final methods cover strings and ints, the only types outside code can read
	 * or write.
	 */
	public final String getString(String key) {
		return nativeGetString(hashCode(), key);
	}
	
	public final void putInt(String key, int value) {
		nativePutInt(hashCode(), key, value);
	}
	
	public final void putString(String key, String value) {
		nativePutString(hashCode(), key, value);
	}
	
	public final int getInt(String key) {
		return nativeGetInt(hashCode(), key);
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Runs when the garbage collector finalizes this object. It releases the native entry
		// under the same id before deferring to Object's finalize.
		nativeDelete(hashCode());
		super.finalize();
	}
}
