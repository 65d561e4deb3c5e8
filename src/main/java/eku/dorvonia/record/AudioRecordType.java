/*
 * Recording file format with a numeric code and a file suffix; Recorder maps AAC_FORMAT to the
 * SDK's AAC type and everything else to AMR.
 */
package eku.dorvonia.record;

/**
 * 文件格式
 */
public enum AudioRecordType {
    /**
     * AAC 格式
     */
    AAC(1, ".aac"),
    /**
     * AMR 格式
     */
    AMR(2, ".amr");

    public final static int AAC_FORMAT = 1;

    public final static int AMR_FORMAT = 2;

    private int type;

    private String suffix;

    AudioRecordType(int type, String suffix) {
        this.type = type;
        this.suffix = suffix;
    }

    public final int getType() {
        return this.type;
    }

    public final String getSuffix() {
        return this.suffix;
    }

}
