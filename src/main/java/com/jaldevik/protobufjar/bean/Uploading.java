/*
 * Holds the fields of one upload: user id, data kind, picture or sound bytes, picture type and
 * duration. Instances are built through the nested Builder returned by custom().
 * ProtobufJarManager.UploadRequest reads them and copies each non-null field into the protobuf
 * request. No setters exist on the outer class, so an instance does not change after construction.
 */
package com.jaldevik.protobufjar.bean;

import com.google.protobuf.ByteString;

public class Uploading {

    private String userId;
    private String dataType;
    /**
     * ByteString is protobuf's immutable byte sequence, so it can be passed straight to the
     * request builder without conversion.
     */
    private ByteString picData;
    private String picType;
    private ByteString soundData;
    /**
     * Unlike the other fields, an unset duration is 0 rather than null, and UploadRequest always
     * writes it.
     */
    private int duration;

    /**
     * Candidate values for dataType; neither the constructor nor the Builder checks dataType
     * against them, so any string is accepted.
     */
    public static final String UPLOADING_DATA_TYPE_PICTURE = "P";
    public static final String UPLOADING_DATA_TYPE_VOICE = "S";

    public String getUserId() {
        return userId;
    }
    public String getDataType() {
        return dataType;
    }
    public ByteString getPicData() {
        return picData;
    }
    public String getPicType() {
        return picType;
    }
    public ByteString getSoundData() {
        return soundData;
    }
    public int getDuration() {
        return duration;
    }

    public Uploading(String userId, String dataType, ByteString picData, String picType, ByteString soundData, int duration) {
        this.userId = userId;
        this.dataType = dataType;
        this.picData = picData;
        this.picType = picType;
        this.soundData = soundData;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "Uploading [userId=" + userId + ", dataType=" + dataType + ", picData=" + picData + ", picType=" + picType + ", soundData=" + soundData + ", duration=" + duration + "]";
    }

    public static Builder custom(){
        return new Builder();
    }

    /**
     * Mutable collector; a setter that is never called leaves its field null (or 0 for duration),
     * and UploadRequest then leaves that field unset. Each build() makes a new Uploading from the
     * current values, so one Builder can produce several instances.
     */
    public static class Builder {

        private String userId;
        private String dataType;
        private ByteString picData;
        private String picType;
        private ByteString soundData;
        private int duration;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
        public Builder setDataType(String dataType) {
            this.dataType = dataType;
            return this;
        }
        public Builder setPicData(ByteString picData) {
            this.picData = picData;
            return this;
        }
        public Builder setPicType(String picType) {
            this.picType = picType;
            return this;
        }
        public Builder setSoundData(ByteString soundData) {
            this.soundData = soundData;
            return this;
        }
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Uploading build(){
            return new Uploading(userId, dataType, picData, picType, soundData, duration);
        }
    }
}
