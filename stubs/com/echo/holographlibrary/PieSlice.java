// Small replacement for the pie chart library's slice, written from STATS's calls: no registry
// here serves that library.
package com.echo.holographlibrary;

public class PieSlice {
	private int color;
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
