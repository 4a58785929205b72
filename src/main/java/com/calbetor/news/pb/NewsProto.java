/*
 * Defines two message types for a news list exchange: a request with three optional sub-messages
 * and a response with two optional sub-messages plus two repeated lists of news items. Each
 * message is immutable once handed out, and its nested Builder owns one mutable instance in
 * `result`, which setters, merges and wire parsing change in place until buildPartial hands it
 * over and leaves the builder unusable. Every parse entry point creates a fresh builder, merges
 * the input into it and finishes with buildParsed. The static block at the bottom builds the file
 * descriptor from embedded serialized data and two dependency descriptors, then stores each
 * message's descriptor and reflective accessor table by position. Each message's own static block
 * calls internalForceInit first, so those descriptor fields are filled before its default instance
 * is set up.
 */
package com.calbetor.news.pb;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NewsProto {

  /**
   * Private so the outer class is never instantiated; it only groups the message types and the
   * shared descriptor state.
   */
  private NewsProto() {}
  /**
   * The body is empty, so any registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Protobuf type {@code NewsListRequest}
   */
  public static final class NewsListRequest extends
      GeneratedMessage {
    // Use NewsListRequest.newBuilder() to construct.
    private NewsListRequest() {
      // Every instance built through this constructor starts with default sub-messages, so the
      // getters return a non-null object even when a field was never set.
      initFields();
    }
    /**
     * Leaves every field null; only the shared default instance is made this way, and its fields
     * are filled later in the static block, after NewsProto has been initialized.
     */
    private NewsListRequest(boolean noInit) {}
    
    /**
     * Shared empty message, also used as an identity marker in mergeFrom to skip a merge that
     * could change nothing.
     */
    private static final NewsListRequest defaultInstance;
    public static NewsListRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    @Override
    public NewsListRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
      // Reads a NewsProto static field that the descriptor assigner sets during NewsProto's class
      // initialization.
      return NewsProto.internal_static_NewsListRequest_descriptor;
    }
    
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      // The table lets the library's reflective field access reach the has/get/set methods by
      // name.
      return NewsProto.internal_static_NewsListRequest_fieldAccessorTable;
    }
    
    // optional .BaseRequest baseRequest = 1;
    public static final int BASEREQUEST_FIELD_NUMBER = 1;
    /**
     * Presence is tracked apart from the value: when this is false the getter still returns the
     * default instance, and writeTo emits nothing for field 1.
     */
    private boolean hasBaseRequest;
    private Base.BaseRequest baseRequest_;
    public boolean hasBaseRequest() { return hasBaseRequest; }
    public Base.BaseRequest getBaseRequest() { return baseRequest_; }
    
    // optional .BaseAtomInfo baseAtomInfo = 2;
    public static final int BASEATOMINFO_FIELD_NUMBER = 2;
    private boolean hasBaseAtomInfo;
    private Base.BaseAtomInfo baseAtomInfo_;
    /**
     * <pre>
     *  可选项
     * </pre>
     */
    public boolean hasBaseAtomInfo() { return hasBaseAtomInfo; }
    public Base.BaseAtomInfo getBaseAtomInfo() { return baseAtomInfo_; }
    
    // optional .TimePage timePage = 3;
    public static final int TIMEPAGE_FIELD_NUMBER = 3;
    private boolean hasTimePage;
    private Base.TimePage timePage_;
    /**
     * <pre>
     *  可选项
     * </pre>
     */
    public boolean hasTimePage() { return hasTimePage; }
    public Base.TimePage getTimePage() { return timePage_; }
    
    /**
     * Sets each singular sub-message to its type's default instance; the clear methods restore the
     * same values.
     */
    private void initFields() {
      baseRequest_ = Base.BaseRequest.getDefaultInstance();
      baseAtomInfo_ = Base.BaseAtomInfo.getDefaultInstance();
      timePage_ = Base.TimePage.getDefaultInstance();
    }
    @Override
    public final boolean isInitialized() {
      // No field is checked, so build() and buildParsed() never throw the uninitialized-message
      // exception for this type.
      return true;
    }
    
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computing the size first memoizes it for this message and, through computeMessageSize, for
      // its sub-messages, so the length prefixes written below reuse the cached values.
      getSerializedSize();
      // Fields are written in field-number order and only when their presence flag is set.
      if (hasBaseRequest()) {
        output.writeMessage(1, getBaseRequest());
      }
      if (hasBaseAtomInfo()) {
        output.writeMessage(2, getBaseAtomInfo());
      }
      if (hasTimePage()) {
        output.writeMessage(3, getTimePage());
      }
      // Fields kept from earlier parsing that matched no known tag are written after the known
      // ones, so they survive a parse and re-serialize round trip.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed; a real size is at least 0, so the first call computes and every
     * later call returns the stored value.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      // computeMessageSize counts the tag, the length prefix and the body; a 5-byte sub-message in
      // field 1 gives 1 + 1 + 5 = 7 bytes.
      if (hasBaseRequest()) {
        size += CodedOutputStream
          .computeMessageSize(1, getBaseRequest());
      }
      if (hasBaseAtomInfo()) {
        size += CodedOutputStream
          .computeMessageSize(2, getBaseAtomInfo());
      }
      if (hasTimePage()) {
        size += CodedOutputStream
          .computeMessageSize(3, getTimePage());
      }
      // Unknown fields are counted so the total matches exactly what writeTo emits.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static NewsListRequest parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      // buildParsed turns an uninitialized-message error into InvalidProtocolBufferException, the
      // exception type parse callers expect.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static NewsListRequest parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static NewsListRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static NewsListRequest parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static NewsListRequest parseFrom(InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static NewsListRequest parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then that many bytes; the library's mergeDelimitedFrom
     * reports false when the stream is already at its end, and that case returns null instead of
     * an empty message.
     */
    public static NewsListRequest parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static NewsListRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static NewsListRequest parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static NewsListRequest parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each builder gets its own new result instance, so builders never share mutable state.
     */
    public static Builder newBuilder() { return Builder.create(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(NewsListRequest prototype) {
      // Copies the prototype's set fields by merging into an empty builder; unset fields of the
      // prototype stay unset.
      return newBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Protobuf type {@code NewsListRequest}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      // Construct using NewsListRequest.newBuilder()
      private Builder() {}
      
      /**
       * The message under construction, mutated directly by the setters; null once buildPartial
       * has handed it out, which makes later clear, build or setter calls fail.
       */
      private NewsListRequest result;
      
      /**
       * The only path that creates a builder with a non-null result.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new NewsListRequest();
        return builder;
      }
      
      @Override
      protected NewsListRequest internalGetResult() {
        return result;
      }
      
      @Override
      public Builder clear() {
        // A built builder has no result left, so clearing it is refused instead of reviving it.
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // Replaces the whole instance rather than resetting fields, which also drops unknown
        // fields and the memoized size.
        result = new NewsListRequest();
        return this;
      }
      
      @Override
      public Builder clone() {
        // Creates a second builder with its own result, merged from this one; later setter calls
        // on either builder do not touch the other's result object.
        return create().mergeFrom(result);
      }
      
      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return NewsListRequest.getDescriptor();
      }
      
      @Override
      public NewsListRequest getDefaultInstanceForType() {
        return NewsListRequest.getDefaultInstance();
      }
      
      @Override
      public boolean isInitialized() {
        return result.isInitialized();
      }
      @Override
      public NewsListRequest build() {
        // When result is null the check is skipped, so the call reaches buildPartial and its
        // already-built error instead of failing inside isInitialized.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Reached only right after newBuilder in the parse methods, so result is non-null here.
       */
      private NewsListRequest buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      @Override
      public NewsListRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // The instance is handed out and the field cleared, so this builder can no longer change a
        // message that callers now hold.
        NewsListRequest returnMe = result;
        result = null;
        return returnMe;
      }
      
      @Override
      public Builder mergeFrom(Message other) {
        // Same-type messages take the field-wise merge below; any other Message goes to the
        // library's descriptor-driven merge.
        if (other instanceof NewsListRequest) {
          return mergeFrom((NewsListRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(NewsListRequest other) {
        // The default instance has no field set, so merging it would change nothing; the identity
        // test skips the work.
        if (other == NewsListRequest.getDefaultInstance()) return this;
        // Only present fields are merged, and sub-messages are combined through the merge methods
        // rather than replaced.
        if (other.hasBaseRequest()) {
          mergeBaseRequest(other.getBaseRequest());
        }
        if (other.hasBaseAtomInfo()) {
          mergeBaseAtomInfo(other.getBaseAtomInfo());
        }
        if (other.hasTimePage()) {
          mergeTimePage(other.getTimePage());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      @Override
      public Builder mergeFrom(CodedInputStream input,
                               ExtensionRegistryLite extensionRegistry)
                               throws java.io.IOException {
    	  // Starts from the unknown fields already held, so repeated parses into one builder
    	  // accumulate them instead of discarding earlier ones.
    	  UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(
    	            this.getUnknownFields());
    	        while (true) {
    	          // readTag returns 0 at the end of the input or of the current length limit,
    	          // which ends this message.
    	          int tag = input.readTag();
    	          switch (tag) {
    	            case 0:
    	              this.setUnknownFields(unknownFields.build());
    	              return this;
    	            // Unrecognized tags are stored in unknownFields; parseUnknownField returns
    	            // false on an end-group tag, which also ends this message.
    	            default: {
    	              if (!parseUnknownField(input, unknownFields,
    	                                     extensionRegistry, tag)) {
    	                this.setUnknownFields(unknownFields.build());
    	                return this;
    	              }
    	              break;
    	            }
    	            // Tag is field number shifted left by 3 plus wire type 2 for length-delimited
    	            // data: field 1 gives 8 + 2 = 10, field 2 gives 18, field 3 gives 26.
    	            case 10: {
    	              Base.BaseRequest.Builder subBuilder =
    	               Base.BaseRequest.newBuilder();
    	              // If field 1 appears twice in the input, the second occurrence is merged
    	              // into the first instead of replacing it.
    	              if (hasBaseRequest()) {
    	                subBuilder.mergeFrom(getBaseRequest());
    	              }
    	              input.readMessage(subBuilder, extensionRegistry);
    	              // buildPartial skips the sub-message's own initialization check; the outer
    	              // buildParsed does the check for the whole message.
    	              setBaseRequest(subBuilder.buildPartial());
    	              break;
    	            }
    	            case 18: {
    	              Base.BaseAtomInfo.Builder subBuilder =
    	               Base.BaseAtomInfo.newBuilder();
    	              if (hasBaseAtomInfo()) {
    	                subBuilder.mergeFrom(getBaseAtomInfo());
    	              }
    	              input.readMessage(subBuilder, extensionRegistry);
    	              setBaseAtomInfo(subBuilder.buildPartial());
    	              break;
    	            }
    	            case 26: {
    	              Base.TimePage.Builder subBuilder =
    	               Base.TimePage.newBuilder();
    	              if (hasTimePage()) {
    	                subBuilder.mergeFrom(getTimePage());
    	              }
    	              input.readMessage(subBuilder, extensionRegistry);
    	              setTimePage(subBuilder.buildPartial());
    	              break;
    	            }
    	          }
    	        }
      }
      
      
      // optional .BaseRequest baseRequest = 1;
      public boolean hasBaseRequest() {
        return result.hasBaseRequest();
      }
      public Base.BaseRequest getBaseRequest() {
        return result.getBaseRequest();
      }
      /**
       * Null is rejected so the stored value is never null; the presence flag is set together with
       * the value.
       */
      public Builder setBaseRequest(Base.BaseRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasBaseRequest = true;
        result.baseRequest_ = value;
        return this;
      }
      /**
       * There is no null check here; a null builder argument fails with NullPointerException at
       * the build() call.
       */
      public Builder setBaseRequest(Base.BaseRequest.Builder builderForValue) {
        result.hasBaseRequest = true;
        result.baseRequest_ = builderForValue.build();
        return this;
      }
      /**
       * With a non-default value already present, the two are combined field by field into a new
       * message; otherwise the incoming value is stored as is, e.g. when the field was unset.
       */
      public Builder mergeBaseRequest(Base.BaseRequest value) {
        if (result.hasBaseRequest() &&
            result.baseRequest_ != Base.BaseRequest.getDefaultInstance()) {
          result.baseRequest_ =
            Base.BaseRequest.newBuilder(result.baseRequest_).mergeFrom(value).buildPartial();
        } else {
          result.baseRequest_ = value;
        }
        result.hasBaseRequest = true;
        return this;
      }
      /**
       * Restores the default instance and clears the flag, so hasBaseRequest() turns false while
       * the getter stays non-null.
       */
      public Builder clearBaseRequest() {
        result.hasBaseRequest = false;
        result.baseRequest_ = Base.BaseRequest.getDefaultInstance();
        return this;
      }
      
      // optional .BaseAtomInfo baseAtomInfo = 2;
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public boolean hasBaseAtomInfo() {
        return result.hasBaseAtomInfo();
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Base.BaseAtomInfo getBaseAtomInfo() {
        return result.getBaseAtomInfo();
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder setBaseAtomInfo(Base.BaseAtomInfo value) {
        // Same rules as the baseRequest setter: null rejected, presence flag set with the value.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasBaseAtomInfo = true;
        result.baseAtomInfo_ = value;
        return this;
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder setBaseAtomInfo(Base.BaseAtomInfo.Builder builderForValue) {
        result.hasBaseAtomInfo = true;
        result.baseAtomInfo_ = builderForValue.build();
        return this;
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder mergeBaseAtomInfo(Base.BaseAtomInfo value) {
        // Same merge rule as baseRequest: a field-wise combination only when a non-default value
        // is already present.
        if (result.hasBaseAtomInfo() &&
            result.baseAtomInfo_ != Base.BaseAtomInfo.getDefaultInstance()) {
          result.baseAtomInfo_ =
            Base.BaseAtomInfo.newBuilder(result.baseAtomInfo_).mergeFrom(value).buildPartial();
        } else {
          result.baseAtomInfo_ = value;
        }
        result.hasBaseAtomInfo = true;
        return this;
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder clearBaseAtomInfo() {
        // Resets presence and value together, keeping the getter non-null.
        result.hasBaseAtomInfo = false;
        result.baseAtomInfo_ = Base.BaseAtomInfo.getDefaultInstance();
        return this;
      }
      
      // optional .TimePage timePage = 3;
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public boolean hasTimePage() {
        return result.hasTimePage();
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Base.TimePage getTimePage() {
        return result.getTimePage();
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder setTimePage(Base.TimePage value) {
        // Same null rule and presence handling as the other singular setters.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasTimePage = true;
        result.timePage_ = value;
        return this;
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder setTimePage(Base.TimePage.Builder builderForValue) {
        result.hasTimePage = true;
        result.timePage_ = builderForValue.build();
        return this;
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder mergeTimePage(Base.TimePage value) {
        // Combines with an existing non-default page field by field; otherwise the new value
        // simply replaces the old one.
        if (result.hasTimePage() &&
            result.timePage_ != Base.TimePage.getDefaultInstance()) {
          result.timePage_ =
            Base.TimePage.newBuilder(result.timePage_).mergeFrom(value).buildPartial();
        } else {
          result.timePage_ = value;
        }
        result.hasTimePage = true;
        return this;
      }
      /**
       * <pre>
       *  可选项
       * </pre>
       */
      public Builder clearTimePage() {
        // Field 3 stops being written, since writeTo checks the presence flag.
        result.hasTimePage = false;
        result.timePage_ = Base.TimePage.getDefaultInstance();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:NewsListRequest)
    }
    
    static {
      // Created without field setup because initFields needs the Base default instances, and the
      // setup runs only after NewsProto has been forced to initialize.
      defaultInstance = new NewsListRequest(true);
      // Calling this triggers NewsProto's static initializer, which fills the descriptor fields
      // that getDescriptor returns.
      NewsProto.internalForceInit();
      // Only after this do the default instance's getters return non-null values.
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:NewsListRequest)
  }
  
  /**
   * Protobuf type {@code NewsListResponse}
   */
  public static final class NewsListResponse extends
      GeneratedMessage {
    // Use NewsListResponse.newBuilder() to construct.
    private NewsListResponse() {
      // Singular fields start at their defaults; the two lists already start as the shared empty
      // list from their declarations.
      initFields();
    }
    /**
     * Only the shared default instance is built this way; its singular fields are filled in the
     * static block.
     */
    private NewsListResponse(boolean noInit) {}
    
    /**
     * Also serves as the identity marker that lets mergeFrom skip an empty source.
     */
    private static final NewsListResponse defaultInstance;
    public static NewsListResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    @Override
    public NewsListResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
      // Valid once NewsProto's static block has run.
      return NewsProto.internal_static_NewsListResponse_descriptor;
    }
    
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return NewsProto.internal_static_NewsListResponse_fieldAccessorTable;
    }
    
    // optional .BaseResponse baseResponse = 1;
    public static final int BASERESPONSE_FIELD_NUMBER = 1;
    /**
     * Presence flag for field 1, kept apart from the value so an unset field still yields a
     * default object.
     */
    private boolean hasBaseResponse;
    private Base.BaseResponse baseResponse_;
    public boolean hasBaseResponse() { return hasBaseResponse; }
    public Base.BaseResponse getBaseResponse() { return baseResponse_; }
    
    // optional .TimePage timePage = 2;
    public static final int TIMEPAGE_FIELD_NUMBER = 2;
    /**
     * Presence flag for field 2; writeTo and getSerializedSize emit the field only while it is
     * true.
     */
    private boolean hasTimePage;
    private Base.TimePage timePage_;
    /**
     * <pre>
     * 分页
     * </pre>
     */
    public boolean hasTimePage() { return hasTimePage; }
    public Base.TimePage getTimePage() { return timePage_; }
    
    // repeated .NewsInfo topNews = 3;
    public static final int TOPNEWS_FIELD_NUMBER = 3;
    /**
     * Starts as the shared immutable empty list; the builder swaps in an ArrayList on the first
     * add, and buildPartial wraps a non-empty list in an unmodifiable view.
     */
    private List<NewsCom.NewsInfo> topNews_ =
      Collections.emptyList();
    /**
     * Returns the stored list itself; in a built message it is either the shared empty list or an
     * unmodifiable view.
     */
    public List<NewsCom.NewsInfo> getTopNewsList() {
      return topNews_;
    }
    public int getTopNewsCount() { return topNews_.size(); }
    public NewsCom.NewsInfo getTopNews(int index) {
      // Out-of-range indexes throw IndexOutOfBoundsException from the list.
      return topNews_.get(index);
    }
    
    // repeated .NewsInfo newsInfo = 4;
    public static final int NEWSINFO_FIELD_NUMBER = 4;
    /**
     * Same list lifecycle as topNews: shared empty list, then ArrayList in the builder, then
     * unmodifiable view once built.
     */
    private List<NewsCom.NewsInfo> newsInfo_ =
      Collections.emptyList();
    public List<NewsCom.NewsInfo> getNewsInfoList() {
      return newsInfo_;
    }
    public int getNewsInfoCount() { return newsInfo_.size(); }
    public NewsCom.NewsInfo getNewsInfo(int index) {
      return newsInfo_.get(index);
    }
    
    /**
     * Lists are not touched here; their declarations already give every instance the empty list.
     */
    private void initFields() {
      baseResponse_ = Base.BaseResponse.getDefaultInstance();
      timePage_ = Base.TimePage.getDefaultInstance();
    }
    @Override
    public final boolean isInitialized() {
      // No field is checked, so build paths never throw the uninitialized-message exception for
      // this type.
      return true;
    }
    
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Memoizes this message's size and its sub-messages' sizes before any length prefix is
      // written.
      getSerializedSize();
      if (hasBaseResponse()) {
        output.writeMessage(1, getBaseResponse());
      }
      if (hasTimePage()) {
        output.writeMessage(2, getTimePage());
      }
      // Each list element is written as its own field-3 record in list order; an empty list writes
      // nothing.
      for (NewsCom.NewsInfo element : getTopNewsList()) {
        output.writeMessage(3, element);
      }
      for (NewsCom.NewsInfo element : getNewsInfoList()) {
        output.writeMessage(4, element);
      }
      // Unknown fields go last, after every known field.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 marks the size as not yet computed.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasBaseResponse()) {
        size += CodedOutputStream
          .computeMessageSize(1, getBaseResponse());
      }
      if (hasTimePage()) {
        size += CodedOutputStream
          .computeMessageSize(2, getTimePage());
      }
      // Each element adds its own tag, length prefix and body; two 10-byte items give 2 × (1 + 1 +
      // 10) = 24 bytes.
      for (NewsCom.NewsInfo element : getTopNewsList()) {
        size += CodedOutputStream
          .computeMessageSize(3, element);
      }
      for (NewsCom.NewsInfo element : getNewsInfoList()) {
        size += CodedOutputStream
          .computeMessageSize(4, element);
      }
      // Counted so the result matches the bytes writeTo produces.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static NewsListResponse parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      // Every parse overload goes through a fresh builder and buildParsed.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static NewsListResponse parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static NewsListResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static NewsListResponse parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static NewsListResponse parseFrom(InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static NewsListResponse parseFrom(InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static NewsListResponse parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      // Returns null instead of a message when mergeDelimitedFrom reports the stream was already
      // at its end.
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static NewsListResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static NewsListResponse parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static NewsListResponse parseFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(NewsListResponse prototype) {
      // Copies present singular fields and appends the prototype's list items into a new builder.
      return newBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Protobuf type {@code NewsListResponse}
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      // Construct using NewsListResponse.newBuilder()
      private Builder() {}
      
      /**
       * Message under construction; null after buildPartial, which makes further use of the
       * builder fail.
       */
      private NewsListResponse result;
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new NewsListResponse();
        return builder;
      }
      
      @Override
      protected NewsListResponse internalGetResult() {
        return result;
      }
      
      @Override
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // A fresh instance also resets both lists to the shared empty list.
        result = new NewsListResponse();
        return this;
      }
      
      @Override
      public Builder clone() {
        // The new builder's lists are fresh ArrayLists filled by mergeFrom, so adds on one builder
        // never show in the other.
        return create().mergeFrom(result);
      }
      
      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return NewsListResponse.getDescriptor();
      }
      
      @Override
      public NewsListResponse getDefaultInstanceForType() {
        return NewsListResponse.getDefaultInstance();
      }
      
      @Override
      public boolean isInitialized() {
        return result.isInitialized();
      }
      @Override
      public NewsListResponse build() {
        // A null result skips the check and reaches buildPartial's already-built error.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      private NewsListResponse buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      @Override
      public NewsListResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // emptyList() always returns this same object, so an identity test finds untouched lists;
        // any replaced list is wrapped so holders of the built message cannot change it.
        if (result.topNews_ != Collections.EMPTY_LIST) {
          result.topNews_ =
            Collections.unmodifiableList(result.topNews_);
        }
        if (result.newsInfo_ != Collections.EMPTY_LIST) {
          result.newsInfo_ =
            Collections.unmodifiableList(result.newsInfo_);
        }
        // Hand-over then clear, so this builder cannot alter the message after it is returned.
        NewsListResponse returnMe = result;
        result = null;
        return returnMe;
      }
      
      @Override
      public Builder mergeFrom(Message other) {
        // Same type takes the field-wise merge; other message types use the library's reflective
        // merge.
        if (other instanceof NewsListResponse) {
          return mergeFrom((NewsListResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(NewsListResponse other) {
        // Skips merging the shared empty instance, which carries no fields or items.
        if (other == NewsListResponse.getDefaultInstance()) return this;
        if (other.hasBaseResponse()) {
          mergeBaseResponse(other.getBaseResponse());
        }
        if (other.hasTimePage()) {
          mergeTimePage(other.getTimePage());
        }
        // Items from the other message are appended after the existing ones; nothing is removed or
        // deduplicated.
        if (!other.topNews_.isEmpty()) {
          // An empty list may still be the immutable shared one, so it is replaced by an ArrayList
          // before addAll.
          if (result.topNews_.isEmpty()) {
            result.topNews_ = new ArrayList<NewsCom.NewsInfo>();
          }
          result.topNews_.addAll(other.topNews_);
        }
        if (!other.newsInfo_.isEmpty()) {
          if (result.newsInfo_.isEmpty()) {
            result.newsInfo_ = new ArrayList<NewsCom.NewsInfo>();
          }
          result.newsInfo_.addAll(other.newsInfo_);
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      @Override
      public Builder mergeFrom(CodedInputStream input,
                               ExtensionRegistryLite extensionRegistry)
                               throws java.io.IOException {
    	  // Keeps previously held unknown fields and adds newly found ones.
    	  UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(
    	            this.getUnknownFields());
    	        while (true) {
    	          // A tag of 0 marks the end of input or of the enclosing length limit.
    	          int tag = input.readTag();
    	          switch (tag) {
    	            case 0:
    	              this.setUnknownFields(unknownFields.build());
    	              return this;
    	            // Unknown tags are kept; a false return on an end-group tag stops parsing this
    	            // message.
    	            default: {
    	              if (!parseUnknownField(input, unknownFields,
    	                                     extensionRegistry, tag)) {
    	                this.setUnknownFields(unknownFields.build());
    	                return this;
    	              }
    	              break;
    	            }
    	            // Field 1 with wire type 2 gives tag 1 × 8 + 2 = 10; fields 2, 3 and 4 give
    	            // 18, 26 and 34.
    	            case 10: {
    	              Base.BaseResponse.Builder subBuilder =
    	               Base.BaseResponse.newBuilder();
    	              // A repeated occurrence of the singular field merges into the value already
    	              // held.
    	              if (hasBaseResponse()) {
    	                subBuilder.mergeFrom(getBaseResponse());
    	              }
    	              input.readMessage(subBuilder, extensionRegistry);
    	              setBaseResponse(subBuilder.buildPartial());
    	              break;
    	            }
    	            case 18: {
    	              Base.TimePage.Builder subBuilder =
    	               Base.TimePage.newBuilder();
    	              if (hasTimePage()) {
    	                subBuilder.mergeFrom(getTimePage());
    	              }
    	              input.readMessage(subBuilder, extensionRegistry);
    	              setTimePage(subBuilder.buildPartial());
    	              break;
    	            }
    	            // Each occurrence of tag 26 appends one new element; unlike the singular
    	            // fields, nothing is merged with earlier items.
    	            case 26: {
    	              NewsCom.NewsInfo.Builder subBuilder =
    	               NewsCom.NewsInfo.newBuilder();
    	              input.readMessage(subBuilder, extensionRegistry);
    	              addTopNews(subBuilder.buildPartial());
    	              break;
    	            }
    	            // Each field-4 record becomes one more entry in newsInfo, in input order.
    	            case 34: {
    	              NewsCom.NewsInfo.Builder subBuilder =
    	               NewsCom.NewsInfo.newBuilder();
    	              input.readMessage(subBuilder, extensionRegistry);
    	              addNewsInfo(subBuilder.buildPartial());
    	              break;
    	            }
    	          }
    	        }
      }
      
      
      // optional .BaseResponse baseResponse = 1;
      public boolean hasBaseResponse() {
        return result.hasBaseResponse();
      }
      public Base.BaseResponse getBaseResponse() {
        return result.getBaseResponse();
      }
      /**
       * Null is rejected so the stored value is never null; the presence flag is set together with
       * the value.
       */
      public Builder setBaseResponse(Base.BaseResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasBaseResponse = true;
        result.baseResponse_ = value;
        return this;
      }
      /**
       * No null check; a null builder argument throws NullPointerException when build() is called
       * on it.
       */
      public Builder setBaseResponse(Base.BaseResponse.Builder builderForValue) {
        result.hasBaseResponse = true;
        result.baseResponse_ = builderForValue.build();
        return this;
      }
      /**
       * A non-default present value is combined field by field; otherwise the argument is stored
       * as is.
       */
      public Builder mergeBaseResponse(Base.BaseResponse value) {
        if (result.hasBaseResponse() &&
            result.baseResponse_ != Base.BaseResponse.getDefaultInstance()) {
          result.baseResponse_ =
            Base.BaseResponse.newBuilder(result.baseResponse_).mergeFrom(value).buildPartial();
        } else {
          result.baseResponse_ = value;
        }
        result.hasBaseResponse = true;
        return this;
      }
      /**
       * The getter keeps returning a non-null default after clearing.
       */
      public Builder clearBaseResponse() {
        result.hasBaseResponse = false;
        result.baseResponse_ = Base.BaseResponse.getDefaultInstance();
        return this;
      }
      
      // optional .TimePage timePage = 2;
      /**
       * <pre>
       * 分页
       * </pre>
       */
      public boolean hasTimePage() {
        return result.hasTimePage();
      }
      /**
       * <pre>
       * 分页
       * </pre>
       */
      public Base.TimePage getTimePage() {
        return result.getTimePage();
      }
      /**
       * <pre>
       * 分页
       * </pre>
       */
      public Builder setTimePage(Base.TimePage value) {
        // Same null rule and presence handling as the other singular setters.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasTimePage = true;
        result.timePage_ = value;
        return this;
      }
      /**
       * <pre>
       * 分页
       * </pre>
       */
      public Builder setTimePage(Base.TimePage.Builder builderForValue) {
        result.hasTimePage = true;
        result.timePage_ = builderForValue.build();
        return this;
      }
      /**
       * <pre>
       * 分页
       * </pre>
       */
      public Builder mergeTimePage(Base.TimePage value) {
        // Combines with a present non-default page; otherwise the new value replaces it.
        if (result.hasTimePage() &&
            result.timePage_ != Base.TimePage.getDefaultInstance()) {
          result.timePage_ =
            Base.TimePage.newBuilder(result.timePage_).mergeFrom(value).buildPartial();
        } else {
          result.timePage_ = value;
        }
        result.hasTimePage = true;
        return this;
      }
      /**
       * <pre>
       * 分页
       * </pre>
       */
      public Builder clearTimePage() {
        // Presence is cleared, so field 2 is no longer serialized.
        result.hasTimePage = false;
        result.timePage_ = Base.TimePage.getDefaultInstance();
        return this;
      }
      
      // repeated .NewsInfo topNews = 3;
      public List<NewsCom.NewsInfo> getTopNewsList() {
        // A read-only view of the live list, so it reflects later adds and sets but cannot be
        // changed through the view.
        return Collections.unmodifiableList(result.topNews_);
      }
      public int getTopNewsCount() {
        return result.getTopNewsCount();
      }
      public NewsCom.NewsInfo getTopNews(int index) {
        return result.getTopNews(index);
      }
      /**
       * The index must be below the current count; on a list that was never added to, the shared
       * empty list is still in place and the call throws.
       */
      public Builder setTopNews(int index, NewsCom.NewsInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.topNews_.set(index, value);
        return this;
      }
      public Builder setTopNews(int index, NewsCom.NewsInfo.Builder builderForValue) {
        result.topNews_.set(index, builderForValue.build());
        return this;
      }
      /**
       * Null elements are rejected so writeTo never meets a null item.
       */
      public Builder addTopNews(NewsCom.NewsInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // The shared empty list cannot be modified, so an empty list is replaced with a new
        // ArrayList before adding.
        if (result.topNews_.isEmpty()) {
          result.topNews_ = new ArrayList<NewsCom.NewsInfo>();
        }
        result.topNews_.add(value);
        return this;
      }
      /**
       * No null check on the builder argument; a null one fails at build().
       */
      public Builder addTopNews(NewsCom.NewsInfo.Builder builderForValue) {
        if (result.topNews_.isEmpty()) {
          result.topNews_ = new ArrayList<NewsCom.NewsInfo>();
        }
        result.topNews_.add(builderForValue.build());
        return this;
      }
      /**
       * The library's addAll throws NullPointerException on a null element.
       */
      public Builder addAllTopNews(
          Iterable<? extends NewsCom.NewsInfo> values) {
        if (result.topNews_.isEmpty()) {
          result.topNews_ = new ArrayList<NewsCom.NewsInfo>();
        }
        super.addAll(values, result.topNews_);
        return this;
      }
      /**
       * Going back to the shared empty list means buildPartial's identity test leaves it
       * unwrapped.
       */
      public Builder clearTopNews() {
        result.topNews_ = Collections.emptyList();
        return this;
      }
      
      // repeated .NewsInfo newsInfo = 4;
      public List<NewsCom.NewsInfo> getNewsInfoList() {
        // Read-only view of the live newsInfo list.
        return Collections.unmodifiableList(result.newsInfo_);
      }
      public int getNewsInfoCount() {
        return result.getNewsInfoCount();
      }
      public NewsCom.NewsInfo getNewsInfo(int index) {
        return result.getNewsInfo(index);
      }
      /**
       * Index must be below the current count; with no items added the list is still the immutable
       * shared empty list and the call throws.
       */
      public Builder setNewsInfo(int index, NewsCom.NewsInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.newsInfo_.set(index, value);
        return this;
      }
      public Builder setNewsInfo(int index, NewsCom.NewsInfo.Builder builderForValue) {
        result.newsInfo_.set(index, builderForValue.build());
        return this;
      }
      /**
       * Null elements are refused; the empty-to-ArrayList swap below precedes the add.
       */
      public Builder addNewsInfo(NewsCom.NewsInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.newsInfo_.isEmpty()) {
          result.newsInfo_ = new ArrayList<NewsCom.NewsInfo>();
        }
        result.newsInfo_.add(value);
        return this;
      }
      public Builder addNewsInfo(NewsCom.NewsInfo.Builder builderForValue) {
        if (result.newsInfo_.isEmpty()) {
          result.newsInfo_ = new ArrayList<NewsCom.NewsInfo>();
        }
        result.newsInfo_.add(builderForValue.build());
        return this;
      }
      /**
       * The swap makes the list mutable before the library's addAll, which rejects null elements.
       */
      public Builder addAllNewsInfo(
          Iterable<? extends NewsCom.NewsInfo> values) {
        if (result.newsInfo_.isEmpty()) {
          result.newsInfo_ = new ArrayList<NewsCom.NewsInfo>();
        }
        super.addAll(values, result.newsInfo_);
        return this;
      }
      /**
       * Resets to the shared empty list, so the built message keeps that exact object.
       */
      public Builder clearNewsInfo() {
        result.newsInfo_ = Collections.emptyList();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:NewsListResponse)
    }
    
    static {
      // Made without field setup so the Base default instances are read only after NewsProto is
      // initialized.
      defaultInstance = new NewsListResponse(true);
      NewsProto.internalForceInit();
      // Fills baseResponse and timePage with defaults; the lists already hold the shared empty
      // list.
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:NewsListResponse)
  }
  
  
  
  
  /**
   * Null until the assigner below runs during this class's static initialization.
   */
  private static Descriptors.Descriptor
    internal_static_NewsListRequest_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_NewsListRequest_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_NewsListResponse_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_NewsListResponse_fieldAccessorTable;
  
  /**
   * Set by the assigner to the built file descriptor; getDescriptor returns it.
   */
  private static Descriptors.FileDescriptor descriptor;
  static {
    // Serialized descriptor for this file, split into string pieces; it is parsed byte for byte at
    // class initialization, so any change to it breaks descriptor building.
    String[] descriptorData = {
      "\n\020news_proto.proto\032\nbase.proto\032\016news_com" +
      ".proto\"v\n\017NewsListRequest\022!\n\013baseReques" +
      "t\030\001 \001(\0132\014.BaseRequest\022#\n\014baseAtomInfo\030\002 " +
      "\001(\0132\r.BaseAtomInfo\022\033\n\010timePage\030\003 \001(\0132\t.T" +
      "imePage\"\215\001\n\020NewsListResponse\022#\n\014baseResp" +
      "onse\030\001 \001(\0132\r.BaseResponse\022\033\n\010timePage\030\002 " +
      "\001(\0132\t.TimePage\022\032\n\007topNews\030\003 \003(\0132\t.NewsIn" +
      "fo\022\033\n\010newsInfo\030\004 \003(\0132\t.NewsInfoB\024\n\022com.m" +
      "ingyi.news.pb"
    };
    // Called once the file descriptor is built; it stores the root and looks up message types by
    // index, so positions 0 and 1 must match the request and response order in the serialized
    // data.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_NewsListRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The property names are used to find has, get, set and clear methods on the message and
          // builder classes, so renaming those methods breaks reflective access.
          internal_static_NewsListRequest_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(internal_static_NewsListRequest_descriptor,
                new String[] { "BaseRequest", "BaseAtomInfo", "TimePage", },
                NewsListRequest.class,
                NewsListRequest.Builder.class);
          internal_static_NewsListResponse_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_NewsListResponse_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(internal_static_NewsListResponse_descriptor,
                new String[] { "BaseResponse", "TimePage", "TopNews", "NewsInfo", },
                NewsListResponse.class,
                NewsListResponse.Builder.class);
          // No extension registry is needed, so null is returned.
          return null;
        }
      };
    // Dependency descriptors are obtained first, which initializes their holder classes, then this
    // file's data is parsed against them and the assigner is invoked.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          Base.getDescriptor(),
          NewsCom.getDescriptor(),
        }, assigner);
  }
  
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  
  /**
   * The empty body is enough: any call to a static method makes the JVM run this class's static
   * initializer first.
   */
  public static void internalForceInit() {}
}
