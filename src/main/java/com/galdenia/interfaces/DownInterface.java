/*
 * Callback that receives a downloaded result as a String on success.
 */
package com.galdenia.interfaces;

public interface DownInterface {
	public void onDownloadSuccess(String res);
}
