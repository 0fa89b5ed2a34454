/*
 * Records two raw streams to .dav files in a directory chosen at construction: ssrc 2 goes to a
 * ch1 file and ssrc 1 to a ch2 file. The constructor opens both files, and onRecord appends bytes
 * under a shared lock, checking free space periodically, flushing every few seconds and rolling a
 * file over once it passes the size limit. onClose or any error stops recording. On a normal close
 * or rollover the file is renamed so its last time field shows the close time; the error path only
 * closes streams.
 */
package com.weldenor.raknet2;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RaknetRecord {
    public static String TAG = "RaknetRecord";

    /**
     * Per-file rollover threshold in bytes; a file rolls only once its length exceeds it.
     */
    private static long MAX_SIGLE_RECORD_FILE_LEN = 1024*1024*1024; //1GB
    /**
     * Free-space floor, checked both before opening files and during recording.
     */
    private static long MIN_FREE_SPACE_TO_START_RECORD = 5 * 1024 * 1024 * 10; //50M
    /**
     * Bytes written between free-space checks; e.g. with 4 MB writes the counter reaches 12 MB on
     * the third call, resets to 0 and triggers one check.
     */
    private static long MIN_SIZE_FOR_SPACE_CHECK = 10 * 1024 * 1024; //10M

    /**
     * Guards onRecord and onClose.
     */
    private final byte[] lock = new byte[0];

    /**
     * Cleared by onClose and by the error path; once false, onRecord writes nothing, and only the
     * constructor sets it true.
     */
    private boolean isRecord;

    private File currentUSBFile = null;

    private RecordInfo confRecordInfo = null;
    private RecordInfo demoRecordInfo = null;

    /**
     * An int is enough because it resets once past 10 MB, so it stays below 10 MB plus one count.
     */
    private int totalWriteForSpaceCheck;

    /**
     * The createFile result is discarded and recording is enabled even if no file was opened; a
     * later write that reaches the channel lookup then finds no RecordInfo and returns 603.
     */
    public RaknetRecord(String adevPath){
        createFile(adevPath);
        isRecord = true;
    }

    /**
     * Returns 0 on success or when nothing is written (null data, zero count, recording stopped),
     * 610 for low space, 603 for an unknown ssrc or unopened file, and 606 on any I/O failure; all
     * three error codes also stop recording. net_data must be a byte[], otherwise the cast throws
     * and 606 is returned.
     */
    public int onRecord(int ssrc, Object net_data, int offset, int count){
        if(net_data==null||count==0)
            return 0;

        int ret = 0;
        synchronized (lock) {
            if (!isRecord)
                return ret;

            this.totalWriteForSpaceCheck += count;
            if (this.totalWriteForSpaceCheck > MIN_SIZE_FOR_SPACE_CHECK) {
                this.totalWriteForSpaceCheck = 0;
                // Free space on the recording directory's volume.
                long freeSpace = this.currentUSBFile.getFreeSpace();
                if (freeSpace < MIN_FREE_SPACE_TO_START_RECORD) {
                    Log.d(TAG, "check space free"+freeSpace);
                    // The lock is already held here, which doCloseInException relies on since it
                    // takes no lock itself.
                    this.doCloseInException();
                    return 610;
                }
            }

            RecordInfo info = null;
            // ssrc 2 maps to the ch1 file and ssrc 1 to ch2; any other value is rejected below.
            if(ssrc == 2){
                info = this.confRecordInfo;
            }else if(ssrc == 1){
                info = this.demoRecordInfo;
            }

            if (info == null) {
                Log.d(TAG, "onRecord() ssrc="+ssrc+" len="+count);
                doCloseInException();
                return 603;
            }

            try {
                info.fout.write((byte[]) net_data, offset, count);
                info.recordLength += count;
                long curTime = System.currentTimeMillis();
                // preRecordTime starts at 0, so the first write always flushes; after that a file
                // is flushed at most once per 3000 ms.
                if ((curTime - info.preRecordTime) > 3000) { //每三秒Flush一次
                    info.fout.flush();
                    info.preRecordTime = curTime;
                }

                // 超过单文件上限时，关闭并重命名当前文件，再新建文件继续写
                if (info.recordLength > MAX_SIGLE_RECORD_FILE_LEN) {
                    try {
                        info.fout.flush();
                        // Syncing to storage before the rename means the renamed file holds every
                        // byte written so far.
                        info.fout.getFD().sync();
                        String oldFilePathName = info.file.getAbsolutePath();
                        // The text between the last '_' and the last '.' is the end-time field,
                        // e.g. S_ch1_S_E.dav yields E, which replace swaps for the current time.
                        String oldEndTime = oldFilePathName.substring(oldFilePathName.lastIndexOf('_') + 1,oldFilePathName.lastIndexOf('.'));
                        String[] times = getTimeString();
                        String newFilePathName = oldFilePathName.replace(oldEndTime,times[0]);

                        Log.d(TAG, "closeRecordFiles(), rename start to: " + newFilePathName);
                        if (info.file.exists())
                        {
                            Log.d(TAG, "old file exists");
                            info.file.renameTo(new File(newFilePathName));
                        }
                        else
                        {
                            Log.d(TAG, "old file not exists");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // If this close throws, control leaves through the outer catch, which
                        // returns 606.
                        info.fout.close();
                    }
                    // The new file gets fresh start and start-plus-one-second times, matching
                    // createFile's naming; a failure to open it is only logged.
                    String[] newTimes = getTimeString();
                    if(ssrc==2){
                        File newFile = new File(this.currentUSBFile.getAbsolutePath()+File.separator+newTimes[0]+"_ch1_"+newTimes[0]+"_"+newTimes[1]+".dav");
                        try {
                            FileOutputStream fos = new FileOutputStream(newFile);
                            this.confRecordInfo = new RecordInfo(newFile, fos);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }else if(ssrc==1){
                        File newFile = new File(this.currentUSBFile.getAbsolutePath()+File.separator+newTimes[0]+"_ch2_"+newTimes[0]+"_"+newTimes[1]+".dav");
                        try {
                            FileOutputStream fos = new FileOutputStream(newFile);
                            this.demoRecordInfo = new RecordInfo(newFile, fos);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onRecord() ssrc="+ssrc+" IO error");
                doCloseInException();
                return 606;
            }
        }
        return ret;
    }

    /**
     * Per-file state: the open stream, bytes written since it was opened, and the last flush time
     * (0 until the first flush).
     */
    private class RecordInfo {
        public File file;
        public FileOutputStream fout;
        public long recordLength;
        public long preRecordTime;

        public RecordInfo(File file, FileOutputStream fout) {
            this.file = file;
            this.fout = fout;
            this.recordLength = 0;
        }
    }

    /**
     * Resets currentUSBFile first, then returns -1 when the path is null or missing, -2 when free
     * space is not above the floor, else 0. It also returns 0 if opening a stream throws; because
     * both fields are assigned only after both streams open, they then stay null.
     */
    private int createFile(String adevPath) {
        int result = 0;
        this.currentUSBFile = null;
        if(adevPath!=null){
            File dev = new File(adevPath);
            if(dev.exists()){
                this.currentUSBFile = dev;
            }
        }
        if (this.currentUSBFile != null) {
            if (this.currentUSBFile.getFreeSpace() > MIN_FREE_SPACE_TO_START_RECORD) {
                String[] times = getTimeString();

                Log.d(TAG, "currentUSBFile.getAbsolutePath = " + currentUSBFile.getAbsolutePath());
                // Both files share one timestamp pair, named start_chN_start_end.dav with end one
                // second after start; the last field is rewritten on close.
                File confFile = new File(this.currentUSBFile.getAbsolutePath()+ File.separator +times[0]+"_ch1_"+ times[0]+"_"+times[1]+".dav");
                File demoFile = new File(this.currentUSBFile.getAbsolutePath()+ File.separator +times[0]+"_ch2_"+ times[0]+"_"+times[1]+ ".dav");
                try {
                    FileOutputStream outputConfStream = new FileOutputStream(confFile);
                    FileOutputStream demoConfStream = new FileOutputStream(demoFile);
                    this.confRecordInfo = new RecordInfo(confFile, outputConfStream);
                    this.demoRecordInfo = new RecordInfo(demoFile, demoConfStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = -2;
            }
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Normal stop: under the lock, flushes, syncs and renames each open file, then nulls it, so
     * later onRecord calls return 0.
     */
    public void onClose(){
        Log.d(TAG, "onClose");

        synchronized (lock) {
            this.isRecord = false;
            if (confRecordInfo != null) {
                closeRecordFile(confRecordInfo);
                confRecordInfo = null;
            }
            if (demoRecordInfo != null) {
                closeRecordFile(demoRecordInfo);
                demoRecordInfo = null;
            }
        }
    }

    /**
     * Must be called with the lock held; it only closes streams, with no sync or rename, so file
     * names keep their opening end time.
     */
    private void doCloseInException() {
        Log.d(TAG, "doCloseInException");
        this.isRecord = false;

        if (confRecordInfo != null) {
            try {
                confRecordInfo.fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            confRecordInfo = null;
        }

        if (demoRecordInfo != null) {
            try {
                demoRecordInfo.fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            demoRecordInfo = null;
        }
    }

    /**
     * Same finishing sequence as the rollover branch in onRecord, except that a close failure is
     * caught here instead of propagating.
     */
    private void closeRecordFile(RecordInfo info) {
        try {
            info.fout.flush();
            info.fout.getFD().sync();
            String oldFilePathName = info.file.getAbsolutePath();
            String oldEndTime = oldFilePathName.substring(oldFilePathName.lastIndexOf('_') + 1,oldFilePathName.lastIndexOf('.'));
            String[] times = getTimeString();
            String newFilePathName = oldFilePathName.replace(oldEndTime,times[0]);

            Log.d(TAG, "closeRecordFiles(), rename start to: " + newFilePathName);
            if (info.file.exists())
            {
                Log.d(TAG, "old file exists");
                info.file.renameTo(new File(newFilePathName));
            }
            else
            {
                Log.d(TAG, "old file not exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                info.fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns {now, now + 1 s}, both formatted as yyyyMMddHHmmss in the default locale; renames
     * use only the first.
     */
    private String[] getTimeString(){
        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        Date date2 = new Date(millis + 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String start = sdf.format(date);
        String end = sdf.format(date2);
        return new String[]{start,end};
    }

}
