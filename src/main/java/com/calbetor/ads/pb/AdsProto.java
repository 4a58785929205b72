package com.calbetor.ads.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.calbetor.ads.pb.AdsCom.AdsInfo;
import com.calbetor.base.pb.Base;
import com.calbetor.base.pb.Base.BaseAtomInfo;
import com.calbetor.base.pb.Base.BaseRequest;
import com.calbetor.base.pb.Base.BaseResponse;
import com.calbetor.base.pb.Base.TimePage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdsProto {
    private AdsProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static final class AdsListRequest extends GeneratedMessage {
        private static final AdsListRequest defaultInstance = new AdsListRequest(true);
        public static final int BASEREQUEST_FIELD_NUMBER = 1;
        public static final int BASEATOMINFO_FIELD_NUMBER = 2;
        public static final int TIMEPAGE_FIELD_NUMBER = 3;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int PRODUCT_FIELD_NUMBER = 5;
        private boolean hasBaseRequest;
        private BaseRequest baseRequest_;
        private boolean hasBaseAtomInfo;
        private BaseAtomInfo baseAtomInfo_;
        private boolean hasTimePage;
        private TimePage timePage_;
        private boolean hasPlatform;
        private String platform_ = "";
        private boolean hasProduct;
        private String product_ = "";
        private int memoizedSerializedSize = -1;

        private AdsListRequest() {
            this.initFields();
        }

        private AdsListRequest(boolean noInit) {
        }

        public static AdsListRequest getDefaultInstance() {
            return defaultInstance;
        }

        public AdsListRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptor getDescriptor() {
            return AdsProto.internal_static_AdsListRequest_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AdsProto.internal_static_AdsListRequest_fieldAccessorTable;
        }

        public boolean hasBaseRequest() {
            return this.hasBaseRequest;
        }

        public BaseRequest getBaseRequest() {
            return this.baseRequest_;
        }

        public boolean hasBaseAtomInfo() {
            return this.hasBaseAtomInfo;
        }

        public BaseAtomInfo getBaseAtomInfo() {
            return this.baseAtomInfo_;
        }

        public boolean hasTimePage() {
            return this.hasTimePage;
        }

        public TimePage getTimePage() {
            return this.timePage_;
        }

        public boolean hasPlatform() {
            return this.hasPlatform;
        }

        public String getPlatform() {
            return this.platform_;
        }

        public boolean hasProduct() {
            return this.hasProduct;
        }

        public String getProduct() {
            return this.product_;
        }

        private void initFields() {
            this.baseRequest_ = BaseRequest.getDefaultInstance();
            this.baseAtomInfo_ = BaseAtomInfo.getDefaultInstance();
            this.timePage_ = TimePage.getDefaultInstance();
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if (this.hasBaseRequest()) {
                output.writeMessage(1, this.getBaseRequest());
            }

            if (this.hasBaseAtomInfo()) {
                output.writeMessage(2, this.getBaseAtomInfo());
            }

            if (this.hasTimePage()) {
                output.writeMessage(3, this.getTimePage());
            }

            if (this.hasPlatform()) {
                output.writeString(4, this.getPlatform());
            }

            if (this.hasProduct()) {
                output.writeString(5, this.getProduct());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.hasBaseRequest()) {
                    size += CodedOutputStream.computeMessageSize(1, this.getBaseRequest());
                }

                if (this.hasBaseAtomInfo()) {
                    size += CodedOutputStream.computeMessageSize(2, this.getBaseAtomInfo());
                }

                if (this.hasTimePage()) {
                    size += CodedOutputStream.computeMessageSize(3, this.getTimePage());
                }

                if (this.hasPlatform()) {
                    size += CodedOutputStream.computeStringSize(4, this.getPlatform());
                }

                if (this.hasProduct()) {
                    size += CodedOutputStream.computeStringSize(5, this.getProduct());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static AdsProto.AdsListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsProto.AdsListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsProto.AdsListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListRequest parseFrom(InputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsProto.AdsListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListRequest parseDelimitedFrom(InputStream input) throws IOException {
            AdsProto.AdsListRequest.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
        }

        public static AdsProto.AdsListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            AdsProto.AdsListRequest.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
        }

        public static AdsProto.AdsListRequest parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsProto.AdsListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListRequest.Builder newBuilder() {
            return AdsProto.AdsListRequest.Builder.create();
        }

        public AdsProto.AdsListRequest.Builder newBuilderForType() {
            return newBuilder();
        }

        public static AdsProto.AdsListRequest.Builder newBuilder(AdsProto.AdsListRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public AdsProto.AdsListRequest.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            AdsProto.internalForceInit();
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<AdsProto.AdsListRequest.Builder> {
            private AdsProto.AdsListRequest result;

            private Builder() {
            }

            private static AdsProto.AdsListRequest.Builder create() {
                AdsProto.AdsListRequest.Builder builder = new AdsProto.AdsListRequest.Builder();
                builder.result = new AdsProto.AdsListRequest();
                return builder;
            }

            protected AdsProto.AdsListRequest internalGetResult() {
                return this.result;
            }

            public AdsProto.AdsListRequest.Builder clear() {
                if (this.result == null) {
                    throw new IllegalStateException("Cannot call clear() after build().");
                } else {
                    this.result = new AdsProto.AdsListRequest();
                    return this;
                }
            }

            public AdsProto.AdsListRequest.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return AdsProto.AdsListRequest.getDescriptor();
            }

            public AdsProto.AdsListRequest getDefaultInstanceForType() {
                return AdsProto.AdsListRequest.getDefaultInstance();
            }

            public boolean isInitialized() {
                return this.result.isInitialized();
            }

            public AdsProto.AdsListRequest build() {
                if (this.result != null && !this.isInitialized()) {
                    throw newUninitializedMessageException(this.result);
                } else {
                    return this.buildPartial();
                }
            }

            private AdsProto.AdsListRequest buildParsed() throws InvalidProtocolBufferException {
                if (!this.isInitialized()) {
                    throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
                } else {
                    return this.buildPartial();
                }
            }

            public AdsProto.AdsListRequest buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    AdsProto.AdsListRequest returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            public AdsProto.AdsListRequest.Builder mergeFrom(Message other) {
                return other instanceof AdsProto.AdsListRequest ? this.mergeFrom((AdsProto.AdsListRequest) other) : super.mergeFrom(other);
            }

            public AdsProto.AdsListRequest.Builder mergeFrom(AdsProto.AdsListRequest other) {
                if (other == AdsProto.AdsListRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasBaseRequest()) {
                        this.mergeBaseRequest(other.getBaseRequest());
                    }

                    if (other.hasBaseAtomInfo()) {
                        this.mergeBaseAtomInfo(other.getBaseAtomInfo());
                    }

                    if (other.hasTimePage()) {
                        this.mergeTimePage(other.getTimePage());
                    }

                    if (other.hasPlatform()) {
                        this.setPlatform(other.getPlatform());
                    }

                    if (other.hasProduct()) {
                        this.setProduct(other.getProduct());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public AdsProto.AdsListRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            return this;
                        case 10: {
                            BaseRequest.Builder subBuilder = BaseRequest.newBuilder();
                            if (this.hasBaseRequest()) {
                                subBuilder.mergeFrom(this.getBaseRequest());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setBaseRequest(subBuilder.buildPartial());
                            break;
                        }
                        case 18: {
                            BaseAtomInfo.Builder subBuilder = BaseAtomInfo.newBuilder();
                            if (this.hasBaseAtomInfo()) {
                                subBuilder.mergeFrom(this.getBaseAtomInfo());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setBaseAtomInfo(subBuilder.buildPartial());
                            break;
                        }
                        case 26: {
                            TimePage.Builder subBuilder = TimePage.newBuilder();
                            if (this.hasTimePage()) {
                                subBuilder.mergeFrom(this.getTimePage());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setTimePage(subBuilder.buildPartial());
                            break;
                        }
                        case 34:
                            this.setPlatform(input.readString());
                            break;
                        case 42:
                            this.setProduct(input.readString());
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                return this;
                            }
                            break;
                    }
                }
            }

            public boolean hasBaseRequest() {
                return this.result.hasBaseRequest();
            }

            public BaseRequest getBaseRequest() {
                return this.result.getBaseRequest();
            }

            public AdsProto.AdsListRequest.Builder setBaseRequest(BaseRequest value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasBaseRequest = true;
                    this.result.baseRequest_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListRequest.Builder setBaseRequest(BaseRequest.Builder builderForValue) {
                this.result.hasBaseRequest = true;
                this.result.baseRequest_ = builderForValue.build();
                return this;
            }

            public AdsProto.AdsListRequest.Builder mergeBaseRequest(BaseRequest value) {
                if (this.result.hasBaseRequest() && this.result.baseRequest_ != BaseRequest.getDefaultInstance()) {
                    this.result.baseRequest_ = BaseRequest.newBuilder(this.result.baseRequest_).mergeFrom(value).buildPartial();
                } else {
                    this.result.baseRequest_ = value;
                }

                this.result.hasBaseRequest = true;
                return this;
            }

            public AdsProto.AdsListRequest.Builder clearBaseRequest() {
                this.result.hasBaseRequest = false;
                this.result.baseRequest_ = BaseRequest.getDefaultInstance();
                return this;
            }

            public boolean hasBaseAtomInfo() {
                return this.result.hasBaseAtomInfo();
            }

            public BaseAtomInfo getBaseAtomInfo() {
                return this.result.getBaseAtomInfo();
            }

            public AdsProto.AdsListRequest.Builder setBaseAtomInfo(BaseAtomInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasBaseAtomInfo = true;
                    this.result.baseAtomInfo_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListRequest.Builder setBaseAtomInfo(BaseAtomInfo.Builder builderForValue) {
                this.result.hasBaseAtomInfo = true;
                this.result.baseAtomInfo_ = builderForValue.build();
                return this;
            }

            public AdsProto.AdsListRequest.Builder mergeBaseAtomInfo(BaseAtomInfo value) {
                if (this.result.hasBaseAtomInfo() && this.result.baseAtomInfo_ != BaseAtomInfo.getDefaultInstance()) {
                    this.result.baseAtomInfo_ = BaseAtomInfo.newBuilder(this.result.baseAtomInfo_).mergeFrom(value).buildPartial();
                } else {
                    this.result.baseAtomInfo_ = value;
                }

                this.result.hasBaseAtomInfo = true;
                return this;
            }

            public AdsProto.AdsListRequest.Builder clearBaseAtomInfo() {
                this.result.hasBaseAtomInfo = false;
                this.result.baseAtomInfo_ = BaseAtomInfo.getDefaultInstance();
                return this;
            }

            public boolean hasTimePage() {
                return this.result.hasTimePage();
            }

            public TimePage getTimePage() {
                return this.result.getTimePage();
            }

            public AdsProto.AdsListRequest.Builder setTimePage(TimePage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasTimePage = true;
                    this.result.timePage_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListRequest.Builder setTimePage(TimePage.Builder builderForValue) {
                this.result.hasTimePage = true;
                this.result.timePage_ = builderForValue.build();
                return this;
            }

            public AdsProto.AdsListRequest.Builder mergeTimePage(TimePage value) {
                if (this.result.hasTimePage() && this.result.timePage_ != TimePage.getDefaultInstance()) {
                    this.result.timePage_ = TimePage.newBuilder(this.result.timePage_).mergeFrom(value).buildPartial();
                } else {
                    this.result.timePage_ = value;
                }

                this.result.hasTimePage = true;
                return this;
            }

            public AdsProto.AdsListRequest.Builder clearTimePage() {
                this.result.hasTimePage = false;
                this.result.timePage_ = TimePage.getDefaultInstance();
                return this;
            }

            public boolean hasPlatform() {
                return this.result.hasPlatform();
            }

            public String getPlatform() {
                return this.result.getPlatform();
            }

            public AdsProto.AdsListRequest.Builder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPlatform = true;
                    this.result.platform_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListRequest.Builder clearPlatform() {
                this.result.hasPlatform = false;
                this.result.platform_ = AdsProto.AdsListRequest.getDefaultInstance().getPlatform();
                return this;
            }

            public boolean hasProduct() {
                return this.result.hasProduct();
            }

            public String getProduct() {
                return this.result.getProduct();
            }

            public AdsProto.AdsListRequest.Builder setProduct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasProduct = true;
                    this.result.product_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListRequest.Builder clearProduct() {
                this.result.hasProduct = false;
                this.result.product_ = AdsProto.AdsListRequest.getDefaultInstance().getProduct();
                return this;
            }
        }
    }

    public static final class AdsListResponse extends GeneratedMessage {
        private static final AdsListResponse defaultInstance = new AdsListResponse(true);
        public static final int BASERESPONSE_FIELD_NUMBER = 1;
        public static final int TIMEPAGE_FIELD_NUMBER = 2;
        public static final int ADSINFO_FIELD_NUMBER = 3;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int PRODUCT_FIELD_NUMBER = 5;
        private boolean hasBaseResponse;
        private BaseResponse baseResponse_;
        private boolean hasTimePage;
        private TimePage timePage_;
        private List<AdsInfo> adsInfo_ = Collections.emptyList();
        private boolean hasPlatform;
        private String platform_ = "";
        private boolean hasProduct;
        private String product_ = "";
        private int memoizedSerializedSize = -1;

        private AdsListResponse() {
            this.initFields();
        }

        private AdsListResponse(boolean noInit) {
        }

        public static AdsListResponse getDefaultInstance() {
            return defaultInstance;
        }

        public AdsListResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptor getDescriptor() {
            return AdsProto.internal_static_AdsListResponse_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AdsProto.internal_static_AdsListResponse_fieldAccessorTable;
        }

        public boolean hasBaseResponse() {
            return this.hasBaseResponse;
        }

        public BaseResponse getBaseResponse() {
            return this.baseResponse_;
        }

        public boolean hasTimePage() {
            return this.hasTimePage;
        }

        public TimePage getTimePage() {
            return this.timePage_;
        }

        public List<AdsInfo> getAdsInfoList() {
            return this.adsInfo_;
        }

        public int getAdsInfoCount() {
            return this.adsInfo_.size();
        }

        public AdsInfo getAdsInfo(int index) {
            return this.adsInfo_.get(index);
        }

        public boolean hasPlatform() {
            return this.hasPlatform;
        }

        public String getPlatform() {
            return this.platform_;
        }

        public boolean hasProduct() {
            return this.hasProduct;
        }

        public String getProduct() {
            return this.product_;
        }

        private void initFields() {
            this.baseResponse_ = BaseResponse.getDefaultInstance();
            this.timePage_ = TimePage.getDefaultInstance();
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if (this.hasBaseResponse()) {
                output.writeMessage(1, this.getBaseResponse());
            }

            if (this.hasTimePage()) {
                output.writeMessage(2, this.getTimePage());
            }

            for (AdsInfo element : this.getAdsInfoList()) {
                output.writeMessage(3, element);
            }

            if (this.hasPlatform()) {
                output.writeString(4, this.getPlatform());
            }

            if (this.hasProduct()) {
                output.writeString(5, this.getProduct());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.hasBaseResponse()) {
                    size += CodedOutputStream.computeMessageSize(1, this.getBaseResponse());
                }

                if (this.hasTimePage()) {
                    size += CodedOutputStream.computeMessageSize(2, this.getTimePage());
                }

                for (AdsInfo element : this.getAdsInfoList()) {
                    size += CodedOutputStream.computeMessageSize(3, element);
                }

                if (this.hasPlatform()) {
                    size += CodedOutputStream.computeStringSize(4, this.getPlatform());
                }

                if (this.hasProduct()) {
                    size += CodedOutputStream.computeStringSize(5, this.getProduct());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static AdsProto.AdsListResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsProto.AdsListResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsProto.AdsListResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListResponse parseFrom(InputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsProto.AdsListResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListResponse parseDelimitedFrom(InputStream input) throws IOException {
            AdsProto.AdsListResponse.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
        }

        public static AdsProto.AdsListResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            AdsProto.AdsListResponse.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
        }

        public static AdsProto.AdsListResponse parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsProto.AdsListResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static AdsProto.AdsListResponse.Builder newBuilder() {
            return AdsProto.AdsListResponse.Builder.create();
        }

        public AdsProto.AdsListResponse.Builder newBuilderForType() {
            return newBuilder();
        }

        public static AdsProto.AdsListResponse.Builder newBuilder(AdsProto.AdsListResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public AdsProto.AdsListResponse.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            AdsProto.internalForceInit();
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<AdsProto.AdsListResponse.Builder> {
            private AdsProto.AdsListResponse result;

            private Builder() {
            }

            private static AdsProto.AdsListResponse.Builder create() {
                AdsProto.AdsListResponse.Builder builder = new AdsProto.AdsListResponse.Builder();
                builder.result = new AdsProto.AdsListResponse();
                return builder;
            }

            protected AdsProto.AdsListResponse internalGetResult() {
                return this.result;
            }

            public AdsProto.AdsListResponse.Builder clear() {
                if (this.result == null) {
                    throw new IllegalStateException("Cannot call clear() after build().");
                } else {
                    this.result = new AdsProto.AdsListResponse();
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public Descriptor getDescriptorForType() {
                return AdsProto.AdsListResponse.getDescriptor();
            }

            public AdsProto.AdsListResponse getDefaultInstanceForType() {
                return AdsProto.AdsListResponse.getDefaultInstance();
            }

            public boolean isInitialized() {
                return this.result.isInitialized();
            }

            public AdsProto.AdsListResponse build() {
                if (this.result != null && !this.isInitialized()) {
                    throw newUninitializedMessageException(this.result);
                } else {
                    return this.buildPartial();
                }
            }

            private AdsProto.AdsListResponse buildParsed() throws InvalidProtocolBufferException {
                if (!this.isInitialized()) {
                    throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
                } else {
                    return this.buildPartial();
                }
            }

            public AdsProto.AdsListResponse buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    if (this.result.adsInfo_ != Collections.EMPTY_LIST) {
                        //转换为不可变集合
                        this.result.adsInfo_ = Collections.unmodifiableList(this.result.adsInfo_);
                    }

                    AdsProto.AdsListResponse returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            public AdsProto.AdsListResponse.Builder mergeFrom(Message other) {
                return other instanceof AdsProto.AdsListResponse ? this.mergeFrom((AdsProto.AdsListResponse) other) : super.mergeFrom(other);
            }

            public AdsProto.AdsListResponse.Builder mergeFrom(AdsProto.AdsListResponse other) {
                if (other == AdsProto.AdsListResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasBaseResponse()) {
                        this.mergeBaseResponse(other.getBaseResponse());
                    }
                    //合并时间分页结果
                    if (other.hasTimePage()) {
                        this.mergeTimePage(other.getTimePage());
                    }
                    //合并广告返回
                    if (!other.adsInfo_.isEmpty()) {
                        if (this.result.adsInfo_.isEmpty()) {
                            this.result.adsInfo_ = new ArrayList<>();
                        }

                        this.result.adsInfo_.addAll(other.adsInfo_);
                    }

                    if (other.hasPlatform()) {
                        this.setPlatform(other.getPlatform());
                    }

                    if (other.hasProduct()) {
                        this.setProduct(other.getProduct());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

                while (true) {
                    //读取字段的下标，标识符，如10就是第一个字段，18第二个字段，34第四个字段依次类推
                    //无符号整型，变长编码方式
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            return this;
                        case 10: {
                            BaseResponse.Builder subBuilder = BaseResponse.newBuilder();
                            if (this.hasBaseResponse()) {
                                subBuilder.mergeFrom(this.getBaseResponse());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setBaseResponse(subBuilder.buildPartial());
                            break;
                        }
                        case 18: {
                            //分页结果
                            TimePage.Builder subBuilder = TimePage.newBuilder();
                            if (this.hasTimePage()) {
                                subBuilder.mergeFrom(this.getTimePage());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            this.setTimePage(subBuilder.buildPartial());
                            break;
                        }
                        case 26: {
                            //广告返回
                            AdsInfo.Builder subBuilder = AdsInfo.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            this.addAdsInfo(subBuilder.buildPartial());
                            break;
                        }
                        case 34:
                            this.setPlatform(input.readString());
                            break;
                        case 42:
                            this.setProduct(input.readString());
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                return this;
                            }
                            break;
                    }
                }
            }

            public boolean hasBaseResponse() {
                return this.result.hasBaseResponse();
            }

            public BaseResponse getBaseResponse() {
                return this.result.getBaseResponse();
            }

            public AdsProto.AdsListResponse.Builder setBaseResponse(BaseResponse value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasBaseResponse = true;
                    this.result.baseResponse_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder setBaseResponse(BaseResponse.Builder builderForValue) {
                this.result.hasBaseResponse = true;
                this.result.baseResponse_ = builderForValue.build();
                return this;
            }

            public AdsProto.AdsListResponse.Builder mergeBaseResponse(BaseResponse value) {
                if (this.result.hasBaseResponse() && this.result.baseResponse_ != BaseResponse.getDefaultInstance()) {
                    this.result.baseResponse_ = BaseResponse.newBuilder(this.result.baseResponse_).mergeFrom(value).buildPartial();
                } else {
                    this.result.baseResponse_ = value;
                }

                this.result.hasBaseResponse = true;
                return this;
            }

            public AdsProto.AdsListResponse.Builder clearBaseResponse() {
                this.result.hasBaseResponse = false;
                this.result.baseResponse_ = BaseResponse.getDefaultInstance();
                return this;
            }

            public boolean hasTimePage() {
                return this.result.hasTimePage();
            }

            public TimePage getTimePage() {
                return this.result.getTimePage();
            }

            public AdsProto.AdsListResponse.Builder setTimePage(TimePage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasTimePage = true;
                    this.result.timePage_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder setTimePage(TimePage.Builder builderForValue) {
                this.result.hasTimePage = true;
                this.result.timePage_ = builderForValue.build();
                return this;
            }

            public AdsProto.AdsListResponse.Builder mergeTimePage(TimePage value) {
                if (this.result.hasTimePage() && this.result.timePage_ != TimePage.getDefaultInstance()) {
                    this.result.timePage_ = TimePage.newBuilder(this.result.timePage_).mergeFrom(value).buildPartial();
                } else {
                    this.result.timePage_ = value;
                }

                this.result.hasTimePage = true;
                return this;
            }

            public AdsProto.AdsListResponse.Builder clearTimePage() {
                this.result.hasTimePage = false;
                this.result.timePage_ = TimePage.getDefaultInstance();
                return this;
            }

            public List<AdsInfo> getAdsInfoList() {
                return Collections.unmodifiableList(this.result.adsInfo_);
            }

            public int getAdsInfoCount() {
                return this.result.getAdsInfoCount();
            }

            public AdsInfo getAdsInfo(int index) {
                return this.result.getAdsInfo(index);
            }

            public AdsProto.AdsListResponse.Builder setAdsInfo(int index, AdsInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.adsInfo_.set(index, value);
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder setAdsInfo(int index, AdsInfo.Builder builderForValue) {
                this.result.adsInfo_.set(index, builderForValue.build());
                return this;
            }

            public AdsProto.AdsListResponse.Builder addAdsInfo(AdsInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    if (this.result.adsInfo_.isEmpty()) {
                        this.result.adsInfo_ = new ArrayList<>();
                    }

                    this.result.adsInfo_.add(value);
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder addAdsInfo(AdsInfo.Builder builderForValue) {
                if (this.result.adsInfo_.isEmpty()) {
                    this.result.adsInfo_ = new ArrayList<>();
                }

                this.result.adsInfo_.add(builderForValue.build());
                return this;
            }

            public AdsProto.AdsListResponse.Builder addAllAdsInfo(Iterable<? extends AdsInfo> values) {
                if (this.result.adsInfo_.isEmpty()) {
                    this.result.adsInfo_ = new ArrayList<>();
                }

                addAll(values, this.result.adsInfo_);
                return this;
            }

            public AdsProto.AdsListResponse.Builder clearAdsInfo() {
                this.result.adsInfo_ = Collections.emptyList();
                return this;
            }

            public boolean hasPlatform() {
                return this.result.hasPlatform();
            }

            public String getPlatform() {
                return this.result.getPlatform();
            }

            public AdsProto.AdsListResponse.Builder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPlatform = true;
                    this.result.platform_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder clearPlatform() {
                this.result.hasPlatform = false;
                this.result.platform_ = AdsProto.AdsListResponse.getDefaultInstance().getPlatform();
                return this;
            }

            public boolean hasProduct() {
                return this.result.hasProduct();
            }

            public String getProduct() {
                return this.result.getProduct();
            }

            public AdsProto.AdsListResponse.Builder setProduct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasProduct = true;
                    this.result.product_ = value;
                    return this;
                }
            }

            public AdsProto.AdsListResponse.Builder clearProduct() {
                this.result.hasProduct = false;
                this.result.product_ = AdsProto.AdsListResponse.getDefaultInstance().getProduct();
                return this;
            }
        }
    }

    public static final class BannerListRequest extends GeneratedMessage {
        private static final BannerListRequest defaultInstance = new BannerListRequest(true);
        public static final int BASEREQUEST_FIELD_NUMBER = 1;
        public static final int BASEATOMINFO_FIELD_NUMBER = 2;
        public static final int TIMEPAGE_FIELD_NUMBER = 3;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int PRODUCT_FIELD_NUMBER = 5;
        public static final int POSITIONID_FIELD_NUMBER = 6;
        private boolean hasBaseRequest;
        private BaseRequest baseRequest_;
        private boolean hasBaseAtomInfo;
        private BaseAtomInfo baseAtomInfo_;
        private boolean hasTimePage;
        private TimePage timePage_;
        private boolean hasPlatform;
        private String platform_ = "";
        private boolean hasProduct;
        private String product_ = "";
        private boolean hasPositionId;
        private String positionId_ = "";
        private int memoizedSerializedSize = -1;

        private BannerListRequest() {
            this.initFields();
        }

        private BannerListRequest(boolean noInit) {
        }

        public static BannerListRequest getDefaultInstance() {
            return defaultInstance;
        }

        public BannerListRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptor getDescriptor() {
            return AdsProto.internal_static_BannerListRequest_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AdsProto.internal_static_BannerListRequest_fieldAccessorTable;
        }

        public boolean hasBaseRequest() {
            return this.hasBaseRequest;
        }

        public BaseRequest getBaseRequest() {
            return this.baseRequest_;
        }

        public boolean hasBaseAtomInfo() {
            return this.hasBaseAtomInfo;
        }

        public BaseAtomInfo getBaseAtomInfo() {
            return this.baseAtomInfo_;
        }

        public boolean hasTimePage() {
            return this.hasTimePage;
        }

        public TimePage getTimePage() {
            return this.timePage_;
        }

        public boolean hasPlatform() {
            return this.hasPlatform;
        }

        public String getPlatform() {
            return this.platform_;
        }

        public boolean hasProduct() {
            return this.hasProduct;
        }

        public String getProduct() {
            return this.product_;
        }

        public boolean hasPositionId() {
            return this.hasPositionId;
        }

        public String getPositionId() {
            return this.positionId_;
        }

        private void initFields() {
            this.baseRequest_ = BaseRequest.getDefaultInstance();
            this.baseAtomInfo_ = BaseAtomInfo.getDefaultInstance();
            this.timePage_ = TimePage.getDefaultInstance();
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if (this.hasBaseRequest()) {
                output.writeMessage(1, this.getBaseRequest());
            }

            if (this.hasBaseAtomInfo()) {
                output.writeMessage(2, this.getBaseAtomInfo());
            }

            if (this.hasTimePage()) {
                output.writeMessage(3, this.getTimePage());
            }

            if (this.hasPlatform()) {
                output.writeString(4, this.getPlatform());
            }

            if (this.hasProduct()) {
                output.writeString(5, this.getProduct());
            }

            if (this.hasPositionId()) {
                output.writeString(6, this.getPositionId());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            //memoizedSerializedSize=-1表示尚未计算过序列化大小
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.hasBaseRequest()) {
                    size += CodedOutputStream.computeMessageSize(1, this.getBaseRequest());
                }

                if (this.hasBaseAtomInfo()) {
                    size += CodedOutputStream.computeMessageSize(2, this.getBaseAtomInfo());
                }

                if (this.hasTimePage()) {
                    size += CodedOutputStream.computeMessageSize(3, this.getTimePage());
                }

                if (this.hasPlatform()) {
                    size += CodedOutputStream.computeStringSize(4, this.getPlatform());
                }

                if (this.hasProduct()) {
                    size += CodedOutputStream.computeStringSize(5, this.getProduct());
                }

                if (this.hasPositionId()) {
                    size += CodedOutputStream.computeStringSize(6, this.getPositionId());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static BannerListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static BannerListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static BannerListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static BannerListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static BannerListRequest parseFrom(InputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static BannerListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static BannerListRequest parseDelimitedFrom(InputStream input) throws IOException {
            BannerListRequest.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
        }

        public static BannerListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            BannerListRequest.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
        }

        public static BannerListRequest parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static BannerListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static BannerListRequest.Builder newBuilder() {
            return AdsProto.BannerListRequest.Builder.create();
        }

        public BannerListRequest.Builder newBuilderForType() {
            return newBuilder();
        }

        public static BannerListRequest.Builder newBuilder(BannerListRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public BannerListRequest.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            AdsProto.internalForceInit();
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<BannerListRequest.Builder> {
            private BannerListRequest result;

            private Builder() {
            }

            private static BannerListRequest.Builder create() {
                BannerListRequest.Builder builder = new BannerListRequest.Builder();
                builder.result = new BannerListRequest();
                return builder;
            }

            protected BannerListRequest internalGetResult() {
                return this.result;
            }

            public BannerListRequest.Builder clear() {
                if (this.result == null) {
                    throw new IllegalStateException("Cannot call clear() after build().");
                } else {
                    this.result = new BannerListRequest();
                    return this;
                }
            }

            public BannerListRequest.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public Descriptor getDescriptorForType() {
                return BannerListRequest.getDescriptor();
            }

            public BannerListRequest getDefaultInstanceForType() {
                return BannerListRequest.getDefaultInstance();
            }

            public boolean isInitialized() {
                return this.result.isInitialized();
            }

            public BannerListRequest build() {
                if (this.result != null && !this.isInitialized()) {
                    throw newUninitializedMessageException(this.result);
                } else {
                    return this.buildPartial();
                }
            }

            private BannerListRequest buildParsed() throws InvalidProtocolBufferException {
                if (!this.isInitialized()) {
                    throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
                } else {
                    return this.buildPartial();
                }
            }

            public BannerListRequest buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    BannerListRequest returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            public BannerListRequest.Builder mergeFrom(Message other) {
                return other instanceof BannerListRequest ? this.mergeFrom((BannerListRequest) other) : super.mergeFrom(other);
            }

            public BannerListRequest.Builder mergeFrom(BannerListRequest other) {
                if (other == BannerListRequest.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasBaseRequest()) {
                        this.mergeBaseRequest(other.getBaseRequest());
                    }

                    if (other.hasBaseAtomInfo()) {
                        this.mergeBaseAtomInfo(other.getBaseAtomInfo());
                    }

                    if (other.hasTimePage()) {
                        this.mergeTimePage(other.getTimePage());
                    }

                    if (other.hasPlatform()) {
                        this.setPlatform(other.getPlatform());
                    }

                    if (other.hasProduct()) {
                        this.setProduct(other.getProduct());
                    }

                    if (other.hasPositionId()) {
                        this.setPositionId(other.getPositionId());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public BannerListRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

                while (true) {
                    //获取字段的下表，类型
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            return this;
                        case 10: {
                            //1号字段的标签值为10
                            BaseRequest.Builder subBuilder = BaseRequest.newBuilder();
                            if (this.hasBaseRequest()) {
                                //已经包含了就进行合并
                                subBuilder.mergeFrom(this.getBaseRequest());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            //合并后的baseRequest通过buildPartial写入result
                            this.setBaseRequest(subBuilder.buildPartial());
                            break;
                        }
                        case 18: {
                            BaseAtomInfo.Builder subBuilder = BaseAtomInfo.newBuilder();
                            if (this.hasBaseAtomInfo()) {
                                subBuilder.mergeFrom(this.getBaseAtomInfo());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setBaseAtomInfo(subBuilder.buildPartial());
                            break;
                        }
                        case 26: {
                            TimePage.Builder subBuilder = TimePage.newBuilder();
                            if (this.hasTimePage()) {
                                subBuilder.mergeFrom(this.getTimePage());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setTimePage(subBuilder.buildPartial());
                            break;
                        }
                        case 34:
                            this.setPlatform(input.readString());
                            break;
                        case 42:
                            this.setProduct(input.readString());
                            break;
                        case 50:
                            this.setPositionId(input.readString());
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                return this;
                            }
                            break;
                    }
                }
            }

            public boolean hasBaseRequest() {
                return this.result.hasBaseRequest();
            }

            public BaseRequest getBaseRequest() {
                return this.result.getBaseRequest();
            }

            public BannerListRequest.Builder setBaseRequest(BaseRequest value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasBaseRequest = true;
                    this.result.baseRequest_ = value;
                    return this;
                }
            }

            public BannerListRequest.Builder setBaseRequest(BaseRequest.Builder builderForValue) {
                this.result.hasBaseRequest = true;
                this.result.baseRequest_ = builderForValue.build();
                return this;
            }

            public BannerListRequest.Builder mergeBaseRequest(BaseRequest value) {
                if (this.result.hasBaseRequest() && this.result.baseRequest_ != BaseRequest.getDefaultInstance()) {
                    this.result.baseRequest_ = BaseRequest.newBuilder(this.result.baseRequest_).mergeFrom(value).buildPartial();
                } else {
                    this.result.baseRequest_ = value;
                }

                this.result.hasBaseRequest = true;
                return this;
            }

            public BannerListRequest.Builder clearBaseRequest() {
                this.result.hasBaseRequest = false;
                this.result.baseRequest_ = BaseRequest.getDefaultInstance();
                return this;
            }

            public boolean hasBaseAtomInfo() {
                return this.result.hasBaseAtomInfo();
            }

            public BaseAtomInfo getBaseAtomInfo() {
                return this.result.getBaseAtomInfo();
            }

            public BannerListRequest.Builder setBaseAtomInfo(BaseAtomInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasBaseAtomInfo = true;
                    this.result.baseAtomInfo_ = value;
                    return this;
                }
            }

            public BannerListRequest.Builder setBaseAtomInfo(BaseAtomInfo.Builder builderForValue) {
                this.result.hasBaseAtomInfo = true;
                this.result.baseAtomInfo_ = builderForValue.build();
                return this;
            }

            public BannerListRequest.Builder mergeBaseAtomInfo(BaseAtomInfo value) {
                if (this.result.hasBaseAtomInfo() && this.result.baseAtomInfo_ != BaseAtomInfo.getDefaultInstance()) {
                    this.result.baseAtomInfo_ = BaseAtomInfo.newBuilder(this.result.baseAtomInfo_).mergeFrom(value).buildPartial();
                } else {
                    this.result.baseAtomInfo_ = value;
                }

                this.result.hasBaseAtomInfo = true;
                return this;
            }

            public BannerListRequest.Builder clearBaseAtomInfo() {
                this.result.hasBaseAtomInfo = false;
                this.result.baseAtomInfo_ = BaseAtomInfo.getDefaultInstance();
                return this;
            }

            public boolean hasTimePage() {
                return this.result.hasTimePage();
            }

            public TimePage getTimePage() {
                return this.result.getTimePage();
            }

            public BannerListRequest.Builder setTimePage(TimePage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasTimePage = true;
                    this.result.timePage_ = value;
                    return this;
                }
            }

            public BannerListRequest.Builder setTimePage(TimePage.Builder builderForValue) {
                this.result.hasTimePage = true;
                this.result.timePage_ = builderForValue.build();
                return this;
            }

            public BannerListRequest.Builder mergeTimePage(TimePage value) {
                if (this.result.hasTimePage() && this.result.timePage_ != TimePage.getDefaultInstance()) {
                    this.result.timePage_ = TimePage.newBuilder(this.result.timePage_).mergeFrom(value).buildPartial();
                } else {
                    this.result.timePage_ = value;
                }

                this.result.hasTimePage = true;
                return this;
            }

            public BannerListRequest.Builder clearTimePage() {
                this.result.hasTimePage = false;
                this.result.timePage_ = TimePage.getDefaultInstance();
                return this;
            }

            public boolean hasPlatform() {
                return this.result.hasPlatform();
            }

            public String getPlatform() {
                return this.result.getPlatform();
            }

            public BannerListRequest.Builder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPlatform = true;
                    this.result.platform_ = value;
                    return this;
                }
            }

            public BannerListRequest.Builder clearPlatform() {
                this.result.hasPlatform = false;
                this.result.platform_ = BannerListRequest.getDefaultInstance().getPlatform();
                return this;
            }

            public boolean hasProduct() {
                return this.result.hasProduct();
            }

            public String getProduct() {
                return this.result.getProduct();
            }

            public BannerListRequest.Builder setProduct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasProduct = true;
                    this.result.product_ = value;
                    return this;
                }
            }

            public BannerListRequest.Builder clearProduct() {
                this.result.hasProduct = false;
                this.result.product_ = BannerListRequest.getDefaultInstance().getProduct();
                return this;
            }

            public boolean hasPositionId() {
                return this.result.hasPositionId();
            }

            public String getPositionId() {
                return this.result.getPositionId();
            }

            public BannerListRequest.Builder setPositionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPositionId = true;
                    this.result.positionId_ = value;
                    return this;
                }
            }

            public BannerListRequest.Builder clearPositionId() {
                this.result.hasPositionId = false;
                this.result.positionId_ = BannerListRequest.getDefaultInstance().getPositionId();
                return this;
            }
        }
    }

    public static final class BannerListResponse extends GeneratedMessage {
        private static final BannerListResponse defaultInstance = new BannerListResponse(true);
        public static final int BASERESPONSE_FIELD_NUMBER = 1;
        public static final int TIMEPAGE_FIELD_NUMBER = 2;
        public static final int ADSINFO_FIELD_NUMBER = 3;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int PRODUCT_FIELD_NUMBER = 5;
        public static final int POSITIONID_FIELD_NUMBER = 6;
        private boolean hasBaseResponse;
        private BaseResponse baseResponse_;
        private boolean hasTimePage;
        private TimePage timePage_;
        private List<AdsInfo> adsInfo_ = Collections.emptyList();
        private boolean hasPlatform;
        private String platform_ = "";
        private boolean hasProduct;
        private String product_ = "";
        private boolean hasPositionId;
        private String positionId_ = "";
        private int memoizedSerializedSize = -1;

        private BannerListResponse() {
            this.initFields();
        }

        private BannerListResponse(boolean noInit) {
        }

        public static BannerListResponse getDefaultInstance() {
            return defaultInstance;
        }

        public BannerListResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptor getDescriptor() {
            return AdsProto.internal_static_BannerListResponse_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return AdsProto.internal_static_BannerListResponse_fieldAccessorTable;
        }

        public boolean hasBaseResponse() {
            return this.hasBaseResponse;
        }

        public BaseResponse getBaseResponse() {
            return baseResponse_;
        }

        public boolean hasTimePage() {
            return hasTimePage;
        }

        public TimePage getTimePage() {
            return timePage_;
        }

        public List<AdsInfo> getAdsInfoList() {
            return adsInfo_;
        }

        public int getAdsInfoCount() {
            return adsInfo_.size();
        }

        public AdsInfo getAdsInfo(int index) {
            return adsInfo_.get(index);
        }

        public boolean hasPlatform() {
            return this.hasPlatform;
        }

        public String getPlatform() {
            return this.platform_;
        }

        public boolean hasProduct() {
            return this.hasProduct;
        }

        public String getProduct() {
            return this.product_;
        }

        public boolean hasPositionId() {
            return this.hasPositionId;
        }

        public String getPositionId() {
            return this.positionId_;
        }

        private void initFields() {
            this.baseResponse_ = BaseResponse.getDefaultInstance();
            this.timePage_ = TimePage.getDefaultInstance();
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if (this.hasBaseResponse()) {
                output.writeMessage(1, this.getBaseResponse());
            }

            if (this.hasTimePage()) {
                output.writeMessage(2, this.getTimePage());
            }

            for (AdsInfo element : this.getAdsInfoList()) {
                output.writeMessage(3, element);
            }

            if (this.hasPlatform()) {
                output.writeString(4, this.getPlatform());
            }

            if (this.hasProduct()) {
                output.writeString(5, this.getProduct());
            }

            if (this.hasPositionId()) {
                output.writeString(6, this.getPositionId());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.hasBaseResponse()) {
                    size += CodedOutputStream.computeMessageSize(1, this.getBaseResponse());
                }

                if (this.hasTimePage()) {
                    size += CodedOutputStream.computeMessageSize(2, this.getTimePage());
                }

                for (AdsInfo element : this.getAdsInfoList()) {
                    size += CodedOutputStream.computeMessageSize(3, element);
                }

                if (this.hasPlatform()) {
                    size += CodedOutputStream.computeStringSize(4, this.getPlatform());
                }

                if (this.hasProduct()) {
                    size += CodedOutputStream.computeStringSize(5, this.getProduct());
                }

                if (this.hasPositionId()) {
                    size += CodedOutputStream.computeStringSize(6, this.getPositionId());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static AdsProto.BannerListResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsProto.BannerListResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsProto.BannerListResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static AdsProto.BannerListResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
        }

        public static AdsProto.BannerListResponse parseFrom(InputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsProto.BannerListResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static AdsProto.BannerListResponse parseDelimitedFrom(InputStream input) throws IOException {
            AdsProto.BannerListResponse.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input) ? builder.buildParsed() : null;
        }

        public static AdsProto.BannerListResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            AdsProto.BannerListResponse.Builder builder = newBuilder();
            return builder.mergeDelimitedFrom(input, extensionRegistry) ? builder.buildParsed() : null;
        }

        public static AdsProto.BannerListResponse parseFrom(CodedInputStream input) throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static AdsProto.BannerListResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static AdsProto.BannerListResponse.Builder newBuilder() {
            return AdsProto.BannerListResponse.Builder.create();
        }

        public AdsProto.BannerListResponse.Builder newBuilderForType() {
            return newBuilder();
        }

        public static AdsProto.BannerListResponse.Builder newBuilder(AdsProto.BannerListResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public AdsProto.BannerListResponse.Builder toBuilder() {
            return newBuilder(this);
        }

        static {
            AdsProto.internalForceInit();
            defaultInstance.initFields();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder<AdsProto.BannerListResponse.Builder> {
            private AdsProto.BannerListResponse result;

            private Builder() {
            }

            private static AdsProto.BannerListResponse.Builder create() {
                AdsProto.BannerListResponse.Builder builder = new AdsProto.BannerListResponse.Builder();
                builder.result = new AdsProto.BannerListResponse();
                return builder;
            }

            protected AdsProto.BannerListResponse internalGetResult() {
                return this.result;
            }

            public AdsProto.BannerListResponse.Builder clear() {
                if (this.result == null) {
                    throw new IllegalStateException("Cannot call clear() after build().");
                } else {
                    this.result = new AdsProto.BannerListResponse();
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder clone() {
                return create().mergeFrom(this.result);
            }

            public Descriptor getDescriptorForType() {
                return AdsProto.BannerListResponse.getDescriptor();
            }

            public AdsProto.BannerListResponse getDefaultInstanceForType() {
                return AdsProto.BannerListResponse.getDefaultInstance();
            }

            public boolean isInitialized() {
                return this.result.isInitialized();
            }

            public AdsProto.BannerListResponse build() {
                if (this.result != null && !this.isInitialized()) {
                    throw newUninitializedMessageException(this.result);
                } else {
                    return this.buildPartial();
                }
            }

            private AdsProto.BannerListResponse buildParsed() throws InvalidProtocolBufferException {
                if (!this.isInitialized()) {
                    throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
                } else {
                    return this.buildPartial();
                }
            }

            public AdsProto.BannerListResponse buildPartial() {
                if (this.result == null) {
                    throw new IllegalStateException("build() has already been called on this Builder.");
                } else {
                    if (this.result.adsInfo_ != Collections.EMPTY_LIST) {
                        this.result.adsInfo_ = Collections.unmodifiableList(this.result.adsInfo_);
                    }

                    AdsProto.BannerListResponse returnMe = this.result;
                    this.result = null;
                    return returnMe;
                }
            }

            public AdsProto.BannerListResponse.Builder mergeFrom(Message other) {
                return other instanceof AdsProto.BannerListResponse ? this.mergeFrom((AdsProto.BannerListResponse) other) : super.mergeFrom(other);
            }

            public AdsProto.BannerListResponse.Builder mergeFrom(AdsProto.BannerListResponse other) {
                if (other == AdsProto.BannerListResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasBaseResponse()) {
                        this.mergeBaseResponse(other.getBaseResponse());
                    }

                    if (other.hasTimePage()) {
                        this.mergeTimePage(other.getTimePage());
                    }

                    if (!other.adsInfo_.isEmpty()) {
                        if (this.result.adsInfo_.isEmpty()) {
                            this.result.adsInfo_ = new ArrayList<>();
                        }

                        this.result.adsInfo_.addAll(other.adsInfo_);
                    }

                    if (other.hasPlatform()) {
                        this.setPlatform(other.getPlatform());
                    }

                    if (other.hasProduct()) {
                        this.setProduct(other.getProduct());
                    }

                    if (other.hasPositionId()) {
                        this.setPositionId(other.getPositionId());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());

                //无限
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            this.setUnknownFields(unknownFields.build());
                            return this;
                        case 10: {
                            BaseResponse.Builder subBuilder = BaseResponse.newBuilder();
                            if (this.hasBaseResponse()) {
                                subBuilder.mergeFrom(this.getBaseResponse());
                            }
                            input.readMessage(subBuilder, extensionRegistry);
                            this.setBaseResponse(subBuilder.buildPartial());
                            break;
                        }
                        case 18: {
                            TimePage.Builder subBuilder = TimePage.newBuilder();
                            if (this.hasTimePage()) {
                                subBuilder.mergeFrom(this.getTimePage());
                            }

                            input.readMessage(subBuilder, extensionRegistry);
                            this.setTimePage(subBuilder.buildPartial());
                            break;
                        }
                        case 26: {
                            //3号字段adsinfo_，重复，所以使用增加例表的方法
                            AdsInfo.Builder subBuilder = AdsInfo.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            this.addAdsInfo(subBuilder.buildPartial());
                            break;
                        }
                        case 34:
                            this.setPlatform(input.readString());
                            break;
                        case 42:
                            this.setProduct(input.readString());
                            break;
                        case 50:
                            this.setPositionId(input.readString());
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                this.setUnknownFields(unknownFields.build());
                                return this;
                            }
                            break;
                    }
                }
            }

            public boolean hasBaseResponse() {
                return this.result.hasBaseResponse();
            }

            public BaseResponse getBaseResponse() {
                return this.result.getBaseResponse();
            }

            public AdsProto.BannerListResponse.Builder setBaseResponse(BaseResponse value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasBaseResponse = true;
                    this.result.baseResponse_ = value;
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder setBaseResponse(BaseResponse.Builder builderForValue) {
                this.result.hasBaseResponse = true;
                this.result.baseResponse_ = builderForValue.build();
                return this;
            }

            public AdsProto.BannerListResponse.Builder mergeBaseResponse(BaseResponse value) {
                if (this.result.hasBaseResponse() && this.result.baseResponse_ != BaseResponse.getDefaultInstance()) {
                    this.result.baseResponse_ = BaseResponse.newBuilder(this.result.baseResponse_).mergeFrom(value).buildPartial();
                } else {
                    this.result.baseResponse_ = value;
                }

                this.result.hasBaseResponse = true;
                return this;
            }

            public AdsProto.BannerListResponse.Builder clearBaseResponse() {
                this.result.hasBaseResponse = false;
                this.result.baseResponse_ = BaseResponse.getDefaultInstance();
                return this;
            }

            public boolean hasTimePage() {
                return this.result.hasTimePage();
            }

            public TimePage getTimePage() {
                return this.result.getTimePage();
            }

            public AdsProto.BannerListResponse.Builder setTimePage(TimePage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasTimePage = true;
                    this.result.timePage_ = value;
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder setTimePage(TimePage.Builder builderForValue) {
                this.result.hasTimePage = true;
                this.result.timePage_ = builderForValue.build();
                return this;
            }

            public AdsProto.BannerListResponse.Builder mergeTimePage(TimePage value) {
                if (this.result.hasTimePage() && this.result.timePage_ != TimePage.getDefaultInstance()) {
                    this.result.timePage_ = TimePage.newBuilder(this.result.timePage_).mergeFrom(value).buildPartial();
                } else {
                    this.result.timePage_ = value;
                }

                this.result.hasTimePage = true;
                return this;
            }

            public AdsProto.BannerListResponse.Builder clearTimePage() {
                this.result.hasTimePage = false;
                this.result.timePage_ = TimePage.getDefaultInstance();
                return this;
            }

            public List<AdsInfo> getAdsInfoList() {
                return Collections.unmodifiableList(this.result.adsInfo_);
            }

            public int getAdsInfoCount() {
                return this.result.getAdsInfoCount();
            }

            public AdsInfo getAdsInfo(int index) {
                return this.result.getAdsInfo(index);
            }

            public AdsProto.BannerListResponse.Builder setAdsInfo(int index, AdsInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.adsInfo_.set(index, value);
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder setAdsInfo(int index, AdsInfo.Builder builderForValue) {
                this.result.adsInfo_.set(index, builderForValue.build());
                return this;
            }

            public AdsProto.BannerListResponse.Builder addAdsInfo(AdsInfo value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    if (this.result.adsInfo_.isEmpty()) {
                        this.result.adsInfo_ = new ArrayList<>();
                    }

                    this.result.adsInfo_.add(value);
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder addAdsInfo(AdsInfo.Builder builderForValue) {
                if (this.result.adsInfo_.isEmpty()) {
                    this.result.adsInfo_ = new ArrayList<>();
                }

                this.result.adsInfo_.add(builderForValue.build());
                return this;
            }

            public AdsProto.BannerListResponse.Builder addAllAdsInfo(Iterable<? extends AdsInfo> values) {
                if (this.result.adsInfo_.isEmpty()) {
                    this.result.adsInfo_ = new ArrayList<>();
                }

                addAll(values, this.result.adsInfo_);
                return this;
            }

            public AdsProto.BannerListResponse.Builder clearAdsInfo() {
                this.result.adsInfo_ = Collections.emptyList();
                return this;
            }

            public boolean hasPlatform() {
                return this.result.hasPlatform();
            }

            public String getPlatform() {
                return this.result.getPlatform();
            }

            public AdsProto.BannerListResponse.Builder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPlatform = true;
                    this.result.platform_ = value;
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder clearPlatform() {
                this.result.hasPlatform = false;
                this.result.platform_ = AdsProto.BannerListResponse.getDefaultInstance().getPlatform();
                return this;
            }

            public boolean hasProduct() {
                return this.result.hasProduct();
            }

            public String getProduct() {
                return this.result.getProduct();
            }

            public AdsProto.BannerListResponse.Builder setProduct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasProduct = true;
                    this.result.product_ = value;
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder clearProduct() {
                this.result.hasProduct = false;
                this.result.product_ = AdsProto.BannerListResponse.getDefaultInstance().getProduct();
                return this;
            }

            public boolean hasPositionId() {
                return this.result.hasPositionId();
            }

            public String getPositionId() {
                return this.result.getPositionId();
            }

            public AdsProto.BannerListResponse.Builder setPositionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.result.hasPositionId = true;
                    this.result.positionId_ = value;
                    return this;
                }
            }

            public AdsProto.BannerListResponse.Builder clearPositionId() {
                this.result.hasPositionId = false;
                this.result.positionId_ = AdsProto.BannerListResponse.getDefaultInstance().getPositionId();
                return this;
            }
        }
    }

    private static FileDescriptor descriptor;
    private static Descriptor internal_static_AdsListRequest_descriptor;
    private static FieldAccessorTable internal_static_AdsListRequest_fieldAccessorTable;
    private static Descriptor internal_static_AdsListResponse_descriptor;
    private static FieldAccessorTable internal_static_AdsListResponse_fieldAccessorTable;
    private static Descriptor internal_static_BannerListRequest_descriptor;
    private static FieldAccessorTable internal_static_BannerListRequest_fieldAccessorTable;
    private static Descriptor internal_static_BannerListResponse_descriptor;
    private static FieldAccessorTable internal_static_BannerListResponse_fieldAccessorTable;

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void internalForceInit() {
    }

    static {
        String[] descriptorData = new String[]{
                "\n\u000fads_proto.proto\u001a\nbase.proto\u001a\rads_com.proto\"\u0098\u0001\n\u000eAdsListRequest\u0012!\n\u000bbaseRequest\u0018\u0001 \u0001(\u000b2\f.BaseRequest\u0012#\n\fbaseAtomInfo\u0018\u0002 \u0001(\u000b2\r.BaseAtomInfo\u0012\u001b\n\btimePage\u0018\u0003 \u0001(\u000b2\t.TimePage\u0012\u0010\n\bplatform\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007product\u0018\u0005 \u0001(\t\"\u0091\u0001\n\u000fAdsListResponse\u0012#\n\fbaseResponse\u0018\u0001 \u0001(\u000b2\r.BaseResponse\u0012\u001b\n\btimePage\u0018\u0002 \u0001(\u000b2\t.TimePage\u0012\u0019\n\u0007adsInfo\u0018\u0003 \u0003(\u000b2\b.AdsInfo\u0012\u0010\n\bplatform\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007product\u0018\u0005 \u0001(\t\"\u00af\u0001\n\u0011BannerListRequest\u0012!\n\u000bbaseRequest\u0018\u0001 \u0001(\u000b2\f.BaseRequest\u0012#\n\fbaseAtomInfo\u0018\u0002 \u0001(\u000b2\r.BaseAtomInfo\u0012\u001b\n\btimePage\u0018\u0003 \u0001(\u000b2\t.TimePage\u0012\u0010\n\bplatform\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007product\u0018\u0005 \u0001(\t\u0012\u0012\n\npositionId\u0018\u0006 \u0001(\t\"\u00a8\u0001\n\u0012BannerListResponse\u0012#\n\fbaseResponse\u0018\u0001 \u0001(\u000b2\r.BaseResponse\u0012\u001b\n\btimePage\u0018\u0002 \u0001(\u000b2\t.TimePage\u0012\u0019\n\u0007adsInfo\u0018\u0003 \u0003(\u000b2\b.AdsInfo\u0012\u0010\n\bplatform\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007product\u0018\u0005 \u0001(\t\u0012\u0012\n\npositionId\u0018\u0006 \u0001(\tB\u0013\n\u0011com.mingyi.ads.pb"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(FileDescriptor root) {
                AdsProto.descriptor = root;
                AdsProto.internal_static_AdsListRequest_descriptor = AdsProto.getDescriptor().getMessageTypes().get(0);
                AdsProto.internal_static_AdsListRequest_fieldAccessorTable = new FieldAccessorTable(AdsProto.internal_static_AdsListRequest_descriptor, new String[]{"BaseRequest", "BaseAtomInfo", "TimePage", "Platform", "Product"}, AdsListRequest.class, AdsListRequest.Builder.class);
                AdsProto.internal_static_AdsListResponse_descriptor = AdsProto.getDescriptor().getMessageTypes().get(1);
                AdsProto.internal_static_AdsListResponse_fieldAccessorTable = new FieldAccessorTable(AdsProto.internal_static_AdsListResponse_descriptor, new String[]{"BaseResponse", "TimePage", "AdsInfo", "Platform", "Product"}, AdsProto.AdsListResponse.class, AdsProto.AdsListResponse.Builder.class);
                AdsProto.internal_static_BannerListRequest_descriptor = AdsProto.getDescriptor().getMessageTypes().get(2);
                AdsProto.internal_static_BannerListRequest_fieldAccessorTable = new FieldAccessorTable(AdsProto.internal_static_BannerListRequest_descriptor, new String[]{"BaseRequest", "BaseAtomInfo", "TimePage", "Platform", "Product", "PositionId"}, AdsProto.BannerListRequest.class, AdsProto.BannerListRequest.Builder.class);
                AdsProto.internal_static_BannerListResponse_descriptor = AdsProto.getDescriptor().getMessageTypes().get(3);
                AdsProto.internal_static_BannerListResponse_fieldAccessorTable = new FieldAccessorTable(AdsProto.internal_static_BannerListResponse_descriptor, new String[]{"BaseResponse", "TimePage", "AdsInfo", "Platform", "Product", "PositionId"}, AdsProto.BannerListResponse.class, AdsProto.BannerListResponse.Builder.class);
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[]{Base.getDescriptor(), AdsCom.getDescriptor()}, assigner);
    }
}
