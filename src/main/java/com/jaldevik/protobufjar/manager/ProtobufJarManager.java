/*
 * Serializes an upload request. It takes the common headers from BaseProtobufManager with node
 * "user" and action "upload", copies the Uploading fields onto a protobuf builder, and returns the
 * encoded bytes.
 */
package com.jaldevik.protobufjar.manager;

import android.content.Context;

import com.calbetor.user.pb.UserProto;
import com.jaldevik.protobufjar.bean.Uploading;

public class ProtobufJarManager {

    private static ProtobufJarManager mManager = new ProtobufJarManager();
    private ProtobufJarManager(){}
    public static ProtobufJarManager getInstance(){
        return mManager;
    }

    /**
     * build the serialized upload request for a picture or a voice record
     */
	public byte[] UploadRequest(Context context, Uploading value) {
        UserProto.UploadRequest.Builder upload = UserProto.UploadRequest.newBuilder();
        upload.setBaseRequest(BaseProtobufManager.getInstance().getBaseRequest("user", "upload"));
        upload.setBaseAtomInfo(BaseProtobufManager.getInstance().getBaseAtomInfo(context));
        // Each null check is needed because protobuf builder setters reject null; a null field is
        // simply left unset on the builder.
        if(value.getUserId() != null){
            upload.setUserId(value.getUserId());
        }
        if(value.getDataType() != null){
            upload.setDataType(value.getDataType());
        }
        if(value.getPicData() != null){
            upload.setPicData(value.getPicData());
        }
        if(value.getPicType() != null){
            upload.setPicType(value.getPicType());
        }
        if(value.getSoundData() != null){
            upload.setSoundData(value.getSoundData());
        }
        // An int has no null case, so duration is always set, as 0 when the Builder's setDuration
        // was never called.
        upload.setDuration(value.getDuration());
        // Returns the protobuf binary encoding of the finished message.
        return upload.build().toByteArray();
	}
}
