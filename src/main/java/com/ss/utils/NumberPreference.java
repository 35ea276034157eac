/*
 * Shows a numeric preference whose summary displays the current value and unit, and whose click
 * opens a dialog that pairs a text field with a Tuner slider. Subclasses supply the range, step,
 * current value and storage through the abstract getters and onValueChanged. The dialog keeps the
 * text and the tuner in step in both directions. On OK it clamps the typed number to the range,
 * hands it to the subclass and refreshes the summary.
 */
package com.ss.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ss.view.R;
import com.ss.view.Tuner;

public abstract class NumberPreference extends Preference {
	
	/**
	 * Read once at construction, after the superclass has applied the XML attributes: a summary
	 * given there stays fixed, otherwise update() fills the summary with the value.
	 */
	private boolean hasTextSummary = !TextUtils.isEmpty(getSummary());

	public NumberPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Drops the fraction for whole numbers, so 5.0 shows as "5" while 2.5 stays "2.5".
	 */
	static String floatToString(float f) {
		int i = (int) f;
		return i == f ? Integer.toString(i) : Float.toString(f);
	}

	protected AlertDialog.Builder getAlertDialogBuilder(CharSequence title, View view) {
		return new AlertDialog.Builder(getContext()).setTitle(title).setView(view);
	}

	protected abstract int getInterval();

	protected abstract int getLower();

	protected abstract int getUpper();

	protected abstract float getValue();

	protected Context getThemeContext() {
		return getContext();
	}

	protected String getUnit() {
		return "";
	}
	
	protected boolean integerOnly() {
		return false;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		update();
	}
	
	@Override
	protected void onClick() {
		View view = View.inflate(getThemeContext(), R.layout.l_kit_dlg_edit_number, null);
		final EditText text = (EditText) view.findViewById(R.id.editValue);
		// Integer-only input replaces the default input type; a negative lower bound then adds the
		// sign flag to whichever type is set.
		if (integerOnly())
			text.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (getLower() < 0)
			text.setInputType(text.getInputType() | InputType.TYPE_NUMBER_FLAG_SIGNED);
		text.setText(floatToString(getValue()));

		final Tuner tuner = (Tuner) view.findViewById(R.id.tuner);
		tuner.setRange(getLower(), getUpper(), getInterval());
		tuner.setPosition(getValue());
		tuner.setOnClickListener(null);
		tuner.setClickable(false);
		// Mirrors tuner moves into the text field; it is kept in a variable so onTextChanged can
		// detach and reattach this same listener.
		final Tuner.OnPositionChangeListener o = new Tuner.OnPositionChangeListener() {
			@Override
			public void onPositionChanged(final Tuner tuner, final float position) {
				text.setText(floatToString(position));
			}
		};
		tuner.setOnPositionChangeListener(o);

		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				// Detach the listener so moving the tuner does not rewrite the text being edited
				tuner.setOnPositionChangeListener(null);
				try {
					tuner.setPosition(Float.parseFloat(s.toString()));
				} catch (final Exception e) {
					// Text that does not parse, such as an empty field or a lone "-", moves the
					// tuner to the lower bound.
					tuner.setPosition(getLower());
				}
				tuner.setOnPositionChangeListener(o);
			}
		});

		final AlertDialog.Builder alertDialogBuilder = getAlertDialogBuilder(getTitle(), view);
		alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				final String str = text.getText().toString();
				// Empty or unparsable text counts as 0 before clamping, so a range of 10..50 stores 10.
				float num;
				try {
					num = TextUtils.isEmpty(str) ? 0 : Float.parseFloat(str);
				} catch (final NumberFormatException e) {
					num = 0;
				}
				// Clamps to the range, so with a range of 10..50, typing 75 stores 50.
				num = Math.min(getUpper(), Math.max(getLower(), num));
				onValueChanged(num);
				update();
			}
		});
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
		alertDialogBuilder.show();
	}

	@Override
	protected View onCreateView(final ViewGroup parent) {
		// Sets the summary before the view is built so the first display already shows the current
		// value.
		update();
		return super.onCreateView(parent);
	}

	protected abstract void onValueChanged(float value);

	protected void update() {
		if (!hasTextSummary)
		setSummary(floatToString(getValue()) + getUnit());
	}

}
