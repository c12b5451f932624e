// Stand-in for Baidu TTS (com.baidu.tts.client): the synthesis mode the app asks for.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
