package com.jaldevik.audiocollectpro.port;

/**
 * @describe : 语音采集回调接口
 */
public interface OnAudioCollectListener {


    /**
     * 录音过程中每一段数据
     */
    void onRecording(byte[] data,int dataSize);

    /**
     * 录音失败
     */
    void onRecordError(Exception e);

    /**
     * 展示录音界面
     */
    void onDisplay();

    /**
     * 长度过短
     */
    void onTimeShort();
    /**
     * 取消
     */
    void onDismiss();

    /**
     * 音量控制
     */
    void onVolume(double volume);
}
