package com.belmedor.base.util.voice;

import com.baidu.tts.client.TtsMode;

/**
 * 语音合成的默认设置。
 */
public interface IOfflineResourceConst {
    /** 在线合成 */
    TtsMode DEFAULT_SDK_TTS_MODE = TtsMode.ONLINE;
}
