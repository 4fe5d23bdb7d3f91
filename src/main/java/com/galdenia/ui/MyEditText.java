/*
 * EditText subclass with only the constructor that takes layout attributes, so apart from that it
 * behaves exactly like EditText.
 */
package com.galdenia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
