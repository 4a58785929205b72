package com.calbetor.ads.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.calbetor.base.pb.Base;

import java.io.IOException;
import java.io.InputStream;

public final class AdsCom {
    private static Descriptors.FileDescriptor descriptor;
    private static Descriptors.Descriptor adsInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable adsInfoFieldAccessorTable;

    static {
        // Serialized ads_com.proto file descriptor
        String[] descriptorData = {"\n\rads_com.proto\u001a\nbase.proto\"\u00b2\u0001\n\u0007AdsInfo\u0012\u000e\n\u0006infoId\u0018\u0001 \u0001(\t\u0012\r\n\u0005title\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006picUrl\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006appUrl\u0018\u0005 \u0001(\t\u0012\r\n\u0005appId\u0018\u0006 \u0001(\u0005\u0012\u000f\n\u0007appSize\u0018\u0007 \u0001(\t\u0012\u0010\n\bplatform\u0018\b \u0001(\t\u0012\u0012\n\ncreateTime\u0018\t \u0001(\t\u0012\u0011\n\ttimestamp\u0018\n \u0001(\tB\u0013\n\u0011com.mingyi.ads.pb"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                AdsCom.descriptor = root;
                AdsCom.adsInfoDescriptor = AdsCom.getDescriptor().getMessageTypes().get(0);
                AdsCom.adsInfoFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(AdsCom.adsInfoDescriptor,
                        new String[]{"InfoId", "Title", "Content", "PicUrl", "AppUrl", "AppId", "AppSize", "Platform",
                                "CreateTime", "Timestamp"}, AdsInfo.class, AdsInfo.Builder.class);
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{Base.getDescriptor()}, assigner);
    }

    private AdsCom() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void internalForceInit() {
    }

    public static final class AdsInfo extends GeneratedMessage {
        public static final int APPID_FIELD_NUMBER = 6;
        public static final int APPSIZE_FIELD_NUMBER = 7;
        public static final int APPURL_FIELD_NUMBER = 5;
        public static final int CONTENT_FIELD_NUMBER = 3;
        public static final int CREATETIME_FIELD_NUMBER = 9;
        public static final int INFOID_FIELD_NUMBER = 1;
        public static final int PICURL_FIELD_NUMBER = 4;
        public static final int PLATFORM_FIELD_NUMBER = 8;
        public static final int TIMESTAMP_FIELD_NUMBER = 10;
        public static final int TITLE_FIELD_NUMBER = 2;
        private static final AdsInfo defaultInstance;
        private boolean hasAppId;
        private int appId_ = 0;
        private boolean hasAppSize;
        private String appSize_ = "";
        private boolean hasAppUrl;
        private String appUrl_ = "";
        private boolean hasContent;
        private String content_ = "";
        private boolean hasCreateTime;
        private String createTime_ = "";
        private boolean hasInfoId;
        private String infoId_ = "";
        private boolean hasPicUrl;
        private String picUrl_ = "";
        private boolean hasPlatform;
        private String platform_ = "";
        private boolean hasTimestamp;
        private String timestamp_ = "";
        private boolean hasTitle;
        private String title_ = "";
        private int memoizedSerializedSize = -1;

        private AdsInfo(boolean noInit) {
        }

        private AdsInfo() {
            this.initFields();
        }

        public static AdsInfo getDefaultInstance() {
            return defaultInstance;
        }

        public AdsInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return AdsCom.adsInfoDescriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AdsCom.adsInfoFieldAccessorTable;
        }

        public boolean hasInfoId() {
            return this.hasInfoId;
        }

        public String getInfoId() {
            return this.infoId_;
        }

        public boolean hasTitle() {
            return this.hasTitle;
        }

        public String getTitle() {
            return this.title_;
        }

        public boolean hasContent() {
            return this.hasContent;
        }

        public String getContent() {
            return this.content_;
        }

        public boolean hasPicUrl() {
            return this.hasPicUrl;
        }

        public String getPicUrl() {
            return this.picUrl_;
        }

        public boolean hasAppUrl() {
            return this.hasAppUrl;
        }

        public String getAppUrl() {
            return this.appUrl_;
        }

        public boolean hasAppId() {
            return this.hasAppId;
        }

        public int getAppId() {
            return this.appId_;
        }

        public boolean hasAppSize() {
            return this.hasAppSize;
        }

        public String getAppSize() {
            return this.appSize_;
        }

        public boolean hasPlatform() {
            return this.hasPlatform;
        }

        public String getPlatform() {
            return this.platform_;
        }

        public boolean hasCreateTime() {
            return this.hasCreateTime;
        }

        public String getCreateTime() {
            return this.createTime_;
        }

        public boolean hasTimestamp() {
            return this.hasTimestamp;
        }

        public String getTimestamp() {
            return this.timestamp_;
        }

