package com.weldenor.sdk.ptz;

import com.weldenor.sdk.model.PtzPosition;

/**
 * Pan-tilt control; direction takes STOP, UP, DOWN, LEFT or RIGHT.
 */
public interface IPtzControl {
	/**
	 * 停止
	 */
	public static final int STOP = 0;
	/**
	 * 上
	 */
	public static final int UP = 1;
	/**
	 * 下
	 */
	public static final int DOWN = 2;
	/**
	 * 左
	 */
	public static final int LEFT = 3;
	/**
	 * 右
	 */
	public static final int RIGHT = 4;
	/**
	 * 默认速度
	 */
	public static final int SPEED = 2000;

	/**
	 * 在指定的方向上移动
	 * 
	 * @param direction
	 *            移动的方向
	 * @param speed
	 *            移动的速度
	 */
	int move(int direction, int speed);

	/**
	 * 在指定的方向上移动
	 * 
	 * @param pan
	 *            水平移动的方向
	 * @param tilt
	 *            垂直移动的方向
	 * @param panSpeed
	 *            水平移动的速度
	 * @param tiltSpeed
	 *            垂直移动的速度
	 */
	int move(int pan, int tilt, int panSpeed, int tiltSpeed);

	/**
	 * 移动云台到指定位置
	 * 
	 * @param position
	 *            指定的位置
	 * @param speed
	 *            移动的速度
	 */
	void gotoPosition(PtzPosition position, int speed);

	/**
	 * 读取当前云台的位置
	 */
	PtzPosition readCurPosition();
}
