// Small replacement for the pie chart library's graph, written from STATS's calls: no registry
// here serves that library. It draws each slice in proportion to its value, clockwise from the
// top, and a tap inside the pie tells the listener the index of the slice under it.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieGraph extends View {
	public interface OnSliceClickedListener {
		void onClick(int index);
	}

	private final List<PieSlice> slices = new ArrayList<PieSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSliceClickedListener listener;

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	public void setOnSliceClickedListener(OnSliceClickedListener listener) {
		this.listener = listener;
	}

	private float total() {
		float total = 0;
		for (PieSlice slice : slices)
			total += slice.getValue();
		return total;
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = total(), r = radius(), cx = getWidth() / 2f, cy = getHeight() / 2f;
		if (total <= 0)
			return;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		float start = -90;
		for (PieSlice slice : slices) {
			float sweep = 360 * slice.getValue() / total;
			paint.setColor(slice.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
		float total = total();
		if (total <= 0 || dx * dx + dy * dy > radius() * radius())
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			// Degrees clockwise from the top, as the slices are drawn.
			double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
			float end = 0;
			for (int i = 0; i < slices.size(); i++) {
				end += 360 * slices.get(i).getValue() / total;
				if (angle < end) {
					listener.onClick(i);
					break;
				}
			}
		}
		return true;
	}
}
