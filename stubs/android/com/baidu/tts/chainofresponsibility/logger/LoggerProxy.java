// Stand-in for Baidu TTS (com.baidu.tts): whether the stand-in synthesizer logs what it speaks.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static boolean printable;

    public static void printable(boolean print) {
        printable = print;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
