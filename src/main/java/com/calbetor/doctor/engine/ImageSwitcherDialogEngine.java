/*
 * Shows a picker dialog anchored to the bottom of the screen, offering camera, album or cancel,
 * and uploads the chosen picture to the server as a protobuf request. A click on the host view
 * opens the dialog only when none is showing, the login flag is set and the user's status is
 * non-zero. Otherwise it opens LoginActivity or shows a toast. Picking and capture go through the
 * ImageSwitcherManager singleton, which the host feeds via onActivityResult. Its success callback
 * passes image bytes to upload. Upload progress and the returned picture URL reach the caller
 * through OnUploadingPictureStatusListener, and dialog visibility through OnDialogStatusListener.
 */
package com.calbetor.doctor.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calbetor.doctor.R;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.ImageSwitcherManager;
import com.calbetor.doctor.preference.PreferencesConstant;
import com.calbetor.doctor.tools.ToastUtils;
import com.calbetor.doctor.ui.LoginActivity;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.user.pb.UserProto;
import com.jaldevik.protobufjar.bean.Uploading;
import com.jaldevik.protobufjar.manager.ProtobufJarManager;
import com.jaldevik.susiejar.exception.PreferencesException;
import com.jaldevik.susiejar.http.AsyncHttpClient;
import com.jaldevik.susiejar.http.handler.AsyncHttpResponseHandler;
import com.jaldevik.susiejar.interfac.TrilogyInterface;
import com.jaldevik.susiejar.tools.Logger;
import com.jaldevik.susiejar.tools.PreferencesTools;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;

public class ImageSwitcherDialogEngine implements View.OnClickListener,Constants,PreferencesConstant,TrilogyInterface{

	/**
	 * Sent as the picture type on every upload; the bytes are passed through as received.
	 */
	private static final String UPLOAD_REQUEST_PIC_TYPE = ".png";
	
	private Context context;
	private String mUserId;
	private Activity act;
	private LayoutInflater mInflater;
	private AlertDialog mImageSwitcherDialog;
	
	private OnDialogStatusListener dialogListener;//对话框的状态监听器 （消失或显示）
	
	
	private View mDialogView;
	private Button mBtnCamera;
	private Button mBtnAlbum;
	private Button mBtnCancel;
	
	private AsyncHttpClient mClient;
	
	/**
	 * One handler serves every upload and reads the listener field at callback time, so callbacks
	 * from overlapping uploads cannot be told apart.
	 */
	private ImageSwitcherUploadResponseHandler mResponseHandler = new ImageSwitcherUploadResponseHandler();
	private OnUploadingPictureStatusListener listener;//上传图片的状态监听
	
	/**
	 * The order matters: initView inflates the view that loadDataAndShowUi wraps in the dialog,
	 * and registerListener needs the buttons already found.
	 */
	public ImageSwitcherDialogEngine(Activity act, String userId) {
		this.act = act;
		this.context = act;
		this.mUserId = userId;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		loadDataAndShowUi();
		registerListener();
	} 

	@Override
	public void onClick(View v) {
		// Clicks while the dialog is showing are ignored, so it is never shown twice.
		if (!mImageSwitcherDialog.isShowing()) {
			if (!isLogin()) {
				context.startActivity(new Intent(context, LoginActivity.class));
			} else {
				CalbeTorApplication app = (CalbeTorApplication) context.getApplicationContext();
				int status = app.getUserInfo().getStatus();
				// A status of 0 blocks the picker with a toast; any other value opens it.
				if (status == 0) {
					ToastUtils.showToastLong(context, "您当前还未审核通过！");
				} else {
					mImageSwitcherDialog.show();
					if (dialogListener != null)
						dialogListener.onDisplay();
				}
			}
		}
	}
	
	public boolean isLogin() {
		boolean isLogin = false;
		try {
			// Reads the "isLogin" flag of the "ConfigEntity" preferences. A PreferencesException
			// leaves false, so the user is sent to log in.
			isLogin = PreferencesTools.getBoolean("ConfigEntity", "isLogin");
		} catch (PreferencesException e) {
			e.printStackTrace();
		}
		return isLogin;
	}
	
