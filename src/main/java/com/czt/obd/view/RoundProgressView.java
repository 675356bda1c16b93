/*
 * Draws a ring arc clockwise from the top, with a sweep equal to progress as a share of max. The
 * ring is blue, or red once failSate marks a failure, and the text from totalOrUse sits in the
 * centre. The setters only store state and invalidate; onDraw computes everything from the current
 * size.
 */
package com.czt.obd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring gauge of the data card: the arc shows progress of max; the text shows used of total. */
public class RoundProgressView extends View {
	private float max = 100;
	private float progress;
	private boolean failed;
	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(float max) {
		this.max = max;
	}

	public float getMax() {
		return max;
	}

	public void setProgress(float progress, boolean animate) {
		// Capped at the max current at this moment. Lowering max later does not re-cap a stored
		// progress.
		this.progress = Math.min(progress, max);
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	public void failSate(boolean failed) {
		this.failed = failed;
		invalidate();
	}

	public void totalOrUse(double total, double spare) {
		// The text is used (total minus spare) over total. For example, total 10 and spare 2.5
		// give "7.5/10.0", since both values are doubles.
		text = (total - spare) + "/" + total;
		setContentDescription(text);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring is inset 8 px from half the shorter side, so the 8 px stroke, centred on the
		// oval, stays inside the view.
		float r = Math.min(getWidth(), getHeight()) / 2f - 8;
		RectF oval = new RectF(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setColor(failed ? Color.RED : Color.BLUE);
		// The sweep starts at -90 degrees, the top. For example, progress 25 of max 100 sweeps 90
		// degrees clockwise. A max of 0 or less draws nothing.
		canvas.drawArc(oval, -90, max > 0 ? 360 * progress / max : 0, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text size is a third of the radius, and the baseline sits on the centre, so the text
		// appears just above the middle.
		paint.setTextSize(r / 3);
		canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
	}
}
