/*
 * Tests that ProtobufJarManager.UploadRequest turns an Uploading value into bytes that parse back
 * as UserProto.UploadRequest. The first test checks that every set field survives, along with the
 * fixed label, action, client version and extField. The second checks that unset byte fields are
 * absent and the duration is 0.
 */
package com.jaldevik.protobufjar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calbetor.user.pb.UserProto;
import com.google.protobuf.ByteString;
import com.jaldevik.protobufjar.bean.Uploading;

@RunWith(RobolectricTestRunner.class)
public class ProtobufJarManagerTest {

	@Test
	public void uploadRequestCarriesEveryFieldToTheServer() throws Exception {
		// A voice upload with every field set.
		Uploading value = Uploading.custom().setUserId("7").setDataType(Uploading.UPLOADING_DATA_TYPE_VOICE)
				.setPicData(ByteString.copyFromUtf8("pic")).setPicType(".png")
				.setSoundData(ByteString.copyFrom(new byte[] { 1, 2, 3 })).setDuration(4).build();

		UserProto.UploadRequest parsed = UserProto.UploadRequest.parseFrom(
				ProtobufJarManager.getInstance().UploadRequest(RuntimeEnvironment.getApplication(), value));

		assertEquals("user", parsed.getBaseRequest().getNgLabel());
		assertEquals("upload", parsed.getBaseRequest().getAction());
		assertEquals("1.0", parsed.getBaseAtomInfo().getSoftwaveInfo().getClientVer());
		assertEquals("extField", parsed.getBaseAtomInfo().getExtField());
		assertEquals("7", parsed.getUserId());
		// The voice data type is carried as "S".
		assertEquals("S", parsed.getDataType());
		assertEquals("pic", parsed.getPicData().toStringUtf8());
		assertEquals(".png", parsed.getPicType());
		assertEquals(ByteString.copyFrom(new byte[] { 1, 2, 3 }), parsed.getSoundData());
		assertEquals(4, parsed.getDuration());
	}

	@Test
	public void uploadRequestLeavesNullFieldsOut() throws Exception {
		Uploading value = Uploading.custom().setUserId("7").setDataType(Uploading.UPLOADING_DATA_TYPE_PICTURE).build();

		UserProto.UploadRequest parsed = UserProto.UploadRequest.parseFrom(
				ProtobufJarManager.getInstance().UploadRequest(RuntimeEnvironment.getApplication(), value));

		// has* tells an absent field from an empty one, so a null picture and sound must leave the
		// fields out, not send them empty.
		assertFalse(parsed.hasPicData());
		assertFalse(parsed.hasSoundData());
		assertEquals(0, parsed.getDuration());
	}
}
