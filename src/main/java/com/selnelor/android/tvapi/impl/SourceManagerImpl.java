package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SourceManager;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;

/**
 * This class provides several methods for select signal source.It will be used
 * for implement some interface must be implemented in each broadcast category.
 * <p>
 * If you have the privilege manner, you need use the interfaces.
 */

public class SourceManagerImpl extends SourceManager {

	/**
	 * Construction.
	 */
	private SourceManagerImpl() {
	}

	/**
	 * A public static method.
	 * 
	 * @return SourceManagerImpl.
	 */
	public static SourceManagerImpl getInstance() {
		// Double-checked lazy init: the unsynchronized check skips the lock once the instance
		// exists, and the second check inside the lock stops two threads that both saw null from
		// each building an instance. This depends on the field being volatile, so a reader never
		// sees a half-built object.
		if (sourceManagerImplinstance == null) {
			synchronized (SourceManagerImpl.class) {
				if (sourceManagerImplinstance == null) {
					sourceManagerImplinstance = new SourceManagerImpl();
				}
			}
		}
		return sourceManagerImplinstance;
	}

	/**
	 * This method can be used to set the signal source selecetd by user, and
	 * the tuned TV session will be stopped when changed from TV source to
	 * another source.
	 * 
	 * @param src
	 *            the source which you want select.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumSourceIndex}
	 *            contains the constant which you can set.
	 * @param eWinID
	 *            the window id which you want select source.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumWindowIndex}
	 *            contains the constant which you can set.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int selectSource(int src, int eWinID) {
		// Passes -1 as the ATV channel id, which the three-argument form documents as "none".
		return selectSource(src, eWinID, -1);
	}

	/**
	 * This method can be used to set AV signal source selected by user, and the
	 * tuned TV session will be stopped when changed from TV source to another
	 * source.
	 * 
	 * @param src
	 *            the source which you want select.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumSourceIndex}
	 *            contains the constant which you can set.
	 * @param eWinID
	 *            the window id which you want select source.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumWindowIndex}
	 *            contains the constant which you can set.
	 * @param otherWin
	 *            the ATV channel id, -1 for none.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int selectSource(int src, int eWinID, int otherWin) {
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		// The first int of every request parcel is the command code; the arguments follow in the
		// exact order the receiver reads them, so reordering these writes changes what the
		// receiver sees.
		in.writeInt(EnumSystemCmd.CMD_SOURCE_SELECTSOURCE);
		in.writeInt(src);
		in.writeInt(eWinID);
		in.writeInt(otherWin);
		int retVal = HitvManager.getInstance().invoke(in, out);
		in.recycle();
		out.recycle();

		// The log reads from the arguments and retVal only, so it stays valid after both parcels
		// are recycled.
		Log.i(TAG, "selectSource, srcId:" + src + ", mainWindow:" + eWinID
				+ ", atvChannelId:" + otherWin + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method can be used to clear the signal source,and it will be
	 * returned to the 'no signal' state.
	 * 
	 * @param src
	 *            the source which you want deselect.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumSourceIndex}
	 *            contains the constant which you can set.
	 * @param stop
	 *            destroy the signal 'no signal' state
	 * @return 0 for success, otherwise for fail.
	 */

	@Override
	public int deselectSource(int src, boolean stop) {
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_DESELECTSOURCE);
		in.writeInt(src);
		// The boolean crosses the parcel as an int, 1 for true and 0 for false, because only ints
		// are written here.
		in.writeInt(stop ? 1 : 0);
		int retVal = HitvManager.getInstance().invoke(in, out);
		in.recycle();
		out.recycle();