        private void initFields() {
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if (this.hasInfoId()) {
                output.writeString(1, this.getInfoId());
            }

            if (this.hasTitle()) {
                output.writeString(2, this.getTitle());
            }

            if (this.hasContent()) {
                output.writeString(3, this.getContent());
            }

            if (this.hasPicUrl()) {
                output.writeString(4, this.getPicUrl());
            }

            if (this.hasAppUrl()) {
                output.writeString(5, this.getAppUrl());
            }

            if (this.hasAppId()) {
                output.writeInt32(6, this.getAppId());
            }

            if (this.hasAppSize()) {
                output.writeString(7, this.getAppSize());
            }

            if (this.hasPlatform()) {
                output.writeString(8, this.getPlatform());
            }

            if (this.hasCreateTime()) {
                output.writeString(9, this.getCreateTime());
            }

            if (this.hasTimestamp()) {
                output.writeString(10, this.getTimestamp());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if (this.hasInfoId()) {
                    size += CodedOutputStream.computeStringSize(1, this.getInfoId());
                }

                if (this.hasTitle()) {
                    size += CodedOutputStream.computeStringSize(2, this.getTitle());
                }

                if (this.hasContent()) {
                    size += CodedOutputStream.computeStringSize(3, this.getContent());
                }

                if (this.hasPicUrl()) {
                    size += CodedOutputStream.computeStringSize(4, this.getPicUrl());
                }

                if (this.hasAppUrl()) {
                    size += CodedOutputStream.computeStringSize(5, this.getAppUrl());
                }

                if (this.hasAppId()) {
                    size += CodedOutputStream.computeInt32Size(6, this.getAppId());
                }

                if (this.hasAppSize()) {
                    size += CodedOutputStream.computeStringSize(7, this.getAppSize());
                }

                if (this.hasPlatform()) {
                    size += CodedOutputStream.computeStringSize(8, this.getPlatform());
                }

                if (this.hasCreateTime()) {
                    size += CodedOutputStream.computeStringSize(9, this.getCreateTime());
                }

                if (this.hasTimestamp()) {
                    size += CodedOutputStream.computeStringSize(10, this.getTimestamp());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
            }

            return size;
        }

        public static AdsInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsInfo parseFrom(InputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static AdsInfo parseDelimitedFrom(InputStream input) throws IOException {
            Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
        }

        public static AdsInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
        }

        public static AdsInfo parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(AdsInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            defaultInstance = new AdsInfo(true);
            AdsCom.internalForceInit();
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<AdsInfo.Builder> {
            private AdsInfo result;

            private Builder() {
            }

            private static Builder create() {
                Builder builder = new Builder();
                builder.result = new AdsInfo();
                return builder;
            }

            protected AdsInfo internalGetResult() {
                return this.result;
            }

            public Builder clear() {
                if (this.result == null) {
                    throw new IllegalStateException("Cannot call clear() after build().");
                } else {
                    this.result = new AdsInfo();
                    return this;
                }
            }

            public Builder clone() {
                return create().mergeFrom(this.result);
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return AdsInfo.getDescriptor();
            }

            public AdsInfo getDefaultInstanceForType() {
                return AdsInfo.getDefaultInstance();
            }

            public boolean isInitialized() {
                return this.result.isInitialized();
            }

            public AdsInfo build() {
                if (this.result != null && !this.isInitialized()) {
                    throw newUninitializedMessageException(this.result);
                } else {
                    return this.buildPartial();
                }
            }

            private AdsInfo buildParsed() throws InvalidProtocolBufferException {
                if (!this.isInitialized()) {
                    throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
                } else {
                    return this.buildPartial();
                }
            }

            public AdsInfo buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    AdsInfo returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            public Builder mergeFrom(Message other) {
                return other instanceof AdsInfo ? this.mergeFrom((AdsInfo) other) : super.mergeFrom(other);
            }

            public Builder mergeFrom(AdsInfo other) {
                if (other == AdsInfo.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasInfoId()) {
                        this.setInfoId(other.getInfoId());
                    }

                    if (other.hasTitle()) {
                        this.setTitle(other.getTitle());
                    }

                    if (other.hasContent()) {
                        this.setContent(other.getContent());
                    }

                    if (other.hasPicUrl()) {
                        this.setPicUrl(other.getPicUrl());
                    }

                    if (other.hasAppUrl()) {
                        this.setAppUrl(other.getAppUrl());
                    }

                    if (other.hasAppId()) {
                        this.setAppId(other.getAppId());
                    }

                    if (other.hasAppSize()) {
                        this.setAppSize(other.getAppSize());
                    }

                    if (other.hasPlatform()) {
                        this.setPlatform(other.getPlatform());
                    }

                    if (other.hasCreateTime()) {
                        this.setCreateTime(other.getCreateTime());
                    }

                    if (other.hasTimestamp()) {
                        this.setTimestamp(other.getTimestamp());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            return this;
                        case 10:
                            this.setInfoId(input.readString());
                            break;
                        case 18:
                            this.setTitle(input.readString());
                            break;
                        case 26:
                            this.setContent(input.readString());
                            break;
                        case 34:
                            this.setPicUrl(input.readString());
                            break;
                        case 42:
                            this.setAppUrl(input.readString());
                            break;
                        case 48:
                            this.setAppId(input.readInt32());
                            break;
                        case 58:
                            this.setAppSize(input.readString());
                            break;
                        case 66:
                            this.setPlatform(input.readString());
                            break;
                        case 74:
                            this.setCreateTime(input.readString());
                            break;
                        case 82:
                            this.setTimestamp(input.readString());
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                return this;
                            }
                    }
                }
            }

            public boolean hasInfoId() {
                return this.result.hasInfoId();
            }

            public String getInfoId() {
                return this.result.getInfoId();
            }

            public Builder setInfoId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasInfoId = true;
                    this.result.infoId_ = value;
                    return this;
                }
            }

            public Builder clearInfoId() {
                this.result.hasInfoId = false;
                this.result.infoId_ = AdsInfo.getDefaultInstance().getInfoId();
                return this;
            }

            public boolean hasTitle() {
                return this.result.hasTitle();
            }

            public String getTitle() {
                return this.result.getTitle();
            }

            public Builder setTitle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasTitle = true;
                    this.result.title_ = value;
                    return this;
                }
            }

            public Builder clearTitle() {
                this.result.hasTitle = false;
                this.result.title_ = AdsInfo.getDefaultInstance().getTitle();
                return this;
            }

            public boolean hasContent() {
                return this.result.hasContent();
            }

            public String getContent() {
                return this.result.getContent();
            }

            public Builder setContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasContent = true;
                    this.result.content_ = value;
                    return this;
                }
            }

            public Builder clearContent() {
                this.result.hasContent = false;
                this.result.content_ = AdsInfo.getDefaultInstance().getContent();
                return this;
            }

            public boolean hasPicUrl() {
                return this.result.hasPicUrl();
            }

            public String getPicUrl() {
                return this.result.getPicUrl();
            }

            public Builder setPicUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPicUrl = true;
                    this.result.picUrl_ = value;
                    return this;
                }
            }

            public Builder clearPicUrl() {
                this.result.hasPicUrl = false;
                this.result.picUrl_ = AdsInfo.getDefaultInstance().getPicUrl();
                return this;
            }

            public boolean hasAppUrl() {
                return this.result.hasAppUrl();
            }

            public String getAppUrl() {
                return this.result.getAppUrl();
            }

            public Builder setAppUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasAppUrl = true;
                    this.result.appUrl_ = value;
                    return this;
                }
            }

            public Builder clearAppUrl() {
                this.result.hasAppUrl = false;
                this.result.appUrl_ = AdsInfo.getDefaultInstance().getAppUrl();
                return this;
            }

            public boolean hasAppId() {
                return this.result.hasAppId();
            }

            public int getAppId() {
                return this.result.getAppId();
            }

            public Builder setAppId(int value) {
                this.result.hasAppId = true;
                this.result.appId_ = value;
                return this;
            }

            public Builder clearAppId() {
                this.result.hasAppId = false;
                this.result.appId_ = 0;
                return this;
            }

            public boolean hasAppSize() {
                return this.result.hasAppSize();
            }

            public String getAppSize() {
                return this.result.getAppSize();
            }

            public Builder setAppSize(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasAppSize = true;
                    this.result.appSize_ = value;
                    return this;
                }
            }

            public Builder clearAppSize() {
                this.result.hasAppSize = false;
                this.result.appSize_ = AdsInfo.getDefaultInstance().getAppSize();
                return this;
            }

            public boolean hasPlatform() {
                return this.result.hasPlatform();
            }

            public String getPlatform() {
                return this.result.getPlatform();
            }

            public Builder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPlatform = true;
                    this.result.platform_ = value;
                    return this;
                }
            }

            public Builder clearPlatform() {
                this.result.hasPlatform = false;
                this.result.platform_ = AdsInfo.getDefaultInstance().getPlatform();
                return this;
            }

            public boolean hasCreateTime() {
                return this.result.hasCreateTime();
            }

            public String getCreateTime() {
                return this.result.getCreateTime();
            }

            public Builder setCreateTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasCreateTime = true;
                    this.result.createTime_ = value;
                    return this;
                }
            }

            public Builder clearCreateTime() {
                this.result.hasCreateTime = false;
                this.result.createTime_ = AdsInfo.getDefaultInstance().getCreateTime();
                return this;
            }

            public boolean hasTimestamp() {
                return this.result.hasTimestamp();
            }

            public String getTimestamp() {
                return this.result.getTimestamp();
            }

            public Builder setTimestamp(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasTimestamp = true;
                    this.result.timestamp_ = value;
                    return this;
                }
            }

            public Builder clearTimestamp() {
                this.result.hasTimestamp = false;
                this.result.timestamp_ = AdsInfo.getDefaultInstance().getTimestamp();
                return this;
            }
        }
    }
}
