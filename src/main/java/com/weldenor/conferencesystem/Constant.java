package com.weldenor.conferencesystem;

/**
 * Fixed replies of the settings modules.
 */
public class Constant {

    /**
     * settings.mic.getDeviceList replies per model; the ids are the values setDeviceById passes to
     * AudioManager.setMICAi.
     */
    public static class MicDevice {
        /**
         * These strings go out as they stand. An edit must keep valid JSON with a "result" array
         * of id/name pairs. TS3000 and TS3100 give the same list.
         */
        public static final String TS3000 = "{\"result\":[{\"id\":0,\"name\":\"Built-in microphone\"},"
                + "{\"id\":1,\"name\":\"External microphone\"}]}";
        public static final String TS3100 = "{\"result\":[{\"id\":0,\"name\":\"Built-in microphone\"},"
                + "{\"id\":1,\"name\":\"External microphone\"}]}";
        public static final String TS2000_CANON = "{\"result\":[{\"id\":0,\"name\":\"Built-in microphone\"},"
                + "{\"id\":1,\"name\":\"Camera microphone\"}]}";
        /**
         * Same shape with an empty array, so a reader still finds "result".
         */
        public static final String EMPTY = "{\"result\":[]}";
    }

    /**
     * settings.speaker.getDeviceList replies per model; the ids are the values setDeviceById
     * passes to AudioManager.setAudioOutputDevice.
     */
    public static class SpeakerDevice {
        public static final String TS2000 = "{\"result\":[{\"id\":0,\"name\":\"HDMI\"},"
                + "{\"id\":1,\"name\":\"Line out\"}]}";
        /**
         * Extends the TS2000 list with id 2. Ids 0 and 1 keep their meaning.
         */
        public static final String TS2000_CANON = "{\"result\":[{\"id\":0,\"name\":\"HDMI\"},"
                + "{\"id\":1,\"name\":\"Line out\"},{\"id\":2,\"name\":\"Camera speaker\"}]}";
        public static final String NOR2000 = "{\"result\":[{\"id\":0,\"name\":\"HDMI\"},"
                + "{\"id\":1,\"name\":\"Line out\"}]}";
        /**
         * Same shape as the other replies, with no devices.
         */
        public static final String EMPTY = "{\"result\":[]}";
    }
}
