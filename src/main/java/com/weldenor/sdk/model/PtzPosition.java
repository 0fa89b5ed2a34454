/*
 * Holds an integer x/y pair, exposed as X and Y through getters and setters over the fields x_abs
 * and y_abs.
 */
package com.weldenor.sdk.model;

public class PtzPosition {

	private int x_abs;
	private int y_abs;
	
	/**
	 * Leaves both coordinates at 0.
	 */
	public PtzPosition() {
		super();
	}
	

	public PtzPosition(int x_abs, int y_abs) {
		super();
		this.x_abs = x_abs;
		this.y_abs = y_abs;
	}


	public int getX() {
		return x_abs;
	}

	public void setX(int x_abs) {
		this.x_abs = x_abs;
	}

	public int getY() {
		return y_abs;
	}

	public void setY(int y_abs) {
		this.y_abs = y_abs;
	}
	
}