		Log.i(TAG, "deselectSource, srcId:" + src + ", destroy:" + stop
				+ retStatu(retVal));
		return retVal;
	}

	/**
	 * This method can be used to set the display location of the HDMI, VGA,
	 * YPbPr signal (For graphic format signal under ATV and DTV inputs).
	 * 
	 * @param rect
	 *            Initial display location or size parameters.
	 * @param eWinID
	 *            the window id which you want set rect.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumWindowIndex}
	 *            contains the constant which you can set.
	 * @return the result to set window rect.
	 *         <ul>
	 *         <li>the value 0 is for success.
	 *         <li>the other value is for fail.
	 *         </ul>
	 * @see com.selnelor.android.tvapi.vo.RectInfo
	 */
	@Override
	public int setWindowRect(RectInfo rect, int eWinID) {
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_SETWINDOWRECT);
		// Geometry is sent as x, y, w, h and then the window id. getWindowRect reads the reply
		// back as x, y, w, h, so the two methods must keep the same field order.
		in.writeInt(rect.getX());
		in.writeInt(rect.getY());
		in.writeInt(rect.getW());
		in.writeInt(rect.getH());
		in.writeInt(eWinID);
		int retVal = HitvManager.getInstance().invoke(in, out);
		// This log runs before the parcels are recycled; it reads only rect and retVal.
		Log.i(TAG, "setWindowRect, Window:" + eWinID + rect.toString()
				+ retStatu(retVal));

		in.recycle();
		out.recycle();
		return retVal;
	}

	/**
	 * This method can be used to get the rectangle of each window..
	 * 
	 * @param eWinID
	 *            the window id which you want to get rectangle.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumWindowIndex}
	 *            contains the constant which you can set.
	 * @return the rectangle information.
	 * @see com.selnelor.android.tvapi.vo.RectInfo
	 */
	@Override
	public RectInfo getWindowRect(int eWinID) {
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		RectInfo tmp = new RectInfo();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_GETWINDOWRECT);
		in.writeInt(eWinID);
		// The return code is used only in the log. The caller always gets a RectInfo, even when
		// the call fails, and its fields are then whatever four ints the reply parcel yields.
		int retVal = HitvManager.getInstance().invoke(in, out);

		// The reply is read as four ints in the order x, y, w, h.
		tmp.setX(out.readInt());
		tmp.setY(out.readInt());
		tmp.setW(out.readInt());
		tmp.setH(out.readInt());
		Log.i(TAG,
				"getWindowRect, Window:" + eWinID + tmp.toString()
						+ retStatu(retVal));

		in.recycle();
		out.recycle();

		return tmp;
	}

	/**
	 * This method can be used to enable or disable dual display..
	 * 
	 * 
	 * @param enable
	 *            true:enable dual display; false: disable dual display.
	 * @return int the result to set dual display.
	 *         <ul>
	 *         <li>the value 0 is for success.
	 *         <li>the other value is for fail.
	 *         </ul>
	 */
	@Override
	public int enableDualDisplay(boolean enable) {
		// Single-value set commands go through excuteCommandSet with a command code and int
		// arguments, so no parcel is built here.
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETDUALDISPLAY, enable ? 1 : 0);
		Log.i(TAG,
				"enableDualDisplay, enable:" + enable + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method can be used to set display on left or right..
	 * 
	 * 
	 * @param disp
	 *            true:left display; false: right display.
	 * @param eWinID
	 *            the window id which you want to set display on.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumWindowIndex}
	 *            contains the constant which you can set.
	 * @return int the result to set display on.
	 *         <ul>
	 *         <li>the value 0 is for success.
	 *         <li>the other value is for fail.
	 *         </ul>
	 */
	@Override
	public int setDisplayOnLeft(boolean disp, int eWinID) {
		// true is sent as 1 (left) and false as 0 (right), followed by the window id.
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETDISPLAYONLEFT, disp ? 1 : 0, eWinID);
		Log.i(TAG, "setDisplayOnLeft, left:" + disp + ", mainWindow:"
				+ eWinID + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method can be used to set focus window..
	 * 
	 * 
	 * @param eWinID
	 *            the window id which you want to set focus.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumWindowIndex}
	 *            contains the constant which you can set.
	 * @return int the result to set focus window.
	 *         <ul>
	 *         <li>the value 0 is for success.
	 *         <li>the other value is for fail.
	 *         </ul>
	 */
	@Override
	public int setFocusWindow(int eWinID) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETFOCUSWINDOW, eWinID);
		Log.i(TAG, "setFocusWindow, mainWindow:" + eWinID
				+ retStatu(retVal));
		return retVal;
	}

	/**
	 * This method can be used to get select source state.
	 * 
	 * @param eWinID
	 *            the window id which you want get current source.
	 *            <p>
	 *            {@link com.selnelor.android.tvapi.constant.EnumWindowIndex}
	 *            contains the constant which you can set.
	 * @return the value of the source.
	 */
	@Override
	public int getCurSourceId(int eWinID) {
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_GETCURSOURCEID);
		in.writeInt(eWinID);
		// The return code is ignored, so a failed call is not told apart from a valid source id.
		// Whatever int the reply holds is returned. The two parcels are not recycled in this
		// method.
		HitvManager.getInstance().invoke(in, out);
		return out.readInt();
	}

	/**
	 * This method can be used to get current source that is being used.
	 * 
	 * @return the signal source which current program uses.
	 *         <p>
	 *         {@link com.selnelor.android.tvapi.constant.EnumSourceIndex}
	 *         contains the constant which you can gain.
	 */
	@Override
	public int getSelectSourceId() {
		// Get commands return the value itself, not a status code, so retStatu is not applied to
		// it.
		int selSrc = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETSELECTSOURCEID);
		Log.v(TAG, "getSelectSourceId, SourceId:" + selSrc);
		return selSrc;
	}

	/**
	 * This method can be used to set boot source state when the TV boot next
	 * time.
	 * 
	 * @param SourceId
	 *            the value of the source.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int setBootSource(int SourceId) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETBOOTSOURCE, SourceId);
		Log.i(TAG, "setBootSource, SourceId:" + SourceId
				+ retStatu(retVal));
		return retVal;
	}

	/**
	 * This method can get boot source state at the next time when TV boot.
	 * 
	 */
	@Override
	public int getBootSource() {
		int SourceId = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETBOOTSOURCE);
		Log.i(TAG, "getBootSource, SourceId:" + SourceId);
		return SourceId;
	}

	/**
	 * This method can be used to get the list of all signal sources.
	 * 
	 * @return the signal sources.
	 *         <p>
	 *         {@link com.selnelor.android.tvapi.constant.EnumSourceIndex}
	 *         contains the constant which you can gain.
	 */
	@Override
	public ArrayList<Integer> getSourceList() {
		ArrayList<Integer> sourceList = new ArrayList<Integer>();
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_GETSOURCELIST);
		int retVal = HitvManager.getInstance().invoke(in, out);
		// The reply starts with a count, then that many source ids. A count of zero or less yields
		// an empty list.
		int len = out.readInt();
		Log.i(TAG, "getSourceList, lenght:" + len + retStatu(retVal));
		for (int i = 0; i < len; i++) {
			sourceList.add(out.readInt());
		}

		in.recycle();
		out.recycle();
		return sourceList;
	}

	/**
	 * This method can be used to get the available source that can be switched
	 * to.
	 * 
	 * @return the available signal sources based on connections and current
	 *         program
	 *         <p>
	 *         {@link com.selnelor.android.tvapi.constant.EnumSourceIndex}
	 *         contains the constant which you can gain.
	 */
	@Override
	public ArrayList<Integer> getAvailSourceList() {
		ArrayList<Integer> avail = new ArrayList<Integer>();
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_GETAVAILSOURCELIST);
		int retVal = HitvManager.getInstance().invoke(in, out);
		int availSrc = 0, len = 0;
		// Unlike getSourceList, this reply has no count prefix. Ints are read until the reply
		// parcel has no data left, so an empty reply gives an empty list.
		while (out.dataAvail() != 0) {
			availSrc = out.readInt();
			avail.add(availSrc);
			// len doubles as the index of the element just added, so avail.get(len) logs the value
			// that was just read.
			Log.i(TAG, "getAvailSourceList, source[" + len + "]:"
					+ avail.get(len));
			len++;
		}
		Log.i(TAG, "getAvailSourceList, length:" + len
				+ retStatu(retVal));

		in.recycle();
		out.recycle();
		return avail;
	}

	/**
	 * This method can be used to get the timing information of the signal
	 * source.
	 * 
	 * @return the specifications of the signal.
	 * @see com.selnelor.android.tvapi.vo.TimingInfo
	 */
	@Override
	public TimingInfo getTimingInfo() {
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_GETTIMMINGINFO);
		int retVal = HitvManager.getInstance().invoke(in, out);
		// The reply is read field by field in this fixed order: width, height, frame, interlace,
		// HDMI format, 3D format, colour space, MHL, bit width, audio. Adding or moving a read
		// shifts every field after it.
		TimingInfo tmp = new TimingInfo();
		tmp.setiWidth(out.readInt());
		tmp.setiHeight(out.readInt());
		tmp.setiFrame(out.readInt());
		int interlace = out.readInt();
		// Only the exact value 1 maps to true; 0 and any other value map to false. The same rule
		// applies to the MHL and audio flags below.
		if (1 == interlace) {
			tmp.setbInterlace(true);
		} else {
			tmp.setbInterlace(false);
		}
		tmp.setiHDMIFmt(out.readInt());
		tmp.setI3dFmt(out.readInt());
		tmp.setiColorSpace(out.readInt());
		int mhl = out.readInt();
		if (1 == mhl) {
			tmp.setbMHL(true);
		} else {
			tmp.setbMHL(false);
		}
		tmp.setiBitWidth(out.readInt());
		int audio = out.readInt();
		if (1 == audio) {
			tmp.setbHasAudio(true);
		} else {
			tmp.setbHasAudio(false);
		}

		Log.i(TAG, "getTimingInfo, " + tmp.toString()
				+ retStatu(retVal));

		in.recycle();
		out.recycle();

		return tmp;
	}

	/**
	 * This method can be used to get signal status.
	 * 
	 * @return the result to get signal status.
	 *         <p>
	 *         {@link com.selnelor.android.tvapi.constant.EnumSignalStatus}
	 *         <p>
	 *         contains the constant which you can gain.
	 */
	@Override
	public int getSignalStatus() {
		int signal = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETSIGNALSTATUS);
		Log.i(TAG, "getSignalStatus, SignalStatus:" + signal);
		return signal;
	}

	/**
	 * This method can be used to get dvi mode.
	 * 
	 * @return the result to get dvi mode.
	 *         <ul>
	 *         <li>boolean the value true is for DVI mode.
	 *         <li>boolean the value false is for HDMI mode.
	 *         </ul>
	 * 
	 */
	@Override
	public boolean isDVIMode() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETDVIMODE);
		// Only 1 counts as DVI; every other value, including an error code, reads as HDMI. The
		// later boolean getters use the same 1-only rule.
		boolean bDVI = (1 == ret);
		Log.i(TAG, "isDVIMode " + (bDVI ? "yes" : "no"));
		return bDVI;
	}

	/**
	 * This method can be used to get if insert mhl.
	 * 
	 * @return the result to get if insert mhl.
	 *         <ul>
	 *         <li>boolean the value true is for insert mhl.
	 *         <li>boolean the value false is for not insert mhl.
	 *         </ul>
	 * 
	 */
	@Override
	public boolean isMHLStatus() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETMHLSTATUS);
		boolean bInsertMHL = (1 == ret);
		Log.i(TAG, "isMHLStatus " + (bInsertMHL ? "yes" : "no"));
		return bInsertMHL;
	}

	/**
	 * This method can be used to get if the mhl port is in use.
	 * 
	 * @return the result to get if the mhl port is in use.
	 *         <ul>
	 *         <li>boolean the value true is for in use.
	 *         <li>boolean the value false is for not in use.
	 *         </ul>
	 * 
	 */
	@Override
	public boolean isMHLPortInUse() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETMHLINUSE);
		boolean bMHLInUse = (1 == ret);
		Log.i(TAG, "isMHLPortInUse " + (bMHLInUse ? "yes" : "no"));
		return bMHLInUse;
	}

	/**
	 * This method can be used to get signal status.
	 * 
	 * @return the result to get signal status.
	 *         <p>
	 *         {@link com.selnelor.android.tvapi.constant.EnumSignalStatus}
	 *         <p>
	 *         contains the constant which you can gain.
	 */
	@Override
	public int getMhlSignalStatus() {
		int signal = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETMHLSIGNALSTATUS);
		Log.i(TAG, "getMhlSignalStatus, SignalStatus:" + signal);
		return signal;
	}

	/**
	 * This method can be used to get mhl cbus status.
	 * 
	 * @return true:the connection of cbus is OK.
	 */
	@Override
	public boolean getMhlCbusStatus() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETMHLCBUSSTATUS);
		boolean bCbusStatus = (1 == ret);
		Log.i(TAG, "getMhlCbusStatus, Cbus Status:"
				+ (bCbusStatus ? "yes" : "no"));
		return bCbusStatus;
	}

	/**
	 * This method can be used to Send RC Passthrough Commands.
	 * 
	 * @param RCPCode
	 *            the Android key code, mapped to one of
	 *            <p>
	 *            <ul>
	 *            <li>RCP_KEY_SELECT,<li>RCP_KEY_UP,
	 *            <li>RCP_KEY_DOWN,<li>RCP_KEY_LEFT,<li>RCP_KEY_RIGHT,
	 *            <li>RCP_KEY_ROOT_MENU,<li>RCP_KEY_EXIT, <li>
	 *            RCP_KEY_PLAY,<li>RCP_KEY_STOP,
	 *            <li>RCP_KEY_FAST_FWD, <li>RCP_KEY_REWIND, <li>RCP_KEY_BUTT,
	 *            </ul>
	 *            <p>
	 * 
	 * @param downvalue
	 *            key up state,true:the key is down state.
	 * @return 0 for success, otherwise for fail.
	 * 
	 */
	@Override
	public int sendRcpKey(int RCPCode, boolean downvalue) {
		// Maps Android key codes to RCP codes. Any key not listed, including media pause, falls
		// through to RCP_KEY_BUTT, and RCP_KEY_PAUSE is never produced. The logged KeyValue is the
		// mapped RCP code, not the original key code.
		switch (RCPCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			RCPCode = RCP_KEY_SELECT;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			RCPCode = RCP_KEY_UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			RCPCode = RCP_KEY_DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			RCPCode = RCP_KEY_LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			RCPCode = RCP_KEY_RIGHT;
			break;
		case KeyEvent.KEYCODE_MENU:
			RCPCode = RCP_KEY_ROOT_MENU;
			break;
		case KeyEvent.KEYCODE_BACK:
			RCPCode = RCP_KEY_EXIT;
			break;
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			RCPCode = RCP_KEY_PLAY;
			break;
		case KeyEvent.KEYCODE_MEDIA_STOP:
			RCPCode = RCP_KEY_STOP;
			break;
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			RCPCode = RCP_KEY_FAST_FWD;
			break;
		case KeyEvent.KEYCODE_MEDIA_REWIND:
			RCPCode = RCP_KEY_REWIND;
			break;
		default:
			RCPCode = RCP_KEY_BUTT;
			break;
		}
		// The mapped code, not the Android key code, is sent, followed by the key state.
		int retVal = HitvManager.getInstance()
				.excuteCommandSet(EnumSystemCmd.CMD_SOURCE_SENDRCPKEY, RCPCode, downvalue ? 1 : 0);

		Log.i(TAG, "MHL: sendRcpKey, KeyValue:" + RCPCode
				+ retStatu(retVal));
		return retVal;
	}

	/**
	 * This method is used to control teletext channel off/on.
	 * 
	 * @param enable
	 *            1: show the teletext; 0: hide the teletext.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int showTTX(int enable) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SHOWTELETEXT, enable);
		Log.i(TAG, "showTTX, show:" + enable + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method is used to know teletext channel off/on.
	 * 
	 * @return true for teletext on, alse false if the teletext off.
	 */
	@Override
	public boolean isTTXVisible() {
		int ttxVisible = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_ISTELETEXTVISIBLE);
		boolean bVisible = (1 == ttxVisible);
		Log.i(TAG, "isTTXVisible " + (bVisible ? "yes" : "no"));
		return bVisible;
	}

	/**
	 * This method is used to send command to the channal.
	 * 
	 * @param command
	 *            the command ID.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int setTTXCommand(int command) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETTELETEXTCOMMAND, command);
		Log.i(TAG, "setTTXCommand, command:" + command + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method is used to set Language for teletext channel.
	 * 
	 * @param lan
	 *            the Language ID.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int setTTXLanguage(int lan) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETTTXLANGUAGE, lan);
		Log.i(TAG, "setTTXLanguage, language:" + lan + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method is used to get Language for teletext channel.
	 * 
	 * @return the current Language.
	 */
	@Override
	public int getTTXLanguage() {
		// This getter goes through excuteCommandSet with no argument rather than through
		// excuteCommandGet. Its result is returned and logged as the language.
		int language = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_GETTTXLANGUAGE);
		Log.i(TAG, "getTTXLanguage, language:" + language);
		return language;
	}

	@Override
	public int setTTXSurface(SurfaceHolder surfaceHolder) {
		// Returns -1 for a null holder or an invalid surface, and in either case nothing is sent.
		if (surfaceHolder != null) {
			Surface surface = surfaceHolder.getSurface();
			if (!surface.isValid()) {
				Log.e(TAG, "setTTXSurface:surface if invalid, ignore it.");
				return -1;
			}

			Parcel in = Parcel.obtain();
			Parcel out = Parcel.obtain();
			in.writeInt(EnumSystemCmd.CMD_SOURCE_SETTELETEXTSURFACE);
			// The surface is flattened into the request right after the command code. The invoke
			// result is ignored, and 0 is returned once the request has been sent.
			surface.writeToParcel(in, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			HitvManager.getInstance().invoke(in, out);

			in.recycle();
			out.recycle();

			Log.d(TAG, "setTTXSurface: ret = 0");
			return 0;
		} else {
			Log.e(TAG, "setTTXSurface:surfaceHolder is null! ");
			return -1;
		}
	}

	@Override
	public int setVideoDisplay(SurfaceHolder surfaceHolder) {
		// Same checks as setTTXSurface, but the surface is handed straight to the native call
		// instead of being sent in a parcel.
		if (surfaceHolder != null) {
			Surface surface = surfaceHolder.getSurface();
			if (!surface.isValid()) {
				Log.e(TAG, "setVideoDisplay:surface if invalid, ignore it.");
				return -1;
			}
			Log.d(TAG, "setVideoDisplay");
			HitvManager.getInstance().native_setVideoDisplay(surface);
		} else {
			Log.e(TAG, "setVideoDisplay:surfaceHolder is null! ");
			return -1;
		}
		return 0;
	}

	@Override
	public int clearVideoDisplay(SurfaceHolder surfaceHolder) {
		if (surfaceHolder != null) {
			Surface surface = surfaceHolder.getSurface();
			if (!surface.isValid()) {
				Log.e(TAG, "clearVideoDisplay:surface if invalid, ignore it.");
				return -1;
			}
			Log.d(TAG, "clearVideoDisplay");
			HitvManager.getInstance().native_clearVideoDisplay(surface);
		} else {
			Log.e(TAG, "clearVideoDisplay:surfaceHolder is null! ");
			return -1;
		}
		return 0;
	}

	@Override
	public int setTTXSurface(Surface surface) {
		// This overload does no null check, so a null surface throws when isValid is called.
		if (!surface.isValid()) {
			Log.e(TAG, "setTTXSurface:surface if invalid, ignore it.");
			return -1;
		}
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_SETTELETEXTSURFACE);
		surface.writeToParcel(in, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		HitvManager.getInstance().invoke(in, out);

		in.recycle();
		out.recycle();

		Log.d(TAG, "setTTXSurface: ret = 0");
		return 0;
	}

	@Override
	public int setVideoDisplay(Surface surface) {
		// No null check here either; a null surface throws instead of returning -1.
		if (!surface.isValid()) {
			Log.e(TAG, "setVideoDisplay:surface if invalid, ignore it.");
			return -1;
		}
		Log.d(TAG, "setVideoDisplay");
		HitvManager.getInstance().native_setVideoDisplay(surface);
		return 0;
	}

	@Override
	public int clearVideoDisplay(Surface surface) {
		if (!surface.isValid()) {
			Log.e(TAG, "clearVideoDisplay:surface if invalid, ignore it.");
			return -1;
		}
		Log.d(TAG, "clearVideoDisplay");
		HitvManager.getInstance().native_clearVideoDisplay(surface);
		return 0;
	}

	/**
	 * This method is used to know teletext is or not available.
	 * 
	 * @return true for yes, alse false if not.
	 */
	@Override
	public boolean isTTXAvailable() {
		int ttxAvail = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETCURTTXAVAILABLE);
		boolean bValid = (1 == ttxAvail);
		Log.i(TAG, "isTTXAvailable " + (bValid ? "yes" : "no"));
		return bValid;
	}

	/**
	 * This method is used to get graphic mode.
	 * 
	 * @return Graphic mode.
	 */
	@Override
	public boolean getGraphicMode() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETGRAPHICMODE);
		boolean bValidGraphicmode = (1 == ret);
		Log.i(TAG, "getGraphicMode " + (bValidGraphicmode ? "yes" : "no"));
		return bValidGraphicmode;
	}

	/**
	 * This method can be used to get video definition.
	 * 
	 * @return encVout.
	 */
	@Override
	public int getVideoDefinition() {
		int encVout = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETVIDEODEFINITION);
		Log.i(TAG, "get video definition:" + encVout);
		return encVout;
	}

	@Override
	public int showSubtitle() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_SHOWSUBTITLE);
		Log.i(TAG, "show Subtitle:" + ret);
		return ret;
	}

	/**
	 * Enable/disable closed caption function.
	 * 
	 * @param type
	 *            for enable, 1: enable,0:disable.all:2.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int setCcEnable(int type) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETENABLECC, type);
		Log.i(TAG, "setCcEnable ,type:" + type + retStatu(retVal));
		return retVal;
	}

	/**
	 * Gt closed caption enable state.
	 * 
	 * @return 1 for enable , 0 for disable.
	 */
	@Override
	public int getCcEnable() {
		// The raw value is returned, and it is logged as enabled only when it equals 1.
		int retVal = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETENABLECC);
		Log.i(TAG, "getCcEnable ,enable:" + (1 == retVal));
		return retVal;
	}

	/**
	 * This method is used to control closed caption channel off/on.
	 * 
	 * @param show
	 *            1: show the closed caption; 0: hide the closed caption.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int showCc(int show) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SHOWCC, show);
		Log.i(TAG, "showCc ,show:" + show + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method is used to know closed caption channel off/on.
	 * 
	 * @return true for closed caption on, false if off.
	 */
	@Override
	public boolean isCcVisible() {
		int retVal = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_ISCCVISIBLE);
		Log.i(TAG, "isCcVisible ,visible:" + (1 == retVal));
		return (1 == retVal);
	}

	/**
	 * This method is used to set current closed caption channel.
	 * 
	 * @param channel
	 *            the number for closed caption channel.
	 * @return 0 for success, otherwise for fail.
	 */
	@Override
	public int setCcChannel(int channel) {
		int retVal = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_SOURCE_SETCCCHANNEL, channel);
		Log.i(TAG, "setCcChannel ,channel:" + channel + retStatu(retVal));
		return retVal;
	}

	/**
	 * This method is used to get current closed caption channel.
	 * 
	 * @return the number for closed caption channel.
	 */
	@Override
	public int getCcChannel() {
		int retVal = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_SOURCE_GETCCCHANNEL);
		Log.i(TAG, "getCcChannel ,channel:" + retVal);
		return retVal;
	}

	/**
	 * This method is used to get cc vchip information.
	 * 
	 * @return the three cc vchip values.
	 */
	@Override
	public ArrayList<Integer> getCcVchipInfo() {
		ArrayList<Integer> ccVchipList = new ArrayList<Integer>();
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		in.writeInt(EnumSystemCmd.CMD_SOURCE_GETCCVCHIP);
		HitvManager.getInstance().invoke(in, out);

		// The reply is assumed to hold exactly three ints, read in order. The invoke result is not
		// checked.
		for (int i = 0; i < 3; i++) {
			int ccVchip = out.readInt();
			ccVchipList.add(ccVchip);
		}
		Log.d(TAG, "ccVchipList" + ccVchipList);

		in.recycle();
		out.recycle();

		return ccVchipList;
	}

	@Override
	public int setCcSurface(SurfaceHolder surfaceHolder) {
		if (surfaceHolder != null) {
			Surface surface = surfaceHolder.getSurface();
			if (!surface.isValid()) {
				Log.e(TAG, "surface if invalid, ignore it.");
				return -1;
			}

			Parcel in = Parcel.obtain();
			Parcel out = Parcel.obtain();
			// Same flow as setTTXSurface, but under the closed caption surface command code.
			in.writeInt(EnumSystemCmd.CMD_SOURCE_SETCCSURFACE);
			surface.writeToParcel(in, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			HitvManager.getInstance().invoke(in, out);

			in.recycle();
			out.recycle();

			Log.d(TAG, "setCcSurface: ret = 0.");
			return 0;
		} else {
			Log.e(TAG, "setCcSurface:surfaceHolder is null! ");
			return -1;
		}
	}

	/**
	 * Builds the suffix shared by the log lines; 0 is reported as success and any other value as
	 * failure. For example, 3 gives ", execute failed   ret = 3".
	 */
	private String retStatu(int ret) {
		StringBuilder sb = new StringBuilder();
		sb.append(", execute ").append((ret == 0) ? "successed" : "failed")
				.append("   ret = ").append(ret);

		return sb.toString();
	}

	private static final String TAG = "HiMW@SourceManagerImpl";
	/**
	 * These values are what sendRcpKey sends across; the mapping there depends on these exact
	 * numbers.
	 */
	static final int RCP_KEY_SELECT = 0x0;
	static final int RCP_KEY_UP = 0x1;
	static final int RCP_KEY_DOWN = 0x02;
	static final int RCP_KEY_LEFT = 0x3;
	static final int RCP_KEY_RIGHT = 0x4;
	static final int RCP_KEY_ROOT_MENU = 0x5;
	static final int RCP_KEY_EXIT = 0x6;
	static final int RCP_KEY_PLAY = 0x7;
	static final int RCP_KEY_STOP = 0x8;
	static final int RCP_KEY_PAUSE = 0x9;
	static final int RCP_KEY_REWIND = 0xA;
	static final int RCP_KEY_FAST_FWD = 0xB;
	static final int RCP_KEY_BUTT = 0xC;
	private static final boolean DEBUG = false;
	/**
	 * This field initializer runs in the private constructor, so the first getInstance call also
	 * calls HitvManager.getInstance().
	 */
	private long mNativeContext = HitvManager.getInstance().getNativeContext();
	private static volatile SourceManagerImpl sourceManagerImplinstance = null;
}