	@Override
	public void initView() {
		mDialogView = mInflater.inflate(R.layout.image_switcher_dialog_content_layout, null);
		mBtnCamera = (Button)mDialogView.findViewById(R.id.btn_image_switcher_dialog_content_camera);
		mBtnAlbum = (Button)mDialogView.findViewById(R.id.btn_image_switcher_dialog_content_album);
		mBtnCancel = (Button)mDialogView.findViewById(R.id.btn_image_switcher_dialog_content_cancel);
	}

	@Override
	public void loadDataAndShowUi() {
		mClient = ((CalbeTorApplication)act.getApplication()).getClient();
		// The window is styled after create() because that is when the dialog and its window
		// exist.
		mImageSwitcherDialog = new AlertDialog.Builder(context).setView(mDialogView).create();
		
		Window window = mImageSwitcherDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.ImageSwitcherDialogStyle); 
		
		ImageSwitcherManager.getInstance().initManager(act);
	}

	@Override
	public void registerListener() {
		mBtnCamera.setOnClickListener(new ImageSwitcherCameraClickListener());
		mBtnAlbum.setOnClickListener(new ImageSwitcherAlbumClickListener());
		mBtnCancel.setOnClickListener(new ImageSwitcherCancelClickListener());
		ImageSwitcherManager.getInstance().setOnImageSwitcherStatusListener(new ImageSwitcherStatusListener());
	}
	
	private void upload(final byte[] bitByte) {
		// Packs the user id, data type "P", picture type and a copy of the image bytes into the
		// request buffer that the producer below writes.
		final byte[] requestByte = ProtobufJarManager.getInstance().UploadRequest(
				context, 
				Uploading.custom()
				.setUserId(mUserId)
				.setDataType("P")
				.setPicType(UPLOAD_REQUEST_PIC_TYPE)
				.setPicData(ByteString.copyFrom(bitByte))
				.build());
		ContentProducer cp = new ContentProducer() {
            @Override
            public void writeTo(OutputStream outstream) throws IOException {
                outstream.write(requestByte);
                outstream.flush();
            }
        };
        // Posted as raw octet-stream, so the server receives the protobuf bytes unchanged.
        mClient.post(context, UPLOAD_URL + "/renownedoctor/rdservice", new EntityTemplate(cp), "application/octet-stream", mResponseHandler);
	}
	
	public void setOnUploadingPictureStatusListener(OnUploadingPictureStatusListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The host Activity must forward its results here; otherwise the manager never sees the picked
	 * or captured image and no upload starts.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ImageSwitcherManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
    
    private final class ImageSwitcherAlbumClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ImageSwitcherManager.getInstance().choosePicture();
			// The dialog closes right after the picker or camera is started, and the dialog
			// listener hears onClose.
			mImageSwitcherDialog.dismiss();
			if (dialogListener != null)
				dialogListener.onClose();
		}
    }
    
	private final class ImageSwitcherCameraClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ImageSwitcherManager.getInstance().takePicture();
			mImageSwitcherDialog.dismiss();
			if (dialogListener != null)
				dialogListener.onClose();
		}
    }
	
	private final class ImageSwitcherCancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Guarded so that onClose fires only when the dialog was actually showing.
			if (mImageSwitcherDialog.isShowing()) {
				mImageSwitcherDialog.dismiss();
				if (dialogListener != null)
					dialogListener.onClose();
			}
		}
    }
	private final class ImageSwitcherStatusListener implements ImageSwitcherManager.OnImageSwitcherStatusListener {
		@Override
		public void onSucceed(byte[] bitByte) {
			// The only bridge from a picked image to the network; this class acts on no other
			// manager outcome.
			upload(bitByte);
		}
    }
	
	private final class ImageSwitcherUploadResponseHandler extends AsyncHttpResponseHandler{

		@Override
		public void onStart() {
			super.onStart();
			if (listener != null)
				listener.onStart();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (listener != null)
				listener.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// An HTTP success is still checked at the application level. resCode 200 reports the
			// picUrl. Any other code, say 500, calls onFailure(500, resMessage, null). Unparseable
			// bytes give code -1 and a null body gives -2.
			if (responseBody != null) {
				try {
					UserProto.UploadResponse response = UserProto.UploadResponse.parseFrom(responseBody);
					if (response.getBaseResponse().getResCode() == 200) {
						// With no listener set, a successful result is dropped without notice.
						if (listener != null) {
							Logger.i("Susie", response.getSoundUrl());
							listener.onSuccess(response.getPicUrl());
						}
					} else {
						if (listener != null)
							listener.onFailure(response.getBaseResponse().getResCode(), response.getBaseResponse().getResMessage(), null);
					}
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
					if (listener != null)
						listener.onFailure(-1, "Parse the response body Failure", e);
				}
			} else {
				if (listener != null)
					listener.onFailure(-2, "Response body is empty", null);
			}
		}

		@Override
		public void onFinish() {
			// The listener's onFinish follows either outcome, after onSuccess or onFailure.
			super.onFinish();
			if (listener != null)
				listener.onFinish();
		}
	}
	
	/**
	 * 从SD卡指定路径读取bitmap到内存
	 * @param filePath
	 * @param image_width
	 * @param image_height
	 * @return
	 */
	private Bitmap readBitmapAutoSize (String filePath, int image_width, int image_height) {  
        // Returns null if opening or decoding fails; the exception is only printed.
        FileInputStream fs = null;  
        BufferedInputStream bs = null;  
        BitmapFactory.Options options;
        Bitmap bm = null;  
        try {  
            fs = new FileInputStream(filePath);  
            bs = new BufferedInputStream(fs);  
            // The option setup opens the file a second time to read its size before this stream
            // decode.
            options = setBitmapOption(filePath, image_width, image_height);
            bm = BitmapFactory.decodeStream(bs, null, options);
        } catch (Exception ex) {  
        	ex.printStackTrace();
        }  finally {
        	try {
				bs.close();  
                fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return bm;  
	} 
	
	/**
	 * 设置图片参数
	 * @param filePath
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	private  BitmapFactory.Options setBitmapOption(String filePath, int newWidth, int newHeight) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Paired with inScaled, this scales the decode toward the device's screen density.
		opt.inTargetDensity = act.getResources().getDisplayMetrics().densityDpi; 
		opt.inScaled = true; 
        // A bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        int bitmapWidth = opt.outWidth;
        int bitmapHeight = opt.outHeight; 
        opt.inDither = false;  
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inSampleSize = 1;
        // Integer division: a 2000x1000 image aimed at 500x500 gives scales 4 and 2, so
        // inSampleSize is 3. An image smaller than the target gives 0, and the decoder treats that
        // like 1.
        if(bitmapWidth!=0 && bitmapHeight!=0 && newWidth!=0 && newHeight!=0) {
            // sample size is the average of the width and height ratios
            int widthScale = bitmapWidth / newWidth;
            int heightScale = bitmapHeight / newHeight;
            int scale = (widthScale + heightScale) / 2;
            opt.inSampleSize = scale;
        }
        // Reset so that the returned options perform a real decode instead of a bounds-only pass.
        opt.inJustDecodeBounds = false;
        return opt;  
	}
	
	
    /**
     * The two onFailure overloads separate server-level rejections and parse errors from
     * HTTP-level failures that carry the raw headers and body.
     */
    public interface OnUploadingPictureStatusListener {
    	void onStart();
        void onSuccess(String picUrl);
        void onFailure(int statusCode, String resMsg, Exception error);
        void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
        void onFinish();
    }
    
    /***
     * 显示与隐藏的监听
     */
    public interface OnDialogStatusListener {
    	void onDisplay();
    	void onClose();
    }
    
    public void setOnDialogStatusListener(OnDialogStatusListener listener) {
    	this.dialogListener = listener;
    }
}
